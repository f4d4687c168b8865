// Stand-in for protobuf-lite's MessageLite (datastore copy): type only.
package androidx.datastore.preferences.protobuf;

public interface MessageLite {
}
