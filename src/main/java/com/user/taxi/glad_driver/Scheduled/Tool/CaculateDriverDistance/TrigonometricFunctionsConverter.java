package com.user.taxi.glad_driver.Scheduled.Tool.CaculateDriverDistance;

/**
 * Triangle helpers for CaculateDriverDistance. Angles are in degrees.
 */
public class TrigonometricFunctionsConverter {

    public TrigonometricFunctionsConverter() {
    }

    /**
     * Angle, in degrees, between side a and side b of a triangle whose third side (opposite the
     * angle) is c, by the law of cosines: cos = (a² + b² - c²) / 2ab. For sides 3, 4 and 5 it gives
     * 90. A side of length 0 gives 0, and rounding errors are clamped so the result is never NaN.
     */
    public Double getDegreenfromTriangle(Double a, Double b, Double c) {
        if (a == null || b == null || c == null || a == 0 || b == 0) {
            return 0.0;
        }
        double cos = (a * a + b * b - c * c) / (2 * a * b);
        if (cos > 1) {
            cos = 1;
        } else if (cos < -1) {
            cos = -1;
        }
        return Math.toDegrees(Math.acos(cos));
    }

    public Double getCosValuefromdegreen(Double degreen) {
        return Math.cos(Math.toRadians(degreen));
    }

    public Double getSinValuefromdegreen(Double degreen) {
        return Math.sin(Math.toRadians(degreen));
    }
}
