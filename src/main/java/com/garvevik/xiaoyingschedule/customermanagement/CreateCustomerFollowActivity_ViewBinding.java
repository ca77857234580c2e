/*
 * Connects CreateCustomerFollowActivity's view fields to views in its layout and undoes that on
 * unbind. Most fields are looked up and cast in one step. The upload-image view and the
 * next-follow-time view are also kept in binding fields and given debounced click listeners that
 * both call target.onViewClicked, so that method must tell them apart by the clicked view. unbind
 * nulls every field, removes those two listeners, and then lets the base binding clear its own
 * views.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class CreateCustomerFollowActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private CreateCustomerFollowActivity target;

  private View uploadFileImgView;

  private View nextFollowTimeLayoutView;

  @UiThread
  public CreateCustomerFollowActivity_ViewBinding(CreateCustomerFollowActivity target) {
    // The decor view is the window's root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCustomerFollowActivity_ViewBinding(final CreateCustomerFollowActivity target,
      View source) {
    // The base binding runs first and fills the fields BaseNewActivity declares before this class
    // binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.visitSpecialLayout = Utils.findRequiredViewAsType(source, R.id.visit_follow_special_layout, "field 'visitSpecialLayout'", LinearLayout.class);
    target.visitTimeTv = Utils.findRequiredViewAsType(source, R.id.visit_time, "field 'visitTimeTv'", TextView.class);
    target.visitLocationTv = Utils.findRequiredViewAsType(source, R.id.visit_location, "field 'visitLocationTv'", TextView.class);
    target.visitContentEt = Utils.findRequiredViewAsType(source, R.id.visit_et, "field 'visitContentEt'", EditText.class);
    target.commonContentEt = Utils.findRequiredViewAsType(source, R.id.common_et, "field 'commonContentEt'", EditText.class);
    target.voiceListView = Utils.findRequiredViewAsType(source, R.id.voice_list_view, "field 'voiceListView'", CustomMyListView.class);
    target.recordButton = Utils.findRequiredViewAsType(source, R.id.click_to_record, "field 'recordButton'", TextView.class);
    target.uploadedFileCountTv = Utils.findRequiredViewAsType(source, R.id.uploaded_count, "field 'uploadedFileCountTv'", TextView.class);
    // The view is found without a cast first, so the same View can be cast into the field and also
    // kept for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.upload_file_img, "field 'uploadFileImg' and method 'onViewClicked'");
    target.uploadFileImg = Utils.castView(view, R.id.upload_file_img, "field 'uploadFileImg'", ImageView.class);
    uploadFileImgView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its queued
    // re-enable, so a fast double tap starts the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.gv_image_upload, "field 'imageGridView'", CustomMyGridView.class);
    target.fileListView = Utils.findRequiredViewAsType(source, R.id.file_list_view, "field 'fileListView'", CustomMyListView.class);
    view = Utils.findRequiredView(source, R.id.next_follow_time_layout, "field 'nextFollowTimeLayout' and method 'onViewClicked'");
    target.nextFollowTimeLayout = Utils.castView(view, R.id.next_follow_time_layout, "field 'nextFollowTimeLayout'", LinearLayout.class);
    nextFollowTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nextFollowTimeTv = Utils.findRequiredViewAsType(source, R.id.next_follow_time, "field 'nextFollowTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateCustomerFollowActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.visitSpecialLayout = null;
    target.visitTimeTv = null;
    target.visitLocationTv = null;
    target.visitContentEt = null;
    target.commonContentEt = null;
    target.voiceListView = null;
    target.recordButton = null;
    target.uploadedFileCountTv = null;
    target.uploadFileImg = null;
    target.imageGridView = null;
    target.fileListView = null;
    target.nextFollowTimeLayout = null;
    target.nextFollowTimeTv = null;

    // Each anonymous listener holds the activity, so removing it lets these views drop that
    // reference.
    uploadFileImgView.setOnClickListener(null);
    uploadFileImgView = null;
    nextFollowTimeLayoutView.setOnClickListener(null);
    nextFollowTimeLayoutView = null;

    // Called last, after this class has cleared its fields, to release the base class's bindings.
    super.unbind();
  }
}
