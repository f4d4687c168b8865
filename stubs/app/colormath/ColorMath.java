// Stand-in for androidx.core's package-private CamUtils colour maths: only the members this code uses.
package app.colormath;

public final class ColorMath {
    public static float[][] SRGB_TO_XYZ;
    public static float[][] XYZ_TO_CAM16RGB;
    public static float[][] CAM16RGB_TO_XYZ;
    public static float[][] matrix;
    public static float[] whitePoint;

    /**
     * Always 0 here; the real call converts an sRGB channel to linear light.
     */
    public static float linearized(int component) {
        return 0;
    }

    public static float luminance() {
        return 0;
    }
}
