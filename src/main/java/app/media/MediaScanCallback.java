package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.core.ColorPalette;

/**
 * Scans a new backup file once the owner's scanner connects, then disconnects it, so the file
 * shows over MTP.
 */
public final class MediaScanCallback implements MediaScannerConnection.MediaScannerConnectionClient {
    public final int kind;
    public final ColorPalette owner;
    public final String path;

    public MediaScanCallback(int kind, ColorPalette owner, String path) {
        this.kind = kind;
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void onMediaScannerConnected() {
        ((MediaScannerConnection) owner.scanner).scanFile(path, null);
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        ((MediaScannerConnection) owner.scanner).disconnect();
    }
}
