/*
 * Binds the fragment's date-and-time label and its MapView from the fragment's root view, and
 * clears both again on unbind. A second unbind throws because the target has already been cleared.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.garvevik.xiaoyingschedule.R;

public class CustomerVisitLocationFragment_ViewBinding implements Unbinder {
  private CustomerVisitLocationFragment target;

  @UiThread
  public CustomerVisitLocationFragment_ViewBinding(CustomerVisitLocationFragment target,
      View source) {
    this.target = target;

    // Either view being missing or of the wrong type makes binding fail right away, with an
    // exception that names the field.
    target.tvDateAndTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_date_and_time, "field 'tvDateAndTime'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.customer_visit_record_details_location_map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerVisitLocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind fail the null check above.
    this.target = null;

    target.tvDateAndTime = null;
    target.mMapView = null;
  }
}
