// Stand-in for androidx.core's ViewGroup descendants sequence (Kotlin internals): only the members this code uses.
package app.layout;

import android.view.View;

public final class ViewSequence {
    public ViewSequence(View view, Object continuation) {
    }
}
