/*
 * Manages the views shown for a conference: a pool of remote render views, each bound to one uid
 * and channel, and one local preview view. Binding reuses an unbound pooled view before creating a
 * new one. Unbinding resets a view's key and listeners and detaches it, but keeps it in the pool.
 * mVideoCount limits how many remote views are bound at once. Methods return 0 on success, 2 when
 * already bound, 4 when there is nothing to unbind, and 7 when the limit is reached.
 */
package renmelio.core.video.module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renmelio.core.video.view.LocalVideoView;
import renmelio.core.video.view.VideoRenderView;

/**
 * 视频窗口管理
 *
 */
public class VideoViewManager
{
    /**
     * Pool of remote views; unbound views stay here for reuse, so its size can be larger than
     * mVideoCount.
     */
    private ArrayList<VideoRenderView> mlistMultyVideoView = new ArrayList<VideoRenderView>();
    private Context mContext = null;
    /**
     * Created on the first bindLocalVideoView and kept across unbinds.
     */
    private LocalVideoView mlocalVideoView = null;
    /**
     * Counts currently bound remote views, with a limit of 8. It goes up only on a new bind and
     * down only when a bound view is unbound.
     */
    private int mVideoCount = 0;
    protected Logger LOG = LoggerFactory.getLogger(VideoViewManager.class);

    public VideoViewManager(Context context)
    {
        this.mContext = context;
    }

    public void destroyRes()
    {
        mContext = null;
        // The pool becomes null here, so unInitModule has to run before destroyRes.
        mlistMultyVideoView = null;
        mlocalVideoView = null;
        mVideoCount = 0;
    }

    public void unInitModule()
    {
        // Every pooled view is detached, bound or not, and the pool is emptied, so later binds
        // create fresh views.
        for(VideoRenderView view: mlistMultyVideoView)
        {
            _removeFromParent(view);
            view.removeAllViews();
        }
        mlistMultyVideoView.clear();
        if(mlocalVideoView != null)
        {
            _removeFromParent(mlocalVideoView);
            mlocalVideoView.removeAllViews();
        }
        mlocalVideoView = null;
        mVideoCount = 0;
    }

    public int bindMultyVideoView(short uid, int channelID, final ViewGroup parent, VideoRenderView
            .IVideoRenderPlayListener videoRenderPlayListener, VideoRenderView.IVideoRenderSurfaceViewListener videoRenderSurfaceViewListener)
    {
        int nRet;

        // The limit is checked before the lookup, so at the limit even re-parenting an already
        // bound view is refused with 7.
        if(mVideoCount >= 8)
        {
            LOG.debug("bindMultyVideoView, multy video count >= 8: " + mVideoCount);
            nRet = 7;
        }else
        {
            VideoRenderView videoViewBind = findMultyVideoViewByUidAndChannelId(uid, channelID);
            if (videoViewBind != null)
            {
                // Detach first because Android's addView throws IllegalStateException for a child
                // that already has a parent. The count is left alone since this view is already
                // counted.
                _removeFromParent(videoViewBind);
                _addToParent(parent, videoViewBind);
                LOG.debug("bindMultyVideoView, has bind view");
                nRet = 2;
            }else
            {
                //优先复用未绑定的视图
                videoViewBind = _findVideoViewUnbind();
                if (videoViewBind == null)
                {
                    // New views are created with data type 1; reused views keep the type they
                    // already have.
                    videoViewBind = new VideoRenderView(mContext);
                    videoViewBind.setDataType(1);
                    mlistMultyVideoView.add(videoViewBind);
                }

                // A reused view gets the new uid, channel and listeners. Example: with 3 pooled
                // views and the second unbound, the second is reused, the pool stays at 3 and
                // mVideoCount goes up by one.
                videoViewBind.setIsBind(true);
                videoViewBind.setUid(uid);
                videoViewBind.setChannelId(channelID);
                videoViewBind.setVideoPlayListener(videoRenderPlayListener);
                videoViewBind.setVideoPlayerSurfaceViewListener(videoRenderSurfaceViewListener);
                _addToParent(parent, videoViewBind);

                mVideoCount++;
                nRet = 0;
            }
        }
        return nRet;
    }

