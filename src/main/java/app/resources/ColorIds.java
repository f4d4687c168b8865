/*
 * Holds integer identifiers for colour resources as static fields that other code reads by name.
 * The class is abstract and has no members apart from these fields.
 */
package app.resources;

public abstract class ColorIds {
   /**
    * None of these fields is final, so none is a compile-time constant. Each read fetches the
    * current value at run time, and any assignment is seen by every later reader.
    */
   public static int background_1 = 2131034140;
   public static int background_3 = 2131034141;
   public static int color_1 = 2131034156;
   public static int color_10 = 2131034157;
   public static int color_11 = 2131034158;
   public static int color_12 = 2131034159;
   public static int color_13 = 2131034160;
   public static int color_14 = 2131034161;
   public static int color_15 = 2131034162;
   public static int color_2 = 2131034163;
   public static int color_9 = 2131034164;
   public static int dark_color_alpha = 2131034165;
   public static int fone_3 = 2131034172;
   public static int text_dark_1 = 2131034211;
   public static int text_dark_2 = 2131034212;
}
