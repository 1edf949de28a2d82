import java.applet.Applet;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

// Applet that demonstrates the bundled magic cube
public final class KBMFPlay extends Applet
    implements Runnable, MouseListener, MouseMotionListener, KeyListener,
               ItemListener {
	private int tczhuangtai = 0;
	private int kxflag = 0;

	// size of applet
	private int width, height;

	// offset for drawing
	private int top;

	// previous mouse position when dragging
	private int prevx, prevy;

	private int lastX, lastY;
	private int lastDragX, lastDragY;

	// has applet been drawn yet?
	private boolean painted;

	// state of on-screen buttons
	private boolean drawButtons = true;
	private boolean pushed;
	private int buttonPressed = -1;

	// height of one line of text
	private int textHeight;

	// formula lines per page
	private int lines;

	private int gongshiye;

	// when 0, every step is redrawn and followed by a short pause
	private int moveFlag = 0;

	private boolean hlflag;

	private int MoveNum = 0;
	private int MkuohaoNum = 0;
	private String Moves[];
	// bracket table: start, end, repeat count, remaining repeats
	private int[][] MoveKH;
	/**
	 * At most 15 brackets can be open at once; a deeper nesting overruns this stack.
	 */
	private int Mkuohaozhan[] = new int[15]; // 堆栈
	private int Mtop;

	private int FormulaNum = 0;
	private int FkuohaoNum = 0;
	private String Formula[];
	// per formula: first move index, first bracket index
	private int FormulaBS[][];
	// bracket table: start, end, repeat count, remaining repeats
	private int FormulaKH[][];
	private int Fkuohaozhan[] = new int[15]; // 堆栈
	private int Ftop;

	private int MoveIndex;
	private int FormulaIndex;
	private int Fkhindex;
	private int Mkhindex;
	private int Fhao;

	private int DYgongshi;
	private int moweiweizhi;
	private int chshiweizhi;

	// animation
	private boolean animating;
	private Thread animThread = null;

	private int moveDir;
	private boolean moveOne;
	private boolean moveAnimated;
	private boolean dragging;
	private boolean mirrored;

	private boolean interrupted;
	private boolean restarted;
	private boolean doFormula;
	private boolean endflag;
	private boolean FormulaDir;

	private int xianshi;
	private boolean Formulaend;
	private int olddir;

	public void paint(Graphics g)

	{
		int break_x;
		break_x = (width - g.getFontMetrics().stringWidth("捆绑魔方演示  版本 1.2")) / 2;
		// Titles wider than the applet start at the left edge.
		if (break_x < 0) {
			break_x = 0;
		}
		drawString(g, "捆绑魔方演示  版本 1.2", break_x, textHeight);
		break_x = (width - g.getFontMetrics().stringWidth("示例单位  示例作者")) / 2;
		if (break_x < 0) {
			break_x = 0;
		}
		drawString(g, "示例单位  示例作者", break_x, textHeight * 2);
		if (tczhuangtai == 2) {
			break_x = (width - g.getFontMetrics().stringWidth("进入捆绑面块编辑状态")) / 2;
			drawString(g, "进入捆绑面块编辑状态", break_x, textHeight * 3);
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
			// Last page holds the remainder. For example, lines = 5, FormulaNum = 12 and gongshiye
			// = 2 gives values = 2, shown as [11] and [12].
			if ((gongshiye + 1) * values >= FormulaNum) {
				// formulas left on the last page
				values = FormulaNum - gongshiye * lines;
			}
			for (int i = 0; i < values; i++) {
				drawString(g, "[" + (gongshiye * lines + i + 1) + "]",
						width - 30, (i + 4) * textHeight);
			}
		}
		// Down arrow only while formulas remain past this page.
		if ((gongshiye + 1) * (lines) < FormulaNum) {
			drawString(g, " ▼ ", width - 30, (lines + 4) * textHeight);
		}
	}

	// repaint, don't call update (to avoid screen clearing side effect)
	public void repaint() {
		// Nothing is drawn unless kxflag is 1.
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
		// wait(n) needs the animThread monitor. The timeout gives a pause of about 33 ms for 1000
		// / 30, and an interrupt ends the run loop after the current pass.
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
					// Wake the thread waiting to restart before this one waits again.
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
							Formulaend = true;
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
								// With moveFlag 0 each step is drawn and paused; otherwise steps
								// run without redrawing.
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
								// FormulaBS needs FormulaNum + 1 rows: row Fhao + 1 marks where
								// formula Fhao ends.
								if (FormulaIndex >= FormulaBS[Fhao + 1][0]) {
									doFormula = false;
									// An inverse call flipped moveDir when the formula started, so
									// flip it back for the outer moves.
									if (!FormulaDir)
										moveDir = -moveDir;
								}
							} else // 回退
							{
								// Backward mirror of the forward rule: at a bracket's start, count
								// one repeat back and jump to its end until all repeats are
								// undone. The count then returns to 0 and the bracket is popped.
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
									// Re-push the brackets that end here and are inactive, so
									// stepping backward enters them from their end.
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
							// Backward stops at the first move.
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
										// Parse "[n]" or "[n]'": digits give n, and a quote after
										// the closing bracket runs the formula inverted. For
										// "[12]'", n = 12 and FormulaDir is false. An n of 0 or
										// above FormulaNum starts no formula.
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
											// Backward, a forward call is replayed from its end,
											// and an inverse call from its start.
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
							// Formulaend is set while a formula just ran, so the "[n]" step that
							// started it is skipped here and MoveIndex only advances past it.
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
								// Forward stops past the last move.
								if (MoveIndex >= MoveNum) {
									moveAnimated = false;
									endflag = true;
								}
							}
						}
						// Once the sequence stops, release the pressed button and return to
						// step-by-step drawing. The highlight is cleared only when an end was
						// reached.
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
			// Buttons 0 and 7 act at once, so their press is cleared on release. Animation buttons
			// stay pressed until the run loop resets buttonPressed.
			if (xianshi == 1)
				buttonPressed = -1;
			Graphics g = getGraphics();
			drawButtons(g);
		}
		e.consume();
	}

	/**
	 * Button index to animation direction; buttons 0, 3 and 7 are handled before this lookup.
	 */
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

			// Button 3 toggles mirrored when idle and stops a running animation.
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

			// so first paint is done
			painted = true;
		}
		prevx = x;
		prevy = y;
		e.consume();
	}
}
