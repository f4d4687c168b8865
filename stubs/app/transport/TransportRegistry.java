// Stand-in for datatransport's TransportRuntime: only the members this code uses.
package app.transport;

public class TransportRegistry {
    public Uploader uploader;

    /**
     * Always null, whereas TransportRuntime.getInstance returns the runtime or throws if it was
     * never initialized.
     */
    public static TransportRegistry getInstance() {
        return null;
    }

    public static class Uploader {
        /**
         * Does nothing; the real uploader schedules an upload.
         */
        public void schedule(TransportContext transportContext, int attempt) {
        }
    }
}
