/*
 * Keeps the last period values in a first-in, first-out window together with a running BigDecimal
 * sum. From them it gives a plain average and a linearly weighted average that favours the newest
 * values.
 */
package app.io;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class MovingAverage {
    private final Queue window = new LinkedList();
    private final int period;
    private BigDecimal sum = BigDecimal.ZERO;

    /**
     * True when assertions are disabled for this class, and in that case the constructor skips its
     * period check.
     */
    private static boolean $assertionsDisabled = !MovingAverage.class.desiredAssertionStatus();

    public MovingAverage(int period) {
        if (!$assertionsDisabled && period <= 0)
            throw new AssertionError("Period must be a positive integer");
        this.period = period;
    }

    public final void add(BigDecimal num) {
        // The value is added before trimming; with period 3, adding 1, 2, 3 and then 4 drops the 1
        // and takes the sum from 6 to 10 to 9.
        sum = sum.add(num);
        window.add(num);
        if (window.size() > period)
            sum = sum.subtract((BigDecimal) window.remove());
    }

    public final double getAverage() {
        if (window.isEmpty())
            return 0.0D;
        BigDecimal divisor = BigDecimal.valueOf(window.size());
        // Divides to five decimal places, rounding half-even; a sum of 10 over 3 values gives
        // 3.33333.
        return sum.divide(divisor, 5, RoundingMode.HALF_EVEN).doubleValue();
    }

    // Weights 1..n from oldest to newest, normalized by their sum n(n+1)/2
    public final double getWeightedAverage() {
        if (window.isEmpty())
            return 0.0;
        int divisor = window.size();
        // Integer division is exact here because n*n + n is always even; n = 3 gives 6.
        double s = (divisor * divisor + divisor) / 2;
        int weight = 1;
        double avg = 0.0;
        for (Iterator iterator = ((Iterable) window).iterator(); iterator.hasNext(); weight++) {

            BigDecimal num = (BigDecimal) iterator.next();
            // Values 1, 2 and 3 with weights 1, 2 and 3 give 1/6 + 4/6 + 9/6 = 14/6, about 2.333.
            avg += num.doubleValue() * (weight / s);
        }

        return avg;
    }

    public final void clear() {
        // The sum must be reset together with the window, or later averages would include removed
        // values.
        window.clear();
        sum = BigDecimal.ZERO;
    }
}
