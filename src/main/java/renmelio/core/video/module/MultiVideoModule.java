/*
 * Connects the conference manager to the local camera and to the remote video views of a
 * multi-party session. Each remote video goes through three stages, all tracked by
 * msubscribeMultiVideoEvent: it is announced as subscribable by OnUserVideoEnabled, attached to a
 * view by bindVideoView, then played and subscribed by playVideo. Render-view callbacks hand
 * surfaces to RenderVideoEvent, which drives the media play calls. For the local side, camera
 * preview callbacks feed mVideoEncodeMoudule, and encoding restarts only while mIsEncodeEnable is
 * set. initModule must run before OnMyVideoEnabled or presenter changes, because both read the two
 * ScreenProperty fields it creates.
 */
package renmelio.core.video.module;

import android.content.Context;
import android.view.Surface;
import android.view.ViewGroup;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.video.ScreenProperty;
import com.tb.conf.api.struct.video.VideoSrcConfigure;
import com.tb.conf.api.struct.video.VideoWndProperty;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.utils.TBVideoSize;

import renmelio.core.video.struct.CameraConfig;
import renmelio.core.video.view.LocalVideoView;
import renmelio.core.video.view.VideoRenderView;
import renmelio.struct.video.MultiVideoInfo;

/**
 * 多人视频模块
 * */
public class MultiVideoModule  implements LocalVideoView.IVideoPreviewSink,VideoRenderView.IVideoRenderPlayListener,VideoRenderView.IVideoRenderSurfaceViewListener 
{

	/**
	 * Optional listener for camera events. Each callback checks it for null, so leaving it unset
	 * just drops those events.
	 */
	private IMultiVideoModuleSink 	mIMultiVideoModuleSink = null;
	/**
	 * Holds the can-subscribe list and the subscribed list, both keyed by uid and channel. The
	 * play, pause, resume and bind return codes are decided by lookups in these lists.
	 */
	private SubscribeMultiVideoEvent msubscribeMultiVideoEvent= null;
	private VideoViewManager 		mVideoViewManager = null;
	
	private TBConfMgr		mTbConfMgr= null;
	private VideoEncodeMoudule mVideoEncodeMoudule = null;
	
	/**
	 * Set by OnMyVideoEnabled and cleared by OnMyVideoDisabled or uninit. Preview callbacks read
	 * it to decide whether to restart capture and encoding, for example after the camera is
	 * switched.
	 */
	private boolean mIsEncodeEnable = false;
	
	/**
	 * Screen layouts sent to the conference for video sync when this user is the presenter. The
	 * modify methods overwrite entry 0 of each layout in place.
	 */
	private ScreenProperty mscreenPropertyMosaic=null;
	private ScreenProperty mscreenPropertySynchr=null;
	private RenderVideoEvent mRenderVideoEvent = null;
	private Logger LOG = null;
	
	/**
	 * All helpers share the same TBConfMgr. The render event object is supplied by the caller
	 * rather than created here.
	 */
	public MultiVideoModule(TBConfMgr mTbConfMgr,Context context,RenderVideoEvent renderVideoEvent)
	{
		LOG = LoggerFactory.getLogger(MultiVideoModule.class);
		this.mTbConfMgr= mTbConfMgr;		
		msubscribeMultiVideoEvent = new SubscribeMultiVideoEvent(this.mTbConfMgr);		
		this.mVideoEncodeMoudule  = new VideoEncodeMoudule(this.mTbConfMgr );
		mVideoViewManager = new VideoViewManager(context);
		mRenderVideoEvent = renderVideoEvent;
	}
	 /**
	  * Nulls every helper afterwards, so this must be the last call made on the object.
	  */
	 public void destroyRes()
	{
		msubscribeMultiVideoEvent.destroyRes();
		msubscribeMultiVideoEvent=null;			
		mVideoEncodeMoudule.destroyRes();
		mVideoEncodeMoudule=null;
		
		mTbConfMgr 			= null;
		
		mIsEncodeEnable 	 = false;
		mIMultiVideoModuleSink = null;

		mVideoViewManager.destroyRes();
		mVideoViewManager = null;
		mRenderVideoEvent = null;
	}
	
