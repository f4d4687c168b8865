/*
 * Reports whether the device runs API 33 or a pre-release build of it. On API 30 and above,
 * loading this class also loads SdkDefaults.
 */
package app.version;

import android.os.Build;

import java.util.Locale;

public abstract class SdkVersion {
  public static final int NONE;

  // Reading SdkDefaults.NONE loads SdkDefaults on API 30 and above.
  static {
    NONE = 0;
    int sdk = Build.VERSION.SDK_INT;
    if (sdk >= 30) {
      // NONE is set in a static block, so reading it is not inlined and loads SdkDefaults once.
      int extension = SdkDefaults.NONE;
    }
    if (sdk >= 30) {
      int extension = SdkDefaults.NONE;
    }
    if (sdk >= 30) {
      int extension = SdkDefaults.NONE;
    }
    if (sdk >= 30) {
      int extension = SdkDefaults.NONE;
    }
  }

  public static boolean isAtLeastTiramisu() {
    int sdk = Build.VERSION.SDK_INT;
    if (sdk >= 33) {
      return true;
    }
    // On API 32 a non-release build is compared by its codename.
    if (sdk >= 32) {
      String codename = Build.VERSION.CODENAME;
      if (!"REL".equals(codename)) {
        Locale locale = Locale.ROOT;
        // Example: on API 32 with codename S, S sorts before TIRAMISU, so the result is false.
        if (codename.toUpperCase(locale).compareTo("Tiramisu".toUpperCase(locale)) >= 0) {
          return true;
        }
      }
    }
    return false;
  }
}
