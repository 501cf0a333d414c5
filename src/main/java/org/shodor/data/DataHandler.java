package org.shodor.data;

import java.util.Vector;

/**
 * Holds the points of a graph in input order, each a label with two values.
 */
public class DataHandler {

	private Vector items = new Vector();

	// ==========================================================================

	/**
	 * One labelled point with its two values.
	 */
	public static class Item {
		private String label;
		private double value, value2;

		Item(String label, double value, double value2) {
			this.label = label;
			this.value = value;
			this.value2 = value2;
		}

		public String getLabel() {
			return label;
		}

		public double getValue() {
			return value;
		}

		public double getValue2() {
			return value2;
		}
	}
	// ==========================================================================

	/**
	 * Adds a point at the end. precision, the decimals the values were typed with, is not kept:
	 * the graph works out the decimals of its own tick labels.
	 */
	public void add(String label, double value, double value2, int precision) {
		items.addElement(new Item(label, value, value2));
	}
	// ==========================================================================

	public int getSize() {
		return items.size();
	}
	// ==========================================================================

	public Item getItem(int i) {
		return (Item) items.elementAt(i);
	}
	// ==========================================================================

	/**
	 * Returns the smallest of both values over every point, or 0 when there are none.
	 */
	public double getMin() {
		double min = items.isEmpty() ? 0 : getItem(0).getValue();
		for (int i = 0; i < items.size(); i++)
			min = Math.min(min, Math.min(getItem(i).getValue(), getItem(i).getValue2()));
		return min;
	}
	// ==========================================================================

	/**
	 * Returns the largest of both values over every point, or 0 when there are none.
	 */
	public double getMax() {
		double max = items.isEmpty() ? 0 : getItem(0).getValue();
		for (int i = 0; i < items.size(); i++)
			max = Math.max(max, Math.max(getItem(i).getValue(), getItem(i).getValue2()));
		return max;
	}
}
