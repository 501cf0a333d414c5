import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import org.shodor.math11.SMath;
import org.shodor.util11.StrLib;

/**
 * A class that represents a two-column bar graph.
 */
public class MultiBarGraphCanvas extends Canvas {
  /* Constants. */
  private final int RIGHT_BORDER = 2; // space between right side of graph and right side of window
  private final int PADDING = 2; // space between right and left border and leftmost and rightmost columns
  private final int NUM_TICKS = 10;
  private final int MIN_BAR_WIDTH = 3; // minimum number of pixels a bar takes up
  private final int FONT_SIZE = 10; // regular font size

  /* Instance variables. */
  private int leftBorder = 1000; // left side of graph
  private int bottomBorder = 2; // bottom of graph
  private int topBorder = 2; // top of graph
  private double barScale = 1; // scale applied to the bar width
  private String[] labels; // labels for each group of bars
  private double[] values1; // information for left bar
  private double[] values2; // information for right bar
  private String yAxisTitle;
  private String xAxisTitle;
  private double max;
  private double min;
  private Image image;
  private Graphics buffer;
  //2 colors
  private Color color1 = Color.blue;
  private Color color2 = Color.red;

  /**
   * Sets the data for the graph.
   * @param inputLabels labels for each group of bars
   * @param inputValues1 values for the left bars
   * @param inputValues2 values for the right bars
   * @param inputX_axis XAxis title
   * @param inputY_axis YAxis title
   */
  public void setData(String[] inputLabels, double[] inputValues1, double[] inputValues2, String inputX_axis, String inputY_axis) {
    // Null labels clear all data, and draw then shows only a frame. The axis titles are left as
    // they were.
    if(inputLabels == null) {
      labels = null;
      values1 = null;
      values2 = null;
      return;
    }

    // Both value arrays must be at least as long as inputLabels, since the loop indexes them by
    // label position.
    labels = new String[inputLabels.length];
    values1 = new double[inputValues1.length];
    values2 = new double[inputValues2.length];
    
    yAxisTitle = inputY_axis;
    xAxisTitle = inputX_axis;

    for(int i=0; i<inputLabels.length; i++) {
      labels[i] = inputLabels[i];
      values1[i] = inputValues1[i];
      values2[i] = inputValues2[i];
    }
  }

  /**
   * Sets the range of the graph.
   * Max and min values are both included in graph.
   * Max must be greater than min.
   * @param inputMin the smallest possible value included in the graph
   * @param inputMax the largest possible value included in the graph
   */
  public void setRange(double inputMin, double inputMax) {

	  // An empty or inverted range is rejected, and the previous min and max are kept.
	  if (inputMax <= inputMin){
		  System.out.println("MultiBargraph.setRange(): max <= min.  max = " + inputMax  + ", min = " + inputMin);
		  return;
	  }
	  
	  max = inputMax;
	  min = inputMin;
	
  }

  /**
   * @param initMin the smallest possible value included in the graph
   * @param initMax the largest possible value included in the graph
   */
  public double[] calcRange(double initMin, double initMax){

	  double range[] = new double[2];
	  // For 3..47 the range 44 becomes 50, the tick becomes niceNum(5.56, true) = 5, and the
	  // result is {0, 50}. The math matches getTicks, so the returned range lines up with the
	  // drawn ticks.
	  double niceRange = niceNum(initMax - initMin,false);
	  double niceTick = niceNum(niceRange/(NUM_TICKS-1),true);
	  double plainMin = Math.floor(initMin/niceTick) * niceTick;

	  double plainMax = Math.ceil(initMax/niceTick) * niceTick;

	  range[0] = plainMin;
	  range[1] = plainMax;
  
  return (range);  
  }


  /**
   * Gets the range of the graph.
   * Max and min values are both included in graph.
   * @returns the range of the graph as a tuple
   */
  public double[] getRange() {
    return(new double[] {min, max});
  }


  /**
   * Sets the bar scale.
   * Bar scale should be a value greater than 0 and at most 1; other values are ignored.
   * The bar width is multiplied by the bar scale, so numbers closer to 0 make the bars smaller.
   * @param inputBarScale factor applied to the bar width
   */
  public void setBarScale(double inputBarScale) {
    if(inputBarScale > 1 || inputBarScale <= 0) {
      return;
    }
    
    barScale = inputBarScale;
    
  }


  /**
   * Gets the bar scale.
   * The bar width is multiplied by the bar scale.
   * @returns double, the bar scale
   */
  public double getBarScale() {
    return(barScale);
  }


  public void setColor(Color _color1, Color _color2) {
      color1 = _color1;
      color2 = _color2;
  }

  /**
   * Clears the canvas.
   */
  public void clear() {
    buffer.clearRect(0, 0, image.getWidth(this)*4, image.getHeight(this)*4);

    this.repaint();
  }
  

