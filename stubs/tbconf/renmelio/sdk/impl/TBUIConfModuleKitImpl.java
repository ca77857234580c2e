// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.impl;

import android.os.Handler;
import android.os.Looper;

import com.tb.conf.api.TBConfMgr;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import renmelio.sdk.interfacekit.ITBUIConfModuleKit;
import renmelio.sdk.listener.ITBUIConfModuleListener;
import renmelio.sdk.listener.ITBUIConfSYNCListener;
import com.tb.conf.api.struct.CTBUserEx;

/**
 * 会议模块。加会和离会请求会议服务 http://conf.stub.example/conf/join 与 /conf/leave
 * （查询参数 confId 为会议号，user 为用户名，name 为显示名；主持人结束会议时 close=1），任何 2xx 应答都算成功；
 * 结果在主线程回调给 setConfModuleListener 注册的监听。离会时本地的清理（其他用户、视频窗口、共享内容）
 * 在主线程进行，不论从哪个线程调用 leaveConf。会中每 0.5 秒查询一次 conf/members：
 * 其他用户进入时回调 OnUserJoined（并由音视频模块回调其音频、视频打开），离开时回调其视频关闭（原因 3）、
 * 音频关闭和 OnUserLeft；会议被主持人结束时回调 OnMeetingLeft。
 */
public final class TBUIConfModuleKitImpl implements ITBUIConfModuleKit {

    private static final String CONF_SERVER = "http://conf.stub.example/";

    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    private final TBConfMgr mTbConfMgr;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ITBUIConfModuleListener mConfModuleListener = null;
    private ITBUIConfSYNCListener mConfSYNCListener = null;

    private boolean mbInitModule = false;
    /** 预加会后才有，离会后清空 */
    private String mszMeetingId = null;
    private String mszUsername = null;
    private String mszDisplayName = null;

    private final TBUIVideoModuleKitImpl mVideoModuleKit;
    private final TBUIAudioModuleKitImpl mAudioModuleKit;
    /** 会中的其他用户（uid -> 用户），只在主线程读写 */
    private final Map<Short, CTBUserEx> mUsers = new LinkedHashMap<Short, CTBUserEx>();
    private Timer mPollTimer = null;

    public TBUIConfModuleKitImpl(TBConfMgr tbConfMgr, TBUIVideoModuleKitImpl videoModuleKit, TBUIAudioModuleKitImpl audioModuleKit) {
        mTbConfMgr = tbConfMgr;
        mVideoModuleKit = videoModuleKit;
        mAudioModuleKit = audioModuleKit;
    }

    @Override
    public int initModule(String jsonCmdLineInit) {
        // 会议服务地址是固定的，命令行里的站点名不需要
        mbInitModule = true;
        return 0;
    }

    @Override
    public void unInitModule() {
        _stopPolling();
        mUsers.clear();
        mVideoModuleKit._clearRemoteUsers();
        mbInitModule = false;
        mszMeetingId = null;
        mszUsername = null;
        mszDisplayName = null;
    }

    @Override
    public void setConfModuleListener(ITBUIConfModuleListener listener) {
        mConfModuleListener = listener;
    }

    @Override
    public void setConfUISYNCListener(ITBUIConfSYNCListener listener) {
        mConfSYNCListener = listener;
        mTbConfMgr.ConfSetSyncListener(listener);
    }

