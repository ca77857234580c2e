/*
 * Adapts the conference SDK's audio callbacks to the ConfAudioListener given at construction. The
 * local user's audio switch is passed on unchanged, while each remote audio change is reduced to a
 * status of 1 (opened) or 0 (closed or device fault). Speaking, message and unstable-network
 * callbacks are accepted and ignored.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import com.tb.conf.api.struct.CTBUserEx;

import renmelio.sdk.listener.ITBAudioModuleKitListener;

public class AudioListener implements ITBAudioModuleKitListener {

    private ConfAudioListener showFragment;

    /**
     * Receiver of the reduced audio events; the only audioStatus values this class sends are 1 and
     * 0.
     */
    public interface ConfAudioListener{
        void onMyAudioEnabled(boolean enabled);
        void UserAudioChangeStatus(CTBUserEx ctbUserEx, int audioStatus);
    }


    /**
     * The listener must be non-null, since the forwarding callbacks call it without a check.
     */
    public AudioListener(ConfAudioListener showFragment) {
        this.showFragment = showFragment;
    }

    @Override
    public void ITBAudioModuleKitListener_ShowMessage(int i, Object o) {

    }

    @Override
    public void ITBAudioModuleKitListener_OnUserSpeaking(CTBUserEx ctbUserEx, int i) {

    }

    @Override
    public void ITBAudioModuleKitListener_OnUserNetworkDownloadUnstable(CTBUserEx ctbUserEx) {

    }

    @Override
    public void ITBAudioModuleKitListener_onMyAudioEnabled(boolean b) {
        System.out.println("ITBAudioModuleKitListener_onMyAudioEnabled:"+b);
        showFragment.onMyAudioEnabled(b);
    }

    @Override
    public void ITBAudioModuleKitListener_UserAudioDeviceFault(CTBUserEx ctbUserEx, int i) {
        //设备故障时按音频关闭处理
        showFragment.UserAudioChangeStatus(ctbUserEx,0);
    }

    @Override
    public void ITBAudioModuleKitListener_UserAudioOpen(CTBUserEx ctbUserEx) {
        System.out.println("ITBAudioModuleKitListener_UserAudioOpen:");
        showFragment.UserAudioChangeStatus(ctbUserEx,1);
    }

    @Override
    public void ITBAudioModuleKitListener_UserAudioClose(CTBUserEx ctbUserEx, int i) {
        System.out.println("ITBAudioModuleKitListener_UserAudioClose:");
        showFragment.UserAudioChangeStatus(ctbUserEx,0);
    }
}
