/*
 * An applet, also runnable as a desktop application through main, that draws two bars per label
 * from lines of "value, value2, label" text. init builds every control, loads named preset data
 * sets from the parameter table, lays them out and draws the first set. Every drawing path runs
 * getData to parse the text area into a DataHandler, then graphIt to pass arrays to the canvas,
 * which ends by running the bar-height handler to pick the vertical range. The flags cleared, data
 * and setMinMax are shared by the event handlers and decide whether a request redraws. The getter
 * and setter pairs expose control state to outside callers.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.shodor.data.DataHandler;
import org.shodor.gui11.BorderPanel;
import org.shodor.gui11.Colors;
import org.shodor.gui11.HorizontalRule;
import org.shodor.gui11.Line;
import org.shodor.gui11.MenuCreator;
import org.shodor.gui11.MsgWindow;
import org.shodor.gui11.NumInput;
import org.shodor.gui11.ShodorApplicationFrame;
import org.shodor.gui11.ShodorCopyright;
import org.shodor.gui11.TextCanvas;
import org.shodor.io.ApplicationIO;
import org.shodor.io.ResourceRetriever;
import org.shodor.layout.FlexGridLayout;
import org.shodor.layout.HStackLayout;
import org.shodor.layout.StackLayout;
import org.shodor.util11.StrLib;

/**
 * The applet is its own listener for every control, so each handler tells controls apart by
 * comparing the event source.
 */
