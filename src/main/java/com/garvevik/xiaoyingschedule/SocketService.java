package com.garvevik.xiaoyingschedule;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.PushMessage;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

/**
 * 消息推送服务。It registers itself with ServiceManager and GlobeData.service while it runs, so
 * the network receiver starts it only once and logging out can stop it.
 *
 * While it runs it keeps one connection to the push server (port PORT of PushMessageServerAddress,
 * or of the system property push.server.address where that is set): it sends {"Token": ...} as its
 * first line, then reads one push a line, {"MsgId", "Route": the broadcast action, "Extras": {...}}.
 * Each push is kept in GlobeData.pushMessages and sent as its broadcast (an object extra as the
 * Personnel it describes); removePush drops the handled ones and tells the server
 * ({"Handled": [MsgId, ...]}). When the connection ends, the service stops.
 */
public class SocketService extends Service {
    private static final String TAG = "SocketService";
    private static final int PORT = 9090;
    private static final int PUSH = 1;
    private static final int CLOSED = 2;

    private volatile Socket socket;
    private volatile PrintWriter out;
    private volatile boolean destroyed;

    private final Handler pushHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PUSH:
                    if (!destroyed) {
                        sendPush((String) msg.obj);
                    }
                    break;
                case CLOSED:
                    stopSelf();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceManager.getInstance().addService(SocketService.class, this);
        GlobeData.service = this;
        final String token = getSharedPreferences(getString(R.string.preference_system), MODE_PRIVATE).getString("userData_Token", "");
        final String address = System.getProperty("push.server.address", GlobeData.PushMessageServerAddress);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket s = new Socket();
                    socket = s;
                    if (destroyed) {
                        s.close();
                    }
                    s.connect(new InetSocketAddress(address, PORT));
                    out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
                    out.println(new JSONObject().put("Token", token));
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    for (String line; (line = in.readLine()) != null; ) {
                        pushHandler.obtainMessage(PUSH, line).sendToTarget();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "push connection: ", e);
                }
                pushHandler.sendEmptyMessage(CLOSED);
            }
        }).start();
    }

    private void sendPush(String line) {
        try {
            PushMessage message = new PushMessage(line);
            GlobeData.pushMessages.add(message);
            Intent intent = new Intent(message.getRoute());
            JSONObject extras = new JSONObject(line).getJSONObject("Extras");
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = extras.get(key);
                if (value instanceof JSONObject) {
                    intent.putExtra(key, new Gson().fromJson(value.toString(), Personnel.class));
                } else {
                    intent.putExtra(key, String.valueOf(value));
                }
            }
            sendBroadcast(intent);
        } catch (Exception e) {
            Log.e(TAG, "sendPush: " + line, e);
        }
    }

    /** 推送已处理：从GlobeData.pushMessages中删除，并告知服务器 */
    public void removePush(List<String> msgIds) {
        GlobeData.removePushMessagesBymsgId(msgIds);
        final String handled = "{\"Handled\":" + new JSONArray(msgIds) + "}";
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (out != null) {
                    out.println(handled);
                }
            }
        }).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (GlobeData.service == this) {
            GlobeData.service = null;
        }
        if (ServiceManager.getInstance().getService(SocketService.class) == this) {
            ServiceManager.getInstance().stopService(SocketService.class);
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "onDestroy: ", e);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
