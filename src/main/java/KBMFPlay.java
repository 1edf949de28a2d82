/*
 * Plays and edits a rectangular twisty puzzle, inside a browser applet, whose stickers can be
 * bound into larger blocks. init reads the applet parameters and fills the per-face offsets in
 * base. It must then call makepoint, makemian (which calls madekbxx) and makelunhuan in that order
 * before any move runs. Stickers live in moqiu and carry their own corner coordinates, while XCube
 * maps each grid slot to the sticker now in it. A layer turn rotates corners and permutes XCube
 * through the lh cycle tables; a whole-body turn changes only the view matrix da and the letter
 * map mianzhishi. Move strings from the script, Formula and initScript parameters become arrays
 * with bracket tables, played at once by doInitMove and zuogongshi or step by step by the animator
 * thread in run, which shares the animThread monitor with the event handlers.
 */
import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Path2D;

/**
 * Applet that draws and animates the puzzle, taking mouse, keyboard and checkbox input itself.
 * It builds the sticker, cut-plane and picking geometry for a box of MFlength × MFwidth ×
 * MFheight cells. The box is centred on the origin.
 * makelunhuan builds, for each of the six faces, the cell-number cycles that a turn of that face
 * permutes. It draws the puzzle with a double buffer and turns faces, layers or the whole body in
 * steps of 90/m_speedC degrees. The function keys switch between the animation, color editing and
 * binding states, and fill the text area with generated code.
 */
