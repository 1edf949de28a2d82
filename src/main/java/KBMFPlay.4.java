import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class KBMFPlay extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener {

	// 旋转矩阵
	private double da11;//旋转矩阵M
	private double da12;
	private double da13;
	
	private double da21;
	private double da22;
	private double da23;
	
	private double da31;
	private double da32;
	private double da33;
	
	// 绕法矢旋转的矩阵
	private double sa11;
	private double sa12;
	private double sa13;
	
	private double sa21;
	private double sa22;
	private double sa23;
	
	private double sa31;
	private double sa32;
	private double sa33;
	
	// 投影系数
	private double factor_x;
	private double factor_y;
	private double xx0;
	private double yy0;
	private double zz0;
	
	private double xx1;//图形大小，中心位置
	private double yy1;
	private double zz1;
	
	// 模求
	private Face[] moqiu;//小面的集合
	private int[] XCube;//小面的位置

	private int[] zhuandongshu = new int[6];//第i个面的旋转  个数4或2

	private Point3d[] points;
	
	private MianXZ[] Mxz = new MianXZ[6+1];//以法矢编号

	private int[] zhuandongceng = new int[2];
	private double sina, cosa;
	
	private int[] mianzhishi = {0, 1, 2, 3, 4, 5};
	
	private lunhuan[] lh;
	
	private String Mtext;

	void shuchulh() {
		for(int i=0; i<6; ++i) {
			Mtext += "面"+i+"\n";
			for(int j=0; j<lh[i].num; ++j)
				Mtext += " "+lh[i].lunh[j];
			Mtext += "\n";
		}
	}
	
	/**
	 * Turns p about a coordinate axis by a degrees. Face pairs 0/5, 1/3 and 2/4 share the z, y and
	 * x axis with opposite senses, e.g. case 5 with a equals case 0 with -a. Any other zhenShu
	 * leaves m2's coordinates unassigned.
	 */
	Point3d DianZhuanDong(Point3d p, int zhenShu, double a) {
		// 图形面 zhenShu 沿方向 旋转 a
		double sina = Math.sin(a*3.141592653589793/180);
		double cosa = Math.cos(a*3.141592653589793/180);

		Point3d m2 = new Point3d();
		switch (zhenShu) {
		case 0:
			m2.x = p.x * cosa - p.y * sina;
			m2.y = p.x * sina + p.y * cosa;
			m2.z = p.z;
			break;
		case 1:
			m2.z = p.z * cosa - p.x * sina;
			m2.x = p.z * sina + p.x * cosa;
			m2.y = p.y;
			break;
		case 2:
			m2.y = p.y * cosa - p.z * sina;
			m2.z = p.y * sina + p.z * cosa;
			m2.x = p.x;
			break;
		case 3:
			m2.x = p.x * cosa - p.z * sina;
			m2.z = p.x * sina + p.z * cosa;
			m2.y = p.y;
			break;
		case 4:
			m2.z = p.z * cosa - p.y * sina;
			m2.y = p.z * sina + p.y * cosa;
			m2.x = p.x;
			break;
		case 5:
			m2.y = p.y * cosa - p.x * sina;
			m2.x = p.y * sina + p.x * cosa;
			m2.z = p.z;
			break;
		}
		return m2;
	}

	/**
	 * Returns a new Face with rotated copies of f's first four points; f.p needs at least four
	 * entries. The other fields are assigned over unchanged.
	 */
	Face ZhuanDong(Face f, int zhenShu, double a) { // 图形体 zhenShu 沿方向 旋转 a
		Face m2 = new Face();
		m2.p = new Point3d[4];
		for (int i = 0; i < 4; ++i)
			m2.p[i] = DianZhuanDong(f.p[i], zhenShu, a);
		m2.c = f.c;
		m2.sx = f.sx;
		m2.w = f.w;
		m2.l = f.l;
		m2.y = f.y;
		m2.mian = f.mian;
		m2.kb = f.kb;
		return m2;

	}
	
	/**
	 * Only layer boundaries above 0 are checked; ccc == 0 always returns true. Compares each slot
	 * of the block between base[ccc-1] and base[ccc] with the slot at the same offset in the block
	 * starting at base[ccc]. Any nonzero kb shared by a matching pair makes the result false.
	 */
	boolean IsFenKai(int f, int ccc) {
		boolean b = true;
		if (ccc > 0)
			for (int i = 0; i < lh[f].base[ccc]-lh[f].base[ccc-1]; ++i)
				if (moqiu[XCube[lh[f].lunh[lh[f].base[ccc-1]+i]]].kb!=0)
				if (moqiu[XCube[lh[f].lunh[lh[f].base[ccc-1]+i]]].kb
						== moqiu[XCube[lh[f].lunh[lh[f].base[ccc]+i]]].kb)
					b = false;
		return b;
	}

	/**
	 * True only when both boundaries of the turning range pass IsFenKai.
	 */
	boolean IsZhuandong(int f) {
		boolean b = true;
		if (!IsFenKai(f, zhuandongceng[0])) b = false;
		if (!IsFenKai(f, zhuandongceng[1])) b = false;
		return b;
	}

	/**
	 * Left-multiplies the view matrix by an x-axis rotation, so only rows 2 and 3 mix. All new
	 * values are computed from the old ones before any are stored.
	 */
	void x_xuanzhuan(double xja) {
		// 以x为轴 转动 xja 角(角度制)        
		double sina = Math.sin(xja*3.141592653589793/180);
		double cosa = Math.cos(xja*3.141592653589793/180);
		double r11 = da11;
		double r21 = da21*cosa + da31*sina;
		double r31 = -da21*sina + da31*cosa;
		double r12 = da12;
		double r22 = da22*cosa + da32*sina;
		double r32 = -da22*sina + da32*cosa;
		double r13 = da13;
		double r23 = da23*cosa + da33*sina;
		double r33 = -da23*sina + da33*cosa;
		da11 = r11;
		da12 = r12;
		da13 = r13;
		da21 = r21;
		da22 = r22;
		da23 = r23;
		da31 = r31;
		da32 = r32;
		da33 = r33;
	}

	void y_xuanzhuan(double yja) {
		// 以y为轴 转动 角 a (角度制)        
		double sina = Math.sin(yja*3.141592653589793/180);
		double cosa = Math.cos(yja*3.141592653589793/180);
		double r11 = da11*cosa + da31*sina;
		double r21 = da21;
		double r31 = -da11*sina + da31*cosa;
		double r12 = da12*cosa + da32*sina;
		double r22 = da22;
		double r32 = -da12*sina + da32*cosa;
		double r13 = da13*cosa + da33*sina;
		double r23 = da23;
		double r33 = -da13*sina + da33*cosa;
		da11 = r11;
		da12 = r12;
		da13 = r13;
		da31 = r31;
		da32 = r32;
		da33 = r33;
	}

	void z_xuanzhuan(double zja) {
		// 以z为轴 转动 角 a (角度制)        
		double sina = Math.sin(zja*3.141592653589793/180);
		double cosa = Math.cos(zja*3.141592653589793/180);
		double r11 = da11 * cosa + da21 * sina;
		double r21 = -da11 * sina + da21 * cosa;
		double r31 = da31;
		double r12 = da12 * cosa + da22 * sina;
		double r22 = -da12 * sina + da22 * cosa;
		double r32 = da32;
		double r13 = da13 * cosa + da23 * sina;
		double r23 = -da13 * sina + da23 * cosa;
		double r33 = da33;
		da11 = r11;
		da12 = r12;
		da13 = r13;
		da21 = r21;
		da22 = r22;
		da23 = r23;
		da31 = r31;
		da32 = r32;
		da33 = r33;
	}

	

	/**
	 * Cycles the XCube entries of face i's slots from base[zhuandongceng[0]] up to
	 * base[zhuandongceng[1]]. That span must be a multiple of the group size, 4 or 2, or k+3 / k+1
	 * runs past it.
	 */
	void lunhuancz(int i) {
		int k, ts;
		k = zhuandongceng[0];//旋转层次
		if (k>0) k = lh[i].base[zhuandongceng[0]];//轮幻魔方中的序号
		ts = lh[i].base[zhuandongceng[1]];
		if (zhuandongshu[i]==4)
			for (; k<ts; k+=4) {
				int kk = XCube[lh[i].lunh[k]];
				XCube[lh[i].lunh[k]] = XCube[lh[i].lunh[k+1]];
				XCube[lh[i].lunh[k+1]] = XCube[lh[i].lunh[k+2]];
				XCube[lh[i].lunh[k+2]] = XCube[lh[i].lunh[k+3]];
				XCube[lh[i].lunh[k+3]] = kk;
			}
		else
			for (; k<ts; k+=2) {
				int kk = XCube[lh[i].lunh[k]];
				XCube[lh[i].lunh[k]] = XCube[lh[i].lunh[k+1]];
				XCube[lh[i].lunh[k+1]] = kk;
			}
	}

	/**
	 * Inverse of lunhuancz. The 2-slot swap is its own inverse, so that branch matches lunhuancz.
	 */
	void lunhuanczf(int i) {
		int k, ts;
		k = zhuandongceng[0];
		if (k>0) k = lh[i].base[zhuandongceng[0]];
		ts = lh[i].base[zhuandongceng[1]];
		if (zhuandongshu[i]==4)
			for (; k<ts; k+=4) {
				int kk = XCube[lh[i].lunh[k]];
				XCube[lh[i].lunh[k]] = XCube[lh[i].lunh[k+3]];
				XCube[lh[i].lunh[k+3]] = XCube[lh[i].lunh[k+2]];
				XCube[lh[i].lunh[k+2]] = XCube[lh[i].lunh[k+1]];
				XCube[lh[i].lunh[k+1]] = kk;
			}
		else
			for (; k<ts; k+=2) {
				int kk = XCube[lh[i].lunh[k]];
				XCube[lh[i].lunh[k]] = XCube[lh[i].lunh[k+1]];
				XCube[lh[i].lunh[k+1]] = kk;
			}
	}

	/**
	 * Rotates about z by the cosa/sina fields. target.x is written before target.y reads source.x,
	 * so target and source must be different points.
	 */
	void dbh1(int target, int source) {
		points[target].z = points[source].z;
		points[target].x = points[source].x*cosa + points[source].y*sina;
		points[target].y = -points[source].x*sina + points[source].y*cosa;
	}

	void dbh2(int target, int source) {
		points[target].x = points[source].x * da11 + points[source].y * da12
				+ points[source].z * da13;
		points[target].y = points[source].x * da21 + points[source].y * da22
				+ points[source].z * da23;
		points[target].z = points[source].x * da31 + points[source].y * da32
				+ points[source].z * da33;
	}

	void dbh3(Point3d target, Point3d source) {
		target.x = source.x * da11 + source.y * da12 + source.z * da13;
		target.y = source.x * da21 + source.y * da22 + source.z * da23;
		target.z = source.x * da31 + source.y * da32 + source.z * da33;
	}

	void dbh4(Point3d target, Point3d source) {
		target.z = source.z;
		target.x = source.x * cosa + source.y * sina;
		target.y = -source.x * sina + source.y * cosa;
	}

	/**
	 * Perspective projection: the shifted x is scaled by zz0 / (zz0 + z + zz1). With zz0 = 10,
	 * depth 0 keeps ax, and depth 10 halves it. The cast truncates toward zero.
	 */
	int dbh5x(Point3d p) {
		double t;
		double ax;
		ax = p.x + xx1;
		t = ax * zz0 / (zz0 + (p.z + zz1));
		return (int) (xx0 + factor_x * t);
	}
	double dbh5xx(Point3d p) {
		double t;
		double ax = p.x + xx1;
		t = ax * zz0 / (zz0 + (p.z + zz1));
		return xx0 + factor_x * t;
	}

	int dbh5y(Point3d p) {
		double t;
		double ay;
		ay = p.y + yy1;
		t = ay * zz0 / (zz0 + (p.z + zz1));
		// Subtracted because screen y grows downward.
		return (int) (yy0 - factor_y * t);
	}
	double dbh5yy(Point3d p) {
		double t;
		double ay = p.y + yy1;
		t = ay * zz0 / (zz0 + (p.z + zz1));
		return yy0 - factor_y * t;
	}

	void dbh7(Point3d target, Point3d source) {
		target.x = source.x * sa11 + source.y * sa12 + source.z * sa13;
		target.y = source.x * sa21 + source.y * sa22 + source.z * sa23;
		target.z = source.x * sa31 + source.y * sa32 + source.z * sa33;
	}
	
	/**
	 * The third row of mj is Pt normalised. sa = mj^T * R(a) * mj turns points by a degrees about
	 * Pt. sa11..sa22 hold the plain 2D rotation only until they are overwritten below.
	 */
	void MTurn(int zx, double a) {//绕移位法矢旋转 a
		double r1 = Mxz[zx].Pt.y*Mxz[zx].Pt.y + Mxz[zx].Pt.z*Mxz[zx].Pt.z;
		double r2 = Math.sqrt(r1 + Mxz[zx].Pt.x*Mxz[zx].Pt.x);//|MN|数
		r1 = Math.sqrt(r1);//|MA|数
		if (r1 != 0) {
			double mj11, mj12, mj13;
			double mj21, mj22, mj23;
			double mj31, mj32, mj33;
			mj11 = r1 / r2;
			mj21 = 0;
			mj31 = Mxz[zx].Pt.x / r2;
			mj12 = -Mxz[zx].Pt.x * Mxz[zx].Pt.y / r1 / r2;
			mj22 = Mxz[zx].Pt.z / r1;
			mj32 = Mxz[zx].Pt.y / r2;
			mj13 = -Mxz[zx].Pt.x * Mxz[zx].Pt.z / r1 / r2;
			mj23 = -Mxz[zx].Pt.y / r1;
			mj33 = Mxz[zx].Pt.z / r2;
			sa11 = Math.cos(a*3.141592653589793/180);
			sa12 = Math.sin(a*3.141592653589793/180);
			sa21 = -Math.sin(a*3.141592653589793/180);
			sa22 = Math.cos(a*3.141592653589793/180);
			double m11 = sa11 * mj11 + sa12 * mj21;
			double m12 = sa11 * mj12 + sa12 * mj22;
			double m13 = sa11 * mj13 + sa12 * mj23;
			double m21 = sa21 * mj11 + sa22 * mj21;
			double m22 = sa21 * mj12 + sa22 * mj22;
			double m23 = sa21 * mj13 + sa22 * mj23;
			double m31 = mj31;
			double m32 = mj32;
			double m33 = mj33;
			sa11 = mj11 * m11 + mj21 * m21 + mj31 * m31;
			sa12 = mj11 * m12 + mj21 * m22 + mj31 * m32;
			sa13 = mj11 * m13 + mj21 * m23 + mj31 * m33;
			sa21 = mj12 * m11 + mj22 * m21 + mj32 * m31;
			sa22 = mj12 * m12 + mj22 * m22 + mj32 * m32;
			sa23 = mj12 * m13 + mj22 * m23 + mj32 * m33;
			sa31 = mj13 * m11 + mj23 * m21 + mj33 * m31;
			sa32 = mj13 * m12 + mj23 * m22 + mj33 * m32;
			sa33 = mj13 * m13 + mj23 * m23 + mj33 * m33;
		} else {
			sa22 = Math.cos(a*3.141592653589793/180);
			sa33 = Math.cos(a*3.141592653589793/180);
			sa11 = 1;
			sa12 = sa13 = 0;
			sa21 = sa31 = 0;
			if (Mxz[zx].Pt.x > 0) {
				sa23 = Math.sin(a*3.141592653589793/180);
				sa32 = -Math.sin(a*3.141592653589793/180);
			} else {
				sa23 = -Math.sin(a*3.141592653589793/180);
				sa32 = Math.sin(a*3.141592653589793/180);
			}
		}
	}

	/**
	 * Right-multiplies da by sa. Matrix products do not commute, so swapping the order would give
	 * a different orientation.
	 */
	void MatrixM() {
		double m11 = da11 * sa11 + da12 * sa21
				+ da13 * sa31;
		double m12 = da11 * sa12 + da12 * sa22
				+ da13 * sa32;
		double m13 = da11 * sa13 + da12 * sa23
				+ da13 * sa33;
		double m21 = da21 * sa11 + da22 * sa21
				+ da23 * sa31;
		double m22 = da21 * sa12 + da22 * sa22
				+ da23 * sa32;
		double m23 = da21 * sa13 + da22 * sa23
				+ da23 * sa33;
		double m31 = da31 * sa11 + da32 * sa21
				+ da33 * sa31;
		double m32 = da31 * sa12 + da32 * sa22
				+ da33 * sa32;
		double m33 = da31 * sa13 + da32 * sa23
				+ da33 * sa33;
		da11 = m11;
		da12 = m12;
		da13 = m13;
		da21 = m21;
		da22 = m22;
		da23 = m23;
		da31 = m31;
		da32 = m32;
		da33 = m33;
	}

	
	/**
	 * Row i lists the four faces around face i in cyclic order, leaving out i and its opposite
	 * (0-5, 1-3, 2-4).
	 */
	private int[][] mianlh = {{1,2,3,4},{2,0,4,5},// 以面为序的轮幻
			{3,0,1,5},{4,0,2,5},
			{1,0,3,5},{1,4,3,2}
	};

	void qlunhuancz(int i) {
		int k = mianzhishi[mianlh[i][0]];
		mianzhishi[mianlh[i][0]] = mianzhishi[mianlh[i][1]];
		mianzhishi[mianlh[i][1]] = mianzhishi[mianlh[i][2]];
		mianzhishi[mianlh[i][2]] = mianzhishi[mianlh[i][3]];
		mianzhishi[mianlh[i][3]] = k;
	}
	/**
	 * Inverse of qlunhuancz.
	 */
	void qlunhuanczf(int i) {
		int k = mianzhishi[mianlh[i][0]];
		mianzhishi[mianlh[i][0]] = mianzhishi[mianlh[i][3]];
		mianzhishi[mianlh[i][3]] = mianzhishi[mianlh[i][2]];
		mianzhishi[mianlh[i][2]] = mianzhishi[mianlh[i][1]];
		mianzhishi[mianlh[i][1]] = k;

	}

	private static final double[] xzx = { 0, -0.2, -0.2, 0, 0.2, 0.2, 0 };
	private static final double[] xzy = { -0.2, 0, 0.3, 0.1, 0.3, 0, -0.2 };

}
