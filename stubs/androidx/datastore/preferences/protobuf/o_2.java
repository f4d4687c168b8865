// Stand-in for protobuf-lite's CodedOutputStream (datastore copy): only the members this code uses.
package androidx.datastore.preferences.protobuf;

public class o_2 {
    public Object c;

    public void G(int fieldNumber, boolean value) {
    }

    public void I(int fieldNumber, h_2 value) {
    }

    public void K(int fieldNumber, int value) {
    }

    public void M(int fieldNumber, long value) {
    }

    public void O(int fieldNumber, int value) {
    }

    public void Q(int fieldNumber, b_2 value, e0_2 schema) {
    }

    public void U(int fieldNumber, int wireType) {
    }

    public void V(int fieldNumber, int value) {
    }

    public void X(int fieldNumber, long value) {
    }
}
