// Stand-in for protobuf-lite's Internal (datastore copy): only the members this code uses.
package androidx.datastore.preferences.protobuf;

import java.nio.charset.Charset;

public final class Internal {
    public static Charset UTF_8;
}
