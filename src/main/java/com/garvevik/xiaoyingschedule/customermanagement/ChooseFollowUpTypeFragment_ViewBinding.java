/*
 * Binds ChooseFollowUpTypeFragment's conversation and visit rows both as LinearLayout fields and
 * as click sources for target.onClick. An optional return button gets the same handler. unbind
 * clears the fields and listeners and may run only once.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ChooseFollowUpTypeFragment_ViewBinding implements Unbinder {
  private ChooseFollowUpTypeFragment target;

  private View viewTypeConversationLl;

  private View viewTypeVisitLl;

  private View viewReturnButton;

  @UiThread
  public ChooseFollowUpTypeFragment_ViewBinding(final ChooseFollowUpTypeFragment target, View source) {
    this.target = target;

    View view;
    // The row must exist, and castView then checks that it is a LinearLayout and throws otherwise,
    // so the layout must declare it with that type.
    view = Utils.findRequiredView(source, R.id.type_conversation_ll, "field 'typeConversationLl' and method 'onClick'");
    target.typeConversationLl = Utils.castView(view, R.id.type_conversation_ll, "field 'typeConversationLl'", LinearLayout.class);
    viewTypeConversationLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_visit_ll, "field 'typeVisitLl' and method 'onClick'");
    target.typeVisitLl = Utils.castView(view, R.id.type_visit_ll, "field 'typeVisitLl'", LinearLayout.class);
    viewTypeVisitLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The return button is optional: if the layout lacks it, no listener is set and the field
    // stays null.
    view = source.findViewById(R.id.return_button);
    if (view != null) {
      viewReturnButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFollowUpTypeFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeConversationLl = null;
    target.typeVisitLl = null;

    // The two rows were required, so they are cleared without null checks; only the optional
    // return button needs one.
    viewTypeConversationLl.setOnClickListener(null);
    viewTypeConversationLl = null;
    viewTypeVisitLl.setOnClickListener(null);
    viewTypeVisitLl = null;
    if (viewReturnButton != null) {
      viewReturnButton.setOnClickListener(null);
      viewReturnButton = null;
    }
  }
}
