/*
 * Connects the fields of a CustomerVisitDetailRecordFragment to the views of its inflated layout
 * and later releases them, using Butter Knife's Unbinder contract. The constructor looks up
 * sixteen views by id in source and stores each one in the fragment's matching field. unbind drops
 * the fragment reference and sets those same fields to null. Create one instance per inflated view
 * and call unbind once when that view is gone; a second call fails.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class CustomerVisitDetailRecordFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until unbind, which
   * uses null to detect a repeated call.
   */
  private CustomerVisitDetailRecordFragment target;

  /**
   * Runs on the UI thread after source is inflated. Every lookup is required: if an id is absent
   * or its view is not of the given class, Butter Knife throws an IllegalStateException whose
   * message names the field in quotes. A layout change therefore fails here rather than as a later
   * NullPointerException.
   */
  @UiThread
  public CustomerVisitDetailRecordFragment_ViewBinding(CustomerVisitDetailRecordFragment target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvVisitDescription = Utils.findRequiredViewAsType(source, R.id.tv_customer_visit_description, "field 'tvVisitDescription'", TextView.class);
    target.lvVoiceRecord = Utils.findRequiredViewAsType(source, R.id.lv_voice_record, "field 'lvVoiceRecord'", CustomMyListView.class);
    target.gvImagesRecord = Utils.findRequiredViewAsType(source, R.id.gv_image_record, "field 'gvImagesRecord'", CustomMyGridView.class);
    target.lvFileRecord = Utils.findRequiredViewAsType(source, R.id.lv_file_record, "field 'lvFileRecord'", CustomMyListView.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    target.tvDateAndTime = Utils.findRequiredViewAsType(source, R.id.tv_date_and_time, "field 'tvDateAndTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llTimeAndLocation = Utils.findRequiredViewAsType(source, R.id.ll_time_and_location, "field 'llTimeAndLocation'", LinearLayout.class);
    // The id and field names differ here (tv_comments_and_number into tvComments). Renaming either
    // one means this line must be updated to match.
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments_and_number, "field 'tvComments'", TextView.class);
    target.lvComments = Utils.findRequiredViewAsType(source, R.id.lv_comments_list, "field 'lvComments'", CustomMyListView.class);
    target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'tvNoComment'", TextView.class);
    target.etAddComment = Utils.findRequiredViewAsType(source, R.id.et_add_comment, "field 'etAddComment'", EditText.class);
    target.ivExpression = Utils.findRequiredViewAsType(source, R.id.iv_expression, "field 'ivExpression'", ImageView.class);
    // btSend is bound as a TextView, so the layout element for bt_send must be a TextView or a
    // subclass of it, such as Button.
    target.btSend = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'btSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerVisitDetailRecordFragment target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding itself also stops referencing the fragment.
    this.target = null;

    // Nulling every field lets the old view tree be garbage collected while the fragment lives on;
    // any code that reads these fields after unbind sees null.
    target.ivIcon = null;
    target.tvCustomerName = null;
    target.tvVisitDescription = null;
    target.lvVoiceRecord = null;
    target.gvImagesRecord = null;
    target.lvFileRecord = null;
    target.space = null;
    target.tvDateAndTime = null;
    target.tvAddress = null;
    target.llTimeAndLocation = null;
    target.tvComments = null;
    target.lvComments = null;
    target.tvNoComment = null;
    target.etAddComment = null;
    target.ivExpression = null;
    target.btSend = null;
  }
}
