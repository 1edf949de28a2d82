import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Applet that draws and animates the puzzle, taking mouse, keyboard and checkbox input itself.
 */
public final class KBMFPlay extends Applet implements Runnable,
		MouseListener, MouseMotionListener, KeyListener, ItemListener {

	private TextArea tf;

	private Label lb;



	private Panel pl;

	private CheckboxGroup cbg = new CheckboxGroup();

	private Checkbox tcdk = new Checkbox("单块", cbg, true);

	private Checkbox tczm = new Checkbox("整面", cbg, false);

	private Checkbox tcqb = new Checkbox("全部", cbg, false);

	private Panel colorpl;

	private CheckboxGroup colorbg = new CheckboxGroup();

	private Checkbox[] colorbox = new Checkbox[16];

	private Panel dangqiancolorpl;

	private Canvas dqc = new Canvas();

	/**
	 * Index into colors; the default 1 is {240,0,0}.
	 */
	private int dqcolor = 1;

	private int tcfangshi = 1;

	private int tczhuangtai = 0;

	private int bindedit = 1;

	private int tsflag = 0;

	private int coloredit = 0;

	private int kxflag = 0; // 捆绑时面块是否可选中

	private int width; // 整个图形的宽，高

	private int height;

	private int top; // 图形上边坐标

	private int texttop;

	private double da11, da12, da13; // 实时旋转

	private double da21, da22, da23;

	private double da31, da32, da33;

	private double dda11, dda12, dda13; // 截面临时变量

	private double dda21, dda22, dda23;

	private double dda31, dda32, dda33;

	private double m_a11, m_a12, m_a13; // 截面最终旋转矩阵

	private double m_a21, m_a22, m_a23;

	private double m_a31, m_a32, m_a33;

	private double sa11, sa12, sa13; // 投影变换

	private double sa21, sa22, sa23;

	private double sa31, sa32, sa33;

	private double factor_x, factor_y; // 投影因子

	private double xx0, yy0, zz0; // 观察者位置

	private double xx1, yy1, zz1; // 投影面位置

	private int MFlength; // 正多面体的长宽高

	private int MFwidth;

	private int MFheight;

	private int maxlwh; // 正多面体平均边长

	private Face[] moqiu; // 模球方块数组指针

	private Face[] moqiubf; // 模球方块数组备份指针

	private int[] XCube; // 拼图模型定义数组

	private int[] XCubebf; // 拼图模型备份

	private int[] base = new int[7]; // X模型的坐标基点位置

	private int[] jiemianbase = new int[7]; // 斜剖面模球满时的坐标基点

	private int[] zhuandongshu = new int[6]; // 6个方向的整面转动数

	private int LineW;

	private Point3d[] points; // 截面6边形的顶点

	private MianXZ[] Mxz = new MianXZ[7]; // 7个面信息

	private Point3d[] dd = new Point3d[10]; // 6边形顶点和中心点坐标

	private Point3d[] dc = new Point3d[10];

	private Point3d[] dt = new Point3d[10];

	private int[] xpoints = new int[10]; // 存储截面6边形顶点投影到屏幕上的坐标

	private int[] ypoints = new int[10];

	private int zkuaishu; // 总块数

	private int[] miankuaishu = new int[6]; // XYZ正面层块数数组

	private int[] kezhuanceng = new int[6]; // 靠近XYZ正面的层数

	private int[] zhuandongceng = new int[2]; // 转动层3个XYZ面之一和中间层1个XYZ面

	private Face[] jiemian; // 斜剖面上的小块

	private Face[] mouseface; // 选中面信息

	private Face[][] mousebian; // 选中面块与之相邻面块中点坐标（4或6点）

	private int[] mousebiannum = new int[6]; // 选中面相邻

	private int[] zhongxinkuai = new int[6]; // 中心块

	private int[] duimianhao = new int[6]; // 中心块对面的面号

	private int[] lunhuanc; // 斜面上与中间块相邻的十字架

	private int djmian; // 选中面号

	private int djweizhix; // 选中面位置坐标,横向

	private int djweizhiy; // 纵向

	private int djhao;

	private int djmian1; // 模球面块选中属性

	private int djweizhix1;

	private int djweizhiy1;

	private int djhao1;

	private int djl; // 拖动转面过程中位移值

	private int djw;

	private int kbkyh; // 捆绑0面块不断移动时偏移原来点击坐标的刻度数

	private int dianjiflag = 0; // 0拖动未结束,1结束,2可以释放鼠标

	private int[] kuan = new int[6]; // 模球的宽W和高H

	private int[] gao = new int[6];

	private int diraction = 1; // 对转动的反向控制 0反，1顺

	private int[] MQFlag; // 模球面块获取对模球定义数组的位置

	private double sina, cosa; // 当前方向的sina,cosa

	private int prevx, prevy;

	private int lastX, lastY; // 鼠标键按下时的坐标

	private int lastDragX, lastDragY;

	private boolean painted;

	/**
	 * Twelve letters: index i and i+6 are the upper and lower case letters of the same face.
	 */
	private static final String facename = "UFLBRDuflbrd"; // 各面的名称或对应字母

	/**
	 * A colour character's index in this string is its colour number, so it must stay exactly 16
	 * characters long to match colors.
	 */
	private static final String colorn = "0123456789abcdef"; // 颜色序号与各面颜色

	// 对应，
	// 序号9对应颜色就是colors[9]
	private static final String xuhao = "123456789abcdefghijk";

	/**
	 * Starts as the identity permutation, so face i maps to itself until it is changed.
	 */
	private int[] mianzhishi = { 0, 1, 2, 3, 4, 5 }; // 赋初值时各面的置

	// 换关系

	private int[] m_mianzhishi = new int[6]; // 面的最终置换关系

	private int m_speedC = 8; // 速度时间片

	private Image ogg; // 球图

	private lunhuan[] lh; // 接口数据

	private static final String Title = "捆绑魔方演示  版本 1.2";

	private static final String zuozhe = "示例工作室  王某";

	private static final String kunbangzhuangtai = "进入捆绑面块编辑状态";

	private int buttonBar;

	private int buttonHeight;

	private int buttonWidth;

	private boolean drawButtons = true;

	private boolean pushed;

	/**
	 * -1 can never be an index into buttonDescriptions, so it stands for no button pressed.
	 */
	private int buttonPressed = -1;

	/**
	 * The position of each caption is its button's number.
	 */
	private static final String[] buttonDescriptions = { // 按钮上标示的提示字符串

	"初态", // 返回初始状态

			"上步", // 上一步

			"反向连续演示",

			"停止", // 停止运转

			"连续演示",

			"下步", "最后", // 到最后状态

			"下一序列" // 更换新的序列

	};

	private String buttonDescription = "";

	private int textHeight;

	private int tishiHeight;

	private boolean outlined = false;

	private int lines;

	private int gongshiye; // 公式总页数

	private Color bgColor;

	private Color bgColor2;

	private Color hlColor;

	private Color buttonBgColor;

	private Color textColor;

	private int[] hex = new int[6];

	private int moveFlag = 0; // 0正常 1调整

	private boolean hlflag; // 是否有面块被选中

	private int MoveNum = 0;

	private int MoveDNum = 0; // 初始动画长度，含括号展开后的

	private int MkuohaoNum = 0;

	private String[] Moves; // 有变化的参数公式

	private String[] Mshuoming;

	private int[] Mshuomingindex; // 特殊标注的序号

	private int[][] MoveBS; // 重复界定,统一长度为MoveDNum

	private int[][] MoveKH; // 括号序号,统一长度为MoveDNum

	/**
	 * Fixed at 15 entries, one repeat count per nesting level of brackets.
	 */
	private int[] Mkuohaozhan = new int[15]; // 括号展开，各层重复次数，固定数

	// 能表示几个嵌套括号

	private int Mtop;

	// 初始序列操作参数

	private int InitMoveNum;

	private int InitMoveDNum;

	private int IMkuohaoNum;

	private String[] InitMoves;

	private int[][] InitMoveBS;

	private int[][] InitMoveKH;

	/**
	 * Same fixed 15 levels as Mkuohaozhan, kept for the initial sequence.
	 */
	private int[] IMkuohaozhan = new int[15];

	private int IMtop;

	private int FormulaNum; // 公式难度序号

	private int FormulaMoves; // 公式统一长度序号，括号展开后

	private int FkuohaoNum;

	private String[] Formula;

	private String[] Fshuoming;

	private int[][] FormulaBS;

	private int[][] FormulaKH;

	/**
	 * Same fixed 15 levels, kept for the formula.
	 */
	private int[] Fkuohaozhan = new int[15];

	private int Ftop;

	private int MoveIndex; // 演示步骤序号

	private int FormulaIndex; // 当前公式序号

	private int Fkhindex; // 复原公式括号指针序号

	private int Mkhindex; // 当前演示步骤和括号展开指针序号，初始序列操作为总操

	// 作长度

	private int Fhao; // 公式编号

	private int Mhao;

	private String gongshi; // 公式的页码串

	private int DYgongshi; // 底页公式序号

	private int GSoffset; // 变位序号

	private int shuru; // 公式序号输入框的输入字符串

	private int moweiweizhi;

	private int chshiweizhi;

	private boolean animating; // 是否正在动画
	/**
	 * Stays null until an animation thread is created.
	 */
	private Thread animThread = null;

	private int moveDir; // 转面方向，顺逆时或反转

	private boolean moveOne; // 1单块，0正面层

	private boolean moveAnimated; // 是否有转面动画

	private boolean dragging; // 是否拖动中

	private boolean mirrored;

	private boolean interrupted; // 动画过程中插入停

	private boolean restarted; // 一个步骤转面动画结束后启动下一个

	private boolean doFormula; // 破解是否完成

	private boolean endflag; // 复原时已经开始，不能再重来

	private boolean edited; // 魔方有人编辑过，包括手动编辑和动画中转面

	private boolean FormulaDir; // 公式单个方向的顺逆时方向，1顺时

	private int xianshi; // 输入公式和特殊标注显示区

	private boolean Formulaend;

	private int olddir; // 转面方向备份

	private String xingxi; // 行3信息栏

	private String Mtext; // 魔方公式串

	private String initScript; // 初始序列内容串

	private String Discuz;// 导出的论坛代码串

	private String html; // 导出的网页代码串

	private String qtcs; // 导出的其他参数串

	private String kunbangxinxi; // 编辑状态时的说明串

	private static final String help = "          捆绑魔方演示  版本 1.2\n"

	+ "      示例工作室  王某\n"

			+ "操作方法：\n"

			+ "    将鼠标指到要转动面上，单击鼠标：\n"

			+ "    鼠标左键：逆时针转\n"

			+ "    鼠标右键：顺时针转\n"

			+ "    鼠标拖动整体转 ，不改变各面字母符号\n"

			+ "    Alt+鼠标右键整体顺时针转 改变各面字母符号\n"

			+ "    Alt+鼠标右键整体逆时针转 改变各面字母符号\n"

			+ "\n" + "当魔方不只一层可转时：\n" + "    Shift+鼠标右键第二层顺时针转\n"

			+ "    Shift+鼠标左键第二层逆时针转\n" + "    Ctrl+鼠标右键一二层顺时针转\n"

			+ "    Ctrl+鼠标右键一二层逆时针转\n" + "\n" + "功能键：F1---调出本帮助菜单\n"

			+ "        F2---隐藏文本框，显示魔方,在颜色编辑状态下退回到魔方转动状态。\n"

			+ "        F3---显示文本框，文本框里面输出你此前转动步骤的操作序列。这些转动步骤是经过简化的。\n"

			+ "        F4---显示文本框，文本框里面输出初始化序列。如果是随机生成的，也将生成这个魔方的步骤序列输出，输出的序列没有约简。\n"

			+ "        F5---显示文本框，文本框里面输出魔方吧论坛的Dizus代码，你可以将这个代码复制下来，直接发到魔方吧论坛上，在论坛上直接显示你这次整个操作的java动画过程。\n"

			+ "        F6---显示文本框，文本框里面输出html文件代码，你可以将这个代码复制下来存成扩展名为html的文件，并且把这个文件和软件带的jar文件放到同一目录，双击这个文件，用浏览器打开，就可以看到你整个操作过程的java动画。\n"

			+ "        F7---显示文本框，文本框里面输出其他参数，这个可以复制到工具软件的其他参数栏，来设置魔方初始状态。\n"

			+ "        F8---作废你的操作，从头来。此时魔方回到初始化状态，并且记录的操作清空。\n"

			+ "        F9---进入颜色编辑状态。按这键后系统将把魔方当前状态的颜色作为此后的初始颜色，并清除初始序列和之前的操作序列，此后你可以修改魔方各个块的颜色。这个功能只在工具下才能使用，发到贴子里的java动画没有这个功能。";

	private static final String[] paramsname = { "MFlength", "MFwidth",
			"MFheight", "Formula", "fonttype", "bgcolor", "butbgcolor",
			"hlcolor", "bgColor2", "locked", "colors", "Speed", "buttonbar",
			"diraction" };

	/**
	 * Sixteen RGB triples, matching the sixteen colorbox entries and the sixteen characters of
	 * colorn; the character's position picks the row, so 'a' gives index 10, {50,255,255}.
	 */
	private int[][] colors = { { 0, 0, 0 }, { 240, 0, 0 },

	{ 255, 255, 255 }, { 0, 0, 240 },

	{ 255, 240, 0 }, { 0, 180, 0 },

	{ 240, 128, 0 }, { 100, 255, 100 },

	{ 255, 120, 255 }, { 255, 255, 180 },

	{ 50, 255, 255 }, { 120, 0, 240 },

	{ 158, 158, 158 }, { 230, 255, 240 },

	{ 240, 40, 140 }, { 140, 140, 140 }

	};

	// 每面周围相邻元的序号,（第一面的上下左右的相邻面）,

	// 向左为逆时针转，缺面的那个相邻，就是自己。

	// 面号 ：0中间 1上 2右 3后 4下 5左 6前

	private int[][] mianlh = { { 1, 2, 3, 4 }, // 所有面默认90度有4个相邻面，0面不动，中间

			{ 2, 0, 4, 5 }, { 3, 0, 1, 5 }, { 4, 0, 2, 5 }, { 1, 0, 3, 5 },

			{ 1, 4, 3, 2 }, };

	/**
	 * Builds the seven face centres, the viewer and projection setup, and an identity rotation; it
	 * must run before anything reads Mxz or da11..da33.
	 */
	void makepoint() {
 
		// Every Mxz slot is filled here before any Pt is set, because the array starts with all
		// entries null.
		for (int i = 0; i < 7; i++) {
 
			Mxz[i] = new MianXZ();
		}

		Mxz[0].Pt.x = 0;
 
		Mxz[0].Pt.y = 0;
 
		// Face centres lie on unit axes: 1 and 6 are opposite on z, 2 and 4 on y, 3 and 5 on x, so
		// each opposite pair differs only in the sign of one coordinate.
		Mxz[0].Pt.z = 0; // 设置中心点在最中间位置中心

		Mxz[1].Pt.x = 0;
 
		Mxz[1].Pt.y = 0;
 
		Mxz[1].Pt.z = -1; // 上面

		Mxz[2].Pt.x = 0;
 
		Mxz[2].Pt.y = -1;
 
		Mxz[2].Pt.z = 0; // 右面

		Mxz[3].Pt.x = -1;
 
		Mxz[3].Pt.y = 0;
 
		Mxz[3].Pt.z = 0; // 后面

		Mxz[4].Pt.x = 0;
 
		Mxz[4].Pt.y = 1;
 
		Mxz[4].Pt.z = 0; // 下面

		Mxz[5].Pt.x = 1;
 
		Mxz[5].Pt.y = 0;
 
		Mxz[5].Pt.z = 0; // 左面

		Mxz[6].Pt.x = 0;
 
		Mxz[6].Pt.y = 0;
 
		Mxz[6].Pt.z = 1; // 前面

		xx0 = 0;
 
		yy0 = 0;
 
		// Eye and projection plane both sit on the z axis, with the plane at z=0.3 between the
		// centre and the eye at z=4.
		zz0 = 4; // 设置观察者眼睛的坐标

		// One shared factor scales x and y alike.
		factor_x = factor_y = 35;
 
		xx1 = 0;
 
		yy1 = 0;
 
		zz1 = 0.3; // 设置投影面的距离（让投影面在物体的正前方）

		// Resetting the real-time rotation to identity means calling makepoint again discards any
		// rotation already applied to the view.
		da11 = 1;
 
		da12 = 0;
 
		da13 = 0;
 
		da21 = 0;
 
		da22 = 1;
 
		da23 = 0;
 
		da31 = 0;
 
		da32 = 0;
 
		da33 = 1; // 设置旋转矩阵为单位阵

	}

}
