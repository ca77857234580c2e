// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.listener;

import android.view.View;

/**
 * 标注工具条回调。
 */
public interface ITBUIAntToolbarModuleKitListener {

    /** 工具条上的一项被点击，view 的 id 是 tb_item_id_* 之一 */
    void ITBUIAntToolbarModuleKitListener_ItemClick(View view);

    void ITBUIAntToolbarModuleKitListener_ToolbarStatus(int antToolBarStatus);
}
