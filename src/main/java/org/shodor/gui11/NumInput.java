package org.shodor.gui11;

import java.awt.TextField;

/**
 * A text field for typing a number.
 */
public class NumInput extends TextField {

	/**
	 * The kind of number the field holds: a double, read with getDouble.
	 */
	public static final int DOUBLE = 0;

	// ==========================================================================

	public NumInput(int columns, int type) {
		super(columns);
	}
	// ==========================================================================

	/**
	 * Returns the number typed in the field.
	 * @throws NumberFormatException when the text is not a number
	 */
	public double getDouble() throws NumberFormatException {
		return Double.valueOf(getText().trim()).doubleValue();
	}
}
