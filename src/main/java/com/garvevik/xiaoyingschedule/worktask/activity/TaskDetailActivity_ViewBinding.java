/*
 * Connects the views of a task detail layout to the fields of TaskDetailActivity, and sends clicks
 * on the attendee row and the bottom button to its onViewClicked. The constructor finds each view
 * by id under the source view. Butter Knife's Utils throws if a view is missing or has the wrong
 * type. unbind clears every field and both listeners, then lets the base binding clear its own
 * fields. A binding can be unbound once; a second unbind throws.
 */
package com.garvevik.xiaoyingschedule.worktask.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;
import com.garvevik.xiaoyingschedule.main.widget.AlphaTextView;

public class TaskDetailActivity_ViewBinding extends BaseNewActivity_ViewBinding {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private TaskDetailActivity target;

    /**
     * Holds the attendee row view so unbind can still remove its click listener after the
     * activity's own field has been nulled.
     */
    private View view2131296986;
    private View view2131297098;

    @UiThread
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
        // The window's decor view is the root, so lookups search the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
        // The base binding resolves the views shared by every BaseNewActivity before this class
        // binds its own.
        super(target, source);

        this.target = target;

        View view;
        target.taskStatusTextView = Utils.findRequiredViewAsType(source, R.id.task_status_text_view, "field 'taskStatusTextView'", TextView.class);
        target.taskTitleTextView = Utils.findRequiredViewAsType(source, R.id.task_title_text_view, "field 'taskTitleTextView'", TextView.class);
        target.taskWeightTextView = Utils.findRequiredViewAsType(source, R.id.task_weight_text_view, "field 'taskWeightTextView'", TextView.class);
        target.taskCreatorNameTextView = Utils.findRequiredViewAsType(source, R.id.task_creator_name_text_view, "field 'taskCreatorNameTextView'", TextView.class);
        target.taskStartTime = Utils.findRequiredViewAsType(source, R.id.task_start_time, "field 'taskStartTime'", TextView.class);
        target.taskEndTime = Utils.findRequiredViewAsType(source, R.id.task_end_time, "field 'taskEndTime'", TextView.class);
        target.taskDescribe = Utils.findRequiredViewAsType(source, R.id.task_describe, "field 'taskDescribe'", TextView.class);
        target.taskProgress = Utils.findRequiredViewAsType(source, R.id.task_progress, "field 'taskProgress'", SeekBar.class);
        target.taskPercent = Utils.findRequiredViewAsType(source, R.id.task_percent, "field 'taskPercent'", TextView.class);
        target.attendPeopleSum = Utils.findRequiredViewAsType(source, R.id.attend_people_sum, "field 'attendPeopleSum'", TextView.class);
        // The view is first found as a plain View so the same instance can fill the field and
        // carry the listener. The description names both uses, so an error for a missing id
        // mentions both.
        view = Utils.findRequiredView(source, R.id.attend_people_linear_layout, "field 'attendPeopleLinearLayout' and method 'onViewClicked'");
        target.attendPeopleLinearLayout = Utils.castView(view, R.id.attend_people_linear_layout, "field 'attendPeopleLinearLayout'", LinearLayout.class);
        view2131296986 = view;
        // Butter Knife's DebouncingOnClickListener drops any click that arrives before the main
        // thread re-enables clicking after the previous one. This stops a quick double tap from
        // running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both clickable views share this one handler, so the activity must tell them
                // apart by view id.
                target.onViewClicked(p0);
            }
        });
        target.attendPeopleRecyclerView = Utils.findRequiredViewAsType(source, R.id.attend_people_recycler_view, "field 'attendPeopleRecyclerView'", RecyclerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.bottom_button, "field 'bottomButton' and method 'onViewClicked'");
        target.bottomButton = Utils.castView(view, R.id.bottom_button, "field 'bottomButton'", AlphaTextView.class);
        view2131297098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TaskDetailActivity target = this.target;
        // Calling unbind twice, or after the target has been cleared, fails here before any field
        // is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.taskStatusTextView = null;
        target.taskTitleTextView = null;
        target.taskWeightTextView = null;
        target.taskCreatorNameTextView = null;
        target.taskStartTime = null;
        target.taskEndTime = null;
        target.taskDescribe = null;
        target.taskProgress = null;
        target.taskPercent = null;
        target.attendPeopleSum = null;
        target.attendPeopleLinearLayout = null;
        target.attendPeopleRecyclerView = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.bottomButton = null;

        // Listeners are removed through the views kept in this binding, because the activity
        // fields pointing to the same views are already null.
        view2131296986.setOnClickListener(null);
        view2131296986 = null;
        view2131297098.setOnClickListener(null);
        view2131297098 = null;

        // The parent's fields are cleared last, once the subclass's own cleanup has finished.
        super.unbind();
    }
}
