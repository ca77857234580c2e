/*
 * Links the annotation module with the video render module and the conference toolbar. initModule
 * registers this object as the annotation kit's video-play and doc-change listener, and
 * unInitModule clears both, so callbacks arrive only between those calls. When the annotation kit
 * asks for a video view, a render view is created and started through the video module. That
 * view's surface lifecycle then tells the conference manager to start or stop app-share or scanner
 * playback. Doc or page count changes are passed on to the toolbar when one was given.
 */
package renmelio.sdk.impl.confcontrol;

import android.view.View;

import com.tb.conf.api.TBConfMgr;

import renmelio.core.antEx.listener.ITBAntDocChangeListener;
import renmelio.core.antEx.listener.ITBAntVideoPlayListener;
import renmelio.core.video.view.VideoRenderView;
import renmelio.sdk.impl.TBUIAntModuleKitImpl;
import renmelio.sdk.impl.TBUIConfToolbarModuleKitImpl;
import renmelio.sdk.impl.TBUIVideoModuleKitImpl;

/**
 * 我们把视频模块与文档标注等不同的模块串联起来，做相互交互
 */

public final class TBUIAntInteraction implements ITBAntVideoPlayListener,
		ITBAntDocChangeListener
{

	private TBUIVideoModuleKitImpl mvideoModuleKitImpl = null;
	private TBUIAntModuleKitImpl   mantModuleKitImpl   = null;
    //会控模块工具栏
	private TBUIConfToolbarModuleKitImpl  mconfToolbarModuleKitImpl =null;
	private TBConfMgr mTBConfMgr;

    public TBUIAntInteraction(TBConfMgr TBConfMgr,
    		TBUIAntModuleKitImpl antModuleKitImpl,
		    TBUIVideoModuleKitImpl videoModuleKitImpl,
		    TBUIConfToolbarModuleKitImpl confToolbarModuleKitImpl)
    {
    	mTBConfMgr        = TBConfMgr;
    	mvideoModuleKitImpl = videoModuleKitImpl;
    	mantModuleKitImpl = antModuleKitImpl;
    	mconfToolbarModuleKitImpl = confToolbarModuleKitImpl;
    }
	
    /**
     * 注册文档标注接口，为以后的做监听而做准备
     */   
    public void initModule()
    {
    	mantModuleKitImpl.setAntVideoPlayListener(this);
    	mantModuleKitImpl.setAntDocChangeListener(this);
    }
    
    public void unInitModule()
    {
    	mantModuleKitImpl.setAntVideoPlayListener(null);
    	mantModuleKitImpl.setAntDocChangeListener(null);
    }


    /**
     * /创建是扫描件还是共享视频或者AS等视频控件。
     * 
     * @param uid
     * @param channelID
     * @param dataType
     *            : 扫描件类型，生命周期摄像头走。
     * @return
     */
    @Override
	public View AntPlayVideo_createView(short uid, int channelID,int dataType)
    {
		View view = mvideoModuleKitImpl
				.getVideoRenderModuleKit()
				.createVideoRender(uid, channelID, dataType, 1,
						new VideoRenderView.IVideoRenderSurfaceViewListener()
						{

							// dataType 2: AS video, 3: scanner video
							@Override
							public void IVideoPlayerSurfaceViewListener_OnSurfaceViewCreated(
									short uid, int channelID, int dataType)
							{
								// dataType 2 starts app-share playback and 3 starts scanner
								// playback. Any other type gets only the render view, with no
								// conference manager call.
								if (2 == dataType)
								{
									mTBConfMgr
											.AntPlayAntASVideo(true);
								} else if (3 == dataType)
								{
									mTBConfMgr
											.AntPlayScanerVideo(true);
								}
							}

							@Override
							public void IVideoPlayerSurfaceViewListener_OnSurfaceViewDestroyed(
									short uid, int channelID, int dataType)
							{
								if (2 == dataType)
								{
									mTBConfMgr
											.AntStopPlayAntASVideo(true);
								} else if (3 == dataType)
								{
									mTBConfMgr
											.AntStopPlayScanerVideo(true);
								}
							}

						});
		// Rendering starts right after creation, while the conference manager playback call is
		// triggered separately by the surface-created callback above.
		mvideoModuleKitImpl
				.getVideoRenderModuleKit()
				.startPlayVideoRender(uid, channelID, dataType,
						true);
		return view;
	
    }
    
    /**
	 * /删除是扫描件还是共享视频或者AS等视频控件
	 * 
	 * @param uid
	 * @param channelID
	 * @param dataType
	 * @return
	 */
    @Override
	public boolean AntPlayVideo_removeView(short uid, int channelID,int dataType, View view)
    {
		// Stops rendering before destroying the render, the reverse of the create-then-start order
		// in AntPlayVideo_createView. It always reports success.
		mvideoModuleKitImpl.getVideoRenderModuleKit()
				.stopPlayVideoRender(uid, channelID, dataType);
		mvideoModuleKitImpl.getVideoRenderModuleKit()
				.destroyVideoRender(uid, channelID, dataType);
		return true;
	}

	@Override
	public boolean AntPlayVideo_ScanerVideoStartPlay(short uid, int channelID, int dataType)
	{
		return true;
	}

	@Override
	public boolean AntPlayVideo_ScanerVideoStopPlay(short uid, int channelID, int dataType)
	{
		return true;
	}


    @Override
	public boolean AntPlayVideo_AsVideoStartPlay(short uid, int channelID, int dataType)
    {
    	// Restarts rendering for the given uid, channel and type on the existing view. The scanner
    	// start and stop callbacks, by contrast, only return true.
    	mvideoModuleKitImpl.getVideoRenderModuleKit().startPlayVideoRender(uid, channelID, dataType, true);
    	return true;
    }
    
    @Override
	public boolean AntPlayVideo_AsVideoStopPlay(short uid, int channelID, int dataType)
    {
    	mvideoModuleKitImpl.getVideoRenderModuleKit().stopPlayVideoRender(uid, channelID, dataType);
    	return true;
    }
    
    
    
    @Override
	public boolean TBAntDocChange_OnAntDocOrPageCountChange()
    {
    	// The toolbar module may be null, in which case the change is acknowledged with no further
    	// action.
    	if(mconfToolbarModuleKitImpl !=null)
    	{
    		mconfToolbarModuleKitImpl.TBAntDocChange_OnAntDocOrPageCountChange();
    	}
    	
    	return true;
    }
}
