package com.garvevik.xiaoyingschedule.applyandapproval;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import stubserver.ApprovalRoutes;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Helpers for the application/approval tests: the Work-tab tiles, finding and tapping views by text, server set-up. */
public abstract class ApplyTestBase extends AppTestBase {

    static final String P1 = "13800000001";
    static final String P2 = "13800000002";
    static final String P3 = "13800000003";

    private int seeded;

    /** The applications a test files are its own: they are dropped afterwards, so every test sees the seeded lists. */
    @Before
    public void rememberApplications() throws Exception {
        StubServer.startShared();
        seeded = ApprovalRoutes.shared.applies.size();
    }

    @After
    public void dropTestApplications() {
        synchronized (ApprovalRoutes.shared) {
            List<ApprovalRoutes.Apply> all = ApprovalRoutes.shared.applies;
            all.subList(seeded, all.size()).clear();
        }
    }

    /** Taps the common-app tile with the name on the Work tab and returns the intent it starts. */
    static Intent tapWorkApp(NewMainActivity main, String name) {
        click(workTile(main, name));
        return org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
    }

    /** A tile the server's module list names, tapped as WorkFragment's tile listener handles it. */
    static Intent tapWorkAppNamed(NewMainActivity main, String name) {
        WorkFragment work = (WorkFragment) shown(main, WorkFragment.class);
        MyMoreCommonAppBean.DataBean bean = new MyMoreCommonAppBean.DataBean();
        bean.setName(name);
        View tile = new View(main);
        tile.setTag(bean);
        work.myCommonAppClickListener.onClick(tile);
        return org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
    }

    static View layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    /** The visible view showing exactly this text. */
    static TextView withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view showing the text, or its nearest ancestor that takes taps. */
    static void tapText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no view shows " + text + " in " + texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    static void type(View root, int id, String text) {
        EditText e = root.findViewById(id);
        assertNotNull("no field " + root.getResources().getResourceEntryName(id), e);
        e.requestFocus();
        e.setText(text);
        idle();
    }

    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** The topmost fragment of the type on the activity's Fragmentation stack, or null. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T top(FragmentActivity a, Class<T> type) {
        List<Fragment> all = a.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i))) {
                return (T) all.get(i);
            }
        }
        return null;
    }

    /** Waits until a fragment of the type is shown on top and its view shows the text. */
    static <T extends Fragment> T shows(FragmentActivity a, Class<T> type, String text) {
        waitFor(type.getSimpleName() + " showing " + text, () -> {
            T f = top(a, type);
            return f != null && f.isVisible() && f.getView() != null && texts(f.getView()).contains(text);
        });
        return top(a, type);
    }

    // ---- the stand-in server, as another user's app would call it ----------------------------------------------------

    static JsonObject call(String method, String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** The status the server answers a GET of the address with (200: it serves it). */
    static int status(String url) throws Exception {
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    /** Uploads a picture or recording as the app's uploaders post it; returns its file id. */
    static String upload(String phone, String name, byte[] bytes) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("fileName", name);
        body.addProperty("data", Base64.getEncoder().encodeToString(bytes));
        return call("POST", "http://webapi.files.example/api/file/FileUpload?Token=" + login(phone).getToken(), body.toString())
                .getAsJsonObject("Data").get("ID").getAsString();
    }

    /** Waits until the grid shows this many cells, each showing a 640×480 picture. */
    static void showsPictures(GridView grid, int count, int image) {
        waitFor(count + " pictures", () -> picturesShown(grid, image, 640) == count && grid.getChildCount() == count);
    }

    static String general(String title) {
        return "{\"General\":{\"Title\":\"" + title + "\",\"Content\":\"" + title + "的内容\"}}";
    }

    /** The list of a tab of 申请/审批/申请凭证. */
    static RecyclerView list(com.garvevik.xiaoyingschedule.applyandapproval.main.ApplyMainActivity a, int tab) {
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) a.mAdapter).getItem(tab);
        return f.getView().findViewById(R.id.fragment_apply_list_recycle_view);
    }

    /** The bound row of the list showing the text (waits for it). */
    static View row(RecyclerView list, String text) {
        waitFor("a row showing " + text, () -> recyclerTexts(list).contains(text));
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            if (texts(h.itemView).contains(text)) {
                return h.itemView;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the row showing the text and follows to the detail it opens. */
    static ApplyDetailActivity openRow(com.garvevik.xiaoyingschedule.applyandapproval.main.ApplyMainActivity a, int tab, String text) {
        click(((ViewGroup) row(list(a, tab), text)).getChildAt(0));
        return follow(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity(), ApplyDetailActivity.class);
    }

    /** Files an application with the approver, as the app's submit sends it; returns its id. */
    static String fileApply(String phone, String templateId, String content, String approver) throws Exception {
        return fileApply(phone, templateId, content, approver, "", "");
    }

    /** The same, with pictures and recordings uploaded before (their ids, comma-separated). */
    static String fileApply(String phone, String templateId, String content, String approver, String photoIds, String voiceIds) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("TypeID", templateId);
        body.addProperty("ApprovalContent", content);
        for (String k : new String[]{"FileIDs", "VideoIDs", "ExecutProfileID"}) {
            body.addProperty(k, "");
        }
        body.addProperty("VoiceIDs", voiceIds);
        body.addProperty("PhotoIDs", photoIds);
        JsonObject a = new JsonObject();
        a.addProperty("ApprovalProfileId", approver);
        a.addProperty("DepartmentId", "d2");
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(a);
        body.add("Approvers", list);
        JsonObject r = call("POST", "http://api.office-app.example/api/v2/Apply/CreateApply?request.token=" + login(phone).getToken(), body.toString());
        assertEquals(r.toString(), 0, r.get("Code").getAsInt());
        return r.getAsJsonObject("Data").get("Id").getAsString();
    }

    /** The approver's decision (SkipType 1 transfer, 2 pass, 3 refuse), as another user's app sends it. */
    static JsonObject decide(String phone, String applyId, int skipType, String comment) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("ApplyRequestId", applyId);
        body.addProperty("SkipType", String.valueOf(skipType));
        body.addProperty("Comment", comment);
        return call("POST", "http://api-main.example/api/v2/Approval/AgreeAndPass?baseRequest.token=" + login(phone).getToken(), body.toString());
    }

    /** Texts of every item of a grid or list, each built as the view builds it. */
    static List<String> itemTexts(android.widget.AbsListView v) {
        List<String> out = new java.util.ArrayList<>();
        ListAdapter adapter = v.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.addAll(texts(layout(adapter.getView(i, null, v))));
        }
        return out;
    }
}