public final class KBMFPlay extends Applet implements Runnable,
		MouseListener, MouseMotionListener, KeyListener, ItemListener {

	// 文本框
	private TextArea tf;

	//显示文本框的标题
	private Label lb;



	/**
	 * Holds the three fill-mode checkboxes in one column; F9 shows it, and F2 and F8 hide it
	 * again.
	 */
	private Panel pl;

	/**
	 * Makes the three fill-mode checkboxes exclusive; itemStateChanged turns whichever one is on
	 * into tcfangshi 1, 2 or 3.
	 */
	private CheckboxGroup cbg = new CheckboxGroup();

	/**
	 * Starts selected, so the checkbox agrees with tcfangshi starting at 1.
	 */
	private Checkbox tcdk = new Checkbox("单块", cbg, true);

	private Checkbox tczm = new Checkbox("整面", cbg, false);

	private Checkbox tcqb = new Checkbox("全部", cbg, false);

	/**
	 * Row of sixteen swatches, one per entry of colors, placed under the title rows when color
	 * editing starts.
	 */
	private Panel colorpl;

	private CheckboxGroup colorbg = new CheckboxGroup();

	/**
	 * Swatch k stands for color number k, the value kept in a sticker's c field; init selects
	 * swatch 1 to match dqcolor.
	 */
	private Checkbox[] colorbox = new Checkbox[16];

	/**
	 * Panel with a label and the dqc canvas; itemStateChanged sets the canvas background to the
	 * chosen swatch color.
	 */
	private Panel dangqiancolorpl;

	private Canvas dqc = new Canvas();

	// 当前颜色
	private int dqcolor = 1;

	// 选色方式 1-单块 2-整面 3-全部
	private int tcfangshi = 1;

	//0 正常，1 涂色，其他 合并方块
	//0 --表示动画状态 1--表示颜色编辑状态 2--表示捆绑状态
	private int tczhuangtai = 0;

	/**
	 * F10 sets this to 0 when any slot holds a sticker other than its own (XCube[i] != i). Bind
	 * editing is entered only while it stays 1, because the editor treats storage indexes as grid
	 * positions.
	 */
	private int bindedit = 1;

	// 0 表示使用参数中的各面颜色，非0 表示使用编辑后的颜色
	private int tsflag = 0;

	/**
	 * Read from the coloredit parameter; F9 and F10 act only when it is 1.
	 */
	private int coloredit = 0;

	/**
	 * repaint and update draw only when this is 1. init sets it to 0 at its start and to 1 at its
	 * end, so paint requests made during setup are dropped.
	 */
	private int kxflag = 0; // 捆绑时面块是否可选中

	// 魔方区域尺寸
	// 画布宽度和高度
	// size of applet
	private int width; // 整个图形的宽，高

	/**
	 * After init, the height of the cube drawing area: the applet height minus the title rows
	 * (top), the button bar and the text rows under the cube.
	 */
	private int height;

	// 魔方区域顶端
	// 顶栏距离
	// offset for drawing
	// 文本框的标题的位置
	private int top; // 图形上边坐标

	//文本框隐藏后的标题的位置
	private int texttop;

	// 旋转矩阵
	//旋转矩阵M
	// 当前视角矩阵
	private double da11, da12, da13; // 实时旋转

	/**
	 * Rows two and three of the view matrix. dbh3 multiplies every model point by it before
	 * projection; x_, y_ and z_xuanzhuan premultiply it, MatrixM postmultiplies it, and clear
	 * restores it from the m_a copy.
	 */
	private double da21, da22, da23;

	private double da31, da32, da33;

	private double dda11, dda12, dda13; // 截面临时变量

	private double dda21, dda22, dda23;

	private double dda31, dda32, dda33;

	// 初始视角矩阵
	private double m_a11, m_a12, m_a13; // 截面最终旋转矩阵

	/**
	 * init copies the view matrix here after the starting tilt, the init moves and any scramble,
	 * so clear returns to that view.
	 */
	private double m_a21, m_a22, m_a23;

	private double m_a31, m_a32, m_a33;

	// 绕法矢旋转的矩阵
	private double sa11, sa12, sa13; // 投影变换

	/**
	 * Rotation about one face axis; MTurn builds it and MatrixM applies it to da. MTurn also uses
	 * the upper-left entries as scratch space before it writes their final values.
	 */
	private double sa21, sa22, sa23;

	private double sa31, sa32, sa33;

	// 投影系数
	private double factor_x, factor_y; // 投影因子

	/**
	 * zz0 = 4 is the eye distance in the perspective divide. init reuses xx0 and yy0 as the pixel
	 * centre of the drawing area, which dbh5x and dbh5y add after scaling.
	 */
	private double xx0, yy0, zz0; // 观察者位置

	//图形大小，中心位置
	private double xx1, yy1, zz1; // 投影面位置

	//大立方体长宽高
	private int MFlength; // 正多面体的长宽高

	/**
	 * init accepts 2 to 20 for each of the three dimensions and falls back to 3 otherwise.
	 */
	private int MFwidth;

	private int MFheight;

	// 魔方最大阶数
	private int maxlwh; // 正多面体平均边长

	// the stickers of all six faces
	// 模求
	//小面的集合
	// 魔球面集合
	//魔方各块的信息
	private Face[] moqiu; // 模球方块数组指针

	//各块信息的备份
	private Face[] moqiubf; // 模球方块数组备份指针

	// the cube sequence in space
	//小面的位置
	// 魔球块数组
	//实际显示数组
	// 各块的位置顺序
	private int[] XCube; // 拼图模型定义数组

	//位置顺序的备份
	private int[] XCubebf; // 拼图模型备份

	//各面格子编号的起始偏移
	// 魔球面基址数组
	//base[0] 下面起始块,base[6]块数
	//各面第一块的序号
	/**
	 * Start index in moqiu of each face's stickers. Face f owns rows * columns consecutive entries
	 * from base[f], laid out row by row as makemian and madekbxx both index them.
	 * base[1] to base[5] must be filled before makelunhuan runs. Faces 0, 5, 1 and 3 are stored as
	 * rows of MFlength cells; faces 2 and 4 as rows of MFwidth cells.
	 */
	private int[] base = new int[7]; // X模型的坐标基点位置

	// 界面基址数组
	private int[] jiemianbase = new int[7]; // 斜剖面模球满时的坐标基点

	//第i个面的旋转  个数4或2
	// 各面转动数, 2 时转 180 度
	//zhuandongshu[i] i面连续转动几次
	private int[] zhuandongshu = new int[6]; // 6个方向的整面转动数

	// the wideness of line
	// 魔球面边界线宽
	private int LineW;

	/**
	 * Point buffer that dbh1 and dbh2 read and write.
	 */
	private Point3d[] points; // 截面6边形的顶点

	//以法矢编号
	private MianXZ[] Mxz = new MianXZ[7]; // 7个面信息

	// 数组集合
	// 点集,实际显示小尖尖
	private Point3d[] dd = new Point3d[10]; // 6边形顶点和中心点坐标

	// 参考 dd
	private Point3d[] dc = new Point3d[10];

	private Point3d[] dt = new Point3d[10];

	private int[] xpoints = new int[10]; // 存储截面6边形顶点投影到屏幕上的坐标

	private int[] ypoints = new int[10];

	// the number of all stickers
	// 魔方总块数
	//总块数
	// 魔方块的总个数
	private int zkuaishu; // 总块数

	// 各面块数
	private int[] miankuaishu = new int[6]; // XYZ正面层块数数组

	// 各面可转动层数
	//可转层数
	private int[] kezhuanceng = new int[6]; // 靠近XYZ正面的层数

	// 当前转动层范围
	//当前转动的层，[0]初始层，[1]终止层+1
	private int[] zhuandongceng = new int[2]; // 转动层3个XYZ面之一和中间层1个XYZ面

	// 虚拟界面
	private Face[] jiemian; // 斜剖面上的小块

	// 信息显示
	// 表示鼠标所在面的面模块
	private Face[] mouseface; // 选中面信息

	/**
	 * For each face, thin strips along the box edges at each inner depth, which mouseClicked tests
	 * when a click misses the inner rectangle in mouseface. Entries 4i to 4i+3 belong to depth i+1
	 * and lie on the four neighbouring faces.
	 */
	private Face[][] mousebian; // 选中面块与之相邻面块中点坐标（4或6点）

	/**
	 * Strips per face: four for each layer from the second to the last but one, so 4*(n-2) with n
	 * the layer count along the face's axis, and 0 when n is 2.
	 */
	private int[] mousebiannum = new int[6]; // 选中面相邻

	private int[] zhongxinkuai = new int[6]; // 中心块

	// 前向面对面号
	private int[] duimianhao = new int[6]; // 中心块对面的面号

	private int[] lunhuanc; // 斜面上与中间块相邻的十字架

	/**
	 * Bind-editing state between the two clicks. djmian is the face of the first sticker, found as
	 * the last face whose base is not above its index; djweizhix and djweizhiy are its column and
	 * row.
	 */
	private int djmian; // 选中面号

	//顶点
	private int djweizhix; // 选中面位置坐标,横向

	private int djweizhiy; // 纵向

	//表格左下编号
	private int djhao;

	/**
	 * Face of the second click. The two clicks merge a rectangle only when this equals djmian;
	 * otherwise the second click becomes a new first click.
	 */
	private int djmian1; // 模球面块选中属性

	//顶点
	private int djweizhix1;

	private int djweizhiy1;

	private int djhao1;

	/**
	 * Column and row spans of the rectangle between the two clicked stickers, both ends included;
	 * clicks at columns 0 and 2 give djl = 3.
	 */
	private int djl; // 拖动转面过程中位移值

	private int djw;

	//空白块id
	//最大捆绑编号+1
	private int kbkyh; // 捆绑0面块不断移动时偏移原来点击坐标的刻度数

	//0 为没配置表格的点击事件，1为已经配置表格按住鼠标状态的点击事件
	private int dianjiflag = 0; // 0拖动未结束,1结束,2可以释放鼠标

	//各面每行块的个数
	private int[] kuan = new int[6]; // 模球的宽W和高H

	/**
	 * Rows per face. With kuan (stickers per row) it gives face f its kuan[f]*gao[f] stickers,
	 * stored row after row as makemian lays them out.
	 */
	private int[] gao = new int[6];

	// 是否显示魔球面小尖尖
	private int diraction = 1; // 对转动的反向控制 0反，1顺

	private int[] MQFlag; // 模球面块获取对模球定义数组的位置

	private double sina, cosa; // 当前方向的sina,cosa

	// previous mouse position when dragging
	private int prevx, prevy;

	/**
	 * Press position, which selectButton uses to find the button that was hit.
	 */
	private int lastX, lastY; // 鼠标键按下时的坐标

	private int lastDragX, lastDragY;

	// has applet been drawn yet?
	private boolean painted;

	/**
	 * Face letters. Indexes 0 to 5 are layer turns and 6 to 11, the lower-case letters, are
	 * whole-body turns; mianhao and doMove tell the two apart by this index.
	 */
	private static final String facename = "UFLBRDuflbrd"; // 各面的名称或对应字母

	/**
	 * A character's index here is a color number. Color parameters and sticker-color parameters
	 * are read digit by digit against this string, and the exporters write them back the same way.
	 */
	private static final String colorn = "0123456789abcdef"; // 颜色序号与各面颜色

	// 对应，
	// 序号9对应颜色就是colors[9]
	private static final String xuhao = "123456789abcdefghijk";

	// 面号映射
	private int[] mianzhishi = { 0, 1, 2, 3, 4, 5 }; // 赋初值时各面的置

	// 换关系

	//保存原始各面的面值
	private int[] m_mianzhishi = new int[6]; // 面的最终置换关系

	// 转动速度
	private int m_speedC = 8; // 速度时间片

	// 双缓冲绘图
	private Image ogg; // 球图

	//各面转动时格子编号的轮换表。
	// 各面轮换表
	private lunhuan[] lh; // 接口数据

	private static final String Title = "捆绑魔方演示  版本 1.2";

	private static final String zuozhe = "示例工作室  王某";

	/**
	 * Shown by paint in the third title row while tczhuangtai is 2.
	 */
	private static final String kunbangzhuangtai = "进入捆绑面块编辑状态";

	// 按钮条位置
	private int buttonBar;

	// 按钮条高度
	private int buttonHeight;

	// 按钮宽度
	private int buttonWidth;

	// state of on-screen buttons
	private boolean drawButtons = true;

	/**
	 * True from a press on a button until the release; mouseDragged ignores drags while it is set,
	 * so pressing a button does not also spin the cube.
	 */
	private boolean pushed;

	// 按钮状态
	private int buttonPressed = -1;

	/**
	 * Status-bar hints indexed by the button number from selectButton; mouseMoved replaces hint 3
	 * while no animation runs.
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

	/**
	 * Last hint passed to showStatus. mouseMoved compares by reference and calls showStatus only
	 * when the new hint is a different object.
	 */
	private String buttonDescription = "";

	// height of one line of text
	private int textHeight;

	/**
	 * Pixels kept under the cube for move text: one row when a script exists, a second row when
	 * formulas exist too, plus 2 pixels; 0 when there is no script.
	 */
	private int tishiHeight;

	/**
	 * Set when fonttype is present and not "0". drawString then draws the text in black at eight
	 * one-pixel offsets before drawing it in white on top.
	 */
	private boolean outlined = false;

	// formula lines per page
	private int lines;

	/**
	 * Page of the formula number list in the right strip; page p shows formulas from p*lines+1
	 * onward.
	 */
	private int gongshiye; // 公式总页数

	// 背景色
	private Color bgColor;

	/**
	 * Background of the text rows, from the bgColor2 parameter or else bgColor.
	 */
	private Color bgColor2;

	private Color hlColor;

	private Color buttonBgColor;

	private Color textColor;

	/**
	 * Scratch digits while a six-digit color parameter is read: hex[0]*16+hex[1] gives red, the
	 * next pair green, the last pair blue.
	 */
	private int[] hex = new int[6];

	// 为 0 时显示转动过程
	// when 0, every step is redrawn and followed by a short pause
	private int moveFlag = 0; // 0正常 1调整

	/**
	 * When set, drawMoveText and drawMoveFText fill the current move's box with hlColor; run
	 * clears it when playback stops at either end.
	 */
	private boolean hlflag; // 是否有面块被选中

	// 动作数
	private int MoveNum = 0;

	// 动作段数
	private int MoveDNum = 0; // 初始动画长度，含括号展开后的

	// 动作括号数
	private int MkuohaoNum = 0;

	// 动作
	private String[] Moves; // 有变化的参数公式

	// 说明
	private String[] Mshuoming;

	private int[] Mshuomingindex; // 特殊标注的序号

	// 标识
	private int[][] MoveBS; // 重复界定,统一长度为MoveDNum

	// 括号
	// bracket table: start, end, repeat count, remaining repeats
	private int[][] MoveKH; // 括号序号,统一长度为MoveDNum

	// 堆栈
	/**
	 * Fixed at 15 entries, one repeat count per nesting level of brackets.
	 * Stack of MoveKH indices of open groups, with Mtop at its top and -1 when empty; it holds at
	 * most 15.
	 * At most 15 brackets can be open at once; a deeper nesting overruns this stack.
	 */
	private int[] Mkuohaozhan = new int[15]; // 括号展开，各层重复次数，固定数

	// 能表示几个嵌套括号

	// 动作括号栈顶
	private int Mtop;

	// 初始序列操作参数

	// 初始动作数
	private int InitMoveNum;

	// 初始动作段数
	private int InitMoveDNum;

	// 初始动作括号数
	private int IMkuohaoNum;

	// 初始动作
	private String[] InitMoves;

	// 初始标识
	private int[][] InitMoveBS;

	// 初始括号
	private int[][] InitMoveKH;

	// 初始动作括号栈
	/**
	 * Same fixed 15 levels as Mkuohaozhan, kept for the initial sequence.
	 * Holds the indexes of open brackets; its size of 15 is the deepest nesting the initial moves
	 * can use.
	 */
	private int[] IMkuohaozhan = new int[15];

	// 初始动作括号栈顶
	private int IMtop;

	// 公式数
	private int FormulaNum; // 公式难度序号

	// 公式动作数
	private int FormulaMoves; // 公式统一长度序号，括号展开后

	// 公式括号数
	private int FkuohaoNum;

	// 公式动作
	private String[] Formula;

	// 公式说明
	private String[] Fshuoming;

	// 公式标识
	// per formula: first move index, first bracket index
	private int[][] FormulaBS;

	// 公式括号
	// bracket table: start, end, repeat count, remaining repeats
	private int[][] FormulaKH;

	// 公式括号栈
	// 堆栈
	private int[] Fkuohaozhan = new int[15];

	// 公式括号栈顶
	private int Ftop;

	// 主动作索引
	private int MoveIndex; // 演示步骤序号

	// 公式动作索引
	private int FormulaIndex; // 当前公式序号

	// 公式括号当前
	private int Fkhindex; // 复原公式括号指针序号

	// 主动作括号当前
	private int Mkhindex; // 当前演示步骤和括号展开指针序号，初始序列操作为总操

	// 作长度

	// 公式当前
	private int Fhao; // 公式编号

	// 主动作当前
	private int Mhao;

	//操作公式
	private String gongshi; // 公式的页码串

	//0 bu dayin 1 dayin
	private int DYgongshi; // 底页公式序号

	/**
	 * Length of Mtext when recording was switched on by a click on the first row of the right
	 * strip; on the next click, the text after this point becomes a new formula.
	 */
	private int GSoffset; // 变位序号

	//0 bushuru 1 shuru
	private int shuru; // 公式序号输入框的输入字符串

	/**
	 * Position in Mtext where the undo row takes back the entry ending there. It is set to Mtext's
	 * length when shuru goes from 0 to 1 on a formula click, and moves to that entry's start after
	 * each undo.
	 */
	private int moweiweizhi;

	/**
	 * Lower limit for that undo: xianshigongshiye shows the arrow, and the undo row acts, only
	 * while moweiweizhi is above it. A face or body turn made while shuru is 1 sets it to Mtext's
	 * length.
	 */
	private int chshiweizhi;

	// animation
	private boolean animating; // 是否正在动画
	/**
	 * Animator thread, and also the monitor used by every wait and notify between the event
	 * handlers and run.
	 */
	private Thread animThread = null;

	// 为 -1 时反向转动
	// 动作方向
	private int moveDir; // 转面方向，顺逆时或反转

	/**
	 * When set, run clears moveAnimated at the start of its first pass, so a step button plays one
	 * entry of the script or formula.
	 */
	private boolean moveOne; // 1单块，0正面层

	/**
	 * run keeps stepping while this is true; stopAnimation and reaching the end of the script
	 * clear it.
	 */
	private boolean moveAnimated; // 是否有转面动画

	private boolean dragging; // 是否拖动中

	private boolean mirrored;

	/**
	 * Set when a wait on animThread is interrupted; run's outer loop ends once it is true.
	 */
	private boolean interrupted; // 动画过程中插入停

	/**
	 * Set by stopAnimation for the length of its wait. A wake-up that finds it true makes run
	 * notify back and skip animating.
	 */
	private boolean restarted; // 一个步骤转面动画结束后启动下一个

	// 公式旋转
	private boolean doFormula; // 破解是否完成

	// 主动作结束
	//动画运行完flag
	private boolean endflag; // 复原时已经开始，不能再重来

	/**
	 * Set by a click that turns the cube. startAnimation then calls clear first, so playback
	 * starts from the initial state rather than from the hand-turned one.
	 */
	private boolean edited; // 魔方有人编辑过，包括手动编辑和动画中转面

	// 公式方向
	private boolean FormulaDir; // 公式单个方向的顺逆时方向，1顺时

	/**
	 * Set to 1 when a button press finishes without animating, and reset to 0 on every press.
	 * mouseReleased clears buttonPressed only when it is 1, so the button of a running animation
	 * stays drawn pressed until run ends.
	 */
	private int xianshi; // 输入公式和特殊标注显示区

	/**
	 * Set in run while a formula plays in the script's forward sense. After the formula ends, the
	 * next forward pass sees it and moves past the "[n]" entry instead of starting the formula
	 * again.
	 */
	private boolean Formulaend;

	/**
	 * Direction of the last play button: 1 forward, -1 backward. When a press asks for the other
	 * direction, startAnimation negates moveDir and adjusts the open bracket counters.
	 */
	private int olddir; // 转面方向备份

	private String xingxi; // 行3信息栏

	//操作过程序列文档
	private String Mtext; // 魔方公式串

	//初始序列
	private String initScript; // 初始序列内容串

	//生成Discuz代码
	private String Discuz;// 导出的论坛代码串

	//生成html代码
	private String html; // 导出的网页代码串

	//生成其他参数
	private String qtcs; // 导出的其他参数串

	//捆绑信息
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

	/**
	 * Names the exporters read back. shengchengdiscuz and shengchenghtml skip index 3 and write
	 * Formula from gongshi instead; shengchengqtcs keeps only indexes 4 to 8 and 10.
	 */
	private static final String[] paramsname = { "MFlength", "MFwidth",
			"MFheight", "Formula", "fonttype", "bgcolor", "butbgcolor",
			"hlcolor", "bgColor2", "locked", "colors", "Speed", "buttonbar",
			"diraction" };

	/**
	 * Sixteen RGB triples, one of which each sticker's c selects. The colors parameter can replace
	 * the first ones, and the swatches are built from this table after that happens.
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

	// 以面为序的轮幻
	private int[][] mianlh = { { 1, 2, 3, 4 }, // 所有面默认90度有4个相邻面，0面不动，中间

			{ 2, 0, 4, 5 }, { 3, 0, 1, 5 }, { 4, 0, 2, 5 }, { 1, 0, 3, 5 },

			{ 1, 4, 3, 2 }, };

	/**
	 * Sets up the fixed geometry before makemian runs: the axis vectors in Mxz, the eye and
	 * projection constants, and an identity view. init later overwrites xx0, yy0 and the scale
	 * factors with pixel values for the applet size.
	 */
	void makepoint() {
 
		for (int i = 0; i < 7; i++) {
 
			Mxz[i] = new MianXZ();
		}

		// Mxz[0] is the zero vector. Mxz[k+1] is the unit axis of face k, pointing along -z, -y,
		// -x, +y, +x and +z for faces 0 to 5; SpinM passes k+1 to MTurn.
		Mxz[0].Pt.x = 0;
 
		Mxz[0].Pt.y = 0;
 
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
 
		zz0 = 4; // 设置观察者眼睛的坐标

		factor_x = factor_y = 35;
 
		xx1 = 0;
 
		yy1 = 0;
 
		// zz1 shifts depth in the perspective divide, so the denominator is zz0 + z + 0.3.
		zz1 = 0.3; // 设置投影面的距离（让投影面在物体的正前方）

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

    /**
     * Builds every sticker in moqiu with XCube as the identity, the cut planes between layers
     * (jiemian), and the picking shapes (mouseface, mousebian). It needs base, kuan, gao, LineW,
     * maxlwh and zkuaishu already set by init, and reads the bind parameter through madekbxx.
     */
    void makemian() {
        int i, j, k;
        int faceFlag = 0;
        double left1, right1, up1, down1, front1, back1;
        double halfHeight;
        double lengthS, halfLength, halfWidth;
        double limitL;

        moqiu = new Face[zkuaishu];
        for (i = 0; i < zkuaishu; i++) {
            moqiu[i] = new Face();
        }
        XCube = new int[zkuaishu];
        for (i = 0; i < zkuaishu; i++) {
            XCube[i] = i;
        }

        // Scales the box so its space diagonal is 2, which keeps any shape inside the unit sphere;
        // lengthS ends up as one cell's edge. For 3x3x3 the diagonal is sqrt(27) = 5.196, the half
        // length 0.577 and the cell 0.385.
        lengthS = Math.sqrt(((MFlength) * (MFlength) + (MFwidth) * (MFwidth) + (MFheight)
                * (MFheight)));
        halfLength = (MFlength) / lengthS;
        halfWidth = (MFwidth) / lengthS;
        halfHeight = (MFheight) / lengthS;
        lengthS = 2.0 / lengthS;
        // Stickers sit limitL outside the box surface (0.008 with LineW 4), while the cut planes
        // and picking rectangles lie on the surface itself.
        limitL = 0.001 * 2.0 * LineW;

        // x runs along the length, y along the width and z along the height; face 0 lies at z =
        // front1 and face 5 at z = back1.
        left1 = -halfLength;
        right1 = halfLength;
        down1 = -halfWidth;
        up1 = halfWidth;
        front1 = -halfHeight;
        back1 = halfHeight;

        // Read once from the bind parameter, before any turn, while storage index n is still grid
        // position n.
        int mget[][] = madekbxx();

        for (faceFlag = 0; faceFlag < 6; faceFlag++) {
            switch (faceFlag) {
                // Face 0: row j runs down from up1 and column k runs right from left1. Each face's
                // corner order sets the winding that showmian's signed-area test relies on to
                // decide which stickers face the viewer.
                case 0: {
                    for (j = 0; j < MFwidth; j++)
                        for (k = 0; k < MFlength; k++) {
                            moqiu[base[faceFlag] + j * MFlength + k].sx = mget[base[faceFlag] + j
                                    * MFlength + k][0];
                            moqiu[base[faceFlag] + j * MFlength + k].kb = mget[base[faceFlag] + j
                                    * MFlength + k][3];
                            moqiu[base[faceFlag] + j * MFlength + k].c = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].mian = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].l = mget[base[faceFlag] + j
                                    * MFlength + k][1];
                            moqiu[base[faceFlag] + j * MFlength + k].w = mget[base[faceFlag] + j
                                    * MFlength + k][2];
                            moqiu[base[faceFlag] + j * MFlength + k].y = 0;
                            moqiu[base[faceFlag] + j * MFlength + k].p = new Point3d[4];
                            for (i = 0; i < 4; i++) {
                                moqiu[base[faceFlag] + j * MFlength + k].p[i] = new Point3d();
                            }

                            // The corners reach mget[..][1] cells along the row and mget[..][2]
                            // cells along the column. A bound group's first sticker therefore
                            // covers the whole group. The other stickers of the group keep a span
                            // of 1, but madekbxx marks them as not drawn.
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].x = left1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].y = up1 - j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].z = front1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].x = left1
                                    + (k + mget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].y = up1 - j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].z = front1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].x = left1
                                    + (k + mget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].y = up1
                                    - (j + mget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].z = front1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].x = left1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].y = up1
                                    - (j + mget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].z = front1
                                    - limitL;
                        }
                    break;
                }
                // Face 1 lies on the y = down1 side. Row j steps along +z from face 0 toward face
                // 5, so row i here is layer i of face 0.
                case 1: {
                    for (j = 0; j < MFheight; j++)
                        for (k = 0; k < MFlength; k++) {
                            moqiu[base[faceFlag] + j * MFlength + k].sx = mget[base[faceFlag] + j
                                    * MFlength + k][0];
                            moqiu[base[faceFlag] + j * MFlength + k].kb = mget[base[faceFlag] + j
                                    * MFlength + k][3];
                            moqiu[base[faceFlag] + j * MFlength + k].c = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].mian = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].l = mget[base[faceFlag] + j
                                    * MFlength + k][1];
                            moqiu[base[faceFlag] + j * MFlength + k].w = mget[base[faceFlag] + j
                                    * MFlength + k][2];
                            moqiu[base[faceFlag] + j * MFlength + k].y = 0;
                            moqiu[base[faceFlag] + j * MFlength + k].p = new Point3d[4];
                            for (i = 0; i < 4; i++) {
                                moqiu[base[faceFlag] + j * MFlength + k].p[i] = new Point3d();
                            }

                            moqiu[base[faceFlag] + j * MFlength + k].p[0].x = left1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].y = down1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].x = left1
                                    + (k + mget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].y = down1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].x = left1
                                    + (k + mget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].y = down1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].z = front1
                                    + (j + mget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].x = left1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].y = down1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].z = front1
                                    + (j + mget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                        }
                    break;
                }
                // Face 2, on the x = left1 side, has MFwidth stickers per row: column k runs down
                // y from up1 and row j runs along +z.
                case 2: {
                    for (j = 0; j < MFheight; j++)
                        for (k = 0; k < MFwidth; k++) {
                            moqiu[base[faceFlag] + j * MFwidth + k].sx = mget[base[faceFlag] + j
                                    * MFwidth + k][0];
                            moqiu[base[faceFlag] + j * MFwidth + k].kb = mget[base[faceFlag] + j
                                    * MFwidth + k][3];
                            moqiu[base[faceFlag] + j * MFwidth + k].c = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFwidth + k].mian = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFwidth + k].l = mget[base[faceFlag] + j
                                    * MFwidth + k][1];
                            moqiu[base[faceFlag] + j * MFwidth + k].w = mget[base[faceFlag] + j
                                    * MFwidth + k][2];
                            moqiu[base[faceFlag] + j * MFwidth + k].y = 0;
                            moqiu[base[faceFlag] + j * MFwidth + k].p = new Point3d[4];
                            for (i = 0; i < 4; i++) {
                                moqiu[base[faceFlag] + j * MFwidth + k].p[i] = new Point3d();
                            }

                            moqiu[base[faceFlag] + j * MFwidth + k].p[0].y = up1 - k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[0].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[0].x = left1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[1].y = up1
                                    - (k + mget[base[faceFlag] + j * MFwidth + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[1].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[1].x = left1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[2].y = up1
                                    - (k + mget[base[faceFlag] + j * MFwidth + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[2].z = front1
                                    + (j + mget[base[faceFlag] + j * MFwidth + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[2].x = left1
                                    - limitL;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[3].y = up1 - k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[3].z = front1
                                    + (j + mget[base[faceFlag] + j * MFwidth + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[3].x = left1
                                    - limitL;
                        }
                    break;
                }
                // Face 3, on the y = up1 side, runs its columns from right1 toward -x, the mirror
                // of face 1, so its corners still wind the outward way.
                case 3: {
                    for (j = 0; j < MFheight; j++)
                        for (k = 0; k < MFlength; k++) {
                            moqiu[base[faceFlag] + j * MFlength + k].sx = mget[base[faceFlag] + j
                                    * MFlength + k][0];
                            moqiu[base[faceFlag] + j * MFlength + k].kb = mget[base[faceFlag] + j
                                    * MFlength + k][3];
                            moqiu[base[faceFlag] + j * MFlength + k].c = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].mian = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].l = mget[base[faceFlag] + j
                                    * MFlength + k][1];
                            moqiu[base[faceFlag] + j * MFlength + k].w = mget[base[faceFlag] + j
                                    * MFlength + k][2];
                            moqiu[base[faceFlag] + j * MFlength + k].y = 0;
                            moqiu[base[faceFlag] + j * MFlength + k].p = new Point3d[4];
                            for (i = 0; i < 4; i++) {
                                moqiu[base[faceFlag] + j * MFlength + k].p[i] = new Point3d();
                            }

                            moqiu[base[faceFlag] + j * MFlength + k].p[0].x = right1 - k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].y = up1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].x = right1
                                    - (k + mget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].y = up1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].x = right1
                                    - (k + mget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].z = front1
                                    + (j + mget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].y = up1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].x = right1 - k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].z = front1
                                    + (j + mget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].y = up1
                                    + limitL;
                        }
                    break;
                }
                // Face 4, on the x = right1 side, runs its columns up from down1, the mirror of
                // face 2.
                case 4: {
                    for (j = 0; j < MFheight; j++)
                        for (k = 0; k < MFwidth; k++) {
                            moqiu[base[faceFlag] + j * MFwidth + k].sx = mget[base[faceFlag] + j
                                    * MFwidth + k][0];
                            moqiu[base[faceFlag] + j * MFwidth + k].kb = mget[base[faceFlag] + j
                                    * MFwidth + k][3];
                            moqiu[base[faceFlag] + j * MFwidth + k].c = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFwidth + k].mian = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFwidth + k].l = mget[base[faceFlag] + j
                                    * MFwidth + k][1];
                            moqiu[base[faceFlag] + j * MFwidth + k].w = mget[base[faceFlag] + j
                                    * MFwidth + k][2];
                            moqiu[base[faceFlag] + j * MFwidth + k].y = 0;
                            moqiu[base[faceFlag] + j * MFwidth + k].p = new Point3d[4];
                            for (i = 0; i < 4; i++) {
                                moqiu[base[faceFlag] + j * MFwidth + k].p[i] = new Point3d();
                            }

                            moqiu[base[faceFlag] + j * MFwidth + k].p[0].y = down1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[0].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[0].x = right1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[1].y = down1
                                    + (k + mget[base[faceFlag] + j * MFwidth + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[1].z = front1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[1].x = right1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[2].y = down1
                                    + (k + mget[base[faceFlag] + j * MFwidth + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[2].z = front1
                                    + (j + mget[base[faceFlag] + j * MFwidth + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[2].x = right1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[3].y = down1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[3].z = front1
                                    + (j + mget[base[faceFlag] + j * MFwidth + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFwidth + k].p[3].x = right1
                                    + limitL;
                        }
                    break;
                }
                // Face 5, at z = back1, has rows running up from down1, the mirror of face 0.
                case 5: {
                    for (j = 0; j < MFwidth; j++)
                        for (k = 0; k < MFlength; k++) {
                            moqiu[base[faceFlag] + j * MFlength + k].sx = mget[base[faceFlag] + j
                                    * MFlength + k][0];
                            moqiu[base[faceFlag] + j * MFlength + k].kb = mget[base[faceFlag] + j
                                    * MFlength + k][3];
                            moqiu[base[faceFlag] + j * MFlength + k].c = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].mian = faceFlag + 1;
                            moqiu[base[faceFlag] + j * MFlength + k].l = mget[base[faceFlag] + j
                                    * MFlength + k][1];
                            moqiu[base[faceFlag] + j * MFlength + k].w = mget[base[faceFlag] + j
                                    * MFlength + k][2];
                            moqiu[base[faceFlag] + j * MFlength + k].y = 0;
                            moqiu[base[faceFlag] + j * MFlength + k].p = new Point3d[4];
                            for (i = 0; i < 4; i++) {
                                moqiu[base[faceFlag] + j * MFlength + k].p[i] = new Point3d();
                            }

                            moqiu[base[faceFlag] + j * MFlength + k].p[0].x = left1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].y = down1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[0].z = back1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].x = left1
                                    + (k + mget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].y = down1 + j
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[1].z = back1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].x = left1
                                    + (k + mget[base[faceFlag] + j * MFlength + k][1])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].y = down1
                                    + (j + mget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[2].z = back1
                                    + limitL;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].x = left1 + k
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].y = down1
                                    + (j + mget[base[faceFlag] + j * MFlength + k][2])
                                    * lengthS;
                            moqiu[base[faceFlag] + j * MFlength + k].p[3].z = back1
                                    + limitL;
                        }
                    break;
                }
                default:
                    break;
            }
        }

        // planes between neighbouring layers
        int jiemianset;
        // Each inner boundary is stored twice, once in a group counted from each side; 3x3x3 gives
        // 2*(3+3+3-3) = 12 planes.
        jiemianset = 2 * (MFwidth + MFlength + MFheight - 3);
        jiemian = new Face[jiemianset];
        for (i = 0; i < jiemianset; i++) {
            jiemian[i] = new Face();
            jiemian[i].sx = 1;
            jiemian[i].kb = 0;
            jiemian[i].c = 0;
            jiemian[i].mian = 0;
            jiemian[i].l = 1;
            jiemian[i].w = 1;
            jiemian[i].y = 0;
            jiemian[i].p = new Point3d[4];
            for (j = 0; j < 4; j++) {
                jiemian[i].p[j] = new Point3d();
            }
        }
        // Group m holds the planes counted inward from face m, and jiemianbase[m]+i lies i+1 cells
        // from face m. The same plane in the opposite face's group, at
        // jiemianbase[duimianhao[m]+1]-c for depth c, winds the other way, so showmian draws
        // whichever copy faces the viewer. xianshimqb relies on this indexing.
        jiemianbase[0] = 0;
        jiemianbase[1] = jiemianbase[0] + MFheight - 1;
        jiemianbase[2] = jiemianbase[1] + MFwidth - 1;
        jiemianbase[3] = jiemianbase[2] + MFlength - 1;
        jiemianbase[4] = jiemianbase[3] + MFwidth - 1;
        jiemianbase[5] = jiemianbase[4] + MFlength - 1;
        jiemianbase[6] = jiemianbase[5] + MFheight - 1;
        for (i = 0; i < MFheight - 1; i++) {
            jiemian[jiemianbase[0] + i].p[0].x = left1;
            jiemian[jiemianbase[0] + i].p[0].y = up1;
            jiemian[jiemianbase[0] + i].p[0].z = front1 + (i + 1) * lengthS;
            jiemian[jiemianbase[0] + i].p[1].x = right1;
            jiemian[jiemianbase[0] + i].p[1].y = up1;
            jiemian[jiemianbase[0] + i].p[1].z = front1 + (i + 1) * lengthS;
            jiemian[jiemianbase[0] + i].p[2].x = right1;
            jiemian[jiemianbase[0] + i].p[2].y = down1;
            jiemian[jiemianbase[0] + i].p[2].z = front1 + (i + 1) * lengthS;
            jiemian[jiemianbase[0] + i].p[3].x = left1;
            jiemian[jiemianbase[0] + i].p[3].y = down1;
            jiemian[jiemianbase[0] + i].p[3].z = front1 + (i + 1) * lengthS;
        }
        for (i = 0; i < MFwidth - 1; i++) {
            jiemian[jiemianbase[1] + i].p[0].x = left1;
            jiemian[jiemianbase[1] + i].p[0].y = down1 + (i + 1) * lengthS;
            jiemian[jiemianbase[1] + i].p[0].z = front1;
            jiemian[jiemianbase[1] + i].p[1].x = right1;
            jiemian[jiemianbase[1] + i].p[1].y = down1 + (i + 1) * lengthS;
            jiemian[jiemianbase[1] + i].p[1].z = front1;
            jiemian[jiemianbase[1] + i].p[2].x = right1;
            jiemian[jiemianbase[1] + i].p[2].y = down1 + (i + 1) * lengthS;
            jiemian[jiemianbase[1] + i].p[2].z = back1;
            jiemian[jiemianbase[1] + i].p[3].x = left1;
            jiemian[jiemianbase[1] + i].p[3].y = down1 + (i + 1) * lengthS;
            jiemian[jiemianbase[1] + i].p[3].z = back1;
        }
        for (i = 0; i < MFlength - 1; i++) {
            jiemian[jiemianbase[2] + i].p[0].x = left1 + (i + 1) * lengthS;
            jiemian[jiemianbase[2] + i].p[0].y = up1;
            jiemian[jiemianbase[2] + i].p[0].z = front1;
            jiemian[jiemianbase[2] + i].p[1].x = left1 + (i + 1) * lengthS;
            jiemian[jiemianbase[2] + i].p[1].y = down1;
            jiemian[jiemianbase[2] + i].p[1].z = front1;
            jiemian[jiemianbase[2] + i].p[2].x = left1 + (i + 1) * lengthS;
            jiemian[jiemianbase[2] + i].p[2].y = down1;
            jiemian[jiemianbase[2] + i].p[2].z = back1;
            jiemian[jiemianbase[2] + i].p[3].x = left1 + (i + 1) * lengthS;
            jiemian[jiemianbase[2] + i].p[3].y = up1;
            jiemian[jiemianbase[2] + i].p[3].z = back1;
        }
        for (i = 0; i < MFwidth - 1; i++) {
            jiemian[jiemianbase[3] + i].p[0].x = right1;
            jiemian[jiemianbase[3] + i].p[0].y = up1 - (i + 1) * lengthS;
            jiemian[jiemianbase[3] + i].p[0].z = front1;
            jiemian[jiemianbase[3] + i].p[1].x = left1;
            jiemian[jiemianbase[3] + i].p[1].y = up1 - (i + 1) * lengthS;
            jiemian[jiemianbase[3] + i].p[1].z = front1;
            jiemian[jiemianbase[3] + i].p[2].x = left1;
            jiemian[jiemianbase[3] + i].p[2].y = up1 - (i + 1) * lengthS;
            jiemian[jiemianbase[3] + i].p[2].z = back1;
            jiemian[jiemianbase[3] + i].p[3].x = right1;
            jiemian[jiemianbase[3] + i].p[3].y = up1 - (i + 1) * lengthS;
            jiemian[jiemianbase[3] + i].p[3].z = back1;
        }
        for (i = 0; i < MFlength - 1; i++) {
            jiemian[jiemianbase[4] + i].p[0].x = right1 - (i + 1) * lengthS;
            jiemian[jiemianbase[4] + i].p[0].y = down1;
            jiemian[jiemianbase[4] + i].p[0].z = front1;
            jiemian[jiemianbase[4] + i].p[1].x = right1 - (i + 1) * lengthS;
            jiemian[jiemianbase[4] + i].p[1].y = up1;
            jiemian[jiemianbase[4] + i].p[1].z = front1;
            jiemian[jiemianbase[4] + i].p[2].x = right1 - (i + 1) * lengthS;
            jiemian[jiemianbase[4] + i].p[2].y = up1;
            jiemian[jiemianbase[4] + i].p[2].z = back1;
            jiemian[jiemianbase[4] + i].p[3].x = right1 - (i + 1) * lengthS;
            jiemian[jiemianbase[4] + i].p[3].y = down1;
            jiemian[jiemianbase[4] + i].p[3].z = back1;
        }
        for (i = 0; i < MFheight - 1; i++) {
            jiemian[jiemianbase[5] + i].p[0].x = left1;
            jiemian[jiemianbase[5] + i].p[0].y = down1;
            jiemian[jiemianbase[5] + i].p[0].z = back1 - (i + 1) * lengthS;
            jiemian[jiemianbase[5] + i].p[1].x = right1;
            jiemian[jiemianbase[5] + i].p[1].y = down1;
            jiemian[jiemianbase[5] + i].p[1].z = back1 - (i + 1) * lengthS;
            jiemian[jiemianbase[5] + i].p[2].x = right1;
            jiemian[jiemianbase[5] + i].p[2].y = up1;
            jiemian[jiemianbase[5] + i].p[2].z = back1 - (i + 1) * lengthS;
            jiemian[jiemianbase[5] + i].p[3].x = left1;
            jiemian[jiemianbase[5] + i].p[3].y = up1;
            jiemian[jiemianbase[5] + i].p[3].z = back1 - (i + 1) * lengthS;
        }

        // inner rectangle of each face and the strips around it, used for mouse picking
        double l1, w1, g1;
        // Half extents of each face's inner picking rectangle: one cell in from the edges, or half
        // the face when that side has fewer than 3 cells. With 3 cells the rectangle is the centre
        // cell, since 0.577 - 0.385 = 0.192 is half a cell.
        if (MFlength < 3) l1 = right1 / 2;
        else l1 = right1 - lengthS;
        if (MFwidth < 3) w1 = up1 / 2;
        else w1 = up1 - lengthS;
        if (MFheight < 3) g1 = back1 / 2;
        else g1 = back1 - lengthS;

        // One inner rectangle per face, lying on the face plane itself; a click inside it turns
        // the outer layer or layers. xianshimqb also tests its visibility to tell which side the
        // turning face is seen from.
        mouseface = new Face[6];
        for (faceFlag = 0; faceFlag < 6; faceFlag++) {
            mouseface[faceFlag] = new Face();
            mouseface[faceFlag].sx = 1;
            mouseface[faceFlag].kb = 0;
            mouseface[faceFlag].c = faceFlag + 1;
            mouseface[faceFlag].mian = faceFlag + 1;
            mouseface[faceFlag].l = 1;
            mouseface[faceFlag].w = 1;
            mouseface[faceFlag].y = 0;
            mouseface[faceFlag].p = new Point3d[4];
            for (i = 0; i < 4; i++) {
                mouseface[faceFlag].p[i] = new Point3d();
            }
            switch (faceFlag) {
                case 0: {
                    mouseface[faceFlag].p[0].x = -l1;
                    mouseface[faceFlag].p[0].y = w1;
                    mouseface[faceFlag].p[0].z = front1;
                    mouseface[faceFlag].p[1].x = l1;
                    mouseface[faceFlag].p[1].y = w1;
                    mouseface[faceFlag].p[1].z = front1;
                    mouseface[faceFlag].p[2].x = l1;
                    mouseface[faceFlag].p[2].y = -w1;
                    mouseface[faceFlag].p[2].z = front1;
                    mouseface[faceFlag].p[3].x = -l1;
                    mouseface[faceFlag].p[3].y = -w1;
                    mouseface[faceFlag].p[3].z = front1;
                }
                break;
                case 1: {
                    mouseface[faceFlag].p[0].x = -l1;
                    mouseface[faceFlag].p[0].y = down1;
                    mouseface[faceFlag].p[0].z = -g1;
                    mouseface[faceFlag].p[1].x = l1;
                    mouseface[faceFlag].p[1].y = down1;
                    mouseface[faceFlag].p[1].z = -g1;
                    mouseface[faceFlag].p[2].x = l1;
                    mouseface[faceFlag].p[2].y = down1;
                    mouseface[faceFlag].p[2].z = g1;
                    mouseface[faceFlag].p[3].x = -l1;
                    mouseface[faceFlag].p[3].y = down1;
                    mouseface[faceFlag].p[3].z = g1;
                }
                break;
                case 2: {
                    mouseface[faceFlag].p[0].x = left1;
                    mouseface[faceFlag].p[0].y = w1;
                    mouseface[faceFlag].p[0].z = -g1;
                    mouseface[faceFlag].p[1].x = left1;
                    mouseface[faceFlag].p[1].y = -w1;
                    mouseface[faceFlag].p[1].z = -g1;
                    mouseface[faceFlag].p[2].x = left1;
                    mouseface[faceFlag].p[2].y = -w1;
                    mouseface[faceFlag].p[2].z = g1;
                    mouseface[faceFlag].p[3].x = left1;
                    mouseface[faceFlag].p[3].y = w1;
                    mouseface[faceFlag].p[3].z = g1;
                }
                break;
                case 3: {
                    mouseface[faceFlag].p[0].x = l1;
                    mouseface[faceFlag].p[0].y = up1;
                    mouseface[faceFlag].p[0].z = -g1;
                    mouseface[faceFlag].p[1].x = -l1;
                    mouseface[faceFlag].p[1].y = up1;
                    mouseface[faceFlag].p[1].z = -g1;
                    mouseface[faceFlag].p[2].x = -l1;
                    mouseface[faceFlag].p[2].y = up1;
                    mouseface[faceFlag].p[2].z = g1;
                    mouseface[faceFlag].p[3].x = l1;
                    mouseface[faceFlag].p[3].y = up1;
                    mouseface[faceFlag].p[3].z = g1;
                }
                break;
                case 4: {
                    mouseface[faceFlag].p[0].x = right1;
                    mouseface[faceFlag].p[0].y = -w1;
                    mouseface[faceFlag].p[0].z = -g1;
                    mouseface[faceFlag].p[1].x = right1;
                    mouseface[faceFlag].p[1].y = w1;
                    mouseface[faceFlag].p[1].z = -g1;
                    mouseface[faceFlag].p[2].x = right1;
                    mouseface[faceFlag].p[2].y = w1;
                    mouseface[faceFlag].p[2].z = g1;
                    mouseface[faceFlag].p[3].x = right1;
                    mouseface[faceFlag].p[3].y = -w1;
                    mouseface[faceFlag].p[3].z = g1;
                }
                break;
                case 5: {
                    mouseface[faceFlag].p[0].x = -l1;
                    mouseface[faceFlag].p[0].y = -w1;
                    mouseface[faceFlag].p[0].z = back1;
                    mouseface[faceFlag].p[1].x = l1;
                    mouseface[faceFlag].p[1].y = -w1;
                    mouseface[faceFlag].p[1].z = back1;
                    mouseface[faceFlag].p[2].x = l1;
                    mouseface[faceFlag].p[2].y = w1;
                    mouseface[faceFlag].p[2].z = back1;
                    mouseface[faceFlag].p[3].x = -l1;
                    mouseface[faceFlag].p[3].y = w1;
                    mouseface[faceFlag].p[3].z = back1;
                }
                break;
                default:
                    break;
            }
        }

        mousebian = new Face[6][4 * maxlwh];
        for (faceFlag = 0; faceFlag < 6; faceFlag++) {
            // Layer count along the face's turn axis, less the outer layer and the last layer,
            // taken as strip groups; kezhuanceng uses the same dimensions.
            if (faceFlag == 0 || faceFlag == 5)
                mousebiannum[faceFlag] = MFheight - 2;
            if (faceFlag == 1 || faceFlag == 3)
                mousebiannum[faceFlag] = MFwidth - 2;
            if (faceFlag == 2 || faceFlag == 4)
                mousebiannum[faceFlag] = MFlength - 2;
            mousebiannum[faceFlag] *= 4;
            for (i = 0; i < mousebiannum[faceFlag] / 4; i++) {
                for (j = 0; j < 4; j++) {
                    mousebian[faceFlag][i * 4 + j] = new Face();
                    mousebian[faceFlag][i * 4 + j].sx = 1;
                    mousebian[faceFlag][i * 4 + j].kb = 0;
                    mousebian[faceFlag][i * 4 + j].c = faceFlag + 1;
                    mousebian[faceFlag][i * 4 + j].mian = faceFlag + 1;
                    mousebian[faceFlag][i * 4 + j].l = 1;
                    mousebian[faceFlag][i * 4 + j].w = 1;
                    mousebian[faceFlag][i * 4 + j].y = 0;
                    mousebian[faceFlag][i * 4 + j].p = new Point3d[4];
                    for (k = 0; k < 4; k++) {
                        mousebian[faceFlag][i * 4 + j].p[k] = new Point3d();
                    }
                }
            }
            // Strip i*4+j lies between depths i+1 and i+2 cells from the face, on one of the four
            // neighbouring faces, and covers the margin between the box edge and the inner
            // rectangle; mouseClicked maps strip index fdl to layer fdl/4+2.
            switch (faceFlag) {
                case 0:
                    for (i = 0; i < mousebiannum[faceFlag] / 4; i++) {
                        for (j = 0; j < 4; j++) {
                            mousebian[faceFlag][i * 4 + j].p[0].z = front1
                                    + (i + 2) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[1].z = front1
                                    + (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[2].z = front1
                                    + (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[3].z = front1
                                    + (i + 2) * lengthS;
                            switch (j) {
                                case 0:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = -l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = -l1;
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = down1;
                                    break;
                                case 1:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = w1;
                                    break;
                                case 2:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = l1;
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = up1;
                                    break;
                                case 3:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = -w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = -w1;
                                    break;
                            }
                        }
                    }
                    break;
                case 1:
                    for (i = 0; i < mousebiannum[faceFlag] / 4; i++) {
                        for (j = 0; j < 4; j++) {
                            mousebian[faceFlag][i * 4 + j].p[0].y = down1
                                    + (i + 2) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[1].y = down1
                                    + (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[2].y = down1
                                    + (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[3].y = down1
                                    + (i + 2) * lengthS;
                            switch (j) {
                                case 0:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = l1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = front1;
                                    break;
                                case 1:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = g1;
                                    break;
                                case 2:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = -l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = -l1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = back1;
                                    break;
                                case 3:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = -g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = -g1;
                                    break;
                            }
                        }
                    }
                    break;
                case 2:
                    for (i = 0; i < mousebiannum[faceFlag] / 4; i++) {
                        for (j = 0; j < 4; j++) {
                            mousebian[faceFlag][i * 4 + j].p[0].x = left1
                                    + (i + 2) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[1].x = left1
                                    + (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[2].x = left1
                                    + (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[3].x = left1
                                    + (i + 2) * lengthS;
                            switch (j) {
                                case 0:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = -w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = -w1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = front1;
                                    break;
                                case 1:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = g1;
                                    break;
                                case 2:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = w1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = back1;
                                    break;
                                case 3:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = -g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = -g1;
                                    break;
                            }
                        }
                    }
                    break;
                case 3:
                    for (i = 0; i < mousebiannum[faceFlag] / 4; i++) {
                        for (j = 0; j < 4; j++) {
                            mousebian[faceFlag][i * 4 + j].p[0].y = up1
                                    - (i + 2) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[1].y = up1
                                    - (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[2].y = up1
                                    - (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[3].y = up1
                                    - (i + 2) * lengthS;
                            switch (j) {
                                case 0:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = -l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = -l1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = front1;
                                    break;
                                case 1:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = g1;
                                    break;
                                case 2:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = l1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = back1;
                                    break;
                                case 3:
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = -g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = -g1;
                                    break;
                            }
                        }
                    }
                    break;
                case 4:
                    for (i = 0; i < mousebiannum[faceFlag] / 4; i++) {
                        for (j = 0; j < 4; j++) {
                            mousebian[faceFlag][i * 4 + j].p[0].x = right1
                                    - (i + 2) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[1].x = right1
                                    - (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[2].x = right1
                                    - (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[3].x = right1
                                    - (i + 2) * lengthS;
                            switch (j) {
                                case 0:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = w1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = front1;
                                    break;
                                case 1:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = g1;
                                    break;
                                case 2:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = -w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = -w1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = back1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = back1;
                                    break;
                                case 3:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[0].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[1].z = front1;
                                    mousebian[faceFlag][i * 4 + j].p[2].z = -g1;
                                    mousebian[faceFlag][i * 4 + j].p[3].z = -g1;
                                    break;
                            }
                        }
                    }
                    break;
                case 5:
                    for (i = 0; i < mousebiannum[faceFlag] / 4; i++) {
                        for (j = 0; j < 4; j++) {
                            mousebian[faceFlag][i * 4 + j].p[0].z = back1
                                    - (i + 2) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[1].z = back1
                                    - (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[2].z = back1
                                    - (i + 1) * lengthS;
                            mousebian[faceFlag][i * 4 + j].p[3].z = back1
                                    - (i + 2) * lengthS;
                            switch (j) {
                                case 0:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = l1;
                                    break;
                                case 1:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = w1;
                                    mousebian[faceFlag][i * 4 + j].p[0].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = right1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = right1;
                                    break;
                                case 2:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = up1;
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = -l1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = -l1;
                                    break;
                                case 3:
                                    mousebian[faceFlag][i * 4 + j].p[0].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[1].y = down1;
                                    mousebian[faceFlag][i * 4 + j].p[2].y = -w1;
                                    mousebian[faceFlag][i * 4 + j].p[3].y = -w1;
                                    mousebian[faceFlag][i * 4 + j].p[0].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[1].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[2].x = left1;
                                    mousebian[faceFlag][i * 4 + j].p[3].x = left1;
                                    break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Runs inside makemian, before any turn and before init applies the colors, and reads the same
     * bind text that shengchengkunbang writes. A group is accepted only if its corner and its far
     * corner both lie on the face; each accepted group takes the next number, starting from 1.
     */
    int[][] madekbxx() {
        /* mget[n][0]: 1 if the sticker is drawn (the first sticker of a bound group),
         * mget[n][1]: length, mget[n][2]: width, mget[n][3]: group number, 0 when not bound.
         * The "bind" parameter holds a face letter followed by groups of four digits:
         * column, row, extra length, extra width.
         */
        int[][] mget = new int[zkuaishu][4];
        int i;

        int[] kb = new int[4];
        int j;
        // Default for every sticker: drawn, one cell, not bound.
        for (i = 0; i < zkuaishu; i++) {
            mget[i][0] = 1;
            mget[i][1] = 1;
            mget[i][2] = 1;
            mget[i][3] = 0;
        }
        String s = getParameter("bind");
        int gno = 0;
        j = 0;
        int S1, S2;
        int face;
        if (!(s == null)) {
            face = 0;
            for (int h = 0; h < s.length(); h++) {
                // A face letter switches the face for the groups that follow; other characters,
                // such as ':', are skipped.
                S1 = "UFLBRD".indexOf(s.charAt(h));
                if (S1 >= 0) face = S1;

                // Digits are counted in xuhao, so '1' is 0 and 'a' is 9. Example: "U:2122;" on a
                // 3x3 face means column 1, row 0, one extra column and one extra row, so stickers
                // 1, 2, 4 and 5 form a group drawn as sticker 1.
                S2 = xuhao.indexOf(s.charAt(h));
                if (S2 >= 0) {
                    kb[j] = S2;
                    if (++j == 4) {
                        j = 0;
                        S1 = 1;
                        if (kb[0] >= kuan[face])
                            S1 = 0;
                        if (kb[1] >= gao[face])
                            S1 = 0;
                        if ((kb[0] + kb[2]) >= kuan[face])
                            S1 = 0;
                        if ((kb[1] + kb[3]) >= gao[face])
                            S1 = 0;
                        if (S1 == 1) {
                            // Index of the group's first sticker; rows lie kuan[face] apart in
                            // storage.
                            S1 = base[face] + kb[0] + kb[1] * kuan[face];
                            mget[S1][1] = kb[2] + 1;
                            mget[S1][2] = kb[3] + 1;
                            for (int h1 = 0; h1 < kb[3] + 1; h1++)
                                for (int h2 = 0; h2 < kb[2] + 1; h2++) {
                                    mget[S1 + h1 * kuan[face] + h2][0] = 0;
                                    mget[S1 + h1 * kuan[face] + h2][3] = gno + 1;
                                }
                            // The loop cleared the drawn flag of every sticker in the rectangle,
                            // so the first one is set back.
                            mget[S1][0] = 1;
                            gno++;
                        }
                    }
                }
                // ';' discards any partial group of digits.
                if (s.charAt(h) == ';')
                    j = 0;
            }
        }
        return (mget);
    }

	/**
	 * Builds lh[f], the slot cycles for turning face f. lunh starts with the cycles of the face's
	 * own stickers (lh[f].base[0] entries). Then, from lh[f].base[i] for each layer i, comes the
	 * ring of side stickers at that depth, 2*(a+b) entries for an a-by-b face. Cycles are four
	 * long when the face is square (zhuandongshu 4) and pairs otherwise, which is how lunhuancz
	 * and lunhuanczf read them.
	 */
	void makelunhuan() {
		int i, j, p;
		lh = new lunhuan[6];
 		for (i=0;i<6;i++) lh[i] = new lunhuan();
 		 // Total length: the face's stickers plus the rings of all layers. An odd count drops one
 		 // entry, the centre sticker that a turn leaves in place.
 		 p=MFlength*MFwidth+(MFlength+MFwidth)*2*MFheight;
		 if (p%2 !=0) p--;
		 lh[0].num=p;//环带一共包括几个。
		 lh[0].lunh = new int[p];
		 lh[0].base = new int[MFheight];//行一的基地向量，行二的加一排的格子数。
		 lh[0].base[0] = MFlength*MFwidth-MFlength*MFwidth%2;
		 for (i=1;i<MFheight;i++) lh[0].base[i] = lh[0].base[i-1] + 2*(MFlength+MFwidth);
		 // Square face: each 4-cycle is one cell and its images under quarter turns. For 3x3 the
		 // two cycles are 0,2,8,6 and 1,5,7,3, and the centre 4 is left out.
		 if (MFlength==MFwidth) {
		 	if (MFlength%2 == 1) {
		 		for (i=0;i<(MFlength-1)/2;i++) {
		 			for (j=0;j<(MFlength+1)/2;j++) {
		lh[0].lunh[(i*(MFlength+1)/2+j)*4] = i*MFlength+j;//行列的编号。
		lh[0].lunh[(i*(MFlength+1)/2+j)*4+1] = j*MFlength + MFlength -i-1;//前右 
		lh[0].lunh[(i*(MFlength+1)/2+j)*4+2] = (MFlength-i-1)*MFlength+MFlength-j-1;//后右 
		lh[0].lunh[(i*(MFlength+1)/2+j)*4+3] = (MFlength-j-1)*MFlength+i;//后左 
		 			}
		 		}
		 	} else {
		 		for (i=0;i<MFlength/2;i++) {
		 			for (j=0;j<MFlength/2;j++) {
		lh[0].lunh[(i*MFlength/2+j)*4] = i*MFlength+j;//行列的编号。
		lh[0].lunh[(i*MFlength/2+j)*4+1] = j*MFlength + MFlength -i-1;//前右 
		lh[0].lunh[(i*MFlength/2+j)*4+2] = (MFlength-i-1)*MFlength+MFlength-j-1;//后右 
		lh[0].lunh[(i*MFlength/2+j)*4+3] = (MFlength-j-1)*MFlength+i;//后左 
		 			}
		 		}
		 	}
		 } else {
		 	// Non-square face: pairs for the half turn, each cell (i,j) with its point reflection.
		 	// With odd width the middle row pairs its left half with its right half, and with odd
		 	// length as well its middle cell stays out.
		 	if (MFwidth%2==1) {
		 		for (i=0;i<(MFwidth-1)/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[0].lunh[(i*MFlength+j)*2] = i*MFlength+j;//左
		lh[0].lunh[(i*MFlength+j)*2+1] = (MFwidth-i-1)*MFlength+MFlength-j-1; 
		 			}
		 		for (j=0;j<MFlength/2;j++) {
		lh[0].lunh[((MFwidth-1)/2*MFlength+j)*2] = (MFwidth-1)/2*MFlength+j;
		lh[0].lunh[((MFwidth-1)/2*MFlength+j)*2+1] = (MFwidth-1)/2*MFlength+MFlength-j-1; 
		 		}
		 	} else {
		 		for (i=0;i<MFwidth/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[0].lunh[(i*MFlength+j)*2] = i*MFlength+j;//左
		lh[0].lunh[(i*MFlength+j)*2+1] = (MFwidth-i-1)*MFlength+MFlength-j-1; 
		 			}
		 	}
		 }
		 // Ring of layer i: the j-th sticker of row i on faces 1 to 4, whose rows all run away
		 // from face 0. A square face cycles the four; otherwise face 1 pairs with face 3 and face
		 // 2 with face 4, with all j of faces 1 and 3 first.
		 if (MFlength==MFwidth) 
		 	for (i=0;i<MFheight;i++) 
		 		for (j=0;j<MFlength;j++) {
		lh[0].lunh[lh[0].base[i]+j*4+0] = base[1]+i*MFlength+j;
		lh[0].lunh[lh[0].base[i]+j*4+1] = base[2]+i*MFlength+j;
		lh[0].lunh[lh[0].base[i]+j*4+2] = base[3]+i*MFlength+j;
		lh[0].lunh[lh[0].base[i]+j*4+3] = base[4]+i*MFlength+j;
		 		} 
		 else for (i=0;i<MFheight;i++) {
		 		for (j=0;j<MFlength;j++) {
		lh[0].lunh[lh[0].base[i]+j*2+0] = base[1]+i*MFlength+j;
		lh[0].lunh[lh[0].base[i]+j*2+1] = base[3]+i*MFlength+j;
		 		} 
		 		for (j=0;j<MFwidth;j++) {
		lh[0].lunh[lh[0].base[i]+MFlength*2+j*2+0] = base[2]+i*MFwidth+j;
		lh[0].lunh[lh[0].base[i]+MFlength*2+j*2+1] = base[4]+i*MFwidth+j;
		 		} 
		 } 
		 // Face 1 (y = down1): the same scheme over its L-by-H stickers, with layers counted along
		 // the width.
		 p=MFlength*MFheight+(MFlength+MFheight)*2*MFwidth;
		 if (p%2 !=0) p--;
		 lh[1].num=p;//环带一共包括几个。
		 lh[1].lunh = new int[p];
		 lh[1].base = new int[MFwidth];//行一的基地向量，行二的加一排的格子数。
		 lh[1].base[0] = MFlength*MFheight-MFlength*MFheight%2;
		 for (i=1;i<MFwidth;i++) lh[1].base[i] = lh[1].base[i-1] + 2*(MFlength+MFheight);
		 if (MFlength==MFheight) {
		 	if (MFlength%2 == 1) {
		 		for (i=0;i<(MFlength-1)/2;i++) 
		 			for (j=0;j<(MFlength+1)/2;j++) {
		lh[1].lunh[(i*(MFlength+1)/2+j)*4] = base[1]+i*MFlength+j;//行列的编号。
		lh[1].lunh[(i*(MFlength+1)/2+j)*4+1] = base[1]+j*MFlength + MFlength -i-1;
		lh[1].lunh[(i*(MFlength+1)/2+j)*4+2] = base[1]+(MFlength-i-1)*MFlength+MFlength-j-1;
		lh[1].lunh[(i*(MFlength+1)/2+j)*4+3] = base[1]+(MFlength-j-1)*MFlength+i;
	  		}
		 	} else {
		 		for (i=0;i<MFlength/2;i++) 
		 			for (j=0;j<MFlength/2;j++) {
		lh[1].lunh[(i*MFlength/2+j)*4] = base[1]+i*MFlength+j;//行列的编号。
		lh[1].lunh[(i*MFlength/2+j)*4+1] = base[1]+j*MFlength + MFlength -i-1;
		lh[1].lunh[(i*MFlength/2+j)*4+2] = base[1]+(MFlength-i-1)*MFlength+MFlength-j-1;
		lh[1].lunh[(i*MFlength/2+j)*4+3] = base[1]+(MFlength-j-1)*MFlength+i;
				}
		 	}
		 } else {
		 	if (MFheight%2==1) {
		 		for (i=0;i<(MFheight-1)/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[1].lunh[(i*MFlength+j)*2] = base[1]+i*MFlength+j;//左
		lh[1].lunh[(i*MFlength+j)*2+1] = base[1]+(MFheight-i-1)*MFlength+MFlength-j-1; 
		 			}
		 		for (j=0;j<MFlength/2;j++) {
		lh[1].lunh[((MFheight-1)/2*MFlength+j)*2] = base[1]+(MFheight-1)/2*MFlength+j;
		lh[1].lunh[((MFheight-1)/2*MFlength+j)*2+1] = base[1]+(MFheight-1)/2*MFlength+MFlength-j-1; 
		 		}
		 	} else {
		 		for (i=0;i<MFheight/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[1].lunh[(i*MFlength+j)*2] = base[1]+i*MFlength+j;//左
		lh[1].lunh[(i*MFlength+j)*2+1] = base[1]+(MFheight-i-1)*MFlength+MFlength-j-1; 
		 		}
		 	}
		 }
		 if (MFlength==MFheight) 
		 	for (i=0;i<MFwidth;i++) 
		 		for (j=0;j<MFlength;j++) {
		// Layer i of face 1 takes row MFwidth-1-i of face 0, while face 3 takes row i.
		// The two faces therefore sit on opposite ends of the width axis.
		lh[1].lunh[lh[1].base[i]+j*4+0] = base[0]+(MFwidth-1-i)*MFlength+j;
		lh[1].lunh[lh[1].base[i]+j*4+1] = base[4]+j*MFwidth+i;
		lh[1].lunh[lh[1].base[i]+j*4+2] = base[5]+i*MFlength+MFlength-1-j;
		lh[1].lunh[lh[1].base[i]+j*4+3] = base[2]+(MFheight-1-j)*MFwidth+MFwidth-1-i;
		 		} 
		 else for (i=0;i<MFwidth;i++) {
		 		for (j=0;j<MFlength;j++) {
		lh[1].lunh[lh[1].base[i]+j*2+0] = base[0]+(MFwidth-1-i)*MFlength+j;
		lh[1].lunh[lh[1].base[i]+j*2+1] = base[5]+i*MFlength+MFlength-1-j;
		 		} 
		 		for (j=0;j<MFheight;j++) {
		lh[1].lunh[lh[1].base[i]+MFlength*2+j*2+0] = base[2]+(MFheight-1-j)*MFwidth+MFwidth-1-i;
		lh[1].lunh[lh[1].base[i]+MFlength*2+j*2+1] = base[4]+j*MFwidth+i;
		 		} 
		 } 
		 // Face 2 (x = left1): W-by-H stickers with layers along the length; the ring takes column
		 // i of faces 0, 1 and 5 and the mirrored column of face 3.
		 p=MFwidth*MFheight+(MFwidth+MFheight)*2*MFlength;
		 if (p%2 !=0) p--;
		 lh[2].num=p;//环带一共包括几个。
		 lh[2].lunh = new int[p];
		 lh[2].base = new int[MFlength];//行一的基地向量，行二的加一排的格子数。
		 lh[2].base[0] = MFwidth*MFheight-MFwidth*MFheight%2;
		 for (i=1;i<MFlength;i++) lh[2].base[i] = lh[2].base[i-1] + 2*(MFwidth+MFheight);
		 if (MFwidth==MFheight) {
		 	if (MFwidth%2 == 1) {
		 		for (i=0;i<(MFwidth-1)/2;i++) 
		 			for (j=0;j<(MFwidth+1)/2;j++) {
		lh[2].lunh[(i*(MFwidth+1)/2+j)*4] = base[2]+i*MFwidth+j;//行列的编号。
		lh[2].lunh[(i*(MFwidth+1)/2+j)*4+1] = base[2]+j*MFwidth + MFwidth -i-1;
		lh[2].lunh[(i*(MFwidth+1)/2+j)*4+2] = base[2]+(MFwidth-i-1)*MFwidth+MFwidth-j-1;
		lh[2].lunh[(i*(MFwidth+1)/2+j)*4+3] = base[2]+(MFwidth-j-1)*MFwidth+i;
	  		}
		 	} else {
		 		for (i=0;i<MFwidth/2;i++) 
		 			for (j=0;j<MFwidth/2;j++) {
		lh[2].lunh[(i*MFwidth/2+j)*4] = base[2]+i*MFwidth+j;//行列的编号。
		lh[2].lunh[(i*MFwidth/2+j)*4+1] = base[2]+j*MFwidth + MFwidth -i-1;
		lh[2].lunh[(i*MFwidth/2+j)*4+2] = base[2]+(MFwidth-i-1)*MFwidth+MFwidth-j-1;
		lh[2].lunh[(i*MFwidth/2+j)*4+3] = base[2]+(MFwidth-j-1)*MFwidth+i;
				}
		 	}
		 } else {
		 	if (MFheight%2==1) {
		 		for (i=0;i<(MFheight-1)/2;i++) 
		 			for (j=0;j<MFwidth;j++) {
		lh[2].lunh[(i*MFwidth+j)*2] = base[2]+i*MFwidth+j;//左
		lh[2].lunh[(i*MFwidth+j)*2+1] = base[2]+(MFheight-i-1)*MFwidth+MFwidth-j-1; 
		 			}
		 		for (j=0;j<MFwidth/2;j++) {
		lh[2].lunh[((MFheight-1)/2*MFwidth+j)*2] = base[2]+(MFheight-1)/2*MFwidth+j;
		lh[2].lunh[((MFheight-1)/2*MFwidth+j)*2+1] = base[2]+(MFheight-1)/2*MFwidth+MFwidth-j-1; 
		 		}
		 	} else {
		 		for (i=0;i<MFheight/2;i++) 
		 			for (j=0;j<MFwidth;j++) {
		lh[2].lunh[(i*MFwidth+j)*2] = base[2]+i*MFwidth+j;//左
		lh[2].lunh[(i*MFwidth+j)*2+1] = base[2]+(MFheight-i-1)*MFwidth+MFwidth-j-1; 
		 		}
		 	}
		 }
		 if (MFheight==MFwidth) 
		 	for (i=0;i<MFlength;i++) 
		 		for (j=0;j<MFwidth;j++) {
		lh[2].lunh[lh[2].base[i]+j*4+0] = base[0]+j*MFlength+i;
		lh[2].lunh[lh[2].base[i]+j*4+1] = base[1]+j*MFlength+i;
		lh[2].lunh[lh[2].base[i]+j*4+2] = base[5]+j*MFlength+i;
		lh[2].lunh[lh[2].base[i]+j*4+3] = base[3]+(MFheight-j-1)*MFlength+MFlength-1-i;
		 		} 
		 else for (i=0;i<MFlength;i++) {
		 		for (j=0;j<MFwidth;j++) {
		lh[2].lunh[lh[2].base[i]+j*2+0] = base[0]+j*MFlength+i;
		lh[2].lunh[lh[2].base[i]+j*2+1] = base[5]+j*MFlength+i;
		 		} 
		 		for (j=0;j<MFheight;j++) {
		lh[2].lunh[lh[2].base[i]+MFwidth*2+j*2+0] = base[1]+j*MFlength+i;
		lh[2].lunh[lh[2].base[i]+MFwidth*2+j*2+1] = base[3]+(MFheight-j-1)*MFlength+MFlength-1-i;
		 		} 
		 } 
		 // Face 3 (y = up1): the mirror of face 1; its ring reads face 0's rows from the far end
		 // and visits faces 0, 2, 5 and 4.
		 p=MFlength*MFheight+(MFlength+MFheight)*2*MFwidth;
		 if (p%2 !=0) p--;
		 lh[3].num=p;//环带一共包括几个。
		 lh[3].lunh = new int[p];
		 lh[3].base = new int[MFwidth];//行一的基地向量，行二的加一排的格子数。
		 lh[3].base[0] = MFlength*MFheight-MFlength*MFheight%2;
		 for (i=1;i<MFwidth;i++) lh[3].base[i] = lh[3].base[i-1] + 2*(MFlength+MFheight);
		 if (MFlength==MFheight) {
		 	if (MFlength%2 == 1) {
		 		for (i=0;i<(MFlength-1)/2;i++) 
		 			for (j=0;j<(MFlength+1)/2;j++) {
		lh[3].lunh[(i*(MFlength+1)/2+j)*4] = base[3]+i*MFlength+j;//行列的编号。
		lh[3].lunh[(i*(MFlength+1)/2+j)*4+1] = base[3]+j*MFlength + MFlength -i-1;
		lh[3].lunh[(i*(MFlength+1)/2+j)*4+2] = base[3]+(MFlength-i-1)*MFlength+MFlength-j-1;
		lh[3].lunh[(i*(MFlength+1)/2+j)*4+3] = base[3]+(MFlength-j-1)*MFlength+i;
	  		}
		 	} else {
		 		for (i=0;i<MFlength/2;i++) 
		 			for (j=0;j<MFlength/2;j++) {
		lh[3].lunh[(i*MFlength/2+j)*4] = base[3]+i*MFlength+j;//行列的编号。
		lh[3].lunh[(i*MFlength/2+j)*4+1] = base[3]+j*MFlength + MFlength -i-1;
		lh[3].lunh[(i*MFlength/2+j)*4+2] = base[3]+(MFlength-i-1)*MFlength+MFlength-j-1;
		lh[3].lunh[(i*MFlength/2+j)*4+3] = base[3]+(MFlength-j-1)*MFlength+i;
				}
		 	}
		 } else {
		 	if (MFheight%2==1) {
		 		for (i=0;i<(MFheight-1)/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[3].lunh[(i*MFlength+j)*2] = base[3]+i*MFlength+j;//左
		lh[3].lunh[(i*MFlength+j)*2+1] = base[3]+(MFheight-i-1)*MFlength+MFlength-j-1; 
		 			}
		 		for (j=0;j<MFlength/2;j++) {
		lh[3].lunh[((MFheight-1)/2*MFlength+j)*2] = base[3]+(MFheight-1)/2*MFlength+j;
		lh[3].lunh[((MFheight-1)/2*MFlength+j)*2+1] = base[3]+(MFheight-1)/2*MFlength+MFlength-j-1; 
		 		}
		 	} else {
		 		for (i=0;i<MFheight/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[3].lunh[(i*MFlength+j)*2] = base[3]+i*MFlength+j;//左
		lh[3].lunh[(i*MFlength+j)*2+1] = base[3]+(MFheight-i-1)*MFlength+MFlength-j-1; 
		 		}
		 	}
		 }
		 
		 if (MFlength==MFheight) 
		 	for (i=0;i<MFwidth;i++) 
		 		for (j=0;j<MFlength;j++) {
		lh[3].lunh[lh[3].base[i]+j*4+0] = base[0]+i*MFlength+MFlength-1-j;
		lh[3].lunh[lh[3].base[i]+j*4+1] = base[2]+j*MFwidth+i;
		lh[3].lunh[lh[3].base[i]+j*4+2] = base[5]+(MFwidth-1-i)*MFlength+j;
		lh[3].lunh[lh[3].base[i]+j*4+3] = base[4]+(MFlength-1-j)*MFwidth+MFwidth-1-i;
		 		} 
		 else for (i=0;i<MFwidth;i++) {
		 		for (j=0;j<MFlength;j++) {
		lh[3].lunh[lh[3].base[i]+j*2+0] = base[0]+i*MFlength+MFlength-1-j;
		lh[3].lunh[lh[3].base[i]+j*2+1] = base[5]+(MFwidth-1-i)*MFlength+j;
		 		} 
		 		for (j=0;j<MFheight;j++) {
		lh[3].lunh[lh[3].base[i]+MFlength*2+j*2+0] = base[2]+j*MFwidth+i;
		lh[3].lunh[lh[3].base[i]+MFlength*2+j*2+1] = base[4]+(MFheight-1-j)*MFwidth+MFwidth-1-i;
		 		} 
		 } 
		 // Face 4 (x = right1): the mirror of face 2; its ring runs over faces 0, 3, 5 and 1.
		 p=MFwidth*MFheight+(MFwidth+MFheight)*2*MFlength;
		 if (p%2 !=0) p--;
		 lh[4].num=p;//环带一共包括几个。
		 lh[4].lunh = new int[p];
		 lh[4].base = new int[MFlength];//行一的基地向量，行二的加一排的格子数。
		 lh[4].base[0] = MFwidth*MFheight-MFwidth*MFheight%2;
		 for (i=1;i<MFlength;i++) lh[4].base[i] = lh[4].base[i-1] + 2*(MFwidth+MFheight);
		 if (MFwidth==MFheight) {
		 	if (MFwidth%2 == 1) {
		 		for (i=0;i<(MFwidth-1)/2;i++) 
		 			for (j=0;j<(MFwidth+1)/2;j++) {
		lh[4].lunh[(i*(MFwidth+1)/2+j)*4] = base[4]+i*MFwidth+j;//行列的编号。
		lh[4].lunh[(i*(MFwidth+1)/2+j)*4+1] = base[4]+j*MFwidth + MFwidth -i-1;
		lh[4].lunh[(i*(MFwidth+1)/2+j)*4+2] = base[4]+(MFwidth-i-1)*MFwidth+MFwidth-j-1;
		lh[4].lunh[(i*(MFwidth+1)/2+j)*4+3] = base[4]+(MFwidth-j-1)*MFwidth+i;
	  		}
		 	} else {
		 		for (i=0;i<MFwidth/2;i++) 
		 			for (j=0;j<MFwidth/2;j++) {
		lh[4].lunh[(i*MFwidth/2+j)*4] = base[4]+i*MFwidth+j;//行列的编号。
		lh[4].lunh[(i*MFwidth/2+j)*4+1] = base[4]+j*MFwidth + MFwidth -i-1;
		lh[4].lunh[(i*MFwidth/2+j)*4+2] = base[4]+(MFwidth-i-1)*MFwidth+MFwidth-j-1;
		lh[4].lunh[(i*MFwidth/2+j)*4+3] = base[4]+(MFwidth-j-1)*MFwidth+i;
				}
		 	}
		 } else {
		 	if (MFheight%2==1) {
		 		for (i=0;i<(MFheight-1)/2;i++) 
		 			for (j=0;j<MFwidth;j++) {
		lh[4].lunh[(i*MFwidth+j)*2] = base[4]+i*MFwidth+j;//左
		lh[4].lunh[(i*MFwidth+j)*2+1] = base[4]+(MFheight-i-1)*MFwidth+MFwidth-j-1; 
		 			}
		 		for (j=0;j<MFwidth/2;j++) {
		lh[4].lunh[((MFheight-1)/2*MFwidth+j)*2] = base[4]+(MFheight-1)/2*MFwidth+j;
		lh[4].lunh[((MFheight-1)/2*MFwidth+j)*2+1] = base[4]+(MFheight-1)/2*MFwidth+MFwidth-j-1; 
		 		}
		 	} else {
		 		for (i=0;i<MFheight/2;i++) 
		 			for (j=0;j<MFwidth;j++) {
		lh[4].lunh[(i*MFwidth+j)*2] = base[4]+i*MFwidth+j;//左
		lh[4].lunh[(i*MFwidth+j)*2+1] = base[4]+(MFheight-i-1)*MFwidth+MFwidth-j-1; 
		 		}
		 	}
		 }
		 if (MFheight==MFwidth) 
		 	for (i=0;i<MFlength;i++) 
		 		for (j=0;j<MFwidth;j++) {
		lh[4].lunh[lh[4].base[i]+j*4+0] = base[0]+(MFwidth-1-j)*MFlength+MFlength-1-i;
		lh[4].lunh[lh[4].base[i]+j*4+1] = base[3]+j*MFlength+i;
		lh[4].lunh[lh[4].base[i]+j*4+2] = base[5]+(MFwidth-1-j)*MFlength+MFlength-1-i;
		lh[4].lunh[lh[4].base[i]+j*4+3] = base[1]+(MFheight-j-1)*MFlength+MFlength-1-i;
		 		} 
		 else for (i=0;i<MFlength;i++) {
		 		for (j=0;j<MFwidth;j++) {
		lh[4].lunh[lh[4].base[i]+j*2+0] = base[0]+(MFwidth-1-j)*MFlength+MFlength-1-i;
		lh[4].lunh[lh[4].base[i]+j*2+1] = base[5]+(MFwidth-1-j)*MFlength+MFlength-1-i;
		 		} 
		 		for (j=0;j<MFheight;j++) {
		lh[4].lunh[lh[4].base[i]+MFwidth*2+j*2+0] = base[1]+(MFheight-j-1)*MFlength+MFlength-1-i;
		lh[4].lunh[lh[4].base[i]+MFwidth*2+j*2+1] = base[3]+j*MFlength+i;
		 		} 
		 } 
		 // Face 5 (z = back1): like face 0, but its layer i is row MFheight-1-i of the side faces,
		 // and they come in the order 1, 4, 3, 2, so a turn of the same sign runs the other way
		 // round the axis.
		 p=MFlength*MFwidth+(MFlength+MFwidth)*2*MFheight;
		 if (p%2 !=0) p--;
		 lh[5].num=p;//环带一共包括几个。
		 lh[5].lunh = new int[p];
		 lh[5].base = new int[MFheight];//行一的基地向量，行二的加一排的格子数。
		 lh[5].base[0] = MFlength*MFwidth-MFlength*MFwidth%2;
		 for (i=1;i<MFheight;i++) lh[5].base[i] = lh[5].base[i-1] + 2*(MFlength+MFwidth);
		 if (MFlength==MFwidth) {
		 	if (MFlength%2 == 1) {
		 		for (i=0;i<(MFlength-1)/2;i++) {
		 			for (j=0;j<(MFlength+1)/2;j++) {
		lh[5].lunh[(i*(MFlength+1)/2+j)*4] = base[5]+i*MFlength+j;//行列的编号。
		lh[5].lunh[(i*(MFlength+1)/2+j)*4+1] = base[5]+j*MFlength + MFlength -i-1;//前右 
		lh[5].lunh[(i*(MFlength+1)/2+j)*4+2] = base[5]+(MFlength-i-1)*MFlength+MFlength-j-1;//后右 
		lh[5].lunh[(i*(MFlength+1)/2+j)*4+3] = base[5]+(MFlength-j-1)*MFlength+i;//后左 
		 			}
		 		}
		 	} else {
		 		for (i=0;i<MFlength/2;i++) {
		 			for (j=0;j<MFlength/2;j++) {
		lh[5].lunh[(i*MFlength/2+j)*4] = base[5]+i*MFlength+j;//行列的编号。
		lh[5].lunh[(i*MFlength/2+j)*4+1] = base[5]+j*MFlength + MFlength -i-1;//前右 
		lh[5].lunh[(i*MFlength/2+j)*4+2] = base[5]+(MFlength-i-1)*MFlength+MFlength-j-1;//后右 
		lh[5].lunh[(i*MFlength/2+j)*4+3] = base[5]+(MFlength-j-1)*MFlength+i;//后左 
		 			}
		 		}
		 	}
		 } else {
		 	if (MFwidth%2==1) {
		 		for (i=0;i<(MFwidth-1)/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[5].lunh[(i*MFlength+j)*2] = base[5]+i*MFlength+j;//左
		lh[5].lunh[(i*MFlength+j)*2+1] = base[5]+(MFwidth-i-1)*MFlength+MFlength-j-1; 
		 			}
		 		for (j=0;j<MFlength/2;j++) {
		lh[5].lunh[((MFwidth-1)/2*MFlength+j)*2] = base[5]+(MFwidth-1)/2*MFlength+j;
		lh[5].lunh[((MFwidth-1)/2*MFlength+j)*2+1] = base[5]+(MFwidth-1)/2*MFlength+MFlength-j-1; 
		 		}
		 	} else {
		 		for (i=0;i<MFwidth/2;i++) 
		 			for (j=0;j<MFlength;j++) {
		lh[5].lunh[(i*MFlength+j)*2] = base[5]+i*MFlength+j;//左
		lh[5].lunh[(i*MFlength+j)*2+1] = base[5]+(MFwidth-i-1)*MFlength+MFlength-j-1; 
		 		}
		 	}
		 }

		 if (MFlength==MFwidth) 
		 	for (i=0;i<MFheight;i++) 
		 		for (j=0;j<MFlength;j++) {
		lh[5].lunh[lh[5].base[i]+j*4+0] = base[1]+(MFheight-1-i)*MFlength+j;
		lh[5].lunh[lh[5].base[i]+j*4+1] = base[4]+(MFheight-1-i)*MFwidth+j;
		lh[5].lunh[lh[5].base[i]+j*4+2] = base[3]+(MFheight-1-i)*MFlength+j;
		lh[5].lunh[lh[5].base[i]+j*4+3] = base[2]+(MFheight-1-i)*MFwidth+j;
		 		} 
		 else for (i=0;i<MFheight;i++) {
		 		for (j=0;j<MFlength;j++) {
		lh[5].lunh[lh[5].base[i]+j*2+0] = base[1]+(MFheight-1-i)*MFlength+j;
		lh[5].lunh[lh[5].base[i]+j*2+1] = base[3]+(MFheight-1-i)*MFlength+j;
		 		} 
		 		for (j=0;j<MFwidth;j++) {
		lh[5].lunh[lh[5].base[i]+MFlength*2+j*2+0] = base[4]+(MFheight-1-i)*MFwidth+j;
		lh[5].lunh[lh[5].base[i]+MFlength*2+j*2+1] = base[2]+(MFheight-1-i)*MFwidth+j;
		 		} 
		 } 
	}
	
	/**
	 * Appends every lh table to Mtext as text, a header line per face followed by the slot
	 * numbers, so it changes the recorded move text that F3 and the exporters show.
	 */
	void shuchulh() {
		for(int i=0; i<6; ++i) {
			Mtext += "面"+i+"\n";
			for(int j=0; j<lh[i].num; ++j)
				Mtext += " "+lh[i].lunh[j];
			Mtext += "\n";
		}
	}
	
	/**
	 * Returns a new point and leaves p unchanged: a rotation by a degrees in the plane chosen by
	 * zhenShu. Opposite faces share a plane with the two coordinates swapped (0 and 5 in xy, 1 and
	 * 3 in zx, 2 and 4 in yz), so the same a turns them opposite ways. Example: with a = 90, case
	 * 0 takes (1,0,0) to (0,1,0) and case 5 takes it to (0,-1,0).
	 */
	Point3d DianZhuanDong(Point3d p, int zhenShu, double a) {
		// 图形面 zhenShu 沿方向 旋转 a
		double sina = Math.sin(a*Math.PI/180);
		double cosa = Math.cos(a*Math.PI/180);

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
	 * Returns a new Face with turned corners and the other fields copied. Callers store it back
	 * into moqiu or jiemian, so each call adds a to the angle already there.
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
	 * Only layer boundaries above 0 are checked; layer == 0 always returns true. Compares each slot
	 * of the block between base[layer-1] and base[layer] with the slot at the same offset in the block
	 * starting at base[layer]. Any nonzero kb shared by a matching pair makes the result false.
	 */
	boolean IsFenKai(int f, int layer) {
		boolean b = true;
		if (layer > 0)
			for (int i = 0; i < lh[f].base[layer]-lh[f].base[layer-1]; ++i)
				if (moqiu[XCube[lh[f].lunh[lh[f].base[layer-1]+i]]].kb!=0)
				if (moqiu[XCube[lh[f].lunh[lh[f].base[layer-1]+i]]].kb
						== moqiu[XCube[lh[f].lunh[lh[f].base[layer]+i]]].kb)
					b = false;
		return b;
	}

	/**
	 * Tests both boundaries of the range [zhuandongceng[0], zhuandongceng[1]) with IsFenKai, so a
	 * turn is allowed only if no bound group crosses either one. The upper value is the first
	 * layer that is not turned.
	 */
	boolean IsZhuandong(int f) {
		boolean b = true;
		if (!IsFenKai(f, zhuandongceng[0])) b = false;
		if (!IsFenKai(f, zhuandongceng[1])) b = false;
		return b;
	}

	/**
	 * Premultiplies the view matrix by a rotation about the screen x axis, so the box turns about
	 * that axis as it is seen now; the model itself is untouched. At 90 degrees, row 2 becomes the
	 * old row 3 and row 3 becomes minus the old row 2.
	 */
	void x_xuanzhuan(double xja) {
		// 以x为轴 转动 xja 角(角度制)        
		double sina = Math.sin(xja*Math.PI/180);
		double cosa = Math.cos(xja*Math.PI/180);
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

	/**
	 * Same for the screen y axis: rows 1 and 3 mix, and row 2 keeps its value, so it is not
	 * reassigned.
	 */
	void y_xuanzhuan(double yja) {
		// 以y为轴 转动 角 a (角度制)        
		double sina = Math.sin(yja*Math.PI/180);
		double cosa = Math.cos(yja*Math.PI/180);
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

	/**
	 * Same for the screen z axis: rows 1 and 2 mix.
	 */
	void z_xuanzhuan(double zja) {
		// 以z为轴 转动 角 a (角度制)        
		double sina = Math.sin(zja*Math.PI/180);
		double cosa = Math.cos(zja*Math.PI/180);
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
	 * Permutes XCube along the cycles in lh[i] for layers zhuandongceng[0] up to, not including,
	 * zhuandongceng[1]; starting from layer 0 also takes in the face's own cycles at the start of
	 * lunh. In each cycle a slot takes the sticker from the next slot, so for cycle 0,2,8,6 slot 0
	 * gets slot 2's sticker, 2 gets 8's, 8 gets 6's and 6 gets 0's. One call is a quarter turn on
	 * 4-cycles or a half turn on pairs.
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
	 * Inverse of lunhuancz: each slot takes the sticker from the previous slot in its cycle.
	 * Swapping a pair is its own inverse, so the pair branch is the same as there.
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
	 * Turns points[source] about the z axis by the angle held in the sina and cosa fields, writing
	 * the result to points[target].
	 */
	void dbh1(int target, int source) {
		points[target].z = points[source].z;
		points[target].x = points[source].x*cosa + points[source].y*sina;
		points[target].y = -points[source].x*sina + points[source].y*cosa;
	}

	/**
	 * points[target] = da times points[source]. target and source must be different entries, since
	 * x is overwritten before y and z are read.
	 */
	void dbh2(int target, int source) {
		points[target].x = points[source].x * da11 + points[source].y * da12
				+ points[source].z * da13;
		points[target].y = points[source].x * da21 + points[source].y * da22
				+ points[source].z * da23;
		points[target].z = points[source].x * da31 + points[source].y * da32
				+ points[source].z * da33;
	}

	/**
	 * The view transform used for every drawn and picked point: target = da times source. target
	 * must not be the same object as source.
	 */
	void dbh3(Point3d target, Point3d source) {
		target.x = source.x * da11 + source.y * da12 + source.z * da13;
		target.y = source.x * da21 + source.y * da22 + source.z * da23;
		target.z = source.x * da31 + source.y * da32 + source.z * da33;
	}

	/**
	 * Like dbh1 but on single points, with the same rule about target and source.
	 */
	void dbh4(Point3d target, Point3d source) {
		target.z = source.z;
		target.x = source.x * cosa + source.y * sina;
		target.y = -source.x * sina + source.y * cosa;
	}

	/**
	 * Perspective projection to a pixel column: t = (x+xx1)*zz0/(zz0+z+zz1), then xx0 +
	 * factor_x*t. Because the turned box stays about inside the unit sphere, the divisor stays
	 * near 3.3 to 5.3. Example: x = 0.5 and z = 0 give t = 2/4.3 = 0.465, so with factor_x at 200
	 * the point lands 93 pixels right of centre.
	 */
	int dbh5x(Point3d p) {
		double t;
		double ax;
		ax = p.x + xx1;
		t = ax * zz0 / (zz0 + (p.z + zz1));
		return (int) (xx0 + factor_x * t);
	}
	/**
	 * Unrounded version, used by the signed-area tests in showmian and Isxianshi.
	 */
	double dbh5xx(Point3d p) {
		double t;
		double ax = p.x + xx1;
		t = ax * zz0 / (zz0 + (p.z + zz1));
		return xx0 + factor_x * t;
	}

	/**
	 * Pixel row. The sign is flipped because screen rows grow downward, so +y appears higher on
	 * screen.
	 */
	int dbh5y(Point3d p) {
		double t;
		double ay;
		ay = p.y + yy1;
		t = ay * zz0 / (zz0 + (p.z + zz1));
		return (int) (yy0 - factor_y * t);
	}
	double dbh5yy(Point3d p) {
		double t;
		double ay = p.y + yy1;
		t = ay * zz0 / (zz0 + (p.z + zz1));
		return yy0 - factor_y * t;
	}

	/**
	 * Applies the sa matrix to a point.
	 */
	void dbh7(Point3d target, Point3d source) {
		target.x = source.x * sa11 + source.y * sa12 + source.z * sa13;
		target.y = source.x * sa21 + source.y * sa22 + source.z * sa23;
		target.z = source.x * sa31 + source.y * sa32 + source.z * sa33;
	}
	
	/**
	 * Builds sa as the rotation by a degrees about the axis Mxz[zx]. mj is an orthonormal frame
	 * whose third row is the unit axis; the code rotates the first two coordinates in that frame
	 * and maps back, so sa = mj^T * R(a) * mj.
	 */
	void MTurn(int zx, double a) {//绕移位法矢旋转 a
		double r1 = Mxz[zx].Pt.y*Mxz[zx].Pt.y + Mxz[zx].Pt.z*Mxz[zx].Pt.z;
		double r2 = Math.sqrt(r1 + Mxz[zx].Pt.x*Mxz[zx].Pt.x);//|MN|数
		r1 = Math.sqrt(r1);//|MA|数
		// r1 is the axis length outside x. When it is 0 the axis is along x and mj cannot be
		// formed, so the else branch writes an x-axis rotation directly, taking the sign from the
		// axis direction.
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
			sa11 = Math.cos(a*Math.PI/180);
			sa12 = Math.sin(a*Math.PI/180);
			sa21 = -Math.sin(a*Math.PI/180);
			sa22 = Math.cos(a*Math.PI/180);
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
			sa22 = Math.cos(a*Math.PI/180);
			sa33 = Math.cos(a*Math.PI/180);
			sa11 = 1;
			sa12 = sa13 = 0;
			sa21 = sa31 = 0;
			if (Mxz[zx].Pt.x > 0) {
				sa23 = Math.sin(a*Math.PI/180);
				sa32 = -Math.sin(a*Math.PI/180);
			} else {
				sa23 = -Math.sin(a*Math.PI/180);
				sa32 = Math.sin(a*Math.PI/180);
			}
		}
	}

	/**
	 * Postmultiplies the view by sa (da = da * sa), so the turn happens about an axis fixed in the
	 * model rather than on the screen; SpinM calls it m_speedC times with one step's matrix.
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
	 * Relabels faces after a whole-body turn. mianzhishi maps a letter index to the physical face
	 * that letter now means, and this shifts the four entries around face i's axis, listed in
	 * mianlh[i], by one step. From the identity map, qlunhuancz(0) gives 0,2,3,4,1,5.
	 */
	void qlunhuancz(int i) {
		int k = mianzhishi[mianlh[i][0]];
		mianzhishi[mianlh[i][0]] = mianzhishi[mianlh[i][1]];
		mianzhishi[mianlh[i][1]] = mianzhishi[mianlh[i][2]];
		mianzhishi[mianlh[i][2]] = mianzhishi[mianlh[i][3]];
		mianzhishi[mianlh[i][3]] = k;
	}
	/**
	 * The opposite step: from the identity map, qlunhuanczf(0) gives 0,4,1,2,3,5.
	 */
	void qlunhuanczf(int i) {
		int k = mianzhishi[mianlh[i][0]];
		mianzhishi[mianlh[i][0]] = mianzhishi[mianlh[i][3]];
		mianzhishi[mianlh[i][3]] = mianzhishi[mianlh[i][2]];
		mianzhishi[mianlh[i][2]] = mianzhishi[mianlh[i][1]];
		mianzhishi[mianlh[i][1]] = k;

	}

	// 小尖尖坐标
	private static final double[] xzx = { 0, -0.2, -0.2, 0, 0.2, 0.2, 0 };
	/**
	 * Together with xzx, seven points of the direction mark, in cell units across (xzx) and along
	 * (xzy) the sticker, measured from its centre. showmian joins them with two cubic curves, and
	 * the first and last points coincide.
	 */
	private static final double[] xzy = { -0.2, 0, 0.3, 0.1, 0.3, 0, -0.2 };


// -- 状态参数 ------

	void showmian(Graphics2D g2d,Face q){
		//面显示, g2d 画笔, q 要显示的面
		int i;
		int j;
		int k;
		boolean F=false;
		// sx <= 0 marks a sticker that is not drawn: the members of a bound group after the first.
		if (q.sx<=0) return;
		// y = 0 means normal shading; bind editing sets y to 1 on the selected sticker, which is
		// then drawn brighter.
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
			// Normal of the transformed sticker, from edges p0->p1 and p1->p2. After normalising,
			// xx = nx + ny - nz acts as a brightness term for light from a fixed direction.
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
			// Twice the signed area of the projected triangle p0, p1, p2. Only stickers with
			// positive area are drawn, which hides the far side of the box without any depth
			// sorting.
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
				// Shaded color: 0.8*c + 20 - 12*xx per channel, capped at 255 and packed as red,
				// green and blue in one int. For (240,0,0) with xx = 0 this gives (212,20,20).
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
					// Selected sticker: channels raised by 1.2 and 1.5, then capped.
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
				// pm and pn are one cell's edge vectors along the length and width: the sides
				// divided by the spans l and w, so the mark keeps cell size on a bound sticker. p0
				// below works out to (p1+p3)/2, the centre.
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
					// Each mark point is the centre plus xzx cells along pm and xzy cells along
					// pn, still in model space; dbh3 transforms it next.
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
				
				// The mark uses the inverted sticker color, 255 - c per channel, with the same
				// shading.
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
	 * Repeats showmian's test without drawing: true when sx > 0 and the projected p0, p1, p2 wind
	 * the facing way. Picking and xianshimqb's draw order use it.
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
	 * Deep copy with new corner points, so later in-place edits of a moqiu entry's corners, such
	 * as those bind editing makes, leave backups unchanged.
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

	/**
	 * Draws a still frame. It clears the offscreen image, draws every sticker that faces the
	 * viewer and the right-strip controls, then copies the image to y = top. The image is created
	 * once, at width by height.
	 */
	void xianshimq(Graphics g){
//		显示魔方图形
		int j;
		if(ogg==null) ogg=createImage(width,height); 
		Graphics g_ogg=ogg.getGraphics();
		g_ogg.setClip(0, 0, width,height);
		g_ogg.setColor(bgColor);
		g_ogg.fillRect(0, 0, width, height);
		Graphics2D g2d = (Graphics2D) g_ogg;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				RenderingHints.VALUE_ANTIALIAS_ON);
		// Stickers are drawn in storage order; each sticker's corners travel with it, so no slot
		// lookup is needed here.
		for(j=0;j<zkuaishu;j++){
				showmian(g2d,moqiu[j]);
		}
		xianshigongshiye(g_ogg);
		g_ogg.dispose();
		g.setClip(0, top, width, height);
		g.drawImage(ogg, 0, top, null);
	}

	/**
	 * Draws one frame of face t (1 to 6) turning d more degrees. It rotates the corners of the
	 * moving stickers and of the cut planes at the slab's two ends and leaves them turned, so s
	 * calls of d add up to the full turn. mm then splits the slots into three passes drawn back to
	 * front, with cut planes between them that close the open slab boundaries.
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
			// When layer 0 is in the range, the face's own stickers turn too; the rings from
			// lh[m].base[c0] to lh[m].base[c1] hold the side stickers of the turning layers.
			for(j=0;j<miankuaishu[m];j++){
				moqiu[XCube[base[m]+j]] = 
					ZhuanDong(moqiu[XCube[base[m]+j]],m,d);
			}
		}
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
		// The plane at the slab's inner end, taken from the opposite face's group, turns with the
		// slab, and the plane from face m's group at c0 (above) turns when c0 > 0. Their copies in
		// the other group stay with the still part.
		jiemian[jiemianbase[duimianhao[m]+1]-zhuandongceng[1]] = 
			ZhuanDong(jiemian[jiemianbase[duimianhao[m]+1]-zhuandongceng[1]],m,d);
// 按面 t 是否可见, 标记各块的绘制顺序
			if( Isxianshi(mouseface[m])){
				// Turning face toward the viewer: the rest of the body (0) is drawn first, then
				// the slab (1), then the layers between face m and the slab (2), which are
				// nearest.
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
				// Turning face away from the viewer: the order flips, so the layers between face m
				// and the slab (0) come first and the rest of the body (2) comes last.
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
			  // Pass 0; the cut plane drawn after it closes the still part on the side toward the
			  // slab.
			  if(mm[j] == 0) showmian(g2d,moqiu[XCube[j]]);
			}
// ----------------显示虚拟界面
			if(Isxianshi(mouseface[m]))
				showmian(g2d,jiemian[jiemianbase[m]+zhuandongceng[1]-1]);
			else
				if(zhuandongceng[0] > 0)
				showmian(g2d,jiemian[jiemianbase[duimianhao[m]+1]-zhuandongceng[0]]);
			// Pass 1, the slab; the plane drawn after it turns with the slab and closes it toward
			// the part drawn last.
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
			// Pass 2, the part nearest the viewer.
			for(j=0;j<zkuaishu;j++){
				  if(mm[j] > 1) showmian(g2d,moqiu[XCube[j]]);
			}
		xianshigongshiye(g_ogg);
		g_ogg.dispose();
 		g.setClip(0, top, width, height);
		g.drawImage(ogg, 0, top, null);
	}

	/**
	 * SpinX, SpinY and SpinZ turn the view about the screen axes; mouseDragged and init call them.
	 */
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
	/**
	 * Whole-body turn about the axis of face kk%6: 0 to 5 turn by -90 degrees and 6 to 11 by +90,
	 * in m_speedC steps that apply one MTurn matrix through MatrixM. Only the view and the letter
	 * map change; XCube and the sticker corners do not. Frames are drawn only while moveFlag is 0
	 * and painted is set, and t picks the letter cycle.
	 */
	void SpinM(int kk,int t){
//		魔球整体转动, kk 转的面 (0-5 与 6-11 方向相反), t 轮换所用的面号
		Graphics g=getGraphics();
		int m,k;
		double d;
		if(kk < 12){
			if(kk > 5){
				m=1;
				k=kk-6;
			}
			else {
				m=0;
				k=kk;
			}
			d=90.0/m_speedC;
			if(m==0) d=-d;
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
						Thread.sleep(20);
					}catch(InterruptedException e){}
				}
			}
			// kk 6 to 11 relabel with qlunhuancz and 0 to 5 with qlunhuanczf, matching the sign of
			// the turn.
			if(m==1) qlunhuancz(t);
			else qlunhuanczf(t);
		}
		g.dispose();
	}
	
	
	/**
	 * Turns layers zhuandongceng[0] to zhuandongceng[1]-1 of face t%6, which callers set first: 0
	 * to 5 by a negative angle with lunhuanczf, 6 to 11 by a positive one with lunhuancz.
	 * Animated, it draws s frames of 90/m_speedC degrees 20 ms apart; with m_speedC at 8 that is 8
	 * frames of 11.25 degrees, or 16 frames for a face with zhuandongshu 2, which turns 180
	 * degrees.
	 */
	void Turn(int t){
// 魔方转动  t 转动面 0-5 为 A, 6-11 为 A'
// zhuandongshu 为 2 时转 180 度
		int m,k,j,t0;
		double d=90.0/this.m_speedC;
		int s=this.m_speedC;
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
			// moveFlag 0 animates through xianshimqb; otherwise the stickers are rotated through
			// the whole angle at once without drawing, as happens for init moves, scrambles and
			// the end button.
			if(moveFlag==0){
				for(j=1;j<=s;j++){
					xianshimqb(g,m+1,d);
				try{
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
			// After the corners comes the slot permutation, which records the rotated stickers in
			// their new slots.
			if(t>5) lunhuancz(m);
			else lunhuanczf(m);
		}
		g.dispose();
	}
	
	/**
	 * Runs one move string such as "U;", "R';", "F2;", "2U;", "13U;", or a whole-body move such as
	 * "u;". The letter goes through mianzhishi, so it means the face now in that position. A turn
	 * blocked by IsZhuandong is skipped.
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
		// Default range: the outer layer only.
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
			// Layer prefix: one xuhao digit followed by the face letter picks that single layer,
			// so "2U;" gives [1,2); two digits pick a span, so "13U;" gives [0,3). Without a
			// prefix, the letter itself is at t and the range stays [0,1).
			j=xuhao.indexOf(strmove.charAt(t));
			if(j>=0){
				zcen2=j;
				t++;
				fcen=xuhao.indexOf(strmove.charAt(t));
				if(fcen<0){
					zcen1=0;
					fcen=facename.indexOf(strmove.charAt(t));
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
				fcen=facename.indexOf(strmove.charAt(t));
				if(fcen == m){
					zcen1=1;
					zcen2=0;
				}
			}
			// The prefix is used only if it names a non-empty range below the face's layer count.
			t1 = mianzhishi[m];
			// 是否设置转动层数
			if(zcen2<zcen1 && zcen1 < kezhuanceng[t1])
				{
					zhuandongceng[0]=zcen2;
					zhuandongceng[1]=zcen1;
				}
		}
		// t pointed at the face letter; the suffix follows it.
		t = t+1;
		if(t<strmove.length()){
			if(strmove.charAt(t)=='\''){
				t1=t1+6;
				t++;
			}
		}
		// Backward playback inverts each move by swapping the ranges 0 to 5 and 6 to 11.
		if(moveDir==-1){	// 反向执行时转动方向取反
			if(t1>5) t1=t1-6;
			 else t1=t1+6;
		}
		if(t<strmove.length()){
			// "2" runs the move twice; on a face with zhuandongshu 2 each Turn is already 180
			// degrees.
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
	 * Counts the occurrences of aa in ss; the parsers size their arrays with this count.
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
	
	/**
	 * The only endings mianhao accepts after a face letter.
	 */
	private final static String hfhz[] = 
		{";","';","2;"}; 
	/**
	 * Finds the face letter and returns its facename index (0 to 11), or -1. The letter may be at
	 * position 0, 1 or 2, but only if everything after it is exactly one of hfhz; after a prefix
	 * only upper-case letters count. "2U';" returns 0, "u2;" returns 6, and "U" without ';'
	 * returns -1.
	 */
	int mianhao(String strmove){
		int j;
		int k,m;
		k=strmove.length();
		m=0;
		if(k>1){
			j=facename.indexOf(strmove.charAt(m));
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
			j=facename.indexOf(strmove.charAt(m));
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
			j=facename.indexOf(strmove.charAt(m));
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

	/**
	 * Checks a move before the parsers keep it. Whole-body moves pass; otherwise the prefix must
	 * give a layer range with y1 < temp < maxlwh. On a 3x3x3, "2U;" gives 1 < 2 and passes, while
	 * "3U;" gives temp 3, fails 3 < 3, and is dropped. doMove checks the range again against the
	 * face's own layer count.
	 */
	boolean hefa(String x) { // 检查动作是否合法
		int x1 = 0;
		int y1 = 0;
		int temp = 1;
		int l = mianhao(x);
		if (l > 5)
			return true;
		if (l < 0)
			return false;
		y1 = xuhao.indexOf(x.charAt(x1));
		if (y1 >= 0) {
			x1++;
			temp = xuhao.indexOf(x.charAt(x1));
			if (temp < 0 && facename.indexOf(x.charAt(x1)) == l)
				temp = y1 + 1;

		} else {
			if (facename.indexOf(x.charAt(x1)) == l) {
				y1 = 0;
				temp = 1;

			}

		}

		if (y1 < temp && temp < maxlwh)
			return true;
		return false;
	}

	/**
	 * Parses the Formula parameter: formulas separated by '&', each optionally starting with
	 * {description}; moves end with ';', '(' opens a bracket and ')n' closes the latest open one
	 * with repeat n. FormulaBS[k] holds the first move and first bracket of formula k, with a
	 * closing entry after the last formula. Example: "{a}U;R;&{b}(F;)2" gives two formulas, moves
	 * 0-1 and move 2, and one bracket [2,3) repeated 2 times.
	 */
	void getFormula(String x) { // 解析公式
		// Formula is reallocated only when the text contains a ';'.
		int shuliang = zifugeshu(x, ';');
		if (shuliang != 0)
			Formula = new String[shuliang + 1];
		shuliang = zifugeshu(x, '&');
		FormulaBS = new int[shuliang + 2][2];
		Fshuoming = new String[shuliang + 2];
		shuliang = zifugeshu(x, '(');
		FormulaKH = new int[shuliang + 2][4];
		// An end of -1 marks a bracket as still open, which the ')' handling searches for, and
		// keeps unused rows from matching any move index.
		for (int j = 0; j < shuliang + 2; j++) {
			FormulaKH[j][0] = -1;
			FormulaKH[j][1] = -1;

		}

		FormulaNum = 0;
		FormulaMoves = 0;
		FkuohaoNum = 0;
		// 公式数， 公示动作数，公式括号数

		int zhuangtai = 0; // 状态
		int ptr = 0; // 指针
		int ptr2;
		FormulaBS[0][0] = 0;
		FormulaBS[0][1] = 0;
		while (ptr < x.length()) {
			int x1 = ptr;
			if (zhuangtai == 0) { // 说明
				while (ptr < x.length() && x.charAt(ptr) == ' ')
					ptr++;
				if (ptr < x.length() && x.charAt(ptr) == '{') {
					ptr++;
					ptr2 = x.indexOf('}', ptr);
					if (ptr2 != -1) {
						Fshuoming[FormulaNum] = x.substring(ptr, ptr2);
						ptr = ptr2 + 1;

					} else
						Fshuoming[FormulaNum] = "";
				} else
					Fshuoming[FormulaNum] = "";
				zhuangtai = 1; // write formula moves

			}
			while (ptr < x.length() && x.charAt(ptr) == ' ')
				ptr++;
			// A bracket starts at the number of moves read so far.
			while (ptr < x.length() && x.charAt(ptr) == '(') {
				FormulaKH[FkuohaoNum][0] = FormulaMoves;
				FormulaKH[FkuohaoNum][1] = -1;
				FkuohaoNum++;
				ptr++;

			}
			while (ptr < x.length() && x.charAt(ptr) == ' ')
				ptr++;
			// Here a ')' without digits stores repeat 0, whereas getMoves stores at least 1.
			if (ptr < x.length() && x.charAt(ptr) == ')') {
				if (++ptr < x.length()) {
					int temp = 0;
					while (ptr < x.length() && x.charAt(ptr) >= '0'
							&& x.charAt(ptr) <= '9')
						temp = temp * 10 + x.charAt(ptr++) - '0';
					for (int j = FkuohaoNum - 1; j >= 0; j--) {
						if (FormulaKH[j][1] == -1) {
							FormulaKH[j][1] = FormulaMoves;
							FormulaKH[j][2] = temp;
							break;

						}

					}
					if (ptr < x.length() && x.charAt(ptr) == ';')
						ptr++;

				}
			} else {
				while (ptr < x.length() && x.charAt(ptr) == ' ')
					ptr++;
				// '&' closes the current formula and expects a new description.
				if (ptr < x.length() && x.charAt(ptr) == '&') {
					FormulaNum++;
					FormulaBS[FormulaNum][0] = FormulaMoves;
					FormulaBS[FormulaNum][1] = FkuohaoNum;
					ptr++;
					zhuangtai = 0; // write shuoming

				} else {
					while (ptr < x.length() && x.charAt(ptr) == ' ')
						ptr++;
					// The move runs through the next ';'; hefa drops invalid ones.
					ptr2 = x.indexOf(';', ptr);
					if (ptr2 != -1) {
						String x2 = x.substring(ptr, ptr2 + 1);
						ptr = ptr2 + 1;
						if (hefa(x2))
							Formula[FormulaMoves++] = x2;

					}
					// If this pass consumed nothing, one character is skipped so the loop always
					// advances.
					if (x1 == ptr)
						ptr++; // 无效的字符

				}
			}
		}
		// Text after the last '&' forms a final formula if it had moves. FormulaNum then counts
		// formulas, and FormulaBS[FormulaNum] is the closing entry.
		if (FormulaMoves > FormulaBS[FormulaNum][0]) {
			FormulaNum++;
			FormulaBS[FormulaNum][0] = FormulaMoves;
			FormulaBS[FormulaNum][1] = FkuohaoNum;

		}
	}

	/**
	 * Parses the script parameter in the same format: segments are split by '&' and described in
	 * Mshuoming, and "[n]" and "[n]'" entries name formula n. Those entries are stored as "[n];"
	 * or "[n]';" and dropped unless 1 <= n <= FormulaNum, so Formula must be parsed first. The
	 * arrays get two spare rows.
	 */
	void getMoves(String x) { // 解析动作
		int shuliang = zifugeshu(x, ';');
		if (shuliang != 0)
			Moves = new String[shuliang + 2];
		shuliang = zifugeshu(x, '&');
		if (shuliang != 0) {
			MoveBS = new int[shuliang + 2][2];
			Mshuoming = new String[shuliang + 1];
			MoveBS[0][0] = 0;
			MoveBS[0][1] = 0;

		} else {
			MoveBS = new int[2][2];
			Mshuoming = new String[2];
			MoveBS[0][0] = 0;
			MoveBS[0][1] = 0;

		}

		shuliang = zifugeshu(x, '(');
		if (shuliang != 0)
			MoveKH = new int[shuliang + 2][4];
		else
			MoveKH = new int[2][4];
		for (int j = 0; j < shuliang + 2; j++) {
			MoveKH[j][0] = -1;
			MoveKH[j][1] = -1;

		}

		MoveNum = 0;
		MoveDNum = 0;
		MkuohaoNum = 0;
		// 动作数， 动作段数，动作括号数

		int zhuangtai = 0; // 状态
		int ptr = 0; // 指针
		int ptr2;
		while (ptr < x.length()) {
			int x1 = ptr;
			if (zhuangtai == 0) { // 说明
				while (ptr < x.length() && x.charAt(ptr) == ' ')
					ptr++;
				if (ptr < x.length() && x.charAt(ptr) == '{') {
					ptr++;
					ptr2 = x.indexOf('}', ptr);
					if (ptr2 != -1) {
						Mshuoming[MoveDNum] = x.substring(ptr, ptr2);
						ptr = ptr2 + 1;

					} else
						Mshuoming[MoveDNum] = "";
				} else
					Mshuoming[MoveDNum] = "";
				zhuangtai = 1; // write moves

			}
			while (ptr < x.length() && x.charAt(ptr) == ' ')
				ptr++;
			while (ptr < x.length() && x.charAt(ptr) == '(') {
				MoveKH[MkuohaoNum][0] = MoveNum;
				MoveKH[MkuohaoNum][1] = -1;
				MkuohaoNum++;
				ptr++;

			}
			while (ptr < x.length() && x.charAt(ptr) == ' ')
				ptr++;
			if (ptr < x.length() && x.charAt(ptr) == ')') {
				ptr++;
				int kuohaofangshu = 0;
				if (ptr < x.length()) {
					while (ptr < x.length() && x.charAt(ptr) >= '0'
							&& x.charAt(ptr) <= '9')
						kuohaofangshu = kuohaofangshu * 10 + x.charAt(ptr++)
								- '0';

				}
				// A ')' closes the most recent bracket still open; without a count its moves run once.
				for (int j = MkuohaoNum - 1; j >= 0; j--) {
					if (MoveKH[j][1] == -1) {
						MoveKH[j][1] = MoveNum;
						MoveKH[j][2] = Math.max(kuohaofangshu, 1);
						break;

					}

				}
				if (ptr < x.length() && x.charAt(ptr) == ';')
					ptr++;

			} else {
				while (ptr < x.length() && x.charAt(ptr) == ' ')
					ptr++;
				if (ptr < x.length() && x.charAt(ptr) == '&') {
					MoveDNum++;
					MoveBS[MoveDNum][0] = MoveNum;
					MoveBS[MoveDNum][1] = MkuohaoNum;
					ptr++;
					zhuangtai = 0; // write shuoming

				} else {
					while (ptr < x.length() && x.charAt(ptr) == ' ')
						ptr++;
					// Formula reference: digits up to ']', then an optional "'" for playing the
					// formula backward.
					if (ptr < x.length() && x.charAt(ptr) == '[') {
						int gongshihao = 0;
						ptr++;
						if (ptr < x.length()) {
							while (ptr < x.length() && x.charAt(ptr) >= '0'
									&& x.charAt(ptr) <= '9')
								gongshihao = gongshihao * 10
										+ x.charAt(ptr++) - '0';

						}
						if (ptr < x.length() && x.charAt(ptr) == ']')
							ptr++;
						if (ptr < x.length()) {
							if (x.charAt(ptr) == '\'') {
								ptr++;
								if (gongshihao > 0
										&& gongshihao <= FormulaNum)
									Moves[MoveNum++] = "["
											+ gongshihao + "]';";

							} else if (gongshihao > 0
									&& gongshihao <= FormulaNum)
								Moves[MoveNum++] = "["
										+ gongshihao + "];";

						}
						if (ptr < x.length() && x.charAt(ptr) == ';')
							ptr++;

					} else {
						while (ptr < x.length() && x.charAt(ptr) == ' ')
							ptr++;
						ptr2 = x.indexOf(';', ptr);
						if (ptr2 != -1) {
							String x2 = x.substring(ptr, ptr2 + 1);
							ptr = ptr2 + 1;
							if (hefa(x2))
								Moves[MoveNum++] = x2;

						}
						if (x1 == ptr)
							ptr++; // 无效的字符

					}
				}
			}
		}
		// Closes the last segment as in getFormula; MoveBS[MoveDNum] is then the closing entry.
		if (MoveNum > MoveBS[MoveDNum][0]) {
			MoveDNum++;
			MoveBS[MoveDNum][0] = MoveNum;
			MoveBS[MoveDNum][1] = MkuohaoNum;

		}
	}

	/**
	 * Parses initScript the same way as getMoves, except that descriptions are skipped and not
	 * stored.
	 */
	void getInitMoves(String x) { // 解析初始动作
		int shuliang = zifugeshu(x, ';');
		if (shuliang != 0)
			InitMoves = new String[shuliang + 2];
		shuliang = zifugeshu(x, '&');
		if (shuliang != 0) {
			InitMoveBS = new int[shuliang + 2][2];
			InitMoveBS[0][0] = 0;
			InitMoveBS[0][1] = 0;

		} else {
			InitMoveBS = new int[2][2];
			InitMoveBS[0][0] = 0;
			InitMoveBS[0][1] = 0;

		}

		shuliang = zifugeshu(x, '(');
		if (shuliang != 0)
			InitMoveKH = new int[shuliang + 2][4];
		else
			InitMoveKH = new int[2][4];
		for (int j = 0; j < shuliang + 2; j++) {
			InitMoveKH[j][0] = -1;
			InitMoveKH[j][1] = -1;

		}

		InitMoveNum = 0;
		InitMoveDNum = 0;
		IMkuohaoNum = 0;
		// 动作数， 动作段数，动作括号数

		int zhuangtai = 0; // 状态
		int ptr = 0; // 指针
		int ptr2;
		while (ptr < x.length()) {
			int x1 = ptr;
			if (zhuangtai == 0) { // 说明
				while (ptr < x.length() && x.charAt(ptr) == ' ')
					ptr++;
				if (ptr < x.length() && x.charAt(ptr) == '{') {
					ptr++;
					ptr2 = x.indexOf('}', ptr);
					if (ptr2 != -1)
						ptr = ptr2 + 1;

				}
				zhuangtai = 1; // write moves

			}
			while (ptr < x.length() && x.charAt(ptr) == ' ')
				ptr++;
			while (ptr < x.length() && x.charAt(ptr) == '(') {
				InitMoveKH[IMkuohaoNum][0] = InitMoveNum;
				InitMoveKH[IMkuohaoNum][1] = -1;
				IMkuohaoNum++;
				ptr++;

			}
			while (ptr < x.length() && x.charAt(ptr) == ' ')
				ptr++;
			if (ptr < x.length() && x.charAt(ptr) == ')') {
				ptr++;
				int kuohaofangshu = 0;
				if (ptr < x.length()) {
					while (ptr < x.length() && x.charAt(ptr) >= '0'
							&& x.charAt(ptr) <= '9')
						kuohaofangshu = kuohaofangshu * 10 + x.charAt(ptr++)
								- '0';

				}
				for (int j = IMkuohaoNum - 1; j >= 0; j--) {
					if (InitMoveKH[j][1] == -1) {
						InitMoveKH[j][1] = InitMoveNum;
						InitMoveKH[j][2] = Math.max(kuohaofangshu, 1);
						break;

					}

				}
				if (ptr < x.length() && x.charAt(ptr) == ';')
					ptr++;

			} else {
				while (ptr < x.length() && x.charAt(ptr) == ' ')
					ptr++;
				if (ptr < x.length() && x.charAt(ptr) == '&') {
					InitMoveDNum++;
					InitMoveBS[InitMoveDNum][0] = InitMoveNum;
					InitMoveBS[InitMoveDNum][1] = IMkuohaoNum;
					ptr++;
					zhuangtai = 0; // skip shuoming

				} else {
					while (ptr < x.length() && x.charAt(ptr) == ' ')
						ptr++;
					if (ptr < x.length() && x.charAt(ptr) == '[') {
						int gongshihao = 0;
						ptr++;
						if (ptr < x.length()) {
							while (ptr < x.length() && x.charAt(ptr) >= '0'
									&& x.charAt(ptr) <= '9')
								gongshihao = gongshihao * 10
										+ x.charAt(ptr++) - '0';

						}
						if (ptr < x.length() && x.charAt(ptr) == ']')
							ptr++;
						if (ptr < x.length()) {
							if (x.charAt(ptr) == '\'') {
								ptr++;
								if (gongshihao > 0
										&& gongshihao <= FormulaNum)
									InitMoves[InitMoveNum++] = "["
											+ gongshihao + "]';";

							} else if (gongshihao > 0
									&& gongshihao <= FormulaNum)
								InitMoves[InitMoveNum++] = "["
										+ gongshihao + "];";

						}
						if (ptr < x.length() && x.charAt(ptr) == ';')
							ptr++;

					} else {
						while (ptr < x.length() && x.charAt(ptr) == ' ')
							ptr++;
						ptr2 = x.indexOf(';', ptr);
						if (ptr2 != -1) {
							String x2 = x.substring(ptr, ptr2 + 1);
							ptr = ptr2 + 1;
							if (hefa(x2))
								InitMoves[InitMoveNum++] = x2;

						}
						if (x1 == ptr)
							ptr++; // 无效的字符

					}
				}
			}
		}
		if (InitMoveNum > InitMoveBS[InitMoveDNum][0]) {
			InitMoveDNum++;
			InitMoveBS[InitMoveDNum][0] = InitMoveNum;
			InitMoveBS[InitMoveDNum][1] = IMkuohaoNum;

		}
	}

	/**
	 * Plays InitMoves at once (moveFlag 1, no frames), with bracket repeats and [n] formula
	 * expansion, using the same state machine as run's forward branch. It borrows MoveIndex and
	 * Mkhindex, which start at 0, as cursors and resets them at the end. A bracket row is [start,
	 * end, repeat, remaining]: reaching the start with remaining 0 loads the repeat and pushes the
	 * row, and reaching the end counts down and jumps back while passes remain. "(U;R;)3"
	 * therefore runs six moves.
	 */
	private void doInitMove() {
		moveFlag = 1;
		moveDir = 1;
		doFormula = false;
		IMtop = -1;
		Ftop = -1;

		for (boolean running = true; running;) {
			// Inside a formula, the run goes forward or backward according to moveDir, which was
			// negated if the formula was named with "'".
			if (doFormula) {
				if (moveDir == 1) {
					// Brackets that close here either repeat from their start or are popped.
					while (Ftop >= 0
							&& (FormulaIndex == FormulaKH
									[Fkuohaozhan[Ftop]][1])) {
						if (--FormulaKH[Fkuohaozhan[Ftop]][3] > 0) {
							FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][0];
							Fkhindex = Fkuohaozhan[Ftop];
							break;

						}
						Ftop--;

					}
					// Past the formula's last move: back to the init list, with moveDir restored
					// if it was negated.
					if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
						doFormula = false;
						if (!FormulaDir)
							moveDir = -moveDir;

					}
					if (doFormula) {
						// Pushes the brackets that open at this move; Fkhindex walks through them
						// in order.
						while (FormulaIndex == FormulaKH[Fkhindex][0]) {
							if (FormulaKH[Fkhindex][3] == 0) {
								FormulaKH[Fkhindex][3] = FormulaKH[Fkhindex][2];
								Fkuohaozhan[++Ftop] = Fkhindex;

							}
							Fkhindex++;

						}

						doMove(Formula[FormulaIndex]);
						FormulaIndex++;

					}
				} else {
					// Backward: at a bracket's start one more pass counts as done, and the cursor
					// jumps to the bracket's end while passes remain; once all passes are done its
					// counter is cleared and it is popped.
					while (Ftop >= 0
							&& (FormulaIndex == FormulaKH
									[Fkuohaozhan[Ftop]][0])) {
						FormulaKH[Fkuohaozhan[Ftop]][3]++;
						if (FormulaKH[Fkuohaozhan[Ftop]][3]
								< FormulaKH[Fkuohaozhan[Ftop]][2]) {
							Fkhindex = Fkuohaozhan[Ftop];
							FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][1];
							break;

						}
						FormulaKH[Fkuohaozhan[Ftop]][3] = 0;
						Fkhindex = Fkuohaozhan[Ftop];
						Ftop--;

					}
					if (FormulaIndex <= FormulaBS[Fhao][0]) {
						doFormula = false;
						if (!FormulaDir)
							moveDir = -moveDir;

					}
					// Pushes brackets that end at the current position and are not already
					// counting, then steps back one move and runs its inverse (moveDir is -1).
					if (doFormula) {
						int x = Ftop;
						if (x < 0)
							x = FormulaBS[Fhao][1];
						else
							x = Fkuohaozhan[x];
						for (; x < FormulaBS[Fhao + 1][1]; x++) {
							if (FormulaIndex == FormulaKH[x][1]
									&& (FormulaKH[x][3] == 0))
								Fkuohaozhan[++Ftop] = x;

						}

						FormulaIndex--;
						if (FormulaIndex >= 0)
							doMove(Formula[FormulaIndex]);

					}
				}
			} else {
				// The same close handling for the init list's own brackets.
				while (IMtop >= 0
						&& (MoveIndex == InitMoveKH[IMkuohaozhan[IMtop]][1])) {
					if (--InitMoveKH[IMkuohaozhan[IMtop]][3] > 0) {
						MoveIndex = InitMoveKH[IMkuohaozhan[IMtop]][0];
						Mkhindex = IMkuohaozhan[IMtop];
						break;

					}
					IMtop--;

				}

				endflag = false;
				if (MoveIndex >= InitMoveNum) {
					running = false;
					endflag = true;

				}
				if (!endflag) {
					while (MoveIndex == InitMoveKH[Mkhindex][0]) {
						if (InitMoveKH[Mkhindex][3] == 0) {
							InitMoveKH[Mkhindex][3] = InitMoveKH[Mkhindex][2];
							IMkuohaozhan[++IMtop] = Mkhindex;

						}
						Mkhindex++;

					}
					// An "[n]" entry turns nothing itself. It switches to formula n, from its
					// start, or from its end backward for "[n]'", and the following passes play
					// it; MoveIndex still moves past the entry right away.
					if (InitMoves[MoveIndex].charAt(0) == '[') {
						int x = 1; // 替换公式
						int y = 0;
						while (x < InitMoves[MoveIndex].length() &&
								InitMoves[MoveIndex].charAt(x) >= '0' &&
								InitMoves[MoveIndex].charAt(x) <= '9')
							y = y * 10 + InitMoves[MoveIndex].charAt(x++)
									- '0';
						if (x < InitMoves[MoveIndex].length())
							x++;
						if (x < InitMoves[MoveIndex].length()) {
							FormulaDir = true;
							if (InitMoves[MoveIndex].charAt(x) == '\'')
								FormulaDir = false;

						}
						if (y > 0 && y <= FormulaNum) {
							Ftop = -1;
							Fhao = y - 1;
							doFormula = true;
							if (FormulaDir) {
								Fkhindex = FormulaBS[Fhao][1];
								FormulaIndex = FormulaBS[Fhao][0];

							} else {
								moveDir = -moveDir;
								Fkhindex = FormulaBS[Fhao + 1][1];
								FormulaIndex = FormulaBS[Fhao + 1][0];

							}
							for (int j = 0; j < FkuohaoNum; j++)
								FormulaKH[j][3] = 0;

						}
					} else
						doMove(InitMoves[MoveIndex]);

					MoveIndex++;

				}
			}
		}
		// Restores the playback cursors so the script starts from its first move.
		moveFlag = 0;
		MoveIndex = 0;
		Mkhindex = 0;
		Mhao = 0;
		Mtop = -1;

	}

	/**
	 * Draws the bar under the cube. Mode 2 has one square button at the left. Mode 1 has seven
	 * buttons sharing the width, each (width left)/(buttons left) wide so rounding spreads out:
	 * 500 pixels give 71, 71, 71, 71, 72, 72, 72. The pressed button is drawn sunken, and mode 0
	 * sets drawButtons to false.
	 */
	private void drawButtons(Graphics g) {
		if (buttonBar == 2) {
			g.setColor(buttonBgColor);
			g.fill3DRect(0, height + top, buttonHeight, buttonHeight,
					buttonPressed != 0);
			drawButton(g, 0, buttonHeight / 2,
					height + top + (buttonHeight + 1) / 2);

		} else if (buttonBar == 1) {
			g.setClip(0, height + top, width, buttonHeight);
			int wd = 0;
			for (int j = 0; j < 7; j++) {
				buttonWidth = (width - wd) / (7 - j);
				g.setColor(buttonBgColor);
				g.fill3DRect(wd, height + top, buttonWidth, buttonHeight, buttonPressed != j);
				drawButton(g, j, wd + buttonWidth / 2,
						height + top + buttonHeight / 2);
				wd += buttonWidth;

			}
		} else
			drawButtons = false;
	}

	/**
	 * Resets playback to the state saved at the end of init, or by F2 after bind editing: cursors
	 * and flags, sticker copies and XCube from the backups, bracket counters, the letter map and
	 * the view. It also sets Mtext to null, which drops the recorded moves.
	 */
	private void clear() {
		MoveIndex = 0;
		Mkhindex = 0;
		Mhao = 0;
		Mtop = -1;
		moveDir = 1;     //动画方向 1 右（向前）   -1 左
		Formulaend = false;
		FormulaDir = true;  //公式方向：true 正向，false 反向
		endflag = false;  //动画完flag，初始化置0
		doFormula = false;  //公式播放flag ，初始化置0
		Ftop = -1;
		edited = false;   //公式定义区编辑过标记，如果edit则按当前界面重新开始动画
		olddir = 1;
		Mtext = null;
		int i;
		for (i = 0; i < zkuaishu; i++) {   //恢复成初始状态
			moqiu[i] = CopyFace(moqiubf[i]);
			XCube[i] = XCubebf[i];
		}
		for (i = 0; i < FkuohaoNum; i++) FormulaKH[i][3] = 0;
		for (i = 0; i < MkuohaoNum; i++) MoveKH[i][3] = 0;
		for (i = 0; i < 6; i++) mianzhishi[i] = m_mianzhishi[i];  //把初始的面值置回去
		da11 = m_a11; //恢复初始视角
		da12 = m_a12;
		da13 = m_a13;
		da21 = m_a21;
		da22 = m_a22;
		da23 = m_a23;
		da31 = m_a31;
		da32 = m_a32;
		da33 = m_a33;
	    	
	}

	/**
	 * Called after moveDir has been negated for forward play. Going forward, a bracket's remaining
	 * count includes the pass under way; going backward it counts the passes already undone, which
	 * is one less at the same place. So each open script bracket gets 1 added back, and open
	 * formula brackets gain or lose 1 according to the formula's current moveDir.
	 */
	private void ZXtiaozhengzhan() {  //转为正向时调整括号栈中的计数
		for (int i = Mtop; i >= 0; i--) {
			MoveKH[Mkuohaozhan[i]][3]++;
		}
		if (doFormula) {
    		if (moveDir == 1) {
    			for (int i = Ftop; i >= 0; i--) {
    				FormulaKH[Fkuohaozhan[i]][3]++;
    			}
    		} else {
    			for (int i = Ftop; i >= 0; i--) {
    				FormulaKH[Fkuohaozhan[i]][3]--;
    			}
			}
		}
	}
	
	/**
	 * The reverse adjustment before backward play: script brackets lose 1, and formula brackets
	 * change by 1 according to moveDir.
	 */
	private void FXtiaozhengzhan() {  //转为反向时调整括号栈中的计数
		for (int i = Mtop; i >= 0; i--) {
			MoveKH[Mkuohaozhan[i]][3]--;
		}
		if (doFormula) {
    		if (moveDir == 1) {
    			for (int i = Ftop; i >= 0; i--) {
    				FormulaKH[Fkuohaozhan[i]][3]++;
    			}
    		} else {
    			for (int i = Ftop; i >= 0; i--) {
    				FormulaKH[Fkuohaozhan[i]][3]--;
    			}
			}
		}
	}

	private void startAnimation(int cmd) {   
		synchronized (animThread) {   //线程同步
			stopAnimation(); //先把可能正在运行的线程停掉
			moveOne = false;   //动画一步执行的标记。如果true正执行一步
			moveAnimated = true;   //动画标记
			moveFlag = 0;   //动画运行标记，为0运行动画，1为正常绘图
			if (edited) {   //如果公式定义区编辑过则按当前界面重新开始动画，这里是界面重新初始化
				clear();
				edited = false;
			}
			switch (cmd) {
				case 0:
					if (MoveIndex >= MoveNum ) { //若已演完，按演示模式重来
						clear();//清数据
						olddir = 1;   // 清除动画方向
					}   
					
					if (olddir == -1) {     // -1向左
						moveDir = -moveDir;      //动画方向改变
						ZXtiaozhengzhan();
					}
					olddir = 1;
					
					hlflag = true;   //高亮文字串flag
					break;
				case 1:  
					
					if (olddir == 1) {
						moveDir = -moveDir;   	//动画方向改变
						FXtiaozhengzhan();
					}
					olddir = -1;
					
					if (MoveIndex == 0) {  //如果第一步，告示结果，无动画
						xianshi = 1;
						moveAnimated = false;
						return;
					}
					hlflag = true;   //高亮文字串标记，为true则高亮
					break;   
				case 2: //向前一步
					
					if (olddir == -1){
						moveDir = -moveDir;   //动画方向改变
						ZXtiaozhengzhan();                              //恢复正方向正确的括号值
					}
					olddir = 1;
					
					if (endflag && MoveIndex >= MoveNum) { // 如果动画完了，再按下一步就不动且不高亮
						xianshi = 1;
						moveAnimated = false;
						return;
					}
					hlflag = true;
					moveOne = true;   //动画标记，true则下一步
					break;
				case 3:  //向后一步
					
					if (olddir == 1){
						moveDir = -moveDir;                //动画方向改变
						FXtiaozhengzhan();
					}
					olddir = -1;
					
					if (endflag && MoveIndex <= 0) {
						xianshi = 1;    //动画到头
						moveAnimated = false;
						return;
					}
					hlflag = true;
					moveOne = true;
					break;
				case 4:  //向前，连续
					
					if (olddir == -1){
						moveDir = -moveDir;                //动画方向改变
						ZXtiaozhengzhan();                              //恢复正方向正确的括号值
					}
					olddir = 1;
					if (endflag && MoveIndex >= MoveNum) { // 如果动画完了，再按向前就不动且不高亮
						xianshi = 1;
						moveAnimated = false;
						return;
					}
					moveFlag = 1;
					xianshi = 1;
					break;
				default:
					break;
			}
			animThread.notify();   //wait()方法释放对象上的锁，notify()方法在被调用之后，并不立即放弃对象锁定。 
		}
	}

	public void stopAnimation() {

	    
			synchronized (animThread) {
				restarted = true;
				moveAnimated = false;
				animThread.notify();
				try {
					animThread.wait();
				} catch (InterruptedException e) {
					interrupted = true;
				}
				restarted = false;
			}
	 
	 }

	private static final int
			B_BEGIN = 0,
			B_LEFT = 1,
			B_LEFT_MORE = 2,
			B_PAUSE_PLAY = 3,
			B_RIGHT_MORE = 4,
			B_RIGHT = 5,
			B_END = 6,
			B_ROTATE = 7;

	void drawButton(Graphics g, int button, int x, int y) {
		g.setColor(Color.white);
		switch (button) {
			case B_BEGIN:
				drawRect(g, x - 4, y - 3, 3, 7);
				drawArrow(g, x + 3, y, -1);
				break;   // |<
			case B_LEFT:
				drawRect(g, x + 2, y - 3, 3, 7);
				drawArrow(g, x, y, -1);
				break;   // <|
			case B_LEFT_MORE:
				drawArrow(g, x + 2, y, -1);
				break;   // <
			case B_PAUSE_PLAY:
				if (animating) drawRect(g, x - 3, y - 3, 7, 7);
				else {
					drawRect(g, x - 3, y - 2, 7, 5);
					drawRect(g, x - 1, y - 4, 3, 9);
				}
				break;   // 动画中画方块，否则画十字
			case B_RIGHT_MORE:
				drawArrow(g, x - 2, y, 1);
				break;   // >
			case B_RIGHT:
				drawRect(g, x - 4, y - 3, 3, 7);
				drawArrow(g, x, y, 1);
				break;   // |>
			case B_END:
				drawRect(g, x + 1, y - 3, 3, 7);
				drawArrow(g, x - 4, y, 1);
				break;   // >|
			case B_ROTATE:
				drawArrow(g, x - 2, y, 1);
				break;   // >
		}
	}

	void drawArrow(Graphics g, int x, int y, int direction) {
		g.setColor(Color.black);
		g.drawLine(x, y - 3, x, y + 3);
		x += direction;
		for (int dx = 0; dx >= -3 && dx <= 3; dx += direction) {
			int dy = 3 - dx * direction;
			g.drawLine(x + dx, y + dy, x + dx, y - dy);
		}
		g.setColor(Color.white);
		for (int dx = 0; dx >= -1 && dx <= 1; dx += direction) {
			int dy = 1 - dx * direction;
			g.drawLine(x + dx, y + dy, x + dx, y - dy);
		}
	}

	private static void drawRect(Graphics g, int x, int y, int w, int h) {
		g.setColor(Color.black);
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(Color.white);
		g.fillRect(x + 1, y + 1, w - 2, h - 2);
	}
	
	private static final int[] textOffset = {1, 1, -1, -1, -1, 1, 1, -1 ,-1, 0,
			1, 0, 0, 1, 0, -1};

	private void drawString(Graphics g, String str, int x, int y) {
		if (outlined) { // Draw outline of text
			g.setColor(Color.black);
			for (int i = 0; i < textOffset.length; i += 2)
				g.drawString(str, x + textOffset[i], y - 6 + textOffset[i + 1]);
			g.setColor(Color.white);
		} else
			g.setColor(textColor);
		g.drawString(str, x, y - 6);
	}

	private String zuoKH(int[][] kh, int q, int kuohaoNum) {   // 第q步前的左括号
		String s = "";
		for (int i = 0; i < kuohaoNum; i++)
			if (kh[i][0] == q)
				s += "(";
		return s;
	}

	private String youKH(int[][] kh, int q, int kuohaoNum) {
	String s = "";
	for (int i = kuohaoNum; i >= 0; i--)
		if (kh[i][1] == q + 1){
			if(kh[i][3]==0)
		       s += ")" + kh[i][2] + ";";
			else  s += ")" + kh[i][3] + ";";
		}
	return s;
	}
	
	private String moveText(String[] moves, int[][] kh,
			                int start, int end, int kuohaoNum) {		                
		if (start >= moves.length) return "";

		String line = "";
		for (int i = start; i < end; i++)
				line += zuoKH(kh, i, kuohaoNum) + moves[i] + youKH(kh, i, kuohaoNum);

		return line;
	}

	// 正向显示转动串：已做部分、当前一步（高亮）和未做部分

		private void drawMoveText(String[] moves, int [][]kh, int index, int start, int end,
								  int kuohaoNum, Graphics g, int baseline) {




			g.setClip(0, baseline, width, textHeight * 2);
			g.setColor(bgColor2);
			g.fillRect(0, baseline, width,textHeight * 2);

			String leftText = moveText(moves, kh, start,index,kuohaoNum);
			String middleText = "";
			String rightText = "";

			if (index >= end) middleText = "";
			else {
				middleText = moves[index];
				leftText+=zuoKH(kh, index, kuohaoNum);
			}
			if (index+1<end)
				rightText += youKH( kh,index,  kuohaoNum )+ moveText(moves,kh,index + 1, end,kuohaoNum);
			else
                if (index+1==end) rightText += youKH( kh,index,  kuohaoNum );

			int left=leftText.length()==0?0:g.getFontMetrics().stringWidth( leftText);
			int middle=middleText.length()==0?0:g.getFontMetrics().stringWidth( middleText );
			int right=rightText.length()==0?0:g.getFontMetrics().stringWidth( rightText);

			int x=1;
			if(x+left+middle+right>width)
				x=Math.max(Math.min( 1,width/2-left-middle/2),width-left-middle-right-2);

			if (hlflag && middle>0) {
				g.setColor(hlColor);
				g.fillRect(x+left-1, baseline, 2+middle, textHeight);
			}
			g.setColor(Color.black);
			if(left>0)drawString(g, leftText, x,  baseline + textHeight);
            if(middle>0)drawString(g, middleText, x+left,  baseline + textHeight);
            if(right>0)drawString(g, rightText, x+left+middle,  baseline + textHeight);


		}
		
		private String FzuoKH(int[][] kh, int q, int kuohaoNum) { // 反向时第q步前的左括号
			String s = "";
			for (int i = 0; i < kuohaoNum; i++)
				if (kh[i][1] == q+1)
					s += "(";
			return s;
		}

		private String FyouKH(int[][] kh, int q, int kuohaoNum) {
			String s = "";
			for (int i = kuohaoNum; i >= 0; i--)
				if (kh[i][0] == q) {
					if(kh[i][3]==0)
				       s += ")" + kh[i][2] + ";";
					else  s += ")" + (kh[i][2]-kh[i][3]) + ";";  
				}
		return s;
		} 

		private String Fmove(String[] moves, int q) {
			String s;
			String ss = "";
			int loop = moves[q].length() - 1;
			while ((loop > 0) &&
			(facename.indexOf(moves[q].charAt(loop)) < 0)) loop--;
			if(moves[q].charAt(loop+1)=='\''){
				ss  = moves[q].substring(0, loop + 1);
				loop++;
			}else
				if (moves[q].charAt(loop+1)=='2') ss  = moves[q].substring(0, loop + 1);
			    	else ss   = moves[q].substring(0, loop + 1) + "'";
			s = ss + moves[q].substring(loop + 1);
			return s;
		} // 第q步的逆转动

		private String moveFText(String[] moves, int [][]kh,
				int start, int end, int kuohaoNum) {

			if (start >= moves.length) return "";

			String line = "";

			for (int i = end - 1; i >= start; i--)
				line += FzuoKH(kh, i, kuohaoNum) + Fmove(moves, i) + FyouKH(kh,i,kuohaoNum);
			
			return line;
		}
		
		private void drawMoveFText(String[] moves, int [][]kh, int index, int start, int end,
				int kuohaoNum, Graphics g, int baseline) {


			g.setClip(0, baseline, width, textHeight * 2);
			g.setColor(bgColor2);
			g.fillRect(0, baseline, width,textHeight * 2);

			String leftText = "";
			String middleText = "";
			String rightText = "";

			if (index >= end) rightText = moveFText(moves, kh, start,end, kuohaoNum);
			else {
				middleText = Fmove(moves, index);  //反向是从end到start
				if(index+1<end)
					leftText += moveFText( moves, kh,index + 1, end, kuohaoNum) + FzuoKH(kh,index,kuohaoNum);
				else
					leftText = FzuoKH(kh,index,kuohaoNum) ;
				if (index>start)
					rightText = FyouKH(kh,index,kuohaoNum) + moveFText(moves, kh,start, index,kuohaoNum);
				else
					rightText = FyouKH(kh,index,kuohaoNum);
			}
			int left=leftText.length()==0?0:g.getFontMetrics().stringWidth( leftText);
			int middle=middleText.length()==0?0:g.getFontMetrics().stringWidth( middleText );
			int right=rightText.length()==0?0:g.getFontMetrics().stringWidth( rightText);

			int x=1;
			if(x+left+middle+right>width)
				x=Math.max(Math.min(1,width/2-left-middle/2),width-left-middle-right-2);

			if (hlflag && middle>0) {
				g.setColor(hlColor);
				g.fillRect(x+left-1, baseline, 2+middle, textHeight);
			} 
			g.setColor(Color.black);
			if(left>0)drawString(g, leftText, x,  baseline + textHeight);
            if(middle>0)drawString(g, middleText, x+left,  baseline + textHeight);
            if(right>0)drawString(g, rightText, x+left+middle,  baseline + textHeight);

		}


	
	private void drawMove() {  //画出转动串，MoveIndex为正在进行的转动序号
		Graphics g = getGraphics();
		//找到当前段号 Mhao
		Mhao = 0;
		boolean from=false;
		for (int i=0;i<MoveDNum;i++)
			if (MoveBS[i][0] <= MoveIndex && MoveIndex<MoveBS[i+1][0]) {
				Mhao = i;
				from = true;
				break;
			}
			if (!from) Mhao = MoveDNum - 1;
			drawMoveText(Moves, MoveKH, MoveIndex,
					MoveBS[Mhao][0], MoveBS[Mhao + 1][0],
					MkuohaoNum, g,  top +height + textHeight - 5);
			g.dispose();
	}

	private void drawFormula() {    //按公式方向画出公式串
		Graphics g = getGraphics();
		if (FormulaDir)
			drawMoveText(Formula, FormulaKH, FormulaIndex,
					FormulaBS[Fhao][0], FormulaBS[Fhao + 1][0],
					FkuohaoNum, g,  top +height + textHeight * 2 - 5);
		else drawMoveFText(Formula, FormulaKH, FormulaIndex,
				FormulaBS[Fhao][0], FormulaBS[Fhao + 1][0],
				FkuohaoNum, g,  top +height + textHeight * 2 - 5);
		g.dispose();
	}
	private void drawShuoming() {		
		Graphics g = getGraphics();
		g.setClip(0, textHeight * 2, width, textHeight * 2);
		g.setColor(bgColor2);
		g.fillRect(0, textHeight * 2, width, textHeight);
		g.setColor(hlColor);
		String line;
		Mhao = 0;
		// An index in no segment, such as one past the last move, falls to the last segment, as in drawMove.
		for (int i=0;i<MoveDNum;i++)
		if (MoveBS[i][0] <= MoveIndex && MoveIndex<MoveBS[i+1][0] || i == MoveDNum - 1){
			Mhao = i;        
			break;
		}
        line = Mshuoming[Mhao];
        if (doFormula && Fshuoming[Fhao].length()>0)
        	line = Fshuoming[Fhao];
		if (line != null) {
			int x = (width - g.getFontMetrics().stringWidth(line)) / 2;
			if (x < 0) x = 0;
			drawString(g, line, x, textHeight * 3);
		}
		g.dispose();
	}

	private int selectButton(int x, int y) {
		if (buttonBar == 0) return -1;
		if (buttonBar == 2) {
			if (x >= 0 && x < buttonHeight && y >= top + height && y < top + height + buttonHeight) return 0;
			else        return -1;
		}
		if      (y < top + height) return -1;
		int buttonX = 0;
		for (int i = 0; i < 7; i++) {   // 7个按钮平分宽度
			int buttonWidth = (width - buttonX) / (7 - i);
			if (x >= buttonX && x < buttonX + buttonWidth && y >= top + height && y < top + height + buttonHeight)
				return i;
			buttonX += buttonWidth;
		}
		return -1;
	}
	
	String FanXiang(String oldmove) {
		String newmove;
		String str = "";
		int loop = oldmove.length() - 1;

		while ((loop > 0) &&
				(facename.indexOf(oldmove.charAt(loop)) < 0)) loop--;
		if(oldmove.charAt(loop+1)=='\''){
			str = oldmove.substring(0, loop + 1);
			loop++;
		}else
			if (oldmove.charAt(loop+1)=='2') str  =oldmove.substring(0, loop + 1);
		    	else str  = oldmove.substring(0, loop + 1) + "'";

		newmove = str + oldmove.substring(loop + 1);
		return newmove;
	} //生成逆转动

	void zuogongshi(int gongshihao, int zhishi) {

		moveDir = 1;
		moveFlag = 1;
		FormulaDir=true;
		if(zhishi==0)FormulaDir=false;
		
		if (gongshihao > 0 && gongshihao <= FormulaNum) {
			
		Fhao = gongshihao-1;        //公式序号 Fhao = 公式号 - 1

		Ftop = -1;
		if (FormulaDir) {
			Fkhindex=FormulaBS[Fhao][1];
			FormulaIndex = FormulaBS[Fhao][0];
		} else {
			moveDir = -moveDir;
			Fkhindex=FormulaBS[Fhao + 1][1];
			FormulaIndex = FormulaBS[Fhao + 1][0];
		}
		//括号数初始化清零
		for (int i = 0; i < FkuohaoNum; i++) FormulaKH[i][3] = 0;
			
		
		boolean running=true;
		
		while (running) {
		if (moveDir == 1) {

				while (FormulaIndex == FormulaKH[Fkhindex][0]) {    // 括号前
					if (FormulaKH[Fkhindex][3] == 0) {
						FormulaKH[Fkhindex][3] = FormulaKH[Fkhindex][2];
						Ftop++;
						Fkuohaozhan[Ftop] = Fkhindex;
					}
					Fkhindex++;
				}
				
				if (moveFlag == 0) {
					drawShuoming();
					drawFormula();
				}
				doMove(Formula[FormulaIndex]);
				if (moveFlag == 0) sleep(33);
				FormulaIndex++;

				while (Ftop>=0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][1]) {  // 括号后

					FormulaKH[Fkuohaozhan[Ftop]][3]--;
					if (FormulaKH[Fkuohaozhan[Ftop]][3] > 0) {
						FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][0];
						Fkhindex = Fkuohaozhan[Ftop];
						break;
					} else {
						Ftop--;
					}
				}
				if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
					running=false; 
					if(!FormulaDir) moveDir = -moveDir;
				}

			} else {
				//moveDir == -1的情况
             	while (Ftop >= 0 && FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][0]) {  // 括号前
				FormulaKH[Fkuohaozhan[Ftop]][3]++;
				if (FormulaKH[Fkuohaozhan[Ftop]][3] < FormulaKH[Fkuohaozhan[Ftop]][2]) {
					Fkhindex = Fkuohaozhan[Ftop];
					FormulaIndex=FormulaKH[Fkuohaozhan[Ftop]][1];
					break; 
				} else {
					FormulaKH[Fkuohaozhan[Ftop]][3] = 0;
					Fkhindex =Fkuohaozhan[Ftop];
					Ftop--;
				}
			}
			if (FormulaIndex <= FormulaBS[Fhao][0]) {
				running=false;
				if(!FormulaDir) moveDir = -moveDir;						
			}
			if(running){
				int Ftopt;
				if (Ftop < 0)
					Ftopt = FormulaBS[Fhao][1];
				else
					Ftopt = Fkuohaozhan[Ftop];
				while (Ftopt < FormulaBS[Fhao + 1][1]) {
					if ((FormulaIndex == FormulaKH[Ftopt][1]) && (FormulaKH[Ftopt][3] == 0)) {   //如果圆括号，补充新括号
						Ftop++;
						Fkuohaozhan[Ftop] = Ftopt;
					}
					Ftopt++;
				}
				FormulaIndex--;   //反着走第一步
				if(FormulaIndex>=0){
					if (moveFlag == 0){
						drawShuoming();
						drawFormula();
					}
					doMove(Formula[FormulaIndex]);
					if (moveFlag == 0)	sleep(33);
				}
			}
		}

		}

		}

		moveFlag = 0;
		repaint();

	}

	void disturb() {
	    int lastFace=-1;
	    int a,b;
	    int pick;
	    int[][] candidates=new int[maxlwh*6][2];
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
	          if (IsZhuandong(i)&&i!=lastFace) {
	        	  if(lastFace>=0){
		        	  if(i!=duimianhao[lastFace]){
		        		  candidates[s][0]=i;
		        		  candidates[s][1]=ij;
		        		  s++;

		        	  }
		          }
	        	  else{
	        		  candidates[s][0]=i;
	        		  candidates[s][1]=ij;
	        		  s++;
	        	  }
	          }
	        }
	      }
	        pick = (int) Math.floor(Math.random() * 2000);

	        int idx;
	        if (s == 0) {
	          idx = 0;
	        }
	        else
	          idx = pick%s;
	        b=candidates[idx][1];
	        a=candidates[idx][0];

	        lastFace=a;

	      int times_num = 0;     //转动次数default

	      if (zhuandongshu[a] == 4) {      //如果最多转3次的话，随机
	        times_num = (int) Math.floor(Math.random() * 2000) % 3;
	      }
	      String tmp_script = "";
	      if (b == 1) {
	        tmp_script = "";
	      }
	      else
	        tmp_script = "1";

	      if (b > 1) {
	        tmp_script = tmp_script +
	            xuhao.charAt(b-1);
	      }

	      if (times_num == 0) {
	        tmp_script = tmp_script +
	            facename.charAt(a) + ";";
	      }
	      else if (times_num == 1) {
	        tmp_script = tmp_script +
	            facename.charAt(a) + "2;";
	      }
	      else if (times_num == 2) {
	        tmp_script = tmp_script +
	            facename.charAt(a) + "';";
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
		int longest;
		// 参数来自html
		str0 = getParameter("MFlength");

		MFlength = 3;
		if (str0 != null) {
			int i = 0 ;
			for (int j = 0; j < str0.length(); j++) {
                if (str0.charAt(j) >= '0' && str0.charAt(j)<= '9') {
                   i = i * 10 + str0.charAt(j) - '0';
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
		longest = MFlength;
		if (longest < MFwidth) {
			longest = MFwidth;
		}
		if (longest < MFheight) {
			longest = MFheight;
		}
		LineW = 4;
		if (longest > 8) {
			LineW = 3;
		}
		if (longest > 12) {
			LineW = 2;
		}
		if (longest > 16) {
			LineW = 1;
		}
		maxlwh = longest;
		zkuaishu = MFlength * MFwidth * 2 + MFlength * MFheight * 2
				+ MFwidth * MFheight * 2;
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
			gongshi = str0;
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
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 16; j++) {
					if (Character.toLowerCase(str0.charAt(i)) == colorn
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
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 16; j++) {
					if (Character.toLowerCase(str0.charAt(i)) == colorn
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
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 16; j++) {
					if (Character.toLowerCase(str0.charAt(i)) == colorn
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
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 16; j++) {
					if (Character.toLowerCase(str0.charAt(i)) == colorn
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
		// Plain text is black, the colour that outlined text (fonttype) draws its outline in.
		textColor = Color.black;

		str0 = getParameter("colors");
		if (str0 != null) {
			for (int k = 0; k < 16 && k < (str0.length() / 6); k++) {
				for (int i = 0; i < 6; i++) {
					for (int j = 0; j < 16; j++) {
						if (Character.toLowerCase(str0.charAt(k * 6 + i)) == colorn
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
			for (int j = 0; j < str0.length(); j++) {
                if (str0.charAt(j) >= '0' && str0.charAt(j)<= '9') {
                   i = i * 10 + str0.charAt(j) - '0';
                }
            }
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
		for (int i1 = 0; i1 < 6; i1++) {
			str0 = getParameter("Face" + facename.charAt(i1));
			if (str0 != null) {
				int mian_index_kuaishu_max = Math.min(miankuaishu[i1], str0
						.length());
				for (i = 0; i < mian_index_kuaishu_max; i++) {
					int k2 = colorn.indexOf(str0.charAt(i));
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

			doInitMove();

		}

		// 初始转向
		SpinZ(18);
		SpinX(-70);

		if (MoveNum == 0 && InitMoveNum != 0) {
			MoveNum = InitMoveNum;
			MoveDNum = InitMoveDNum;
			MkuohaoNum = IMkuohaoNum;
			Moves = new String[MoveNum + 2];
			Mshuoming = new String[MoveDNum + 2];
			MoveBS = new int[MoveDNum + 2][2];
			MoveKH = new int[MkuohaoNum + 2][4];
			for (i = 0; i < MkuohaoNum + 2; i++) {
				MoveKH[i][0] = -1;
				MoveKH[i][1] = -1;
			}
			for (i = 0; i < MoveNum; i++) {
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
						MoveKH[k][0] = MoveNum - InitMoveKH[i][1];
						MoveKH[k][1] = MoveNum - InitMoveKH[i][0];
						MoveKH[k][2] = InitMoveKH[i][2];
						MoveKH[k][3] = 0;
						k++;
					}
				}
			}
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
		Dimension d = getSize();
		//textarea
		width = d.width;
		height = d.height;
		texttop = d.height;
		int ta_width=width-30;

		Graphics g = getGraphics();
		FontMetrics fm = g.getFontMetrics();
		textHeight = fm.getHeight();
		g.dispose();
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
		int k = Math.min(height,ta_width);
		factor_x = k / 2;
		factor_y = k / 2;

		if (MoveNum == 0) {
			initScript = null;
			str0 = getParameter("Random");
			if (str0 != null && "Y".equalsIgnoreCase(str0))
				disturb();
		}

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
			kxflag = 1;

	}//end init

	@Override
	public void destroy() {
		removeMouseListener(this);
		removeMouseMotionListener(this);
		tf.removeKeyListener(this);
		removeKeyListener(this);
		stopAnimation();
		animThread.interrupt();
	}

	public void paint(Graphics g)

	{
		int break_x;
		break_x = (width - g.getFontMetrics().stringWidth(Title)) / 2;
		if (break_x < 0) {
			break_x = 0;
		}
		drawString(g, Title, break_x, textHeight);
		break_x = (width - g.getFontMetrics().stringWidth("示例单位  示例作者")) / 2;
		if (break_x < 0) {
			break_x = 0;
		}
		drawString(g, "示例单位  示例作者", break_x, textHeight * 2);
		if (tczhuangtai == 2) {
			break_x = (width - g.getFontMetrics().stringWidth(kunbangzhuangtai)) / 2;
			drawString(g, kunbangzhuangtai, break_x, textHeight * 3);
		} else {
			if (MoveNum > 0) {
				drawMove();

				if (doFormula) {
					drawFormula();
				}
				drawShuoming();
			}
		}

		xianshimq(g);
		drawButtons(g);
	}

	public void xianshigongshiye(Graphics g) {
		if (DYgongshi == 0)
			drawString(g, "[◇]", width - 30, textHeight);
		else
			drawString(g, "[■]", width - 30, textHeight);

		if (moweiweizhi > chshiweizhi)
			drawString(g, " ← ", width - 30, textHeight * 2);

		if (gongshiye > 0)
			drawString(g, " ▲ ", width - 30, textHeight * 3);

		if (FormulaNum > 0) {
			int values = lines;
			if ((gongshiye + 1) * values >= FormulaNum) {
				// formulas left on the last page
				values = FormulaNum - gongshiye * lines;
			}
			for (int i = 0; i < values; i++) {
				drawString(g, "[" + (gongshiye * lines + i + 1) + "]",
						width - 30, (i + 4) * textHeight);
			}
		}
		if ((gongshiye + 1) * (lines) < FormulaNum) {
			drawString(g, " ▼ ", width - 30, (lines + 4) * textHeight);
		}
	}

	// repaint, don't call update (to avoid screen clearing side effect)
	public void repaint() {
		if (kxflag == 1)
			paint(getGraphics());
	}

	public void update(Graphics g) {
		if (kxflag == 1)
			paint(g);
	}

	public void start() {
	}

	public void stop() {
	}

	// sleep for n milliseconds
	private void sleep(int n) {
		synchronized (animThread) {
			try {
				animThread.wait(n);

			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
	}

	public void run() {
		synchronized (animThread) {
			interrupted = false;

			do {
				// when restarted, wake the waiting thread
				if (restarted) {
					animThread.notify();
				}
				try {
					animThread.wait();
				} catch (InterruptedException e) {
					return;
				}
				if (!restarted) {
					animating = true;
					drawButtons = true;

					while (moveAnimated) {
						if (moveOne)
							moveAnimated = false;

						if (doFormula) {
							// Only a formula that runs as part of forward play keeps its "[n]" step
							// from running again; one undone backward must run again going forward.
							Formulaend = FormulaDir == (moveDir == 1);
							if (moveDir == 1) // 前进
							{
								// push the brackets that open here
								while (FormulaIndex == FormulaKH[Fkhindex][0]) {
									if (FormulaKH[Fkhindex][3] == 0) {
										FormulaKH[Fkhindex][3] = FormulaKH[Fkhindex][2];
										Ftop++;
										Fkuohaozhan[Ftop] = Fkhindex;
									}
									Fkhindex++;
								}
								if (moveFlag == 0) {
									drawShuoming();
									drawFormula();
								}
								doMove(Formula[FormulaIndex]);
								if (moveFlag == 0)
									sleep(1000 / 30);

								FormulaIndex++;

								// repeat or pop the brackets that close here
								while (Ftop >= 0
										&& FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][1]) {
									FormulaKH[Fkuohaozhan[Ftop]][3]--;
									if (FormulaKH[Fkuohaozhan[Ftop]][3] > 0) {
										FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][0];
										Fkhindex = Fkuohaozhan[Ftop];
										break;
									}
									Ftop--;
								}
								if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
									doFormula = false;
									if (!FormulaDir)
										moveDir = -moveDir;
								}
							} else // 回退
							{
								while (Ftop >= 0
										&& FormulaIndex == FormulaKH[Fkuohaozhan[Ftop]][0]) {
									FormulaKH[Fkuohaozhan[Ftop]][3]++;
									if (FormulaKH[Fkuohaozhan[Ftop]][3] < FormulaKH[Fkuohaozhan[Ftop]][2]) {
										Fkhindex = Fkuohaozhan[Ftop];
										FormulaIndex = FormulaKH[Fkuohaozhan[Ftop]][1];
										break;
									}
									FormulaKH[Fkuohaozhan[Ftop]][3] = 0;
									Fkhindex = Fkuohaozhan[Ftop];
									Ftop--;
								}
								if (FormulaIndex <= FormulaBS[Fhao][0]) {
									doFormula = false;
									if (!FormulaDir)
										moveDir = -moveDir;
								}
								if (doFormula) {
									for (int k = Ftop < 0 ? FormulaBS[Fhao][1] : Fkuohaozhan[Ftop]; k < FormulaBS[Fhao + 1][1]; k++) {
										if (FormulaIndex == FormulaKH[k][1]
												&& FormulaKH[k][3] == 0) {
											Ftop++;
											Fkuohaozhan[Ftop] = k;
										}
									}
									FormulaIndex--;
									if (FormulaIndex >= 0) {
										if (moveFlag == 0) {
											drawShuoming();
											drawFormula();
										}
										doMove(Formula[FormulaIndex]);
										if (moveFlag == 0)
											sleep(1000 / 30);
									}
								}
							}
						} else if (moveDir != 1) // 回退
						{
							while (Mtop >= 0
									&& MoveIndex == MoveKH[Mkuohaozhan[Mtop]][0]) {
								MoveKH[Mkuohaozhan[Mtop]][3]++;
								if (MoveKH[Mkuohaozhan[Mtop]][3] < MoveKH[Mkuohaozhan[Mtop]][2]) {
									MoveIndex = MoveKH[Mkuohaozhan[Mtop]][1];
									Mkhindex = Mkuohaozhan[Mtop];
									break;
								}
								MoveKH[Mkuohaozhan[Mtop]][3] = 0;
								Mkhindex = Mkuohaozhan[Mtop];
								Mtop--;
							}
							endflag = false;
							if (MoveIndex <= 0) {
								MoveIndex = 0;
								moveAnimated = false;
								endflag = true;
							}
							if (!endflag) {
								for (int k = Mtop < 0 ? 0 : Mkuohaozhan[Mtop] + 1; k <= MkuohaoNum; k++) {
									if (MoveIndex == MoveKH[k][1]) {
										Mtop++;
										Mkuohaozhan[Mtop] = k;
									}
								}
								MoveIndex--;
								if (MoveIndex >= 0) {
									if (moveFlag == 0) {
										drawShuoming();
										drawMove();
									}
									// reference to a formula: [n] or [n]'
									if (Moves[MoveIndex].charAt(0) == '[') {
										int pos = 1;
										int number = 0;
										for (; pos < Moves[MoveIndex].length()
												&& Moves[MoveIndex].charAt(pos) >= '0'
												&& Moves[MoveIndex].charAt(pos) <= '9'; pos++) {
											number = number * 10 + Moves[MoveIndex].charAt(pos) - '0';
										}
										if (pos < Moves[MoveIndex].length())
											pos++;
										if (pos < Moves[MoveIndex].length()) {
											FormulaDir = true;
											if (Moves[MoveIndex].charAt(pos) == '\'')
												FormulaDir = false;
										}
										if (number > 0 && number <= FormulaNum) {
											Fhao = number - 1;
											doFormula = true;
											Ftop = -1;
											if (FormulaDir) {
												Fkhindex = FormulaBS[Fhao + 1][1];
												FormulaIndex = FormulaBS[Fhao + 1][0];
											} else {
												Fkhindex = FormulaBS[Fhao][1];
												FormulaIndex = FormulaBS[Fhao][0];
												moveDir = -moveDir;
											}
											for (int k = 0; k < FkuohaoNum; k++) {
												FormulaKH[k][3] = 0;
											}
										}
									} else {
										if (moveFlag == 0)
											sleep(1000 / 30);
										doMove(Moves[MoveIndex]);
									}
								}
							}
						} else // 前进
						{
							if (!Formulaend) {
								while (MoveIndex == MoveKH[Mkhindex][0]) {
									if (MoveKH[Mkhindex][3] == 0) {
										MoveKH[Mkhindex][3] = MoveKH[Mkhindex][2];
										Mtop++;
										Mkuohaozhan[Mtop] = Mkhindex;
									}
									Mkhindex++;
								}
								if (moveFlag == 0) {
									drawShuoming();
									drawMove();
								}
								// reference to a formula: [n] or [n]'
								if (Moves[MoveIndex].charAt(0) == '[') {
									int pos = 1;
									int number = 0;
									for (; pos < Moves[MoveIndex].length()
											&& Moves[MoveIndex].charAt(pos) >= '0'
											&& Moves[MoveIndex].charAt(pos) <= '9'; pos++) {
										number = number * 10 + Moves[MoveIndex].charAt(pos) - '0';
									}
									if (pos < Moves[MoveIndex].length())
										pos++;
									if (pos < Moves[MoveIndex].length()) {
										FormulaDir = true;
										if (Moves[MoveIndex].charAt(pos) == '\'')
											FormulaDir = false;
									}
									if (number > 0 && number <= FormulaNum) {
										Ftop = -1;
										Fhao = number - 1;
										doFormula = true;
										if (FormulaDir) {
											Fkhindex = FormulaBS[Fhao][1];
											FormulaIndex = FormulaBS[Fhao][0];
										} else {
											moveDir = -moveDir;
											Fkhindex = FormulaBS[Fhao + 1][1];
											FormulaIndex = FormulaBS[Fhao + 1][0];
										}
										for (int k = 0; k < FkuohaoNum; k++) {
											FormulaKH[k][3] = 0;
										}
									}
								} else {
									if (moveFlag == 0)
										sleep(1000 / 30);
									doMove(Moves[MoveIndex]);
								}
							}
							Formulaend = false;
							if (!doFormula) {
								MoveIndex++;
								while (Mtop >= 0
										&& MoveIndex == MoveKH[Mkuohaozhan[Mtop]][1]) {
									MoveKH[Mkuohaozhan[Mtop]][3]--;
									if (MoveKH[Mkuohaozhan[Mtop]][3] > 0) {
										MoveIndex = MoveKH[Mkuohaozhan[Mtop]][0];
										Mkhindex = Mkuohaozhan[Mtop];
										break;
									}
									Mtop--;
								}
								endflag = false;
								if (MoveIndex >= MoveNum) {
									moveAnimated = false;
									endflag = true;
								}
							}
						}
						if (!moveAnimated) {
							moveFlag = 0;
							animating = false;
							buttonPressed = -1;
							if (endflag)
								hlflag = false;
							repaint();
						}
					}
				}
			} while (!interrupted);
		}
	}

	public void mouseExited(MouseEvent e) {
		e.consume();
	}

	public void mouseEntered(MouseEvent e) {
		e.consume();
	}

	public void mouseReleased(MouseEvent e) {
		dragging = false;
		if (pushed) {
			pushed = false;
			drawButtons = true;
			if (xianshi == 1)
				buttonPressed = -1;
			Graphics g = getGraphics();
			drawButtons(g);
		}
		e.consume();
	}

	private static final int[] buttonAction = {-1, 3, 1, -1, 0, 2, 4, -1};

	static int shiftkey, controlkey, altkey;

	public void mousePressed(MouseEvent e) {
		Graphics g;

		// remember mouse position
		prevx = e.getX();
		prevy = e.getY();

		// dragging allowed
		dragging = true;

		// what are we pushing (if anything)
		lastDragX = lastX = e.getX();
		lastDragY = lastY = e.getY();
		buttonPressed = selectButton(lastX, lastY);
		xianshi = 0;
		// button pushed?
		if (buttonPressed >= 0) {
			// button pushed... redraw
			pushed = true;
			dragging = false;

			if (buttonPressed == 3) {
				if (!animating)
					mirrored = !mirrored;
				else {
					stopAnimation();
				}

				drawButtons = true;
				g = getGraphics();
				drawButtons(g);
			}

			else if (buttonPressed == 0) {
				stopAnimation();
				clear();
				olddir = 1;
				drawButtons = true;
				repaint();
				xianshi = 1;
			}
			else if (buttonPressed == 7) {
				stopAnimation();
				clear();
				drawButtons = true;
				g = getGraphics();
				drawButtons(g);
				xianshi = 1;
			} else // start animation
			{
				drawButtons = true;
				Graphics g1 = getGraphics();
				drawButtons(g1);
				startAnimation(buttonAction[buttonPressed]);
			}
		}
		e.consume();
	}

	public void mouseDragged(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		Graphics g;

		// no spinning while a button is pushed
		if (pushed) {
			return;
		}

		// allow dragging only in drawing area and if rectangle is fully
		// initialized
		if (dragging && prevy > top && prevy < height + top && painted) {
			// drawn already?
			painted = false;

			// calculate incremental rotations due to mouse drag

			double ySpin = (y - prevy) * (360.0 / (this.getSize().width));
			double xSpin = (prevx - x) * (360.0 / (this.getSize().height));
			// spin cube a bit
			SpinX(ySpin);
			SpinY(xSpin);
			g = getGraphics();
			xianshimq(g);
			drawButtons(g);
			g.dispose();

			// so first paint is done
			painted = true;
		}
		prevx = x;
		prevy = y;
		e.consume();
	}

@Override
public void mouseClicked(MouseEvent e)
{
int i,j,k,fcl=-1,fdl=-1,mergeable;
if(animating==false && painted)
{
painted=false;
if(e.getX()<=width-30)
{
if (tczhuangtai==0)
{
fcl=-1;
for(i = 0; i < 6; i ++)
{
if (Isxianshi(mouseface[i]))
{
Path2D.Double shape = new Path2D.Double();
k=4;
for(j = 0; j < k; j ++ )
{
dbh3( dd[j],mouseface[i].p[j]);
}
shape.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
for(j = 1; j < k; j ++ )
{
shape.lineTo(dbh5x(dd[j]),dbh5y(dd[j]));
}
shape.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));

if(shape.contains(e.getX(),e.getY()-top))
{
fcl=i;
break;
}
}
}
if (fcl==-1)
{
for (i=0;i<6;i++)
{
for (j=0;j<mousebiannum[i];j++)
{
if (Isxianshi(mousebian[i][j]))
{
Path2D.Double shape = new Path2D.Double();
for (k=0;k<4;k++)
{
dbh3(dd[k],mousebian[i][j].p[k]);
}
shape.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
for(k = 1; k < 4; k ++ )
{
shape.lineTo(dbh5x(dd[k]),dbh5y(dd[k]));
}
shape.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));
if(shape.contains(e.getX(),e.getY()-top))
{
fcl=i;
fdl=j;
break;
}
}
}
if (fcl>=0)
{
break;
}
}
j=(fdl-fdl%4)/4+2;
if (shiftkey == 1)
{
zhuandongceng[0] = j - 1;
zhuandongceng[1] = j;
}
else
{
zhuandongceng[0] = 0;
zhuandongceng[1] = j;
}
}
else
{
if (kezhuanceng[fcl]>2)
{
if (shiftkey == 1)
{
zhuandongceng[0] = 1;
zhuandongceng[1] = 2;
}
else
{
if (controlkey == 1)
{
zhuandongceng[0] = 0;
zhuandongceng[1] = 2;
}
else
{
zhuandongceng[0] = 0;
zhuandongceng[1] = 1;
}
}
}
else
{
zhuandongceng[0] = 0;
zhuandongceng[1] = 1;
}
}
if (fcl != -1)
{

if (e.getButton()==1)
{
fcl=fcl+6;
}
if (altkey != 1)
{
for (j = zhuandongceng[0]; j > 0; j--)
{
if (IsFenKai(fcl % 6, j))
{
zhuandongceng[0] = j;
break;
}
}
for (j = zhuandongceng[1]; j < kezhuanceng[fcl % 6]; j ++)
{
if (IsFenKai(fcl % 6, j))
{
zhuandongceng[1] = j;
break;
}
}
if (IsZhuandong(fcl % 6))
{
if (shuru==1)
{
shuru=0;
chshiweizhi = Mtext==null ? 0 : Mtext.length();
}
MoveToText(fcl);
Turn( fcl);
}
}
else
{
painted=true;
if (shuru==1)
{
shuru=0;
chshiweizhi = Mtext==null ? 0 : Mtext.length();
}
MoveToText(fcl+12);
SpinM(fcl,mianzhuanhuan(fcl%6));
painted=false;
}
edited = true;
}
}
else if (tczhuangtai==1)
{
for (i=0;i<zkuaishu;i++)
{
if (Isxianshi(moqiu[XCube[i]]))
{
Path2D.Double shape = new Path2D.Double();
k=4;
for(j = 0; j < k; j ++ )
{
dbh3( dd[j],moqiu[XCube[i]].p[j]);
}
shape.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
for(j = 1; j < k; j ++ )
{
shape.lineTo(dbh5x(dd[j]),dbh5y(dd[j]));
}
shape.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));

if(shape.contains(e.getX(),e.getY()-top))
{
fcl=i;
break;
}
}
}
if (fcl>=0)
{
if(tcfangshi==1)
{
moqiu[XCube[fcl]].c=dqcolor;
}
else if(tcfangshi==2)
{
for (i=0;i<zkuaishu;i++)
{
if (moqiu[i].mian == moqiu[fcl].mian)
{
moqiu[XCube[i]].c = dqcolor;
}
}
}
else
{
for (i=0;i<zkuaishu;i++)
{
moqiu[i].c = dqcolor;
}
}
repaint();
}
}
else
{
for (i=0;i<zkuaishu;i++)
{
if (Isxianshi(moqiu[XCube[i]]))
{
Path2D.Double shape = new Path2D.Double();
k=4;
for(j = 0; j < k; j ++ )
{
dbh3( dd[j],moqiu[XCube[i]].p[j]);
}
shape.moveTo(dbh5x(dd[0]),dbh5y(dd[0]));
for(j = 1; j < k; j ++ )
{
shape.lineTo(dbh5x(dd[j]),dbh5y(dd[j]));
}
shape.lineTo(dbh5x(dd[0]),dbh5y(dd[0]));

if(shape.contains(e.getX(),e.getY()-top))
{
fcl=XCube[i];
break;
}
}
}
if (fcl>=0)
{
if (dianjiflag==0)
{
if (moqiu[fcl].l==1 && moqiu[fcl].w==1)
{
moqiu[fcl].y=1;
djhao=fcl;
for (i=0;i<7;i++)
{
if (fcl<base[i])
{djmian=i-1;
djweizhix=(fcl-base[i-1])%kuan[i-1];
djweizhiy=(fcl-base[i-1]-(fcl-base[i-1])%kuan[i-1])/kuan[i-1];
dianjiflag=1;
break;
}
}
}
else
{
for (i = 0; i < 7; i++)
{
if (fcl < base[i])
{
djmian = i - 1;
break;
}
}
//还原为单个方块的大小
moqiu[fcl].p[1].x = moqiu[fcl].p[0].x + (moqiu[fcl].p[1].x - moqiu[fcl].p[0].x) / moqiu[fcl].l;
moqiu[fcl].p[1].y = moqiu[fcl].p[0].y + (moqiu[fcl].p[1].y - moqiu[fcl].p[0].y) / moqiu[fcl].l;
moqiu[fcl].p[1].z = moqiu[fcl].p[0].z + (moqiu[fcl].p[1].z - moqiu[fcl].p[0].z) / moqiu[fcl].l;
moqiu[fcl].p[3].x = moqiu[fcl].p[0].x + (moqiu[fcl].p[3].x - moqiu[fcl].p[0].x) / moqiu[fcl].w;
moqiu[fcl].p[3].y = moqiu[fcl].p[0].y + (moqiu[fcl].p[3].y - moqiu[fcl].p[0].y) / moqiu[fcl].w;
moqiu[fcl].p[3].z = moqiu[fcl].p[0].z + (moqiu[fcl].p[3].z - moqiu[fcl].p[0].z) / moqiu[fcl].w;
moqiu[fcl].p[2].x = moqiu[fcl].p[1].x + moqiu[fcl].p[3].x - moqiu[fcl].p[0].x;
moqiu[fcl].p[2].y = moqiu[fcl].p[1].y + moqiu[fcl].p[3].y - moqiu[fcl].p[0].y;
moqiu[fcl].p[2].z = moqiu[fcl].p[1].z + moqiu[fcl].p[3].z - moqiu[fcl].p[0].z;
//取消空白块标记
for (i=0;i<moqiu[fcl].w;i++)
{
for (j=0;j<moqiu[fcl].l;j++)
{
moqiu[fcl+i*kuan[djmian]+j].kb=0;
moqiu[fcl+i*kuan[djmian]+j].sx=1;
}
}
moqiu[fcl].l=moqiu[fcl].w=1;

}
}
else
{
if(fcl!=djhao)
{
for (i=0;i<7;i++)
{
if (fcl<base[i])
{
djmian1=i-1;break;
}
}

if (djmian1==djmian)
{
moqiu[djhao].y=0;
djweizhix1=(fcl-base[djmian])%kuan[djmian];
djweizhiy1=(fcl-base[djmian]-(fcl-base[djmian])%kuan[djmian])/kuan[djmian];
if (djweizhix1<djweizhix)
{
k=djweizhix1;
djweizhix1=djweizhix;
djweizhix=k;
}
if (djweizhiy1<djweizhiy)
{
k=djweizhiy1;
djweizhiy1=djweizhiy;
djweizhiy=k;
}
djhao=base[djmian]+djweizhiy*kuan[djmian]+djweizhix;//以左下编号为准
djl=djweizhix1-djweizhix+1;
djw=djweizhiy1-djweizhiy+1;
mergeable=1;
for (i=0;i<djw;i++)
{
for (j=0;j<djl;j++)
{
if (moqiu[base[djmian]+(i+djweizhiy)*kuan[djmian]+(j+djweizhix)].kb !=0)
{
mergeable=0;break;
}
}
if (mergeable==0){break;}
}
if(mergeable==1)
{
//标记空白块
for (i=0;i<djw;i++)
{
for (j=0;j<djl;j++)
{
moqiu[base[djmian]+(i+djweizhiy)*kuan[djmian]+(j+djweizhix)].kb=kbkyh;
moqiu[base[djmian]+(i+djweizhiy)*kuan[djmian]+(j+djweizhix)].sx=0;
}
}
kbkyh++;
moqiu[djhao].sx=1;
//配置参数
moqiu[djhao].l=djl;
moqiu[djhao].w=djw;
moqiu[djhao].p[1].x=moqiu[djhao].p[0].x+(moqiu[djhao].p[1].x-moqiu[djhao].p[0].x)* moqiu[djhao].l;
moqiu[djhao].p[1].y=moqiu[djhao].p[0].y+(moqiu[djhao].p[1].y-moqiu[djhao].p[0].y)* moqiu[djhao].l;
moqiu[djhao].p[1].z=moqiu[djhao].p[0].z+(moqiu[djhao].p[1].z-moqiu[djhao].p[0].z)* moqiu[djhao].l;
moqiu[djhao].p[3].x=moqiu[djhao].p[0].x+(moqiu[djhao].p[3].x-moqiu[djhao].p[0].x)* moqiu[djhao].w;
moqiu[djhao].p[3].y=moqiu[djhao].p[0].y+(moqiu[djhao].p[3].y-moqiu[djhao].p[0].y)* moqiu[djhao].w;
moqiu[djhao].p[3].z=moqiu[djhao].p[0].z+(moqiu[djhao].p[3].z-moqiu[djhao].p[0].z)* moqiu[djhao].w;
moqiu[djhao].p[2].x=moqiu[djhao].p[1].x+moqiu[djhao].p[3].x-moqiu[djhao].p[0].x;
moqiu[djhao].p[2].y=moqiu[djhao].p[1].y+moqiu[djhao].p[3].y-moqiu[djhao].p[0].y;
moqiu[djhao].p[2].z=moqiu[djhao].p[1].z+moqiu[djhao].p[3].z-moqiu[djhao].p[0].z;

}
dianjiflag=0;
}
else
{
moqiu[djhao].y=0;
moqiu[fcl].y=1;
djhao=fcl;
for (i=0;i<7;i++)
{
if (fcl<base[i])
{
djmian=i-1;
djweizhix=(fcl-base[i-1])%kuan[i-1];
djweizhiy=(fcl-base[i-1]-(fcl-base[i-1])%kuan[i-1])/kuan[i-1];
dianjiflag=1;
break;
}
}
}
}
else
{
dianjiflag=0;
moqiu[fcl].y=0;
}

}
}
repaint();
}
}
else
{
i = (e.getY()- top)/textHeight;
if (i==0)
{
if(DYgongshi==0)
{
DYgongshi = 1;
GSoffset = Mtext==null ? 0 : Mtext.length();
}
else
{
if (Mtext!=null && Mtext.length()>GSoffset)
{
if (gongshi.length() > 1)
{
gongshi = gongshi + "&" + Mtext.substring(GSoffset);
}
else
{
gongshi = Mtext.substring(GSoffset);
}
getFormula(gongshi);
}
DYgongshi = 0;
}
repaint();
}
else if(i==1)
{
if(moweiweizhi>chshiweizhi)
{
j=Mtext.lastIndexOf(';',moweiweizhi-2);
String fanxiang=FanXiang(Mtext.substring(j+1,moweiweizhi));

moweiweizhi=j+1;
painted=true;
doMove(fanxiang);
painted=false;
MoveToText(fanxiang);
}
}
else if(i==2)
{
if(gongshiye>0)
{
gongshiye--;
}
repaint();
}
else if(i== lines +3)
{
if((gongshiye+1)* lines <FormulaNum)
{
gongshiye++;
}
repaint();
}
else if(i>2 && i-3< lines)
{
k= lines;
if((gongshiye+1)* lines >=FormulaNum)
{
k=FormulaNum-gongshiye* lines ;
}
if(i-3<k)
{	j=1;
if(e.getButton()==1)
{j=0;}
k=gongshiye* lines +i-2;
if(shuru==0)
{
shuru=1;
moweiweizhi=Mtext==null ? 0 : Mtext.length();
}
zuogongshi(k,j);
MoveToText(k,j);
DYgongshi=0;
}
}
}
painted=true;
}
e.consume();
}

int mianzhuanhuan(int n)
{int k=0;
for(int i=0;i<6;i++)
{
if(mianzhishi[i]==n){k=i;break;}
}
return k;
}

void MoveToText(String gongshi)
{
String gongshi1;
gongshi1=FanXiang(gongshi);
if(Mtext!=null)
{
if (Mtext.length()>1)
{
int i=Mtext.lastIndexOf(';',Mtext.length()-2);
if (gongshi1.equals(Mtext.substring(i+1)))
{
Mtext=Mtext.substring(0,i+1);
}
else
{
Mtext = Mtext + gongshi;

}
}
else
{
Mtext = gongshi;
}
}
else
{
Mtext = gongshi;
}

}

void MoveToText(int k,int j)
{	String gongshi1="";
String gongshi2="";
if(j==1)
{
gongshi1="["+k+"]"+"';";
gongshi2="["+k+"]"+";";
}
else
{
gongshi1="["+k+"]"+";";
gongshi2="["+k+"]"+"';";
}
if(Mtext!=null)
{
if (Mtext.length()>1)
{
int i=Mtext.lastIndexOf(';',Mtext.length()-2);
if (gongshi1.equals(Mtext.substring(i+1)))
{
Mtext=Mtext.substring(0,i+1);
}
else
{
Mtext = Mtext + gongshi2;

}
}
else
{
Mtext = gongshi2;
}
}
else
{
Mtext = gongshi2;
}

}

//把一次转动记入Mtext，同一面的连续转动合并
void MoveToText(int n)
{
String gongshi = "";
String gongshi1 = "";
int k = 0;
if (n < 12)
{
if (zhuandongceng[0] + 1 == zhuandongceng[1])
{
if (zhuandongceng[0] > 0)
{
gongshi = gongshi + xuhao.charAt(zhuandongceng[0]);
}
}
else
{
gongshi = gongshi + xuhao.charAt(zhuandongceng[0])
+ xuhao.charAt(zhuandongceng[1] - 1);
}

gongshi = gongshi + facename.charAt(mianzhuanhuan(n % 6));

}
else
{

n = n- 12;
gongshi = "" + Character.toLowerCase(facename.charAt(mianzhuanhuan(n % 6)));
}

if(Mtext!=null)
{
if (Mtext.length()>1)
{
k=Mtext.lastIndexOf(';',Mtext.length()-2);

if ((k+gongshi.length()+1<Mtext.length()))
{
if (gongshi.equals(Mtext.substring(k+1,k+gongshi.length()+1)))
{
gongshi1=gongshi;
if (n >= 6)
{
if (zhuandongshu[n % 6] == 4)
{
if ("';".equals(Mtext.substring(k+gongshi.length()+1)))
{gongshi1 = gongshi1 + "2;" ;}
else if (  "2;".equals(Mtext.substring(k+gongshi.length()+1)))
{gongshi1 = gongshi1 + ";" ;}
else if (";".equals(Mtext.substring(k+gongshi.length()+1)))
{gongshi1 = "";}
}
else
{gongshi1 = "";}
}
else
{
if (zhuandongshu[n % 6] == 4)
{
if ("2;".equals(Mtext.substring(k+gongshi.length()+1)))
{gongshi1 = gongshi1 + "';" ;}
else if ("';".equals(Mtext.substring(k+gongshi.length()+1)))
{gongshi1 = "";}

else if (";".equals(Mtext.substring(k+gongshi.length()+1)))
{gongshi1 = gongshi1 + "2;";}
}
else
{gongshi1 = "";}
}
Mtext = Mtext.substring(0,k+1) + gongshi1;
}
else
{
gongshi1 = gongshi;
if (n >= 6)
{ gongshi1 = gongshi1 + "';" ;}
else
{ gongshi1 = gongshi1 + ";" ;
}
Mtext = Mtext + gongshi1;
}
}
else
{
gongshi1 = gongshi;
if (n >= 6)
{ gongshi1 = gongshi1 + "';" ;}
else
{ gongshi1 = gongshi1 + ";" ;
}
Mtext = Mtext + gongshi1;
}
}
else
{
gongshi1 = gongshi;
if (n >= 6)
{ gongshi1 = gongshi1 + "';" ;}
else
{ gongshi1 = gongshi1 + ";" ;
}
Mtext = gongshi1;
}

}
else
{
gongshi1 = gongshi;
if (n >= 6)
{ gongshi1 = gongshi1 + "';" ;}
else
{ gongshi1 = gongshi1 + ";" ;
}
Mtext = gongshi1;
}

}

@Override
public void mouseMoved(MouseEvent e)
{
int x=e.getX();
int y=e.getY();
String descr="Drag the cube with a mouse";
if(x>=0 && x<width && y>=height+top && y<height+top+buttonHeight)
{
buttonPressed=selectButton(x,y);
if(buttonPressed>=0){
descr=buttonDescriptions[buttonPressed];
}
if(buttonPressed==3&&!animating)
{
descr="随机打乱";
}
}
if(descr!=buttonDescription){
buttonDescription=descr;
showStatus(descr);
}
e.consume();
}


        @Override
	public void keyPressed(KeyEvent e) {
		int t;
		t = e.getKeyCode();
		if (t == KeyEvent.VK_SHIFT) {
			shiftkey = 1;
		} else if (t == KeyEvent.VK_CONTROL) {
			controlkey = 1;
		} else if (t == KeyEvent.VK_ALT) {
			altkey = 1;
		} else if (t == KeyEvent.VK_F3) { //操作过程
			if(tczhuangtai==2)
			{
				lb.setText("捆绑信息参数");
				lb.setLocation(0, top);
				shengchengkunbang();
				tf.setText(kunbangxinxi);
				tf.setLocation(0, top + 20);
			} else
			{	lb.setText("操作过程序列");
				lb.setLocation(0, top);
				tf.setText(Mtext);
				tf.setLocation(0, top + 20);
			}
		} else if (t == KeyEvent.VK_F2) { //动画状态
			lb.setLocation(0, texttop);
			tf.setLocation(0, texttop);
			dangqiancolorpl.setVisible(false);
			pl.setVisible(false);
			colorpl.setVisible(false);
			if (tczhuangtai==2)
				{for (int n = 0; n < zkuaishu; n++) //备份当前状态信息
					{ moqiubf[n]=CopyFace(moqiu[n]);
					  XCubebf[n] = XCube[n];
					}

	}
			tczhuangtai = 0;
			repaint();
		} else if (t == KeyEvent.VK_F4) { //初始序列
			lb.setText("初始化序列");
			lb.setLocation(0, top);
			tf.setText(initScript);
			tf.setLocation(0, top + 20);
		} else if (t == KeyEvent.VK_F5) { // DISCUZ代码
			shengchengdiscuz();
			lb.setText("魔方吧Discuz代码");
			lb.setLocation(0, top);
			tf.setText(Discuz);
			tf.setLocation(0, top + 20);
		} else if (t == KeyEvent.VK_F6) { // HTML网页代码
			lb.setText("网页html代码");
			lb.setLocation(0, top);
			shengchenghtml();
			tf.setText(html);
			tf.setLocation(0, top + 20);
		} else if (t == KeyEvent.VK_F7) { // 其他参数
			lb.setText("其他参数");
			lb.setLocation(0, top);
			shengchengqtcs();
			tf.setText(qtcs);
			tf.setLocation(0, top + 20);
		} else if (t == KeyEvent.VK_F8) { // 作废你的操作，从头来
			clear();
			lb.setLocation(0, texttop);
			tf.setLocation(0, texttop);
			dangqiancolorpl.setVisible(false);
			pl.setVisible(false);
			colorpl.setVisible(false);
			tczhuangtai = 0;
			repaint();
		} else if (t == KeyEvent.VK_F9) { // 颜色编辑
			if (coloredit==1){
				// 显示编辑色盘
			lb.setLocation(0, texttop);
			tf.setLocation(0, texttop);
			dangqiancolorpl.setVisible(true);
			pl.setVisible(true);
			colorpl.setVisible(true);
			Mtext=null;
			initScript = null;
			tsflag = 1;
			tczhuangtai = 1;
			}

                } else if (t == KeyEvent.VK_F1) {
			lb.setText("帮助文件");
			lb.setLocation(0, top);
			tf.setText(
			"          捆绑魔方演示  版本 1.2\n"+
			"      示例研究所  张三\n"+
                           "操作方法：\n" +
                           "    将鼠标指到要转动面上，单击鼠标：\n" +
                           "    鼠标左键：逆时针转\n" +
                           "    鼠标右键：顺时针转\n" +
                           "    鼠标拖动整体转 ，不改变各面字母符号\n" +
                           "    Alt+鼠标右键整体顺时针转 改变各面字母符号\n" +
                           "    Alt+鼠标右键整体逆时针转 改变各面字母符号\n\n" +
                           "当魔方不只一层可转时：\n" +
                           "    Shift+鼠标右键第二层顺时针转\n" +
                           "    Shift+鼠标左键第二层逆时针转\n" +
                           "    Ctrl+鼠标右键一二层顺时针转\n" +
                           "    Ctrl+鼠标右键一二层逆时针转\n\n" +
                           "功能键：F1---调出本帮助菜单\n" +
                           "        F2---隐藏文本框，显示魔方,在颜色编辑状态下退回到魔方转动状态。\n" +
                           "        F3---显示文本框，文本框里面输出你此前转动步骤的操作序列。这些转动步骤是经过简化的。\n" +
                           "        F4---显示文本框，文本框里面输出初始化序列。如果是随机生成的，也将生成这个魔方的步骤序列输出，输出的序列没有约简。\n" +
                           "        F5---显示文本框，文本框里面输出魔方吧论坛的Dizus代码，你可以将这个代码复制下来，直接发到魔方吧论坛上，在论坛上直接显示你这次整个操作的java动画过程。\n" +
                           "        F6---显示文本框，文本框里面输出html文件代码，你可以将这个代码复制下来存成扩展名为html的文件，并且把这个文件和软件带的jar文件放到同一目录，双击这个文件，用浏览器打开，就可以看到你整个操作过程的java动画。\n" +
                           "        F7---显示文本框，文本框里面输出其他参数，这个可以复制到工具软件的其他参数栏，来设置魔方初始状态。\n" +
                           "        F8---作废你的操作，从头来。此时魔方回到初始化状态，并且记录的操作清空。\n" +
                           "        F9---进入颜色编辑状态。按这键后系统将把魔方当前状态的颜色作为此后的初始颜色，并清除初始序列和之前的操作序列，此后你可以修改魔方各个块的颜色。这个功能只在工具下才能使用，发到贴子里的java动画没有这个功能。");
			tf.setLocation(0, top + 20);
		}else if (t == KeyEvent.VK_F10 && coloredit == 1) { // 捆绑
				bindedit=1;
				int i;
				for (i=0; i<zkuaishu;i++)//检查各块是否都在原位
				{ if (XCube[i] != i)  {bindedit = 0; break;}}
				if (bindedit == 1) { //如果是在固定状态下
					kbkyh = 0;
					for (i = 0; i < zkuaishu; i++) {
						if (kbkyh < moqiu[i].kb)
							kbkyh = moqiu[i].kb;
					}
					kbkyh++; //捆绑块+1
					tczhuangtai = 2;  //0 --表示动画状态 1--表示颜色编辑状态 2--表示捆绑状态
					repaint();
				} else {
					lb.setText("捆绑信息参数");
					lb.setLocation(0, top);
					shengchengkunbang();
					tf.setText(kunbangxinxi);
					tf.setLocation(0, top + 20);
				}
			}
	} //keyPressed

	void shengchengkunbang() {
		int i, j, column, first, row;
		kunbangxinxi = "";
		for (i = 0; i < 6; i++) {
		  first=1;
		  for (j = base[i]; j < base[i + 1]; j++) {
			  if (moqiu[j].l>1 || moqiu[j].w>1 )
			   {
				if (first==1) {kunbangxinxi += facename.charAt(i) + ":"; first=0;}
			    column = (j - base[i]) % kuan[i];
				row = ((j - base[i]) - column) / kuan[i];
				kunbangxinxi += xuhao.charAt(column) + ""
						+ xuhao.charAt(row) + ""
						+ xuhao.charAt(moqiu[j].l-1) + ""
						+ xuhao.charAt(moqiu[j].w-1) + ";";
			}
			}
				}
			

	}

	void shengchengdiscuz() {
		Discuz = "[KBMFjava=450,400]\n";
		String a;
		for (int i = 0; i < 14; i++) {
			if (i != 3 ) {
				a = getParameter(paramsname[i]);
				if (a != null)
					Discuz += "[param=" + paramsname[i] + "]" + a + "[/param]\n";
			}
		}	
		
             shengchengkunbang();
              if(!"".equals(kunbangxinxi)) Discuz += "[param=bind]" + kunbangxinxi + "[/param]\n";
            	for (int i = 0; i < 6; i++) {
		        // With tsflag 0 the face parameter is copied as given; otherwise it is rebuilt as
		        // one hex digit per place of this face, from the block now there, so c must stay within
		        // 0–15.
		        if (tsflag==0){
			        a = getParameter("Face" + facename.charAt(i));
		        	if (a != null) Discuz += "[param=Face" + facename.charAt(i) + "]" + a + "[/param]\n";
		        } else
		        {	Discuz += "[param=Face" + facename.charAt(i) +"]";
			            for (int j= 0; j < zkuaishu; j++) {
						    if (moqiu[j].mian-1==i)
							Discuz += colorn.charAt(moqiu[XCube[j]].c);
					}

					Discuz += "[/param]\n";

				}

			}

		
		if (gongshi.length() > 2)
			Discuz += "[param=Formula]" + gongshi + "[/param]\n";

		if (initScript != null)
			Discuz += "[param=initScript]" + initScript + "[/param]\n";
		if (Mtext != null)
			Discuz += "[param=script]" + Mtext + "[/param]\n";
		Discuz += "[/KBMFjava]\n";
	}

	void shengchenghtml() {
		int i, j;
		String a;
		html = "<p align=\"center\"><APPLET code=\"KBMFPlay.class\" archive=\"KBMFPlay.jar\" codebase=\".\" height=580 width=500 />";
		for (i = 0; i < 14; i++) {
			if (i != 3) {
				a = getParameter(paramsname[i]);
				if (a != null)
					html += "<param name=\"" + paramsname[i] + "\" VALUE=\""
							+ a + "\" />\n";
			}
		}
               shengchengkunbang();
		if( !"".equals(kunbangxinxi) )html += "<param name=\"bind\" VALUE=\"" + kunbangxinxi + "\" />\n";
			for (i = 0; i < 6; i++) {
			if (tsflag==0) {
			a = getParameter("Face" + facename.charAt(i));
			if (a != null)
					html += "<param name=\"Face" + facename.charAt(i)
							+ "\" VALUE=\"" + a + "\" />\n";
			} else {
					html +=  "<param name=\"Face" + facename.charAt(i)
							+ "\" VALUE=\"";
				 for (j= 0; j < zkuaishu; j++) {
						if (moqiu[j].mian-1==i)
							html +=  colorn.charAt(moqiu[XCube[j]].c);
					}		
					 html += "\" />\n";
							}
		}
		if (gongshi.length() > 2)
			html += "<param name=\"Formula\" VALUE=\"" + gongshi + "\" />\n";
		if (initScript != null)
			html += "<param name=\"initScript\" VALUE=\"" + initScript
					+ "\" />\n";
		if (Mtext != null)
			html += "<param name=\"script\" VALUE=\"" + Mtext + "\" />\n";
		html += "</APPLET></p>\n";
	}

	void shengchengqtcs() {
		int i, j;
		qtcs = "";
		String a;
		for (i = 0; i < 11; i++) {
			if (i != 0 && i != 1 && i != 2 && i != 3 && i != 9 && i != 11) {
				a = getParameter(paramsname[i]);
				if (a != null)
					qtcs += paramsname[i] + "=" + a + ";\n";
			}
		}

        	for (i = 0; i < 6; i++) {
			if (tsflag==0){
			a = getParameter("Face" + facename.charAt(i));
			if (a != null)
				qtcs += "Face" + facename.charAt(i)
							+ "=" + a + ";\n";
					}
			else {
			qtcs +=  "Face" + facename.charAt(i)
							+ "=";
				 for (j= 0; j < zkuaishu; j++) {
					if (moqiu[j].mian-1==i)
						qtcs +=  colorn.charAt(moqiu[XCube[j]].c);
					}
					qtcs +=  ";\n";

	    }
			}
	}

        @Override
	public void keyReleased(KeyEvent e) {
		int t;
		t = e.getKeyCode();
		if (t == KeyEvent.VK_SHIFT) {
			shiftkey = 0;
		} else if (t == KeyEvent.VK_CONTROL) {
			controlkey = 0;
		} else if (t == KeyEvent.VK_ALT) {
			altkey = 0;
		}
	}

        @Override
	public void keyTyped(KeyEvent e) {
	}

        @Override
	public void itemStateChanged(ItemEvent e) {
		int i, dq=-1;
				
		for (i=0; i<16; i++)
			if (colorbox[i].getState()) {dq=i; break;} //dq 是选中的颜色序号 0-15
		dqc.setBackground(new Color(colors[i][0], colors[i][1], colors[i][2]));
		dqcolor = dq;

		if (tcdk.getState() )	tcfangshi = 1;
		if (tczm.getState() )	tcfangshi = 2;
		if (tcqb.getState() )	tcfangshi = 3;
	}

}
