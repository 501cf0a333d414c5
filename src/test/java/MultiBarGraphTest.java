/*
 * Starts the program as its main does before each test, picks out the frame, the applet and its
 * graph canvas, and loads the same properties resource for expected preset values. Tests drive the
 * controls by dispatching events on the event thread and wait for them to be handled, then check
 * the applet's getters, the graph's range and pixel counts from painting a component into an
 * image. Error windows are found by scanning for a showing MsgWindow. After each test every window
 * is disposed. The last group of tests calls the graph's range and tick methods and StrLib
 * directly.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Menu;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.shodor.gui11.Colors;
import org.shodor.gui11.Line;
import org.shodor.gui11.MenuCreator;
import org.shodor.gui11.MsgWindow;
import org.shodor.gui11.ShodorApplicationFrame;
import org.shodor.io.ApplicationIO;
import org.shodor.io.ResourceRetriever;
import org.shodor.util11.StrLib;

/**
 * Runs the program as its main does, in a real window, and drives it through its controls.
 */
public class MultiBarGraphTest {

	/**
	 * Gives each test a fresh folder for its saved files, removed after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Frame frame;
	private MultiBarGraph mbg;
	private MultiBarGraphCanvas graph;
	private Hashtable parameters;

	@Before
	public void start() {
		MultiBarGraph.main(new String[0]);
		Frame frames[] = Frame.getFrames();
		// Takes the last frame that getFrames lists and asserts that it is the application frame.
		frame = frames[frames.length - 1];
		assertTrue(frame instanceof ShodorApplicationFrame);
		// The application frame adds only the applet, so it is component 0.
		mbg = (MultiBarGraph) frame.getComponent(0);
		// all walks the component tree depth first, so this is the first graph canvas found.
		graph = (MultiBarGraphCanvas) all(MultiBarGraphCanvas.class).get(0);
		parameters = ResourceRetriever.getParameters(mbg);
	}

	@After
	public void stop() {
		// Also closes error windows a failing test left open, so error() in the next test does not
		// find one.
		Window windows[] = Window.getWindows();
		for (int i = 0; i < windows.length; i++)
			windows[i].dispose();
	}

	// ==========================================================================
	// what a user does

	@Test
	public void startShowsTheFirstPresetGraphed() {
		assertTrue(frame.isShowing());
		Menu file = frame.getMenuBar().getMenu(0);
		assertEquals("File", file.getLabel());
		String items[] = { "Open", "Save", "Import CSV", "Export CSV" };
		for (int i = 0; i < items.length; i++) {
			assertEquals(items[i], file.getItem(i).getLabel());
			// Every item reports to the applet itself, which hands menu events on.
			assertEquals(mbg, file.getItem(i).getActionListeners()[0]);
		}
		assertEquals(parameters.get("name0"), mbg.getGraphTitle());
		assertEquals(parameters.get("leftBar0"), mbg.getLeftBarText());
		assertEquals(parameters.get("rightBar0"), mbg.getRightBarText());
		assertEquals(parameters.get("xaxis0"), mbg.getXAxis());
		assertEquals(parameters.get("yaxis0"), mbg.getYAxis());
		// The min and max fields show the range with one decimal, so 20 is shown as "20.0".
		assertEquals(StrLib.round(graph.getRange()[0], 1), mbg.getGraphMin());
		assertEquals(StrLib.round(graph.getRange()[1], 1), mbg.getGraphMax());
		// The first preset is drawn in the default blue and red.
		assertTrue(pixels(graph, Colors.blue) > 0 && pixels(graph, Colors.red) > 0);
		assertTrue(pixels(mbg.pSetup.getComponent(0), Color.black) > 0);
	}

	@Test
	public void choosingAPresetGraphsIt() {
		choose(presetChoice(), (String) parameters.get("name1"));
		// Presets keep their rows separated by '/', and the data area shows one row per line.
		assertEquals(((String) parameters.get("data1")).replace('/', '\n'), mbg.getTextAreaData());
		assertEquals(parameters.get("name1"), mbg.getGraphTitle());
		assertEquals(parameters.get("leftBar1"), mbg.getLeftBarText());
		assertEquals(parameters.get("yaxis1"), mbg.getYAxis());
		// preset 1 has temperatures below zero
		assertTrue(graph.getRange()[0] < 0);
	}

	@Test
	public void ownDataIsGraphedOverItsRange() {
		// The blank line is accepted; the values run from -4 to 20, and -4 is rounded down to -5
		// for the range.
		graphData("5, 10, A\n20, 15, B\n\n3, -4, C");
		assertArrayEquals(new double[] { -5, 20 }, graph.getRange(), 0);
		assertEquals("-5.0", mbg.getGraphMin());
		assertEquals("20.0", mbg.getGraphMax());
		assertFalse(errorShowing());
	}

	@Test
	public void inputErrorsOpenAnErrorWindowAndKeepTheGraph() {
		double range[] = graph.getRange();
		int blue = pixels(graph, Colors.blue);
		// Each case pairs input with a piece of the error message it must raise; a value above
		// 2,000,000 fails in either column.
		String cases[][] = {
			{ "", "no data" }, { "(Enter Data Here)", "no data" }, { "1, 2, A\nabc, 5, B", "\"abc\"" },
			{ "5, abc, B", "\"abc\"" }, { "1, 2, A\n5", "incomplete" }, { "5, 6", "missing a label" },
			{ "3000000, 5, B", "2,000,000" }, { "5, 2000001, B", "2,000,000" } };
		for (int i = 0; i < cases.length; i++) {
			graphData(cases[i][0]);
			assertTrue(cases[i][0], errorText().indexOf(cases[i][1]) >= 0);
			closeError();
		}
		// A valid row with a 22-character Y axis title must still fail, on the title's length.
		mbg.setTextAreaData("1, 2, A");
		mbg.setYAxis("A title of 22 letters.");
		press("Graph Data");
		assertTrue(errorText().indexOf("Y Axis") >= 0);
		// None of the rejected attempts may change the range or the bars drawn.
		assertArrayEquals(range, graph.getRange(), 0);
		assertEquals(blue, pixels(graph, Colors.blue));
	}

	@Test
	public void clearDataBlanksTheGraph() {
		press("Clear Data");
		assertEquals(0, pixels(graph, Colors.blue) + pixels(graph, Colors.red));
		assertEquals(0, pixels(mbg.pSetup.getComponent(0), Color.black));
		TextArea data = (TextArea) all(TextArea.class).get(0);
		assertEquals("(Enter Data Here)", data.getText());
		// The placeholder comes back selected, so typing replaces it.
		assertEquals("(Enter Data Here)", data.getSelectedText());
		// a cleared graph stays blank when its range, height or colours change
		setMinMax("0", "100");
		adjust(scrollbar(Scrollbar.VERTICAL), 30);
		choose((Choice) all(Choice.class).get(0), "Green");
		assertEquals(0, pixels(graph, Colors.green) + pixels(graph, Colors.red));
	}

	@Test
	public void setMinAndMaxRedrawsOverThatRange() {
		int blue = pixels(graph, Colors.blue);
		setMinMax("-10", "50");
		assertArrayEquals(new double[] { -10, 50 }, graph.getRange(), 0);
		// A wider range makes each bar shorter, so fewer blue pixels are drawn.
		assertTrue(pixels(graph, Colors.blue) < blue);
	}

	@Test
	public void setMinAndMaxRejectsBadRanges() {
		double range[] = graph.getRange();
		String cases[][] = { { "x", "10", "minimum value on" }, { "0", "", "maximum value on" },
			{ "10", "5", "larger" }, { "5", "5.0", "same" } };
		for (int i = 0; i < cases.length; i++) {
			setMinMax(cases[i][0], cases[i][1]);
			assertTrue(cases[i][2], errorText().indexOf(cases[i][2]) >= 0);
			closeError();
		}
		assertArrayEquals(range, graph.getRange(), 0);
	}

	@Test
	public void scrollbarsRescaleTheRangeAndTheBarWidth() {
		graphData("3, 10, A\n20, 15, B");
		// The vertical scrollbar's value becomes the maximum with the minimum kept at 0; 10 is
		// accepted although the data reach 20.
		adjust(scrollbar(Scrollbar.VERTICAL), 40);
		assertArrayEquals(new double[] { 0, 40 }, graph.getRange(), 0);
		assertEquals("40.0", mbg.getGraphMax());
		adjust(scrollbar(Scrollbar.VERTICAL), 10);
		assertArrayEquals(new double[] { 0, 10 }, graph.getRange(), 0);

		int wide = pixels(graph, Colors.red);
		// The horizontal scrollbar sets the bar width; a value of 10 must draw under 60% of the
		// red pixels drawn before.
		adjust(scrollbar(Scrollbar.HORIZONTAL), 10);
		assertTrue(pixels(graph, Colors.red) < wide * 0.6);
	}

	@Test
	public void colourChoicesRecolourBarsAndLegend() {
		// In tree order the two colour choices come first and the preset choice third.
		List choices = all(Choice.class);
		choose((Choice) choices.get(0), "Green");
		choose((Choice) choices.get(1), "Purple");
		assertEquals(0, pixels(graph, Colors.blue) + pixels(graph, Colors.red));
		assertTrue(pixels(graph, Colors.green) > 0 && pixels(graph, Colors.purple) > 0);
		List lines = all(Line.class);
		assertTrue(pixels((Line) lines.get(0), Colors.green) > 0);
		assertTrue(pixels((Line) lines.get(1), Colors.purple) > 0);
	}

	@Test
	public void myDataSetsDefaultTitlesAndGraphsTheDataArea() {
		// My Data graphs what is already in the data area: its largest value, 30, gives the range
		// 0 to 30.
		mbg.setTextAreaData("1, 30, A\n2, 4, B");
		choose(presetChoice(), "My Data");
		assertEquals("Group 1", mbg.getLeftBarText());
		assertEquals("Group 2", mbg.getRightBarText());
		assertEquals("Name", mbg.getXAxis());
		assertEquals("Number", mbg.getYAxis());
		assertEquals("My Data", mbg.getGraphTitle());
		assertArrayEquals(new double[] { 0, 30 }, graph.getRange(), 0);
	}

	@Test
	public void clickSelectsAFieldAndTabLeavesTheDataArea() throws Exception {
		// the number fields come first, then the title field
		final TextField title = (TextField) all(TextField.class).get(2);
		on(new Runnable() {
			public void run() {
				// A release with a click count of 1 at (5, 5) stands in for a click, on which the
				// field's whole text should be selected.
				title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
			}
		});
		assertEquals(mbg.getGraphTitle(), title.getSelectedText());

		final TextArea data = (TextArea) all(TextArea.class).get(0);
		String text = data.getText();
		// A Robot is used because focus traversal needs real keyboard and mouse input; the click
		// gives the data area focus.
		Robot robot = new Robot();
		Point p = data.getLocationOnScreen();
		robot.mouseMove(p.x + 40, p.y + 10);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		on(new Runnable() {
			public void run() {
				// Caret at the end, so a Tab typed into the area would show as a change to its
				// text.
				data.setCaretPosition(data.getText().length());
			}
		});
		robot.keyPress(KeyEvent.VK_TAB);
		robot.keyRelease(KeyEvent.VK_TAB);
		robot.waitForIdle();
		// Focus moves asynchronously, so this polls up to 50 times at 100 ms, about five seconds,
		// before asserting.
		for (int i = 0; i < 50 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != title; i++)
			Thread.sleep(100);
		assertEquals(text, data.getText());
		assertEquals(title, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
	}

	@Test
	public void saveAndOpenRestoreTheWholeState() throws Exception {
		// The two flags do not change the file actions; save(File) and open(File) skip the file
		// dialog, so the extension is not used.
		ApplicationIO io = new ApplicationIO(mbg, new MultibargraphPersistence(), "data", "mbg", true, false);
		choose(presetChoice(), (String) parameters.get("name1"));
		choose((Choice) all(Choice.class).get(0), "Brown");
		adjust(scrollbar(Scrollbar.HORIZONTAL), 12);
		setMinMax("-20", "40");
		File f = folder.newFile("state.mbg");
		// Captured before saving, so the comparison covers every field the adapter should restore.
		String saved[] = state();
		io.save(f);

		// Changing preset, colour and width between save and open shows that open puts them back.
		choose(presetChoice(), (String) parameters.get("name2"));
		choose((Choice) all(Choice.class).get(0), "Blue");
		adjust(scrollbar(Scrollbar.HORIZONTAL), 20);
		io.open(f);
		assertArrayEquals(saved, state());
		assertArrayEquals(new double[] { -20, 40 }, graph.getRange(), 0);
		// A restored horizontal scrollbar value of 12 gives a bar scale of 0.6.
		assertEquals(0.6, graph.getBarScale(), 0);
		assertTrue(pixels(graph, Colors.brown) > 0);
		assertFalse(errorShowing());
	}

	@Test
	public void exportAndImportCsvRestoreTitlesAndData() throws Exception {
		ApplicationIO io = new ApplicationIO(mbg, new MultibargraphPersistence(), "data", "mbg", true, false);
		choose(presetChoice(), (String) parameters.get("name2"));
		String saved[] = state();
		File f = folder.newFile("data.csv");
		io.exportCsv(f);

		press("Clear Data");
		mbg.setLeftBarText("");
		mbg.setGraphTitle("");
		io.importCsv(f);
		String loaded[] = state();
		// The data text may come back with extra whitespace after a CSV round trip, so it is
		// trimmed; only the first six state fields, data and titles, go through CSV.
		loaded[0] = loaded[0].trim();
		for (int i = 0; i < 6; i++)
			assertEquals(saved[i], loaded[i]);
		assertTrue(pixels(graph, Colors.blue) > 0);

		// An empty name keeps its place, so the names after it don't shift.
		mbg.setLeftBarText("");
		// Exported with an empty left name; the reimport must keep it empty and still put the
		// right name and x axis in their places.
		io.exportCsv(f);
		mbg.setRightBarText("");
		io.importCsv(f);
		assertEquals("", mbg.getLeftBarText());
		assertEquals(saved[4], mbg.getRightBarText());
		assertEquals(saved[5], mbg.getXAxis());
		assertFalse(errorShowing());
	}

	// ==========================================================================
	// the rules behind it

	@Test
	public void rangeAndTicksFallOnRoundNumbers() {
		// The range is widened to round numbers: 3 to 47 gives 0 to 50, -3 to 47 gives -5 to 50,
		// and -10 to 90 already fits.
		assertArrayEquals(new double[] { 0, 50 }, graph.calcRange(3, 47), 0);
		assertArrayEquals(new double[] { -10, 90 }, graph.calcRange(-10, 90), 0);
		assertArrayEquals(new double[] { -5, 50 }, graph.calcRange(-3, 47), 0);
		double ticks[] = graph.getTicks(10, 0, 1);
		// Ten steps give 11 ticks, both ends included.
		assertEquals(11, ticks.length);
		// The fourth tick, 3 times 0.1, carries floating-point noise that getPrecision drops, so
		// it is shown as "0.3".
		assertEquals("0.3", StrLib.round(ticks[3], StrLib.getPrecision(ticks[3])));
		ticks = graph.getTicks(10, -10, 40);
		assertEquals(11, ticks.length);
		assertEquals(-10, ticks[0], 0);
		assertEquals(40, ticks[10], 0);
	}

	@Test
	public void numbersAreShownWithTheDecimalsTheyNeed() {
		assertEquals("2.50", StrLib.round(2.5, 2));
		assertEquals("1235", StrLib.round(1234.5, 0));
		// HALF_UP rounds halves away from zero, so -0.15 becomes "-0.2".
		assertEquals("-0.2", StrLib.round(-0.15, 1));
		assertEquals(0, StrLib.getPrecision(50));
		assertEquals(2, StrLib.getPrecision(-0.25));
		assertEquals(1, StrLib.getPrecision(0.1 * 3));
		assertEquals("3, 4, A", StrLib.removeQuotes("\"3\", \"4\", \"A\""));
	}

	@Test
	public void persistenceEventsLeaveTheButtonsAlone() {
		ApplicationIO io = new ApplicationIO(mbg, new MultibargraphPersistence(), "data", "mbg", true, false);
		Button update = button("Graph Data");
		// A button is not a MenuItem, so the event is left to the caller.
		assertFalse(MenuCreator.processPersistenceEvent(new ActionEvent(update, ActionEvent.ACTION_PERFORMED, update.getLabel()), io));
		// The source is a Menu, not a MenuItem, so this returns false before the command is looked
		// at.
		assertFalse(MenuCreator.processPersistenceEvent(new ActionEvent(frame.getMenuBar().getMenu(0), ActionEvent.ACTION_PERFORMED, "Quit"), io));
		// The button still graphs data normally afterwards.
		graphData("1, 30, A");
		assertArrayEquals(new double[] { 0, 30 }, graph.getRange(), 0);
	}

	// ==========================================================================
	// driving the window

	private void on(Runnable r) {
		try {
			// Runs r on the event thread and waits, so the handlers it triggers have run before
			// the test goes on.
			EventQueue.invokeAndWait(r);
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private List all(Class type) {
		List found = new ArrayList();
		collect(frame, type, found);
		return found;
	}

	private void collect(Component c, Class type, List found) {
		// A container is added before its children, giving depth-first tree order.
		if (type.isInstance(c))
			found.add(c);
		if (c instanceof Container) {
			Component children[] = ((Container) c).getComponents();
			for (int i = 0; i < children.length; i++)
				collect(children[i], type, found);
		}
	}

	private Button button(String label) {
		List buttons = all(Button.class);
		for (int i = 0; i < buttons.size(); i++) {
			if (((Button) buttons.get(i)).getLabel().equals(label))
				return (Button) buttons.get(i);
		}
		// With no such button press fails on a null button, ending the test.
		return null;
	}

	private void press(String label) {
		final Button b = button(label);
		on(new Runnable() {
			public void run() {
				// Dispatching the event reaches the button's listeners as a click would.
				b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
			}
		});
	}

	private void graphData(String data) {
		mbg.setTextAreaData(data);
		press("Graph Data");
	}

	private void setMinMax(String min, String max) {
		mbg.setGraphMin(min);
		mbg.setGraphMax(max);
		press("Set Min & Max");
	}

	private Choice presetChoice() {
		return (Choice) all(Choice.class).get(2);
	}

	private void choose(final Choice c, final String item) {
		on(new Runnable() {
			public void run() {
				// select alone notifies no listener, so the item event is dispatched as well.
				c.select(item);
				c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
			}
		});
	}

	private Scrollbar scrollbar(int orientation) {
		List bars = all(Scrollbar.class);
		for (int i = 0; i < bars.size(); i++) {
			if (((Scrollbar) bars.get(i)).getOrientation() == orientation)
				return (Scrollbar) bars.get(i);
		}
		return null;
	}

	private void adjust(final Scrollbar s, final int value) {
		on(new Runnable() {
			public void run() {
				s.setValue(value);
				// setValue alone fires no adjustment event, so one is dispatched by hand.
				s.dispatchEvent(new AdjustmentEvent(s, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
			}
		});
	}

	private int pixels(Component c, Color color) {
		// Paints the component into an image over white, with its foreground and font, because the
		// image's Graphics does not start with the component's settings.
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, c.getWidth(), c.getHeight());
		g.setColor(c.getForeground());
		g.setFont(c.getFont());
		c.paint(g);
		int count = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				// Only the RGB bits are compared, ignoring alpha; only exact matches count.
				if ((image.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff))
					count++;
			}
		}
		return count;
	}

	private MsgWindow error() {
		Window windows[] = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			// getWindows can still list disposed windows; isShowing leaves them out.
			if (windows[i] instanceof MsgWindow && windows[i].isShowing())
				return (MsgWindow) windows[i];
		}
		return null;
	}

	private boolean errorShowing() {
		return error() != null;
	}

	private String errorText() {
		MsgWindow w = error();
		assertNotNull("no error window", w);
		// The message TextArea is the window's first component, added before the button panel.
		return ((TextArea) w.getComponent(0)).getText();
	}

	private void closeError() {
		// Component 1 is the button panel, whose only component is OK.
		final Button ok = (Button) ((Container) error().getComponent(1)).getComponent(0);
		on(new Runnable() {
			public void run() {
				ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK"));
			}
		});
		assertFalse(errorShowing());
	}

	private String[] state() {
		// Order is data, title, y axis, left name, right name, x axis, min, max, both colours and
		// bar width; the CSV test compares only the first six.
		return new String[] { mbg.getTextAreaData(), mbg.getGraphTitle(), mbg.getYAxis(), mbg.getLeftBarText(),
			mbg.getRightBarText(), mbg.getXAxis(), mbg.getGraphMin(), mbg.getGraphMax(), "" + mbg.getBar1Color(),
			"" + mbg.getBar2Color(), "" + mbg.getSbBarWidthValue() };
	}
}
