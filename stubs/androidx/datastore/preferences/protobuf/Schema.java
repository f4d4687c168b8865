// Stand-in for protobuf-lite's Schema (datastore copy): only the members this code uses.
package androidx.datastore.preferences.protobuf;

public interface Schema {
    void writeTo(Object message, Object writer);
}
