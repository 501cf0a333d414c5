package org.shodor.gui11;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel framed by a box with its title set into the top edge.
 */
public class BorderPanel extends Panel {

	// space between the box and what the panel holds
	private final int MARGIN = 4;

	private String title;
	private int thickness;
	private boolean raised;

	// ==========================================================================

	/**
	 * @param thickness the width of the box's edge in pixels
	 * @param raised true for a box that stands out, false for one that is sunk in
	 */
	public BorderPanel(String title, int thickness, boolean raised) {
		this.title = title;
		this.thickness = thickness;
		this.raised = raised;
	}
	// ==========================================================================

	public Insets getInsets() {
		int edge = thickness + MARGIN;
		return new Insets(getFontMetrics(getFont()).getHeight() + edge, edge, edge, edge);
	}
	// ==========================================================================

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		int top = fm.getHeight() / 2;
		g.setColor(Color.gray);
		for (int i = 0; i < thickness; i++)
			g.draw3DRect(i, top + i, getSize().width - 1 - 2 * i, getSize().height - 1 - top - 2 * i, raised);
		// The title sits on the top edge, over a gap cleared in it.
		g.setColor(getBackground());
		g.fillRect(2 * MARGIN, 0, fm.stringWidth(title) + 2 * MARGIN, fm.getHeight());
		g.setColor(getForeground());
		g.drawString(title, 3 * MARGIN, fm.getAscent());
		super.paint(g);
	}
}
