/*
 * Binds the chooser's two title tabs, divider line, layouts, pager and confirm button from the
 * source view by id. If a required view is missing or has the wrong type, it fails with the quoted
 * field name. The two tabs pass the clicked view to onViewClicked(View), while confirm calls the
 * no-argument onViewClicked. The clickable views are kept in fields so unbind can detach their
 * listeners after clearing the target's fields. The superclass binds and releases the base
 * activity's views.
 */
package com.garvevik.xiaoyingschedule.choosepersons;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

/**
 * Connects ChooseMemberActivity's @BindView fields and @OnClick methods to the inflated layout
 * (in the form ButterKnife's processor generates; the build does not run it), and unbind undoes it.
 */
public class ChooseMemberActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private ChooseMemberActivity target;

  private View viewFriendTitleTv;
  private View viewColleagueTitleTv;
  private View viewConfirm;

  @UiThread
  public ChooseMemberActivity_ViewBinding(ChooseMemberActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMemberActivity_ViewBinding(final ChooseMemberActivity target, View source) {
    // The base class's views are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.colleague_title_tv, "field 'colleagueTitleTv' and method 'onViewClicked'");
    target.colleagueTitleTv = Utils.castView(view, R.id.colleague_title_tv, "field 'colleagueTitleTv'", TextView.class);
    viewColleagueTitleTv = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_title_tv, "field 'friendTitleTv' and method 'onViewClicked'");
    target.friendTitleTv = Utils.castView(view, R.id.friend_title_tv, "field 'friendTitleTv'", TextView.class);
    viewFriendTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.lineLayout = Utils.findRequiredViewAsType(source, R.id.line_layout, "field 'lineLayout'", LinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Confirm calls the no-argument overload, unlike the two tabs.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseMemberActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any repeated call hits the check above.
    this.target = null;

    target.colleagueTitleTv = null;
    target.friendTitleTv = null;
    target.line = null;
    target.titleLayout = null;
    target.lineLayout = null;
    target.pager = null;
    target.confirm = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    viewFriendTitleTv.setOnClickListener(null);
    viewFriendTitleTv = null;
    viewColleagueTitleTv.setOnClickListener(null);
    viewColleagueTitleTv = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    // The base bindings are released last, the reverse of the constructor order.
    super.unbind();
  }
}
