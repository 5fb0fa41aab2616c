package com.tf.calc.doc.func.standard.financial;

/**
 * Finds a root of a function by bisection: first an interval around a guess where the function
 * changes sign, then the root inside it.
 */
public class Bisect {
	/** the first step away from the guess */
	private static final double FIRST_STEP = 0.01;

	/**
	 * how much each step grows; not 2, so that the interval's halves do not land on the round
	 * numbers that the guess and steps make, such as 0, where a function may be inexact
	 */
	private static final double GROWTH = 1.6;

	private final LinearFunction function;
	private double lowerBound;
	private double upperBound;
	private double guess;
	private double tolerance;

	/**
	 * Thrown when no root can be found.
	 */
	public static class NonComputableException extends Exception {
		private static final long serialVersionUID = 1L;

		NonComputableException(String message) {
			super(message);
		}
	}

	/**
	 * @param function the function whose root is sought
	 */
	public Bisect(LinearFunction function) {
		this.function = function;
	}

	/** @param lowerBound the smallest x searched */
	public void setLowerBound(double lowerBound) {
		this.lowerBound = lowerBound;
	}

	/** @param upperBound the largest x searched */
	public void setUpperBound(double upperBound) {
		this.upperBound = upperBound;
	}

	/** @param guess where the search starts */
	public void setGuess(double guess) {
		this.guess = guess;
	}

	/** @param tolerance the width the root's interval is narrowed to */
	public void setTolerance(double tolerance) {
		this.tolerance = tolerance;
	}

	/** whether a root lies between two points with the values a and b */
	private static boolean changesSign(double a, double b) {
		return !Double.isNaN(a) && !Double.isNaN(b) && (a == 0 || b == 0 || (a < 0) != (b < 0));
	}

	/**
	 * Walks away from the guess on both sides, in growing steps, until the function changes
	 * sign between two points.
	 *
	 * @return the interval {low, high}, inside the bounds
	 * @throws NonComputableException if the function changes sign nowhere between the bounds
	 */
	public double[] findBounds() throws NonComputableException {
		double start = Math.max(lowerBound, Math.min(upperBound, guess));
		double low = start;
		double high = start;
		double fLow = function.evaluate(start);
		double fHigh = fLow;
		for (double step = FIRST_STEP; low > lowerBound || high < upperBound; step *= GROWTH) {
			if (high < upperBound) {
				double next = Math.min(upperBound, high + step);
				double fNext = function.evaluate(next);
				if (changesSign(fHigh, fNext)) {
					return new double[] { high, next };
				}
				high = next;
				fHigh = fNext;
			}
			if (low > lowerBound) {
				double next = Math.max(lowerBound, low - step);
				double fNext = function.evaluate(next);
				if (changesSign(fNext, fLow)) {
					return new double[] { next, low };
				}
				low = next;
				fLow = fNext;
			}
		}
		throw new NonComputableException("no change of sign between " + lowerBound + " and " + upperBound);
	}

	/**
	 * Halves the interval until it is narrower than the tolerance.
	 *
	 * @return the root
	 * @throws NonComputableException if the function does not change sign over the interval
	 */
	public double solve(double low, double high) throws NonComputableException {
		double fLow = function.evaluate(low);
		if (!changesSign(fLow, function.evaluate(high))) {
			throw new NonComputableException("no change of sign between " + low + " and " + high);
		}
		while (high - low > tolerance) {
			double mid = (low + high) / 2;
			double fMid = function.evaluate(mid);
			if (changesSign(fLow, fMid)) {
				high = mid;
			} else {
				low = mid;
				fLow = fMid;
			}
		}
		return (low + high) / 2;
	}
}
