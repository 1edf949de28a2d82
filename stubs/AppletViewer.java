/*
 * Stand-in applet host, not a browser's Java plug-in or an applet viewer (none runs on JDK 17).
 * It does the host's part and no more: it reads the APPLET tag and its <param name="..."
 * VALUE="..."> tags from the page named on the command line, in the form that KBMFPlay's F6
 * export writes, gives the applet an AppletStub and an AppletContext whose showStatus shows the
 * text in the window's title, shows it in a Frame of the tag's width and height, then calls
 * init() and start() and gives it the keyboard focus. Closing the window calls stop() and
 * destroy() and ends the program.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {

	private final Map<String, String> params;
	private final Frame frame = new Frame();
	private final Applet applet;
	private boolean active;

	public static void main(String[] args) throws Exception {
		String page = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
		Matcher tag = Pattern.compile("<applet\\b([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(page);
		if (!tag.find())
			throw new IllegalArgumentException("no APPLET tag in " + args[0]);
		Map<String, String> params = new TreeMap<>();
		Matcher param = Pattern.compile("<param\\s+name\\s*=\\s*\"([^\"]*)\"\\s+value\\s*=\\s*\"([^\"]*)\"",
				Pattern.CASE_INSENSITIVE).matcher(page);
		for (int from = tag.end(); param.find(from); from = param.end())
			params.put(param.group(1), param.group(2));
		open(attribute(tag.group(1), "code").replaceFirst("\\.class$", ""),
				Integer.parseInt(attribute(tag.group(1), "width")),
				Integer.parseInt(attribute(tag.group(1), "height")), params);
	}

	private static String attribute(String tag, String name) {
		Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"?([^\"\\s/>]+)", Pattern.CASE_INSENSITIVE)
				.matcher(tag);
		if (!m.find())
			throw new IllegalArgumentException("the APPLET tag has no " + name);
		return m.group(1);
	}

	/** Creates the applet named by code, shows it and starts it as a page's host does. */
	public static Applet open(String code, int width, int height, Map<String, String> params)
			throws ReflectiveOperationException {
		return new AppletViewer((Applet) Class.forName(code).getDeclaredConstructor().newInstance(),
				width, height, params).applet;
	}

	private AppletViewer(Applet applet, int width, int height, Map<String, String> params) {
		this.applet = applet;
		// A page's parameter names are not case sensitive.
		this.params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		this.params.putAll(params);
		applet.setStub(this);
		frame.setTitle(applet.getClass().getName());
		frame.add(applet);
		appletResize(width, height);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				active = false;
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		// init() draws at once, so the applet must be displayable first; it is shown once init()
		// is done, so that no paint comes before it.
		applet.setVisible(false);
		frame.setVisible(true);
		applet.init();
		applet.setVisible(true);
		frame.validate();
		active = true;
		applet.start();
		// A page's host hands the keyboard focus into the applet once it is shown.
		applet.requestFocus();
	}

	// AppletStub

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public URL getDocumentBase() {
		return null;
	}

	@Override
	public URL getCodeBase() {
		return null;
	}

	@Override
	public String getParameter(String name) {
		return params.get(name);
	}

	@Override
	public AppletContext getAppletContext() {
		return this;
	}

	@Override
	public void appletResize(int width, int height) {
		applet.setPreferredSize(new Dimension(width, height));
		applet.setSize(width, height);
		frame.pack();
	}

	// AppletContext

	@Override
	public void showStatus(String status) {
		frame.setTitle(status);
	}

	@Override
	public AudioClip getAudioClip(URL url) {
		return null;
	}

	@Override
	public Image getImage(URL url) {
		return null;
	}

	@Override
	public Applet getApplet(String name) {
		return null;
	}

	@Override
	public Enumeration<Applet> getApplets() {
		return Collections.emptyEnumeration();
	}

	@Override
	public void showDocument(URL url) {
	}

	@Override
	public void showDocument(URL url, String target) {
	}

	@Override
	public void setStream(String key, InputStream stream) {
	}

	@Override
	public InputStream getStream(String key) {
		return null;
	}

	@Override
	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
