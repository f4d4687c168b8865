/*
 * Holds four public, non-final static ints with consecutive values, readable and assignable
 * program-wide.
 */
package app.resources;

public abstract class MipmapIds {
    public static int icon = 2131492864;
    public static int icon_foreground = 2131492865;
    public static int icon_lite = 2131492866;
    public static int icon_round = 2131492867;
}
