/*
 * Drives the applet through a Page with clicks, drags, keys and button presses, and checks what
 * each job leaves in its fields: XCube for the stickers' places, moqiu for the faces, Mtext for
 * the written record, and the text area. Expected places are not fixed tables: after() replays the
 * same turns through doMove on a fresh page. Each Page opens in try-with-resources, which disposes
 * its frame.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** One test for each job of ../shared/JOBS.md, through the applet's own entry points. */
class JobsTest {

	/**
	 * Two formulas split at '&', each led by its description in braces: [1] is R;U;R'; and [2] is
	 * F;U; played twice.
	 */
	static final String FORMULA = "{one}R;U;R';&{two}(F;U;)2;";

	/** The stickers' places after the moves, made one by one on a fresh puzzle. */
	static int[] after(String... moves) throws Exception {
		// A fresh page for each call, so no turn made on the test's own page leaks into the
		// expected places.
		try (Page p = new Page("Speed", "2", "Formula", FORMULA)) {
			for (String m : moves)
				p.applet.doMove(m);
			return p.xcube();
		}
	}

	/**
	 * Every sticker at its own place, as on a page with no turns made; 54 is six faces of 3 by 3.
	 */
	static int[] home(int n) {
		int[] h = new int[n];
		for (int i = 0; i < n; i++)
			h[i] = i;
		return h;
	}