	public void initModule()
	{
		// Each layout is built with an argument of 1. modifyScreenPropertyMosaic and
		// modifyScreenPropertySynchr later read list index 0 from them.
		mscreenPropertyMosaic= new ScreenProperty(1);
		mscreenPropertySynchr = new ScreenProperty(1);
	}
	
	/** 反初始化 */
	public void unInitMoudule()
	{
		// The layouts are set to null here, so initModule has to run again before local video is
		// enabled.
		msubscribeMultiVideoEvent.unInitModule();		
		mVideoViewManager.unInitModule();
		mVideoEncodeMoudule.unInit();
		
		mIsEncodeEnable = false;
		mscreenPropertyMosaic= null;
		mscreenPropertySynchr = null;
		setIMultiVideoModuleSink(null);
	}	
	
	/** 设置预览监听 */
	public  void	setIMultiVideoModuleSink(IMultiVideoModuleSink nIMultiVideoModuleSink)
	{
		mIMultiVideoModuleSink= nIMultiVideoModuleSink;
	}	
	/**
	 * The meeting and user join/leave callbacks below do nothing and return true.
	 */
	public boolean TbConfSink_OnMeetingJoined(short uidSelf, String szConfNO)
	{
		return true;
	}

	public boolean TbConfSink_OnMeetingLeft()
	{
		return true;
	}

	public boolean TbConfSink_OnUserJoined(short uid, String dn)
	{
		return true;
	}

	public boolean TbConfSink_OnUserLeft(short uidLeft, String dn)
	{		
		return true;
	} 
	
	//自己开启视频
	public boolean OnMyVideoEnabled(byte byDevType, int nChannel,int conferenceMode)
	{
		// Returns true only when encoding was not already on and a local view with an open camera
		// exists.
		boolean bRet = false;
		if(mIsEncodeEnable )//已经开启编码		
			LOG.error("OnMyVideoEnabled, has encode");			
		else 
		{
			// The flag is set before the view and camera checks. Because of that, a later camera
			// preview callback will still start capture and encoding.
			mIsEncodeEnable = true;
			LocalVideoView localVideoView = getLocalVideoView();
			if(null != localVideoView)
			{
				if(false == getLocalVideoView().getCameraStatus())
					LOG.error("OnMyVideoEnabled, camera not open");
				else 
				{	
					// Capture starts at the current preview size, and the encoder starts only
					// after capture.
					TBVideoSize.Size previewSize = getLocalVideoView().getPreviewSize();					
					
					if(mIsEncodeEnable)
					{
						getLocalVideoView().startCapturePreviewFrameData(previewSize.width, previewSize.height);/*开启采集通道*/
						mVideoEncodeMoudule.startEncode();	
					}

	            	// These locals shadow the fields, but the modify methods mutate and return the
	            	// field objects. Example: for channel 2, entry 0 of both layouts becomes
	            	// channel 2, the own uid, position 0.
	            	ScreenProperty mscreenProperty = null,mscreenPropertySynchr = null;
	    			short uid=mTbConfMgr.ConfGetSelfUserInfo().uid ;
	    			mscreenProperty= modifyScreenPropertyMosaic(0,  nChannel, uid, 0);
	    			mscreenPropertySynchr=modifyScreenPropertySynchr(0,  nChannel, uid, 0);
	    		
		    		// Only the presenter in conference mode 1 broadcasts the layouts. Otherwise
		    		// they are only updated locally.
		    		if(mTbConfMgr.ConfIsSelfPresenter()&& conferenceMode ==1)
		    	        mTbConfMgr.ConfSendVideoSynchr(mscreenPropertySynchr, mscreenProperty);				
					bRet = true;
				}
			}
		}
		return bRet;
	} 
	//自己关闭视频
	public boolean OnMyVideoDisabled(byte byDevType, int nChannel)
	{
		// Returns false when encoding is already off. Otherwise it stops the encoder and clears
		// the flag.
		boolean bRet = false;
		if( false == mIsEncodeEnable )		//编码已经关闭
			LOG.error("OnMyVideoDisabled, not encode");			
		else
		{
			if(null != mVideoEncodeMoudule)
				mVideoEncodeMoudule.stopEncode();	
			mIsEncodeEnable = false;
			bRet = true;			
		}
		return bRet;
	}
	
