/*
 * Links each field of ApplyDetailFlowAdapter.ViewHolder to its view in an inflated flow-item
 * layout, and later releases those links. The constructor looks up every view by id inside the
 * given source view and stores it in the matching holder field. unbind nulls every one of those
 * fields and drops the holder reference, so each binding can be released only once; a second call
 * throws.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.widget.DashView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ApplyDetailFlowAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private ApplyDetailFlowAdapter.ViewHolder target;

  /**
   * Must run on the UI thread with an already inflated item view as source; after it returns,
   * every listed holder field points at a view from that layout.
   */
  @UiThread
  public ApplyDetailFlowAdapter$ViewHolder_ViewBinding(ApplyDetailFlowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException when the id is absent from source; the quoted
    // field text is only used in that error message, so keep it in step with the field name.
    target.firstTopSpace = Utils.findRequiredView(source, R.id.first_top_space, "field 'firstTopSpace'");
    target.lastBottomSpace = Utils.findRequiredView(source, R.id.last_bottom_space, "field 'lastBottomSpace'");
    // The AsType lookups also cast the found view to the given class and fail with an exception if
    // the layout holds a view of another type under that id, so a changed widget class in the XML
    // shows up here.
    target.topDash = Utils.findRequiredViewAsType(source, R.id.top_dash_view, "field 'topDash'", DashView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", ImageView.class);
    target.bottomDash = Utils.findRequiredViewAsType(source, R.id.bottom_dash_view, "field 'bottomDash'", DashView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.approval_avatar, "field 'avatar'", CustomCircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.approval_name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.approval_status, "field 'status'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.approval_time, "field 'time'", TextView.class);
    target.spendTimeIcon = Utils.findRequiredViewAsType(source, R.id.spend_time_icon, "field 'spendTimeIcon'", ImageView.class);
    target.spendTime = Utils.findRequiredViewAsType(source, R.id.spend_time, "field 'spendTime'", TextView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expand_view, "field 'expandableLayout'", ExpandableLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.approval_content, "field 'content'", TextView.class);
    target.voiceListView = Utils.findRequiredViewAsType(source, R.id.voice_list_view, "field 'voiceListView'", CustomMyListView.class);
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.image_grid_view, "field 'imageGridView'", CustomMyGridView.class);
    target.fileListView = Utils.findRequiredViewAsType(source, R.id.file_list_view, "field 'fileListView'", CustomMyListView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the holder into a local and nulls the field before clearing the views, so any later
    // call reaches the check below and throws.
    ApplyDetailFlowAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views leaves the holder with no references into the released view tree.
    target.firstTopSpace = null;
    target.lastBottomSpace = null;
    target.topDash = null;
    target.statusIcon = null;
    target.bottomDash = null;
    target.itemLayout = null;
    target.avatar = null;
    target.name = null;
    target.status = null;
    target.time = null;
    target.spendTimeIcon = null;
    target.spendTime = null;
    target.expandableLayout = null;
    target.content = null;
    target.voiceListView = null;
    target.imageGridView = null;
    target.fileListView = null;
    target.close = null;
  }
}
