package com.torsatec.gasoline.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on money amounts held as doubles. Each value goes through its decimal
 * string, so 0.1 + 0.2 gives 0.3 and not 0.30000000000000004.
 */
public class BigDecimalUtil {

    /** Scale of a division result; the screens round to 2 places afterwards. */
    private static final int DIV_SCALE = 10;

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * v1 / v2 rounded half-up to 10 places, e.g. 200 / 7.00 gives 28.5714285714. A zero v2 throws
     * ArithmeticException.
     */
    public static double div(double v1, double v2) {
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), DIV_SCALE, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }
}
