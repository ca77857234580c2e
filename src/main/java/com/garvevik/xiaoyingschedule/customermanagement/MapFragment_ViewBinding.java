/*
 * Looks up the map view, the relocation frame and the center GIF in the fragment's view and
 * assigns them to MapFragment's fields. unbind clears those fields again. The constructor must run
 * before unbind, and unbind may run only once per binding.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.baidu.mapapi.map.MapView;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.GifView;

/**
 * Connects MapFragment's @BindView fields to the inflated layout
 * (in the form ButterKnife's processor generates; the build does not run it), and unbind undoes it.
 */
public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  @UiThread
  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_mapview, "field 'mMapView'", MapView.class);
    target.relocationFl = Utils.findRequiredViewAsType(source, R.id.map_relocation_fl, "field 'relocationFl'", FrameLayout.class);
    target.centerGif = Utils.findRequiredViewAsType(source, R.id.map_center_gif, "field 'centerGif'", GifView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    // A second unbind call fails here because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.relocationFl = null;
    target.centerGif = null;
  }
}
