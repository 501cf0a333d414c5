/*
 * Moves the MultiBarGraph applet's settings between this object's fields and the applet for
 * serialized saving and loading, and reads or writes them as text. The text layout is a title
 * line, a y-axis line, a line with the left bar, right bar and x-axis names, and then one data
 * line per row. loadSerialized gives every value back to the applet before calling its update
 * methods.
 */
import java.applet.Applet;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import org.shodor.io.ShodorPersistenceAdapter;
import org.shodor.util11.StrLib;

/**
 * The persistence handler for the MultiBarGraph applet.
 */
public class MultibargraphPersistence extends ShodorPersistenceAdapter {
  private static final long serialVersionUID = 6353690524363491326L;
  private int barWidth;
  private int firstBarColorIndex;
  private int secondBarColorIndex;
  private String title;
  private String xAxis;
  private String yAxis;
  private String leftBar;
  private String rightBar;
  private String min;
  private String max;
  /**
   * Raw text-area contents; loadCsv also builds its data text here.
   */
  private String data;	

  public void saveSerialized(Applet a){
  	MultiBarGraph mbg = (MultiBarGraph)a;
	
	barWidth = mbg.getSbBarWidthValue();
	firstBarColorIndex = mbg.getBar1Color();
	secondBarColorIndex = mbg.getBar2Color();
	data = mbg.getTextAreaData();
	title = mbg.getGraphTitle();
	xAxis = mbg.getXAxis();
	yAxis = mbg.getYAxis();
	leftBar = mbg.getLeftBarText();
	rightBar = mbg.getRightBarText();
	min = mbg.getGraphMin();
	max = mbg.getGraphMax();
	}

//loads from serialized format.
public void loadSerialized(Applet a){

	MultiBarGraph mbg = (MultiBarGraph)a;
	

	
	// Runs before any field is given back to the applet.
	mbg.setToMyData();
	
	
	mbg.setTextAreaData(data);
	mbg.setGraphTitle(title);
	mbg.setLeftBarText(leftBar);
	mbg.setRightBarText(rightBar);
	mbg.setXAxis(xAxis);
	mbg.setYAxis(yAxis);
	mbg.setBar1Color(firstBarColorIndex);
	mbg.setBar2Color(secondBarColorIndex);
	mbg.setSbBarWidthValue(barWidth);
	mbg.updateBarGraph();
	mbg.updateBarColor();
	mbg.setGraphMax(max);
	mbg.setGraphMin(min);
	mbg.updateMinMax();
    mbg.setBarWidth();	
		      
 	
	}

	public void loadCsv(BufferedReader buff, Applet a){
		MultiBarGraph mbg = (MultiBarGraph)a;
				
		try{
			mbg.setGraphTitle(buff.readLine());
			mbg.setYAxis(buff.readLine());
			
			// The third line must hold the left bar text, right bar text and x-axis title, in that
			// order, separated by commas. Quotes are dropped, and an empty name keeps its place.
			String names[] = StrLib.removeQuotes(buff.readLine()).split(",", -1);
			mbg.setLeftBarText(names[0].trim());
			// Fewer than three comma-separated names throws ArrayIndexOutOfBoundsException, which
			// the IOException handler does not catch.
			mbg.setRightBarText(names[1].trim());
			mbg.setXAxis(names[2].trim());
							
			String line = "";	
			
			data = "";
			do{
			line = buff.readLine();

			// On a blank line or end of input, continue jumps to the loop test, which then fails,
			// so data stops at the first blank line.
			if (line == null || line.equals("")){
				continue;
			}

			line = StrLib.removeQuotes(line);

			data = data + line + "\n";
			}while (line != null && !line.equals(""));
			mbg.setTextAreaData(data);
			mbg.updateBarGraph();
		}catch(IOException e){e.printStackTrace();}
	}
	
	public void saveCsv(PrintWriter p, Applet a){
 		MultiBarGraph mbg = (MultiBarGraph)a;
		
		String line;
		
		
		
		p.println(mbg.getGraphTitle());
		p.println(mbg.getYAxis());
		// The ", " separators still read back correctly, because loadCsv trims each name.
		p.println(mbg.getLeftBarText()+ ", " +
			  mbg.getRightBarText() + ", " +
			  mbg.getXAxis());
		
		StringTokenizer tokenize= new 
		StringTokenizer(mbg.getTextAreaData(),"\n");
		// Lines are printed until nextToken throws when no tokens remain; the catch then sets line
		// to "", which ends the loop.
		do{
			try{
					line = tokenize.nextToken();
					p.println(line);
				}catch(Exception e){line = "";}
					
		}while(line != "");
	}
}