public class MultiBarGraph
	extends Applet
	implements ActionListener, AdjustmentListener, ItemListener, TextListener, MouseListener {

	// graph colors
	private final Color PALETTE[] =
		{ Colors.blue, Colors.red, Colors.yellow, Colors.green, Colors.purple, Colors.brown, Colors.magenta };
	/**
	 * Parallel to PALETTE: choice index i shows name i and draws PALETTE[i], so both arrays must
	 * keep the same length and order.
	 */
	private final String PALETTE_NAMES[] = { "Blue", "Red", "Yellow", "Green", "Purple", "Brown", "Magenta" };

	// constants
	private final int GRAPH_WIDTH = 550;
	private final int GRAPH_HEIGHT = 300;
	/**
	 * The bar-width scroll bar runs from 1 to this value, and the bar scale is value / 20, so 20
	 * is full width 1.0 and 10 is 0.5.
	 */
	private final int BAR_W_DIVS = 20;
	/**
	 * The bar-height scroll bar runs from 1 to this value, with 20 as the neutral middle, where
	 * the top of the range meets the largest data value.
	 */
	private final int BAR_H_DIVS = 40;
	private final int TEXT_SIZE = 12;
	private final int SMALL_TEXT = 10;
	private final String TEXT_STYLE = "SansSerif";

	// global variables
	private Vector presetData;
	/**
	 * Holds the last data that parsed without error; it is replaced only when the whole text area
	 * parses, and it is null until then.
	 */
	DataHandler dataHandler;
	/**
	 * When true, the next graph request in init or updateBarGraph does nothing but reset it to
	 * false.
	 */
	boolean data;
	/**
	 * Set true when a data set is chosen and false after Set Min & Max or any unmatched action; it
	 * is saved and restored around graphIt.
	 */
	boolean setMinMax;
	/**
	 * True after Clear Data; while set, width, height, min/max and color changes do not redraw,
	 * and graphIt clears it again.
	 */
	boolean cleared;

	// buttons
	private Button bClear, bMinMax, bUpdate;

	// scroll bar
	private Scrollbar sbBarWidth, sbBarHeight;

	// number inputs
	private NumInput niMin, niMax;

	// choices
	private Choice cColor1, cColor2, cPresetData;

	// text fields
	private TextField tfGraphTitle, tfXAxis, tfYAxis, tfLeftBar, tfRightBar;
	private TextArea taData;

	// labels and Canvas labels
	private Line leftLine, rightLine;
	private Label lBarWidth, lTitle2, lGraphTitle, lChoose, lXAxis, lYAxis, lSummary, lMaxLines;
	private TextCanvas lTitle, lMax, lMin, lColor1, lColor2, lData;

	// other
	private MultiBarGraphCanvas graph;
	private MsgWindow msg;
	Panel pSetup;

	/**
	 * Set only by main; it lets actionPerformed pass menu events to the persistence handler first.
	 */
	public static boolean isApplication = false;
	/**
	 * Static, so main can fill it before init runs; getParameter reads every value from this
	 * table.
	 */
	protected static Hashtable parameters;
	private static ApplicationIO applicationIO;

	// ==========================================================================

	public void init() {
		// set background color white
		setBackground(Color.white);

		// initialize variables
		setMinMax = true;

		//
		// tries to retrieve the parameters
		//
		if (parameters == null)
			parameters = ResourceRetriever.getParameters(this);
		// Without parameters there are no presets to read, so the whole process exits instead of
		// showing an empty applet.
		if (parameters == null || parameters.isEmpty())
			System.exit(1);

		//
		// fill preset data choice menu
		//
		cPresetData = new Choice();
		presetData = new Vector();
		// Reads name0/data0, name1/data1 and so on until a nameN is missing. Slashes become line
		// breaks, so "1,2,A/3,4,B" fills two lines of the text area.
		String next = getParameter("name0");
		int count = 1;
		while (next != null) {
			cPresetData.addItem(next);
			presetData.addElement(getParameter("data" + (count - 1)).replace('/', '\n'));

			next = getParameter("name" + count);
			count++;
		}
		// "My Data" is always the last entry; itemStateChanged matches it by text and setToMyData
		// selects it by last index.
		cPresetData.addItem("My Data");
		cPresetData.addItemListener(this);
		cPresetData.setFont(new Font(TEXT_STYLE, Font.PLAIN, SMALL_TEXT));

		//
		// color menus
		//
		cColor1 = new Choice();
		for (int i = 0; i < PALETTE.length; i++)
			cColor1.addItem(PALETTE_NAMES[i]);
		cColor1.addItemListener(this);
		cColor1.setFont(new Font(TEXT_STYLE, Font.PLAIN, SMALL_TEXT));

		cColor2 = new Choice();
		for (int i = 0; i < PALETTE.length; i++)
			cColor2.addItem(PALETTE_NAMES[i]);
		cColor2.addItemListener(this);
		cColor2.setFont(new Font(TEXT_STYLE, Font.PLAIN, SMALL_TEXT));
		// The second color starts on index 1 (Red), so the two bar groups differ before the user
		// picks anything.
		cColor2.select(1);

		//
		// labels
		//
		lChoose = new Label("Choose a data set:");
		lChoose.setFont(new Font(TEXT_STYLE, Font.BOLD, TEXT_SIZE));
		lGraphTitle = new Label("Graph Title:");
		lGraphTitle.setFont(new Font(TEXT_STYLE, Font.BOLD, TEXT_SIZE));
		lXAxis = new Label("X-Axis:");
		lXAxis.setFont(new Font(TEXT_STYLE, Font.BOLD, TEXT_SIZE));
		lYAxis = new Label("Y-Axis:");
		lYAxis.setFont(new Font(TEXT_STYLE, Font.BOLD, TEXT_SIZE));

		//
		// data input label
		//
		String s = "Or enter your data below in the form #, #, label name:";
		lData = new TextCanvas(s, 450, 30, 0);
		lData.setFont(new Font(TEXT_STYLE, Font.PLAIN, TEXT_SIZE));

		//
		// other labels
		//
		lBarWidth = new Label("Bar Width: ");
		lBarWidth.setFont(new Font(TEXT_STYLE, Font.PLAIN, SMALL_TEXT));

		lMin = new TextCanvas("Graph Minimum: ", 150, 30, 1);
		lMin.setFont(new Font(TEXT_STYLE, Font.PLAIN, TEXT_SIZE));

		lMax = new TextCanvas("Graph Maximum: ", 150, 30, 1);
		lMax.setFont(new Font(TEXT_STYLE, Font.PLAIN, TEXT_SIZE));

		lColor1 = new TextCanvas("First Bar Color:", 120, 30, 1);
		lColor1.setFont(new Font(TEXT_STYLE, Font.PLAIN, TEXT_SIZE));

		lColor2 = new TextCanvas("Second Bar Color:", 120, 30, 1);
		lColor2.setFont(new Font(TEXT_STYLE, Font.PLAIN, TEXT_SIZE));

		lTitle = new TextCanvas("", 550, 30, 2);

		//
		// text fields
		//
		tfGraphTitle = new TextField(48);
		tfGraphTitle.setFont(new Font(TEXT_STYLE, Font.PLAIN, SMALL_TEXT));
		tfGraphTitle.addMouseListener(this);

		tfXAxis = new TextField(18);
		tfXAxis.setFont(new Font(TEXT_STYLE, Font.PLAIN, SMALL_TEXT));
		tfXAxis.addMouseListener(this);

		tfYAxis = new TextField(18);
		tfYAxis.setFont(new Font(TEXT_STYLE, Font.PLAIN, SMALL_TEXT));
		tfYAxis.addMouseListener(this);

		tfLeftBar = new TextField(18);
		tfLeftBar.setFont(new Font(TEXT_STYLE, Font.PLAIN, SMALL_TEXT));
		tfLeftBar.addMouseListener(this);

		tfRightBar = new TextField(18);
		tfRightBar.setFont(new Font(TEXT_STYLE, Font.PLAIN, SMALL_TEXT));
		tfRightBar.addMouseListener(this);

		//
		// lines
		//
		leftLine = new Line(PALETTE[cColor1.getSelectedIndex()], 100, 30, 0, 15, 100, 15, 2);
		rightLine = new Line(PALETTE[cColor2.getSelectedIndex()], 100, 30, 0, 15, 100, 15, 2);

		//
		// max and min number inputs
		//
		niMin = new NumInput(5, NumInput.DOUBLE);
		niMin.setFont(new Font(TEXT_STYLE, Font.PLAIN, SMALL_TEXT));
		niMin.addMouseListener(this);

		niMax = new NumInput(5, NumInput.DOUBLE);
		niMax.setFont(new Font(TEXT_STYLE, Font.PLAIN, SMALL_TEXT));
		niMax.addMouseListener(this);

		//
		// data input
		//
		taData = new TextArea(5, 100);
		taData.setFont(new Font(TEXT_STYLE, Font.PLAIN, SMALL_TEXT));
		taData.addTextListener(this);
		taData.addMouseListener(this);

		//
		// buttons
		//
		bUpdate = new Button("Graph Data");
		bUpdate.addActionListener(this);
		bUpdate.setFont(new Font(TEXT_STYLE, Font.BOLD, TEXT_SIZE));

		bClear = new Button("Clear Data");
		bClear.addActionListener(this);
		bClear.setFont(new Font(TEXT_STYLE, Font.PLAIN, TEXT_SIZE));

		bMinMax = new Button("Set Min & Max");
		bMinMax.addActionListener(this);
		bMinMax.setFont(new Font(TEXT_STYLE, Font.PLAIN, TEXT_SIZE));

		//
		// initialize data to the first preset data set
		//
		cPresetData.select(0);
		if (presetData.size() > 0) {
			taData.setText((String) presetData.elementAt(0));
			tfGraphTitle.setText(cPresetData.getSelectedItem());
			lTitle.setText(tfGraphTitle.getText());

			tfLeftBar.setText(getParameter("leftBar" + cPresetData.getSelectedIndex()));
			tfRightBar.setText(getParameter("rightBar" + cPresetData.getSelectedIndex()));
			tfXAxis.setText(getParameter("xaxis" + cPresetData.getSelectedIndex()));
			tfYAxis.setText(getParameter("yaxis" + cPresetData.getSelectedIndex()));
		}

		//
		// create the canvas upon which to draw the graph
		//
		graph = new MultiBarGraphCanvas();
		graph.setSize(GRAPH_WIDTH, GRAPH_HEIGHT);

		//
		// create the scroll bars
		//
		sbBarHeight = new Scrollbar(Scrollbar.VERTICAL, 20, 1, 1, BAR_H_DIVS + 1);
		sbBarHeight.addAdjustmentListener(this);
		sbBarWidth = new Scrollbar(Scrollbar.HORIZONTAL, BAR_W_DIVS, 1, 1, BAR_W_DIVS + 1);
		sbBarWidth.addAdjustmentListener(this);

		//
		// layout everything
		//
		pSetup = layoutSetup();
		setLayout(new StackLayout("North"));
		add("Center", pSetup);
		add("Center", new ShodorCopyright(this));

		//
		// draw the first set of data
		//
		validate();
		if (!data) {
			if (!getData()) {
				graph.draw();
				// setMinMax is saved before graphIt and restored after it, so drawing leaves the
				// flag as it was.
				boolean mm = setMinMax;
				graphIt(graph);
				setMinMax = mm;
				lTitle.setText(tfGraphTitle.getText());
			}
		}
		else
			data = false;

	}
	// ==========================================================================

	private Panel layoutSetup() {
		// The order of the pSetup adds sets the vertical order: title, graph with scroll bars, two
		// color/range rows, a rule, title and axis fields with the legend, a rule, the preset
		// chooser, then the data entry area.
		Panel pSetup = new Panel(new StackLayout("North"));

		Panel pGraph, pColors, pGraphInputs, pData, pDataTitle, pDataButtons, pDataArea, p1, p2, p3;

		lTitle.setText(tfGraphTitle.getText().trim());
		lTitle.setHardFont(new Font("Times New Roman", Font.BOLD, 16));

		// A 2x2 grid filled row by row: the height scroll bar left of the graph, then a "Bar
		// Width:" label under it beside the width scroll bar with its Narrow/Wide captions.
		pGraph = new Panel(new FlexGridLayout(2, 2));
		p1 = new Panel(new HStackLayout("North"));
		p1.add("East", new TextCanvas("", 75, 300, 2));
		p1.add("Fill", sbBarHeight);
		p2 = new Panel(new HStackLayout());
		p2.add("Fill", new TextCanvas("Narrow", 100, 30, 2));
		p2.add("Fill", new TextCanvas("", 350, 30, 2));
		p2.add("Fill", new TextCanvas("Wide", 100, 30, 2));
		p3 = new Panel(new StackLayout("North"));
		p3.add("Center", new TextCanvas("", 550, 2, 2));
		p3.add("Fill", sbBarWidth);
		p3.add("Fill", p2);
		pGraph.add("Fill", p1);
		pGraph.add("West", graph);
		pGraph.add("East", new TextCanvas("Bar Width:", 100, 30, 1));
		pGraph.add("West", p3);

		pColors = new Panel(new FlowLayout(FlowLayout.LEFT));
		pColors.add(lColor1);
		pColors.add(cColor1);
		pColors.add(new TextCanvas("", 50, 30, 2));
		pColors.add("East", lMin);
		pColors.add("East", niMin);
		pColors.add("East", bMinMax);

		pGraphInputs = new Panel(new FlowLayout(FlowLayout.LEFT));
		pGraphInputs.add(lColor2);
		pGraphInputs.add(cColor2);
		pGraphInputs.add(new TextCanvas("", 50, 30, 2));
		pGraphInputs.add("East", lMax);
		pGraphInputs.add("East", niMax);

		// p2 is reused here for the legend box that pairs each color swatch with its group name
		// field.
		p2 = new BorderPanel("Legend", 2, true);
		p2.setLayout(new FlexGridLayout(2, 2, 2, 2));
		p2.add(leftLine);
		p2.add(tfLeftBar);
		p2.add(rightLine);
		p2.add(tfRightBar);

		p3 = new Panel(new FlexGridLayout(3, 3, 2, 2));
		p3.add(lGraphTitle);
		p3.add(tfGraphTitle);
		p3.add(new TextCanvas("", 25, 30, 2));
		p3.add(lXAxis);
		p3.add(tfXAxis);
		p3.add(new TextCanvas("", 25, 30, 2));
		p3.add(lYAxis);
		p3.add(tfYAxis);
		p3.add(new TextCanvas("", 25, 30, 2));

		p1 = new Panel(new HStackLayout("Center"));
		p1.add(p3);
		p1.add(p2);

		p2 = new Panel(new FlowLayout(FlowLayout.LEFT));
		p2.add(lChoose);
		p2.add(cPresetData);

		pDataTitle = new Panel(new HStackLayout());
		pDataTitle.add("West", lData);
		pDataButtons = new Panel(new FlowLayout(FlowLayout.RIGHT));
		pDataButtons.add(bClear);
		pDataButtons.add(bUpdate);
		pDataTitle.add("East", pDataButtons);

		pDataArea = new Panel(new HStackLayout());
		pDataArea.add("Fill", taData);

		pData = new Panel(new StackLayout("Fill"));
		pData.add(pDataTitle);
		pData.add(pDataArea);

		pSetup.add("Center", lTitle);
		pSetup.add(pGraph);
		pSetup.add("Fill", pColors);
		pSetup.add("Fill", pGraphInputs);
		pSetup.add("Fill", new HorizontalRule());
		pSetup.add("Fill", p1);
		pSetup.add("Fill", new HorizontalRule());
		pSetup.add("Fill", p2);
		pSetup.add("Fill", pData);

		return pSetup;
	}
	// ==========================================================================

	public void mouseReleased(MouseEvent e) {
		// On mouse release the clicked input gets focus, and every field except the text area has
		// its text selected so typing replaces it.
		if (e.getSource() == taData) {
			taData.requestFocus();
		}
		else if (e.getSource() == tfGraphTitle) {
			tfGraphTitle.requestFocus();
			tfGraphTitle.selectAll();
		}
		else if (e.getSource() == tfXAxis) {
			tfXAxis.requestFocus();
			tfXAxis.selectAll();
		}
		else if (e.getSource() == tfYAxis) {
			tfYAxis.requestFocus();
			tfYAxis.selectAll();
		}
		else if (e.getSource() == tfLeftBar) {
			tfLeftBar.requestFocus();
			tfLeftBar.selectAll();
		}
		else if (e.getSource() == tfRightBar) {
			tfRightBar.requestFocus();
			tfRightBar.selectAll();
		}
		else if (e.getSource() == niMin) {
			niMin.requestFocus();
			niMin.selectAll();
		}
		else if (e.getSource() == niMax) {
			niMax.requestFocus();
			niMax.selectAll();
		}
	}
	// ==========================================================================

	public void mouseClicked(MouseEvent e) {

	}
	// ==========================================================================

	public void mouseEntered(MouseEvent e) {

	}
	// ==========================================================================

	public void mouseExited(MouseEvent e) {

	}
	// ==========================================================================

	public void mousePressed(MouseEvent e) {

	}
	// ==========================================================================

	public void textValueChanged(TextEvent e) {
		if (e.getSource() == taData) {
			String str = taData.getText();
			// A Tab typed into the text area inserts a tab character. If it is the last character,
			// it is removed and focus moves to the title field, so Tab works as field navigation.
			// Tabs elsewhere in the text stay.
			if (str.length() > 0 && str.charAt(str.length() - 1) == '\t') {
				taData.setText(str.substring(0, str.length() - 1));
				tfGraphTitle.requestFocus();
			}
		}
	}
	// ==========================================================================

	public void actionPerformed(ActionEvent evt) {
		// In application mode, menu save/load events are consumed here before any button checks.
		if (isApplication && MenuCreator.processPersistenceEvent(evt, applicationIO)) return;
		if (evt.getSource() == bClear) {
			graph.clear();
			lTitle.setText("");
			// This placeholder is exactly the text getData rejects as empty input.
			taData.setText("(Enter Data Here)");
			data = false;
			taData.requestFocus();
			taData.selectAll();
			cleared = true;
		}
		else if (evt.getSource() == bUpdate)
			updateBarGraph();
		else if (evt.getSource() == bMinMax)
			updateMinMax();
		else
			setMinMax = false;
	}
	// ==========================================================================

	public void updateBarGraph() {
		// getData returns true on error, so only a clean parse clears cleared and redraws.
		if (!data) {
			if (!getData()) {
				cleared = false;
				graph.draw();
				boolean mm = setMinMax;
				graphIt(graph);
				setMinMax = mm;
				lTitle.setText(tfGraphTitle.getText());
			}
		}
		else
			data = false;
	}
	// ==========================================================================

	public void updateMinMax() {
		// After Clear Data there is nothing plotted to rescale, so the typed range is ignored.
		if (cleared)
			return;

		double min, max;

		//
		// get minimum value
		//
		try {
			min = niMin.getDouble();
		}
		catch (NumberFormatException e) {
			// Minimum and maximum are checked in order, and the first failure shows a dialog and
			// leaves the range unchanged.
			doError("I can't understand the number you typed for the minimum value on the bar graph.  Please check your input and try again.");
			return;
		}

		//
		// get maximum value
		//
		try {
			max = niMax.getDouble();
		}
		catch (NumberFormatException e) {
			doError("I can't understand the number you typed for the maximum value on the bar graph.  Please check your input and try again.");
			return;
		}

		//
		// make sure max is bigger than min
		//
		if (min > max) {
			doError("Your minimum value is larger than your maximum value.");
			return;
		}
		else if (min == max) {
			doError("Your minimum value is the same as your maximum value.");
			return;
		}
		// The typed values are used as given, without the rounding calcRange applies on the scroll
		// bar path.
		graph.setRange(min, max);

		//
		// draw the resulting graph
		//
		graph.draw();

		setMinMax = false;
	}
	// ==========================================================================

	public void adjustmentValueChanged(AdjustmentEvent evt) {
		if (evt.getSource() == sbBarWidth) {
			setBarWidth();
		}
		else if (evt.getSource() == sbBarHeight) {
			// Nothing is plotted after Clear Data, or when the first data never parsed.
			if (cleared || dataHandler == null)
				return;

			int value = sbBarHeight.getValue();
			// Clamps to 40 in case the bar reports a value above the height divisions.
			if (value > BAR_H_DIVS) {
				value = BAR_H_DIVS;
				sbBarHeight.setValue(value);
			}

			// The baseline is zero unless the data has negatives, so bars of positive data grow
			// from zero.
			double graphMin = Math.min(0.0, dataHandler.getMin());
			// The top is the baseline plus the span from it to the largest value times 2*value/40.
			// With data from -10 to 90 (span 100), value 20 gives -10..90, value 40 gives -10..190
			// and value 1 gives -10..-5; with data from 6 to 21, value 20 gives 0..21. The result
			// is then adjusted by calcRange.
			double graphMax = graphMin + (dataHandler.getMax() - graphMin) * (2.0 * value / BAR_H_DIVS);

			// calcRange receives the raw range and may widen it; the returned pair is what is
			// shown and drawn.
			double range[] = graph.calcRange(graphMin, graphMax);

			double min = range[0];
			double max = range[1];
			graph.setRange(min, max);

			// The fields show the adjusted range rounded to at least one decimal place, so Set Min
			// & Max starts from the plotted values.
			niMin.setText(StrLib.round(min, Math.max(1, StrLib.getPrecision(min))));
			niMax.setText(StrLib.round(max, Math.max(1, StrLib.getPrecision(max))));

			graph.draw();
		}
	}
	// ==========================================================================

	public void setBarWidth() {
		if (cleared)
			return;

		int value = sbBarWidth.getValue();
		// Same clamp as the height bar: the scale never goes above 1.0.
		if (value > BAR_W_DIVS) {
			value = BAR_W_DIVS;
			sbBarWidth.setValue(value);
		}
		// Redraws only when the scale actually changes; for example value 15 gives 0.75.
		if (value / (double) BAR_W_DIVS != graph.getBarScale()) {
			graph.setBarScale(value / (double) BAR_W_DIVS);
			graph.draw();
		}
	}
	// ==========================================================================

	public void itemStateChanged(ItemEvent evt) {
		// set bar color
		if (evt.getSource() == cColor1 || evt.getSource() == cColor2)
			updateBarColor();
		// set data to preset data
		else if (evt.getSource() == cPresetData) {
			int index = cPresetData.getSelectedIndex();
			// Indexes past the presets belong to "My Data", which has no stored text or
			// parameters.
			if (index < presetData.size()) {
				taData.setText((String) presetData.elementAt(index));
				tfGraphTitle.setText(cPresetData.getSelectedItem());
				lTitle.setText(tfGraphTitle.getText());

				tfLeftBar.setText(getParameter("leftBar" + cPresetData.getSelectedIndex()));
				tfRightBar.setText(getParameter("rightBar" + cPresetData.getSelectedIndex()));
				tfXAxis.setText(getParameter("xaxis" + cPresetData.getSelectedIndex()));
				tfYAxis.setText(getParameter("yaxis" + cPresetData.getSelectedIndex()));
			}

			setMinMax = true;
			// set data to user input data
			if (!"My Data".equals(cPresetData.getSelectedItem())) {
				if (!getData())
					graphIt(graph);
			}

			else {
				// "My Data" resets the legend, axis and title to generic text but keeps whatever
				// is in the text area.
				tfLeftBar.setText("Group 1");
				tfRightBar.setText("Group 2");
				tfXAxis.setText("Name");
				tfYAxis.setText("Number");
				tfGraphTitle.setText("My Data");
				lTitle.setText(tfGraphTitle.getText());
				taData.requestFocus();
				// After Clear Data the placeholder text would only raise an error, so nothing is
				// parsed.
				if (cleared)
					return;
				else if (!getData())
					graphIt(graph);
			}
		}

	}

	// ==========================================================================

	/**
	 * Sets the bar color to the respective color in the chooser
	 */

	public void updateBarColor() {
		// Colors go to the legend and the canvas even while cleared, so the next draw already uses
		// them.
		leftLine.setLineColor(PALETTE[cColor1.getSelectedIndex()]);
		rightLine.setLineColor(PALETTE[cColor2.getSelectedIndex()]);

		graph.setColor(PALETTE[cColor1.getSelectedIndex()], PALETTE[cColor2.getSelectedIndex()]);
		if (cleared)
			return;
		graph.draw();
		repaint();
	}
	// ==========================================================================

	/**
	 * Parses data from the user into DataHandler format.
	 */

	public boolean getData() {
		// Returns true on error and false on success. On error a dialog is shown and the previous
		// dataHandler is kept.
		String sData = taData.getText();
		String labelText = tfYAxis.getText().trim();
		// Each newline-separated line must read "value, value2, label"; blank lines are skipped.
		StringTokenizer stokLine, stokValues = new StringTokenizer(sData, "\n");
		DataHandler dData = new DataHandler();
		String label = "";
		String value2Str = "";
		String valueStr = "";
		double value = 0.0;
		double value2 = 0.0;
		boolean error = false;
		String msg = "";

		//
		// make sure label length is not too long
		//
		if (labelText.length() > 21) {
			error = true;
			msg = "The Y Axis title is too large to be displayed on the graph.  Please come up with a title that is less than 22 chracters long.";
			doError(msg);
			return error;
		}

		//
		// make sure data does not still equal default value
		//
		if (sData.equals("") || sData.equals("(Enter Data Here)")) {
			error = true;
			msg = "It appears there is no data entered to graph.";
			doError(msg);
			return error;
		}

		//
		// get inputed data
		//
		while (stokValues.hasMoreTokens() && !error) {
			String line = stokValues.nextToken().trim();

			if (line.equals("")) // line is blank
				continue;

			// Splitting on commas gives the first number, the second number and the label; any
			// fourth field is ignored, so "1, 2, A, B" is labeled A.
			stokLine = new StringTokenizer(line, ",");

			if (stokLine.hasMoreTokens()) {
				valueStr = stokLine.nextToken().trim();
				try {
					value = new Double(valueStr).doubleValue();
				}
				catch (NumberFormatException e) {
					error = true;
					msg =
						"I cannot understand one of the numbers you typed: " + "\"" + valueStr + "\"." + " "
							+ "Please check your input and try again. " + "If " + "\"" + valueStr + "\"" + " "
							+ "is suppose to be a label and not a number," + " " + "you may be formatting your data incorrectly.";
				}
				if (stokLine.hasMoreTokens()) {
					value2Str = stokLine.nextToken().trim();
					try {
						value2 = new Double(value2Str).doubleValue();
						// The 2,000,000 limit is checked only after the second number parses, on
						// both values; "2500000, 3, A" is rejected.
						if (value > 2000000 || value2 > 2000000) {
							error = true;
							msg =
								"A number you entered is greater than 2,000,000.  I have trouble displaying these large numbers.";
						}
					}
					catch (NumberFormatException e) {
						error = true;
						msg =
							"I cannot understand one of the numbers you typed: " + "\"" + value2Str + "\"." + " "
								+ "Please check your input and try again. " + "If " + "\"" + value2Str + "\"" + " "
								+ "is suppose to be a label and not a number," + " " + "you may be formatting your data incorrectly.";
					}
					if (stokLine.hasMoreTokens())
						label = stokLine.nextToken().trim();
					else if (!error) {
						error = true;
						msg = "Data: " + "\"" + valueStr + ", " + value2Str + "\"" + " is" + " missing a label. Please add a label to this data.";
					}
				}
				else if (!error) {
					error = true;
					msg = "Data: " + "\"" + valueStr + "\"" + " is incomplete. Please" + " enter the rest of this data.";
				}

			}

			// The first bad line stops parsing and shows one message; the remaining lines are not
			// read.
			if (error) {
				doError(msg);
				return error;
			}

			// Precision is the larger count of digits after the decimal point. "3.25" and "4.5"
			// give 2 and 1, so 2; a number without a point counts 0.
			int precision;
			if (valueStr.indexOf(".") == -1 && value2Str.indexOf(".") == -1)
				precision = 0;
			else {
				int one = valueStr.indexOf(".") == -1 ? 0 : valueStr.length() - valueStr.indexOf(".") - 1;
				int two = value2Str.indexOf(".") == -1 ? 0 : value2Str.length() - value2Str.indexOf(".") - 1;
				if (one >= two)
					precision = one;
				else
					precision = two;
			}

			//
			// add new data point to data handler
			//
			dData.add(label, value, value2, precision);
		}
		// The new handler replaces the old one only after every line is accepted. A text area of
		// only blank lines passes and gives an empty handler.
		dataHandler = dData;
		return error;
	}
	// ==========================================================================

	/**
	 * Makes calculations to graph and then does graphing for given canvas.
	 */

	private void graphIt(MultiBarGraphCanvas c) {
		// graphIt uses dataHandler, so it must follow a successful getData.
		cleared = false;

		// Copies the handler into three parallel arrays indexed by data item, the form setData
		// takes.
		String labels[] = new String[dataHandler.getSize()];
		double values[] = new double[dataHandler.getSize()];
		double values2[] = new double[dataHandler.getSize()];

		for (int i = 0; i < dataHandler.getSize(); i++) {
			labels[i] = dataHandler.getItem(i).getLabel();
			values[i] = dataHandler.getItem(i).getValue();
			values2[i] = dataHandler.getItem(i).getValue2();

		}

		c.setData(labels, values, values2, tfXAxis.getText().trim(), tfYAxis.getText().trim());
		// In AWT, setValue fires no adjustment event, so the handler is called directly with a
		// synthetic event. This resets the height to the middle and computes, shows and draws the
		// range as a user drag would.
		sbBarHeight.setValue(20);
		adjustmentValueChanged(new AdjustmentEvent(sbBarHeight, -1, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, sbBarHeight.getValue()));
	}
	// ==========================================================================

	/**
	 * Presents the user with an error message.
	 */

	private void doError(String s) {
		// prevent multiple dialogs from appearing
		if (msg == null || !msg.isShowing()) {
			// Only one error dialog shows at a time; messages raised while it is open are dropped.
			msg = new MsgWindow(MsgWindow.getFrame(this.getParent()), "Error", s);
			msg.setVisible(true);
		}
	}

	// ==========================================================================

	public void setSbBarWidthValue(int value) {
		// The accessors below read or write the controls directly and do not redraw; a caller must
		// start a graph update to see the change.
		this.sbBarWidth.setValue(value);
	}

	// ==========================================================================

	public int getSbBarWidthValue() {
		return this.sbBarWidth.getValue();
	}

	// ==========================================================================

	public String getTextAreaData() {
		return this.taData.getText();
	}

	// ==========================================================================

	public void setTextAreaData(String string) {
		this.taData.setText(string);
	}

	// ==========================================================================

	public String getGraphMin() {
		return this.niMin.getText();
	}

	// ==========================================================================

	public void setGraphMin(String string) {
		this.niMin.setText(string);
	}

	// ==========================================================================

	public String getGraphMax() {
		return this.niMax.getText();
	}

	// ==========================================================================

	public void setGraphMax(String string) {
		this.niMax.setText(string);
	}

	// ==========================================================================

	public String getYAxis() {
		return this.tfYAxis.getText();
	}

	// ==========================================================================

	public void setYAxis(String string) {
		this.tfYAxis.setText(string);
	}

	// ==========================================================================

	public String getXAxis() {
		return this.tfXAxis.getText();
	}

	// ==========================================================================

	public void setXAxis(String string) {
		this.tfXAxis.setText(string);
	}

	// ==========================================================================

	public String getGraphTitle() {
		return this.tfGraphTitle.getText();
	}

	// ==========================================================================

	public void setGraphTitle(String string) {
		this.tfGraphTitle.setText(string);
	}

	// ==========================================================================

	public String getLeftBarText() {
		return this.tfLeftBar.getText();
	}

	// ==========================================================================

	public void setLeftBarText(String string) {
		this.tfLeftBar.setText(string);
	}

	// ==========================================================================

	public String getRightBarText() {
		return this.tfRightBar.getText();
	}

	// ==========================================================================

	public void setRightBarText(String string) {
		this.tfRightBar.setText(string);
	}

	// ==========================================================================

	public int getBar1Color() {
		return this.cColor1.getSelectedIndex();
	}

	// ==========================================================================

	public void setBar1Color(int i) {
		// Choice.select fires no item event, so the legend swatch and canvas color keep the old
		// color until updateBarColor runs.
		this.cColor1.select(i);
	}

	// ==========================================================================

	public int getBar2Color() {
		return this.cColor2.getSelectedIndex();
	}

	// ==========================================================================

	public void setBar2Color(int i) {
		this.cColor2.select(i);
	}

	public void setToMyData() {
		// Selects the last entry, "My Data", without firing an item event, so the fields are not
		// reset to the generic text.
		cPresetData.select(cPresetData.getItemCount() - 1);
	}

	/**
	 * Returns the value for the given parameter name.
	 */
	public String getParameter( String name) {
		// Reads the static table instead of the applet stub, so lookups work in both modes; a
		// missing name gives null, which ends the preset loop in init.
		return (String)parameters.get(name);
	} // getParameter

	public static void main(String[] args) {
		// The flag is set before anything is built, so actionPerformed routes menu events to
		// applicationIO.
		isApplication = true;
		MultiBarGraph mbg = new MultiBarGraph();
		applicationIO = new ApplicationIO(mbg, new MultibargraphPersistence(), "Mulitbargraph data (mbg)", "mbg", true,false);
		// The parameters are loaded here, so init finds the table filled and does not read it
		// again.
		parameters = ResourceRetriever.getParameters(mbg);
		ShodorApplicationFrame frame = new ShodorApplicationFrame(parameters, mbg, MenuCreator.createDefaultPersistenceMenu(mbg));
		frame.validate();
	}

}