  /**
   * Tells the bar graph to draw itself.
   */
  public void draw() {
    // setBorders, drawGrid and the bar code all measure with the SansSerif FONT_SIZE font.
    // writeXAxis puts that font back after the two title fonts, so the bar labels are measured in
    // it too.
    buffer.clearRect(0, 0, image.getWidth(this), image.getHeight(this));

    if(labels == null || labels.length == 0) {
      buffer.setColor(Color.black);
      buffer.drawRect(0, 0, image.getWidth(this)-1, image.getHeight(this)-1);
      this.repaint();

      return;
    }

    buffer.setFont(new Font("SansSerif", Font.PLAIN, FONT_SIZE));

	// Calculate the width of the bar
    setBorders();
	this.drawGrid();
    // With width 400, leftBorder 30 and 5 labels: (400-30-2)/5 = 73, space 7, halfBarWidth 36 and
    // each bar (73-14)/2 = 29. Each group advances 2*36 = 72 pixels.
    int realBarWidth = (image.getWidth(this) - leftBorder - PADDING) / labels.length;
    realBarWidth = (int)Math.round(realBarWidth * barScale);
    realBarWidth = Math.max(realBarWidth, MIN_BAR_WIDTH);

    int space = Math.max(realBarWidth / 10, 1);

	//each column is now going to be composed of two bars, plus space in the middle
    int halfBarWidth = realBarWidth / 2;
    realBarWidth = (realBarWidth - 2 * space) / 2;
	
	//this variable keeps track of the left edge of the drawing area
	int leftEdge = leftBorder;

    //output bars to buffer
    for(int i = 0; i < labels.length; i++) {
      buffer.setColor(color1);
      this.drawBar(i, labels[i], values1[i], leftEdge, halfBarWidth, space, realBarWidth, true);
	  
	//set the left edge of the second bar, then draw it
	  leftEdge = leftEdge + halfBarWidth;
      buffer.setColor(color2);
      this.drawBar(i, labels[i], values2[i], leftEdge, halfBarWidth, 0, realBarWidth, false);
	  
	  //move the left edge of the next column of bars to the right of the second bar
	  leftEdge = leftEdge + halfBarWidth;
   
	}

	int right = image.getWidth(this) - RIGHT_BORDER;
	buffer.setColor(Color.black);
	buffer.drawLine(right, log2Phys(max), right, log2Phys(min));

	buffer.drawLine(leftBorder, log2Phys(max), right , log2Phys(max));
	buffer.drawLine(leftBorder, log2Phys(min), right , log2Phys(min));

    this.repaint();
  }
  

  /**
   * Utility function used to draw individual bars.
   * @param index position of bar in graph
   * @param label data label for the bar
   * @param value data value for the bar
   * @param xPos the coordinate of the left edge of the bar
   * @param halfBarWidth sets to the width of the drawing area alloted for each value's column
   * @param space the space between the columns
   * @param barWidth the width of an individual bar
   * @param drawLabel whether to draw the label. Should be false for the second bar in a group
   * 		and true for the first bar in a group
   */

  private void drawBar(int index, String label, double value, int xPos, int halfBarWidth, int space, int barWidth, boolean drawLabel) {
    int lineXPos = xPos + halfBarWidth;

    FontMetrics fontMetrics = buffer.getFontMetrics();
    int drawWidth = halfBarWidth * 2;
    

      // draw the bar
      if(value > 0) {
        // fill3DRect needs a positive height, so a positive value grows up from the zero line and
        // any other value grows down. If 0 is outside min..max, log2Phys(0) clamps, and the bar
        // starts at the graph edge.
        buffer.fill3DRect(xPos + space, log2Phys(value), barWidth, (log2Phys(0) - log2Phys(value)), true);
      } else {
        buffer.fill3DRect(xPos + space, log2Phys(0), barWidth, (log2Phys(value) - log2Phys(0)), true);
      }

      buffer.setColor(Color.darkGray);

      if(drawLabel) {
        int lineEndYPos;
        // Labels alternate between two rows, even indexes above and odd below, so neighbouring
        // labels are less likely to overlap. bottomBorder reserves room for both rows.
        if(index % 2 == 0) {
          lineEndYPos = image.getHeight(this) - bottomBorder + 2 - FONT_SIZE;
        }
        else {
          lineEndYPos = image.getHeight(this) - bottomBorder + 4 + fontMetrics.getHeight() - FONT_SIZE;
        }
        buffer.setColor(Color.black);
        buffer.drawLine(lineXPos, image.getHeight(this)-bottomBorder-FONT_SIZE, lineXPos, lineEndYPos);

        int textStartYPos = lineEndYPos + fontMetrics.getHeight();
        // The label may use the whole group width, which is both halves.
        label = shrinkLabel(label, drawWidth, fontMetrics);
        int stringWidth = fontMetrics.stringWidth(label);
        int textStartXPos = lineXPos - (stringWidth / 2);
        buffer.drawString(label, textStartXPos, textStartYPos - 3);
      }
  }
  

