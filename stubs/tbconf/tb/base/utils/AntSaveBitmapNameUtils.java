// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package tb.base.utils;

/**
 * 标注页保存成图片时的文件名。
 */
public class AntSaveBitmapNameUtils {

    public static String toFileName(int nModuleType, int nDocId, int nPageId) {
        return "ant_" + nModuleType + "_" + nDocId + "_" + nPageId + ".png";
    }
}
