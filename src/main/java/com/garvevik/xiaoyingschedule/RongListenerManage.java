/*
 * Wraps the RongIM SDK's connection handling in static helpers. connectRongIM connects with a
 * token only when the client is not already connected. On success it saves the token under
 * "IM_token" and calls ConnectionStatusListener to watch status changes, while a rejected token
 * removes that saved value. The status listener logs out when another device logs in and reports
 * each status change to getTotalUnderCount as a small numeric code.
 */
package com.garvevik.xiaoyingschedule;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Im监听管理类。
 */

@SuppressWarnings("unused")
public class RongListenerManage {

    private static final String TAG = "RongListenerManage";

    /**
     * 融云连接
     *
     * @param context
     * @param token
     */
    public final static void connectRongIM(final Context context, final String token) {
        // The callbacks run later, after this method has returned; a call while already connected
        // does nothing.
        if (RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    System.out.println("ErrorCode::" + errorCode);
                    Toast.makeText(context, "连接聊天服务器失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String s) {
                    Log.d("rong", "成功连接融云服务器");
                    // The token is stored only after a successful connect, so a failed one leaves
                    // any earlier saved value in place.
                    SharedPreferencesUtil.writeString("IM_token", token);
                    //注册主要监听
                    ConnectionStatusListener();
                }

                @Override
                public void onTokenIncorrect() {
                    System.out.println("onTokenIncorrect,Token错误");
                    SharedPreferencesUtil.remove("IM_token");
                }
            });
        }
    }


    /**
     * 注册IM连接状态的监听
     */
    public static void ConnectionStatusListener() {
        RongIM.getInstance().setConnectionStatusListener(connectionStatus -> {
            System.out.println("onChangedConnectionStatus:" + connectionStatus.getMessage());
            // Statuses are compared by their message text rather than as enum values; being kicked
            // by another client disconnects first and then logs out.
            if (connectionStatus.getMessage().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getMessage())) {
                System.out.println("账户在其他设备登录");

                RongIM.getInstance().disconnect();
                RongIM.getInstance().logout();
            }
            // These checks are not exclusive: CONNECTED calls getTotalUnderCount(1) and then (3),
            // NETWORK_UNAVAILABLE calls (1) then (0), and CONNECTING makes no call.
            if(!connectionStatus.getMessage().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING.getMessage())){
                getTotalUnderCount(1);
            }
            if(connectionStatus.getMessage().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE.getMessage())){
                getTotalUnderCount(0);
            }
            if(connectionStatus.getMessage().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getMessage())){
                getTotalUnderCount(3);
            }
        });
    }

    public static void getTotalUnderCount(int type){
    }

    /**
     * 重连
     */
    public static void reConnect() {
        RongIMClient.getInstance().reconnect(new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 发title、icon、uid的信息
     */
    public static void setMessageAttachedUserInfo() {
        RongIM.getInstance().setMessageAttachedUserInfo(true);
    }

}
