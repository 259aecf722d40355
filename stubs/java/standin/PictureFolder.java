// Stand-in device setting: the folder whose pictures the camera and album stand-ins (TuSdk, GalleryFinal) hand back; set with -Dstandin.pictures=<folder>.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PictureFolder {
    private PictureFolder() {
    }

    /** Up to max picture files of the folder, by name; none when the setting is missing. */
    public static List<File> pictures(int max) {
        List<File> list = new ArrayList<>();
        String dir = System.getProperty("standin.pictures");
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (list.size() < max && f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                list.add(f);
            }
        }
        return list;
    }

    /** A camera shot: the folder's first picture, copied into a new file in dir; null when the folder has none. */
    public static File capture(File dir) throws IOException {
        List<File> list = pictures(1);
        if (list.isEmpty()) {
            return null;
        }
        dir.mkdirs();
        File out = new File(dir, "capture_" + System.currentTimeMillis() + "_" + list.get(0).getName());
        try (InputStream in = new FileInputStream(list.get(0)); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                os.write(buf, 0, n);
            }
        }
        return out;
    }
}
