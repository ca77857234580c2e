// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.CTBUserEx;

import java.util.HashMap;
import java.util.Map;

import renmelio.core.video.module.IVideoRenderModuleKit;
import renmelio.core.video.module.MultiVideoModule;
import renmelio.core.video.module.RenderVideoEvent;
import renmelio.core.video.module.VideoRenderModuleImpl;
import renmelio.sdk.interfacekit.ITBUIVideoModuleKit;
import renmelio.sdk.listener.ITBUIVideoModuleListener;

/**
 * 视频模块，建立在多人视频模块（MultiVideoModule）之上：本地视频是它的 LocalVideoView（打开摄像头预览），
 * 其他用户的视频是它的 VideoRenderView，订阅和渲染窗口交给 TBConfMgr，替身不收发也不渲染视频数据。
 * 其他用户进入会议时，他的视频（通道 0）成为可订阅的并回调 UserVideoOpen；离开时回调 UserVideoClose（原因 3）。
 * 返回码同 MultiVideoModule：0 成功，1 参数错误，3 没有该用户的视频，4 没有绑定的窗口，5 已经订阅。
 * 打开或关闭本地视频时在主线程回调 LocalCameraEnable/LocalCameraDisable。
 */
public final class TBUIVideoModuleKitImpl implements ITBUIVideoModuleKit {

    /** 本地视频和其他用户视频的通道号 */
    private static final int LOCAL_CHANNEL_ID = 0;
    /** 摄像头设备类型 */
    private static final byte DEV_TYPE_CAMERA = 1;

    private final Context mContext;
    private final TBConfMgr mTbConfMgr;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final MultiVideoModule mMultiVideoModule;

    private IVideoRenderModuleKit mVideoRenderModuleKit = null;
    private ITBUIVideoModuleListener mListener = null;
    private boolean mbVideoMute = false;
    /** 会中其他用户（uid -> 用户） */
    private final Map<Short, CTBUserEx> mRemoteUsers = new HashMap<Short, CTBUserEx>();

    public TBUIVideoModuleKitImpl(Context context, TBConfMgr tbConfMgr) {
        mContext = context;
        mTbConfMgr = tbConfMgr;
        mMultiVideoModule = new MultiVideoModule(tbConfMgr, context, new RenderVideoEvent(tbConfMgr));
        mMultiVideoModule.initModule();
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
        return mMultiVideoModule.bindLocalVideoView(container);
    }

    @Override
    public int unbindLocalVideoView() {
        return mMultiVideoModule.unbindLocalVideoView();
    }

    @Override
    public int bindVideoView(short uid, int nChannelId, ViewGroup container) {
        return mMultiVideoModule.bindVideoView(uid, nChannelId, container);
    }

    @Override
    public int unbindVideoView(short uid, int nChannelId) {
        return mMultiVideoModule.unbindVideoView(uid, nChannelId);
    }

    @Override
    public int playVideo(short uid, int nChannelId) {
        return mMultiVideoModule.playVideo(uid, nChannelId);
    }

    @Override
    public int stopVideo(short uid, int nChannelId) {
        return mMultiVideoModule.stopVideo(uid, nChannelId);
    }

    /** 其他用户进入会议：他的视频（通道 0）可以订阅了 */
    void _remoteUserJoined(CTBUserEx user) {
        mRemoteUsers.put(user.uid, user);
        mMultiVideoModule.OnUserVideoEnabled(user.uid, user.szRegUsername, DEV_TYPE_CAMERA, LOCAL_CHANNEL_ID);
        if (mListener != null) {
            mListener.TBUIVideoDelegate_UserVideoOpen(user, LOCAL_CHANNEL_ID);
        }
    }

    /** 其他用户离开会议：他的视频关闭（原因 3），还在播放或绑定的窗口随之停止、解绑 */
    void _remoteUserLeft(CTBUserEx user) {
        mRemoteUsers.remove(user.uid);
        if (mListener != null) {
            mListener.TBUIVideoDelegate_UserVideoClose(user, LOCAL_CHANNEL_ID, 3);
        }
        _release(user);
    }

    void _clearRemoteUsers() {
        for (CTBUserEx user : mRemoteUsers.values().toArray(new CTBUserEx[0])) {
            _release(user);
        }
        mRemoteUsers.clear();
    }

    private void _release(CTBUserEx user) {
        mMultiVideoModule.stopVideo(user.uid, LOCAL_CHANNEL_ID);
        mMultiVideoModule.unbindVideoView(user.uid, LOCAL_CHANNEL_ID);
        mMultiVideoModule.OnUserVideoDisabled(user.uid, user.szRegUsername, DEV_TYPE_CAMERA, LOCAL_CHANNEL_ID);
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
        mMultiVideoModule.switchCamera();
    }
}
