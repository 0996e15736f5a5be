/*
 * Holds one cubic's four coefficients and evaluates the cubic at a point.
 */
package app.io;

final class CubicPolynomial {
	private final float constant;
	private final float linear;
	private final float quadratic;
	private final float cubic;
	
	/**
	 * y = cubic*x^3 + quadratic*x^2 + linear*x + constant
	 */
	CubicPolynomial(float constant, float linear, float quadratic, float cubic) {
		this.constant = constant;
	    this.linear = linear;
	    this.quadratic = quadratic;
	    this.cubic = cubic;
	}
	
	final float evaluate(float x) {
		// Horner form; coefficients (1, 2, 3, 4) at x = 1 give ((4 + 3) + 2) + 1 = 10.
		return ((cubic * x + quadratic) * x + linear) * x + constant;
	}
}
