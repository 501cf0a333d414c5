package org.shodor.gui11;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * An etched line across the width it is given, to separate groups of controls.
 */
public class HorizontalRule extends Canvas {

	public Dimension getPreferredSize() {
		return new Dimension(10, 6);
	}
	// ==========================================================================

	public void paint(Graphics g) {
		int y = getSize().height / 2 - 1;
		g.setColor(Color.gray);
		g.drawLine(0, y, getSize().width - 1, y);
		g.setColor(Color.lightGray);
		g.drawLine(0, y + 1, getSize().width - 1, y + 1);
	}
}