    public int unbindMultyVideoView(short uid, int channelID)
    {
        int nRet;

        VideoRenderView videoViewBind = findMultyVideoViewByUidAndChannelId(uid, channelID);
        // The isBind check keeps the count from dropping twice for the same view.
        if (videoViewBind != null && videoViewBind.isBind())
        {
            videoViewBind.setIsBind(false);
            // Resetting the key to 0 and 0 stops lookups by the old uid and channel from finding
            // this view, and both listeners are released.
            videoViewBind.setUid((short)0);
            videoViewBind.setChannelId(0);
            videoViewBind.setVideoPlayListener(null);
            videoViewBind.setVideoPlayerSurfaceViewListener(null);
            _removeFromParent(videoViewBind);
            mVideoCount--;
            nRet = 0;
        }else
        {
            // 4 covers both an unknown uid and channel and a view that is already unbound.
            nRet = 4;
        }
        return nRet;
    }

    public int bindLocalVideoView(final ViewGroup parent, LocalVideoView.IVideoPreviewSink previewSink)
    {
        int nRet;
        if (mlocalVideoView != null && mlocalVideoView.isBind())
        {
            ViewGroup oldParent = (ViewGroup) mlocalVideoView.getParent();
            // With the same parent nothing is moved, since adding it again would throw; 2 is still
            // returned.
            if (parent == oldParent)
            {
                LOG.debug("bindLocalVideoView, parent not change");
            } else
            {
                LOG.debug("bindLocalVideoView, has bind view");
                _removeFromParent(mlocalVideoView);
                _addToParent(parent, mlocalVideoView);
            }
            nRet = 2;
        } else
        {
            if (mlocalVideoView == null)
            {
                mlocalVideoView = new LocalVideoView(mContext);
            }

            mlocalVideoView.setIsBind(true);
            // A rebind after an unbind replaces the preview sink with the new one.
            mlocalVideoView.setLocalvideoPreviewSink(previewSink);
            _addToParent(parent, mlocalVideoView);

            nRet = 0;
        }
        return nRet;
    }

    public int unbindLocalVideoView()
    {
        int nRet;
        if (mlocalVideoView == null)
        {
            LOG.error("unbindLocalVideoView, mlocalVideoView = null");
            // 4 is returned both when no local view was ever created and when it is already
            // unbound; only the first case is logged as an error.
            nRet = 4;
        }else if(mlocalVideoView.isBind())
        {
            mlocalVideoView.setIsBind(false);
            _removeFromParent(mlocalVideoView);
            nRet = 0;
        }else
        {
            nRet = 4;
        }
        return nRet;
    }

    /**
     * 根据与会ID 查询视频view
     */
    public VideoRenderView findVideoByUid(short uid)
    {
        VideoRenderView videoViewBind = null;
        for(VideoRenderView videoView: mlistMultyVideoView)
        {
            // Matches on uid alone, so when one user has several channels the first pooled view
            // wins; unbound views carry uid 0.
            if(videoView.getUid() == uid)
            {
                videoViewBind = videoView;
                break;
            }else{}
        }
        return videoViewBind;
    }

    /**
     * 根据与会ID 通道ID 查询视频view
     */
    public VideoRenderView findMultyVideoViewByUidAndChannelId(short uid, int channelID)
    {
        VideoRenderView videoViewBind = null;
        for(VideoRenderView videoView: mlistMultyVideoView)
        {
            if((videoView.getUid() == uid) && (videoView.getChannelId() == channelID))
            {
                videoViewBind = videoView;
                break;
            }else{}
        }
        return videoViewBind;
    }

    /**
     * 获取 本地视频view
     */
    public LocalVideoView getlocalVideoView()
    {
        return mlocalVideoView;
    }

    private void _addToParent(final ViewGroup parent,View videoViewBind)
    {
        // parent must not be null and the view must have no parent; callers detach first where
        // that can happen.
        parent.addView(videoViewBind);
    }

    private void _removeFromParent(View videoViewBind)
    {
        ViewGroup parent = (ViewGroup) videoViewBind.getParent();
        if (parent != null)
        {
            parent.removeView(videoViewBind);
        }
    }

    private VideoRenderView _findVideoViewUnbind()
    {
        VideoRenderView videoViewBind = null;
        for(VideoRenderView videoView: mlistMultyVideoView)
        {
            // First unbound view in pool order; null means every pooled view is bound and a new
            // one must be created.
            if(! videoView.isBind())
            {
                videoViewBind = videoView;
                break;
            }else{}
        }
        return videoViewBind;
    }
}
