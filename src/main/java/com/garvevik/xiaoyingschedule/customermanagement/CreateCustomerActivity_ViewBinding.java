/*
 * Connects CreateCustomerActivity's view fields to the views in its layout, sends clicks on seven
 * views to target.onClick, and undoes both in unbind. The one-argument constructor uses the
 * window's decor view as the lookup root. Each findRequired call throws when the id is missing or
 * the view has another type, so the layout and the field types must stay in step with these lines.
 * Each clickable view is kept in a private field so unbind can detach its listener; unbind works
 * once, and a second call throws IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.AutoHeightRecyclerView;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

public class CreateCustomerActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  /**
   * Held only until unbind, which nulls it to mark the bindings as cleared.
   */
  private CreateCustomerActivity target;

  /**
   * Each of these seven fields keeps one view that received a click listener, so unbind can remove
   * that listener later.
   */
  private View view2131297239;

  private View view2131297514;

  private View view2131299118;

  private View view2131299117;

  private View view2131299976;

  private View view2131300595;

  private View view2131299983;

  @UiThread
  public CreateCustomerActivity_ViewBinding(CreateCustomerActivity target) {
    // Binding from the decor view reaches every view inflated into the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCustomerActivity_ViewBinding(CreateCustomerActivity target, View source) {
    // BaseNewActivity_ViewBinding binds its part before this class's fields are set.
    super(target, source);

    this.target = target;

    // The string argument names the field in the error thrown when the view is missing or has
    // another type.
    target.customerAvatar = Utils.findRequiredViewAsType(source, R.id.customer_avatar, "field 'customerAvatar'", CustomCircleImageView.class);
    target.customerNameEt = Utils.findRequiredViewAsType(source, R.id.new_customer_name_ed, "field 'customerNameEt'", EditText.class);
    target.customerRemarkNameEt = Utils.findRequiredViewAsType(source, R.id.new_customer_remark_name_ed, "field 'customerRemarkNameEt'", EditText.class);
    target.customerPhoneEt = Utils.findRequiredViewAsType(source, R.id.new_customer_phone_ed, "field 'customerPhoneEt'", EditText.class);
    target.customerCompanyEt = Utils.findRequiredViewAsType(source, R.id.new_customer_company_ed, "field 'customerCompanyEt'", EditText.class);
    target.customerPositionEt = Utils.findRequiredViewAsType(source, R.id.new_customer_position_ed, "field 'customerPositionEt'", EditText.class);
    target.customerAddressEt = Utils.findRequiredViewAsType(source, R.id.new_customer_address_ed, "field 'customerAddressEt'", EditText.class);
    target.customerLocationTv = Utils.findRequiredViewAsType(source, R.id.new_customer_location_tv, "field 'customerLocationTv'", TextView.class);
    target.customerDescriptionEt = Utils.findRequiredViewAsType(source, R.id.new_customer_description_ed, "field 'customerDescriptionEt'", EditText.class);
    target.descriptionTextLimitTv = Utils.findRequiredViewAsType(source, R.id.description_text_limit, "field 'descriptionTextLimitTv'", TextView.class);
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.gv_image_upload, "field 'imageGridView'", CustomMyGridView.class);
    target.selectLabelHintTv = Utils.findRequiredViewAsType(source, R.id.select_label_hint, "field 'selectLabelHintTv'", TextView.class);
    target.labelRecyclerView = Utils.findRequiredViewAsType(source, R.id.label_recycler_view, "field 'labelRecyclerView'", AutoHeightRecyclerView.class);
    // choose_principle_layout is both a field and a click target, so it is found once, cast to
    // FrameLayout for the field, and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.choose_principle_layout, "field 'choosePrincipleLayout' and method 'onClick'");
    target.choosePrincipleLayout = Utils.castView(view, R.id.choose_principle_layout, "field 'choosePrincipleLayout'", FrameLayout.class);
    view2131297239 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables after the first one,
    // so rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, which must tell the views apart by id.
        target.onClick(p0);
      }
    });
    target.principleAvatarIv = Utils.findRequiredViewAsType(source, R.id.principle_avatar, "field 'principleAvatarIv'", CustomCircleImageView.class);
    target.principleIcon = Utils.findRequiredViewAsType(source, R.id.principle_icon, "field 'principleIcon'", ImageView.class);
    target.principleName = Utils.findRequiredViewAsType(source, R.id.principle_name, "field 'principleName'", TextView.class);
    target.visibleRecyclerView = Utils.findRequiredViewAsType(source, R.id.visible_recycler_view, "field 'visibleRecyclerView'", RecyclerView.class);
    target.followTimeTypeTv = Utils.findRequiredViewAsType(source, R.id.follow_time_type, "field 'followTimeTypeTv'", TextView.class);
    target.followTimeTv = Utils.findRequiredViewAsType(source, R.id.follow_time_text, "field 'followTimeTv'", TextView.class);
    // The remaining six click targets have no field in the activity; the local view variable is
    // reused for each of them.
    view = Utils.findRequiredView(source, R.id.customer_avatar_layout, "method 'onClick'");
    view2131297514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_customer_location_ll, "method 'onClick'");
    view2131299118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_customer_label_ll, "method 'onClick'");
    view2131299117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_customer_principle, "method 'onClick'");
    view2131299976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visible_add_layout, "method 'onClick'");
    view2131300595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_follow_time_layout, "method 'onClick'");
    view2131299983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateCustomerActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding on to views after unbinding.
    target.customerAvatar = null;
    target.customerNameEt = null;
    target.customerRemarkNameEt = null;
    target.customerPhoneEt = null;
    target.customerCompanyEt = null;
    target.customerPositionEt = null;
    target.customerAddressEt = null;
    target.customerLocationTv = null;
    target.customerDescriptionEt = null;
    target.descriptionTextLimitTv = null;
    target.imageGridView = null;
    target.selectLabelHintTv = null;
    target.labelRecyclerView = null;
    target.choosePrincipleLayout = null;
    target.principleAvatarIv = null;
    target.principleIcon = null;
    target.principleName = null;
    target.visibleRecyclerView = null;
    target.followTimeTypeTv = null;
    target.followTimeTv = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    view2131297239.setOnClickListener(null);
    view2131297239 = null;
    view2131297514.setOnClickListener(null);
    view2131297514 = null;
    view2131299118.setOnClickListener(null);
    view2131299118 = null;
    view2131299117.setOnClickListener(null);
    view2131299117 = null;
    view2131299976.setOnClickListener(null);
    view2131299976 = null;
    view2131300595.setOnClickListener(null);
    view2131300595 = null;
    view2131299983.setOnClickListener(null);
    view2131299983 = null;

    // Parent bindings are cleared last, after this class's own.
    super.unbind();
  }
}
