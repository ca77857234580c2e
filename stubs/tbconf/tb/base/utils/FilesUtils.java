// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package tb.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件目录工具。
 */
public class FilesUtils {

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 应用私有的外部存储目录下的一个相册目录（不存在时创建），例如 .../files/Pictures/ShareImageCache
     */
    public static String getPrivateAlbumStorageFilesDir(Context context, String type, String albumName) {
        File base = context.getExternalFilesDir(type);
        if (base == null) {
            base = new File(context.getFilesDir(), type);
        }
        File dir = new File(base, albumName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFiles(String path) {
        _delete(new File(path));
    }

    private static void _delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    _delete(child);
                }
            }
        }
        file.delete();
    }
}