	@Test
	void showsThePuzzleFromThePageParameters() throws Exception {
		try (Page p = new Page("MFlength", "2", "MFwidth", "3", "MFheight", "4", "bgcolor", "102030",
				"FaceF", "0123456f", "bind", "F1122")) {
			// Two faces of each pair of sizes: 2 × (6 + 8 + 12) = 52 stickers.
			assertEquals(2 * (2 * 3 + 2 * 4 + 3 * 4), p.xcube().length);
			// base holds each face's first sticker; face 0 has 2 × 3 = 6 stickers, so face 1
			// starts at 6.
			int f = ((int[]) p.get("base"))[1];
			assertEquals(6, f);
			// FaceF gives one hex digit per sticker in order: the fourth is '3', the eighth 'f',
			// read as 15.
			assertEquals(3, p.colour(f + 3));
			assertEquals(15, p.colour(f + 7));
			Face[] moqiu = p.get("moqiu");
			assertEquals(2, moqiu[f].l);
			assertEquals(2, moqiu[f].w);
			assertEquals(0, moqiu[f + 3].sx);
			// ogg starts at the top of the puzzle area, so the screen y is read with top taken
			// off.
			Point c = p.sticker(f + 7);
			int top = p.get("top");
			int[] shown = new int[2];
			// On the event thread, so that no paint of the host's runs meanwhile.
			EventQueue.invokeAndWait(() -> {
				p.applet.repaint();
				try {
					BufferedImage image = p.get("ogg");
					shown[0] = image.getRGB(0, 0) & 0xffffff;
					shown[1] = image.getRGB(c.x, c.y - top) & 0xffffff;
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
			assertEquals(0x102030, shown[0]);
			assertNotEquals(0x102030, shown[1]);
		}
	}

	@Test
	void draggingTurnsTheView() throws Exception {
		try (Page p = new Page()) {
			double before = p.get("da11");
			Point c = p.sticker(13);
			p.applet.mousePressed(p.mouse(MouseEvent.MOUSE_PRESSED, c));
			p.applet.mouseDragged(p.mouse(MouseEvent.MOUSE_DRAGGED, new Point(c.x + 60, c.y + 20)));
			// Dragging changes the view, read through da11, but moves no sticker.
			assertNotEquals(before, (double) p.get("da11"), 1e-6);
			assertArrayEquals(home(54), p.xcube());
		}
	}

	@Test
	void clickingAFaceTurnsItAndWritesTheMove() throws Exception {
		try (Page p = new Page("Speed", "2")) {
			// Sticker 13 is F's centre and 4 is U's: button 3 gives F; and button 1 gives U';.
			p.click(p.sticker(13), MouseEvent.BUTTON3);
			assertArrayEquals(after("F;"), p.xcube());
			p.click(p.sticker(4), MouseEvent.BUTTON1);
			assertArrayEquals(after("F;", "U';"), p.xcube());
			assertEquals("F;U';", p.get("Mtext"));
		}
	}

	@Test
	void theButtonBarPlaysTheScript() throws Exception {
		try (Page p = new Page("Speed", "2", "Formula", FORMULA, "script", "{a}(R;U;)2;&{b}[1];F';")) {
			// The script stores four moves, R;, U;, [1]; and F';, the bracket kept once; the
			// expected turns unroll them, [1] being R;U;R';.
			int[] end = after("R;", "U;", "R;", "U;", "R;", "U;", "R';", "F';");
			// Button 4 plays to the end, MoveIndex then counting all four moves; button 0 returns
			// to the start and button 6 jumps to the end.
			p.play(4);
			assertEquals(4, (int) p.get("MoveIndex"));
			assertArrayEquals(end, p.xcube());
			p.play(0);
			assertArrayEquals(home(54), p.xcube());
			p.play(6);
			assertArrayEquals(end, p.xcube());
			assertEquals("b", ((String[]) p.get("Mshuoming"))[1]);
		}
	}

	@Test
	void clickingAFormulaAppliesIt() throws Exception {
		try (Page p = new Page("Speed", "2", "Formula", FORMULA)) {
			// Row 3 is [1] and row 4 is [2]: button 3 applies [1], button 1 applies [2] inverted,
			// as U';F';U';F';.
			p.click(p.column(3), MouseEvent.BUTTON3);
			p.click(p.column(4), MouseEvent.BUTTON1);
			assertArrayEquals(after("R;", "U;", "R';", "U';", "F';", "U';", "F';"), p.xcube());
			assertEquals("[1];[2]';", p.get("Mtext"));
		}
	}

	@Test
	void movesMadeWhileRecordingBecomeAFormula() throws Exception {
		try (Page p = new Page("Speed", "2")) {
			// One click on row 0 starts recording and the next ends it; the two turns made between
			// become formula 1, F;U;.
			p.click(p.column(0), MouseEvent.BUTTON1);
			p.click(p.sticker(13), MouseEvent.BUTTON3);
			p.click(p.sticker(4), MouseEvent.BUTTON3);
			p.click(p.column(0), MouseEvent.BUTTON1);
			assertEquals(1, (int) p.get("FormulaNum"));
			p.click(p.column(3), MouseEvent.BUTTON3);
			assertArrayEquals(after("F;", "U;", "F;", "U;"), p.xcube());
			// Row 1 then adds U';, reversing the last single turn, while the record keeps the call
			// as [1];.
			p.click(p.column(1), MouseEvent.BUTTON1);
			assertArrayEquals(after("F;", "U;", "F;", "U;", "U';"), p.xcube());
			assertEquals("F;U;[1];U';", p.get("Mtext"));
		}
	}

	@Test
	void theInitScriptSetsTheStartAndRandomScrambles() throws Exception {
		// initScript sets the starting state; Moves holds its inverses, last move first.
		try (Page p = new Page("initScript", "R;U;")) {
			assertArrayEquals(after("R;", "U;"), p.xcube());
			String[] moves = p.get("Moves");
			assertEquals("U';", moves[0]);
			assertEquals("R';", moves[1]);
		}
		try (Page p = new Page("initScript", "(R;(U;)F;)2; ")) {
			assertArrayEquals(after("R;", "U;", "F;", "R;", "U;", "F;"), p.xcube());
		}
		try (Page p = new Page("Random", "Y")) {
			String script = p.get("initScript");
			assertFalse(Arrays.equals(home(54), p.xcube()));
			// Random writes its scramble into initScript; splitting after each ';' keeps the
			// semicolon on every move.
			assertArrayEquals(after(script.split("(?<=;)")), p.xcube());
		}
	}

	@Test
	void functionKeysFillTheTextArea() throws Exception {
		try (Page p = new Page("Speed", "2", "Formula", FORMULA, "initScript", "U;", "script", "R;", "bgcolor", "f0f0f0")) {
			p.click(p.sticker(13), MouseEvent.BUTTON3);
			// F3 shows the record, with the text area 20 below top; F4 shows the initScript; F5
			// and F6 export the record and the Formula; F7 gives the bgcolor line.
			p.key(KeyEvent.VK_F3);
			assertEquals("F;", p.textArea().getText());
			assertEquals((int) p.get("top") + 20, p.textArea().getY());
			p.key(KeyEvent.VK_F4);
			assertEquals("U;", p.textArea().getText());
			p.key(KeyEvent.VK_F5);
			assertTrue(p.textArea().getText().contains("[param=script]F;[/param]"));
			p.key(KeyEvent.VK_F6);
			assertTrue(p.textArea().getText().startsWith(
					"<p align=\"center\"><APPLET code=\"KBMFPlay.class\" archive=\"KBMFPlay.jar\""));
			assertTrue(p.textArea().getText().contains("<param name=\"Formula\" VALUE=\"" + FORMULA + "\" />"));
			p.key(KeyEvent.VK_F7);
			assertEquals("bgcolor=f0f0f0;\n", p.textArea().getText());
			// F1 shows help naming F9, F2 moves the text area back to texttop, and F8 restores the
			// start and clears Mtext.
			p.key(KeyEvent.VK_F1);
			assertTrue(p.textArea().getText().contains("F9"));
			p.key(KeyEvent.VK_F2);
			assertEquals((int) p.get("texttop"), p.textArea().getY());
			p.key(KeyEvent.VK_F8);
			assertArrayEquals(after("U;"), p.xcube());
			assertEquals(null, (String) p.get("Mtext"));
		}
	}

	@Test
	void colourEditingPaintsStickersAndTheExportsCarryThem() throws Exception {
		try (Page p = new Page("coloredit", "Y")) {
			// F9 shows the colour panel; box 4 painted on F's centre makes the F5 export write F's
			// nine colours with 4 in the middle.
			p.key(KeyEvent.VK_F9);
			assertTrue(((Panel) p.get("colorpl")).isVisible());
			Checkbox yellow = ((Checkbox[]) p.get("colorbox"))[4];
			yellow.setState(true);
			p.applet.itemStateChanged(new ItemEvent(yellow, ItemEvent.ITEM_STATE_CHANGED, yellow, ItemEvent.SELECTED));
			p.click(p.sticker(13), MouseEvent.BUTTON1);
			assertEquals(4, p.colour(13));
			p.key(KeyEvent.VK_F5);
			assertTrue(p.textArea().getText().contains("[param=FaceF]222242222[/param]"));
		}
	}

	@Test
	void bindEditingBindsARectangle() throws Exception {
		try (Page p = new Page("coloredit", "Y")) {
			p.key(KeyEvent.VK_F10);
			// F10 enters bind mode; clicks on opposite corners 9 and 13 bind a 2 by 2 block, whose
			// text F3 shows and F5 exports.
			p.click(p.sticker(9), MouseEvent.BUTTON1);
			p.click(p.sticker(13), MouseEvent.BUTTON1);
			Face[] moqiu = p.get("moqiu");
			assertEquals(2, moqiu[9].l);
			assertEquals(2, moqiu[9].w);
			p.key(KeyEvent.VK_F3);
			assertEquals("F:1122;", p.textArea().getText());
			p.key(KeyEvent.VK_F2);
			assertEquals(2, ((Face[]) p.get("moqiubf"))[9].l);
			p.key(KeyEvent.VK_F5);
			assertTrue(p.textArea().getText().contains("[param=bind]F:1122;[/param]"));
		}
	}

	@Test
	void theButtonBarShowsItsCaptionsInTheStatusLine() throws Exception {
		try (Page p = new Page("script", "R;")) {
			// Hovering over button 4 puts its caption into the frame title through showStatus;
			// moving onto a sticker replaces it.
			p.applet.mouseMoved(p.mouse(MouseEvent.MOUSE_MOVED, p.button(4)));
			assertEquals("连续演示", p.title());
			p.applet.mouseMoved(p.mouse(MouseEvent.MOUSE_MOVED, p.sticker(13)));
			assertFalse(p.title().equals("连续演示"));
		}
	}
}
