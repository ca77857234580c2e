/*
 * Binds the views of NewCustomerFragment's layout to its fields and routes their clicks to the
 * fragment's single onClick method. The constructor fills the fields and attaches the click
 * listeners, and unbind later detaches them. Views looked up with the required helpers must exist,
 * or binding throws. Six clickable containers are looked up with plain findViewById instead, so
 * the binding still works when a layout lacks any of them. The view fields keep every clickable
 * view that was found, so unbind can detach exactly those listeners.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class NewCustomerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private NewCustomerFragment target;

  /**
   * The first two view fields always hold a view once the constructor returns, because their
   * lookups are required; the other six stay null when the layout lacks that id.
   */
  private View view7f090452;

  private View view7f090453;

  private View view7f090174;

  private View view7f090722;

  private View view7f090458;

  private View view7f090456;

  private View view7f09045c;

  private View view7f09046d;

  /**
   * Must run on the UI thread; source is the root view that all ids are searched under.
   */
  @UiThread
  public NewCustomerFragment_ViewBinding(final NewCustomerFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so that the found view can be both cast into a field and
    // kept for listener removal.
    View view;
    // Throws IllegalStateException if the id is absent or the view has another type; the quoted
    // field name goes into that message.
    target.mNewCustomerNameEd = Utils.findRequiredViewAsType(source, R.id.new_customer_name_ed, "field 'mNewCustomerNameEd'", EditText.class);
    target.mNewCustomerRemarkNameEd = Utils.findRequiredViewAsType(source, R.id.new_customer_remark_name_ed, "field 'mNewCustomerRemarkNameEd'", EditText.class);
    target.mNewCustomerPhoneEd = Utils.findRequiredViewAsType(source, R.id.new_customer_phone_ed, "field 'mNewCustomerPhoneEd'", EditText.class);
    target.mNewCustomerCompanyEd = Utils.findRequiredViewAsType(source, R.id.new_customer_company_ed, "field 'mNewCustomerCompanyEd'", EditText.class);
    target.mNewCustomerPositionEd = Utils.findRequiredViewAsType(source, R.id.new_customer_position_ed, "field 'mNewCustomerPositionEd'", EditText.class);
    target.mNewCustomerAddressEd = Utils.findRequiredViewAsType(source, R.id.new_customer_address_ed, "field 'mNewCustomerAddressEd'", EditText.class);
    target.mNewCustomerLocationTv = Utils.findRequiredViewAsType(source, R.id.new_customer_location_tv, "field 'mNewCustomerLocationTv'", TextView.class);
    target.mNewCustomerDescriptionEd = Utils.findRequiredViewAsType(source, R.id.new_customer_description_ed, "field 'mNewCustomerDescriptionEd'", EditText.class);
    // Found and cast in two steps because the untyped view is also stored in view7f090452 for
    // unbind.
    view = Utils.findRequiredView(source, R.id.new_customer_add_picture_iv, "field 'mNewCustomerAddPictureIv'");
    target.mNewCustomerAddPictureIv = Utils.castView(view, R.id.new_customer_add_picture_iv, "field 'mNewCustomerAddPictureIv'", ImageView.class);
    view7f090452 = view;
    // The debouncing listener suppresses rapid repeat clicks and passes the clicked view, so
    // target.onClick can tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_customer_picture_iv, "field 'mNewCustomerPictureIv'");
    target.mNewCustomerPictureIv = Utils.castView(view, R.id.new_customer_picture_iv, "field 'mNewCustomerPictureIv'", ImageView.class);
    view7f090453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These fields are bound without click handling, so only the fields are cleared in unbind.
    target.mNewCustomerPrincipleTv = Utils.findRequiredViewAsType(source, R.id.new_customer_principle_tv, "field 'mNewCustomerPrincipleTv'", TextView.class);
    target.mNewCustomerSv = Utils.findRequiredViewAsType(source, R.id.new_customer_sv, "field 'mNewCustomerSv'", ScrollView.class);
    target.mNewCustomerPictureLl = Utils.findRequiredViewAsType(source, R.id.new_customer_picture_ll, "field 'mNewCustomerPictureLl'", LinearLayout.class);
    // Optional lookup: a null result skips the listener and leaves view7f090174 null, which unbind
    // checks for.
    view = source.findViewById(R.id.return_button);
    if (view != null) {
      view7f090174 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The same optional pattern repeats for the top-bar text and the location, label, principle
    // and visible-scope containers. Each one that is present sends its click to the same
    // target.onClick.
    view = source.findViewById(R.id.right_top_text_on_bar);
    if (view != null) {
      view7f090722 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.new_customer_location_ll);
    if (view != null) {
      view7f090458 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.new_customer_label_ll);
    if (view != null) {
      view7f090456 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.new_customer_principle_ll);
    if (view != null) {
      view7f09045c = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.new_customer_visible_scope_ll);
    if (view != null) {
      view7f09046d = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * Must be called at most once per binding; subclasses overriding it must call super.
   */
  @CallSuper
  @Override
  public void unbind() {
    NewCustomerFragment target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.mNewCustomerNameEd = null;
    target.mNewCustomerRemarkNameEd = null;
    target.mNewCustomerPhoneEd = null;
    target.mNewCustomerCompanyEd = null;
    target.mNewCustomerPositionEd = null;
    target.mNewCustomerAddressEd = null;
    target.mNewCustomerLocationTv = null;
    target.mNewCustomerDescriptionEd = null;
    target.mNewCustomerAddPictureIv = null;
    target.mNewCustomerPictureIv = null;
    target.mNewCustomerPrincipleTv = null;
    target.mNewCustomerSv = null;
    target.mNewCustomerPictureLl = null;

    // The two required views are used without a null check, since the constructor either set them
    // or threw.
    view7f090452.setOnClickListener(null);
    view7f090452 = null;
    view7f090453.setOnClickListener(null);
    view7f090453 = null;
    // The optional views are only detached if the constructor found them.
    if (view7f090174 != null) {
      view7f090174.setOnClickListener(null);
      view7f090174 = null;
    }
    if (view7f090722 != null) {
      view7f090722.setOnClickListener(null);
      view7f090722 = null;
    }
    if (view7f090458 != null) {
      view7f090458.setOnClickListener(null);
      view7f090458 = null;
    }
    if (view7f090456 != null) {
      view7f090456.setOnClickListener(null);
      view7f090456 = null;
    }
    if (view7f09045c != null) {
      view7f09045c.setOnClickListener(null);
      view7f09045c = null;
    }
    if (view7f09046d != null) {
      view7f09046d.setOnClickListener(null);
      view7f09046d = null;
    }
  }
}
