/*
 * Binds ChooseFollowTypeActivity's four follow-type views, on top of the bindings made by
 * BaseNewActivity_ViewBinding. A click on any of them calls target.onViewClicked with that view.
 * unbind removes these listeners and then hands over to the base class.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class ChooseFollowTypeActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private ChooseFollowTypeActivity target;

  private View viewNetFollow;

  private View viewVisitFollow;

  private View viewChatFollow;

  private View viewOtherFollow;

  @UiThread
  public ChooseFollowTypeActivity_ViewBinding(ChooseFollowTypeActivity target) {
    // The single-argument form binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseFollowTypeActivity_ViewBinding(final ChooseFollowTypeActivity target, View source) {
    // The base class binds its own views first, from the same source view.
    super(target, source);

    this.target = target;

    View view;
    // All four views are required: findRequiredView throws if an id is absent, which is why unbind
    // can clear them without null checks.
    view = Utils.findRequiredView(source, R.id.net_follow, "method 'onViewClicked'");
    viewNetFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visit_follow, "method 'onViewClicked'");
    viewVisitFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_follow, "method 'onViewClicked'");
    viewChatFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_follow, "method 'onViewClicked'");
    viewOtherFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseFollowTypeActivity target = this.target;
    // Calling unbind twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewNetFollow.setOnClickListener(null);
    viewNetFollow = null;
    viewVisitFollow.setOnClickListener(null);
    viewVisitFollow = null;
    viewChatFollow.setOnClickListener(null);
    viewChatFollow = null;
    viewOtherFollow.setOnClickListener(null);
    viewOtherFollow = null;

    // The base unbind runs last, after this class's own listeners are removed.
    super.unbind();
  }
}
