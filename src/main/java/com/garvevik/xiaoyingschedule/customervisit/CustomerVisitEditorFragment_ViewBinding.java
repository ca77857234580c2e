/*
 * Connects the fields of a CustomerVisitEditorFragment to the views in its inflated layout and
 * releases them again, following Butter Knife's Unbinder contract. The constructor looks up
 * seventeen views by id in source and assigns each to its fragment field. unbind clears the stored
 * fragment reference and sets exactly those fields to null. One instance serves one inflated view:
 * build it after inflation and call unbind once when that view is destroyed.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class CustomerVisitEditorFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind relies on null to reject a repeated call.
   */
  private CustomerVisitEditorFragment target;

  /**
   * Runs on the UI thread. Every lookup is required: a missing id, or a view of another class,
   * makes Butter Knife throw an IllegalStateException naming the quoted field. Layout edits must
   * therefore keep these ids and types.
   */
  @UiThread
  public CustomerVisitEditorFragment_ViewBinding(CustomerVisitEditorFragment target, View source) {
    this.target = target;

    target.tvDateAndTime = Utils.findRequiredViewAsType(source, R.id.tv_date_and_time, "field 'tvDateAndTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The id is tv_text_record but the field needs an EditText, so the layout element must be an
    // EditText or a subclass of it.
    target.evTextRecord = Utils.findRequiredViewAsType(source, R.id.tv_text_record, "field 'evTextRecord'", EditText.class);
    target.lvVoice = Utils.findRequiredViewAsType(source, R.id.lv_voice, "field 'lvVoice'", CustomMyListView.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice_button, "field 'tvVoice'", TextView.class);
    target.ibUpload = Utils.findRequiredViewAsType(source, R.id.ib_apply_upload, "field 'ibUpload'", ImageButton.class);
    target.gvImage = Utils.findRequiredViewAsType(source, R.id.gv_image_upload, "field 'gvImage'", CustomMyGridView.class);
    target.gvVideo = Utils.findRequiredViewAsType(source, R.id.gv_video_upload, "field 'gvVideo'", CustomMyGridView.class);
    target.lvFileUpload = Utils.findRequiredViewAsType(source, R.id.lv_file_upload, "field 'lvFileUpload'", CustomMyListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // This Space is the support-library class, not the android.widget.Space used in the detail
    // fragment's binding. The null_view element must be declared with this class, or the cast
    // fails.
    target.spNull = Utils.findRequiredViewAsType(source, R.id.null_view, "field 'spNull'", Space.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.ibArrow = Utils.findRequiredViewAsType(source, R.id.ib_arrow, "field 'ibArrow'", ImageButton.class);
    // rlChooseCustomer is bound as a LinearLayout, so the rl_choose_customer element must be a
    // LinearLayout for the cast to succeed.
    target.rlChooseCustomer = Utils.findRequiredViewAsType(source, R.id.rl_choose_customer, "field 'rlChooseCustomer'", LinearLayout.class);
    target.tvDeleteDraft = Utils.findRequiredViewAsType(source, R.id.tv_delete_draft, "field 'tvDeleteDraft'", TextView.class);
    target.llTimeAndLocation = Utils.findRequiredViewAsType(source, R.id.ll_time_and_location, "field 'llTimeAndLocation'", LinearLayout.class);
    target.uploadedPhotoNumberTv = Utils.findRequiredViewAsType(source, R.id.uploaded_photo_number_tv, "field 'uploadedPhotoNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerVisitEditorFragment target = this.target;
    // Throws on a second call rather than clearing the fields of a fragment that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding stops referencing the fragment even before its fields are
    // nulled.
    this.target = null;

    // After this block every bound field is null, so fragment code that runs after unbind sees
    // null in each of them, and the old views can be garbage collected.
    target.tvDateAndTime = null;
    target.tvAddress = null;
    target.evTextRecord = null;
    target.lvVoice = null;
    target.tvVoice = null;
    target.ibUpload = null;
    target.gvImage = null;
    target.gvVideo = null;
    target.lvFileUpload = null;
    target.tvEmpty = null;
    target.spNull = null;
    target.tvCustomerName = null;
    target.ibArrow = null;
    target.rlChooseCustomer = null;
    target.tvDeleteDraft = null;
    target.llTimeAndLocation = null;
    target.uploadedPhotoNumberTv = null;
  }
}
