package org.shodor.layout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * A grid filled row by row, cols components to a row, whose columns are as wide as the widest
 * preferred width in them and whose rows are as tall as the tallest preferred height in them.
 * Components added without a word are put at the left of their cell ("West").
 */
public class FlexGridLayout extends SlotLayout {

	private int rows, cols, hgap, vgap;

	// ==========================================================================

	public FlexGridLayout(int rows, int cols) {
		this(rows, cols, 0, 0);
	}
	// ==========================================================================

	public FlexGridLayout(int rows, int cols, int hgap, int vgap) {
		super("West");
		this.rows = rows;
		this.cols = cols;
		this.hgap = hgap;
		this.vgap = vgap;
	}
	// ==========================================================================

	/**
	 * Returns the widths of the columns followed by the heights of the rows.
	 */
	private int[][] measure(Container parent) {
		int n = parent.getComponentCount();
		int sizes[][] = { new int[cols], new int[Math.max(rows, (n + cols - 1) / cols)] };
		for (int i = 0; i < n; i++) {
			Dimension d = parent.getComponent(i).getPreferredSize();
			sizes[0][i % cols] = Math.max(sizes[0][i % cols], d.width);
			sizes[1][i / cols] = Math.max(sizes[1][i / cols], d.height);
		}
		return sizes;
	}
	// ==========================================================================

	public Dimension preferredLayoutSize(Container parent) {
		int sizes[][] = measure(parent);
		Insets in = parent.getInsets();
		Dimension d = new Dimension(in.left + in.right + hgap * (cols - 1), in.top + in.bottom + vgap * (sizes[1].length - 1));
		for (int i = 0; i < sizes[0].length; i++)
			d.width += sizes[0][i];
		for (int i = 0; i < sizes[1].length; i++)
			d.height += sizes[1][i];
		return d;
	}
	// ==========================================================================

	public void layoutContainer(Container parent) {
		int sizes[][] = measure(parent);
		Insets in = parent.getInsets();
		int x = in.left, y = in.top;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			int col = i % cols, row = i / cols;
			if (col == 0 && row > 0) {
				x = in.left;
				y += sizes[1][row - 1] + vgap;
			}
			place(parent.getComponent(i), x, y, sizes[0][col], sizes[1][row]);
			x += sizes[0][col] + hgap;
		}
	}
}
