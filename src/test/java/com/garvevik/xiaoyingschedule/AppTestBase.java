package com.garvevik.xiaoyingschedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.base.InitActivity;
import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfAccountLoginV2;
import com.garvevik.xiaoyingschedule.login.LoginActivity;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.service.CustomUploadService;
import com.google.gson.Gson;

import com.squareup.picasso.PicassoProvider;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebounceReset;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the back-end stand-in (started once per JVM). */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;
    /** The push service the main screen started, running as the system runs it until the test ends. */
    private static ServiceController<SocketService> pushService;
    protected static final Uri NOTIFICATION_SOUND = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    @Before
    public void startServer() throws Exception {
        server = StubServer.startShared();
        server.schemes.clear();
        DebounceReset.reset();
        // The app caches the company's units and staff in a static SQLite helper that outlives Robolectric's per-test
        // application: each test starts with an empty cache, as after a fresh install.
        GlobeMethodForSQLiteOpenHelper.deleteTableData(RuntimeEnvironment.getApplication(), SQLiteOpenHelper.ARCHITECTURE_TABLE);
        GlobeMethodForSQLiteOpenHelper.deleteTableData(RuntimeEnvironment.getApplication(), SQLiteOpenHelper.PERSONNEL_TABLE);
        // Robolectric does not create the manifest's content providers by itself; Picasso's gives it its context.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.garvevik.xiaoyingschedule.com.squareup.picasso");
        // the phone's default notification sound at the platform's default ring volume (a clock-in rings it)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), NOTIFICATION_SOUND),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Robolectric's native graphics set up their JNI class constants at the first decode of a file, not thread-safely:
        // two threads making it at once (pictures uploaded side by side) mix up their JNIEnvs and abort the JVM ("Class
        // not found: java/nio/FloatBuffer"). A phone has long made it, so the device makes it here, on the main thread.
        File none = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none");
        none.createNewFile();
        BitmapFactory.decodeFile(none.getPath());
    }

    @After
    public void stopPushService() {
        if (pushService != null) {
            pushService.destroy();
            pushService = null;
        }
    }

    /** Idles the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** How many of the grid's cells show, in the image view of that id, a picture this wide (Picasso's error art is 48
     *  wide). Picasso hands its results to the main thread in batches 200 ms apart, so the clock moves on first. */
    public static int picturesShown(GridView grid, int image, int width) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            Drawable d = ((ImageView) grid.getChildAt(i).findViewById(image)).getDrawable();
            shown += d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width ? 1 : 0;
        }
        return shown;
    }

    /** A 640×480 picture as the phone saves one (JPEG). */
    public static byte[] photo() {
        Bitmap bmp = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Runs the upload services the app started, as the system would. */
    protected static void runUploads() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(CustomUploadService.class.getName())) {
                Robolectric.buildService(CustomUploadService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the app's client has a call to a path ending so under way. */
    protected static boolean asking(String path) {
        try {
            Field client = OkHttp3Utils.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(OkHttp3Utils.getInstance())).dispatcher().runningCalls().stream()
                    .anyMatch(c -> c.request().url().encodedPath().endsWith(path));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void click(View v) {
        DebounceReset.reset();
        assertNotNull(v);
        v.performClick();
        idle();
    }

    /** Starts the activity of a started-activity intent, as the system would. */
    public static <T extends Activity> T follow(Intent intent, Class<T> type) {
        assertNotNull("no activity was started", intent);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        idle();
        return c.get();
    }

    /** Scrolls the list to its end and pulls it up, as a user asks for more. */
    public static void pullUp(ListView list) {
        list.setSelection(list.getCount() - 1);
        idle();
        pullUpAtEnd((View) list.getParent());
    }

    /** Pulls up the refresh layout of a list that is scrolled to its end. */
    public static void pullUpAtEnd(View refresh) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 300; y >= -500; y -= 100) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, -500, 0));
        idle();
    }

    public static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? "" : t.toString();
    }

    /** Visible texts of a view tree, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (((TextView) v).getHint() != null) {
                out.add("[" + ((TextView) v).getHint() + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The SMS code the stand-in server sent to the account. */
    public String codeSentTo(String account) {
        String[] code = new String[1];
        waitFor("a code for " + account, () -> (code[0] = server.store.codes.get(account)) != null);
        return code[0];
    }

    /** Logs in at the server's login endpoint. */
    public static ApiResultOfAccountLoginV2.AccountLoginV2 login(String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api-main.example/api/v2/Account/login?username="
                + phone + "&pwd=abc123").openConnection();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, ApiResultOfAccountLoginV2.class).getData();
        }
    }

    /** The user arrives logged in: the login reply stored as LoginActivity.saveLoginData does, guide seen. */
    public static void loggedInAs(String phone) throws Exception {
        Robolectric.buildActivity(LoginActivity.class).get().saveLoginData(login(phone));
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_system), Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.FirstStart), false).commit();
    }

    /** The main screen as InitActivity opens it for a logged-in user, with the push service it starts. */
    public static NewMainActivity openMain() {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        NewMainActivity main = follow(next, NewMainActivity.class);
        Intent push = shadowOf(main).getNextStartedService();
        assertEquals(SocketService.class.getName(), push.getComponent().getClassName());
        pushService = Robolectric.buildService(SocketService.class, push).create().startCommand(0, 1);
        return main;
    }

    public static void tapTab(NewMainActivity main, int index) {
        ViewGroup nav = main.findViewById(R.id.new_main_fragment_navigation_view);
        click(nav.getChildAt(index));
    }

    /** The app's tile of the Work tab's common-app grid with the given name, once the tab shows it. */
    public static View workTile(NewMainActivity main, String name) {
        Fragment work = shown(main, WorkFragment.class);
        ListView list = work.getView().findViewById(R.id.new_work_list_view);
        View[] tile = new View[1];
        waitFor("the tile " + name, () -> {
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount() && tile[0] == null; i++) {
                View row = adapter.getView(i, null, list);
                row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
                tile[0] = tagged(row, name);
            }
            return tile[0] != null;
        });
        return tile[0];
    }

    private static View tagged(View v, String name) {
        if (v.getTag() instanceof MyMoreCommonAppBean.DataBean && name.equals(((MyMoreCommonAppBean.DataBean) v.getTag()).getName())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tagged(((ViewGroup) v).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static Fragment shown(NewMainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return child;
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Texts of every row of a list, as the user sees them when scrolling through it. */
    public static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 320), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            out.addAll(texts(row));
        }
        return out;
    }

    /** Texts of every item of a RecyclerView, each bound as the list binds it when scrolled into view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> recyclerTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.addAll(texts(holder.itemView));
        }
        return out;
    }

    /** The first view of the type under v (v included), depth first. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