	public boolean TbConfSink_OnRecvModifyPresenter(short uidOld, short uidNew,int conferenceMode)
	{
		// A new presenter resends the layouts last written by OnMyVideoEnabled, with the argument
		// order used there.
		if(mTbConfMgr.ConfIsSelfPresenter()&& conferenceMode ==1)
	        mTbConfMgr.ConfSendVideoSynchr(mscreenPropertySynchr, mscreenPropertyMosaic);	

		
		return true;
	}
	//用户打开视频
	public boolean OnUserVideoEnabled(short uid, String username, byte byDevType, int nChannelRes)
	{ 
		// Returns false if this uid and channel are already announced. Otherwise it registers them
		// with data type 1. If a view is already bound for this uid, the view is moved to the new
		// channel and any playback restarts there. Example: uid 5 is playing on channel 1 and
		// enables channel 2, so entry (5,1) is removed, stopVideo(5,1) runs, the view switches to
		// channel 2 and playVideo(5,2) runs.
		boolean beret = true;
		if (msubscribeMultiVideoEvent.findCanSubScribeVideo(uid, nChannelRes))
		{
			beret=false;
			LOG.error("OnUserVideoEnabled,has add can subscribe queue");
		}
		else
		{  
			msubscribeMultiVideoEvent.addCanSubscibeVideo( uid,nChannelRes, 1, byDevType);
			VideoRenderView  pMultyVideoView=null;
			pMultyVideoView = mVideoViewManager.findVideoByUid(uid);
			if(null != pMultyVideoView)
			{		
				boolean bIsPlay  = false;
				if(pMultyVideoView.isBind())     //排除无效绑定
				{		
			        if(pMultyVideoView.getChannelId() != nChannelRes)
			        	msubscribeMultiVideoEvent.removeCanSubscibeVideo(uid,pMultyVideoView.getChannelId(), 1, byDevType);
					 if(pMultyVideoView.isPlay()) 		
					 {bIsPlay = true; 					
					   //停止该视频
				       stopVideo(pMultyVideoView.getUid(),pMultyVideoView.getChannelId());
					 }
					//修改view绑定状态
					pMultyVideoView.setDataType(1);
					pMultyVideoView.setChannelId(nChannelRes);
					pMultyVideoView.setIsBind(true);
					
					pMultyVideoView.setVideoPlayListener(this);
					pMultyVideoView.setVideoPlayerSurfaceViewListener(this);
					
			        if(bIsPlay)					
			        	playVideo(uid, nChannelRes);						        
				}					
			}					
		}
		return beret;
	}
	
	
	private void _rebindMultyVideoView(short uid, short newuid, int ChannelRes )
	{
		// Same retargeting as in OnUserVideoEnabled, except that the view is found by uid and
		// playback restarts under newuid.
		boolean bIsPlay = false;
		
		VideoRenderView  pMultyVideoView=null;
		pMultyVideoView = mVideoViewManager.findVideoByUid(uid);
		if(null != pMultyVideoView)
		{			
			if(pMultyVideoView.isBind())     //排除无效绑定
			{			
				 if(pMultyVideoView.isPlay()) 		
				 {bIsPlay = true; 
					//停止该视频
			       stopVideo(pMultyVideoView.getUid(),pMultyVideoView.getChannelId());
				 }
				//修改view绑定状态
				pMultyVideoView.setDataType(1);
				 pMultyVideoView.setChannelId(ChannelRes);
				 pMultyVideoView.setIsBind(true);
				
				 pMultyVideoView.setVideoPlayListener(this);
				 pMultyVideoView.setVideoPlayerSurfaceViewListener(this);
				
		        if(bIsPlay)					
		        	playVideo(newuid, ChannelRes);				        
			}					
		}		

	}
	

