// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.impl;

import android.os.Handler;
import android.os.Looper;

import com.tb.conf.api.TBConfMgr;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import renmelio.sdk.interfacekit.ITBUIConfModuleKit;
import renmelio.sdk.listener.ITBUIConfModuleListener;
import renmelio.sdk.listener.ITBUIConfSYNCListener;

/**
 * 会议模块。加会和离会请求会议服务 http://conf.stub.example/conf/join 与 /conf/leave
 * （查询参数 confId 为会议号，user 为用户名），任何 2xx 应答都算成功；结果在主线程回调给
 * setConfModuleListener 注册的监听。会中只有自己，不会收到其他用户进出的通知。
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

    public TBUIConfModuleKitImpl(TBConfMgr tbConfMgr) {
        mTbConfMgr = tbConfMgr;
    }

    @Override
    public int initModule(String jsonCmdLineInit) {
        // 会议服务地址是固定的，命令行里的站点名不需要
        mbInitModule = true;
        return 0;
    }

    @Override
    public void unInitModule() {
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
        _request("conf/join", new ResultCallback() {
            @Override
            public void onResult(long errcode, String errMsg) {
                if (errcode == 0) {
                    mTbConfMgr.ConfSetSelfUserInfo(displayName, username);
                }
                if (mConfModuleListener != null) {
                    mConfModuleListener.TbConfNotification_OnMeetingJoined(errcode, errMsg, false);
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
        _request("conf/leave", new ResultCallback() {
            @Override
            public void onResult(long errcode, String errMsg) {
                if (mConfModuleListener != null) {
                    mConfModuleListener.TbConfNotification_OnMeetingLeft(errcode, errMsg, false);
                }
            }
        });
        // 本地立即离会：不再属于这个会议，共享的内容随之清空
        mszMeetingId = null;
        mTbConfMgr.AntClearAll();
        return 0;
    }

    private interface ResultCallback {
        /** 在主线程调用，errcode 0 成功，否则为 HTTP 状态码或 -1（网络错误） */
        void onResult(long errcode, String errMsg);
    }

    private void _request(String path, final ResultCallback callback) {
        HttpUrl url = HttpUrl.parse(CONF_SERVER + path).newBuilder()
                .addQueryParameter("confId", mszMeetingId)
                .addQueryParameter("user", mszUsername)
                .build();
        Request request = new Request.Builder().url(url).get().build();
        HTTP_CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                _post(callback, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                response.close();
                if (code >= 200 && code < 300) {
                    _post(callback, 0, "");
                } else {
                    _post(callback, code, "HTTP " + code);
                }
            }
        });
    }

    private void _post(final ResultCallback callback, final long errcode, final String errMsg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(errcode, errMsg);
            }
        });
    }
}
