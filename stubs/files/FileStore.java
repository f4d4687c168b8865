// Stand-in for Crashlytics' FileStore: only the members this code uses.
package files;

import java.io.File;

public class FileStore {
    public File directory;
}
