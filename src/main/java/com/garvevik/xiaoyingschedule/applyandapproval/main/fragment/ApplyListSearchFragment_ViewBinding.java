/*
 * Binds ApplyListSearchFragment's fields and clicks. The constructor looks up three views by id in
 * the inflated source. It stores the EditText and the FrameLayout on the fragment and gives all
 * three views a debounced click listener that calls onViewClicked. unbind reverses this in order:
 * it nulls the fragment's fields, detaches the listeners, then lets the base binding clear its
 * part. Each instance is bound once and may be unbound once; a second unbind throws.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

/**
 * Connects ApplyListSearchFragment's @BindView fields and @OnClick methods to the inflated layout
 * (in the form ButterKnife's processor generates; the build does not run it), and unbind undoes it.
 */
public class ApplyListSearchFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  /**
   * Nulled by unbind, which later marks the bindings as already cleared.
   */
  private ApplyListSearchFragment target;

  /**
   * Kept so unbind can detach the listeners. The cancel view has no field on the fragment, so this
   * is its only reference.
   */
  private View viewApplyListSearchCustomSearchviewCancelTv;
  private View viewApplyListSearchCustomSearchviewEt;
  private View viewApplyListSearchCustomSearchviewClearIv;

  @UiThread
  public ApplyListSearchFragment_ViewBinding(final ApplyListSearchFragment target, View source) {
    // The base binding handles its own title views before this class binds the search views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.apply_list_search_custom_searchview_et, "field 'taskSearchViewEt' and method 'onViewClicked'");
    // castView throws if the view at this id is not an EditText.
    target.taskSearchViewEt = Utils.castView(view, R.id.apply_list_search_custom_searchview_et, "field 'taskSearchViewEt'", EditText.class);
    viewApplyListSearchCustomSearchviewEt = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share onViewClicked, which has to tell them apart by the clicked view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_list_search_custom_searchview_clear_iv, "field 'taskSearchViewClearIv' and method 'onViewClicked'");
    target.taskSearchViewClearIv = Utils.castView(view, R.id.apply_list_search_custom_searchview_clear_iv, "field 'taskSearchViewClearIv'", FrameLayout.class);
    viewApplyListSearchCustomSearchviewClearIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel view only gets a click listener and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.apply_list_search_custom_searchview_cancel_tv, "method 'onViewClicked'");
    viewApplyListSearchCustomSearchviewCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyListSearchFragment target = this.target;
    // A second unbind fails here instead of dereferencing the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the fragment from holding views after its layout is gone.
    target.taskSearchViewEt = null;
    target.taskSearchViewClearIv = null;

    // The anonymous listeners capture the fragment, so removing them breaks the link from views
    // back to it.
    viewApplyListSearchCustomSearchviewCancelTv.setOnClickListener(null);
    viewApplyListSearchCustomSearchviewCancelTv = null;
    viewApplyListSearchCustomSearchviewEt.setOnClickListener(null);
    viewApplyListSearchCustomSearchviewEt = null;
    viewApplyListSearchCustomSearchviewClearIv.setOnClickListener(null);
    viewApplyListSearchCustomSearchviewClearIv = null;

    // The base is unbound last, the reverse of the constructor's order.
    super.unbind();
  }
}
