// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.video.listener;

/**
 * 本地摄像头预览的状态回调。
 */
public interface ICameraPreviewListener {

    void OnCameraOpenEnabled(boolean bEnable);

    void OnCameraPreview(int nWidth, int nHeight, int nSpinDegree);

    void OnStopCameraPreview();

    void OnUpdateSpinDegree(int nSpinDegree);
}
