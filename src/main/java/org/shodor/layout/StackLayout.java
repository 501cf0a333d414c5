/*
 * Lays components out one after another along one axis, top to bottom here or left to right when
 * horizontal is set, giving each its preferred length and the full width across. Leftover length
 * is first shared among "Fill" components; with none, the first "South" (or "East") component
 * takes it as a gap before itself. SlotLayout.place then sets each component inside its slot by
 * its word.
 */
package org.shodor.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Stacks components top to bottom, each in a row of its preferred height across the whole width.
 * Height left over goes to the "Fill" components, shared equally; with none, it goes above the
 * first "South" one, pushing it and those after it to the bottom.
 */
public class StackLayout extends SlotLayout {

	/**
	 * When true, "along" means x and width and the leftover gap goes before "East"; HStackLayout
	 * sets it through the package-private constructor.
	 */
	private boolean horizontal;

	// ==========================================================================

	public StackLayout(String defaultWord) {
		this(defaultWord, false);
	}
	// ==========================================================================

	StackLayout(String defaultWord, boolean horizontal) {
		super(defaultWord);
		this.horizontal = horizontal;
	}
	// ==========================================================================

	public Dimension preferredLayoutSize(Container parent) {
		// Preferred length is the sum of the components' lengths; width across is the largest of
		// them.
		int along = 0, across = 0;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Dimension d = parent.getComponent(i).getPreferredSize();
			along += horizontal ? d.width : d.height;
			across = Math.max(across, horizontal ? d.height : d.width);
		}
		Insets in = parent.getInsets();
		if (horizontal)
			return new Dimension(along + in.left + in.right, across + in.top + in.bottom);
		return new Dimension(across + in.left + in.right, along + in.top + in.bottom);
	}
	// ==========================================================================

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		Dimension size = parent.getSize(), wanted = preferredLayoutSize(parent);
		// Can be negative when the container is too small; then no component is stretched or
		// shifted, and the last ones run past the far edge.
		int extra = horizontal ? size.width - wanted.width : size.height - wanted.height;
		int across = horizontal ? size.height - in.top - in.bottom : size.width - in.left - in.right;
		int pos = horizontal ? in.left : in.top;

		// Counted first because each Fill component's share depends on how many there are.
		int fills = 0;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			if ("Fill".equals(wordOf(parent.getComponent(i))))
				fills++;
		}

		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			String word = wordOf(c);
			int length = horizontal ? c.getPreferredSize().width : c.getPreferredSize().height;
			// Integer share: 10 spare pixels over 3 fills gives 3 each, leaving 1 unused at the
			// end.
			if (extra > 0 && fills > 0 && "Fill".equals(word))
				length += extra / fills;
			else if (extra > 0 && fills == 0 && word.equals(horizontal ? "East" : "South")) {
				// Fill components take precedence: this shift happens only when none exist, and
				// zeroing extra limits it to the first South or East component.
				pos += extra;
				extra = 0;
			}
			if (horizontal)
				place(c, pos, in.top, length, across);
			else
				place(c, in.left, pos, across, length);
			// Advances by the slot length, not the placed size, so the next slot starts right
			// after this one.
			pos += length;
		}
	}
}
