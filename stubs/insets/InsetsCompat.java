// Stand-in for androidx.core's WindowInsetsCompat as this code types it: only the members it uses.
package insets;

public class InsetsCompat {
    public InsetsImpl impl;

    public int insetAmount() {
        return 0;
    }
}
