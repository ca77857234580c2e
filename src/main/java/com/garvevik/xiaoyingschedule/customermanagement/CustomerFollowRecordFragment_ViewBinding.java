/*
 * Binds the record fragment's refresh layout, list and empty-state views by id into its fields,
 * building on BaseTitleFragment_ViewBinding for the views the base title fragment holds.
 * Construction and unbind both chain to the parent, so the fragment's bindings are set and cleared
 * together.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerFollowRecordFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private CustomerFollowRecordFragment target;

  @UiThread
  public CustomerFollowRecordFragment_ViewBinding(CustomerFollowRecordFragment target,
      View source) {
    // The parent binds its own fields first, against the same source view.
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.followListView = Utils.findRequiredViewAsType(source, R.id.follow_list, "field 'followListView'", ListView.class);
    target.emptyContentLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyContentLayout'", ScrollView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_content_image, "field 'emptyImage'", ImageView.class);
    target.emptyContentTip = Utils.findRequiredViewAsType(source, R.id.empty_content_tip, "field 'emptyContentTip'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerFollowRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.followListView = null;
    target.emptyContentLayout = null;
    target.emptyImage = null;
    target.emptyContentTip = null;

    // The parent's fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
