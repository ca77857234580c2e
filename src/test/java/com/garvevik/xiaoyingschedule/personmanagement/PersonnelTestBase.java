package com.garvevik.xiaoyingschedule.personmanagement;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelAdministrationActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Opens personnel management as a user does: login, the Work tab, the "人事管理" tile. */
public abstract class PersonnelTestBase extends AppTestBase {

    /** The app's tile of the Work tab's common-app grid with the given name. */
    static View workTile(NewMainActivity main, String name) {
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

    /** Logged in as the phone's account, the Work tab's "人事管理" tile tapped. */
    static PersonnelAdministrationActivity openPersonnel(String phone) throws Exception {
        loggedInAs(phone);
        NewMainActivity main = openMain();
        click(workTile(main, "人事管理"));
        return follow(shadowOf(main).getNextStartedActivity(), PersonnelAdministrationActivity.class);
    }

    /** The fragment the activity shows, once it is of the type. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T showing(PersonnelAdministrationActivity act, Class<T> type) {
        Fragment[] f = new Fragment[1];
        waitFor(type.getSimpleName(), () -> type.isInstance(f[0] = act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container))
                && f[0].isResumed());
        return (T) f[0];
    }

    /** Taps the row of the list whose texts hold the text. */
    static void tapRow(AdapterView<?> list, String text) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + (list instanceof ListView ? rowTexts((ListView) list) : ""));
    }

    static <T extends View> T view(Fragment f, int id) {
        T v = f.getView().findViewById(id);
        assertNotNull(v);
        return v;
    }
}
