package org.shodor.gui11;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A line of text drawn on a canvas of a fixed preferred size, aligned left (0), right (1) or
 * centred (2) and centred vertically. With empty text it serves as a spacer.
 */
public class TextCanvas extends Canvas {

	private String text;
	private int width, height, align;

	// ==========================================================================

	public TextCanvas(String text, int width, int height, int align) {
		this.text = text;
		this.width = width;
		this.height = height;
		this.align = align;
	}
	// ==========================================================================

	public void setText(String text) {
		this.text = text;
		repaint();
	}
	// ==========================================================================

	/**
	 * Sets the font and redraws the text in it.
	 */
	public void setHardFont(Font font) {
		setFont(font);
		repaint();
	}
	// ==========================================================================

	public Dimension getPreferredSize() {
		return new Dimension(width, height);
	}
	// ==========================================================================

	public void paint(Graphics g) {
		if (text == null)
			return;
		FontMetrics fm = g.getFontMetrics();
		int x = 0;
		if (align == 1)
			x = getSize().width - fm.stringWidth(text);
		else if (align == 2)
			x = (getSize().width - fm.stringWidth(text)) / 2;
		g.drawString(text, x, (getSize().height + fm.getAscent() - fm.getDescent()) / 2);
	}
}
