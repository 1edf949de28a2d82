import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

/**
 * Applet that draws the puzzle with a double buffer and turns faces, layers or the whole body in
 * steps of 90/m_speedC degrees.
 */
public final class KBMFPlay extends Applet implements Runnable, MouseListener,
	MouseMotionListener, KeyListener, ItemListener {

	
	private int width, height; // 魔方区域尺寸
	private int top;           // 魔方区域顶端
	private Face moqiu[];      // 魔球面集合
	private int XCube[];       // 魔球块数组
	private int base[] = new int[7];         // 魔球面基址数组
	private int jiemianbase[] = new int[7];  // 界面基址数组
	private int zhuandongshu[] = new int[6]; // 各面转动数, 2 时转 180 度
	private int zkuaishu;      // 魔方总块数
	private int miankuaishu[] = new int[6];  // 各面块数
	private int kezhuanceng[] = new int[6];  // 各面可转动层数
	/**
	 * Layer range of the current turn: index 0 is the first layer turned, index 1 is one past the
	 * last. [0,1) is the outer layer only.
	 */
	private int zhuandongceng[] = new int[2]; // 当前转动层范围
	private Face jiemian[];    // 虚拟界面
	private int LineW;         // 魔球面边界线宽

	// 数组集合
	private Point3d dd[] = new Point3d[10]; // 点集,实际显示小尖尖
	private Point3d dc[] = new Point3d[10]; // 参考 dd

	// 信息显示
	private Face mouseface[];   // 表示鼠标所在面的面模块
	private int[] duimianhao = new int[6]; // 前向面对面号
	private int diraction = 1; // 是否显示魔球面小尖尖

	private boolean painted = false;
	
// -- 状态参数 ------

	private int mianzhishi[] = {0,1,2,3,4,5}; // 面号映射
	/**
	 * Steps per quarter turn. With 8, each step is 11.25 degrees.
	 */
	private int m_speedC = 8; // 转动速度
	
// 双缓冲绘图
	private Image ogg;

	private lunhuan lh[];      // 各面轮换表
	private Color bgColor;     // 背景色
	private int moveFlag = 0;  // 为 0 时显示转动过程
	private int moveDir;       // 为 -1 时反向转动
	
	// 小尖尖坐标
	private final static double xzx[] =
			{0,-0.2,-0.2, 0,   0.2,0.2, 0  };
	private final static double xzy[] =
			{-0.2,0, 0.3, 0.1, 0.3, 0, -0.2};
	
	/**
	 * Draws one face only when it faces the viewer. s is twice the signed area of the projected
	 * triangle p0, pm, pn, and s <= 0 means it faces away. xx sums the unit normal's components
	 * and sets the shading.
	 */
	void showmian(Graphics2D g2d,Face q){
		//面显示, g2d 画笔, q 要显示的面
		int i;
		int j;
		int k;
		boolean F=false;
		if (q.sx<=0) return;
		if (q.y==0) F=true;
		Point3d pm = new Point3d();
		Point3d pn = new Point3d();
		Point3d p0 = new Point3d();
		double a,b,c,l,ax,by,cz,s;
		double xx,yy,x1,y1,x2,y2,x3,y3;
		boolean F0=true;
		int r,g,bl;
		Path2D p2d;
		Path2D p2d1;

//		判别面是否能看见
			dbh3(p0, q.p[0]);
			dbh3(pm, q.p[1]);
			dbh3(pn, q.p[2]);
			a = pm.x - p0.x;
			b = pm.y - p0.y;
			c = pm.z - p0.z;
			ax = pn.x - pm.x;
			by = pn.y - pm.y;
			cz = pn.z - pm.z;
			xx=b*cz-by*c;
			yy=c*ax-a*cz;
			x1=a*by-ax*b;
			l=Math.sqrt(xx*xx+yy*yy+x1*x1);
// --------------------------------------------------------
			xx=xx/l+yy/l-x1/l;
// --------------------------------------------------------
			x1=dbh5xx(p0);
			y1=dbh5yy(p0);
			x2=dbh5xx(pm);
			y2=dbh5yy(pm);
			x3=dbh5xx(pn);
			y3=dbh5yy(pn);
			s=x1*y2+y1*x3+x2*y3-y2*x3-x1*y3-y1*x2;
			l=0.8+0.200*xx;
/*-----------------------------------------------------*/			
			if(s>0) F0=true;
			else F0=false;
			if(F0){
/*画边框----------------------------------------------*/
				k=4;
/*----------------------------------------------------*/			
				for(j=0;j<k;j++){
					dbh3(dd[j], q.p[j]);
				}
				p2d = new Path2D.Double();
				p2d.moveTo(dbh5x(dd[0]), dbh5y(dd[0]));
				for(j=1;j<k;j++){
					p2d.lineTo(dbh5x(dd[j]), dbh5y(dd[j]));
				}
				p2d.lineTo(dbh5x(dd[0]), dbh5y(dd[0]));
				Color col;
				// When q.y is 0 the face is shaded by its normal. Otherwise it is brightened by
				// fixed factors. Channels are capped at 255 before being packed as 0xRRGGBB.
				if(F){
					r=(int)(colors[q.c][0]*0.80+20.0-20.0*xx*0.60);				
					g=(int)(colors[q.c][1]*0.80+20.0-20.0*xx*0.60);				
					bl=(int)(colors[q.c][2]*0.80+20.0-20.0*xx*0.60);
					if(r>255) r=255;
					if(g>255) g=255;
					if(bl>255) bl=255;
					col= new Color(bl+256*(g+256*r));
				}
				else 				{
					r=(int)(colors[q.c][0]*1.20);				
					g=(int)(colors[q.c][1]*1.50);			
					bl=(int)(colors[q.c][2]*1.50);
					if(r>255) r=255;
					if(g>255) g=255;
					if(bl>255) bl=255;
					col= new Color(bl+256*(g+256*r));
				}
				
				g2d.setPaint(col);
				g2d.fill(p2d);
				g2d.setStroke(new BasicStroke(LineW,
						BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g2d.setPaint(Color.BLACK);
				g2d.draw(p2d);
//------------------------------------------------------
// 画魔球面‘小尖尖吉星’
//------------------------------------------------------
				if(diraction == 1){
				pm.x = (q.p[1].x-q.p[0].x)/q.l;
				pm.y = (q.p[1].y-q.p[0].y)/q.l;
				pm.z = (q.p[1].z-q.p[0].z)/q.l;
				pn.x = (q.p[3].x-q.p[0].x)/q.w;
				pn.y = (q.p[3].y-q.p[0].y)/q.w;
				pn.z = (q.p[3].z-q.p[0].z)/q.w;
//				pm 向量边长方向
//				pn 向量边宽方向
				p0.x = (q.p[0].x+q.p[1].x)/2.0+(q.p[0].x+q.p[3].x)/2.0-q.p[0].x;
				p0.y = (q.p[0].y+q.p[1].y)/2.0+(q.p[0].y+q.p[3].y)/2.0-q.p[0].y;
				p0.z = (q.p[0].z+q.p[1].z)/2.0+(q.p[0].z+q.p[3].z)/2.0-q.p[0].z;
//				p0 面中点向量
// 计算小尖尖吉星
				for(i=0;i<7;i++){
					dc[i].x=p0.x+xzx[i]*pm.x+xzy[i]*pn.x;
					dc[i].y=p0.y+xzx[i]*pm.y+xzy[i]*pn.y;
					dc[i].z=p0.z+xzx[i]*pm.z+xzy[i]*pn.z;
				}
				for(i=0;i<7;i++){
					dbh3(dd[i], dc[i]);
				}
				p2d1 = new Path2D.Double();
				p2d1.moveTo(dbh5x(dd[0]), dbh5y(dd[0]));
				p2d1.curveTo(dbh5x(dd[1]), dbh5y(dd[1]),
						dbh5x(dd[2]), dbh5y(dd[2]), 
						dbh5x(dd[3]), dbh5y(dd[3]));
				p2d1.curveTo(dbh5x(dd[4]), dbh5y(dd[4]),
						dbh5x(dd[5]), dbh5y(dd[5]), 
						dbh5x(dd[6]), dbh5y(dd[6]));
				
				// The marker uses the complement 255 - c of the face colour, so it contrasts with
				// the face.
				if(F){
					r=(int)((255-colors[q.c][0])*0.80+20.0-20.0*xx*0.60);				
					g=(int)((255-colors[q.c][1])*0.80+20.0-20.0*xx*0.60);				
					bl=(int)((255-colors[q.c][2])*0.80+20.0-20.0*xx*0.60);
				
					if(r>255) r=255;
					if(g>255) g=255;
					if(bl>255) bl=255;
					col= new Color(bl+256*(g+256*r));
				}
				else 				{
					r=(int)((255-colors[q.c][0])*1.20);				
					g=(int)((255-colors[q.c][1])*1.50);			
					bl=(int)((255-colors[q.c][2])*1.50);
					if(r>255) r=255;
					if(g>255) g=255;
					if(bl>255) bl=255;
					col= new Color(bl+256*(g+256*r));
				}
				
				g2d.setPaint(col);
				g2d.fill(p2d1);
//				-----------------画小尖尖结束
				}
			}
	}
	/**
	 * Uses the same facing test as showmian. It is false when sx <= 0 or the projected area s <=
	 * 0.
	 */
	boolean Isxianshi(Face q){
// 判断面是否能看见
		boolean F0=false;
		Point3d p0 = new Point3d();
		Point3d pm = new Point3d();
		Point3d pn = new Point3d();
		double a,b,c,x1,y1,x2,y2,x3,y3;
		double xx,yy,l,ax,by,cz,s;
			if(q.sx>0){
				F0=true;
				dbh3(p0, q.p[0]);
				dbh3(pm, q.p[1]);
				dbh3(pn, q.p[2]);
				a = pm.x - p0.x;
				b = pm.y - p0.y;
				c = pm.z - p0.z;
				ax = pn.x - pm.x;
				by = pn.y - pm.y;
				cz = pn.z - pm.z;
				xx=b*cz-by*c;
				yy=c*ax-a*cz;
				x1=a*by-ax*b;
				l=Math.sqrt(xx*xx+yy*yy+x1*x1);
//	--------------------------------------------------		
				xx=xx/l+yy/l-x1/l;
//	--------------------------------------------------		
				x1=dbh5xx(p0);
				y1=dbh5yy(p0);
				x2=dbh5xx(pm);
				y2=dbh5yy(pm);
				x3=dbh5xx(pn);
				y3=dbh5yy(pn);
				s=x1*y2+y1*x3+x2*y3-y2*x3-x1*y3-y1*x2;
/*-------------------------------------------------*/				
				if(s<=0) F0=false;
			}
			return F0;
		}
	
	/**
	 * Copies the corner points too, so rotating the copy leaves q unchanged. Only p[0..3] are
	 * copied.
	 */
	Face CopyFace(Face q){
		Face d;
		d=new Face();
		d.sx=q.sx;
		d.c=q.c;
		d.mian=q.mian;
		d.l=q.l;
		d.w=q.w;
		d.y=q.y;
		d.kb=q.kb;
		d.p = new Point3d[4];
		for(int j=0;j<4;j++){
			d.p[j] = new Point3d();
			d.p[j].x=q.p[j].x;
			d.p[j].y=q.p[j].y;
			d.p[j].z=q.p[j].z;	
		}
		return d;
	}

	void xianshimq(Graphics g){
//		显示魔方图形
		int j;
		// The buffer is created once, at the first draw, with the size width x height.
		if(ogg==null) ogg=createImage(width,height); 
		Graphics g_ogg=ogg.getGraphics();
		g_ogg.setClip(0, 0, width,height);
		g_ogg.setColor(bgColor);
		g_ogg.fillRect(0, 0, width, height);
		Graphics2D g2d = (Graphics2D) g_ogg;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				RenderingHints.VALUE_ANTIALIAS_ON);
		for(j=0;j<zkuaishu;j++){
				showmian(g2d,moqiu[j]);
		}
		xianshigongshiye(g_ogg);
		g.setClip(0, top, width, height);
		g.drawImage(ogg, 0, top, null);
	}

	/**
	 * Each call rotates the selected blocks in place by d more degrees, so the angle adds up over
	 * the animation frames.
	 */
	void xianshimqb(Graphics g,int t,double d){
// 显示面转动时的魔方图形
// g 画笔, t 转动面 1-6, d 转动角度
		int j,s;
		int k,m;
		int[] mm = new int[zkuaishu]; // 各块绘制顺序标志
		Graphics2D g2d = null;
		if(ogg==null) ogg=createImage(width,height); 
		Graphics g_ogg=ogg.getGraphics();
		g_ogg.setClip(0, 0, width,height);
		g_ogg.setColor(bgColor);
		g_ogg.fillRect(0, 0, width, height);
		g2d = (Graphics2D) g_ogg;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				RenderingHints.VALUE_ANTIALIAS_ON);
		m=t-1;	
// ----------------转动所选层的魔球面
		if(zhuandongceng[0] == 0){
			for(j=0;j<miankuaishu[m];j++){
				moqiu[XCube[base[m]+j]] = 
					ZhuanDong(moqiu[XCube[base[m]+j]],m,d);
			}
		}
		// In the ring table, lh[m].base[n] is the start of layer n's side blocks. Layers lo to
		// hi-1 span [base[lo], base[hi]).
		s = lh[m].base[zhuandongceng[0]];
		k = lh[m].base[zhuandongceng[1]];
		for(j=s;j<k;j++){
			moqiu[XCube[lh[m].lunh[j]]] = 
						ZhuanDong(moqiu[XCube[lh[m].lunh[j]]],m,d);
		}
// ----------------绕轴转动虚拟界面
		if( zhuandongceng[0] > 0)
		jiemian[jiemianbase[m]+zhuandongceng[0]-1] = 
			ZhuanDong(jiemian[jiemianbase[m]+zhuandongceng[0]-1],m,d);
		jiemian[jiemianbase[duimianhao[m]+1]-zhuandongceng[1]] = 
			ZhuanDong(jiemian[jiemianbase[duimianhao[m]+1]-zhuandongceng[1]],m,d);
// 按面 t 是否可见, 标记各块的绘制顺序
			if( Isxianshi(mouseface[m])){
				for(j=0;j<zkuaishu;j++) mm[j]=0;
				if(zhuandongceng[0] == 0){
					for(j=0;j<miankuaishu[m];j++){
						mm[base[m]+j]=1;
					}
				 }
				k = lh[m].base[zhuandongceng[1]];
				for(j=s;j<k;j++){
					mm[lh[m].lunh[j]]=1;
				}
				if(zhuandongceng[0] > 0){
				for(j=0;j<miankuaishu[m];j++) mm[base[m]+j]=2;
				k=lh[m].base[0];
				for(j=k;j<s;j++) mm[lh[m].lunh[j]]=2;
				}
			}
			else
			{
				for(j=0;j<zkuaishu;j++) mm[j]=2;
				if(zhuandongceng[0] == 0){
					for(j=0;j<miankuaishu[m];j++){
						mm[base[m]+j]=1;
					}
				 }
				k = lh[m].base[zhuandongceng[1]];
				for(j=s;j<k;j++){
					mm[lh[m].lunh[j]]=1;
				}
				if(zhuandongceng[0] > 0){
				for(j=0;j<miankuaishu[m];j++) mm[base[m]+j]=0;
				k=lh[m].base[0];
				for(j=k;j<s;j++) mm[lh[m].lunh[j]]=0;
				}
			}
//---------------------------------------------
// mm = 0 先画的块, 1 转动层的块, 2 最后画的块
			for(j=0;j<zkuaishu;j++){
			  if(mm[j] == 0) showmian(g2d,moqiu[XCube[j]]);
			}
// ----------------显示虚拟界面
			if(Isxianshi(mouseface[m]))
				showmian(g2d,jiemian[jiemianbase[m]+zhuandongceng[1]-1]);
			else
				if(zhuandongceng[0] > 0)
				showmian(g2d,jiemian[jiemianbase[duimianhao[m]+1]-zhuandongceng[0]]);
			for(j=0;j<zkuaishu;j++){
			  if(mm[j] == 1) showmian(g2d,moqiu[XCube[j]]);
			}
// ----------------显示虚拟界面
			if(Isxianshi(mouseface[m])){
				if(zhuandongceng[0] > 0)
				showmian(g2d,jiemian[jiemianbase[m]+zhuandongceng[0]-1]);
			}
				else
				showmian(g2d,jiemian[jiemianbase[duimianhao[m]+1]
				               -zhuandongceng[1]]);
			for(j=0;j<zkuaishu;j++){
				  if(mm[j] > 1) showmian(g2d,moqiu[XCube[j]]);
			}
		xianshigongshiye(g_ogg);
 		g.setClip(0, top, width, height);
		g.drawImage(ogg, 0, top, null);
	}

	void SpinX(double dd){
//		魔球X轴旋转 dd 角度或速度
		x_xuanzhuan(dd);
	}
	void SpinY(double dd){
//		魔球Y轴旋转 dd 角度或速度
		y_xuanzhuan(dd);
	}
	
	void SpinZ(double dd){
//		魔球Z轴旋转 dd 角度或速度
		z_xuanzhuan(dd);
	}
	void SpinM(int kk,int t){
//		魔球整体转动, kk 转的面 (0-5 与 6-11 方向相反), t 轮换所用的面号
		Graphics g=getGraphics();
		int m,k;
		double d;
		// kk of 12 or more does nothing. 0-5 turn with a negative angle and 6-11 with a positive
		// one. The face permutation is applied only after all steps are done.
		if(kk < 12){
			if(kk > 5){
				m=1;
				k=kk-6;
			}
			else {
				m=0;
				k=kk;
			}
			d=90.0/(double)(m_speedC);
			if(m==0) d=-d;;
			MTurn(k+1,d);
			for(int j=1;j<=m_speedC;j++){
				MatrixM();
				if(moveFlag == 0){
					if(painted){
		    			painted=false;
		    			xianshimq(g);
		    			painted=true;
		    		}
					try{
						Thread.currentThread();
						Thread.sleep(20);
					}catch(InterruptedException e){}
				}
			}
			if(m==1) qlunhuancz(t);
			else qlunhuanczf(t);
		}
	}
	
	
	void Turn(int t){
// 魔方转动  t 转动面 0-5 为 A, 6-11 为 A'
// zhuandongshu 为 2 时转 180 度
		int m,k,j,t0;
		double d=90.0/(double)(this.m_speedC);
		int s=this.m_speedC;
		// A double turn takes twice the steps. For example, 16 x 11.25 = 180 degrees.
		if(zhuandongshu[t%6]==2) s=2*s;
		Graphics g=getGraphics();
		if(t<12){
			if(t>5){
				m=t-6;
			}
			else {
				m=t;
				d=-d;
			}
			if(moveFlag==0){
				for(j=1;j<=s;j++){
					xianshimqb(g,m+1,d);
				try{
					Thread.currentThread();
					Thread.sleep(20);
				}catch(InterruptedException e){}
				}
			}
			else{
				d=90.0;
				t0=t%6;
				if(zhuandongshu[t%6]==2) d=180.0;
				if(t<=5) d=-d;
// ----------------d 面转角度
				if(zhuandongceng[0] == 0){
					for(j=0;j<miankuaishu[t0];j++){
						moqiu[XCube[base[t0]+j]] = 
							ZhuanDong(moqiu[XCube[base[t0]+j]],t0,d);
					}
				 }
				s = lh[t0].base[zhuandongceng[0]];
				k = lh[t0].base[zhuandongceng[1]];
				for(j=s;j<k;j++){
					moqiu[XCube[lh[t0].lunh[j]]] = 
						ZhuanDong(moqiu[XCube[lh[t0].lunh[j]]],t0,d);
				}
			}
			if(t>5) lunhuancz(m);
			else lunhuanczf(m);
		}
	}
	
	/**
	 * Examples: "R;" turns the outer layer, "2R;" turns only layer [1,2), "12R;" turns layers
	 * [0,2), "R';" turns backwards and "R2;" turns twice. A lowercase first letter spins the whole
	 * puzzle.
	 */
	void doMove(String strmove){
// 转动层解释程序
// 可带层号前缀, 后缀 ' 为反向转动, 2 为转两次
		boolean m1;
		int m,j,zcen1,zcen2,t,t1,t2;
		int fcen;
		int mnum=1;
		t=0;
		t2=0;
		// Every move starts again from the outer layer only.
		zhuandongceng[0]=0;
		zhuandongceng[1]=1;
		m=mianhao(strmove);
		if(m>5){
			m1=true;
			m=m-6;
			t2=m;
			t1=mianzhishi[m];
		}
		else{
			if(m<0) return;
			m1=false;
			// Prefix characters map to 0-19, so '1' is 0.
			j="123456789abcdefghijk".indexOf(strmove.charAt(t));
			if(j>=0){
				zcen2=j;
				t++;
				fcen="123456789abcdefghijk".indexOf(strmove.charAt(t));
				if(fcen<0){
					zcen1=0;
					fcen="UFLBRDuflbrd".indexOf(strmove.charAt(t));
					if(fcen == m)  zcen1 = zcen2+1;
				}
				else{
					zcen1 = fcen+1;
					t++;
				}
			}
			else{
				zcen1 = 0;
				zcen2 = j;
				fcen="UFLBRDuflbrd".indexOf(strmove.charAt(t));
				if(fcen == m){
					zcen1=1;
					zcen2=0;
				}
			}
			t1 = mianzhishi[m];
			// 是否设置转动层数
			if(zcen2<zcen1 && zcen1 < kezhuanceng[t1])
				{
					zhuandongceng[0]=zcen2;
					zhuandongceng[1]=zcen1;
				}
		}
		// t now points just past the face letter, where a suffix may follow.
		t = t+1;
		if(t<strmove.length()){
			if(strmove.charAt(t)=='\''){
				t1=t1+6;
				t++;
			}
		}
		// Swapping between A and A' (offset 6) reverses the move.
		if(moveDir==-1){	// 反向执行时转动方向取反
			if(t1>5) t1=t1-6;
			 else t1=t1+6;
		}
		if(t<strmove.length()){
			if(strmove.charAt(t) == '2'){
				mnum=strmove.charAt(t)-'0';
			}
		}
		for(int i0=0;i0<mnum;i0++){
			if(!m1){  // 面转动
				if(IsZhuandong(t1%6))Turn(t1);
			}
			else
				SpinM(t1,t2);  //整体旋转
		}
	}
	
	/**
	 * Returns 0 when aa does not occur, including when ss is empty.
	 */
	int zifugeshu(String ss,int aa){
// 取字符串 ss 中字符 aa 的个数。
		int k=0;
		int j;
		j=ss.indexOf(aa);
		while(j !=-1){
			k++;
			j=ss.indexOf(aa,j+1);
		}
		return k;
		}
	
	private final static String hfhz[] = 
		{";","';","2;"}; 
	/**
	 * Returns the face letter's index when it is at position 0, 1 or 2 and followed by exactly
	 * ";", "';" or "2;". Lowercase letters count only at position 0. Otherwise it returns -1.
	 */
	int mianhao(String strmove){
		int j;
		int k,m;
		k=strmove.length();
		m=0;
		if(k>1){
			j="UFLBRDuflbrd".indexOf(strmove.charAt(m));
//	判断首字如果是字面
			if(j>=0){
				String s1=strmove.substring(m+1);
				for(int i=0;i<3;i++) {
					if(hfhz[i].equals(s1)){
				return j;
					}
				}
			}	
		}
		m++;
		if(k>2){
			j="UFLBRDuflbrd".indexOf(strmove.charAt(m));
//	判断第二字如果是字面
			if(j>=0 && j<6){
				String s1=strmove.substring(m+1);
				for(int i=0;i<3;i++) {
					if(hfhz[i].equals(s1)){
				return j;
					}
				}
			}	
		}
		m++;
		if(k>3){
			j="UFLBRDuflbrd".indexOf(strmove.charAt(m));
//	判断第三字如果是字面
			if(j>=0 && j<6){
				String s1=strmove.substring(m+1);
				for(int i=0;i<3;i++) {
					if(hfhz[i].equals(s1)){
				return j;
					}
				}
			}	
		}
		return -1;
	}

}
