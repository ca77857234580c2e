/*
 * Hosts a SurfaceView and turns its surface lifecycle and the caller's start and stop requests
 * into start, stop and render-window callbacks on an IVideoRenderPlayListener, each tagged with
 * uid, channel, data type and scale type. Playback starts only when startPlay has set mbIsEnabled
 * and the surface exists, whichever happens second, since both startPlay and surfaceCreated go
 * through _startPlay. uid and data type should be set before startPlay, because _startPlay and
 * _stopPlay refuse uid 0 unless the data type is 2. A separate listener hears surface creation and
 * destruction.
 */
package renmelio.core.video.view;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class VideoRenderView extends FrameLayout implements SurfaceHolder.Callback {

    private SurfaceView msurfaceView = null;
    private SurfaceHolder mSurfaceHolder = null;
    /**
     * Mirrors whether the SurfaceView currently has a surface; set in surfaceCreated and cleared
     * in surfaceDestroyed.
     */
    private boolean    mbCreated = false;
    
    private IVideoRenderSurfaceViewListener mVideoSurfaceViewListener = null;
    private IVideoRenderPlayListener mVideoPlayListener = null;
    /**
     * Set by startPlay and cleared by stopPlay; it gates starting and render-window updates.
     */
    private boolean mbIsEnabled = false;
    /**
     * True between a start callback and the matching stop callback, so neither is sent twice.
     */
    private boolean mbIsPlay = false;
    private boolean mbIsBind = false;
    
    private short   mnUid = 0;
    private int     mnChannelID = 0;
    private int     mnDataType = 0;
    private int		mScaleType = 2;
    
    public VideoRenderView(Context context) {
        super(context);
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mbCreated = true;
        mSurfaceHolder = holder;
        // This is where a startPlay issued before the surface existed actually starts; the created
        // listener then hears about it only while enabled.
        _startPlay();
        if(mbIsEnabled){
        	
        	if(mVideoSurfaceViewListener != null){
        		mVideoSurfaceViewListener.IVideoPlayerSurfaceViewListener_OnSurfaceViewCreated(mnUid, mnChannelID, mnDataType);
        	}
        }
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mSurfaceHolder = holder;
        // Resizes and format changes reach the player whenever enabled, even if mbIsPlay is false.
        if(mbIsEnabled){
        	if (null != mVideoPlayListener) {
				mVideoPlayListener.IVideoPlayListener_OnMediaUpdateRenderWindow(mSurfaceHolder.getSurface(), mnUid, mnChannelID, mnDataType, mScaleType);
			}
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops before clearing mbCreated because _stopPlay returns early when mbCreated is false.
        _stopPlay();
        mbCreated = false;
        mSurfaceHolder = holder;
        if (null != mVideoSurfaceViewListener) {
			mVideoSurfaceViewListener.IVideoPlayerSurfaceViewListener_OnSurfaceViewDestroyed(mnUid, mnChannelID, mnDataType);
		}
    }

    public boolean isSurfaceCreate() {
        return mbCreated;
    }
    
    public void setVideoPlayerSurfaceViewListener(IVideoRenderSurfaceViewListener videoPlayerSurfaceViewListener){
    	mVideoSurfaceViewListener = videoPlayerSurfaceViewListener;
    }
    
    public void setVideoPlayListener(IVideoRenderPlayListener videoPlayListener){
    	mVideoPlayListener = videoPlayListener;
    }
    
    public int startPlay(boolean bZOrderTop) {
        
        if (null == msurfaceView) {
        	msurfaceView = new SurfaceView(getContext());
	        msurfaceView.getHolder().addCallback(this);
	        LayoutParams layoutParams = new LayoutParams(
	                LayoutParams.MATCH_PARENT,
	                LayoutParams.MATCH_PARENT);
	        // The z-order flag is applied only when the SurfaceView is first built, so it has no
	        // effect on calls while one already exists.
	        if(bZOrderTop){
	        	msurfaceView.setZOrderMediaOverlay(true);
	        }
	        addView(msurfaceView, layoutParams);
        }
        
        mbIsEnabled = true;
        
        // With a freshly created SurfaceView the surface is usually not ready, so this returns a
        // nonzero code and surfaceCreated performs the start.
        return _startPlay();
    }

    public int stopPlay() {
        
        // Stopping runs while the surface still counts as created, so that when the removed
        // surface is destroyed, surfaceDestroyed finds mbIsPlay false and does not send a second
        // stop.
        int returnCode = _stopPlay();
        
        if(null != msurfaceView){
        	removeAllViews();
        	msurfaceView = null;
        }
        
        mbIsEnabled = false;
        return returnCode;
    }
    
    // get id
    public short getUid() {
        return mnUid;
    }
    
    // set id
    public void setUid(short uid) {
    	mnUid = uid;
    }
    
    public void setChannelId(int nChannelId) {
        mnChannelID = nChannelId;
    }

    public int getChannelId() {
        return mnChannelID;
    }

    public void setDataType(int nDataType) {
        mnDataType = nDataType;
    }

    public int getDataType() {
        return mnDataType;
    }
    
    public void setScaleType(int scaleType){
    	mScaleType = scaleType;
    	// Pushes the new scale type to the player only while playing on a live surface; otherwise
    	// it is used on the next start.
    	if(mbIsPlay && mbCreated) {
			if (null != mVideoPlayListener) {
				mVideoPlayListener.IVideoPlayListener_OnMediaUpdateRenderWindow(mSurfaceHolder.getSurface(), mnUid, mnChannelID, mnDataType, mScaleType);
			}
    	}
    }
    
    public int getScaleType(){
		return mScaleType;
    }
    
    public void setIsBind(boolean bBind){
    	mbIsBind = bBind;
    }
    
    public boolean isBind(){
    	return mbIsBind;
    }
    
    public boolean isPlay(){
    	return mbIsPlay;
    }
    
    private int _startPlay() {
    	// 没有视图 或者 视图无效
    	if (null == mSurfaceHolder || null == mSurfaceHolder.getSurface()) {
        	// Checks run in a fixed order and each failure returns its own code; only a real start
        	// returns 0, and 2 means already playing.
        	return 6;
        }
        // 判断UID 和 数据类型 是否有效
    	if ((mnUid != 0 || mnDataType == 2) == false) {
        	return 4;
        }
        // 未启用播放
        if (!mbIsEnabled) {
        	return 7;
        }
        // 视图未创建成功
        if (!mbCreated) {
        	return 5;
        }
        if (!mbIsPlay) {
        	if (null != mVideoPlayListener) {
				mVideoPlayListener.IVideoPlayListener_OnMediaStartPlayVideo(mSurfaceHolder.getSurface(), mnUid, mnChannelID, mnDataType, mScaleType);
			}
			// Set even with no play listener, so a listener attached later never receives this
			// start.
			mbIsPlay = true;
			return 0;
        }
        // 已在播放
        return 2;
    }
    
    private int _stopPlay() {
    	
    	// Same uid and data type rule as _startPlay, checked before the surface and play state.
    	if((mnUid != 0 || mnDataType == 2) == false){
        	return 4;
        }
        
        if (!mbCreated) {
        	return 5;
        }
        if (!mbIsPlay) {
        	return 3;
        }
        if (null != mVideoPlayListener) {
        	
			mVideoPlayListener.IVideoPlayListener_OnMediaStopPlayVideo(mnUid, mnChannelID, mnDataType, mScaleType);
        }
        mbIsPlay = false;
        return 0;
    }
    
    public interface IVideoRenderSurfaceViewListener{
    	public void IVideoPlayerSurfaceViewListener_OnSurfaceViewCreated(short uid, int strmID, int dataType);
		public void IVideoPlayerSurfaceViewListener_OnSurfaceViewDestroyed(short uid, int strmID, int dataType);
    }
    
    public interface IVideoRenderPlayListener{
    	public void IVideoPlayListener_OnMediaStartPlayVideo(final Surface surface, final short uid, final int channelID, final int dataType, final int scaleType);
    	public void IVideoPlayListener_OnMediaStopPlayVideo(final short uid, final int channelID, final int dataType, final int scaleType);
    	public void IVideoPlayListener_OnMediaUpdateRenderWindow(final Surface newsurface, final short uid, final int channelID, final int datatype, final int scaleType);
    }

}
