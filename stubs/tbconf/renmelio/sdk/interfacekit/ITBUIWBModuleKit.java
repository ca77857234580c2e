// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.interfacekit;

import android.view.ViewGroup;

/**
 * 白板模块。
 */
public interface ITBUIWBModuleKit {

    /**
     * 新建一张白板页并同步显示它
     *
     * @return 0 成功；6 自己的白板已达上限
     */
    int addNewWhiteBoardPage();

    /** 把白板（标注画板）视图放进 parentView；传 null 时移除 */
    void setWhiteBoardViewParentView(ViewGroup parentView);

    /** 旋转白板内容，rotation 取 0、90、180、270 */
    void rotateContentView(int rotation);
}
