/*
 * Contract for a camera preview view: open and close by CameraConfig, reconfigure, query state,
 * preview size and orientation, and register a listener and a buffered frame callback. Integer
 * results are status codes with 0 meaning success.
 */
package renmelio.core.video.view;

import android.hardware.Camera;

import tb.base.utils.TBVideoSize;

import renmelio.core.video.listener.ICameraPreviewListener;
import renmelio.core.video.struct.CameraConfig;

public interface IBaseCameraPreview {

	public int openCamera(CameraConfig config);

    public int closeCamera();

    /**
     * 更新摄像头或者分辨率
     * @return 0:ok
     * 		   1.参数无效
     * 		   2.相机状态不正确
     * 		   3.参数无修改
     * 		   5.相机未打开
     */
    public int updateCamera(CameraConfig config);

    /**
     * 获取摄像头参数
     */
    public CameraConfig getCameraConfig();
	
	/**
	 * 视频预览是否已打开
	 */
	public boolean getCameraStatus();
	
	public int getPreviewOrientation();
	public void setCallBack(ICameraPreviewListener callback);
	
    public int setPreviewCallbackWithBuffer(Camera.PreviewCallback cb, byte[] callbackBuffer);

    
    public TBVideoSize.Size getPreviewSize();
}
