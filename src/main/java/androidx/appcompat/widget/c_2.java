package androidx.appcompat.widget;

import android.view.View;
import android.widget.Button;

/**
 * Click handler of the app's own rows; kind picks what a click does with owner and payload.
 */
public final class c_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public c_2(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 9:
                // The delete icon of a notification row passes the click to the row's button.
                ((Button) payload).performClick();
                break;
        }
    }
}
