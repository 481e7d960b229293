package unnamed;

/**
 * Arctangent and arccosine built only from square root, for platforms whose Math has neither. An
 * instance is a queued key event: the key code or game action, and whether it was pressed.
 */
public class ArcMath {
    public int value;
    public boolean pressed;

    // rational approximation of atan for small arguments
    private static double atanApprox(double value) {
        double squared = value * value;
        return ((((squared * 16.15364129822302 + 268.42548195503974) * squared + 1153.029351540485) * squared + 1780.406316433197) * squared + 896.7859740366387) / (((((squared + 58.95697050844462) * squared + 536.2653740312153) * squared + 1666.7838148816338) * squared + 2079.33497444541) * squared + 896.7859740366387) * value;
    }

    private static double atanReduce(double value) {
        // Arguments are folded into the range around zero, with bounds tan(pi/8) and tan(3pi/8),
        // using atan(x) = pi/2 - atan(1/x) and atan(x) = pi/4 + atan((x-1)/(x+1)).
        if (value < 0.41421356237309503) {
            value = atanApprox(value);
        } else if (value > 2.414213562373095) {
            value = 1.5707963267948966 - atanApprox(1.0 / value);
        } else {
            value = 0.7853981633974483 + atanApprox((value - 1.0) / (value + 1.0));
        }

        return value;
    }

    public static double atan(double value) {
        // Odd symmetry: negative inputs use -atan(-x); zero falls into the negative branch and
        // still gives 0.
        return value > 0.0 ? atanReduce(value) : -atanReduce(-value);
    }

    /**
     * Returns pi/2 minus the arcsine, which is the arccosine; inputs outside [-1, 1] return a
     * fixed out-of-range value.
     */
    public static double acos(double value) {
        if (!(value > 1.0) && !(value < -1.0)) {
            double magnitude = value;
            int negated = 0;
            if (value < 0.0) {
                magnitude = -value;
                ++negated;
            }

            double angle;
            if (magnitude > 1.0) {
                angle = 2079.33497444541;
            } else {
                double root = Math.sqrt(1.0 - magnitude * magnitude);
                double result;
                // Near 1 the ratio root/magnitude stays small, which keeps the atan argument well
                // conditioned.
                if (magnitude > 0.7) {
                    result = 1.5707963267948966 - atan(root / magnitude);
                } else {
                    result = atan(magnitude / root);
                }

                if (negated > 0) {
                    result = -result;
                }

                angle = result;
            }

            return 1.5707963267948966 - angle;
        } else {
            return 2079.33497444541;
        }
    }

    public ArcMath(int value, boolean pressed) {
        this.value = value;
        this.pressed = pressed;
    }

    public ArcMath() {
    }
}
