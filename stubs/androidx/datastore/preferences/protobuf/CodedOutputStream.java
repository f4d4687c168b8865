// Stand-in for protobuf-lite's CodedOutputStream (datastore copy): only the members this code uses.
package androidx.datastore.preferences.protobuf;

public class CodedOutputStream {
    public Object wrapper;

    /**
     * Writes nothing here; protobuf's CodedOutputStream encodes the tag and value to its output.
     */
    public void writeBool(int fieldNumber, boolean value) {
    }

    public void writeBytes(int fieldNumber, ByteString value) {
    }

    public void writeFixed32(int fieldNumber, int value) {
    }

    public void writeFixed64(int fieldNumber, long value) {
    }

    public void writeInt32(int fieldNumber, int value) {
    }

    public void writeMessage(int fieldNumber, MessageLite value, Schema schema) {
    }

    public void writeTag(int fieldNumber, int wireType) {
    }

    public void writeUInt32(int fieldNumber, int value) {
    }

    public void writeUInt64(int fieldNumber, long value) {
    }
}
