// Stand-in for XDroidMvp's FileUtils (customised copy, can't be had): size of a folder, emptying
// a folder, and a byte count in readable units.
package cn.droidlover.xdroidmvp.utils;

import java.io.File;
import java.util.Locale;

public class FileUtils {
    private FileUtils() {
    }

    /** Total bytes of the files under dirPath (0 when it is not a folder). */
    public static long getDirLength(String dirPath) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        long length = 0;
        if (files != null) {
            for (File f : files) {
                length += f.isDirectory() ? getDirLength(f.getPath()) : f.length();
            }
        }
        return length;
    }

    /** Deletes everything inside dirPath, keeping the folder; true when all of it went. */
    public static boolean deleteFilesInDir(String dirPath) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    ok &= deleteFilesInDir(f.getPath());
                }
                ok &= f.delete();
            }
        }
        return ok;
    }

    /** E.g. 512 -> "512B", 1536 -> "1.50KB", 3145728 -> "3.00MB". */
    public static String byte2FitMemorySize(long byteNum) {
        if (byteNum < 1024) {
            return Math.max(byteNum, 0) + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = byteNum / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}
