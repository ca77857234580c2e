/*
 * Connects the ten view fields of a CustomerDetailFollowListAdapter holder to the views of one
 * follow-up row, and releases them. The constructor fills each field by id from source. unbind
 * clears the stored target before nulling every field, so the holder's views are gone afterwards
 * and a second unbind throws.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.widget.DashView;

public class CustomerDetailFollowListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerDetailFollowListAdapter.ViewHolder target;

  @UiThread
  public CustomerDetailFollowListAdapter$ViewHolder_ViewBinding(
      CustomerDetailFollowListAdapter.ViewHolder target, View source) {
    // The holder is kept so that unbind clears exactly the holder that was filled.
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, naming the field,
    // so item_customer_follow_up must hold all ten ids. Some ids differ from the field names, such
    // as follow_more_layout for moreLayout and follow_comment_count for commentCount.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.topDashView = Utils.findRequiredViewAsType(source, R.id.top_dash_view, "field 'topDashView'", DashView.class);
    target.bottomDashView = Utils.findRequiredViewAsType(source, R.id.bottom_dash_view, "field 'bottomDashView'", DashView.class);
    target.followAvatar = Utils.findRequiredViewAsType(source, R.id.follow_avatar, "field 'followAvatar'", CustomCircleImageView.class);
    target.followName = Utils.findRequiredViewAsType(source, R.id.follow_name, "field 'followName'", TextView.class);
    target.followType = Utils.findRequiredViewAsType(source, R.id.follow_type, "field 'followType'", TextView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.follow_more_layout, "field 'moreLayout'", FrameLayout.class);
    target.followContent = Utils.findRequiredViewAsType(source, R.id.follow_content, "field 'followContent'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.follow_comment_count, "field 'commentCount'", TextView.class);
    target.followTime = Utils.findRequiredViewAsType(source, R.id.follow_time, "field 'followTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailFollowListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later call hit the guard above instead of
    // clearing twice.
    this.target = null;

    target.itemLayout = null;
    target.topDashView = null;
    target.bottomDashView = null;
    target.followAvatar = null;
    target.followName = null;
    target.followType = null;
    target.moreLayout = null;
    target.followContent = null;
    target.commentCount = null;
    target.followTime = null;
  }
}
