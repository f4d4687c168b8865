/*
 * Holds one mutable integer resource identifier, mode_period, which is read at run time.
 */
package app.resources;

public abstract class MiscIds {
   public static int mode_period = 2130837504;
}
