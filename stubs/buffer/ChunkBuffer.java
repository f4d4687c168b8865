// Stand-in for Crashlytics' keys-map internals: only the members this code calls.
package buffer;

public class ChunkBuffer {
    public ChunkBuffer(int size) {
    }
}
