// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.interfacekit;

import android.widget.TextView;

import java.util.List;

import renmelio.sdk.listener.ITBUIAntToolbarModuleKitListener;

/**
 * 标注工具条。颜色用序号表示：1 红，2 蓝，3 黑，4 黄，5 绿。
 */
public interface ITBUIAntToolbarModuleKit {

    /**
     * 按 flag 的位创建工具条项：1 画笔，2 画笔设置，4 橡皮擦，8 箭头，16 清屏，32 浏览文档。
     * 每项的 id 是对应的 tb_item_id_*。
     */
    List<TextView> createItems(int flag);

    void setAntToolbarModuleKitListener(ITBUIAntToolbarModuleKitListener listener);

    /** 返回颜色序号对应的颜色值 */
    int getStrokeColor(int colorIndex);

    void setStrokeColor(int colorIndex);

    void setStrokeWidth(int width);
}
