/*
 * Binds the search box's clear button and text field into TaskSearchFragment. Clicks on those two
 * views and on the cancel text all go to the one onViewClicked handler, which receives the clicked
 * view. The private view fields are kept only so unbind can detach each listener. The parent
 * binding sets up the title views before this class does and releases them after.
 */
package com.garvevik.xiaoyingschedule.worktask.fragment.worktask;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class TaskSearchFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private TaskSearchFragment target;

  /**
   * Holds the same view as the fragment's taskSearchViewClearIv, uncast, so unbind can remove its
   * listener after the fragment field is nulled.
   */
  private View viewTaskSearchCustomSearchviewClearIv;

  private View viewTaskSearchCustomSearchviewEt;

  private View viewTaskSearchCustomSearchviewCancelTv;

  @UiThread
  public TaskSearchFragment_ViewBinding(final TaskSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a fast double tap calls onViewClicked once.
    view = Utils.findRequiredView(source, R.id.task_search_custom_searchview_clear_iv, "field 'taskSearchViewClearIv' and method 'onViewClicked'");
    target.taskSearchViewClearIv = Utils.castView(view, R.id.task_search_custom_searchview_clear_iv, "field 'taskSearchViewClearIv'", FrameLayout.class);
    viewTaskSearchCustomSearchviewClearIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_search_custom_searchview_et, "field 'taskSearchViewEt' and method 'onViewClicked'");
    target.taskSearchViewEt = Utils.castView(view, R.id.task_search_custom_searchview_et, "field 'taskSearchViewEt'", EditText.class);
    viewTaskSearchCustomSearchviewEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel text has no fragment field. Only its listener is bound, and this binding keeps
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.task_search_custom_searchview_cancel_tv, "method 'onViewClicked'");
    viewTaskSearchCustomSearchviewCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskSearchViewClearIv = null;
    target.taskSearchViewEt = null;

    // Each anonymous listener captures the fragment. Removing them stops the views from keeping
    // the fragment reachable after unbind.
    viewTaskSearchCustomSearchviewClearIv.setOnClickListener(null);
    viewTaskSearchCustomSearchviewClearIv = null;
    viewTaskSearchCustomSearchviewEt.setOnClickListener(null);
    viewTaskSearchCustomSearchviewEt = null;
    viewTaskSearchCustomSearchviewCancelTv.setOnClickListener(null);
    viewTaskSearchCustomSearchviewCancelTv = null;

    super.unbind();
  }
}