    @Override
    public int preJoinConf(String jsonCmdLineJoin) {
        if (!mbInitModule) {
            return 2;
        }
        String meetingId;
        try {
            JSONObject json = new JSONObject(jsonCmdLineJoin);
            meetingId = json.optString("meetingId", "");
            mszUsername = json.optString("username", "");
            mszDisplayName = json.optString("displayName", mszUsername);
        } catch (JSONException e) {
            return 1;
        }
        if (meetingId.isEmpty()) {
            return 1;
        }
        mszMeetingId = meetingId;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mConfModuleListener != null) {
                    mConfModuleListener.TbConfNotification_OnMeetingPreJoined();
                }
            }
        });
        return 0;
    }

    @Override
    public int joinConf() {
        if (mszMeetingId == null) {
            return 1;
        }
        final String displayName = mszDisplayName;
        final String username = mszUsername;
        final String meetingId = mszMeetingId;
        _request("conf/join", false, new ResultCallback() {
            @Override
            public void onResult(long errcode, String errMsg, JSONObject reply) {
                if (errcode == 0) {
                    mTbConfMgr.ConfSetSelfUserInfo(_selfUid(reply, username), displayName, username);
                }
                if (mConfModuleListener != null) {
                    mConfModuleListener.TbConfNotification_OnMeetingJoined(errcode, errMsg, false);
                }
                if (errcode == 0 && meetingId.equals(mszMeetingId)) {
                    _updateUsers(reply);
                    _startPolling(meetingId);
                }
            }
        });
        return 0;
    }

    @Override
    public int leaveConf(boolean bCloseConf) {
        if (mszMeetingId == null) {
            return 1;
        }
        _stopPolling();
        _request("conf/leave", bCloseConf, new ResultCallback() {
            @Override
            public void onResult(long errcode, String errMsg, JSONObject reply) {
                if (mConfModuleListener != null) {
                    mConfModuleListener.TbConfNotification_OnMeetingLeft(errcode, errMsg, false);
                }
            }
        });
        // 本地立即离会：不再属于这个会议，共享的内容和其他用户随之清空
        mszMeetingId = null;
        _runOnMain(new Runnable() {
            @Override
            public void run() {
                mUsers.clear();
                mVideoModuleKit._clearRemoteUsers();
                mTbConfMgr.AntClearAll();
            }
        });
        return 0;
    }

    /** 已在主线程时立即运行，否则交给主线程 */
    private void _runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    private interface ResultCallback {
        /** 在主线程调用，errcode 0 成功，否则为 HTTP 状态码或 -1（网络错误）；reply 为应答（失败时为空对象） */
        void onResult(long errcode, String errMsg, JSONObject reply);
    }

    private void _request(String path, boolean bClose, final ResultCallback callback) {
        HttpUrl.Builder url = HttpUrl.parse(CONF_SERVER + path).newBuilder()
                .addQueryParameter("confId", mszMeetingId)
                .addQueryParameter("user", mszUsername)
                .addQueryParameter("name", mszDisplayName);
        if (bClose) {
            url.addQueryParameter("close", "1");
        }
        Request request = new Request.Builder().url(url.build()).get().build();
        HTTP_CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                _post(callback, -1, String.valueOf(e.getMessage()), new JSONObject());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (code >= 200 && code < 300) {
                    _post(callback, 0, "", _parse(body));
                } else {
                    _post(callback, code, "HTTP " + code, new JSONObject());
                }
            }
        });
    }

    private void _post(final ResultCallback callback, final long errcode, final String errMsg, final JSONObject reply) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(errcode, errMsg, reply);
            }
        });
    }

    private static JSONObject _parse(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static short _selfUid(JSONObject reply, String username) {
        JSONArray users = reply.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject u = users.optJSONObject(i);
            if (u != null && username.equals(u.optString("user"))) {
                return (short) u.optInt("uid");
            }
        }
        return 1;
    }

    /** 会中每 0.5 秒查询一次会议成员，直到离会 */
    private void _startPolling(final String meetingId) {
        _stopPolling();
        mPollTimer = new Timer("conf-members", true);
        mPollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HttpUrl url = HttpUrl.parse(CONF_SERVER + "conf/members").newBuilder()
                        .addQueryParameter("confId", meetingId).build();
                try {
                    Response response = HTTP_CLIENT.newCall(new Request.Builder().url(url).get().build()).execute();
                    String body = response.body() == null ? "" : response.body().string();
                    response.close();
                    final JSONObject reply = _parse(body);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!meetingId.equals(mszMeetingId)) {
                                return;
                            }
                            if (!reply.optBoolean("open", true)) {
                                // 主持人结束了会议
                                _stopPolling();
                                mszMeetingId = null;
                                _updateUsers(new JSONObject());
                                mTbConfMgr.AntClearAll();
                                if (mConfModuleListener != null) {
                                    mConfModuleListener.TbConfNotification_OnMeetingLeft(0, "会议已结束", false);
                                }
                            } else {
                                _updateUsers(reply);
                            }
                        }
                    });
                } catch (IOException e) {
                    // 下次再查
                }
            }
        }, 500, 500);
    }

    private void _stopPolling() {
        if (mPollTimer != null) {
            mPollTimer.cancel();
            mPollTimer = null;
        }
    }

    /** 对比会议服务的成员表，通知其他用户的进出 */
    private void _updateUsers(JSONObject reply) {
        short self = mTbConfMgr.ConfGetSelfUserInfo().uid;
        Map<Short, CTBUserEx> now = new LinkedHashMap<Short, CTBUserEx>();
        JSONArray users = reply.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject u = users.optJSONObject(i);
            if (u != null && (short) u.optInt("uid") != self) {
                now.put((short) u.optInt("uid"), new CTBUserEx((short) u.optInt("uid"), u.optString("name"), u.optString("user")));
            }
        }
        List<CTBUserEx> left = new ArrayList<CTBUserEx>();
        for (CTBUserEx u : mUsers.values()) {
            if (!now.containsKey(u.uid)) {
                left.add(u);
            }
        }
        for (CTBUserEx u : left) {
            mUsers.remove(u.uid);
            mVideoModuleKit._remoteUserLeft(u);
            mAudioModuleKit._remoteUserLeft(u);
            if (mConfModuleListener != null) {
                mConfModuleListener.TbConfNotification_OnUserLeft(u);
            }
        }
        for (CTBUserEx u : now.values()) {
            if (!mUsers.containsKey(u.uid)) {
                mUsers.put(u.uid, u);
                if (mConfModuleListener != null) {
                    mConfModuleListener.TbConfNotification_OnUserJoined(u);
                }
                mAudioModuleKit._remoteUserJoined(u);
                mVideoModuleKit._remoteUserJoined(u);
            }
        }
    }
}
