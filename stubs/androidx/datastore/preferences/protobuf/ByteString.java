// Stand-in for protobuf-lite's ByteString (datastore copy): type only.
package androidx.datastore.preferences.protobuf;

public class ByteString {
}
