/*
 * Mutable holder of one ProgressDialog reference; it is null until someone assigns it.
 */
package progress;

import android.app.ProgressDialog;

/**
 * Holder of the progress dialog shown while a backup is restored.
 */
public final class ProgressHolder {
    public ProgressDialog dialog;
}
