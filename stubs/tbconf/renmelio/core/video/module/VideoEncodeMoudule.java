// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.video.module;

import com.tb.conf.api.TBConfMgr;

/**
 * 本地视频编码。替身没有编码器，也不发送视频：预览事件、帧和编码开关都被忽略。
 */
public class VideoEncodeMoudule {

    public VideoEncodeMoudule(TBConfMgr tbConfMgr) {
    }

    public void IVideoPreviewSink_OnCamerPreview(int nWidth, int nHeight, int nSpinDegree) {
    }

    public void IVideoPreviewSink_OnCamerStopPreview() {
    }

    public void IVideoPreviewSink_OnCamerPreviewFrame(byte[] data) {
    }

    public void IVideoPreviewSink_OnUpdateSpinDepinDegreegree(int nSpinDegree) {
    }

    public void startEncode() {
    }

    public void stopEncode() {
    }

    public void unInit() {
    }

    public void destroyRes() {
    }
}
