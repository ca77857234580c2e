/*
 * Bridges the conference SDK's video-module callbacks to a ConfVideoListener supplied by the
 * hosting UI, and logs each event. When remote video opens, the event is forwarded unchanged. When
 * remote video closes, the user's stream is first stopped and unbound, then a toast is chosen by
 * close reason and a numeric status keyed by registered name is reported. Local camera enable and
 * disable are forwarded, and disable also unbinds the local preview first. Device faults only
 * produce toasts, and several callbacks do nothing.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.content.Context;

import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.tb.conf.api.struct.CTBUserEx;

import renmelio.sdk.RENMELIO;
import renmelio.sdk.listener.ITBUIVideoModuleListener;

public class VideoListener implements ITBUIVideoModuleListener {
    Context context;
    ConfVideoListener showFragment;

    public VideoListener(Context context, ConfVideoListener showFragment) {
        this.context = context;
        this.showFragment = showFragment;
    }

    /**
     * Callbacks the UI implements. Every handler below calls into it without a null check, so the
     * instance given to the constructor must be non-null before any video event arrives.
     */
    public interface ConfVideoListener {
        // 其他成员打开视频
        void OnUserVideoOpen(CTBUserEx userEx, int i);

        // 其他成员视频状态改变
        void OnUserVideoChangeStatus(String s, int i);

        // 本人摄像头启用
        void OnLocalCameraEnable(short isused, int i);

        // 本人摄像头停止
        void OnLocalCameraDisable();
    }

    @Override
    public void TBUIVideoDelegate_UserVideoOpen(CTBUserEx ctbUserEx, int i) {
        System.out.println("TBUIVideoDelegate_UserVideoOpen,ctbUserEx.uid:"+ctbUserEx.uid
                    +",i:"+i);
        // The SDK's user and int argument are passed through unchanged, so the UI decides how to
        // bind and render the stream.
        showFragment.OnUserVideoOpen(ctbUserEx, i);

    }

    @Override
    public void TBUIVideoDelegate_UserVideoClose(CTBUserEx ctbUserEx, int i, int closeReason) {
        System.out.println("TBUIVideoDelegate_UserVideoClose:"+closeReason);
        int status=0;
        // The user's view is unbound only when stopVideo returns 0; any other result leaves the
        // binding in place.
        int stopVideoResult=RENMELIO.getInstance().getVideoModuleKit().stopVideo(ctbUserEx.uid, i);
        if(stopVideoResult==0)
        {
            RENMELIO.getInstance().getVideoModuleKit().unbindVideoView(ctbUserEx.uid, i);
        }
        // Reasons 1 and 2 both report status 0, and reason 3 reports 4. Any other reason shows no
        // toast and keeps the initial 0.
        switch (closeReason)
        {
            case 1:
                ToastUtil.showToast(ctbUserEx.name+"关闭了视频");
                status=0;
                break;
            case 2:
                ToastUtil.showToast(ctbUserEx.name+"网络不稳定");
                status=0;
                break;
            case 3:
                ToastUtil.showToast(ctbUserEx.name+"离开了会议");
                status=4;
                break;
        }
        // The status is keyed by szRegUsername, not uid, so the receiver must track users by
        // registered name.
        showFragment.OnUserVideoChangeStatus(ctbUserEx.szRegUsername, status);
    }

    @Override
    public void TBUIVideoDelegate_UserVideoNameChanged(CTBUserEx ctbUserEx, int i) {

    }

    @Override
    public void TBUIVideoDelegate_ShowTip(int i) {

    }

    @Override
    public void TBUIVideoDelegate_OnUserJoined(short i, String s) {
        System.out.println("TBUIVideoDelegate_OnUserJoined:i:"+i+",s:"+s);
    }

    @Override
    public void TBUIVideoDelegate_OnUserLeft(short i) {

    }

    @Override
    public boolean TBUIVideoDelegate_LocalCameraEnable(short isused, int i) {
        System.out.println("TBUIVideoDelegate_LocalCameraEnable");
        showFragment.OnLocalCameraEnable(isused, i);
        return false;
    }

    @Override
    public boolean TBUIVideoDelegate_LocalCameraDisable(short isused, int i) {
        System.out.println("TBUIVideoDelegate_LocalCameraDisable");
        // The local preview is unbound before the UI is notified, so the callback runs with no
        // local view bound.
        RENMELIO.getInstance().getVideoModuleKit().unbindLocalVideoView();
        showFragment.OnLocalCameraDisable();
        return false;
    }

    @Override
    public void TBUIVideoDelegate_UserVideoDeviceFault(CTBUserEx ctbUserEx, int i, int error) {
        System.out.println("TBUIVideoDelegate_UserVideoDeviceFault");
        // Only error codes 1 and 2 get a toast; other codes are logged and otherwise ignored.
        switch (error)
        {
            case 1:
                ToastUtil.showToast(ctbUserEx.name+"没有视频设备");
                break;
            case 2:
                ToastUtil.showToast(ctbUserEx.name+"视频设备打开错误");
                break;
        }
    }

    @Override
    public void TBUIVideoDelegate__OnUserNetworkDownloadUnstable(CTBUserEx ctbUserEx) {
        System.out.println("TBUIVideoDelegate__OnUserNetworkDownloadUnstable");
    }

}