	//用户关闭视频
	public boolean OnUserVideoDisabled(short uid, String username, byte byDevType, int nChannelRes)
	{       
		// Only removes the announcement and returns false if it was never made. Any bound view and
		// active subscription are left in place.
		boolean beret = true;
		if(!msubscribeMultiVideoEvent.findCanSubScribeVideo(uid,nChannelRes))
		{	beret =false;}
		else
		{
			msubscribeMultiVideoEvent.removeCanSubscibeVideo(uid, nChannelRes, 1, byDevType);
		}
		return beret;
	}	
	
	public boolean OnMyVideoStatusChanged(byte byDevType, int nChannel)
	{
		return true;
	}
	
	//订阅多路视频结果
	public boolean TbConfMobileMediaEv_OnRecvSubVideoResult(short uid, int nChannel, byte byDevType, int resause)
	{ 
		return true;
	}	
	
	//上行多路视频流发送状态
	public boolean TbConfMobileMediaEv_OnVideoSend(short uid, int nChannel, boolean isSend)
	{
		// The conference decides whether the uplink stream is sent. This toggles the encoder
		// without checking mIsEncodeEnable.
		if(isSend)
		{mVideoEncodeMoudule.startEncode();}
		else
		{mVideoEncodeMoudule.stopEncode();}
		
		return true;
	}
	

    //IVideoPlayerSurfaceViewListener start ----------------
    public void IVideoPlayerSurfaceViewListener_OnSurfaceViewCreated(short uid, int channelID, int nDataType)
    {
    	// Surface lifecycle goes to the subscription helper, because playVideo subscribes only
    	// once a surface exists.
    	msubscribeMultiVideoEvent.OnSurfaceViewCreated( uid,  channelID,  nDataType);
    	
    }
    public void IVideoPlayerSurfaceViewListener_OnSurfaceViewDestroyed(short uid, int channelID, int nDataType)
    {
    	msubscribeMultiVideoEvent.OnSurfaceViewDestroyed( uid,  channelID,  nDataType);
    }
    //IVideoPlayerSurfaceViewListener end  ----------------
    
    //IVideoPlayListener_start -----------------------------
    public void IVideoPlayListener_OnMediaStartPlayVideo(Surface surface, short uid, int channelId ,int nDataType,int nScaleType)
    {
    	// Render callbacks pass straight through to RenderVideoEvent with the view's scale type.
    	mRenderVideoEvent.startPlayVideoRender(surface,uid,channelId,nDataType,nScaleType);
    }	
    public void IVideoPlayListener_OnMediaUpdateRenderWindow(Surface surface,short uid, int channelId ,int nDataType,int nScaleType)

    {
    	mRenderVideoEvent.updateRenderWindow(surface,uid,channelId,nDataType,nScaleType);
    }
    public void IVideoPlayListener_OnMediaStopPlayVideo(short uid, int channelId ,int nDataType,int nScaleType)    
    {
    	// A null surface detaches the render window before playback stops.
    	mRenderVideoEvent.stopPlayVideoRender(null,uid,channelId,nDataType,nScaleType);
    }
    //IVideoPlayListener_end // ------------------------------
    
    
    //IVideoPreviewSink start------------------------------------
	public void  IVideoPreviewSink_OnCameraPreview(int nWidth, int nHeight,int nSpinDegree)
	{
		// The encoder gets the new size and rotation before capture restarts, so encoding uses the
		// current preview.
		mVideoEncodeMoudule.IVideoPreviewSink_OnCamerPreview( nWidth,  nHeight,  nSpinDegree);	
		
		if(mIsEncodeEnable)
		{
			getLocalVideoView().startCapturePreviewFrameData(nWidth, nHeight);/*开启采集通道*/
		
			mVideoEncodeMoudule.startEncode();			
		}
		
		if(null != mIMultiVideoModuleSink)
			mIMultiVideoModuleSink.IMultiVideoModuleSink_OnCameraPreview(nWidth, nHeight);
	}
	
