// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.listener;

import com.tb.conf.api.struct.CTBUserEx;

/**
 * 音频模块回调。
 */
public interface ITBAudioModuleKitListener {

    void ITBAudioModuleKitListener_ShowMessage(int msgType, Object msg);

    void ITBAudioModuleKitListener_OnUserSpeaking(CTBUserEx ctbUserEx, int volume);

    void ITBAudioModuleKitListener_OnUserNetworkDownloadUnstable(CTBUserEx ctbUserEx);

    /** 自己的麦克风打开（true）或关闭（false） */
    void ITBAudioModuleKitListener_onMyAudioEnabled(boolean bEnabled);

    void ITBAudioModuleKitListener_UserAudioDeviceFault(CTBUserEx ctbUserEx, int error);

    void ITBAudioModuleKitListener_UserAudioOpen(CTBUserEx ctbUserEx);

    void ITBAudioModuleKitListener_UserAudioClose(CTBUserEx ctbUserEx, int reason);
}
