package org.shodor.layout;

/**
 * Stacks components left to right, each in a column of its preferred width across the whole
 * height. Width left over goes to the "Fill" components, shared equally; with none, it goes before
 * the first "East" one, pushing it and those after it to the right edge.
 */
public class HStackLayout extends StackLayout {

	public HStackLayout() {
		this("Center");
	}
	// ==========================================================================

	public HStackLayout(String defaultWord) {
		super(defaultWord, true);
	}
}
