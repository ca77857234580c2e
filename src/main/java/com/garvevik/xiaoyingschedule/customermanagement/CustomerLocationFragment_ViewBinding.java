/*
 * Binds the fragment's date-and-time text view and its MapView by id from the fragment layout.
 * Each lookup throws if the id is missing or the view has another type, and unbind nulls both
 * fields.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.garvevik.xiaoyingschedule.R;

public class CustomerLocationFragment_ViewBinding implements Unbinder {
  private CustomerLocationFragment target;

  @UiThread
  public CustomerLocationFragment_ViewBinding(CustomerLocationFragment target, View source) {
    this.target = target;

    target.tvDateAndTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_date_and_time, "field 'tvDateAndTime'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.customer_visit_record_details_location_map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerLocationFragment target = this.target;
    // Unbinding twice throws, since the first call clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateAndTime = null;
    target.mMapView = null;
  }
}
