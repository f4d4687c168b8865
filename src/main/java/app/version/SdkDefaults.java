package app.version;

import installer.AndroidCompat;

public abstract class SdkDefaults {
  /**
   * Set in the static block rather than inline, so this is no compile-time constant and reading it
   * loads the class.
   */
  public static final int NONE;

  // Loading this class runs the extension-version lookups.
  static {
    NONE = 0;
    // Return values are dropped; only the calls themselves matter.
    AndroidCompat.extensionVersionR();
    AndroidCompat.extensionVersionS();
    AndroidCompat.extensionVersionT();
    AndroidCompat.extensionVersionAdServices();
  }
}
