import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Hosts KBMFPlay as a page does, through the stand-in host in stubs/, and hands it the host's
 * events. Its fields are read by name, as the tests check what the jobs leave in them.
 */
class Page implements AutoCloseable {
	final KBMFPlay applet;

	/** params: name, value, name, value ... */
	Page(String... params) throws Exception {
		Map<String, String> map = new HashMap<>();
		for (int i = 0; i < params.length; i += 2)
			map.put(params[i], params[i + 1]);
		applet = (KBMFPlay) AppletViewer.open("KBMFPlay", 500, 580, map);
	}

	@SuppressWarnings("unchecked")
	<T> T get(String name) throws Exception {
		Field f = KBMFPlay.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(applet);
	}

	int[] xcube() throws Exception {
		return ((int[]) get("XCube")).clone();
	}

	int colour(int sticker) throws Exception {
		return ((Face[]) get("moqiu"))[sticker].c;
	}

	/** Where a face (sticker, strip or picking area) appears on the screen, by the applet's own projection. */
	Point at(Face f) throws Exception {
		Point3d c = new Point3d();
		for (Point3d p : f.p) {
			c.x += p.x / 4;
			c.y += p.y / 4;
			c.z += p.z / 4;
		}
		Point3d s = new Point3d();
		applet.dbh3(s, c);
		return new Point(applet.dbh5x(s), applet.dbh5y(s) + (int) get("top"));
	}

	Point sticker(int i) throws Exception {
		return at(((Face[]) get("moqiu"))[i]);
	}

	/** Row of the formula column at the right: 0 is [◇], 1 the undo arrow, 3 the first formula of the page. */
	Point column(int row) throws Exception {
		int h = get("textHeight");
		return new Point(490, (int) get("top") + row * h + h / 2);
	}

	Point button(int i) throws Exception {
		return new Point(500 * i / 7 + 30, (int) get("top") + (int) get("height") + 5);
	}

	/** A click with button 1 (left) or 3 (right), with Shift, Ctrl or Alt held as keys. */
	void click(Point p, int button, int... keys) throws Exception {
		for (int k : keys)
			applet.keyPressed(key(KeyEvent.KEY_PRESSED, k));
		applet.mouseClicked(new MouseEvent(applet, MouseEvent.MOUSE_CLICKED, 0,
				button == 1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK, p.x, p.y, 1,
				false, button));
		for (int k : keys)
			applet.keyReleased(key(KeyEvent.KEY_RELEASED, k));
	}

	void press(Point p) {
		applet.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, p));
		applet.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, p));
	}

	MouseEvent mouse(int id, Point p) {
		return new MouseEvent(applet, id, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1);
	}

	void key(int code) {
		applet.keyPressed(key(KeyEvent.KEY_PRESSED, code));
		applet.keyReleased(key(KeyEvent.KEY_RELEASED, code));
	}

	private KeyEvent key(int id, int code) {
		return new KeyEvent(applet, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
	}

	/** Presses a button of the bar and waits until the animation thread has stopped. */
	void play(int button) throws Exception {
		press(button(button));
		long end = System.currentTimeMillis() + 20000;
		do
			Thread.sleep(50);
		while (((boolean) get("animating") || (boolean) get("moveAnimated")) && System.currentTimeMillis() < end);
	}

	TextArea textArea() {
		for (Component c : applet.getComponents())
			if (c instanceof TextArea)
				return (TextArea) c;
		throw new AssertionError("no text area");
	}

	String title() {
		return ((Frame) applet.getParent()).getTitle();
	}

	@Override
	public void close() {
		((Frame) applet.getParent()).dispose();
	}
}
