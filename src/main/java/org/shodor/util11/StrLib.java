package org.shodor.util11;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * String helpers for showing numbers and cleaning up text read from files.
 */
public class StrLib {

	// The most decimals getPrecision reports. Digits past these are floating-point noise, as in
	// 0.1 * 3 = 0.30000000000000004.
	private static final int MAX_PLACES = 10;

	// ==========================================================================

	/**
	 * Returns value rounded half up to the given number of decimals, as plain text with exactly
	 * that many digits after the point: round(2.5, 2) is "2.50" and round(1234.5, 0) is "1235".
	 */
	public static String round(double value, int places) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return String.valueOf(value);
		return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).toPlainString();
	}
	// ==========================================================================

	/**
	 * Returns the number of decimals needed to show value: 0 for 50, 2 for 0.25 and 1 for
	 * 0.30000000000000004.
	 */
	public static int getPrecision(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return 0;
		BigDecimal shown = new BigDecimal(Double.toString(value)).setScale(MAX_PLACES, RoundingMode.HALF_UP);
		return Math.max(0, shown.stripTrailingZeros().scale());
	}
	// ==========================================================================

	/**
	 * Returns s with every double quote taken out.
	 */
	public static String removeQuotes(String s) {
		return s.replace("\"", "");
	}
}
