/*
 * Checks the rules the jobs rest on, mostly by calling the applet's methods directly on a Page and
 * reading its fields by name. The rules cover parameter fallbacks, turn periods and inverses, the
 * move grammar of hefa, doMove, getMoves and getFormula, how MoveToText merges turns, bound
 * blocks, clicks with keys held, stepping through a script, details of drawing, and the limits of
 * colour and bind editing. Expected places come from home() or from comparing two pages turned by
 * doMove.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.Robot;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest {

	static int[] home(int n) {
		return JobsTest.home(n);
	}

	@Test
	void badParametersFallBackToTheirDefaults() throws Exception {
		// A length of 21 and a width of 1 are refused, leaving 3 by 3 by 3 with 54 stickers; Speed
		// 20 leaves m_speedC at 8, a three-digit bgcolor leaves the default colour, and buttonbar
		// 0 gives no bar height.
		try (Page p = new Page("MFlength", "21", "MFwidth", "1", "Speed", "20", "bgcolor", "fff", "buttonbar", "0")) {
			assertEquals(54, p.xcube().length);
			assertEquals(8, (int) p.get("m_speedC"));
			assertEquals(new java.awt.Color(240, 220, 255), p.get("bgColor"));
			assertEquals(0, (int) p.get("buttonHeight"));
		}
		// With no parameters buttonBar is 2.
		try (Page p = new Page()) {
			assertEquals(2, (int) p.get("buttonBar"));
		}
	}

	@Test
	void turnsComeBackToTheStart() throws Exception {
		try (Page p = new Page("MFlength", "2", "MFwidth", "3", "MFheight", "3", "Speed", "2")) {
			int n = p.xcube().length;
			// R and L (faces 2 and 4) are 3 by 3 and turn by quarters, the others by halves.
			for (String f : new String[] { "U;", "2U;", "F;", "L;", "B;", "R;", "D;" }) {
				// "2U;" ends in "U;", not "L;", so it takes 2 like the other half-turning faces.
				int times = f.endsWith("L;") || f.equals("R;") ? 4 : 2;
				for (int i = 1; i <= times; i++) {
					p.applet.doMove(f);
					// The start must come back exactly at the last turn and at no earlier one, so
					// times is the exact period.
					assertEquals(i == times, Arrays.equals(home(n), p.xcube()), f + " " + i);
				}
				p.applet.doMove(f);
				// Replacing ';' with "';" inverts the move, "2U;" becoming "2U';"; a turn and its
				// inverse must cancel.
				p.applet.doMove(f.replace(";", "';"));
				assertArrayEquals(home(n), p.xcube(), f);
			}
		}
	}

	@Test
	void doMoveReadsLayersSuffixesAndWholePuzzleMoves() throws Exception {
		try (Page p = new Page("Speed", "2"); Page q = new Page("Speed", "2")) {
			int[] r = ((int[]) p.get("base")).clone();
			p.applet.doMove("2R;");
			// Only the second layer turns, so face 4's stickers, base[4] up to base[5], stay home
			// while others move.
			for (int i = r[4]; i < r[5]; i++)
				assertEquals(i, p.xcube()[i]);
			assertFalse(Arrays.equals(home(54), p.xcube()));
			p.applet.doMove("R;");
			// 2R; then R; must equal 12R;, both layers turned at once.
			q.applet.doMove("12R;");
			assertArrayEquals(q.xcube(), p.xcube());
			p.applet.doMove("R';");
			q.applet.doMove("R;");
			// p holds 2R;R;R';, which is 2R;, and q holds 12R;R;R2;, that is 2R; with R turned
			// three more times, R';, so 2R; as well.
			q.applet.doMove("R2;");
			assertArrayEquals(q.xcube(), p.xcube());
		}
		try (Page p = new Page("Speed", "2"); Page q = new Page("Speed", "2")) {
			// u; leaves every sticker at its place, yet a later F; differs from F; on a fresh
			// page, so u; changes which layer a face letter names.
			p.applet.doMove("u;");
			assertArrayEquals(home(54), p.xcube());
			p.applet.doMove("F;");
			q.applet.doMove("F;");
			assertFalse(Arrays.equals(q.xcube(), p.xcube()));
		}
	}

	@Test
	void hefaRefusesLayersPastThePuzzleAndBadMoves() throws Exception {
		try (Page p = new Page()) {
			// On the 3 by 3 by 3 puzzle layers 3 and 4 are refused, as are the unknown face X, a
			// move without ';' and the suffix 3.
			for (String m : new String[] { "R;", "R';", "R2;", "2R;", "12R;", "u;" })
				assertTrue(p.applet.hefa(m), m);
			for (String m : new String[] { "4R;", "3R;", "X;", "R", "R3;" })
				assertFalse(p.applet.hefa(m), m);
		}
	}

	@Test
	void getMovesReadsBracketsSegmentsDescriptionsAndFormulaCalls() throws Exception {
		try (Page p = new Page("Formula", "R;")) {
			// Q; is no move and [9] calls a formula the page lacks, so both are dropped: five
			// moves stay, with (R;U;)2 stored once as R;U;.
			p.applet.getMoves("{a}(R;U;)2;F;&{b}[1]';Q;[9];U2;");
			assertEquals(5, (int) p.get("MoveNum"));
			assertArrayEquals(new String[] { "R;", "U;", "F;", "[1]';", "U2;" },
					Arrays.copyOf((String[]) p.get("Moves"), 5));
			int[][] kh = p.get("MoveKH");
			// MoveKH rows hold start, end past the last move, and count: (R;U;)2 covers moves 0
			// and 1, so it is {0, 2, 2}.
			assertArrayEquals(new int[] { 0, 2, 2 }, Arrays.copyOf(kh[0], 3));
			// Two segments; MoveBS[1][0] shows the second starting at move 3, [1]';.
			assertEquals(2, (int) p.get("MoveDNum"));
			assertEquals(3, ((int[][]) p.get("MoveBS"))[1][0]);
			assertArrayEquals(new String[] { "a", "b" }, p.get("Mshuoming"));
			// A ')' with no count closes its own bracket; a text may end in a space or a '('.
			p.applet.getMoves("(R;(U;)F;)2; (");
			// In (R;(U;)F;)2 the outer bracket covers moves 0 to 2 twice, and the inner one covers
			// U; at move 1 once.
			kh = p.get("MoveKH");
			assertArrayEquals(new int[] { 0, 3, 2 }, Arrays.copyOf(kh[0], 3));
			assertArrayEquals(new int[] { 1, 2, 1 }, Arrays.copyOf(kh[1], 3));
		}
	}

	@Test
	void getFormulaSplitsFormulasWithTheirDescriptions() throws Exception {
		try (Page p = new Page("Formula", "{one}R;U;&{two}(F;)3;D;")) {
			// Formula moves are stored in one run: formula 2 starts at move 2, after R;U;, and its
			// bracket (F;)3 covers move 2 with count 3.
			assertEquals(2, (int) p.get("FormulaNum"));
			assertArrayEquals(new String[] { "one", "two" }, Arrays.copyOf((String[]) p.get("Fshuoming"), 2));
			assertEquals(2, ((int[][]) p.get("FormulaBS"))[1][0]);
			assertArrayEquals(new int[] { 2, 3, 3 }, Arrays.copyOf(((int[][]) p.get("FormulaKH"))[0], 3));
			// A formula text may end in a space or a '('.
			p.applet.getFormula("R;& (");
			// Only "R;" makes a formula; the part after '&' holds no move.
			assertEquals(1, (int) p.get("FormulaNum"));
		}
	}

	@Test
	void moveToTextMergesTurnsOfTheSameLayers() throws Exception {
		try (Page p = new Page()) {
			// get returns the applet's own array, so writes to it set the layers that the next
			// MoveToText uses.
			int[] layers = p.get("zhuandongceng");
			p.applet.MoveToText(0);
			// U; twice merges into U2;; index 6 adds the inverse turn, taking U2; back to U; and
			// then to nothing.
			p.applet.MoveToText(0);
			assertEquals("U2;", p.get("Mtext"));
			p.applet.MoveToText(6);
			assertEquals("U;", p.get("Mtext"));
			p.applet.MoveToText(6);
			assertEquals("", p.get("Mtext"));
			layers[0] = 1;
			layers[1] = 2;
			// With zhuandongceng at 1 and 2, index 1 writes 2F;, and at 0 and 2 it writes 12F;;
			// the differing layers keep them from merging. Index 19 writes f';.
			p.applet.MoveToText(1);
			layers[0] = 0;
			p.applet.MoveToText(1);
			p.applet.MoveToText(19);
			assertEquals("2F;12F;f';", p.get("Mtext"));
		}
		try (Page p = new Page("MFlength", "2")) {
			// Here two U turns cancel, as U is a half turn on this shape, so nothing is written.
			p.applet.MoveToText(0);
			p.applet.MoveToText(0);
			assertEquals("", p.get("Mtext"));
		}
	}

	@Test
	void inversesKeepLayersAndHalfTurns() throws Exception {
		try (Page p = new Page()) {
			// FanXiang keeps the layer prefix and the 2 of a half turn and flips only the
			// direction.
			assertEquals("R;", p.applet.FanXiang("R';"));
			assertEquals("U2;", p.applet.FanXiang("U2;"));
			assertEquals("2R';", p.applet.FanXiang("2R;"));
			assertEquals("12R';", p.applet.FanXiang("12R;"));
		}
		try (Page p = new Page("Formula", "F;", "initScript", "R';U2;[1];")) {
			// Moves holds the start script's inverses, last move first, so [1]; comes first and
			// R'; last, each inverted.
			assertArrayEquals(new String[] { "[1]';", "U2;", "R;" }, Arrays.copyOf((String[]) p.get("Moves"), 3));
		}
	}

	@Test
	void theHostHandsTheKeysToTheApplet() throws Exception {
		try (Page p = new Page()) {
			// A real key press through the system checks that the host gives the applet the focus;
			// F1's help text names F9.
			Robot robot = new Robot();
			robot.waitForIdle();
			robot.keyPress(KeyEvent.VK_F1);
			robot.keyRelease(KeyEvent.VK_F1);
			robot.waitForIdle();
			assertTrue(p.textArea().getText().contains("F9"));
		}
	}

	@Test
	void bindGroupsThatLeaveTheirFaceAreDropped() throws Exception {
		try (Page p = new Page("bind", "F3321;R2213;B11;1122")) {
			Face[] moqiu = p.get("moqiu");
			int[] base = p.get("base");
			for (int i = 0; i < 54; i++)
				assertEquals(i == base[3] ? 4 : 1, moqiu[i].l * moqiu[i].w, "sticker " + i);
			assertEquals(2, moqiu[base[3]].l);
			assertEquals(2, moqiu[base[3]].w);
			// A sticker under that block has sx 0.
			assertEquals(0, moqiu[base[3] + 4].sx);
		}
	}

	@Test
	void aTurnThatWouldSplitABoundBlockDoesNotHappen() throws Exception {
		try (Page p = new Page("bind", "F1112", "Speed", "2")) {
			// F1112 binds a block that U; would split, so U; changes nothing while D; turns.
			p.applet.doMove("U;");
			assertArrayEquals(home(54), p.xcube());
			p.applet.doMove("D;");
			assertFalse(Arrays.equals(home(54), p.xcube()));
		}
		try (Page p = new Page("bind", "F1112", "Speed", "2")) {
			p.click(p.sticker(4), MouseEvent.BUTTON3);
			// A click on U's centre turns two layers at once, keeping the block whole, and writes
			// 12U;.
			assertEquals("12U;", p.get("Mtext"));
		}
	}

	@Test
	void clicksWithKeysAndOnEdgeStripsPickLayers() throws Exception {
		try (Page p = new Page("Speed", "2")) {
			// Shift picks layer 2, Ctrl layers 1 and 2, and a plain left click turns back as F';.
			p.click(p.sticker(13), MouseEvent.BUTTON3, KeyEvent.VK_SHIFT);
			p.click(p.sticker(13), MouseEvent.BUTTON3, KeyEvent.VK_CONTROL);
			p.click(p.sticker(13), MouseEvent.BUTTON1);
			assertEquals("2F;12F;F';", p.get("Mtext"));
			// The first shown strip of mousebian[0]; Shift with button 3 on it writes 2U;.
			Face strip = Arrays.stream(((Face[][]) p.get("mousebian"))[0]).filter(p.applet::Isxianshi).findFirst().get();
			p.click(p.at(strip), MouseEvent.BUTTON3, KeyEvent.VK_SHIFT);
			assertTrue(((String) p.get("Mtext")).endsWith(";2U;"), (String) p.get("Mtext"));
		}
		try (Page p = new Page("Speed", "2")) {
			int[] before = p.xcube();
			// Alt turns no sticker, writes f; and sets mianzhishi[0].
			p.click(p.sticker(13), MouseEvent.BUTTON3, KeyEvent.VK_ALT);
			assertArrayEquals(before, p.xcube());
			assertEquals("f;", p.get("Mtext"));
			assertNotEquals(0, ((int[]) p.get("mianzhishi"))[0]);
		}
	}

	@Test
	void theScriptPlaysForwardAndBackStepByStep() throws Exception {
		try (Page p = new Page("Speed", "2", "Formula", "(R;U;)2;", "script", "D;(F;)2;[1]';")) {
			// The script stores three moves, D;, (F;)2 as one bracket, and [1]';. Button 5 steps
			// forward to 1, button 4 plays on to 3, button 1 steps back to 2, button 2 goes to the
			// start and button 6 to the end.
			p.play(5);
			assertEquals(1, (int) p.get("MoveIndex"));
			p.play(4);
			int[] end = p.xcube();
			assertEquals(3, (int) p.get("MoveIndex"));
			p.play(1);
			assertEquals(2, (int) p.get("MoveIndex"));
			p.play(2);
			assertEquals(0, (int) p.get("MoveIndex"));
			assertArrayEquals(home(54), p.xcube());
			p.play(6);
			assertArrayEquals(end, p.xcube());
		}
	}

	@Test
	void theHintLineAtTheEndShowsTheLastSegment() throws Exception {
		try (Page p = new Page("Speed", "2", "script", "{Open}R;&{Calls}U;")) {
			// Once the script has played to the end, the repaint points Mhao at segment 1, the
			// last.
			p.play(6);
			EventQueue.invokeAndWait(p.applet::repaint);
			assertEquals(1, (int) p.get("Mhao"));
		}
	}

	@Test
	void outlinedTextIsOutlinedAroundTheText() throws Exception {
		try (Page p = new Page("fonttype", "1", "Formula", "R;")) {
			// rows[0] records the top black row and rows[1] the top white row; c & 1 sends black
			// to 0 and white to 1.
			int[] rows = { 99, 99 };
			EventQueue.invokeAndWait(() -> {
				p.applet.repaint();
				try {
					BufferedImage image = p.get("ogg");
					// The first formula, [1], stands on row 4 of the column.
					for (int y = 2 * (int) p.get("textHeight"); y < 5 * (int) p.get("textHeight"); y++)
						for (int x = 460; x < 500; x++) {
							int c = image.getRGB(x, y) & 0xffffff;
							if (c == 0 || c == 0xffffff)
								rows[c & 1] = Math.min(rows[c & 1], y);
						}
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
			// The outline's top row is one above the white text's.
			assertEquals(rows[1] - 1, rows[0]);
		}
	}

	@Test
	void aFormulaAndItsInverseGiveTheStart() throws Exception {
		try (Page p = new Page("Formula", "{a}(R;(U;)2;)2;F';&D;")) {
			// zuogongshi(1, 1) applies formula 1 and (1, 0) applies its inverse, which must undo
			// it, nested brackets included.
			p.applet.zuogongshi(1, 1);
			assertFalse(Arrays.equals(home(54), p.xcube()));
			p.applet.zuogongshi(1, 0);
			assertArrayEquals(home(54), p.xcube());
		}
	}

	@Test
	void aFullLastPageOfFormulasCanBeClicked() throws Exception {
		try (Page p = new Page()) {
			int lines = p.get("lines");
			// lines formulas in all, lines − 1 copies of R; and a last U;, filling the first page;
			// the last one sits on row 3 + lines − 1.
			p.applet.getFormula("R;&".repeat(lines - 1) + "U;");
			p.click(p.column(3 + lines - 1), MouseEvent.BUTTON3);
			assertEquals("[" + lines + "];", p.get("Mtext"));
		}
	}

	@Test
	void endingARecordingWithNoMovesAddsNoFormula() throws Exception {
		try (Page p = new Page("Speed", "2")) {
			p.click(p.column(0), MouseEvent.BUTTON1);
			p.click(p.column(0), MouseEvent.BUTTON1);
			// An empty recording adds no formula, and later turns are written as plain moves.
			assertEquals(0, (int) p.get("DYgongshi"));
			assertEquals(0, (int) p.get("FormulaNum"));
			p.click(p.sticker(13), MouseEvent.BUTTON3);
			assertEquals("F;", p.get("Mtext"));
		}
	}

	@Test
	void afterATurnColourEditingPaintsAndExportsWhatIsShown() throws Exception {
		try (Page p = new Page("coloredit", "Y", "Speed", "2")) {
			// Sticker 40 is face 4's centre; its turn brings a D sticker to place 14 on F.
			p.click(p.sticker(40), MouseEvent.BUTTON3);
			p.key(KeyEvent.VK_F9);
			Checkbox yellow = ((Checkbox[]) p.get("colorbox"))[4];
			yellow.setState(true);
			p.applet.itemStateChanged(new ItemEvent(yellow, ItemEvent.ITEM_STATE_CHANGED, yellow, ItemEvent.SELECTED));
			int fromD = p.xcube()[14];
			p.click(p.sticker(fromD), MouseEvent.BUTTON1);
			// The paint reaches the sticker shown there; sticker 14, now elsewhere, keeps its 2.
			assertEquals(4, p.colour(fromD));
			assertEquals(2, p.colour(14));
			p.key(KeyEvent.VK_F5);
			// The export reads F's places in order, so the moved-in stickers show as 6 and the
			// painted one as 4.
			assertTrue(p.textArea().getText().contains("[param=FaceF]226224226[/param]"), p.textArea().getText());
			Checkbox face = p.get("tczm");
			face.setState(true);
			p.applet.itemStateChanged(new ItemEvent(face, ItemEvent.ITEM_STATE_CHANGED, face, ItemEvent.SELECTED));
			p.click(p.sticker(fromD), MouseEvent.BUTTON1);
			// With face fill on, the sticker now at place 11 takes 4, while sticker 14, off F,
			// stays 2.
			assertEquals(4, p.colour(p.xcube()[11]));
			assertEquals(2, p.colour(14));
		}
	}

	@Test
	void fillModesPaintAFaceOrEverything() throws Exception {
		try (Page p = new Page("coloredit", "Y")) {
			p.key(KeyEvent.VK_F9);
			Checkbox face = p.get("tczm");
			face.setState(true);
			p.applet.itemStateChanged(new ItemEvent(face, ItemEvent.ITEM_STATE_CHANGED, face, ItemEvent.SELECTED));
			// The fill paints F's stickers, 9 to 17, with colour 1, and every other face keeps i /
			// 9 + 1.
			p.click(p.sticker(13), MouseEvent.BUTTON1);
			for (int i = 0; i < 54; i++)
				assertEquals(i >= 9 && i < 18 ? 1 : i / 9 + 1, p.colour(i));
			Checkbox all = p.get("tcqb");
			all.setState(true);
			p.applet.itemStateChanged(new ItemEvent(all, ItemEvent.ITEM_STATE_CHANGED, all, ItemEvent.SELECTED));
			// Fill-all then paints every sticker 1.
			p.click(p.sticker(4), MouseEvent.BUTTON1);
			for (int i = 0; i < 54; i++)
				assertEquals(1, p.colour(i));
		}
	}

	@Test
	void bindEditingRefusesOverlapsAndFreesABlock() throws Exception {
		try (Page p = new Page("coloredit", "Y", "bind", "F1122")) {
			p.key(KeyEvent.VK_F10);
			// F10 enters bind mode, shown as tczhuangtai 2.
			assertEquals(2, (int) p.get("tczhuangtai"));
			Face[] moqiu = p.get("moqiu");
			// Clicking 17 then 9 would mark a rectangle over the existing block, so nothing
			// changes; a click on the block's own corner 9 frees it, and 13 gets sx 1 again.
			p.click(p.sticker(17), MouseEvent.BUTTON1);
			p.click(p.sticker(9), MouseEvent.BUTTON1);
			assertEquals(1, moqiu[17].l);
			assertEquals(2, moqiu[9].l);
			p.click(p.sticker(9), MouseEvent.BUTTON1);
			assertEquals(1, moqiu[9].l);
			assertEquals(1, moqiu[13].sx);
		}
		try (Page p = new Page("coloredit", "Y", "Speed", "2")) {
			p.click(p.sticker(13), MouseEvent.BUTTON3);
			p.key(KeyEvent.VK_F10);
			// After a turn, F10 does not enter bind mode.
			assertEquals(0, (int) p.get("tczhuangtai"));
		}
		try (Page p = new Page("coloredit", "Y", "bind", "F1122", "Speed", "2", "script", "F;")) {
			p.key(KeyEvent.VK_F10);
			p.play(5);
			// The script's F; has moved the bound block: a click on the sticker now at its home place
			// picks that sticker.
			int shown = p.xcube()[9];
			p.click(p.sticker(shown), MouseEvent.BUTTON1);
			Face[] moqiu = p.get("moqiu");
			assertEquals(2, moqiu[9].l);
			assertEquals(1, moqiu[shown].y);
		}
	}
}
