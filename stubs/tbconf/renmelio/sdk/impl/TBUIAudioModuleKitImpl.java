// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.impl;

import android.os.Handler;
import android.os.Looper;

import com.tb.conf.api.struct.CTBUserEx;

import renmelio.sdk.interfacekit.ITBUIAudioModuleKit;
import renmelio.sdk.listener.ITBAudioModuleKitListener;

/**
 * 音频模块。替身不采集也不播放声音，只保存麦克风开关和输出方式；麦克风开关变化时在主线程回调
 * ITBAudioModuleKitListener_onMyAudioEnabled。其他用户进入会议时回调其音频打开，离开时回调音频关闭。
 */
public final class TBUIAudioModuleKitImpl implements ITBUIAudioModuleKit {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ITBAudioModuleKitListener mListener = null;
    private boolean mbMute = false;
    private int mOutputMode = 2;

    @Override
    public void setAudioModuleListener(ITBAudioModuleKitListener listener) {
        mListener = listener;
    }

    @Override
    public void audioInputDeviceMute(final boolean bMute) {
        if (bMute == mbMute) {
            return;
        }
        mbMute = bMute;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.ITBAudioModuleKitListener_onMyAudioEnabled(!bMute);
                }
            }
        });
    }

    @Override
    public boolean audioInputDeviceMute() {
        return mbMute;
    }

    @Override
    public void audioOutputDeviceMode(int mode) {
        mOutputMode = mode;
    }

    void _remoteUserJoined(CTBUserEx user) {
        if (mListener != null) {
            mListener.ITBAudioModuleKitListener_UserAudioOpen(user);
        }
    }

    void _remoteUserLeft(CTBUserEx user) {
        if (mListener != null) {
            mListener.ITBAudioModuleKitListener_UserAudioClose(user, 0);
        }
    }
}
