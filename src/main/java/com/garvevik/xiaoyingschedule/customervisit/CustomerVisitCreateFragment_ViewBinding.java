/*
 * Connects each annotated view field of CustomerVisitCreateFragment to its view in the inflated
 * layout, and nulls them all on unbind. The constructor looks each field up by id and checks its
 * type, failing at bind time if a required view is absent. unbind works only once, since it clears
 * its own target first.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.garvevik.xiaoyingschedule.R;

public class CustomerVisitCreateFragment_ViewBinding implements Unbinder {
  private CustomerVisitCreateFragment target;

  @UiThread
  public CustomerVisitCreateFragment_ViewBinding(CustomerVisitCreateFragment target,
      View source) {
    this.target = target;

    // Each lookup passes the field name for use in the error message when the id is missing or the
    // view has the wrong type.
    target.tvDateAndTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_date_and_time, "field 'tvDateAndTime'", TextView.class);
    target.ibReset = Utils.findRequiredViewAsType(source, R.id.ib_reset, "field 'ibReset'", ImageButton.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.ibArrow = Utils.findRequiredViewAsType(source, R.id.ib_arrow, "field 'ibArrow'", ImageButton.class);
    target.rlChooseCustomer = Utils.findRequiredViewAsType(source, R.id.rl_choose_customer, "field 'rlChooseCustomer'", LinearLayout.class);
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.customer_visit_create_map_view, "field 'mMapView'", MapView.class);
    // The foreground overlay is bound as a plain View, since the fragment only animates its alpha.
    target.mapViewForeground = Utils.findRequiredView(source, R.id.map_view_foreground, "field 'mapViewForeground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerVisitCreateFragment target = this.target;
    // Clearing target before the fields makes a second call fail fast instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateAndTime = null;
    target.ibReset = null;
    target.tvCustomerName = null;
    target.ibArrow = null;
    target.rlChooseCustomer = null;
    target.tvSignIn = null;
    target.mMapView = null;
    target.mapViewForeground = null;
  }
}
