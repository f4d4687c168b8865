// Stand-in for Firebase Analytics' network callback interface.
package analytics;

import java.util.Map;

public interface ResponseListener {
    void recordLog(String source, int status, Throwable error, byte[] body, Map headers);
}
