/*
 * Butter Knife view binding for the adapter's row ViewHolder. The constructor finds the icon,
 * type, name, contact and delete views by id in one row view and stores them in the holder. unbind
 * nulls them again.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class MyFinancialServiceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyFinancialServiceListAdapter.ViewHolder target;

  @UiThread
  public MyFinancialServiceListAdapter$ViewHolder_ViewBinding(MyFinancialServiceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.typeImg = Utils.findRequiredViewAsType(source, R.id.item_my_financial_service_img, "field 'typeImg'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.item_my_financial_service_type, "field 'typeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_my_financial_service_name, "field 'nameTv'", TextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.item_my_financial_service_contact, "field 'contactTv'", TextView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.item_my_financial_service_delete, "field 'deleteTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFinancialServiceListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeImg = null;
    target.typeTv = null;
    target.nameTv = null;
    target.contactTv = null;
    target.deleteTv = null;
  }
}
