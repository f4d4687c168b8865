// Stand-in for the measurement phenotype ContentProvider loader: only the members this code uses.
package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.net.Uri;

public class ContentConfigLoader {
    public static String[] columns;
    public ContentResolver resolver;
    public Uri uri;
}
