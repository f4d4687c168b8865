// Stand-in for protobuf-lite's Schema (datastore copy): only the members this code uses.
package androidx.datastore.preferences.protobuf;

public interface e0_2 {
    void e(Object message, Object writer);
}
