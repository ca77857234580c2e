// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.interfacekit;

/**
 * 文档共享模块。
 */
public interface ITBUIDSModuleKit {

    /**
     * 共享一张图片
     *
     * @return 0 成功；1 文件不可读；7 自己共享的图片已达上限
     */
    int sharePicture(String filePath, int width, int height);
}
