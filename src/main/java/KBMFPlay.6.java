import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class KBMFPlay extends Applet
		implements
			Runnable,
			MouseListener,
			MouseMotionListener,
			KeyListener,
			ItemListener {

	private int width, height; // 画布宽度和高度

	private int top; // 顶栏距离

	private int maxlwh; // 魔方最大阶数

	private int buttonBar; // 按钮条位置
	private int buttonHeight; // 按钮条高度
	private int buttonWidth; // 按钮宽度
	private boolean drawButtons = true;
	private int buttonPressed = -1; // 按钮状态
	private Color buttonBgColor;

	private int moveFlag = 0;

	private int MoveNum = 0; // 动作数
	private int MoveDNum = 0; // 动作段数
	private int MkuohaoNum = 0; // 动作括号数
	private String Moves[]; // 动作
	private String Mshuoming[]; // 说明
	private int MoveBS[][]; // 标识
	private int MoveKH[][]; // 括号
	private int Mtop; // 动作括号栈顶

	private int InitMoveNum = 0; // 初始动作数
	private int InitMoveDNum = 0; // 初始动作段数
	private int IMkuohaoNum = 0; // 初始动作括号数
	private String InitMoves[]; // 初始动作
	private int InitMoveBS[][]; // 初始标识
	private int InitMoveKH[][]; // 初始括号
	/**
	 * Holds the indexes of open brackets; its size of 15 is the deepest nesting the initial moves
	 * can use.
	 */
	private int IMkuohaozhan[] = new int[15]; // 初始动作括号栈
	private int IMtop; // 初始动作括号栈顶

	private int FormulaNum = 0; // 公式数
	private int FormulaMoves = 0; // 公式动作数
	private int FkuohaoNum = 0; // 公式括号数
	private String Formula[]; // 公式动作
	private String Fshuoming[]; // 公式说明
	private int FormulaBS[][]; // 公式标识
	private int FormulaKH[][]; // 公式括号
	private int Fkuohaozhan[] = new int[15]; // 公式括号栈
	private int Ftop; // 公式括号栈顶

	private int MoveIndex; // 主动作索引
	private int FormulaIndex; // 公式动作索引
	private int Fkhindex; // 公式括号当前
	private int Mkhindex; // 主动作括号当前
	private int Fhao; // 公式当前
	private int Mhao; // 主动作当前
	private int moveDir; // 动作方向
	private boolean doFormula; // 公式旋转
	private boolean endflag; // 主动作结束
	private boolean FormulaDir; // 公式方向

	/**
	 * A move passes when its layer prefix, read from "123456789abcdefghijk" as 0 to 19, is below
	 * the optional second layer character, and that bound is under maxlwh. The face letter must
	 * sit at position mianhao(x) in "UFLBRDuflbrd". With "2R;" and a matching letter, y1 is 1 and
	 * temp is 2, so it is valid when maxlwh is above 2.
	 */
	boolean hefa(String x) { // 检查动作是否合法
		int x1 = 0;
		int y1 = 0;
		int temp = 1;
		int l = mianhao(x);
		// Values of mianhao above 5 pass without the layer check; negative ones fail.
		if (l > 5)
			return true;
		if (l < 0)
			return false;
		y1 = "123456789abcdefghijk".indexOf(x.charAt(x1));
		if (y1 >= 0) {
			x1++;
			temp = "123456789abcdefghijk".indexOf(x.charAt(x1));
			// A single prefix with no second layer character covers just that layer: temp becomes
			// y1 + 1.
			if (temp < 0 && "UFLBRDuflbrd".indexOf(x.charAt(x1)) == l)
				temp = y1 + 1;

		} else {
			if ("UFLBRDuflbrd".indexOf(x.charAt(x1)) == l) {
				y1 = 0;
				temp = 1;

			}

		}

		if (y1 < temp && temp < maxlwh)
			return true;
		return false;
	}

	/**
	 * Splits x on '&' into formulas, each optionally led by a "{...}" description. FormulaBS[k]
	 * holds the first move and first bracket of formula k, and the row after the last formula
	 * closes its range. This must run before getMoves and getInitMoves, which keep "[n]" only when
	 * n is at most FormulaNum.
	 */
	void getFormula(String x) { // 解析公式
		int shuliang = zifugeshu(x, ';');
		// With no ';' the previous Formula array is kept.
		if (shuliang != 0)
			Formula = new String[shuliang + 1];
		shuliang = zifugeshu(x, '&');
		FormulaBS = new int[shuliang + 2][2];
		Fshuoming = new String[shuliang + 2];
		shuliang = zifugeshu(x, '(');
		FormulaKH = new int[shuliang + 2][4];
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
				if (x.charAt(ptr) == '{') {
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
			while (x.charAt(ptr) == '(') {
				// Brackets are numbered in order of their '('. Column 0 is the first move inside,
				// column 1 the move index after the last one, column 2 the repeat count and column
				// 3 the run-time counter.
				FormulaKH[FkuohaoNum][0] = FormulaMoves;
				FormulaKH[FkuohaoNum][1] = -1;
				FkuohaoNum++;
				ptr++;

			}
			while (ptr < x.length() && x.charAt(ptr) == ' ')
				ptr++;
			if (x.charAt(ptr) == ')') {
				if (++ptr < x.length()) {
					int temp = 0;
					while (ptr < x.length() && x.charAt(ptr) >= '0'
							&& x.charAt(ptr) <= '9')
						temp = temp * 10 + x.charAt(ptr++) - 48;
					// A ')' closes the most recent bracket still open.
					for (int j = FkuohaoNum - 1; j >= 0; j--) {
						if (FormulaKH[j][1] == -1) {
							FormulaKH[j][1] = FormulaMoves;
							FormulaKH[j][2] = temp;
							break;

						}

					}
					ptr++;

				}
			} else {
				while (ptr < x.length() && x.charAt(ptr) == ' ')
					ptr++;
				if (x.charAt(ptr) == '&') {
					FormulaNum++;
					FormulaBS[FormulaNum][0] = FormulaMoves;
					FormulaBS[FormulaNum][1] = FkuohaoNum;
					ptr++;
					zhuangtai = 0; // write shuoming

				} else {
					while (ptr < x.length() && x.charAt(ptr) == ' ')
						ptr++;
					ptr2 = x.indexOf(';', ptr);
					if (ptr2 != -1) {
						String x2 = x.substring(ptr, ptr2 + 1);
						ptr = ptr2 + 1;
						if (hefa(x2))
							Formula[FormulaMoves++] = x2;

					}
					// Skip one character when nothing was consumed, so the loop always advances.
					if (x1 == ptr)
						ptr++; // 无效的字符

				}
			}
		}
		// Closes the last formula when moves follow the final '&'.
		if (FormulaMoves > FormulaBS[FormulaNum][0]) {
			FormulaNum++;
			FormulaBS[FormulaNum][0] = FormulaMoves;
			FormulaBS[FormulaNum][1] = FkuohaoNum;

		}
	}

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
		zifugeshu(x, ')');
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
				if (x.charAt(ptr) == '{') {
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
			while (x.charAt(ptr) == '(') {
				MoveKH[MkuohaoNum][0] = MoveNum;
				MoveKH[MkuohaoNum][1] = -1;
				MkuohaoNum++;
				ptr++;

			}
			while (ptr < x.length() && x.charAt(ptr) == ' ')
				ptr++;
			if (x.charAt(ptr) == ')') {
				ptr++;
				int kuohaofangshu = 0;
				if (ptr < x.length()) {
					while (ptr < x.length() && x.charAt(ptr) >= '0'
							&& x.charAt(ptr) <= '9')
						kuohaofangshu = kuohaofangshu * 10 + x.charAt(ptr++)
								- 48;

				}
				// Without a positive count after ')', the bracket stays open with column 1 at -1.
				// No move index matches that, so its moves run once.
				if (kuohaofangshu > 0) {
					for (int j = MkuohaoNum - 1; j >= 0; j--) {
						if (MoveKH[j][1] == -1) {
							MoveKH[j][1] = MoveNum;
							MoveKH[j][2] = kuohaofangshu;
							break;

						}

					}
				}
				if (ptr < x.length() && x.charAt(ptr) == ';')
					ptr++;

			} else {
				while (ptr < x.length() && x.charAt(ptr) == ' ')
					ptr++;
				if (x.charAt(ptr) == '&') {
					MoveDNum++;
					MoveBS[MoveDNum][0] = MoveNum;
					MoveBS[MoveDNum][1] = MkuohaoNum;
					ptr++;
					zhuangtai = 0; // write shuoming

				} else {
					while (ptr < x.length() && x.charAt(ptr) == ' ')
						ptr++;
					if (x.charAt(ptr) == '[') {
						int Formulashuliang = 0;
						ptr++;
						if (ptr < x.length()) {
							while (ptr < x.length() && x.charAt(ptr) >= '0'
									&& x.charAt(ptr) <= '9')
								Formulashuliang = Formulashuliang * 10
										+ x.charAt(ptr++) - 48;

						}
						if (ptr < x.length() && x.charAt(ptr) == ']')
							ptr++;
						if (ptr < x.length()) {
							if (x.charAt(ptr) == '\'') {
								ptr++;
								// References are stored as "[n];" or "[n]';" and dropped when n is
								// outside 1..FormulaNum.
								if (Formulashuliang > 0
										&& Formulashuliang <= FormulaNum)
									Moves[MoveNum++] = "["
											+ Formulashuliang + "]';";

							} else if (Formulashuliang > 0
									&& Formulashuliang <= FormulaNum)
								Moves[MoveNum++] = "["
										+ Formulashuliang + "];";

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
		if (MoveNum > MoveBS[MoveDNum][0]) {
			MoveDNum++;
			MoveBS[MoveDNum][0] = MoveNum;
			MoveBS[MoveDNum][1] = MkuohaoNum;

		}
	}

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
		zifugeshu(x, ')');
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
				if (x.charAt(ptr) == '{') {
					ptr++;
					ptr2 = x.indexOf('}', ptr);
					// Descriptions are skipped, not stored, for initial moves.
					if (ptr2 != -1)
						ptr = ptr2 + 1;

				}
				zhuangtai = 1; // write moves

			}
			while (ptr < x.length() && x.charAt(ptr) == ' ')
				ptr++;
			while (x.charAt(ptr) == '(') {
				InitMoveKH[IMkuohaoNum][0] = InitMoveNum;
				InitMoveKH[IMkuohaoNum][1] = -1;
				IMkuohaoNum++;
				ptr++;

			}
			while (ptr < x.length() && x.charAt(ptr) == ' ')
				ptr++;
			if (x.charAt(ptr) == ')') {
				ptr++;
				int kuohaofangshu = 0;
				if (ptr < x.length()) {
					while (ptr < x.length() && x.charAt(ptr) >= '0'
							&& x.charAt(ptr) <= '9')
						kuohaofangshu = kuohaofangshu * 10 + x.charAt(ptr++)
								- 48;

				}
				if (kuohaofangshu > 0) {
					for (int j = IMkuohaoNum - 1; j >= 0; j--) {
						if (InitMoveKH[j][1] == -1) {
							InitMoveKH[j][1] = InitMoveNum;
							InitMoveKH[j][2] = kuohaofangshu;
							break;

						}

					}
				}
				if (ptr < x.length() && x.charAt(ptr) == ';')
					ptr++;

			} else {
				while (ptr < x.length() && x.charAt(ptr) == ' ')
					ptr++;
				if (x.charAt(ptr) == '&') {
					InitMoveDNum++;
					InitMoveBS[InitMoveDNum][0] = InitMoveNum;
					InitMoveBS[InitMoveDNum][1] = IMkuohaoNum;
					ptr++;
					zhuangtai = 0; // skip shuoming

				} else {
					while (ptr < x.length() && x.charAt(ptr) == ' ')
						ptr++;
					if (x.charAt(ptr) == '[') {
						int Formulashuliang = 0;
						ptr++;
						if (ptr < x.length()) {
							while (ptr < x.length() && x.charAt(ptr) >= '0'
									&& x.charAt(ptr) <= '9')
								Formulashuliang = Formulashuliang * 10
										+ x.charAt(ptr++) - 48;

						}
						if (ptr < x.length() && x.charAt(ptr) == ']')
							ptr++;
						if (ptr < x.length()) {
							if (x.charAt(ptr) == '\'') {
								ptr++;
								if (Formulashuliang > 0
										&& Formulashuliang <= FormulaNum)
									InitMoves[InitMoveNum++] = "["
											+ Formulashuliang + "]';";

							} else if (Formulashuliang > 0
									&& Formulashuliang <= FormulaNum)
								InitMoves[InitMoveNum++] = "["
										+ Formulashuliang + "];";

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
	 * Plays the whole initial sequence at once, expanding formula references and bracket repeats.
	 * Relies on MoveIndex, Mkhindex and column 3 of InitMoveKH being zero on entry, as they are
	 * right after getInitMoves.
	 */
	private void doInitMove() {
		moveFlag = 1;
		moveDir = 1;
		doFormula = false;
		IMtop = -1;
		Ftop = -1;

		for (boolean running = true; running;) {
			if (doFormula) {
				if (moveDir == 1) {
					while (Ftop >= 0
							&& (FormulaIndex == FormulaKH
									[Fkuohaozhan[Ftop]][1])) {
						// Forward repeat: a bracket is pushed with column 3 set to its count n.
						// Each arrival at its end decrements the counter and jumps back while it
						// stays above zero, so n = 3 plays the span 3 times before the bracket is
						// popped.
						if (--FormulaKH[Fkuohaozhan[Ftop]][3] > 0) {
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
					if (doFormula) {
						// Rows past the last bracket keep column 0 at -1, which never equals a
						// move index, so this loop stops there. That is why the bracket tables get
						// two spare rows.
						while (FormulaIndex == FormulaKH[Fkhindex][0]) {
							// A counter of 0 means the bracket is not in progress, so a bracket
							// already on the stack is not reloaded when a repeat reaches its start
							// again.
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
					while (Ftop >= 0
							&& (FormulaIndex == FormulaKH
									[Fkuohaozhan[Ftop]][0])) {
						// Reverse repeat mirrors the forward one. The bracket was pushed at its
						// end with column 3 at 0, and each arrival at its start adds one and jumps
						// back to the end while below the count. A count of 3 also gives 3 passes,
						// and the counter is left at 0.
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
					if (doFormula) {
						int x = Ftop;
						if (x < 0)
							x = FormulaBS[Fhao][1];
						else
							x = Fkuohaozhan[x];
						// Only brackets of the current formula are checked, from the innermost
						// open one on. Those ending at this index and not yet counting are pushed.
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
					if (InitMoves[MoveIndex].charAt(0) == '[') {
						int x = 1; // 替换公式
						int y = 0;
						while (x < InitMoves[MoveIndex].length() &&
								InitMoves[MoveIndex].charAt(x) >= '0' &&
								InitMoves[MoveIndex].charAt(x) <= '9')
							y = y * 10 + InitMoves[MoveIndex].charAt(x++)
									- 48;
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
								// A primed reference "[n]'" runs formula n from its end back to
								// its start with the direction negated. The flip is undone when
								// the formula finishes.
								moveDir = -moveDir;
								Fkhindex = FormulaBS[Fhao + 1][1];
								FormulaIndex = FormulaBS[Fhao + 1][0];

							}
							// Counters are cleared for each formula call so leftovers from an
							// earlier call cannot shorten its repeats.
							for (int j = 0; j < FkuohaoNum; j++)
								FormulaKH[j][3] = 0;

						}
					} else
						doMove(InitMoves[MoveIndex]);

					MoveIndex++;

				}
			}
		}
		moveFlag = 0;
		// Rewinds the main-move cursors so Moves plays from the beginning after the initial
		// sequence.
		MoveIndex = 0;
		Mkhindex = 0;
		Mhao = 0;
		Mtop = -1;

	}

	private void drawButtons(Graphics g) {
		// Mode 2 draws one square button and mode 1 a row of seven; any other mode turns button
		// drawing off.
		if (buttonBar == 2) {
			g.setColor(buttonBgColor);
			g.fill3DRect(0, height + top, buttonHeight, buttonHeight,
					(buttonPressed == 0 ? false : true));
			drawButton(g, 0, buttonHeight / 2,
					height + top + (buttonHeight + 1) / 2);

		} else if (buttonBar == 1) {
			g.setClip(0, height + top, width, buttonHeight);
			int wd = 0;
			for (int j = 0; j < 7; j++) {
				// Each button gets the remaining width divided by the remaining buttons, so the
				// rounding remainder falls to the later ones and the row ends exactly at width. A
				// width of 200 gives 28, 28, 28, 29, 29, 29, 29.
				buttonWidth = (width - wd) / (7 - j);
				g.setColor(buttonBgColor);
				// The pressed button is drawn sunken.
				g.fill3DRect(wd, height + top, buttonWidth, buttonHeight, (buttonPressed == j ? false : true));
				drawButton(g, j, wd + buttonWidth / 2,
						height + top + buttonHeight / 2);
				wd += buttonWidth;

			}
		} else
			drawButtons = false;
	}
}
