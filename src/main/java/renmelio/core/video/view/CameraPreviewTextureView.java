/*
 * Shows a live camera preview in a TextureView and reports camera events to an
 * ICameraPreviewListener. openCamera picks a camera id by facing and calls _openCamera, which
 * calls _startCamera to choose a preview size, then sets the display orientation and spin degree,
 * then calls _startPreview. The preview only starts once the SurfaceTexture exists;
 * onSurfaceTextureAvailable finishes a deferred start, or reopens a camera that was closed when
 * the surface was destroyed. The flags mbOpenCamera, mbSurfaceCreate, mbOpenCameraPre and
 * mPreviewRunning coordinate these paths. The spin degree comes from the display rotation or from
 * a sensor-driven orientation listener, and changes are pushed to the callback.
 */
package renmelio.core.video.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.utils.TBVideoSize;

import renmelio.core.video.listener.ICameraPreviewListener;
import renmelio.core.video.module.UpdateCameraConfig;
import renmelio.core.video.struct.CameraConfig;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CameraPreviewTextureView extends TextureView implements
        IBaseCameraPreview, TextureView.SurfaceTextureListener {

    /**
     * Receives open, preview, stop and spin-degree events; every call site checks for null, so a
     * missing callback just drops the events.
     */
    private ICameraPreviewListener mCallback;

    /**
     * Null whenever no camera is held; _releaseCamera and the error paths in _openCamera and
     * _startPreview set it back to null.
     */
    private Camera mCamera;
    /**
     * Created in the constructor but enabled only from _initOrientationDetectorState, when
     * monitoring is on and the surface exists.
     */
    private OrientationEventListener mMyOrientationDetector = null;
    private SurfaceTexture mSurfaceTexture;


    /**
     * True between startPreview and stopPreview; _startCamera refuses to run while it is set, and
     * _stopCameraPreview does nothing unless it is set.
     */
    private boolean mPreviewRunning = false;

    /**
     * Id of the last camera opened; the orientation math queries CameraInfo for it, and
     * onSurfaceTextureAvailable reopens it after the surface comes back.
     */
    private int mCurrentId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * -1 while no preview orientation has been applied; stopping the preview or releasing the
     * camera resets it to -1.
     */
    private int mPreviewOrientation = -1;

    /**
     * -1 until the detector sees an angle inside one of its 0/90/180/270 windows.
     */
    private int mDeviceOrientation = -1;
    /**
     * -1 until first computed; _reportCameraPreviewInfo sends 0 in place of -1.
     */
    private int mSpinDegree = -1;

    private boolean mbOpenCamera = false;
    private boolean mbSurfaceCreate = false;
    /**
     * Set when the surface is destroyed while the camera is open, so that
     * onSurfaceTextureAvailable reopens mCurrentId.
     */
    private boolean mbOpenCameraPre = false;

    /**
     * Requested settings; width and height here drive the size search in _startCamera.
     */
    private CameraConfig mCameraConfig = new CameraConfig();

    /**
     * getCameraConfig refills and returns this same instance on every call.
     */
    private CameraConfig mCameraConfigOut = new CameraConfig();


    /**
     * Stays 1x1 until _startCamera chooses a size.
     */
    private TBVideoSize.Size mPreviewSize = new TBVideoSize.Size(1, 1);


    private Logger LOG = LoggerFactory.getLogger(CameraPreviewTextureView.class);

    public CameraPreviewTextureView(Context context) {
        this(context, null);
    }

    public CameraPreviewTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reassigned in onSurfaceTextureAvailable; it may be null here because the view may not be
        // attached yet.
        mSurfaceTexture = getSurfaceTexture();

        setSurfaceTextureListener(this);
        mMyOrientationDetector = new MyOrientationDetector(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public CameraPreviewTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns 1 for a null config and 2 if a camera is already open, and 0 otherwise, even when no
     * camera is found or opening fails; failures are only reported through
     * OnCameraOpenEnabled(false).
     */
    public int openCamera(CameraConfig config) {
        if (config == null)
            return 1;

        if (mbOpenCamera) {
            // camera has open
            return 2;
        }

        // Copied before opening because _startCamera reads the requested width and height from
        // mCameraConfig.
        mCameraConfig.copyValue(config);

        int id = -1;
        // Falls back to the other facing; e.g. front requested on a device whose only camera is
        // back at index 0 gives FindFrontCamera -1, then FindBackCamera 0. A facing value that is
        // neither front nor back leaves id at -1.
        if (config.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            id = FindFrontCamera();
            if (-1 == id) {
                LOG.error("openCamera( CameraConfig config ): no CAMERA_FACING_FRONT, change to open back  ");
                id = FindBackCamera();
            }
        } else if (config.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            id = FindBackCamera();
            if (-1 == id) {
                LOG.error("openCamera( CameraConfig config ): no CAMERA_FACING_BACK, change to open front  ");
                id = FindFrontCamera();
            }
        }
        // With id -1 this is a no-op, yet 0 is still returned.
        _openCamera(id);
        return 0;
    }

    public int closeCamera() {
        // Cleared so that a later onSurfaceTextureAvailable does not reopen a camera the caller
        // closed on purpose.
        mbOpenCameraPre = false;
        _closeCamera();
        return 0;
    }

    /**
     * Returns 0, or 1 for null, 3 for an unchanged resolution and 5 when closed, or the openCamera
     * code on a full reopen. Outside the reopen path only the first matching flag branch is
     * applied.
     */
    public int updateCamera(CameraConfig config) {
        if (config == null)
            return 1;

        int ret = 0;
        // Captured before the copy so the resolution branch can tell whether anything changed;
        // e.g. 640x480 updated to 640x480 returns 3.
        int oldWidth = mCameraConfig.width;
        int oldHeight = mCameraConfig.height;
        mCameraConfig.copyValue(config);
        if (UpdateCameraConfig.isUpdateCamera(config.flag)) {
            // A full reopen; _closeCamera clears mbOpenCamera first so openCamera does not return
            // 2.
            _closeCamera();
            ret = openCamera(mCameraConfig);
        } else {
            if (!mbOpenCamera) {
                ret = 5;
            } else {
                if (UpdateCameraConfig.isUpdateResolution(config.flag)) {
                    if (oldWidth == config.width && oldHeight == config.height) {
                        ret = 3;
                    } else {
                        // The preview has to stop first because _startCamera returns early while
                        // mPreviewRunning is set.
                        _stopCameraPreview();
                        LOG.debug("updateCamera ,UpdateResolution, _startCamera()");
                        _startCamera();
                    }
                } else if (UpdateCameraConfig.isUpdateDegree(config.flag)) {
                    _OnUpdateSpinDegree(config.spinDegree);
                } else if (UpdateCameraConfig.isUpdateMonitorOriention(config.flag)) {
                    mCameraConfig.bisMonitorOriention = config.bisMonitorOriention;

                    // Recomputes the spin degree from whichever source is now active; with no
                    // sensor reading yet (-1), the device-orientation update does nothing.
                    if (mCameraConfig.bisMonitorOriention) {
                        _updateSpinDegreeByDeviceOrientation(mDeviceOrientation);
                    } else {
                        _updateSpinDegreeByDisplayRotation(_getDisplayRotation(getContext()));
                    }
                    // Without a surface the detector is left alone; onSurfaceTextureAvailable sets
                    // its state later.
                    if (mbSurfaceCreate) {
                        _initOrientationDetectorState();
                    }
                }
            }
        }

        return ret;
    }

    public CameraConfig getCameraConfig() {
        mCameraConfigOut.copyValue(mCameraConfig);
        return mCameraConfigOut;
    }

    @Override
    public boolean getCameraStatus() {
        return mbOpenCamera;
    }

    public int getPreviewOrientation() {
        return mPreviewOrientation;
    }

    public void setCallBack(ICameraPreviewListener callback) {
        mCallback = callback;
    }


    /**
     * Returns 4 with no camera; exceptions are only logged, so 0 is returned even when
     * registration fails. Registers exactly one buffer.
     */
    public int setPreviewCallbackWithBuffer(Camera.PreviewCallback cb, byte[] callbackBuffer) {
        int ret = 0;
        if (mCamera == null) {
            ret = 4;
        } else {
            try {
                mCamera.setPreviewCallbackWithBuffer(cb);
                mCamera.addCallbackBuffer(callbackBuffer);
            } catch (Exception ex) {
                LOG.error("Error setPreviewCallbackWithBuffer: " + ex.getMessage());
            }
        }
        return ret;
    }

    public TBVideoSize.Size getPreviewSize() {
        return mPreviewSize;
    }

    /**
     * If the camera was opened before the surface existed, _startPreview skipped it; this
     * recomputes orientation and spin and starts it now.
     */
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LOG.debug("onSurfaceTextureAvailable, int width, int height: " + width + ", " + height);
        // The detector state is set even when no camera is open, so sensor readings accumulate in
        // advance.
        _initOrientationDetectorState();
        mbSurfaceCreate = true;
        mSurfaceTexture = surface;

        if (mbOpenCamera) {
            _setPreviewOrientation();
            _getDefaultSpinDegree();
            _startPreview();

        } else {
            if (mbOpenCameraPre) {
                // Reopens the camera saved by _closeCameraAndSaveState when the previous surface
                // was destroyed.
                _openCamera(mCurrentId);
            }
        }
        mbOpenCameraPre = false;
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        LOG.debug("onSurfaceTextureSizeChanged, int width, int height: " + width + ", " + height);
        mSurfaceTexture = surface;
        mbSurfaceCreate = true;
        // Picks up display rotation changes while the preview is running.
        _updateRunningPreviewOrientation();
    }


    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LOG.debug("onSurfaceTextureDestroyed");
        _disableOrientationDetector();
        mSurfaceTexture = null;
        // Sets mbOpenCameraPre when the camera was open, so the next available surface reopens it.
        _closeCameraAndSaveState();
        mbSurfaceCreate = false;
        // Returning true lets the system release the SurfaceTexture.
        return true;
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /////////////////////private//////////////////////////////////////
    private void _updateRunningPreviewOrientation() {
        if ((null == mCamera) || (!mPreviewRunning)) {
            //1. camera not open or
            //2. camera open,but no preview.
            return;
        }

        // setDisplayOrientation can be called during an active preview only from API 14 on.
        if (Build.VERSION.SDK_INT >= 14) {
            int oldPrevOrientation = mPreviewOrientation;
            mPreviewOrientation = _getPreviewOrientation();
            if (mPreviewOrientation != oldPrevOrientation) {
                LOG.debug("_updateRunningPreviewOrientation, setDisplayOrientation: " + mPreviewOrientation);
                mCamera.setDisplayOrientation(mPreviewOrientation);
                //需要通知service,旋转角度.
                int oldSpinDegree = mSpinDegree;
                _getDefaultSpinDegree();
                if (oldSpinDegree != mSpinDegree) {
                    if (mCallback != null)
                        mCallback.OnUpdateSpinDegree(mSpinDegree);
                }
            }
        }
    }

    private void _closeCamera() {
        // 关闭摄像头
        LOG.debug("close camera");
        _releaseCamera();
        mbOpenCamera = false;
        LOG.debug("close camera,leave");
    }


    /**
     * Does nothing if a camera is already open or id is -1. mbOpenCamera is set only if mCamera
     * survives _startCamera, which can release it on a parameter or surface error.
     */
    private void _openCamera(int id) {

        if (!mbOpenCamera && (-1 != id)) {
            mCurrentId = id;
            try {
                mCamera = Camera.open(id);
                LOG.debug("_openCamera," + mCamera + ",cameraId," + id);
            } catch (RuntimeException e) {
                if (mCallback != null) {
                    mCallback.OnCameraOpenEnabled(false);
                }
                mCamera = null;
                LOG.error("_openCamera,mCamera = null;");
                return;
            }

            LOG.debug("_openCamera,_startCamera()");
            _startCamera();

            if (null != mCamera) {
                mbOpenCamera = true;
            }

        }
    }

    /**
     * Returns the first camera index reporting front facing, or -1 when none does.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private int FindFrontCamera() {
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras(); // get cameras number

        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // 代表摄像头的方位，CAMERA_FACING_FRONT前置 CAMERA_FACING_BACK后置
                return camIdx;
            }
        }
        return -1;
    }

    /**
     * Same scan as FindFrontCamera, for back facing.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public int FindBackCamera() {
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras(); // get cameras number

        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // 代表摄像头的方位，CAMERA_FACING_FRONT前置 CAMERA_FACING_BACK后置
                return camIdx;
            }
        }
        return -1;
    }

    private void _closeCameraAndSaveState() {
        if (mbOpenCamera) {
            mbOpenCameraPre = mbOpenCamera;
            _closeCamera();
        }
    }

    /**
     * Stops a running preview first, which also fires OnStopCameraPreview. It leaves mbOpenCamera
     * unchanged; the callers update it.
     */
    private void _releaseCamera() {
        LOG.debug("_releaseCamera");
        if (mCamera != null) {
            if (mPreviewRunning) {
                _stopCameraPreview();
            }
            mPreviewOrientation = -1;
            try {
                mCamera.release();// release the camera for other applications
            } catch (Exception ex) {
                LOG.error("Error setPreviewCallbackWithBuffer: " + ex.getMessage());
            }
            mCamera = null;
            LOG.debug("_releaseCamera,leave");
        }
    }

    /**
     * Returns true only when a running preview on a non-null camera was stopped; a stopPreview
     * exception is logged and the state is still reset.
     */
    private boolean _stopCameraPreview() {
        boolean ret = false;
        if (!mPreviewRunning) {
            LOG.error("_stopCameraPreview, not preview camera");
        } else if (null == mCamera) {
            LOG.error("_stopCameraPreview, null==camera");
        } else {
            try {
                mCamera.stopPreview();
            } catch (Exception ex) {
                LOG.error("Error stopPreview: " + ex.getMessage());
            }
            if (mCallback != null)
                mCallback.OnStopCameraPreview();

            mPreviewRunning = false;
            mPreviewOrientation = -1;
            ret = true;
            LOG.debug("_stopCameraPreview,sucess");
        }
        return ret;
    }

    private void _startCamera() {
        if (mPreviewRunning) {
            LOG.error("_startCamera, has preview camera, please stop camera preview");
            return;
        }
        LOG.debug("_startCamera");
        if (null == mCamera) {
            LOG.error("_startCamera null == mCamera");
            return;
        }

        Camera.Parameters p = null;

        try {
            p = mCamera.getParameters();
        } catch (RuntimeException exception) {
            _releaseCamera();
            if (mCallback != null) {
                mCallback.OnCameraOpenEnabled(false);
            }
            LOG.error("Camera.Parameters RuntimeException" + exception.getLocalizedMessage());
            return;
        }

        if (null == p) {
            LOG.error("_startCamera null == p");
            return;
        }

        // With no exact match, the size chosen is the one with the same shape (landscape or
        // portrait; square matches both) whose area is nearest the request, starting from
        // 1920x1080 as the baseline. E.g. request 640x480 (307200) with 1280x720 then 320x240: the
        // baseline difference is 1766400, 1280x720 gives 614400 and replaces it, and 320x240 gives
        // 230400 and wins.
        List<Camera.Size> arr = p.getSupportedPreviewSizes();
        boolean bfind = false;
        int setWidth = 1920;
        int setHeight = 1080;
        for (Camera.Size s : arr) {
            if (s.width == mCameraConfig.width && s.height == mCameraConfig.height) {
                bfind = true;
                break;
            }
            //方向要一致
            if ((mCameraConfig.width >= mCameraConfig.height && s.width >= s.height)
                    || (mCameraConfig.width <= mCameraConfig.height && s.width <= s.height)) {
                int tmp1 = mCameraConfig.width * mCameraConfig.height;
                int tmp2 = s.width * s.height;
                int tmp3 = setWidth * setHeight;
                // The strict comparison keeps the earlier candidate on a tie.
                if (Math.abs(tmp1 - tmp2) < Math.abs(tmp1 - tmp3)) {
                    setWidth = s.width;
                    setHeight = s.height;
                }
            }
            LOG.debug("camera size," + s.width + "," + s.height);
        }

        if (!bfind) {
            mPreviewSize.width = setWidth;
            mPreviewSize.height = setHeight;
        } else {
            mPreviewSize.width = mCameraConfig.width;
            mPreviewSize.height = mCameraConfig.height;
        }

        p.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        // If the chosen size is rejected, it retries once with 352x288; that retry is not wrapped
        // in a try.
        try {
            mCamera.setParameters(p);
        } catch (RuntimeException e) {
            mPreviewSize.width = 352;
            mPreviewSize.height = 288;
            p.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
            mCamera.setParameters(p);
        }
        LOG.debug("_startCamera,mPreviewSize.width, mPreviewSize.height "
                + mPreviewSize.width + "," + mPreviewSize.height);

        _setPreviewOrientation();
        _getDefaultSpinDegree();
        _startPreview();
        // Reports success even when the preview was deferred for lack of a surface; the mCamera
        // check skips it if _startPreview released the camera.
        if (mCallback != null && mCamera != null) {
            mCallback.OnCameraOpenEnabled(true);
        }
        LOG.debug("_startCamera,leave");

    }

    /**
     * Silently does nothing without a surface or with a preview already running;
     * onSurfaceTextureAvailable retries later. A texture error releases the camera and clears
     * mbOpenCamera here.
     */
    private void _startPreview() {
        if (null == mCamera) {
            LOG.error("_startPreview, mcamera == null");
            return;
        }

        if ((mbSurfaceCreate) && (!mPreviewRunning)) {

            try {
                mCamera.setPreviewTexture(mSurfaceTexture);
            } catch (IOException ex) {
                Log.d("CameraPreview", "Error starting camera preview: " + ex.getMessage());
                LOG.error("Error starting camera preview: " + ex.getMessage());
                mCamera.release();
                mCamera = null;
                mbOpenCamera = false;
                if (mCallback != null) {
                    mCallback.OnCameraOpenEnabled(false);
                }
                return;
            }

            mCamera.startPreview();
            mPreviewRunning = true;
            _reportCameraPreviewInfo();
        }
    }

    private void _reportCameraPreviewInfo() {
        if (mCallback != null) {
            mCallback.OnCameraPreview(mPreviewSize.width, mPreviewSize.height,
                    mSpinDegree != -1 ? mSpinDegree : 0);
        }
    }

    private void _setPreviewOrientation() {
        // From API 14 it always applies; below that only while the preview is stopped.
        if ((Build.VERSION.SDK_INT >= 14) || (!mPreviewRunning)) {
            if (mCamera != null) {
                mPreviewOrientation = _getPreviewOrientation();
                LOG.debug("_setPreviewOrientation, setDisplayOrientation: " + mPreviewOrientation);
                mCamera.setDisplayOrientation(mPreviewOrientation);
            }
        }
    }

    /**
     * Front example: sensor 270, display 90 gives (270+90)%360=0, mirrored (360-0)%360=0. Back
     * example: sensor 90, display 0 gives (90-0+360)%360=90.
     */
    private int _getPreviewOrientation() {
        int result = 0;
        int degrees = _getDisplayRotation(getContext());
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCurrentId, info);
        LOG.debug("_getPreviewOrientation, _getDisplayRotation, CameraInfo.orientation: " + degrees + "," + info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        LOG.debug("_getPreviewOrientation, result: " + result);
        return result;
    }

    /**
     * Uses the display rotation when there is no sensor reading yet or monitoring is off. It
     * writes mSpinDegree without calling the callback.
     */
    private void _getDefaultSpinDegree() {
        if ((-1 == mDeviceOrientation)
                || (!mCameraConfig.bisMonitorOriention)) {
            mSpinDegree = _getSpinDegreeByDisplayRotation(_getDisplayRotation(getContext()));
        } else {
            mSpinDegree = _getSpinDegreeByDeviceOrientation(mDeviceOrientation);
        }
    }

    /**
     * Maps the Surface.ROTATION_* constants to degrees; below SDK 8, or for an unknown value, the
     * result is 0.
     */
    private int _getDisplayRotation(Context context) {
        int degrees = 0;
        if (Build.VERSION.SDK_INT >= 8) {
            WindowManager mWindowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            int rotation = mWindowManager.getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
        }
        return degrees;
    }

    private void _updateSpinDegreeByDisplayRotation(int displayRotation) {
        int spitDegree = _getSpinDegreeByDisplayRotation(displayRotation);
        _OnUpdateSpinDegree(spitDegree);
    }

    /**
     * The front camera adds the rotation and the back camera subtracts it, the reverse of the
     * device-orientation variant; e.g. front sensor 270 at display 90 gives 0.
     */
    private int _getSpinDegreeByDisplayRotation(int displayRotation) {
        int result = 0;
        android.hardware.Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(mCurrentId, info);

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + displayRotation) % 360;
        } else {  // back-facing camera
            result = (info.orientation - displayRotation + 360) % 360;
        }
        return result;
    }

    private void _updateSpinDegreeByDeviceOrientation(int nDeviceOrientation) {
        if (-1 != nDeviceOrientation) {
            int spitDegree = _getSpinDegreeByDeviceOrientation(nDeviceOrientation);
            _OnUpdateSpinDegree(spitDegree);
        }
    }

    /**
     * E.g. back sensor 90 with device 270 gives (90+270)%360=0; front sensor 270 with device 90
     * gives (270-90+360)%360=180.
     */
    private int _getSpinDegreeByDeviceOrientation(int nDeviceOrientation) {
        int result = 0;
        android.hardware.Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(mCurrentId, info);

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation - nDeviceOrientation + 360) % 360;
        } else {  // back-facing camera
            result = (info.orientation + nDeviceOrientation) % 360;
        }
        return result;
    }

    /**
     * Stores and reports the new value only when the camera is open, the value differs, and a
     * callback is set.
     */
    private void _OnUpdateSpinDegree(int spinDegree) {
        if ((mbOpenCamera) && (spinDegree != mSpinDegree)) {
            if (mCallback != null) {
                mSpinDegree = spinDegree;
                mCallback.OnUpdateSpinDegree(mSpinDegree);
            }
        }
    }

    private void _initOrientationDetectorState() {
        if (mCameraConfig.bisMonitorOriention) {
            _enableOrientationDetector();
        } else {
            _disableOrientationDetector();
        }
    }

    private void _enableOrientationDetector() {
        if (mMyOrientationDetector.canDetectOrientation()) {
            mMyOrientationDetector.enable();
        } else {
            LOG.error("_enableOrientationDetector,  Cannot detect orientation");
        }
    }

    private void _disableOrientationDetector() {
        mMyOrientationDetector.disable();
    }


    /**
     * Quantizes the sensor angle to 0/90/180/270 only inside exclusive windows of 10 degrees
     * either side, e.g. 85 gives 90 and 45 is ignored. The last value holds between windows, so
     * small wobbles near 45 degrees cause no updates.
     */
    public class MyOrientationDetector extends OrientationEventListener {


        public MyOrientationDetector(Context context) {
            super(context);
        }

        public MyOrientationDetector(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            int newDeviceOri = mDeviceOrientation;
            if (orientation != ORIENTATION_UNKNOWN) {
                if ((orientation > 350) || (orientation < 10)) {
                    newDeviceOri = 0;
                } else if ((orientation > 80) && (orientation < 100)) {
                    newDeviceOri = 90;
                } else if ((orientation > 170) && (orientation < 190)) {
                    newDeviceOri = 180;
                } else if ((orientation > 260) && (orientation < 280)) {
                    newDeviceOri = 270;
                } else {
                    return;
                }

                // Writes the outer mDeviceOrientation and pushes a spin update only when the
                // quantized value actually changes.
                if (mDeviceOrientation != newDeviceOri) {
                    mDeviceOrientation = newDeviceOri;
                    _updateSpinDegreeByDeviceOrientation(mDeviceOrientation);
                }
            }
        }
    }


}
