/*
 * Binds the list view and the search bar of MoreCommonAppFragment from its layout by id, after the
 * base title bindings, and clears them again on unbind.
 */
package com.garvevik.xiaoyingschedule.main.fragment.work;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class MoreCommonAppFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private MoreCommonAppFragment target;

  @UiThread
  public MoreCommonAppFragment_ViewBinding(MoreCommonAppFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and names
    // the field in its message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.more_app_common_list_view, "field 'mListView'", ListView.class);
    target.searchLinear = Utils.findRequiredViewAsType(source, R.id.more_app_common_search_linear, "field 'searchLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MoreCommonAppFragment target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.searchLinear = null;

    super.unbind();
  }
}
