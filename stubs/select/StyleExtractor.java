// Stand-in for androidx.core TypefaceCompat's package-private StyleExtractor.
package select;

public interface StyleExtractor {
    int getWeight(Object item);

    boolean isItalic(Object item);
}