	public void  IVideoPreviewSink_OnCameraStopPreview() //停止预览
	{
		// The encoder sees the preview stop first; encoding is stopped only if local video is on.
		mVideoEncodeMoudule.IVideoPreviewSink_OnCamerStopPreview();
		if(mIsEncodeEnable)
			mVideoEncodeMoudule.stopEncode();
		
		if(null != mIMultiVideoModuleSink)
			mIMultiVideoModuleSink.IMultiVideoModuleSink_OnCameraStopPreview();
	}
	public void IVideoPreviewSink_OnCameraPreviewFrame(byte[] data) //预览视频数据,如果采集模式是数据采集
	{
		mVideoEncodeMoudule.IVideoPreviewSink_OnCamerPreviewFrame(data);
	}
	public void IVideoPreviewSink_OnCameraOpenEnabled(boolean bEnable) 	//摄像头开启
	{
		if(null != mIMultiVideoModuleSink)
			mIMultiVideoModuleSink.IMultiVideoModuleSink_OnCameraOpenEnabled(bEnable);
	}	
    public void IVideoPreviewSink_OnUpdateSpinDegree(int nSpinDegree) 
    {
    	// Rotation reaches the encoder only while local video is enabled.
    	if(mIsEncodeEnable)
    		mVideoEncodeMoudule.IVideoPreviewSink_OnUpdateSpinDepinDegreegree(nSpinDegree);
    }
    //IVideoPreviewSink  end ---------------------------------
    
	public void setCameraResolution(int nWidth, int nHeight)
	{
		LocalVideoView localVideoView = getLocalVideoView();
		if(null != localVideoView)
			getLocalVideoView().setCameraResolution(nWidth, nHeight);
	}
	
	public void switchCamera()
	{
		LocalVideoView localVideoView = getLocalVideoView();
		if( null != localVideoView )
			getLocalVideoView().switchCamera();
	}	
	
	
	public int bindLocalVideoView(ViewGroup container)
	{
		// Returns 1 for a null container, otherwise the view manager's result. The camera opens
		// only on 0.
		int nRet = 0;
		if(null == container)
			nRet =1 ;/*传递参数错误*/
		else
		{
			nRet = mVideoViewManager.bindLocalVideoView(container, this);
			if(0 == nRet)
			{
				// The width and height from the UI video source configuration override those in
				// the view's camera config before the camera opens.
				VideoSrcConfigure videoSrcConfigure = TBUIVideoModel.getInstance().getVideoUIModuleConfig().getVideoSrcConfig();
				CameraConfig mCameraConfig = getLocalVideoView().getCameraConfig();
				mCameraConfig.width = videoSrcConfigure.nWidth;
				mCameraConfig.height = videoSrcConfigure.nHeight;
				getLocalVideoView().openCamera(mCameraConfig);
			}
		}
		return nRet;
	}
	
	public int unbindLocalVideoView()
	{
		// The camera is closed only when the unbind succeeds.
		int nRet = mVideoViewManager.unbindLocalVideoView();
		if(0 == nRet)
			getLocalVideoView().closeCamera();
		return nRet;
	}	
	
	public void  setMonitorOriention(boolean bIsMonitorOriention) //设置是否监听屏幕方向
	{
		LocalVideoView localVideoView = getLocalVideoView();
		if(null != localVideoView )
			localVideoView.setMonitorOriention(bIsMonitorOriention);
	}
	
	//绑定用户视频view
	//返回码：
	//1:container null ，参数错误
	//3：没有该视角
	//其他：绑定结果
	public int bindVideoView(short uid, int channelId, ViewGroup container)//绑定multymedia通道和view
	{
		// Returns 1 for a null container and 3 if the video was never announced. Any other value
		// comes from the view manager.
		int nRet = 0;
		if(null == container)
			nRet = 1;//参数错误		
		else if(false == msubscribeMultiVideoEvent.findCanSubScribeVideo(uid, channelId))
		{nRet = 3;}
		else
			nRet = mVideoViewManager.bindMultyVideoView(uid, channelId,container, this, this);
		return nRet;
	}
	
