package renmelio.sdk.interfacekit.confset;

import android.view.View;

/**
 * 会控设置模块：本地视频质量和会议同步两个设置视图。
 */
public interface ITBUIConfSetMainModuleKit {

    /**
     * 本地视频质量设置视图，createItems 之前为 null
     */
    View getLocalVideoQualityChangeView();

    /**
     * 跟随主会场同步的开关视图，createItems 之前为 null
     */
    View getConfSyncChangeView();

    /**
     * 创建设置视图
     */
    void createItems();
}
