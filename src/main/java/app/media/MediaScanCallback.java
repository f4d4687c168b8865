/*
 * Acts as the client of a MediaScannerConnection that the owner holds: once connected it scans
 * path, and when that scan completes it disconnects. connection() reads the owner's field on every
 * call, so the owner must store the connection before the connect callback runs. A null connection
 * makes both callbacks do nothing.
 */
package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.core.ColorPalette;
import app.crashlytics.CrashlyticsHandler;

/**
 * Scans one new file so that it shows over USB, then disconnects. The connection is kept by the
 * owner: kind 1 in CrashlyticsHandler.target, kind 2 in ColorPalette.scanner.
 */
public final class MediaScanCallback implements MediaScannerConnection.MediaScannerConnectionClient {
    public final int kind;
    public final Object owner;
    public final String path;

    public MediaScanCallback(int kind, Object owner, String path) {
        this.kind = kind;
        this.owner = owner;
        this.path = path;
    }

    public final MediaScannerConnection connection() {
        if (kind == 1) {
            return (MediaScannerConnection) ((CrashlyticsHandler) owner).target;
        }
        // Every kind other than 1 reads ColorPalette.scanner.
        return ((ColorPalette) owner).scanner;
    }

    @Override
    public final void onMediaScannerConnected() {
        MediaScannerConnection connection = connection();
        if (connection != null) {
            // A null MIME type lets the scanner infer the type from the file extension.
            connection.scanFile(path, null);
        }
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        MediaScannerConnection connection = connection();
        if (connection != null) {
            connection.disconnect();
        }
    }
}
