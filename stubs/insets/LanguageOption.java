// Stand-in for androidx.core's WindowInsetsCompat as this code types it: only the members it uses.
package insets;

public class LanguageOption {
    public InsetsImpl impl;

    public int insetAmount() {
        return 0;
    }
}
