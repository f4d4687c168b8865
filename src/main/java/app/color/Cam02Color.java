/*
 * Converts colors between sRGB ints and a hue, chroma and lightness description under a set of
 * viewing conditions. fromColor runs an sRGB int forward through linearization, two 3x3 matrices,
 * per-channel gains and a power-law compression to hue, chroma and J. fromJch builds the same
 * record straight from J, chroma and hue. Both read CamViewingConditions.DEFAULT, while viewed
 * runs the inverse chain under whatever conditions it is given, so a round trip can only be
 * expected to return the input when viewed is also given DEFAULT.
 */
package app.color;

import android.graphics.Color;
import androidx.core.graphics.ColorUtils;
import app.colormath.ColorMath;

/**
 * Instances are immutable: the constructor sets all six fields once.
 */
public final class Cam02Color {
    /**
     * Hue is in degrees. fromColor keeps it in [0, 360), while fromJch stores its argument
     * unchanged.
     */
    public final float hue;
    public final float chroma;
    /**
     * Holds J itself. viewed reads it back together with chroma and hue; the three starred fields
     * are derived only for output.
     */
    public final float lightness;
    /**
     * jStar = 1.7J / (1 + 0.007J). For example, J = 100 gives 170 / 1.7 = 100, and J = 50 gives 85
     * / 1.35 ≈ 62.96.
     */
    public final float jStar;
    /**
     * aStar and bStar are the polar pair (mStar, hue) in Cartesian form, so their length gives
     * mStar back.
     */
    public final float aStar;
    public final float bStar;

