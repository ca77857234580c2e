// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.listener;

import com.tb.conf.api.struct.CTBUserEx;

/**
 * 视频模块回调。
 */
public interface ITBUIVideoModuleListener {

    void TBUIVideoDelegate_UserVideoOpen(CTBUserEx ctbUserEx, int nChannelId);

    /** closeReason：1 关闭视频，2 网络不稳定，3 离开会议 */
    void TBUIVideoDelegate_UserVideoClose(CTBUserEx ctbUserEx, int nChannelId, int closeReason);

    void TBUIVideoDelegate_UserVideoNameChanged(CTBUserEx ctbUserEx, int nChannelId);

    void TBUIVideoDelegate_ShowTip(int tipType);

    void TBUIVideoDelegate_OnUserJoined(short uid, String displayName);

    void TBUIVideoDelegate_OnUserLeft(short uid);

    /** 自己的摄像头启用，uid 和通道号供绑定本地视频使用 */
    boolean TBUIVideoDelegate_LocalCameraEnable(short uid, int nChannelId);

    boolean TBUIVideoDelegate_LocalCameraDisable(short uid, int nChannelId);

    /** error：1 没有视频设备，2 视频设备打开错误 */
    void TBUIVideoDelegate_UserVideoDeviceFault(CTBUserEx ctbUserEx, int nChannelId, int error);

    void TBUIVideoDelegate__OnUserNetworkDownloadUnstable(CTBUserEx ctbUserEx);
}
