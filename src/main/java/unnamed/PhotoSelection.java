/*
 * Holds one process-wide list of selected photos; count is its size, and every caller shares and
 * changes the same list.
 */
package unnamed;

import com.galmetia.redcamera.pes.EdcPhotoBena;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelection {
    public static final List<EdcPhotoBena> selected = new ArrayList<>();

    public static int count() {
        return selected.size();
    }
}