    public Cam02Color(float hue, float chroma, float lightness, float jStar, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.jStar = jStar;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * Only the red, green and blue bytes of color are read; alpha is ignored.
     */
    public static Cam02Color fromColor(int color) {
        CamViewingConditions conditions = CamViewingConditions.DEFAULT;
        float redLinear = ColorMath.linearized(Color.red(color));
        float greenLinear = ColorMath.linearized(Color.green(color));
        float blueLinear = ColorMath.linearized(Color.blue(color));

        // linear sRGB -> XYZ
        float[][] srgbToXyz = ColorMath.SRGB_TO_XYZ;
        float[] xRow = srgbToXyz[0];
        float x = xRow[0] * redLinear + xRow[1] * greenLinear + xRow[2] * blueLinear;
        float[] yRow = srgbToXyz[1];
        float y = yRow[0] * redLinear + yRow[1] * greenLinear + yRow[2] * blueLinear;
        float[] zRow = srgbToXyz[2];
        float z = redLinear * zRow[0] + greenLinear * zRow[1] + blueLinear * zRow[2];

        // XYZ -> cone responses
        float[][] xyzToCone = ColorMath.XYZ_TO_CAM16RGB;
        float[] rRow = xyzToCone[0];
        float rC = rRow[0] * x + rRow[1] * y + rRow[2] * z;
        float[] gRow = xyzToCone[1];
        float gC = gRow[0] * x + gRow[1] * y + gRow[2] * z;
        float[] bRow = xyzToCone[2];
        float bC = x * bRow[0] + y * bRow[1] + z * bRow[2];

        // Per-channel gains from the viewing conditions scale each cone response before
        // compression.
        float[] rgbD = conditions.rgbD;
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;

        // chromatic adaptation
        float fl = conditions.fl;
        // Compression works on the magnitude, and the sign is reapplied on the next lines, so
        // negative responses compress symmetrically. The result stays strictly below 400 in
        // magnitude, which viewed relies on when it divides by 400 minus this value.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);

        // These are the opponent pair and the achromatic sum p2; viewed inverts these linear
        // combinations. u only enters the denominator of t.
        float redGreen = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0F;
        float yellowBlue = (float) (rA + gA - bA * 2.0) / 9.0F;
        float u = (21.0F * bA + (rA * 20.0F + gA * 20.0F)) / 20.0F;
        float p2 = (rA * 40.0F + gA * 20.0F + bA) / 20.0F;

        // atan2 returns radians in (-pi, pi], so adding 360 to negative values leaves hue in [0,
        // 360). For example, yellowBlue = -1 and redGreen = 0 give -90, which is stored as 270.
        float hue = (float) Math.atan2(yellowBlue, redGreen) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;

        float ac = p2 * conditions.nbb;
        float aw = conditions.aw;
        float z1 = conditions.z;
        float c = conditions.c;
        // J = 100 * (ac / aw)^(c*z), so ac equal to aw gives J = 100 and ac = 0 gives J = 0.
        float j = (float) Math.pow(ac / aw, z1 * c) * 100.0F;
        Math.sqrt(j / 100.0F);
        float awPlusFour = aw + 4.0F;

        // Hues below 20.14 are shifted up by 360 before they enter the cosine below.
        double huePrime = hue < 20.14 ? 360.0F + hue : hue;
        // t grows with the length of the opponent pair and shrinks as u grows. A gray whose
        // opponent pair is zero gives t = 0 and hence chroma 0.
        float t = (float) (Math.cos(huePrime * 3.141592653589793 / 180.0 + 2.0) + 3.8) * 0.25F * 3846.1538F
                * conditions.nc * conditions.ncb
                * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma scales alpha by sqrt(J / 100), so J = 0 forces chroma to 0 whatever the hue.
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        float m = conditions.flRoot * chroma;
        Math.sqrt(alpha * c / awPlusFour);
        // mStar = ln(1 + 0.0228M) * 43.85965, and 43.85965 is about 1 / 0.0228, so a small M gives
        // an mStar close to M, and M = 0 gives 0.
        float mStar = (float) Math.log(m * 0.0228F + 1.0F) * 43.85965F;
        double hueRadiansDouble = hueRadians;
        float aStar = mStar * (float) Math.cos(hueRadiansDouble);
        float bStar = mStar * (float) Math.sin(hueRadiansDouble);
        return new Cam02Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), aStar, bStar);
    }

    /**
     * j is taken on the same scale fromColor produces. Only M and the starred coordinates are
     * computed here, and hue is not wrapped into [0, 360).
     */
    public static Cam02Color fromJch(float j, float chroma, float hue) {
        CamViewingConditions conditions = CamViewingConditions.DEFAULT;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float awPlusFour = conditions.aw + 4.0F;
        float m = conditions.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(jRatio) * conditions.c / awPlusFour);
        float mStar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);
        return new Cam02Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), aStar, bStar);
    }

    /**
     * Inverts the chain in fromColor: chroma and J give alpha and then t, J gives p2, and hue with
     * t and p2 gives the opponent pair. Those yield the compressed responses, which are expanded,
     * divided by the gains and mapped back to XYZ.
     */
    public final int viewed(CamViewingConditions conditions) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        float alpha;
        // When chroma or lightness is zero, alpha is set to 0, which avoids dividing by sqrt(0)
        // when J is 0.
        if (chroma != 0.0 && lightness != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        } else {
            alpha = 0.0F;
        }
        double pow = Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73);
        // Raising to 1/0.9 undoes the t^0.9 step in fromColor.
        float t = (float) Math.pow(alpha / pow, 1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // (J / 100)^(1/(c*z)) undoes J = 100 * (ac / aw)^(c*z), so multiplying by aw recovers ac
        // and dividing by nbb recovers p2.
        float lightnessTerm = (float) Math.pow(lightness / 100.0, 1.0 / conditions.c / conditions.z);
        float ac = conditions.aw * lightnessTerm;
        float p1 = eHue * 3846.1538F * conditions.nc * conditions.ncb;
        float p2 = ac / conditions.nbb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        // gamma is the opponent-pair length, solved from t, hue and p2. With t = 0 it is 0, so
        // both opponent terms vanish and all three responses below equal 460 * p2 / 1403.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float redGreen = hCos * gamma;
        float yellowBlue = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        float rA = (288.0F * yellowBlue + (451.0F * redGreen + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * redGreen - 261.0F * yellowBlue) / 1403.0F;
        float bA = (p2Scaled - redGreen * 220.0F - yellowBlue * 6300.0F) / 1403.0F;

        // undo chromatic adaptation
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float factor = 100.0F / conditions.fl;
        // 2.380952... is 1 / 0.42, which undoes the 0.42 power, and factor undoes the fl / 100
        // scaling.
        float rC = Math.signum(rA) * factor * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * factor * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * factor * (float) Math.pow(bCBase, 2.380952380952381);

        float[] rgbD = conditions.rgbD;
        // Dividing here removes the per-channel gains that were applied before compression.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];

        // cone responses -> XYZ
        float[][] coneToXyz = ColorMath.CAM16RGB_TO_XYZ;
        float[] xRow = coneToXyz[0];
        float x = xRow[0] * rF + xRow[1] * gF + xRow[2] * bF;
        float[] yRow = coneToXyz[1];
        float y = yRow[0] * rF + yRow[1] * gF + yRow[2] * bF;
        float[] zRow = coneToXyz[2];
        float zPartial = rF * zRow[0] + gF * zRow[1];
        // ColorUtils.XYZToColor turns the XYZ triple into a color int; zPartial holds the first
        // two terms of z.
        return ColorUtils.XYZToColor(x, y, bF * zRow[2] + zPartial);
    }
}
