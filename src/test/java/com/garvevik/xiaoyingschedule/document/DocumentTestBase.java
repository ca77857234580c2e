package com.garvevik.xiaoyingschedule.document;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;

import org.junit.After;

import static org.robolectric.Shadows.shadowOf;

/** The document screens as a logged-in user reaches them: Work tab, tile 企业文档. */
public abstract class DocumentTestBase extends AppTestBase {

    @After
    public void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            idle();
        }
        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
    }

    /** Logs in, opens the main screen, taps the tile 企业文档 and follows the screen it starts. */
    protected static DocumentActivity openDocuments(String phone) throws Exception {
        loggedInAs(phone);
        NewMainActivity main = openMain();
        Fragment work = shown(main, WorkFragment.class);
        ListView list = work.getView().findViewById(R.id.new_work_list_view);
        waitFor("the 企业文档 tile", () -> rowTexts(list).contains("企业文档"));
        View icon = null;
        for (int i = 0; icon == null && i < list.getAdapter().getCount(); i++) {
            RecyclerView grid = find(list.getAdapter().getView(i, null, list), RecyclerView.class);
            for (int j = 0; grid != null && icon == null && j < grid.getAdapter().getItemCount(); j++) {
                RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(j));
                grid.getAdapter().bindViewHolder(holder, j);
                icon = tagged(holder.itemView, "企业文档");
            }
        }
        click(icon);
        return follow(shadowOf(main).getNextStartedActivity(), DocumentActivity.class);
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

    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return (V) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
