package org.shodor.math11;

/**
 * Math functions missing from java.lang.Math in its first versions.
 */
public class SMath {

	/**
	 * Returns the base 10 logarithm of x, exact for powers of ten so that the graph's tick
	 * arithmetic floors log10(1000) to 3 and not 2.
	 */
	public static double log10(double x) {
		return Math.log10(x);
	}
}
