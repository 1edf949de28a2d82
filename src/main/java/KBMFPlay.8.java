import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class  KBMFPlay extends Applet implements Runnable,
        MouseListener, MouseMotionListener,KeyListener, ItemListener
{

	private TextArea tf;
	private Label lb;
	private Panel pl;
	private Checkbox tcdk = new Checkbox("单块", cbg, true);
	private Checkbox tczm = new Checkbox("整面", cbg, false);
	private Checkbox tcqb = new Checkbox("全部", cbg, false);
	private Panel colorpl;
	private CheckboxGroup colorbg = new CheckboxGroup();
	private Checkbox[] colorbox = new Checkbox[16];
	private Panel dangqiancolorpl;
	private Canvas dqc = new Canvas();
	private int tczhuangtai = 0;
	private int coloredit = 0;
	private int kxflag = 0;
	private int width;
	private int height;
	private int top;
	private int texttop;
	private double da11, da12, da13;
	private double da21, da22, da23;
	private double da31, da32, da33;
	private double m_a11, m_a12, m_a13, m_a21, m_a22, m_a23, m_a31, m_a32, m_a33;
	private double factor_x, factor_y;
	private double xx0, yy0;
	private int MFlength, MFwidth, MFheight, maxlwh;
		private Face[] moqiu, moqiubf;
    private int[] XCube;
    private int[] XCubebf;

    private int[] base = new int[7];             //base[0] 下面起始块,base[6]块数
    private int[] zhuandongshu = new int[6];	//zhuandongshu[i] i面连续转动几次
	private int LineW;
	private Point3d[] dd = new Point3d[10];
	private Point3d[] dc = new Point3d[10];
	private Point3d[] dt = new Point3d[10];
	private int zkuaishu;
	private int miankuaishu[] = new int[6];
	private int kezhuanceng[] = new int[6];
	private int zhuandongceng[] = new int[2];
	private int duimianhao[] = new int[6], kuan[] = new int[6],
        gao[] = new int[6];
	private int diraction = 1;
	private boolean painted;
	private int mianzhishi[] = {0,1,2,3,4,5};
	private int m_mianzhishi[] = new int[6];
	private int m_speedC = 8;

	private int buttonBar;
	private int buttonHeight;
	private int textHeight;
	private int tishiHeight;
	private boolean outlined = false;
	private int lines;
	private int gongshiye;

	private Color bgColor, bgColor2, hlColor, buttonBgColor;
	private int[] hex = new int[6];
	private int moveFlag = 0;
	private boolean hlflag;

	private int MoveNum = 0;
	private int MoveDNum = 0;
	private int MkuohaoNum = 0;
	private String[] Moves;
	private String[] Mshuoming;
	private int[][] MoveBS;
	private int[][] MoveKH;
	private int Mtop;

	private int InitMoveNum = 0;
	private int InitMoveDNum = 0;
	private int IMkuohaoNum = 0;
	private String[] InitMoves;
	private int[][] InitMoveBS;
	private int[][] InitMoveKH;

	private int FormulaNum = 0;
	private int Ftop;

	private int MoveIndex;
	private String gongshi;
	private int DYgongshi;

	private Thread animThread = null;
	private int moveDir;
	private boolean edited;
	private boolean Formulaend;
	private int olddir;

	private String Mtext;

	private String initScript;

	static int controlkey;

	/**
	 * Scrambles the cube with maxlwh*20 random layer turns (60 for a 3x3x3) and records them in
	 * initScript in script notation. moveFlag stays 1 for the whole scramble and drops back to 0
	 * at the end.
	 */
	void disturb() {
	    int g=-1;
	    int a,b;
	    int zuihoudongmian;
	    // Each face adds at most kezhuanceng[i]-1 candidates, and kezhuanceng never exceeds
	    // maxlwh, so maxlwh*6 rows are enough.
	    int[][] sui=new int[maxlwh*6][2];
	    moveFlag=1;
	    int s;
	    initScript="";
	    for(int times=0; times<maxlwh*20; times++){
	    	zhuandongceng[0]=0;

	      // 收集可转的面和层，跳过上一次转过的面及其对面
	      s=0;
	      for (int i = 0; i < 6; i++) {
	        for (int ij = 1; ij < kezhuanceng[i]; ij++) {
	          zhuandongceng[1] = ij;
	          if (IsZhuandong(i)&&i!=g) {
	        	  if(g>=0){
		        	  if(i!=duimianhao[g]){
		        		  sui[s][0]=i;
		        		  sui[s][1]=ij;
		        		  s++;

		        	  }
		          }
	        	  else{
	        		  sui[s][0]=i;
	        		  sui[s][1]=ij;
	        		  s++;
	        	  }
	          }
	        }
	      }
	        // The range 0..1999 is reduced modulo the number of candidates to pick one.
	        zuihoudongmian = (int) Math.floor(Math.random() * 2000);

	        int idx;
	        if (s == 0) {
	          idx = 0;
	        }
	        else
	          idx = zuihoudongmian%s;
	        b=sui[idx][1];
	        a=sui[idx][0];

	        g=a;

	      int times_num = 0;     //转动次数default

	      // Only a square face (zhuandongshu 4) may take 1, 2 or 3 quarter turns. Other faces
	      // always get times_num 0.
	      if (zhuandongshu[a] == 4) {      //如果最多转3次的话，随机
	        times_num = (int) Math.floor(Math.random() * 2000) % 3;
	      }
	      String tmp_script = "";
	      // The outermost layer gets no prefix. Deeper layer b is written as "1" plus the b-th
	      // character of the table, e.g. b=3 gives "13U;".
	      if (b == 1) {
	        tmp_script = "";
	      }
	      else
	        tmp_script = "1";

	      if (b > 1) {
	        tmp_script = tmp_script +
	            "" + "123456789abcdefghijk".charAt(b-1);
	      }

	      // The suffixes ";", "2;" and "';" match 1, 2 and 3 Turn calls in the loop below.
	      if (times_num == 0) {
	        tmp_script = tmp_script +
	            "" + "UFLBRDuflbrd".charAt(a) + ";";
	      }
	      else if (times_num == 1) {
	        tmp_script = tmp_script +
	            "" + "UFLBRDuflbrd".charAt(a) + "2;";
	      }
	      else if (times_num == 2) {
	        tmp_script = tmp_script +
	            "" + "UFLBRDuflbrd".charAt(a) + "';";
	      }
	      for (int tn = 0; tn < times_num + 1; tn++) {
	        zhuandongceng[1] = b;
	        Turn(a);
	      }
	      initScript = initScript + tmp_script;
	    }
	    moveFlag = 0;
	  }

	@Override
	public void init() {
		String str0;

		kxflag = 0;
		int MFlength1;
		// 参数来自html
		str0 = getParameter("MFlength");

		MFlength = 3;
		if (str0 != null) {
			int i = 0 ;
			for (int i_1 = 0; i_1 < str0.length(); i_1++) {
                if (str0.charAt(i_1) >= '0' && str0.charAt(i_1)<= '9') {
                   i = i * 10 + str0.charAt(i_1) - '0';
                }
            }
			if (i >= 2 && i < 21) {
				MFlength = i;
			}
		}

		MFwidth = 3;
		str0 = getParameter("MFwidth");
		if (str0 != null) {
			int i = 0;
			for (int j = 0; j < str0.length(); j++) {
                if (str0.charAt(j) >= '0' && str0.charAt(j)<= '9') {
                	i = i * 10 + str0.charAt(j) - '0';
                }
            }
			if (i >= 2 && i < 21) {
				MFwidth = i;
			}
		}

		MFheight = 3;
		str0 = getParameter("MFheight");
		if (str0 != null) {
			int i = 0;
			for (int j = 0; j < str0.length(); j++) {
                if (str0.charAt(j) >= '0' && str0.charAt(j)<= '9') {
                	i = i * 10 + str0.charAt(j) - '0';
                }
            }
			if (i >= 2 && i < 21) {
				MFheight = i;
			}
		}
		MFlength1 = MFlength;
		if (MFlength1 < MFwidth) {
			MFlength1 = MFwidth;
		}
		if (MFlength1 < MFheight) {
			MFlength1 = MFheight;
		}
		// Line width shrinks as the largest edge grows: up to 8 gives 4, 9-12 gives 3, 13-16 gives
		// 2, 17-20 gives 1.
		LineW = 4;
		if (MFlength1 > 8) {
			LineW = 3;
		}
		if (MFlength1 > 12) {
			LineW = 2;
		}
		if (MFlength1 > 16) {
			LineW = 1;
		}
		maxlwh = MFlength1;
		// Total sticker count, e.g. 54 for 3x3x3.
		zkuaishu = MFlength * MFwidth * 2 + MFlength * MFheight * 2
				+ MFwidth * MFheight * 2;
		// Start offset of each face's stickers in face order 0..5. base[6] equals zkuaishu. For
		// 3x3x3 the offsets are 0,9,18,27,36,45,54.
		base[0] = 0;
		base[1] = MFlength * MFwidth;
		base[2] = base[1] + MFlength * MFheight;
		base[3] = base[2] + MFwidth * MFheight;
		base[4] = base[3] + MFlength * MFheight;
		base[5] = base[4] + MFwidth * MFheight;
		base[6] = base[5] + MFlength * MFwidth;
		for (int i = 0; i < 6; i++) {
			zhuandongshu[i] = 2;
		}
		// A face pair that is square may turn by quarters (4 positions). Otherwise it only has 2
		// positions.
		if (MFlength == MFwidth) {
			zhuandongshu[0] = 4;
			zhuandongshu[5] = 4;
		}
		if (MFlength == MFheight) {
			zhuandongshu[1] = 4;
			zhuandongshu[3] = 4;
		}
		if (MFwidth == MFheight) {
			zhuandongshu[2] = 4;
			zhuandongshu[4] = 4;
		}

		miankuaishu[0] = MFlength * MFwidth;
		miankuaishu[1] = MFlength * MFheight;
		miankuaishu[2] = MFwidth * MFheight;
		miankuaishu[3] = MFlength * MFheight;
		miankuaishu[4] = MFwidth * MFheight;
		miankuaishu[5] = MFlength * MFwidth;

		kezhuanceng[0] = MFheight;
		kezhuanceng[1] = MFwidth;
		kezhuanceng[2] = MFlength;
		kezhuanceng[3] = MFwidth;
		kezhuanceng[4] = MFlength;
		kezhuanceng[5] = MFheight;

		kuan[0] = MFlength;
		kuan[1] = MFlength;
		kuan[2] = MFwidth;
		kuan[3] = MFlength;
		kuan[4] = MFwidth;
		kuan[5] = MFlength;

		gao[0] = MFwidth;
		gao[1] = MFheight;
		gao[2] = MFheight;
		gao[3] = MFheight;
		gao[4] = MFheight;
		gao[5] = MFwidth;

		// Opposite faces are paired 0-5, 1-3 and 2-4. disturb() relies on this pairing.
		duimianhao[0] = 5;
		duimianhao[1] = 3;
		duimianhao[2] = 4;
		duimianhao[3] = 1;
		duimianhao[4] = 2;
		duimianhao[5] = 0;

		zhuandongceng[0] = 0;
		zhuandongceng[1] = 1;

		// 初始化
		makepoint();
		makemian();

		makelunhuan();

		// 初始化点用
		for (int i = 0; i < 10; i++) {
			dd[i] = new Point3d();
			dc[i] = new Point3d();
			dt[i] = new Point3d();
		}

		Mtop = -1;
		Ftop = -1;
		str0 = getParameter("Formula");
		if (str0 != null) {
			gongshi = str0 + "";
			getFormula(str0);

		} else {
			gongshi = "";
		}

		DYgongshi = 0;
		//控制
		str0 = getParameter("script");
		if (str0 != null) {
			getMoves(str0);
		}
		str0 = getParameter("fonttype");
		if (str0 != null && !"0".equals(str0)) {
			outlined = true;
		} else {
			outlined = false;
		}

		str0 = getParameter("bgcolor");
		if (str0 != null && str0.length() == 6) {
			// Six hex digits "rrggbb" are expected. The default below is the same colour as
			// "f0dcff".
			final String hex2 = "0123456789abcdef";
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 16; j++) {
					if (Character.toLowerCase(str0.charAt(i)) == hex2
							.charAt(j)) {
						hex[i] = j;
						break;
					}
				}
			}
			bgColor = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3],
					hex[4] * 16 + hex[5]);
		} else {
			bgColor = new Color(240, 220, 255);
		}

		str0 = getParameter("butbgcolor");
		if (str0 != null && str0.length() == 6) {
			final String hex2 = "0123456789abcdef";
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 16; j++) {
					if (Character.toLowerCase(str0.charAt(i)) == hex2
							.charAt(j)) {
						hex[i] = j;
						break;
					}
				}
			}
			buttonBgColor = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3],
					hex[4] * 16 + hex[5]);
		} else {
			buttonBgColor = bgColor;
		}

		str0 = getParameter("hlcolor");
		if (str0 != null && str0.length() == 6) {
			final String hex2 = "0123456789abcdef";
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 16; j++) {
					if (Character.toLowerCase(str0.charAt(i)) == hex2
							.charAt(j)) {
						hex[i] = j;
						break;
					}
				}
			}
			hlColor = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3],
					hex[4] * 16 + hex[5]);
		} else {
			hlColor = Color.red;
		}
		str0 = getParameter("bgColor2");
		if (str0 != null && str0.length() == 6) {
			final String hex2 = "0123456789abcdef";
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 16; j++) {
					if (Character.toLowerCase(str0.charAt(i)) == hex2
							.charAt(j)) {
						hex[i] = j;
						break;
					}
				}
			}
			bgColor2 = new Color(hex[0] * 16 + hex[1], hex[2] * 16 + hex[3],
					hex[4] * 16 + hex[5]);
		} else {
			bgColor2 = bgColor;
		}

		str0 = getParameter("colors");
		if (str0 != null) {
			final String hex2 = "0123456789abcdef";
			// Each full 6-character group sets one of up to 16 palette entries, and a trailing
			// partial group is ignored. For example, 20 characters set 3 entries.
			for (int k = 0; k < 16 && k < (str0.length() / 6); k++) {
				for (int i = 0; i < 6; i++) {
					for (int j = 0; j < 16; j++) {
						if (Character.toLowerCase(str0.charAt(k * 6 + i)) == hex2
								.charAt(j)) {
							hex[i] = j;
							break;
						}
					}
				}
				colors[k][0] = hex[0] * 16 + hex[1];
				colors[k][1] = hex[2] * 16 + hex[3];
				colors[k][2] = hex[4] * 16 + hex[5];
			}
		}
		int i = 0;
		str0 = getParameter("Speed");
		if (str0 != null) {
			i = 0;
			for (int i_1 = 0; i_1 < str0.length(); i_1++) {
                if (str0.charAt(i_1) >= '0' && str0.charAt(i_1)<= '9') {
                   i = i * 10 + str0.charAt(i_1) - '0';
                }
            }
			// Only speeds 2..19 are accepted. Anything else keeps 8.
			if (i > 1 && i < 20) {
				m_speedC = i;
			}
		}
		diraction = 0;
		str0 = getParameter("diraction");
		if (str0 != null && "Y".equalsIgnoreCase(str0)
				) {
			diraction = 1;
		}
		coloredit = 0;
		str0 = getParameter("coloredit");
		if (str0 != null && "Y".equalsIgnoreCase(str0)
				) {
				coloredit = 1;
			}
		String urld = "UFLBRDuflbrd";
		for (int i1 = 0; i1 < 6; i1++) {
			str0 = getParameter("Face" + urld.charAt(i1));
			if (str0 != null) {
				int mian_index_kuaishu_max = Math.min(miankuaishu[i1], str0
						.length());
				// There is one character per sticker. A hex digit selects a palette index, any
				// other character leaves that sticker as it is, and characters beyond the face
				// size are ignored.
				for (i = 0; i < mian_index_kuaishu_max; i++) {
					int k2 = "0123456789abcdef".indexOf(str0.charAt(i));
					if (k2 >= 0)
						moqiu[base[i1] + i].c = k2;
				}
			}
		}
		// 初始化转动
		str0 = getParameter("initScript");
		if (str0 != null) {
			initScript = str0;
			getInitMoves(initScript);

			// The initial moves are applied before the view spin and before the start-state
			// snapshot below, so the snapshot already includes them.
			doInitMove();

		}

		// 初始转向
		SpinZ(18);
		SpinX(-70);

		// With no script but an initScript, the move list becomes the init moves in reverse order,
		// so playing it steps back from the initial state.
		if (MoveNum == 0 && InitMoveNum != 0) {
			MoveNum = InitMoveNum;
			MoveDNum = InitMoveDNum;
			MkuohaoNum = IMkuohaoNum;
			Moves = new String[MoveNum + 2];
			Mshuoming = new String[MoveDNum + 2];
			MoveBS = new int[MoveDNum + 2][2];
			MoveKH = new int[MkuohaoNum + 2][4];
			// Rows are sized +2. A -1 in columns 0 and 1 marks a bracket row as unused.
			for (i = 0; i < MkuohaoNum + 2; i++) {
				MoveKH[i][0] = -1;
				MoveKH[i][1] = -1;
			}
			for (i = 0; i < MoveNum; i++) {
				// For a bracketed entry the prime is toggled: a trailing ' is dropped, otherwise
				// one is added.
				if (InitMoves[MoveNum - i - 1].charAt(0) == '[') {
					int i2 = InitMoves[MoveNum - i - 1].indexOf(']');
					Moves[i] = InitMoves[MoveNum - i - 1].substring(0, i2 + 1);
					if (InitMoves[MoveNum - i - 1].charAt(i2 + 1) == '\'') {
						Moves[i] = Moves[i] + ";";
					} else {
						Moves[i] = Moves[i] + "';";
					}
				} else {
					Moves[i] = Fmove(InitMoves, MoveNum - i - 1);
				}
			}
			for (i = 0; i < (MoveDNum + 2); i++) {
				Mshuoming[i] = "";
			}
			int k = 0;
			for (int j = MoveNum; j > 0; j--) {
				for (i = 0; i < MkuohaoNum; i++) {
					if (InitMoveKH[i][1] == j) {
						// Bracket ranges are mirrored into reversed order. With MoveNum 10, a
						// range 2..5 becomes 5..8.
						MoveKH[k][0] = MoveNum - InitMoveKH[i][1];
						MoveKH[k][1] = MoveNum - InitMoveKH[i][0];
						MoveKH[k][2] = InitMoveKH[i][2];
						MoveKH[k][3] = 0;
						k++;
					}
				}
			}
			// Row 0 is the starting point (move 0, bracket 0). The later rows are mirrored the
			// same way as the brackets.
			MoveBS[0][0] = 0;
			MoveBS[0][1] = 0;
			for (int j = 1; j < (MoveDNum + 1); j++) {
				MoveBS[j][0] = MoveNum - InitMoveBS[MoveDNum - j][0];
				MoveBS[j][1] = MkuohaoNum - InitMoveBS[MoveDNum - j][1];
			}//end for

		}
		buttonBar=1;
		buttonHeight = 13;
		str0 = getParameter("buttonbar");
		if ("0".equals(str0)) {
			buttonBar = 0;
			buttonHeight = 0;
		} else if ("1".equals(str0)) {
			buttonBar = 1;
		} else if ("2".equals(str0) || Moves == null) {
			buttonBar = 2;
		}
		Dimension d = new Dimension();
		d = getSize();
		//textarea
		width = d.width;
		height = d.height;
		texttop = d.height;
		int ta_width=width-30;

		Graphics g = getGraphics();
		FontMetrics fm = g.getFontMetrics();
		textHeight = fm.getHeight();
		// The top area is two text lines, plus one hint line when there are moves and another when
		// there is a formula, plus 2px. With textHeight 15 and both present, top is 45 and
		// tishiHeight is 32.
		top = textHeight*2;
		tishiHeight = 0;
		if (MoveNum>0) {
			tishiHeight = textHeight;
			top = top+textHeight ;
			if (FormulaNum>0) {
				tishiHeight = tishiHeight+textHeight ;
			}
		}
		if (tishiHeight!=0) {
			tishiHeight = tishiHeight+2;
		}
		height = height - top - buttonHeight - tishiHeight;

		xx0 = ta_width / 2;
		yy0 = height / 2;

		lines = height / textHeight - 4;
		gongshiye = 0;
		// Scaling uses the smaller of drawing height and width, so the cube fits in both.
		int k = Math.min(height,ta_width);
		factor_x = k / 2;
		factor_y = k / 2;

		// Random scrambling happens only when there is no move list, and it runs before the
		// snapshot.
		if (MoveNum == 0) {
			initScript = null;
			str0 = getParameter("Random");
			if (str0 != null && "Y".equalsIgnoreCase(str0))
				disturb();
		}

		// Snapshot of the start state: stickers, XCube, view matrix and face indicator. It is
		// taken after all initial moves.
		moqiubf = new Face[zkuaishu];
		XCubebf=new int[zkuaishu];
		for (i = 0; i < zkuaishu; i++) {
			moqiubf[i] = CopyFace(moqiu[i]);
			XCubebf[i]=XCube[i];
		}
		m_a11 = da11;
		m_a12 = da12;
		m_a13 = da13;
		m_a21 = da21;
		m_a22 = da22;
		m_a23 = da23;
		m_a31 = da31;
		m_a32 = da32;
		m_a33 = da33;
		for (i = 0; i < 6; i++) {
			m_mianzhishi[i] = mianzhishi[i];
		}
		Mtext = null;
		this.lb = new Label("dd",Label.CENTER);
		lb.setSize(width,20);
		this.tf = new TextArea("",12,20,TextArea.SCROLLBARS_VERTICAL_ONLY);
		tf.setSize(width,d.height-top-20);

		edited =  false;
		animThread = new Thread(this, "Animator");
		animThread.start();

		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
		tf.addKeyListener(this);
		painted = true;
		hlflag =  false;
		Formulaend = false;
		olddir = 1;
		moveDir = 1;
		MoveIndex = 0;
		controlkey = 0;
			setLayout(null);
			this.add(tf, BorderLayout.CENTER);
			this.add(lb, BorderLayout.CENTER);
			tf.setLocation(0,texttop);
			tf.setVisible(true);
			lb.setVisible(true);
			lb.setLocation(0,texttop);
			// 添加转层选择选择框
			pl = new Panel();
			pl.setLayout(new GridLayout(3,1));
			pl.add(tcdk);
			pl.add(tczm);
			pl.add(tcqb);
			tcdk.addKeyListener(this);
			tczm.addKeyListener(this);
			tcqb.addKeyListener(this);
			tcdk.addItemListener(this);
			tczm.addItemListener(this);
			tcqb.addItemListener(this);
			this.add(pl, BorderLayout.CENTER);
			this.pl.setSize(60,60);
			this.pl.setVisible(false);
			pl.setLocation(5,texttop-100);

			//填充颜色Panel

			colorpl = new Panel();
			colorpl.setLayout(new GridLayout(1,16));

        for(int a1=0; a1<16; a1++) {
            // The palette has 16 swatches, and index 1 is preselected.
            this.colorbox[a1] = new Checkbox("", this.colorbg, a1 == 1);
            this.colorbox[a1].setBackground(new Color(colors[a1][0],
            		colors[a1][1], colors[a1][2]));
            this.colorpl.add(colorbox[a1]);
            this.colorbox[a1].addItemListener(this);
            this.colorbox[a1].addKeyListener(this);
        }

         this.add(colorpl, BorderLayout.CENTER);
         colorpl.setSize(width-20,20);
         colorpl.setVisible(false);
         colorpl.setLocation(10,top);

        dangqiancolorpl = new Panel();
        dqc.setSize(60,60);

        dangqiancolorpl.setSize(60,80);
        dangqiancolorpl.add(new Label("填充色"));
        dangqiancolorpl.add(dqc);
        this.add(dangqiancolorpl, BorderLayout.CENTER);
        dangqiancolorpl.setLocation(10,top+20);
        dangqiancolorpl.setVisible(false);

			tczhuangtai = 0;//tczhuangtai为一个辅助状态
			// kxflag stays 0 for the whole of init and becomes 1 only as its last step.
			kxflag = 1;

	}//end init

	@Override
	public void destroy() {
		removeMouseListener(this);
		removeMouseMotionListener(this);
		tf.removeKeyListener(this);
		removeKeyListener(this);
	}

}
