/*
 * Reads the shared external storage state and reduces it to a number code; the other methods give
 * the same code under other names and types.
 */
package installer;

import android.os.Environment;

/**
 * State of the shared external storage as a number: 0 = mounted and writable, 4 = shared over
 * USB, 1 = any other state (read-only, removed, unmounted...).
 */
public final class DeviceInfo {

    public static int getStatus() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return 0;
        }
        if (Environment.MEDIA_SHARED.equals(state)) {
            return 4;
        }
        // Every state other than mounted or shared, including read-only, ends up here.
        return 1;
    }

    public static int getStorageType() {
        return getStatus();
    }

    /**
     * The same code as getStatus, returned boxed as an Integer.
     */
    public static Integer getStorageKind() {
        return getStatus();
    }

    public static int getStorageStatus() {
        return getStatus();
    }
}
