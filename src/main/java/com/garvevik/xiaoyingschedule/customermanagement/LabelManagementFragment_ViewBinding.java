/*
 * Binds LabelManagementFragment's list view and failure text by id, and routes item taps and the
 * optional back and add views to the fragment's onItemClick and onClick. unbind nulls the fields
 * and removes each listener it set.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class LabelManagementFragment_ViewBinding implements Unbinder {
  private LabelManagementFragment target;

  private View labelManagementLvView;

  private View returnButtonView;

  private View rightTopTextOnBarView;

  @UiThread
  public LabelManagementFragment_ViewBinding(final LabelManagementFragment target, View source) {
    this.target = target;

    View view;
    // The list is required and also receives the item listener, so it is kept in
    // labelManagementLvView for unbind.
    view = Utils.findRequiredView(source, R.id.label_management_lv, "field 'mLabelManagementLv' and method 'onItemClick'");
    target.mLabelManagementLv = Utils.castView(view, R.id.label_management_lv, "field 'mLabelManagementLv'", CustomMyListView.class);
    labelManagementLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.networkFailedTv = Utils.findRequiredViewAsType(source, R.id.network_failed_tv, "field 'networkFailedTv'", TextView.class);
    // Plain findViewById is used because these views are optional: a missing one is skipped
    // instead of throwing, and its field stays null.
    view = source.findViewById(R.id.return_button);
    if (view != null) {
      returnButtonView = view;
      // DebouncingOnClickListener ignores further clicks until the main thread next runs, so a
      // quick double tap does not push the fragment twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.right_top_text_on_bar);
    if (view != null) {
      rightTopTextOnBarView = view;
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
    LabelManagementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelManagementLv = null;
    target.networkFailedTv = null;

    ((AdapterView<?>) labelManagementLvView).setOnItemClickListener(null);
    labelManagementLvView = null;
    // These null checks mirror the optional lookups in the constructor.
    if (returnButtonView != null) {
      returnButtonView.setOnClickListener(null);
      returnButtonView = null;
    }
    if (rightTopTextOnBarView != null) {
      rightTopTextOnBarView.setOnClickListener(null);
      rightTopTextOnBarView = null;
    }
  }
}
