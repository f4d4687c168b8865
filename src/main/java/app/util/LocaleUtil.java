/*
 * Static helpers: look up a Language by its numeric code, work out a file-system path for a picked
 * Uri, and throw NullPointerException on null arguments. getFilePath checks the file scheme first,
 * then document Uris from external storage or media, and finally asks the content resolver for the
 * data column.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import app.listeners.Language;

import java.net.URISyntaxException;

public final class LocaleUtil {

    /** The language whose code is the given one, or null. */
    public static Language findLanguage(int code) {
        // This is a linear scan over all values, and when two languages share a code the first one
        // declared wins.
        for (Language language : Language.values()) {
            if (language.code == code) {
                return language;
            }
        }
        return null;
    }

    /**
     * The file-system path behind a picked file: file Uris directly, external-storage documents
     * by their id, media documents and other content Uris through the media store's data column.
     * Returns null when no path is known.
     */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        // A file Uri already carries the path, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A document id has the form "type:rest"; split[1] is the part after the first colon.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // The part before the colon is not used, so "primary:Music/a.mp3" becomes the external
            // storage directory plus "/Music/a.mp3".
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // A media document is looked up by its id in the external audio table, so a
                // non-audio media id matches no row there.
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        // Any other Uri, including a document Uri from another authority, is queried as it is with
        // no selection.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        // Only the first row is read; no rows gives null, and the cursor is closed on both paths.
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }

    /**
     * The message carries the parameter name, so the failing argument can be identified from the
     * exception text.
     */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
