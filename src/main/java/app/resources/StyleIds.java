/*
 * Holds eleven int identifiers named after themes and styles. The values jump from 2131689480 to
 * 2131689636 after AppTheme2, so no identifier can be computed from another by offset.
 */
package app.resources;

public abstract class StyleIds {

    public static int AppBaseTheme = 2131689477;
    public static int AppBaseTheme2 = 2131689478;
    public static int AppTheme = 2131689479;
    public static int AppTheme2 = 2131689480;
    public static int CustomAlertDialogStyle = 2131689636;
    public static int DialogTheme = 2131689637;
    public static int DialogThemeTime = 2131689638;
    public static int MyActionButtonOverflow = 2131689639;
    public static int MyTheme = 2131689640;
    public static int NotificationText_2_3 = 2131689641;
    public static int NotificationTitle_2_3 = 2131689642;
}