  /**
   * Utility function that shrinks a string until it is fewer than width pixels long.
   * @param word label to be shrunk
   * @param maxWidth maximum allowable width (in pixels)
   * @param fontMetrics FontMetrics object used to calculatethe word's width
   */
  private String shrinkLabel(String word, int maxWidth, FontMetrics fontMetrics) {
      // A label that cannot fit even one character comes back empty, and the loop always stops at
      // length 0.
      while(fontMetrics.stringWidth(word) > maxWidth && word.length() > 0) {
        word = word.substring(0, word.length() - 1);
      }
      return(word);
  }
 

  /**
   * Sets the initial border positions for the left, right, bottom, and top.
   * Also calculates width of largest data value label.
   */
  public void setBorders() {
    FontMetrics fontMetrics = buffer.getFontMetrics();
  
	// This uses the same ticks as drawGrid, so leftBorder fits the widest label that will be
	// drawn.
	double[] ticks = getTicks(NUM_TICKS,min,max);

	// Give room for larger y-axis values
    leftBorder = 0;
  
	for (int i = 0; i < ticks.length; i++){
	
	  //adds label width, puts blank padding before, 
	  //and adds space for tick mark after
	  int thisLeft = fontMetrics.stringWidth("" 
	  + StrLib.round(ticks[i], StrLib.getPrecision(ticks[i])) + "   ") 
	  + PADDING;
	 
	  if(thisLeft > leftBorder) {
		leftBorder = thisLeft;
	  }
	}

    // Minimum left border is 30.
    leftBorder = Math.max(30, leftBorder);

    // Calculate bottom padding, includes room for two lines of labels
    bottomBorder = fontMetrics.getHeight() * 2 + 6;
    topBorder = fontMetrics.getHeight() + 2;
  }

  /**
   * Draws the various lines and scales and things.
   * @returns Nothing.
   */
  public void drawGrid(){
  
    double[] ticks = getTicks(NUM_TICKS,min,max);
    FontMetrics fontMetrics = buffer.getFontMetrics();

	// Y-axis and Labels
	int left = leftBorder;
	int right = image.getWidth(this) - RIGHT_BORDER;
    String lastLabel = "";
	String thisLabel;
		
	for (int i = 0; i < ticks.length; i++){
	
	  buffer.setColor(Color.lightGray);
	  int thisVert = log2Phys(ticks[i]);
	  buffer.drawLine(left, thisVert, right, thisVert);

	  //draw labels (don't repeat)
	  buffer.setColor(Color.black);

	  double ticksAt = ticks[i];
	  thisLabel = StrLib.round(ticksAt, StrLib.getPrecision(ticksAt));
		
	  // Ticks that round to the same text as the previous label are left without a label.
	  if (!lastLabel.equals(thisLabel)){
	    int labelLeft = left - (2 + fontMetrics.stringWidth(thisLabel));
        // The baseline sits on the grid line, so the text is drawn just above it.
        buffer.drawString(thisLabel, labelLeft, thisVert);
		
		lastLabel = thisLabel;
	  }
	}
    
    //Axis labels
    buffer.setColor(Color.black);
    buffer.drawLine(leftBorder, log2Phys(max), leftBorder, log2Phys(min));
    writeYAxis(); //draws the y-axis title
    writeXAxis();
  }
  
  


/**
* Writes the Y-axis title vertically, one letter per line.
*/
public void writeYAxis(){
	int yLoc = image.getHeight(this)/2;
	int xLoc = 0;
	String currentLetter;

	
	int letterPadding = 13;
	
	// Centers the title
	int offset = yAxisTitle.length()/2;
	
	for (int i = 0; i < offset; i++){
	  yLoc = yLoc - letterPadding;
	}
	
	// Use Times New Roman
	buffer.setFont(new Font("Times New Roman",Font.BOLD,12));
	for (int i = 0; i < yAxisTitle.length(); i++){ 
	  currentLetter = yAxisTitle.substring(i,i+1);
      buffer.drawString(currentLetter,xLoc,yLoc);
	  yLoc = yLoc + 12; //move down for the next letter
	}
}

/**
* Writes the X-axis title centered below the graph.
*/
public void writeXAxis(){

	// With width 400 and a 20-letter title, the text starts at 200 - 50 = 150.
	int xLoc = image.getWidth(this) / 2;
	int offset = xAxisTitle.length()/2;
	
	// Centers the title
	xLoc = xLoc - 5 * offset; //TODO: the letters shouldn't all be the same width
	
	// Use Times New Roman
	buffer.setFont(new Font("Times New Roman",Font.BOLD,14));
	buffer.drawString(xAxisTitle,xLoc,image.getHeight(this) - 2);
	
	buffer.setFont(new Font("SansSerif", Font.PLAIN, FONT_SIZE));
	
}

/**
* Sets the title of the y-axis.
* @params yaxis the new title.
*/
public void setYAxis(String yaxis){
	yAxisTitle = yaxis;
}

