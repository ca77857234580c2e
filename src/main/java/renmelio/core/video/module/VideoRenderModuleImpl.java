/*
 * Implements the render module kit on top of VideoRenderManager and acts as the play listener of
 * each view it creates. Kit calls find or create the view by uid and channel. Playback events
 * raised by a view come back through the listener methods and are forwarded to the
 * RenderVideoEvent given at construction.
 */
package renmelio.core.video.module;

import android.content.Context;
import android.view.Surface;
import android.view.View;

import renmelio.core.video.view.VideoRenderView;

/**
 * 视频渲染模块实现
 */
public class VideoRenderModuleImpl implements IVideoRenderModuleKit , VideoRenderView.IVideoRenderPlayListener
{
    //视频渲染管理器
    private VideoRenderManager mVideoRenderManager = null;
    //视频渲染模块事件回调实例
    private RenderVideoEvent mRenderVideoEvent = null;

    /**
     * Each instance builds its own VideoRenderManager from the context, so views are not shared
     * between instances.
     */
    public VideoRenderModuleImpl(Context context, RenderVideoEvent renderVideoEvent)
    {
        this.mVideoRenderManager = new VideoRenderManager(context);
        this.mRenderVideoEvent = renderVideoEvent;
    }

    @Override
    public View createVideoRender(short uid, int channelID, int dataType, int scaleType
            , VideoRenderView.IVideoRenderSurfaceViewListener videoSurfaceViewListener)
    {
        VideoRenderView videoRenderView = mVideoRenderManager.createVideoRender(uid, channelID, dataType, scaleType);
        // Replaces any surface listener left on a reused view by an earlier caller. Registering
        // this object as play listener is what routes the view's playback events to the listener
        // methods below.
        videoRenderView.setVideoPlayerSurfaceViewListener(videoSurfaceViewListener);
        //设置播放回调
        videoRenderView.setVideoPlayListener(this);
        return videoRenderView;
    }

    @Override
    public int startPlayVideoRender(short uid, int channelID, int dataType, boolean bZOrderTop)
    {
        int nRet;
        VideoRenderView videoRenderView = mVideoRenderManager.findViewRender(uid, channelID);
        if(videoRenderView != null)
        {
            // Returns the view's own startPlay result; 1 means no view exists for this uid and
            // channel, as before createVideoRender or after destroyVideoRender.
            nRet = videoRenderView.startPlay(bZOrderTop);
        }else
        {
            nRet = 1;
        }
        return nRet;
    }

    @Override
    public int stopPlayVideoRender(short uid, int channelID, int dataType)
    {
        int nRet;
        VideoRenderView videoRenderView = mVideoRenderManager.findViewRender(uid, channelID);
        if(videoRenderView != null)
        {
            // Same pattern as start: the view's result, or 1 when no view matches.
            nRet = videoRenderView.stopPlay();
        }else
        {
            nRet = 1;
        }
        return nRet;
    }

    @Override
    public int destroyVideoRender(short uid, int channelID, int dataType)
    {
        // 0 when the view was removed, 1 when none matched.
        return mVideoRenderManager.destroyVideoRender(uid, channelID, dataType);
    }

    @Override
    public void IVideoPlayListener_OnMediaStartPlayVideo(Surface surface, short uid, int channelID, int dataType, int scaleType)
    {
        // Forwards the surface and key unchanged to the event sink.
        mRenderVideoEvent.startPlayVideoRender(surface, uid, channelID, dataType, scaleType);
    }

    @Override
    public void IVideoPlayListener_OnMediaUpdateRenderWindow(Surface surface, short uid, int channelID, int dataType, int scaleType)
    {
        mRenderVideoEvent.updateRenderWindow(surface, uid, channelID, dataType, scaleType);
    }

    @Override
    public void IVideoPlayListener_OnMediaStopPlayVideo(short uid, int channelID, int dataType, int scaleType)
    {
        // A stop event carries no surface, so null is passed on.
        mRenderVideoEvent.stopPlayVideoRender(null, uid, channelID, dataType, scaleType);
    }

    public void destroyRes()
    {
        // The manager's lists are released here, so unInitModule has to be called before this.
        mVideoRenderManager.destroyRes();
        mVideoRenderManager = null;
        mRenderVideoEvent = null;
    }

    public void initModule()
    {
        mVideoRenderManager.initModule();
    }

    public void unInitModule()
    {
        // Detaches and empties all views held by the manager.
        mVideoRenderManager.unInitModule();
    }
}
