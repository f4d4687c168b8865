/*
 * File name filter for directory listings that accepts backup files by their extension.
 */
package installer;

import java.io.File;
import java.io.FilenameFilter;

/** Kind 4 accepts the backup files, named cc-<date>--<time>.bck. */
public final class NameFilter implements FilenameFilter {
    public final int kind;

    public NameFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File dir, String name) {
        // This ignores kind and dir, and accepts any name ending in ".bck"; the match is
        // case-sensitive.
        return name.endsWith(".bck");
    }
}
