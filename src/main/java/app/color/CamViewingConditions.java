/*
 * Builds, once at class load, one set of CAM16 viewing parameters from ColorMath's white point,
 * luminance and matrix, and stores it in DEFAULT. The static block turns the white point into
 * three channel responses, derives the adaptation degree, the luminance factor fl, the background
 * factors and the achromatic white response aw, then hands them all to the constructor. Fields are
 * final, but rgbD holds the caller's array, not a copy.
 */
package app.color;

import app.colormath.ColorMath;

// Precomputed parameters for CAM16 color appearance under default viewing conditions.

public final class CamViewingConditions {

    public static final CamViewingConditions DEFAULT;

    static {
        float[] whitePoint = ColorMath.whitePoint;

        double lum = ColorMath.luminance();
        // la scales ColorMath.luminance() by the fixed factor and divides by 100; it feeds both
        // the adaptation degree and fl below.
        float la = (float) (lum * 63.66197723675813 / 100.0);

        float[][] matrix = ColorMath.matrix;
        float whiteX = whitePoint[0];
        float whiteY = whitePoint[1];
        float whiteZ = whitePoint[2];
        float[] row0 = matrix[0];
        // rW, gW and bW are the white point multiplied by each row of the matrix; they normalize
        // rgbD and later scale rgbA.
        float rW = row0[0] * whiteX + row0[1] * whiteY + row0[2] * whiteZ;
        float[] row1 = matrix[1];
        float gW = row1[0] * whiteX + row1[1] * whiteY + row1[2] * whiteZ;
        float[] row2 = matrix[2];
        float bW = whiteX * row2[0] + whiteY * row2[1] + whiteZ * row2[2];

        float cOffset;
        float cBase;
        if (1.0F >= 0.9) {
            cOffset = 0.100000046F;
            cBase = 0.59F;
        } else {
            cOffset = 0.12999998F;
            cBase = 0.525F;
        }
        // c sums the branch's two parts; with the first branch it is about 0.69.
        float c = cOffset + cBase;

        // Degree of adaptation, clamped to [0, 1].
        float dFactor = (1.0F - (float) Math.exp((-la - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        if (dFactor > 1.0) {
            dFactor = 1.0F;
        } else if (dFactor < 0.0) {
            dFactor = 0.0F;
        }

        // Each channel blends 100 over its white response with 1 by dFactor: at dFactor 1 it is
        // 100/rW, at dFactor 0 it is exactly 1.
        float[] rgbD = {
                100.0F / rW * dFactor + 1.0F - dFactor,
                100.0F / gW * dFactor + 1.0F - dFactor,
                100.0F / bW * dFactor + 1.0F - dFactor
        };

        // k is 1/(5·la+1), and fl mixes a cube-root term weighted by (1−k⁴)² with k⁴·la. Example:
        // la = 0 gives k = 1, k4 = 1 and fl = 0.
        float k = 1.0F / (5.0F * la + 1.0F);
        float k4 = k * k * k * k;
        float oneMinusK4 = 1.0F - k4;
        float fl = 0.1F * oneMinusK4 * oneMinusK4 * (float) Math.cbrt(la * 5.0) + k4 * la;

        // n is luminance over the white point's Y; z is 1.48 plus √n and nbb is 0.725 over n^0.2,
        // and nbb is passed as both nbb and ncb.
        float n = ColorMath.luminance() / whitePoint[1];
        float z = (float) Math.sqrt(n) + 1.48F;
        float nbb = 0.725F / (float) Math.pow(n, 0.2);

        float[] rgbA = new float[3];
        // Each adapted channel is scaled by fl and its white response over 100, then raised to the
        // power 0.42.
        rgbA[0] = (float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42);
        rgbA[1] = (float) Math.pow(rgbD[1] * fl * gW / 100.0, 0.42);
        rgbA[2] = (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42);

        // aw maps each channel x to 400x/(x+27.13), weights the three results 2, 1 and 0.05, and
        // multiplies the sum by nbb.
        float aw = (400.0F * rgbA[2] / (rgbA[2] + 27.13F) * 0.05F
                + (rgbA[0] * 400.0F / (rgbA[0] + 27.13F) * 2.0F + rgbA[1] * 400.0F / (rgbA[1] + 27.13F))) * nbb;

        // nc is fixed at 1 and flRoot is the fourth root of fl.
        DEFAULT = new CamViewingConditions(n, aw, nbb, nbb, c, 1.0F, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    public final float n;
    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float nc;
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float z;

    public CamViewingConditions(final float n, final float aw, final float nbb, final float ncb, final float c, final float nc, final float[] rgbD, final float fl,
                                final float flRoot, final float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }
}
