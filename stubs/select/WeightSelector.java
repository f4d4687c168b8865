// Stand-in for androidx.core TypefaceCompat's package-private StyleExtractor.
package select;

public interface WeightSelector {
    int getPriority(Object item);

    boolean isEnabled(Object item);
}
