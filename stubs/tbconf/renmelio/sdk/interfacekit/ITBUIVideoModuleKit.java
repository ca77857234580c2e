// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.interfacekit;

import android.view.ViewGroup;

import renmelio.sdk.listener.ITBUIVideoModuleListener;

/**
 * 视频模块。返回码：0 成功，1 参数错误，3 没有该用户的视频，4 没有绑定的窗口，5 已经订阅。
 */
public interface ITBUIVideoModuleKit {

    void setTBUIVideoListener(ITBUIVideoModuleListener listener);

    /** 把本地视频绑定到容器上 */
    int bindLocalVideoView(ViewGroup container);

    int unbindLocalVideoView();

    /** 把某个用户的一路视频绑定到容器上 */
    int bindVideoView(short uid, int nChannelId, ViewGroup container);

    int unbindVideoView(short uid, int nChannelId);

    int playVideo(short uid, int nChannelId);

    int stopVideo(short uid, int nChannelId);

    /** 本地视频是否处于关闭（静止）状态 */
    boolean isVideoInputDevice();

    /** true 关闭本地视频，false 打开 */
    void videoInputDevice(boolean bMute);

    void switchCamera();
}
