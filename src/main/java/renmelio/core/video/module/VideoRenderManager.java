/*
 * Owns a list of render views, each keyed by user id and channel, and hands them out for display.
 * createVideoRender reuses a view with the same key after stopping it and detaching it from its
 * parent, or else builds a new one. destroyVideoRender stops, detaches and drops a view. Callers
 * attach the returned view to their own layout.
 */
package renmelio.core.video.module;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import renmelio.core.video.view.VideoRenderView;

/**
 *  视频渲染管理类(绑定surfaceview)
 */
public class VideoRenderManager
{
    /**
     * createVideoRender adds only when findViewRender finds nothing, so it never adds a second
     * view for the same uid and channel.
     */
    private ArrayList<VideoRenderView> mListVideoRenderViews = new ArrayList<VideoRenderView>();
    private Context mContext = null;

    public VideoRenderManager(Context context)
    {
        this.mContext = context;
    }

    public void destroyRes()
    {
        mContext = null;
        // After this the list is null and every other method would throw, so unInitModule must run
        // first.
        mListVideoRenderViews = null;
    }

    public void initModule()
    {
        // Clears the list without detaching views; unInitModule is the path that detaches them.
        mListVideoRenderViews.clear();
    }

    public void unInitModule()
    {
        for(VideoRenderView view: mListVideoRenderViews)
        {
            _removeFromParent(view);
            // The view is a ViewGroup; its children are dropped as well as the view itself being
            // detached.
            view.removeAllViews();
        }
        mListVideoRenderViews.clear();
    }

    //创建渲染视图，已存在则复用
    public VideoRenderView createVideoRender(short uid, int channelID, int dataType, final int scaleType)
    {
        VideoRenderView videoRenderViewExist = findViewRender(uid, channelID);
        if(videoRenderViewExist != null)
        {
            // A reused view is stopped first, so it comes back idle and the caller has to start it
            // again.
            if(videoRenderViewExist.isPlay())
            {
                videoRenderViewExist.stopPlay();
            }else{}

            // Detached so the caller can add it to a new parent; Android's addView throws
            // IllegalStateException for a view that already has one.
            _removeFromParent(videoRenderViewExist);
            videoRenderViewExist.setDataType(dataType);
            videoRenderViewExist.setScaleType(scaleType);
            videoRenderViewExist.setIsBind(true);
            return videoRenderViewExist;
        }else{}

        // uid and channel are set only on new views, since a reused view already matches them.
        VideoRenderView videoRenderView = new VideoRenderView(mContext);
        videoRenderView.setUid(uid);
        videoRenderView.setChannelId(channelID);
        videoRenderView.setDataType(dataType);
        videoRenderView.setScaleType(scaleType);
        videoRenderView.setIsBind(true);
        mListVideoRenderViews.add(videoRenderView);
        return videoRenderView;
    }

    //销毁渲染视图
    public int destroyVideoRender(short uid, int channelID, int dataType)
    {
        int nRet;
        VideoRenderView videoRenderViewExist = findViewRender(uid, channelID);
        if(videoRenderViewExist != null)
        {
            if(videoRenderViewExist.isPlay())
            {
                videoRenderViewExist.stopPlay();
            }else{}

            _removeFromParent(videoRenderViewExist);

            mListVideoRenderViews.remove(videoRenderViewExist);
            nRet = 0;
        }else
        {
            // 0 means the view was found and removed, 1 means no view has this uid and channel.
            nRet = 1;
        }
        return nRet;
    }

    //查询视频渲染view
    @Nullable
    public VideoRenderView findViewRender(short uid, int channelID)
    {
        VideoRenderView videoViewBind = null;
        for(VideoRenderView view: mListVideoRenderViews)
        {
            // First match in insertion order; null when none matches.
            if((view.getUid() == uid) && (view.getChannelId() == channelID))
            {
                videoViewBind = view;
                break;
            }
        }
        return videoViewBind;
    }

    private void _removeFromParent(View videoViewBind)
    {
        // The cast assumes the parent, if there is one, is a ViewGroup.
        ViewGroup parent = (ViewGroup) videoViewBind.getParent();
        if (parent != null)
        {
            parent.removeView(videoViewBind);
        }
    }
}
