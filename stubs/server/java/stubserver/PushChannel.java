// Part of the back-end stand-in (see StubServer): the push server. It keeps the notices pushed to each account (the
// video conference ones, see VideoConferenceRoutes) until the account's app says it has handled them. The app's push
// service (SocketService) holds one TCP connection to port 9090 of the push address: it sends {"Token": ...} as its
// first line and then gets each waiting push as one JSON line {"MsgId", "Route": broadcast action, "Extras": {...}}
// (those waiting at once, later ones as they come); it answers {"Handled": [MsgId, ...]}. A newer connection of the
// same account replaces the older one, which is closed.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PushChannel {

    static final int PORT = 9090;

    private final Store store;
    private final Map<String, List<Map<String, Object>>> waiting = new LinkedHashMap<>();
    private final Map<String, PrintWriter> connections = new HashMap<>();
    private ServerSocket serverSocket;
    private int seq;

    PushChannel(Store store) {
        this.store = store;
    }

    /** Keeps the push for the account, and sends it at once when the account's app is connected. */
    public void push(String profileId, String route, Map<String, Object> extras) {
        synchronized (waiting) {
            Map<String, Object> p = VideoConferenceRoutes.map("MsgId", String.valueOf(++seq), "Route", route, "Extras", extras);
            waiting.computeIfAbsent(profileId, k -> new ArrayList<>()).add(p);
            PrintWriter out = connections.get(profileId);
            if (out != null) {
                out.println(StubServer.GSON.toJson(p));
            }
        }
    }

    /** Takes the pushes waiting for the account. */
    public List<Map<String, Object>> take(String profileId) {
        synchronized (waiting) {
            List<Map<String, Object>> list = waiting.remove(profileId);
            return list == null ? new ArrayList<>() : list;
        }
    }

    void start(String bind) throws IOException {
        serverSocket = new ServerSocket(PORT, 50, InetAddress.getByName(bind));
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket s = serverSocket.accept();
                    Thread t = new Thread(() -> serve(s), "push-" + s.getPort());
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "push-accept");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void serve(Socket s) {
        String profileId = null;
        PrintWriter out = null;
        try (Socket socket = s;
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            String first = in.readLine();
            Store.Account acc = first == null ? null : store.byToken(JsonParser.parseString(first).getAsJsonObject().get("Token").getAsString());
            if (acc == null) {
                return;
            }
            profileId = acc.profileId;
            synchronized (waiting) {
                PrintWriter older = connections.put(profileId, out);
                if (older != null) {
                    older.close();
                }
                for (Map<String, Object> p : waiting.getOrDefault(profileId, new ArrayList<>())) {
                    out.println(StubServer.GSON.toJson(p));
                }
            }
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject answer = JsonParser.parseString(line).getAsJsonObject();
                List<String> handled = new ArrayList<>();
                for (JsonElement id : answer.getAsJsonArray("Handled")) {
                    handled.add(id.getAsString());
                }
                synchronized (waiting) {
                    List<Map<String, Object>> list = waiting.get(profileId);
                    if (list != null) {
                        list.removeIf(p -> handled.contains(p.get("MsgId")));
                    }
                }
            }
        } catch (Exception e) {
            // the app went away
        } finally {
            synchronized (waiting) {
                if (profileId != null) {
                    connections.remove(profileId, out);
                }
            }
        }
    }
}