	public int unbindVideoView(short uid ,int channelId) //取消绑定,在停止该通道的视频数据播放后，才能执行该函数
	{
		// Returns 4 when no view is bound and 5 while a subscription record exists, so stopVideo
		// must run first.
		int nRet = 0;
		VideoRenderView videoViewBind = mVideoViewManager.findMultyVideoViewByUidAndChannelId(uid ,channelId);
		if(null == videoViewBind)
			nRet = 4;
		else
		{
			MultiVideoInfo pMultiVideoInfo = msubscribeMultiVideoEvent.findSubscribeVideo(uid, channelId);
			if(null != pMultiVideoInfo)
				nRet = 5;//已经订阅
			else
				nRet = mVideoViewManager.unbindMultyVideoView(uid, channelId);
		}		
		return nRet;
	}
	
	//播放视频并订阅
	//返回码：
	//0：成功
	//3：没有可订阅的视频
	//4：没有相应的窗口绑定
	//5：已经订阅
	public int playVideo(short uid,int channelId)//播放绑定占多路视频,
	{
		
		// The checks run in order: a bound view (else 4), no existing record (else 5), then an
		// announcement (else 3). The play record is added even when there is no surface yet,
		// marked unsubscribed, so resumeVideo can subscribe later.
		int nRet = 0;
		VideoRenderView videoViewBind = mVideoViewManager.findMultyVideoViewByUidAndChannelId(uid ,channelId);
		if(null == videoViewBind)
			nRet = 4;
		else
		{
			MultiVideoInfo pMultiVideoInfo = msubscribeMultiVideoEvent.findSubscribeVideo(uid, channelId);
			if(null != pMultiVideoInfo)
				nRet = 5;//5已经订阅
			else
			{
				MultiVideoInfo  pCanSubScribeInfo = msubscribeMultiVideoEvent.getCanSubScribeVideoInfo(uid, channelId);
				if(null == pCanSubScribeInfo)
					nRet = 3;
				else
				{
					MultiVideoInfo pNewSubscribeInfo = new MultiVideoInfo(uid,channelId,pCanSubScribeInfo.getDevType(),false);
					// Subscribing without a surface would deliver video with nowhere to render it.
					if(videoViewBind.isSurfaceCreate())//surface不存在就不订阅
					{
						pNewSubscribeInfo.setSubscribe(true);
						msubscribeMultiVideoEvent.subscribeVideo(uid, channelId, pCanSubScribeInfo.getDevType());
					}
					videoViewBind.startPlay(false);
					msubscribeMultiVideoEvent.addSubscibeVideo(pNewSubscribeInfo);					
					
				}
			}
		}	
		return nRet;
	}
	
