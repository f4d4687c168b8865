// Stand-in for androidx.core's WindowInsetsCompat.Impl: only the members this code uses.
package insets;

public class InsetsImpl {
    public boolean isConsumed() {
        return false;
    }
}
