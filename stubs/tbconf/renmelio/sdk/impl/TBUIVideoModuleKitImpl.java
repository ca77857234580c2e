// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.CTBUserEx;

import java.util.HashMap;
import java.util.Map;

import renmelio.core.video.module.IVideoRenderModuleKit;
import renmelio.core.video.module.RenderVideoEvent;
import renmelio.core.video.module.VideoRenderModuleImpl;
import renmelio.sdk.interfacekit.ITBUIVideoModuleKit;
import renmelio.sdk.listener.ITBUIVideoModuleListener;

/**
 * 视频模块。替身不采集也不渲染视频：本地视频是一个放进容器最底层的黑色 View，其他用户的视频（通道 0）
 * 也是一个放进所绑定容器的黑色 View。其他用户进入会议时回调 UserVideoOpen，离开时回调 UserVideoClose（原因 3）；
 * 不在会中的用户的视频绑定返回 3（没有该用户的视频），没有绑定时播放、停止和解绑返回 4（没有绑定的窗口）。
 * 打开或关闭本地视频时在主线程回调 LocalCameraEnable/LocalCameraDisable。
 */
public final class TBUIVideoModuleKitImpl implements ITBUIVideoModuleKit {

    /** 本地视频的通道号 */
    private static final int LOCAL_CHANNEL_ID = 0;

    private final Context mContext;
    private final TBConfMgr mTbConfMgr;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private IVideoRenderModuleKit mVideoRenderModuleKit = null;
    private ITBUIVideoModuleListener mListener = null;
    private View mLocalVideoView = null;
    private boolean mbVideoMute = false;
    /** 会中其他用户（uid），以及其视频绑定的 View（uid -> View） */
    private final Map<Short, CTBUserEx> mRemoteUsers = new HashMap<Short, CTBUserEx>();
    private final Map<Short, View> mRemoteViews = new HashMap<Short, View>();

    public TBUIVideoModuleKitImpl(Context context, TBConfMgr tbConfMgr) {
        mContext = context;
        mTbConfMgr = tbConfMgr;
    }

    /**
     * 文档标注中的视频控件（应用共享、扫描件）由这个渲染模块创建
     */
    public IVideoRenderModuleKit getVideoRenderModuleKit() {
        if (mVideoRenderModuleKit == null) {
            mVideoRenderModuleKit = new VideoRenderModuleImpl(mContext, new RenderVideoEvent(mTbConfMgr));
        }
        return mVideoRenderModuleKit;
    }

    @Override
    public void setTBUIVideoListener(ITBUIVideoModuleListener listener) {
        mListener = listener;
    }

    @Override
    public int bindLocalVideoView(ViewGroup container) {
        if (container == null) {
            return 1;
        }
        if (mLocalVideoView == null) {
            mLocalVideoView = new View(mContext);
            mLocalVideoView.setBackgroundColor(Color.BLACK);
        }
        _removeFromParent(mLocalVideoView);
        container.addView(mLocalVideoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return 0;
    }

    @Override
    public int unbindLocalVideoView() {
        if (mLocalVideoView == null || mLocalVideoView.getParent() == null) {
            return 4;
        }
        _removeFromParent(mLocalVideoView);
        return 0;
    }

    @Override
    public int bindVideoView(short uid, int nChannelId, ViewGroup container) {
        if (container == null) {
            return 1;
        }
        if (nChannelId != LOCAL_CHANNEL_ID || !mRemoteUsers.containsKey(uid)) {
            return 3;
        }
        View view = mRemoteViews.get(uid);
        if (view == null) {
            view = new View(mContext);
            view.setBackgroundColor(Color.BLACK);
            mRemoteViews.put(uid, view);
        }
        _removeFromParent(view);
        container.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return 0;
    }

    @Override
    public int unbindVideoView(short uid, int nChannelId) {
        View view = mRemoteViews.remove(uid);
        if (view == null) {
            return 4;
        }
        _removeFromParent(view);
        return 0;
    }

    @Override
    public int playVideo(short uid, int nChannelId) {
        return mRemoteViews.containsKey(uid) ? 0 : 4;
    }

    @Override
    public int stopVideo(short uid, int nChannelId) {
        return mRemoteViews.containsKey(uid) ? 0 : 4;
    }

    /** 其他用户进入会议：他的视频（通道 0）已打开 */
    void _remoteUserJoined(CTBUserEx user) {
        mRemoteUsers.put(user.uid, user);
        if (mListener != null) {
            mListener.TBUIVideoDelegate_UserVideoOpen(user, LOCAL_CHANNEL_ID);
        }
    }

    /** 其他用户离开会议：他的视频关闭（原因 3） */
    void _remoteUserLeft(CTBUserEx user) {
        mRemoteUsers.remove(user.uid);
        if (mListener != null) {
            mListener.TBUIVideoDelegate_UserVideoClose(user, LOCAL_CHANNEL_ID, 3);
        }
        unbindVideoView(user.uid, LOCAL_CHANNEL_ID);
    }

    void _clearRemoteUsers() {
        for (Short uid : mRemoteViews.keySet().toArray(new Short[0])) {
            unbindVideoView(uid, LOCAL_CHANNEL_ID);
        }
        mRemoteUsers.clear();
    }

    @Override
    public boolean isVideoInputDevice() {
        return mbVideoMute;
    }

    @Override
    public void videoInputDevice(final boolean bMute) {
        if (bMute == mbVideoMute) {
            return;
        }
        mbVideoMute = bMute;
        final short uid = mTbConfMgr.ConfGetSelfUserInfo().uid;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (bMute) {
                    mListener.TBUIVideoDelegate_LocalCameraDisable(uid, LOCAL_CHANNEL_ID);
                } else {
                    mListener.TBUIVideoDelegate_LocalCameraEnable(uid, LOCAL_CHANNEL_ID);
                }
            }
        });
    }

    @Override
    public void switchCamera() {
        // 没有摄像头可切换
    }

    private void _removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