  /**
   * Finds suitable tick marks for a range of values.
   * @returns a double[] of tick marks
   */
  public double[] getTicks(int numberTicks, double min, double max){
  
    Vector tickVector = new Vector();
    double range, ticks[];
    
    // calculate range and tick rank
    range = niceNum((max-min),false);
	double tickrank = niceNum(range/(numberTicks-1), true);
	
	// Defines the min to be a multiple of the tickrank below the given.
	double plainMin = Math.floor(min/tickrank) * tickrank;

	
	//calculate ticks
	for (int i = 0; (plainMin + (i*tickrank)) <= max; i++){
	   tickVector.addElement(new Double(plainMin + (i*tickrank)));
	   
	}
	
	//convert vector to array
	ticks = new double[tickVector.size()];
	for(int i = 0; i < ticks.length; i++){
	   ticks[i] = ((Double)tickVector.elementAt(i)).doubleValue();
	}
	
	return(ticks);
  }
  
  
  /**
   * Finds a "nice" number approximately equal to range.
   * If round is true, the nice number is rounded.  If round is false,
   * the number ceilinged.
   * @returns Nice number approximately equal to range
   */
  public double niceNum(double inputRange, boolean rounded) {
    int nicefrac;
    double result;
    
    // For a positive input, frac is in [1, 10). For 44, floatlog is 1 and frac is 4.4, so both
    // branches give 5 and the result is 50. For 0.37, floatlog is -1 and frac is 3.7, so the
    // result is 0.5.
    int floatlog = (int)Math.floor(SMath.log10(inputRange));
	double frac = inputRange / Math.pow(10, floatlog); // Between 1 and 10
    
	if(rounded) {
		if(frac < 1.5)
			nicefrac = 1;
		else if(frac < 3)
			nicefrac = 2;
		else if(frac < 7)
			nicefrac = 5;
		else
			nicefrac = 10;
	} else {
		if(frac <= 1)
			nicefrac = 1;
		else if(frac <= 2)
			nicefrac = 2;
		else if(frac <= 5)
			nicefrac = 5;
		else
			nicefrac = 10;
	}
	
    result =  nicefrac * Math.pow(10,floatlog);
	
	return(result);
  }

  //TODO: do something smarter than just force values in range
  /**
   * Utility method that translates a logical data value to a physical y coordinate.
   * @param value data value
   * @returns the y position for value
   */
  private int log2Phys(double value) {
    // height leaves out topBorder, bottomBorder and FONT_SIZE, and values outside min..max are
    // clamped to the nearest edge. With an image height of 200, topBorder 14 and bottomBorder 30,
    // height is 146, and a value halfway through the range maps to 14 + 146 - 73 = 87.
    int height = image.getHeight(this) - topBorder - bottomBorder - FONT_SIZE;
    int point = (int)Math.round(((value - min) / (max - min)) * height);

    if(point < 0) {
      point = 0;
    }

    if(point > height) {
      point = height;
    }

    return(topBorder + height - point);
  }
  

  /**
   * Overridden setBounds() function.
   * @param xInput the starting x position
   * @param yInput the starting y position
   * @param widthInput the width of the canvas
   * @param heightInput the height of the canvas
   */
  public void setBounds(int xInput, int yInput, int widthInput, int heightInput) {
    if(image != null) {
      // The buffer image is reused only when the size is unchanged. Otherwise it is dropped, and a
      // new one is made at the new size.
      if(image.getWidth(this) == widthInput && image.getHeight(this) == heightInput) {
        buffer = image.getGraphics();
      }
      else {
        image = null;
        buffer = null;
      }
    }
    if(widthInput != 0 && heightInput != 0 && image == null) {
      // No image is made for a zero width or height. createImage returns null while the canvas is
      // not displayable, so buffer stays null until a later call succeeds.
      image = createImage(widthInput, heightInput);
      if(image != null) {
        buffer = image.getGraphics();
      }
    }
    super.setBounds(xInput, yInput, widthInput, heightInput);
  }


  /**
   * Overridden update() function.
   * @param g the graphics object being drawn to
   */
  public void update(Graphics g) {
    // The default update clears the background before painting. Skipping that avoids flicker,
    // since the buffer image covers the whole canvas.
    paint(g);
  }

  /**
   * Allows the off-screen buffer to be translated to a physical surface.
   * @param graphic the graphics surface to be drawn to
   */
  public void paint(Graphics graphic) {
    if(image != null) {
      graphic.drawImage(image, 0 , 0, this);
    }
  }
}
