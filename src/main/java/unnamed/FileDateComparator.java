/*
 * Compares lastModified in reverse with Long.compare; a missing file reports 0 and so sorts last.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Comparator;

/** Newest first. */
public class FileDateComparator implements Comparator<File> {
    public FileDateComparator(Context context) {
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
