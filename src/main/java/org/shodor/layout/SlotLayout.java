package org.shodor.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.Hashtable;

/**
 * What the layouts here share: each gives every component a slot, and places it there by the word
 * it was added with, as in add("Fill", c). The layout's default word serves components added
 * without one.
 */
abstract class SlotLayout implements LayoutManager {

	private Hashtable words = new Hashtable();
	private String defaultWord;

	// ==========================================================================

	SlotLayout(String defaultWord) {
		this.defaultWord = defaultWord;
	}
	// ==========================================================================

	public void addLayoutComponent(String word, Component c) {
		words.put(c, word);
	}
	// ==========================================================================

	public void removeLayoutComponent(Component c) {
		words.remove(c);
	}
	// ==========================================================================

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}
	// ==========================================================================

	String wordOf(Component c) {
		String word = (String) words.get(c);
		return word == null ? defaultWord : word;
	}
	// ==========================================================================

	/**
	 * Places c in the slot at x, y of size w by h. "Fill" stretches it over the slot; any other
	 * word keeps its preferred size and puts it at the side of the slot it names ("North",
	 * "South", "East", "West"), or in the middle ("Center"). A component never gets less than its
	 * preferred size, even where the slot is smaller.
	 */
	void place(Component c, int x, int y, int w, int h) {
		Dimension d = c.getPreferredSize();
		String word = wordOf(c);
		if ("Fill".equals(word)) {
			c.setBounds(x, y, Math.max(w, d.width), Math.max(h, d.height));
			return;
		}
		int dx = Math.max(0, w - d.width), dy = Math.max(0, h - d.height);
		if ("West".equals(word))
			dx = 0;
		else if (!"East".equals(word))
			dx /= 2;
		if ("North".equals(word))
			dy = 0;
		else if (!"South".equals(word))
			dy /= 2;
		c.setBounds(x + dx, y + dy, d.width, d.height);
	}
}
