package com.garvevik.xiaoyingschedule.work;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;

import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The Work tab as a logged-in user sees it, on a screen tall enough to show the whole dashboard. */
@Config(qualifiers = "w400dp-h3000dp")
public abstract class WorkTestBase extends AppTestBase {

    protected NewMainActivity main;

    /** A fresh process: no request of an earlier screen holds on to its activity for a progress dialog. */
    @org.junit.Before
    public void freshStatics() throws Exception {
        java.lang.reflect.Field ctx = com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils.class.getDeclaredField("mContext1");
        ctx.setAccessible(true);
        ctx.set(null, null);
        java.lang.reflect.Field dialog = com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager.class
                .getDeclaredField("customCircleProgressbarDialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
        java.lang.reflect.Field services = com.garvevik.xiaoyingschedule.ServiceManager.class.getDeclaredField("services");
        services.setAccessible(true);
        services.set(null, null);
    }
    protected WorkFragment work;
    protected ListView list;

    /** Logs in, opens the main screen (Work tab) and waits until the dashboard shows the text. */
    protected void openWork(String phone, String until) throws Exception {
        loggedInAs(phone);
        main = openMain();
        work = (WorkFragment) shown(main, WorkFragment.class);
        list = work.getView().findViewById(R.id.new_work_list_view);
        waitFor("dashboard showing " + until, () -> dashboard().contains(until));
    }

    /** The texts of the dashboard as laid out on the screen. */
    protected List<String> dashboard() {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 3000);
        return texts(list);
    }

    /** The view on the dashboard (header, row or nested item) showing exactly this text. */
    protected View withText(String text) {
        dashboard();
        View v = find(list, text);
        if (v == null) {
            throw new AssertionError("no view with text " + text + " in " + texts(list));
        }
        return v;
    }

    static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The item view of a nested list (RecyclerView) that contains the text. */
    protected View itemWith(String text) throws Exception {
        notFast();
        View v = withText(text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The item view of a RecyclerView position, bound as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Lets the screen draw its next frames (posted view work runs once the window is laid out). */
    protected static void frames() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** A user's next tap comes more than the 500 ms the app's double-tap guard ignores. */
    protected static void notFast() throws Exception {
        java.lang.reflect.Field last = com.garvevik.xiaoyingschedule.utils.DoubleClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Pulls the list down by hand until the refresh starts. */
    protected static void pullDown(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 900; y += 150) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        idle();
    }

    /** The last activity the main screen started. */
    protected Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** Hands a result back to the screen that started the intent, as the system does. */
    protected void result(Intent startedIntent, int resultCode, Intent data) {
        shadowOf(main).receiveResult(startedIntent, resultCode, data);
        idle();
    }

    static List<String> after(List<String> texts, String marker) {
        int i = texts.indexOf(marker);
        return i < 0 ? new ArrayList<>() : texts.subList(i, texts.size());
    }
}
