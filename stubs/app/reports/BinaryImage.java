// Stand-in for Crashlytics' binary image report model: only the members this code calls.
package app.reports;

public class BinaryImage {
    public BinaryImage(Long baseAddress, Long size, String name, String uuid) {
    }
}
