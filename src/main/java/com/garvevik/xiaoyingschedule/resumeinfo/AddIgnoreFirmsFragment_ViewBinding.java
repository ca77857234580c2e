/*
 * Connects the fragment's view fields to the views of its inflated layout and later clears them.
 * The constructor looks up each view by id in source and casts it, throwing when a required view
 * is missing or has the wrong type. unbind nulls every field so the fragment stops holding views
 * from a destroyed layout, and it may run only once per binding.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddIgnoreFirmsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the check at the start of unbind uses this to detect a second call.
   */
  private AddIgnoreFirmsFragment target;

  @UiThread
  public AddIgnoreFirmsFragment_ViewBinding(AddIgnoreFirmsFragment target, View source) {
    this.target = target;

    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.custom_searchview_ll, "field 'searchLayout'", LinearLayout.class);
    target.searchEditLayout = Utils.findRequiredViewAsType(source, R.id.custom_search_edit_layout, "field 'searchEditLayout'", LinearLayout.class);
    target.cancelSearchTv = Utils.findRequiredViewAsType(source, R.id.custom_searchview_cancel_tv, "field 'cancelSearchTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.custom_searchview_et, "field 'searchEt'", EditText.class);
    target.clearInputLayout = Utils.findRequiredViewAsType(source, R.id.custom_searchview_clear_iv, "field 'clearInputLayout'", FrameLayout.class);
    target.searchTipLayout = Utils.findRequiredViewAsType(source, R.id.search_tip_layout, "field 'searchTipLayout'", LinearLayout.class);
    target.searchResultRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_result_refresh_layout, "field 'searchResultRefreshLayout'", SmartRefreshLayout.class);
    target.searchResultText = Utils.findRequiredViewAsType(source, R.id.search_result_text, "field 'searchResultText'", TextView.class);
    target.searchResultListView = Utils.findRequiredViewAsType(source, R.id.search_firm_result_list, "field 'searchResultListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddIgnoreFirmsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above rather than touching
    // the fragment again.
    this.target = null;

    target.searchLayout = null;
    target.searchEditLayout = null;
    target.cancelSearchTv = null;
    target.searchEt = null;
    target.clearInputLayout = null;
    target.searchTipLayout = null;
    target.searchResultRefreshLayout = null;
    target.searchResultText = null;
    target.searchResultListView = null;
  }
}
