/*
 * Connects a task-creation layout to TaskCreateActivity by finding each view by id in a source
 * view tree and storing it in the activity's fields. Seventeen of those views also get a click
 * listener that forwards the tapped view to the activity's single onViewClicked(View) handler. The
 * constructor does all the lookups once, and unbind later reverses them: it clears the activity's
 * fields, detaches each listener through the private references kept here, and only then lets the
 * base binding clean up. Each instance should be unbound at most once, because a second call to
 * unbind throws.
 */
package com.garvevik.xiaoyingschedule.worktask.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class TaskCreateActivity_ViewBinding extends BaseNewActivity_ViewBinding {
    /**
     * Activity whose fields are filled in. It is set to null by unbind, and that null is how a
     * repeated unbind is detected.
     */
    private TaskCreateActivity target;
    /**
     * The private fields from here through personnelAddTvView hold the seventeen clickable views.
     * They exist because unbind nulls the activity's fields before removing listeners, so it needs
     * its own references to reach each view afterwards.
     */
    private View urgencyTvView;
    private View urgencyIvView;
    private View natureTvView;
    private View natureIvView;
    private View startTvView;
    private View startIvView;
    private View endTvView;
    private View endIvView;
    private View managerIvView;
    private View managerAddIvView;
    private View personnelIvView;
    private View personnelAddIvView;
    private View switchIvView;
    private View createCancelView;
    private View createConfirmView;
    private View managerAddTvView;
    private View personnelAddTvView;

    /**
     * Uses the window's decor view as the search root, so any id in the activity's content can be
     * found. It only works after the layout has been set, because a required id that is absent
     * makes the lookup throw.
     */
    @UiThread
    public TaskCreateActivity_ViewBinding(TaskCreateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskCreateActivity_ViewBinding(final TaskCreateActivity target, View source) {
        // The base binding resolves its own views from the same source before this class adds the
        // task-specific ones.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not an EditText. The
        // quoted description appears only in that error message.
        target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", EditText.class);
        target.taskDescribe = Utils.findRequiredViewAsType(source, R.id.task_describe, "field 'taskDescribe'", EditText.class);
        // Scratch variable reused for every clickable view. It is reassigned before each use, so
        // each listener is attached to the view just found.
        View view;
        // Finding and casting are separate steps so the untyped view can be stored twice: typed in
        // the activity, and as a plain View in urgencyTvView for unbind.
        view = Utils.findRequiredView(source, R.id.task_urgency_tv, "field 'taskUrgencyTv' and method 'onViewClicked'");
        target.taskUrgencyTv = Utils.castView(view, R.id.task_urgency_tv, "field 'taskUrgencyTv'", TextView.class);
        urgencyTvView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, which stops a double tap from running the handler twice. The anonymous class
        // captures the final target parameter, not this.target, so clearing the field does not
        // stop it; only removing the listener does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards to this same method, so onViewClicked must tell
                // the views apart by p0, for example by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.task_urgency_iv, "field 'taskUrgencyIv' and method 'onViewClicked'");
        target.taskUrgencyIv = Utils.castView(view, R.id.task_urgency_iv, "field 'taskUrgencyIv'", ImageView.class);
        urgencyIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The nature label and its icon (next block) both route to the same handler, just as the
        // urgency pair above does.
        view = Utils.findRequiredView(source, R.id.task_nature_tv, "field 'taskNatureTv' and method 'onViewClicked'");
        target.taskNatureTv = Utils.castView(view, R.id.task_nature_tv, "field 'taskNatureTv'", TextView.class);
        natureTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.task_nature_iv, "field 'taskNatureIv' and method 'onViewClicked'");
        target.taskNatureIv = Utils.castView(view, R.id.task_nature_iv, "field 'taskNatureIv'", ImageView.class);
        natureIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The start and end rows each bind a text view and an icon, both clickable. That is four
        // listeners for the two date-like rows.
        view = Utils.findRequiredView(source, R.id.task_start_tv, "field 'taskStartTv' and method 'onViewClicked'");
        target.taskStartTv = Utils.castView(view, R.id.task_start_tv, "field 'taskStartTv'", TextView.class);
        startTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.task_start_iv, "field 'taskStartIv' and method 'onViewClicked'");
        target.taskStartIv = Utils.castView(view, R.id.task_start_iv, "field 'taskStartIv'", ImageView.class);
        startIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.task_end_tv, "field 'taskEndTv' and method 'onViewClicked'");
        target.taskEndTv = Utils.castView(view, R.id.task_end_tv, "field 'taskEndTv'", TextView.class);
        endTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.task_end_iv, "field 'taskEndIv' and method 'onViewClicked'");
        target.taskEndIv = Utils.castView(view, R.id.task_end_iv, "field 'taskEndIv'", ImageView.class);
        endIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The manager label is bound without a listener. On that row only the icon, the add icon
        // and the add text react to taps.
        target.taskManagerTv = Utils.findRequiredViewAsType(source, R.id.task_manager_tv, "field 'taskManagerTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.task_manager_iv, "field 'taskManagerIv' and method 'onViewClicked'");
        target.taskManagerIv = Utils.castView(view, R.id.task_manager_iv, "field 'taskManagerIv'", ImageView.class);
        managerIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The grid is bound only as a reference. Filling it through an adapter is left to the
        // activity.
        target.taskManagerGv = Utils.findRequiredViewAsType(source, R.id.task_manager_gv, "field 'taskManagerGv'", GridView.class);
        view = Utils.findRequiredView(source, R.id.task_manager_add_iv, "field 'taskManagerAddIv' and method 'onViewClicked'");
        target.taskManagerAddIv = Utils.castView(view, R.id.task_manager_add_iv, "field 'taskManagerAddIv'", ImageView.class);
        managerAddIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The personnel row mirrors the manager row: a label with no listener, a clickable icon, a
        // grid, and add controls.
        target.taskPersonnelTv = Utils.findRequiredViewAsType(source, R.id.task_personnel_tv, "field 'taskPersonnelTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.task_personnel_iv, "field 'taskPersonnelIv' and method 'onViewClicked'");
        target.taskPersonnelIv = Utils.castView(view, R.id.task_personnel_iv, "field 'taskPersonnelIv'", ImageView.class);
        personnelIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.taskPersonnelGv = Utils.findRequiredViewAsType(source, R.id.task_personnel_gv, "field 'taskPersonnelGv'", GridView.class);
        view = Utils.findRequiredView(source, R.id.task_personnel_add_iv, "field 'taskPersonnelAddIv' and method 'onViewClicked'");
        target.taskPersonnelAddIv = Utils.castView(view, R.id.task_personnel_add_iv, "field 'taskPersonnelAddIv'", ImageView.class);
        personnelAddIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a CheckBox and given a click listener. CompoundButton toggles its checked state
        // before calling the listener, so onViewClicked sees the new state.
        view = Utils.findRequiredView(source, R.id.task_switch_iv, "field 'taskSwitchIv' and method 'onViewClicked'");
        target.taskSwitchIv = Utils.castView(view, R.id.task_switch_iv, "field 'taskSwitchIv'", CheckBox.class);
        switchIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The seek bar and its percent label get no listeners here. Keeping the label in step with
        // progress depends on the activity registering its own change listener.
        target.taskSeekBarPercentTv = Utils.findRequiredViewAsType(source, R.id.task_seek_bar_percent_tv, "field 'taskSeekBarPercentTv'", TextView.class);
        target.taskSeekBar = Utils.findRequiredViewAsType(source, R.id.task_seek_bar, "field 'taskSeekBar'", SeekBar.class);
        // The cancel and confirm controls go through the same onViewClicked as the form controls,
        // not through separate methods.
        view = Utils.findRequiredView(source, R.id.task_create_cancel, "field 'taskCreateCancel' and method 'onViewClicked'");
        target.taskCreateCancel = Utils.castView(view, R.id.task_create_cancel, "field 'taskCreateCancel'", TextView.class);
        createCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.task_create_confirm, "field 'taskCreateConfirm' and method 'onViewClicked'");
        target.taskCreateConfirm = Utils.castView(view, R.id.task_create_confirm, "field 'taskCreateConfirm'", TextView.class);
        createConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The add text views for managers and personnel are clickable alongside the add icons
        // bound earlier, so either one reaches the handler.
        view = Utils.findRequiredView(source, R.id.task_manager_add_tv, "field 'taskManagerAddTv' and method 'onViewClicked'");
        target.taskManagerAddTv = Utils.castView(view, R.id.task_manager_add_tv, "field 'taskManagerAddTv'", TextView.class);
        managerAddTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.task_personnel_add_tv, "field 'taskPersonnelAddTv' and method 'onViewClicked'");
        target.taskPersonnelAddTv = Utils.castView(view, R.id.task_personnel_add_tv, "field 'taskPersonnelAddTv'", TextView.class);
        personnelAddTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two horizontal scroll views are bound only as references. Nothing in this class
        // scrolls or configures them.
        target.hScroll = Utils.findRequiredViewAsType(source, R.id.h_scroll, "field 'hScroll'", HorizontalScrollView.class);
        target.hScroll1 = Utils.findRequiredViewAsType(source, R.id.h_scroll_1, "field 'hScroll1'", HorizontalScrollView.class);
    }

    /**
     * Releases everything the constructor set up, so the activity and its views can be collected
     * once the screen is gone.
     */
    @Override
    public void unbind() {
        // Copied to a local first, because the field is nulled on the next lines but the
        // activity's fields still have to be cleared through it.
        TaskCreateActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any cleanup, so an unbind that starts while this one is running also fails
        // the check above.
        this.target = null;

        // Clears all twenty-seven view fields in the activity, so it keeps no references to views
        // that may outlive it or be inflated again.
        target.taskName = null;
        target.taskDescribe = null;
        target.taskUrgencyTv = null;
        target.taskUrgencyIv = null;
        target.taskNatureTv = null;
        target.taskNatureIv = null;
        target.taskStartTv = null;
        target.taskStartIv = null;
        target.taskEndTv = null;
        target.taskEndIv = null;
        target.taskManagerTv = null;
        target.taskManagerIv = null;
        target.taskManagerGv = null;
        target.taskManagerAddIv = null;
        target.taskPersonnelTv = null;
        target.taskPersonnelIv = null;
        target.taskPersonnelGv = null;
        target.taskPersonnelAddIv = null;
        target.taskSwitchIv = null;
        target.taskSeekBarPercentTv = null;
        target.taskSeekBar = null;
        target.taskCreateCancel = null;
        target.taskCreateConfirm = null;
        target.taskManagerAddTv = null;
        target.taskPersonnelAddTv = null;
        target.hScroll = null;
        target.hScroll1 = null;

        // Detaching each listener breaks the link from view to listener to activity. Without it, a
        // view kept elsewhere would keep the activity reachable.
        urgencyTvView.setOnClickListener(null);
        // Dropping the private reference after removing the listener means this binding holds no
        // views either.
        urgencyTvView = null;
        urgencyIvView.setOnClickListener(null);
        urgencyIvView = null;
        natureTvView.setOnClickListener(null);
        natureTvView = null;
        natureIvView.setOnClickListener(null);
        natureIvView = null;
        startTvView.setOnClickListener(null);
        startTvView = null;
        startIvView.setOnClickListener(null);
        startIvView = null;
        endTvView.setOnClickListener(null);
        endTvView = null;
        endIvView.setOnClickListener(null);
        endIvView = null;
        managerIvView.setOnClickListener(null);
        managerIvView = null;
        managerAddIvView.setOnClickListener(null);
        managerAddIvView = null;
        personnelIvView.setOnClickListener(null);
        personnelIvView = null;
        personnelAddIvView.setOnClickListener(null);
        personnelAddIvView = null;
        // The CheckBox loses only its click listener here. Its checked state is left as it was.
        switchIvView.setOnClickListener(null);
        switchIvView = null;
        createCancelView.setOnClickListener(null);
        createCancelView = null;
        createConfirmView.setOnClickListener(null);
        createConfirmView = null;
        managerAddTvView.setOnClickListener(null);
        managerAddTvView = null;
        personnelAddTvView.setOnClickListener(null);
        personnelAddTvView = null;

        // Called last so the base binding clears its own fields after this class's views are
        // released. This mirrors the constructor, where super ran first.
        super.unbind();
    }
}
