/*
 * Wires an AddOrEditLabelFragment's view. It fills the two view fields from the source view and
 * routes clicks on the return button, the top-bar right text and the bottom bar to target.onClick.
 * unbind undoes all of this and may be called only once.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class AddOrEditLabelFragment_ViewBinding implements Unbinder {
  private AddOrEditLabelFragment target;

  private View viewReturnButton;

  private View viewRightTopTextOnBar;

  private View viewBottomBar;

  @UiThread
  public AddOrEditLabelFragment_ViewBinding(final AddOrEditLabelFragment target, View source) {
    this.target = target;

    View view;
    // Both views are required: findRequiredViewAsType throws if the id is missing or the view has
    // another type, so the fragment's layout must contain both.
    target.mLabelTypeEt = Utils.findRequiredViewAsType(source, R.id.label_type_et, "field 'mLabelTypeEt'", EditText.class);
    target.mAddOrEditLabelLv = Utils.findRequiredViewAsType(source, R.id.add_or_edit_label_lv, "field 'mAddOrEditLabelLv'", CustomMyListView.class);
    // The three clickable views are optional: each is looked up with findViewById and is
    // remembered and given a listener only when present in this layout.
    view = source.findViewById(R.id.return_button);
    if (view != null) {
      viewReturnButton = view;
      // DebouncingOnClickListener drops a second click that arrives in quick succession.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.right_top_text_on_bar);
    if (view != null) {
      viewRightTopTextOnBar = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.bottom_bar);
    if (view != null) {
      viewBottomBar = view;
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
    AddOrEditLabelFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelTypeEt = null;
    target.mAddOrEditLabelLv = null;
    // These null checks mirror the optional lookups in the constructor.
    if (viewReturnButton != null) {
      viewReturnButton.setOnClickListener(null);
      viewReturnButton = null;
    }
    if (viewRightTopTextOnBar != null) {
      viewRightTopTextOnBar.setOnClickListener(null);
      viewRightTopTextOnBar = null;
    }
    if (viewBottomBar != null) {
      viewBottomBar.setOnClickListener(null);
      viewBottomBar = null;
    }
  }
}
