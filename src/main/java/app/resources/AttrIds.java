package app.resources;

public abstract class AttrIds {
   /**
    * Non-final, so callers read this value at run time rather than inlining it.
    */
   public static int rotate = 2130771980;
}
