/*
 * Connects CustomerDetailInfoFragment's annotated fields to views in its inflated layout and wires
 * the visible-icon click. The constructor first lets the base title binding bind its own views. It
 * then looks up each id, checks its type and assigns it to the fragment. unbind reverses this: it
 * clears the fields and the click listener, and calling it a second time throws.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.AutoHeightRecyclerView;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

public class CustomerDetailInfoFragment_ViewBinding extends BaseTitleFragment_ViewBinding
{
  /**
   * The fragment being bound. It is set to null in unbind, and that null state is what detects a
   * repeated unbind.
   */
  private CustomerDetailInfoFragment target;

  /**
   * Holds the clicked view itself, so unbind can detach its listener after target.visibleIcon has
   * been cleared.
   */
  private View visibleIconView;

  /**
   * Every lookup is required, so a missing view or one of the wrong class fails here with a
   * message naming the field.
   */
  @UiThread public CustomerDetailInfoFragment_ViewBinding(final CustomerDetailInfoFragment target,
      View source)
  {
    // The base binding runs first, so the base title views are in place before this class's fields
    // are assigned.
    super(target, source);

    this.target = target;

    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", LinearLayout.class);
    target.remarkNameTv = Utils.findRequiredViewAsType(source, R.id.customer_remark_name, "field 'remarkNameTv'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.customerPhoneTv = Utils.findRequiredViewAsType(source, R.id.customer_phone, "field 'customerPhoneTv'", TextView.class);
    target.companyLayout = Utils.findRequiredViewAsType(source, R.id.company_layout, "field 'companyLayout'", LinearLayout.class);
    target.customerCompanyTv = Utils.findRequiredViewAsType(source, R.id.customer_company, "field 'customerCompanyTv'", TextView.class);
    target.positionLayout = Utils.findRequiredViewAsType(source, R.id.position_layout, "field 'positionLayout'", LinearLayout.class);
    target.customerPositionTv = Utils.findRequiredViewAsType(source, R.id.customer_position, "field 'customerPositionTv'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
    target.customerAddressTv = Utils.findRequiredViewAsType(source, R.id.customer_address, "field 'customerAddressTv'", TextView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", LinearLayout.class);
    target.customerLocationTv = Utils.findRequiredViewAsType(source, R.id.customer_location, "field 'customerLocationTv'", TextView.class);
    target.descriptionLayout = Utils.findRequiredViewAsType(source, R.id.description_layout, "field 'descriptionLayout'", LinearLayout.class);
    target.customerDescriptionTv = Utils.findRequiredViewAsType(source, R.id.customer_description, "field 'customerDescriptionTv'", TextView.class);
    target.imageTitleLayout = Utils.findRequiredViewAsType(source, R.id.image_title_layout, "field 'imageTitleLayout'", TextView.class);
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'imageGridView'", CustomMyGridView.class);
    target.labelTitleLayout = Utils.findRequiredViewAsType(source, R.id.label_title_layout, "field 'labelTitleLayout'", TextView.class);
    target.labelRecyclerView = Utils.findRequiredViewAsType(source, R.id.label_recycler_view, "field 'labelRecyclerView'", AutoHeightRecyclerView.class);
    target.principleTitleLayout = Utils.findRequiredViewAsType(source, R.id.principle_title_layout, "field 'principleTitleLayout'", TextView.class);
    target.principleLayout = Utils.findRequiredViewAsType(source, R.id.principle_layout, "field 'principleLayout'", FrameLayout.class);
    target.principleAvatarIv = Utils.findRequiredViewAsType(source, R.id.principle_avatar, "field 'principleAvatarIv'", CustomCircleImageView.class);
    target.principleNameTv = Utils.findRequiredViewAsType(source, R.id.principle_name, "field 'principleNameTv'", TextView.class);
    target.visibleTitleLayout = Utils.findRequiredViewAsType(source, R.id.visible_title_layout, "field 'visibleTitleLayout'", LinearLayout.class);
    target.visibleCount = Utils.findRequiredViewAsType(source, R.id.visible_count, "field 'visibleCount'", TextView.class);
    // One lookup serves both the visibleIcon field and the onViewClicked handler. It is cast to
    // ImageView only after the listener's view has been found.
    View view = Utils.findRequiredView(source, R.id.visible_icon, "field 'visibleIcon' and method 'onViewClicked'");
    target.visibleIcon = Utils.castView(view, R.id.visible_icon, "field 'visibleIcon'", ImageView.class);
    visibleIconView = view;
    // A debouncing listener drops taps that arrive too quickly after an earlier one, so a double
    // tap does not start CustomerVisibleListActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    target.visibleRecyclerView = Utils.findRequiredViewAsType(source, R.id.visible_recycler_view, "field 'visibleRecyclerView'", RecyclerView.class);
    target.followTimeLayout = Utils.findRequiredViewAsType(source, R.id.setting_follow_time_layout, "field 'followTimeLayout'", LinearLayout.class);
    target.followTypeTv = Utils.findRequiredViewAsType(source, R.id.follow_time_type, "field 'followTypeTv'", TextView.class);
    target.followTimeTv = Utils.findRequiredViewAsType(source, R.id.follow_time_text, "field 'followTimeTv'", TextView.class);
  }

  /**
   * Clears every field so the fragment no longer holds views after its layout is destroyed. This
   * class's own cleanup runs before the base binding is unbound.
   */
  @Override public void unbind()
  {
    CustomerDetailInfoFragment target = this.target;
    // The local copy of target keeps the fields reachable after this.target is set to null on the
    // next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remarkLayout = null;
    target.remarkNameTv = null;
    target.phoneLayout = null;
    target.customerPhoneTv = null;
    target.companyLayout = null;
    target.customerCompanyTv = null;
    target.positionLayout = null;
    target.customerPositionTv = null;
    target.addressLayout = null;
    target.customerAddressTv = null;
    target.locationLayout = null;
    target.customerLocationTv = null;
    target.descriptionLayout = null;
    target.customerDescriptionTv = null;
    target.imageTitleLayout = null;
    target.imageGridView = null;
    target.labelTitleLayout = null;
    target.labelRecyclerView = null;
    target.principleTitleLayout = null;
    target.principleLayout = null;
    target.principleAvatarIv = null;
    target.principleNameTv = null;
    target.visibleTitleLayout = null;
    target.visibleCount = null;
    target.visibleIcon = null;
    target.visibleRecyclerView = null;
    target.followTimeLayout = null;
    target.followTypeTv = null;
    target.followTimeTv = null;

    // The listener is removed so the view no longer calls back into the fragment after unbinding.
    visibleIconView.setOnClickListener(null);
    visibleIconView = null;

    super.unbind();
  }
}
