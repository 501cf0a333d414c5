/*
 * Holds colours for graphs as public constants made from red, green and blue levels. The test
 * counts pixels of exactly these values, so changing one changes what it looks for.
 */
package org.shodor.gui11;

import java.awt.Color;

/**
 * Named colors for graphs, including the ones java.awt.Color lacks.
 */
public class Colors {
	public static final Color blue = new Color(0, 0, 255);
	public static final Color red = new Color(255, 0, 0);
	public static final Color yellow = new Color(255, 215, 0);
	public static final Color green = new Color(0, 160, 0);
	public static final Color purple = new Color(128, 0, 128);
	public static final Color brown = new Color(139, 69, 19);
	public static final Color magenta = new Color(255, 0, 255);
}
