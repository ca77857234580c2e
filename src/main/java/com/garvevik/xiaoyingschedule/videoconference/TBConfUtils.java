/*
 * Wraps the conference SDK's UI module: two builders turn settings into JSON command-line strings,
 * and three calls pre-join, join and leave through the SDK's module kit. preJoinConf registers the
 * listener before it pre-joins, so that listener is where the pre-join outcome arrives to be
 * passed on to joinConf. Each call does nothing beyond logging when the SDK singleton returns no
 * kit.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import renmelio.sdk.RENMELIO;
import renmelio.sdk.interfacekit.ITBUIConfModuleKit;
import renmelio.sdk.listener.ITBUIConfModuleListener;

/**
 * 会议 SDK 的命令行拼装与加会、离会的封装。
 * 流程：TBConfManager 用 toJsonForConfCmdLineInit 初始化会议模块 → preJoinConf 预加会
 * → 监听收到预加会成功后 joinConf 真正加会 → 结束时 leaveConf。
 */
public class TBConfUtils {

    private static final String TAG = "TBConfUtils";

    private TBConfUtils() {
    }

    /**
     * 初始化会议模块的命令行。
     */
    public static String toJsonForConfCmdLineInit(String siteName, boolean enableHost, int moduleType, int conferenceModeType) {
        // The keys are constants and the values are strings, booleans or ints; the catch only
        // logs, and whatever was put before a failure is still returned.
        JSONObject json = new JSONObject();
        try {
            json.put("sitename", siteName);
            json.put("enablehost", enableHost);
            json.put("moduletype", moduleType);
            json.put("conferencemodetype", conferenceModeType);
        } catch (JSONException e) {
            Log.e(TAG, "toJsonForConfCmdLineInit", e);
        }
        return json.toString();
    }

    /**
     * 加会命令行。值为 null 的项不写入。
     */
    public static String toJsonForJoinConfCmdLine(String meetingId, String meetingPassword, String displayName,
                                                  String username, String meetingHostPassword, String meetingTopic,
                                                  String createConfDisplayName) {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so a missing password leaves its key out rather than
            // writing JSON null; setting only meetingId and displayName gives a two-key object.
            json.putOpt("meetingId", meetingId);
            json.putOpt("meetingPassword", meetingPassword);
            json.putOpt("displayName", displayName);
            json.putOpt("username", username);
            json.putOpt("meetingHostPassword", meetingHostPassword);
            json.putOpt("meetingTopic", meetingTopic);
            json.putOpt("createConfDisplayName", createConfDisplayName);
        } catch (JSONException e) {
            Log.e(TAG, "toJsonForJoinConfCmdLine", e);
        }
        return json.toString();
    }

    /**
     * 注册会议回调并预加会，成功后回调 TbConfNotification_OnMeetingPreJoined。
     */
    public static void preJoinConf(ITBUIConfModuleListener listener, String cmdLine) {
        // With no kit, nothing is registered and nothing is sent.
        ITBUIConfModuleKit kit = RENMELIO.getInstance().getConfUIModuleKit();
        if (kit == null) {
            Log.e(TAG, "会议模块未初始化，无法预加会");
            return;
        }
        // The listener is set before the pre-join call so that it is already in place for any
        // callback the call triggers.
        kit.setConfModuleListener(listener);
        int result = kit.preJoinConf(cmdLine);
        // The SDK's return code is only logged and not passed back to the caller.
        Log.d(TAG, "preJoinConf:" + result);
    }

    /**
     * 预加会成功后真正加会。
     */
    public static void joinConf(boolean preJoinSuccess) {
        // A failed pre-join makes this a no-op, so the caller can pass the callback's outcome
        // straight through.
        if (!preJoinSuccess) {
            return;
        }
        ITBUIConfModuleKit kit = RENMELIO.getInstance().getConfUIModuleKit();
        if (kit != null) {
            int result = kit.joinConf();
            Log.d(TAG, "joinConf:" + result);
        }
    }

    /**
     * 离开会议；closeConf 为 true 时主持人结束整个会议。
     */
    public static void leaveConf(boolean closeConf) {
        ITBUIConfModuleKit kit = RENMELIO.getInstance().getConfUIModuleKit();
        if (kit != null) {
            // closeConf goes to the kit unchanged; the result code is only logged.
            int result = kit.leaveConf(closeConf);
            Log.d(TAG, "leaveConf:" + result);
        }
    }
}
