// Stand-in for Firebase Analytics' network response handler: only the members this code calls.
package analytics;

import java.util.Map;

public class NetworkResponseHandler {
    public void onResponse(String source, int status, Throwable error, byte[] body, Map headers) {
    }
}
