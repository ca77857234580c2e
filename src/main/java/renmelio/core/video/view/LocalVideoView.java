/*
 * Wraps a camera preview view in a layout, receives camera events from it and forwards them to an
 * optional IVideoPreviewSink. Raw frames flow from onPreviewFrame to the sink only after
 * startCapturePreviewFrameData has registered this object with a reusable buffer, and stop when
 * stopCapturePreviewFrameData or OnStopCameraPreview detaches it. onMeasure, onLayout and
 * _changgeSurfaceViewSize share msizeLocalVideo, which is a fitted size for the preview that the
 * view centres inside its own bounds. switchCamera is rate-limited by mbVideoChanged, which a
 * delayed message on mhandlerLocalVideo clears.
 */
package renmelio.core.video.view;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.utils.TBVideoSize;

import renmelio.core.video.listener.ICameraPreviewListener;
import renmelio.core.video.struct.CameraConfig;

public class LocalVideoView extends FrameLayout implements
        ICameraPreviewListener, Camera.PreviewCallback{

	/**
	 * Created once in _initView and never reassigned, so the public methods dereference it without
	 * null checks.
	 */
	private IBaseCameraPreview mPreview;
	
	private boolean mbIsBind = false;

	//////////////////////////////////////////////////////////////
	// VideoPreSink相关
	private IVideoPreviewSink mvideoPreviewSink = null;
	
	
	//////////////////////////////////////////////////////////////
	// 切换摄像头相关
	private Handler mhandlerLocalVideo = new Handler(new LocalVideoHandlerCallback());
	/**
	 * Runs on the looper of the thread that built the view; message 1 is the one switchCamera
	 * posts, and it reopens switching.
	 */
	private class LocalVideoHandlerCallback implements Handler.Callback{

		@Override
		public boolean handleMessage(Message msg) {
			if (1 == msg.what) {
				mbVideoChanged = false;
				return true;					
			}
			return false;
		}
		
	}
	/**
	 * True from a switch until the delayed handler message clears it about a second later.
	 */
	private boolean mbVideoChanged = false;
	/**
	 * Allocated by startCapturePreviewFrameData and kept across calls while the requested frame
	 * size stays the same.
	 */
	private byte[] mbyteCaptureCallbackBuffer = null;
	/**
	 * Written by onMeasure and _changgeSurfaceViewSize and read by onLayout; onMeasure never
	 * leaves it null.
	 */
	public TBVideoSize.Size msizeLocalVideo = null;
	/////////////////////////////////////////////////////////////
	// 其他
	private Logger LOG = LoggerFactory.getLogger(LocalVideoView.class);
	
	/////////////////////////////////////////////////////////////
	// local video view interface call
	//
	public LocalVideoView(Context context) {
		super(context);
		_initView(context);
	}
	
	@Override
	public void onPreviewFrame(byte[] yuvframe, Camera camera) {
		// Empty or missing frames are dropped without touching the camera queue.
		if (null == yuvframe || yuvframe.length <= 0) {
			return;
		}
		
		if (null != camera) {
			// The array goes back into the camera's callback buffer queue so capture with buffers
			// keeps going; a null camera skips both the requeue and the sink.
			camera.addCallbackBuffer(yuvframe);
			if (null != mvideoPreviewSink) {				
				mvideoPreviewSink.IVideoPreviewSink_OnCameraPreviewFrame(yuvframe);
			}
		}
	}

	@Override
	public void OnCameraPreview(int nFrameWidth, int nFrameHeight, int nSpinDegree) {
		if (null != mvideoPreviewSink) {
			mvideoPreviewSink.IVideoPreviewSink_OnCameraPreview(nFrameWidth, nFrameHeight, nSpinDegree);
		}
		// The new frame dimensions can change the fitted size, so the child is resized after the
		// sink hears about them.
		_changgeSurfaceViewSize();
	}
	
	@Override
	public void OnStopCameraPreview(){
		// Frame delivery is detached before the sink is told the preview stopped.
		stopCapturePreviewFrameData();
		if (null != mvideoPreviewSink) {
			mvideoPreviewSink.IVideoPreviewSink_OnCameraStopPreview();
		}
	}
	
	@Override
	public void OnCameraOpenEnabled(boolean bEnabled) {
		if (null != mvideoPreviewSink) {
			mvideoPreviewSink.IVideoPreviewSink_OnCameraOpenEnabled(bEnabled);
		}
	}
	
	@Override
	public void OnUpdateSpinDegree(int nSpinDegree) {
		if (null != mvideoPreviewSink) {
			mvideoPreviewSink.IVideoPreviewSink_OnUpdateSpinDegree(nSpinDegree);
		}
	}
	
	public void startCapturePreviewFrameData(int nVideoWidth, int nVideoHeight){

		if(null == mbyteCaptureCallbackBuffer){
			// Buffer holds one and a half bytes per pixel, e.g. 640x480 gives 640*480*3/2 = 460800
			// bytes; the multiply runs before the divide.
			mbyteCaptureCallbackBuffer = new byte[nVideoWidth * nVideoHeight * 3/2];
		}else if(mbyteCaptureCallbackBuffer.length != nVideoWidth * nVideoHeight * 3/2){
			mbyteCaptureCallbackBuffer = new byte[nVideoWidth * nVideoHeight * 3/2];
		}

		mPreview.setPreviewCallbackWithBuffer(this, mbyteCaptureCallbackBuffer);
	}
	
	public void stopCapturePreviewFrameData(){
		mPreview.setPreviewCallbackWithBuffer(null, null);
	}
	
	/******************************************************************************
	 * Function: switchCamera() Description : 切换摄像头 
	 * Input : void Output : 切换后的摄像头朝向, 正在切换中返回 -1
	 * ******************************************************************************/
	public int switchCamera() {
		// Stays -1 if a switch is already pending, or if there is no preview.
		int nCameraFacing = -1;
		if (mbVideoChanged) {
			LOG.debug("switchCamera, video has changed");
			return nCameraFacing;
		} else {
			// Set before the camera work so a second call within the next second returns -1
			// instead of reopening the camera.
			mbVideoChanged = true;
		}
		if(null != mPreview){
			mPreview.closeCamera();
			CameraConfig localCameraConfig = mPreview.getCameraConfig();
			// Facing 1 becomes 0, and 0 or 2 becomes 1; any other value passes through unchanged,
			// so the camera reopens with the same facing.
			switch (localCameraConfig.facing) {
			case 0:
			case 2:
				localCameraConfig.facing = 1;
				break;
			case 1:
				localCameraConfig.facing = 0;
				break;
			}

			// 更新摄像头朝向
			localCameraConfig.flag = 2;
			// The camera is closed first and then reopened through updateCamera with the edited
			// config; the value returned is the facing just written.
			mPreview.updateCamera(localCameraConfig);
			nCameraFacing = localCameraConfig.facing;

		}
		// Sent even when nothing was switched, so the lock is always released after 1000 ms.
		mhandlerLocalVideo.sendEmptyMessageDelayed(1, 1000);
		return nCameraFacing;
	}

	public int openCamera(CameraConfig localVideoConfig) {
		return mPreview.openCamera(localVideoConfig);
	}
	
	public int setCameraResolution(int nWidth, int nHeight){
		// Only width, height and flag are changed on the config that getCameraConfig returns
		// before it is handed to updateCamera.
		CameraConfig localCameraConfig = mPreview.getCameraConfig();
		// 更新采集分辨率
		localCameraConfig.flag = 1;
		localCameraConfig.width = nWidth;
		localCameraConfig.height = nHeight;
		
        return mPreview.updateCamera(localCameraConfig);
	}
	
	public void closeCamera() {
		mPreview.closeCamera();
	}

	// 设置VideoPreviewSink
	public void setLocalvideoPreviewSink(IVideoPreviewSink videoPreviewSink){
		mvideoPreviewSink = videoPreviewSink;
	}
	
	// 获取视频预览界面
	public View getPreview() {
		// 本地默认对本地视频渲染 故返回预览视图
		return (View) mPreview;
	}

	
	/**
	 * Same update pattern as setCameraResolution, with flag 8 and the orientation-monitor switch.
	 */
	public int setMonitorOriention(boolean bIsMonitorOriention){

		CameraConfig localCameraConfig = mPreview.getCameraConfig();
		// 更新方向监听设置
		localCameraConfig.flag = 8;
		localCameraConfig.bisMonitorOriention = bIsMonitorOriention;
		
		return mPreview.updateCamera(localCameraConfig);
	}
	
	// 获取摄像头参数
    public CameraConfig getCameraConfig(){
    	return mPreview.getCameraConfig();
    }
    
    // 获取摄像头打开状态
    public boolean getCameraStatus(){
    	return mPreview.getCameraStatus();
    }

	// UnInit
	public void unInit() {
		// Dropping the buffer makes the next startCapturePreviewFrameData allocate a fresh one;
		// the sink stays registered.
		mbyteCaptureCallbackBuffer = null;
		mPreview.closeCamera();
		mbIsBind = false;
	}

	public void setIsBind(boolean bBind){
		mbIsBind = bBind;
	}
	
	public boolean isBind(){
		return mbIsBind;
	}
	
	public TBVideoSize.Size getPreviewSize(){
		return mPreview.getPreviewSize();
	}

	/////////////////////////////////////////////////////////////
	// 内部功能

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Available width and height come from the parent's specs, e.g. 1000x600.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int SurfaceViewWidth = MeasureSpec.getSize(widthMeasureSpec);
		int SurfaceViewHeight = MeasureSpec.getSize(heightMeasureSpec);
		if(mPreview != null){
			TBVideoSize.Size PreviewSize = mPreview.getPreviewSize();
			int previeWith = PreviewSize.width;
			int previewHeight = PreviewSize.height;
			// At 90 or 270 degrees the preview's width and height are swapped before fitting; for
			// any other orientation the previous msizeLocalVideo is kept.
			if (mPreview.getPreviewOrientation() == 0 || mPreview.getPreviewOrientation() == 180) {
				msizeLocalVideo = TBVideoSize.calculateSizeOfLocalVideo(SurfaceViewWidth, SurfaceViewHeight, previeWith, previewHeight);
			} else if (mPreview.getPreviewOrientation() == 90|| mPreview.getPreviewOrientation() == 270) {
				msizeLocalVideo = TBVideoSize.calculateSizeOfLocalVideo(SurfaceViewWidth, SurfaceViewHeight, previewHeight, previeWith);
			}	
		}

		// Falls back to 1x1 when either available side is exactly 1 or nothing has been computed
		// yet, so onLayout always has a size.
		if (SurfaceViewWidth == 1 || SurfaceViewHeight == 1 || null == msizeLocalVideo) {
			msizeLocalVideo = new TBVideoSize.Size(1, 1);
		}
		
		((View) mPreview).measure(
				msizeLocalVideo.width + MeasureSpec.EXACTLY,
				msizeLocalVideo.height + MeasureSpec.EXACTLY);
	}
	/**
	 * Centres the preview child: a 1000x600 view with an 800x600 video gives left 100, top 0,
	 * right 900, bottom 600.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int SurfaceWith = r - l;
		int SurfaceHeight = b - t;
		int cl = (SurfaceWith - msizeLocalVideo.width) / 2;
		int ct = (SurfaceHeight - msizeLocalVideo.height) / 2;
		int cr = (msizeLocalVideo.width + SurfaceWith) / 2;
		int cb = (msizeLocalVideo.height + SurfaceHeight) / 2;
		((View) mPreview).layout(cl, ct, cr, cb);
	}
	
	/**
	 * 更改LoalVideoView的显示大小
	 */
	private void _changgeSurfaceViewSize() {
		// Uses the current laid-out size, so before the first layout these are 0.
		int SurfaceViewWidth = getWidth();
		int SurfaceViewHeight = getHeight();

		if (mPreview != null) {
			TBVideoSize.Size PreviewSize = mPreview.getPreviewSize();
			int previeWith = PreviewSize.width;
			int previewHeight = PreviewSize.height;
			if (mPreview.getPreviewOrientation() == 0 || mPreview.getPreviewOrientation() == 180) {
				msizeLocalVideo = TBVideoSize.calculateSizeOfLocalVideo(SurfaceViewWidth, SurfaceViewHeight, previeWith, previewHeight);
			} else if (mPreview.getPreviewOrientation() == 90|| mPreview.getPreviewOrientation() == 270) {
				msizeLocalVideo = TBVideoSize.calculateSizeOfLocalVideo(SurfaceViewWidth, SurfaceViewHeight, previewHeight, previeWith);
			}	
				
			if (null != msizeLocalVideo) {

				// Setting new layout params asks for a new layout pass, which runs onMeasure and
				// onLayout again.
				ViewGroup.LayoutParams lp = ((View)mPreview).getLayoutParams();
				lp.width = msizeLocalVideo.width;
				lp.height = msizeLocalVideo.height;
				((View)mPreview).setLayoutParams(lp);

				LOG.debug("_changeSurfaceViewSize: "
						+ " PreviewSize: "
						+ previeWith
						+ ","
						+ previewHeight
						+ "; SurfaceViewSize:"
						+ SurfaceViewWidth
						+ ","
						+ SurfaceViewHeight
						+ ";New PreviewSize:"
						+ msizeLocalVideo.width
						+ ", "
						+ msizeLocalVideo.height);
			}
		}
	}

	
	/**
	 * The preview is added as the only child and gets this object as its callback, so camera
	 * events reach the On* methods above.
	 */
	private void _initView(Context context) {
        mPreview = new CameraPreviewTextureView(context);
        addView((View)mPreview);
        
        mPreview.setCallBack(this);
	}
	
	/**
	 * Each method mirrors one preview event forwarded by LocalVideoView; OnCameraPreviewFrame
	 * receives the same array that was just requeued to the camera.
	 */
	public interface IVideoPreviewSink{
		public void IVideoPreviewSink_OnCameraPreview(int nFrameWidth, int nFrameHeight, int nSpinDegree); 
		public void IVideoPreviewSink_OnCameraPreviewFrame(byte[] yuvframe);
		public void IVideoPreviewSink_OnCameraOpenEnabled(boolean bEnabled);
		public void IVideoPreviewSink_OnUpdateSpinDegree(int nSpinDegree);
		public void IVideoPreviewSink_OnCameraStopPreview();
	}

}
