/*
 * Binds the views shared by the application-detail fragments: applicant header, identifier, scroll
 * container, attachment lists and grid, department switch, approval progress list, carbon-copy
 * section, bottom action bar and the revoked-state placeholder. It builds on
 * BaseTitleFragment_ViewBinding. Subclass bindings such as the contract and employee-confirmation
 * ones call this constructor first and this unbind last, and they search the same source view.
 * That source must therefore already hold both these ids and the subclass layout when binding
 * runs, because every lookup is required.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ApplyDetailsFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private ApplyDetailsFragment target;

  @UiThread
  public ApplyDetailsFragment_ViewBinding(ApplyDetailsFragment target, View source) {
    // super runs first, so the title bindings from BaseTitleFragment_ViewBinding exist before
    // these are made.
    super(target, source);

    this.target = target;

    // The avatar must be a CustomCircleImageView; findRequiredViewAsType casts to the requested
    // class and throws if the view is missing or of another type.
    target.applicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_icon, "field 'applicantAvatarIv'", CustomCircleImageView.class);
    target.applicantNameTv = Utils.findRequiredViewAsType(source, R.id.applicant_name, "field 'applicantNameTv'", TextView.class);
    target.applicantPositionTv = Utils.findRequiredViewAsType(source, R.id.applicant_post, "field 'applicantPositionTv'", TextView.class);
    target.applicantApplyDateTv = Utils.findRequiredViewAsType(source, R.id.applicant_apply_date, "field 'applicantApplyDateTv'", TextView.class);
    target.applicantStatusTv = Utils.findRequiredViewAsType(source, R.id.applicant_status, "field 'applicantStatusTv'", TextView.class);
    target.applyIdentifierIdTv = Utils.findRequiredViewAsType(source, R.id.apply_identifier, "field 'applyIdentifierIdTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.imageFileLayout = Utils.findRequiredViewAsType(source, R.id.image_file_layout, "field 'imageFileLayout'", LinearLayout.class);
    target.voiceListView = Utils.findRequiredViewAsType(source, R.id.voice_list_view, "field 'voiceListView'", CustomMyListView.class);
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.image_grid_view, "field 'imageGridView'", CustomMyGridView.class);
    target.fileListView = Utils.findRequiredViewAsType(source, R.id.file_list_view, "field 'fileListView'", CustomMyListView.class);
    target.switchDepartmentLayout = Utils.findRequiredViewAsType(source, R.id.switch_department_layout, "field 'switchDepartmentLayout'", LinearLayout.class);
    target.switchDepartmentIcon = Utils.findRequiredViewAsType(source, R.id.switch_department_icon, "field 'switchDepartmentIcon'", ImageView.class);
    // Several field names differ from their ids, for example departmentTv from
    // custom_apply_details_normal_department_name and agreeTv and refuseTv from the left and right
    // tabs of bottom_bar_two_tabs, so search by id when tracing a field to the layout.
    target.departmentTv = Utils.findRequiredViewAsType(source, R.id.custom_apply_details_normal_department_name, "field 'departmentTv'", TextView.class);
    target.applyStatusTv = Utils.findRequiredViewAsType(source, R.id.custom_apply_details_normal_status, "field 'applyStatusTv'", TextView.class);
    target.copyOpenIv = Utils.findRequiredViewAsType(source, R.id.custom_apply_details_normal_carbon_copy_open_image, "field 'copyOpenIv'", ImageView.class);
    target.applyFollowRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_apply_details_normal_list, "field 'applyFollowRecyclerView'", RecyclerView.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expand_view, "field 'expandView'", ExpandableLayout.class);
    target.copyGridView = Utils.findRequiredViewAsType(source, R.id.custom_apply_details_normal_grid, "field 'copyGridView'", CustomMyGridView.class);
    target.copyTitleLayout = Utils.findRequiredViewAsType(source, R.id.custom_apply_details_normal_carbon_copy_open_space, "field 'copyTitleLayout'", LinearLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar_two_tabs, "field 'bottomBar'", LinearLayout.class);
    target.agreeTv = Utils.findRequiredViewAsType(source, R.id.bottom_bar_two_tabs_the_left, "field 'agreeTv'", TextView.class);
    target.refuseTv = Utils.findRequiredViewAsType(source, R.id.bottom_bar_two_tabs_the_right, "field 'refuseTv'", TextView.class);
    // The revoked-state fields use the generic empty-content ids, so any layout bound here must
    // include that empty-content block.
    target.hasRevokeLayout = Utils.findRequiredViewAsType(source, R.id.empty_content_layout, "field 'hasRevokeLayout'", LinearLayout.class);
    target.hasRevokeTip = Utils.findRequiredViewAsType(source, R.id.empty_content_tip, "field 'hasRevokeTip'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading and then clearing target makes unbind single-use: a second call throws before any
    // field is touched.
    ApplyDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's fields no longer reference this view tree, and any
    // later access through them finds null.
    target.applicantAvatarIv = null;
    target.applicantNameTv = null;
    target.applicantPositionTv = null;
    target.applicantApplyDateTv = null;
    target.applicantStatusTv = null;
    target.applyIdentifierIdTv = null;
    target.scrollView = null;
    target.imageFileLayout = null;
    target.voiceListView = null;
    target.imageGridView = null;
    target.fileListView = null;
    target.switchDepartmentLayout = null;
    target.switchDepartmentIcon = null;
    target.departmentTv = null;
    target.applyStatusTv = null;
    target.copyOpenIv = null;
    target.applyFollowRecyclerView = null;
    target.expandView = null;
    target.copyGridView = null;
    target.copyTitleLayout = null;
    target.bottomBar = null;
    target.agreeTv = null;
    target.refuseTv = null;
    target.hasRevokeLayout = null;
    target.hasRevokeTip = null;

    // super.unbind() runs last, so BaseTitleFragment_ViewBinding clears its fields only after this
    // level has cleared its own.
    super.unbind();
  }
}