	//停止播放视频，清空订阅管理;
	//返回码：
	//0：成功
	//3：没有订阅该视频
	//4：没有相应的窗口绑定
	public int stopVideo(short uid, int channelId)//播放绑定占多路视频
	{
		
		// Returns 4 when no view is bound and 3 when there is no record. On success it removes the
		// record, unsubscribes and stops the view. It also unsubscribes records that pauseVideo
		// had already unsubscribed.
		int nRet = 0;    		
		VideoRenderView videoView = mVideoViewManager.findMultyVideoViewByUidAndChannelId(uid, channelId);
		if(null == videoView)
			nRet = 4;
		else
		{
			MultiVideoInfo pMultiVideoInfo = msubscribeMultiVideoEvent.findSubscribeVideo(uid, channelId);
			if(null == pMultiVideoInfo)
				nRet = 3;
			else
			{
				msubscribeMultiVideoEvent.removeSubscibeVideo(pMultiVideoInfo);
				msubscribeMultiVideoEvent.unSubscribeVideo(uid, channelId, pMultiVideoInfo.getDevType());			
				videoView.stopPlay();
			}
		}
		return nRet;
		 
	}
	//恢复订阅已经播放的视频；识别是否是订阅状态
	//返回码：
	//0：成功
	//3：没有订阅该视频
	//5：已经订阅
	public int resumeVideo(short uid, int channelId)
	{
		// Returns 3 without a record and 5 if already subscribed. It returns 0 without subscribing
		// while the view has no surface.
		int nRet=0;
		MultiVideoInfo pMultiVideoInfo = msubscribeMultiVideoEvent.findSubscribeVideo(uid, channelId);
		if(null == pMultiVideoInfo)
			nRet = 3;
		else
		{			
			VideoRenderView  videoViewBind= mVideoViewManager.findMultyVideoViewByUidAndChannelId(uid, channelId);
			if(videoViewBind.isSurfaceCreate())//通知底层订阅该路视频
			{
			
				if(pMultiVideoInfo.isSubscribe())
					nRet = 5;//已经订阅
				else
				{
					pMultiVideoInfo.setSubscribe(true);
					msubscribeMultiVideoEvent.subscribeVideo(uid, channelId, pMultiVideoInfo.getDevType());				
				}
			}
		}
		return nRet;		
	}
	
	
	//暂停播放视频，取消订阅；识别是否是订阅状态
	//返回码：
	//0：成功
	//3：没有订阅该视频
	//6：已经取消订阅
	public int pauseVideo(short uid, int channelId)
	{
		// Keeps the record and only unsubscribes, so the view stays bound and resumeVideo can
		// subscribe again. Returns 6 if already unsubscribed.
		int nRet=0;
		MultiVideoInfo pMultiVideoInfo = msubscribeMultiVideoEvent.findSubscribeVideo(uid, channelId);
		if(null == pMultiVideoInfo)
			nRet = 3;
		else
		{		
			if(!pMultiVideoInfo.isSubscribe())
				nRet = 6;//已经取消订阅
			else
			{
				msubscribeMultiVideoEvent.unSubscribeVideo(uid, channelId, pMultiVideoInfo.getDevType());
				pMultiVideoInfo.setSubscribe(false);
			}

		}
		return nRet;		
	}
	
	private LocalVideoView   getLocalVideoView()
	{
	    // Returns null once destroyRes has cleared the manager, which the null checks in the
	    // camera helpers rely on.
	    return mVideoViewManager==null ? null:mVideoViewManager.getlocalVideoView();
	}
	
	   /**
	    * Mutates the shared field in place and returns that same object. The index must exist in
	    * listWndProperty.
	    */
	   public ScreenProperty modifyScreenPropertyMosaic(int index,int nChanleID,short uid,int nPos)
	   {
			ScreenProperty mscreenProperty=mscreenPropertyMosaic;
			VideoWndProperty tt;
			tt= mscreenProperty.listWndProperty.get(index);
			tt.nChannelId = nChanleID;
			tt.uid = uid;
			tt.nPos = nPos;
		   return  mscreenProperty;
	   }
	   
	   /**
	    * Same in-place update as the mosaic method, applied to the synchronisation layout.
	    */
	   public ScreenProperty modifyScreenPropertySynchr(int index,int nChanleID,short uid,int nPos)
	   {
			ScreenProperty mscreenProperty=mscreenPropertySynchr;
			VideoWndProperty tt;
			tt= mscreenProperty.listWndProperty.get(index);
			tt.nChannelId = nChanleID;
			tt.uid = uid;
			tt.nPos = nPos;
		   return  mscreenProperty;
	   } 
	
    // 接口回调
	public interface IMultiVideoModuleSink
	{
		/** 本地摄像头开启或关闭*/
	    public void IMultiVideoModuleSink_OnCameraOpenEnabled(boolean bEnable);
	    
		/**@fn	开始预览
		 * @param	nWidth			宽度
		 * @param	nHeight			高度*/
		public void IMultiVideoModuleSink_OnCameraPreview(int nWidth, int nHeight);	
		
		/**@fn	停止预览*/
		public void IMultiVideoModuleSink_OnCameraStopPreview();	
	}	
	
	
}
