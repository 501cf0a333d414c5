package org.shodor.gui11;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A canvas of a fixed preferred size showing one line, from (x1, y1) to (x2, y2), drawn thickness
 * pixels thick in its color. The graph's legend uses it as a sample of a bar color.
 */
public class Line extends Canvas {

	private Color color;
	private int width, height, x1, y1, x2, y2, thickness;

	// ==========================================================================

	public Line(Color color, int width, int height, int x1, int y1, int x2, int y2, int thickness) {
		this.color = color;
		this.width = width;
		this.height = height;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.thickness = thickness;
	}
	// ==========================================================================

	public void setLineColor(Color color) {
		this.color = color;
		repaint();
	}
	// ==========================================================================

	public Dimension getPreferredSize() {
		return new Dimension(width, height);
	}
	// ==========================================================================

	public void paint(Graphics g) {
		g.setColor(color);
		// A thick line is drawn as parallel one pixel lines, side by side across its direction.
		boolean flat = Math.abs(x2 - x1) >= Math.abs(y2 - y1);
		for (int i = 0; i < thickness; i++) {
			int d = i - thickness / 2;
			if (flat)
				g.drawLine(x1, y1 + d, x2, y2 + d);
			else
				g.drawLine(x1 + d, y1, x2 + d, y2);
		}
	}
}
