/*
 * Connects EmployeeAddressInsertFragment's fields to the views in its layout and routes clicks on
 * the two sex buttons and the confirm button to its onViewClicked. The constructor looks each view
 * up by id in the given root and casts it to the declared type. It also keeps the three clickable
 * views so unbind can detach their listeners. unbind nulls every field on the fragment, then
 * clears those listeners and references. Calling it twice throws.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class EmployeeAddressInsertFragment_ViewBinding implements Unbinder {
  private EmployeeAddressInsertFragment target;

  /**
   * This field and the next two hold the man, women and confirm views, in that order. They are
   * kept only so unbind can remove their click listeners.
   */
  private View view2131298388;

  private View view2131298391;

  private View view2131298386;

  /**
   * Runs on the UI thread. The fragment parameter is final because the anonymous listeners capture
   * it.
   */
  @UiThread
  public EmployeeAddressInsertFragment_ViewBinding(final EmployeeAddressInsertFragment target,
      View source) {
    this.target = target;

    View view;
    target.insertAddressName = Utils.findRequiredViewAsType(source, R.id.insert_address_name, "field 'insertAddressName'", EditText.class);
    // The untyped view is fetched first and then cast, because that same view object is needed to
    // attach the listener and is kept in a field.
    view = Utils.findRequiredView(source, R.id.insert_address_man, "field 'insertAddressMan' and method 'onViewClicked'");
    target.insertAddressMan = Utils.castView(view, R.id.insert_address_man, "field 'insertAddressMan'", Button.class);
    view2131298388 = view;
    // DebouncingOnClickListener forwards a click to doClick and drops clicks that follow too
    // closely on an earlier one. All three buttons share onViewClicked, which tells them apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.insert_address_women, "field 'insertAddressWomen' and method 'onViewClicked'");
    target.insertAddressWomen = Utils.castView(view, R.id.insert_address_women, "field 'insertAddressWomen'", Button.class);
    view2131298391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.insertAddressNumber = Utils.findRequiredViewAsType(source, R.id.insert_address_number, "field 'insertAddressNumber'", EditText.class);
    target.insertAddressAddress = Utils.findRequiredViewAsType(source, R.id.insert_address_address, "field 'insertAddressAddress'", EditText.class);
    target.insertAddressAddressIv = Utils.findRequiredViewAsType(source, R.id.insert_address_address_iv, "field 'insertAddressAddressIv'", LinearLayout.class);
    target.insertAddressHouseNumber = Utils.findRequiredViewAsType(source, R.id.insert_address_house_number, "field 'insertAddressHouseNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.insert_address_confirm, "field 'insertAddressConfirm' and method 'onViewClicked'");
    target.insertAddressConfirm = Utils.castView(view, R.id.insert_address_confirm, "field 'insertAddressConfirm'", Button.class);
    view2131298386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeAddressInsertFragment target = this.target;
    // target is cleared next, so a repeated unbind fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insertAddressName = null;
    target.insertAddressMan = null;
    target.insertAddressWomen = null;
    target.insertAddressNumber = null;
    target.insertAddressAddress = null;
    target.insertAddressAddressIv = null;
    target.insertAddressHouseNumber = null;
    target.insertAddressConfirm = null;

    // Listeners are removed through the stored view references, because the fragment's fields have
    // already been nulled above.
    view2131298388.setOnClickListener(null);
    view2131298388 = null;
    view2131298391.setOnClickListener(null);
    view2131298391 = null;
    view2131298386.setOnClickListener(null);
    view2131298386 = null;
  }
}
