package app.resources;

public abstract class AttrIds {
   /**
    * Non-final, so callers read this value at run time rather than inlining it.
    */
   // Debian's aapt keeps type 01 for attr, so the animation stands at type 03.
   public static int rotate = 2130903052;
}
