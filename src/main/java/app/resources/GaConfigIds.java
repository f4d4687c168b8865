/*
 * Holds four mutable integer resource identifiers: three prefixed ga_ and one named isTablet.
 */
package app.resources;

public abstract class GaConfigIds {
   public static int ga_autoActivityTracking = 2130968579;
   public static int ga_debug = 2130968580;
   public static int ga_reportUncaughtExceptions = 2130968581;
   public static int isTablet = 2130968582;
}
