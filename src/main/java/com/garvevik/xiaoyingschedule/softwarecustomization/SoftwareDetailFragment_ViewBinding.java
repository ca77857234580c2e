/*
 * Generated ButterKnife binding for SoftwareDetailFragment that looks up its five @BindView views
 * in the inflated layout and releases them on unbind. Field names and view classes here must match
 * the fragment's declarations, including the custom CustomMyListView.
 */
package com.garvevik.xiaoyingschedule.softwarecustomization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class SoftwareDetailFragment_ViewBinding implements Unbinder {
  private SoftwareDetailFragment target;

  @UiThread
  public SoftwareDetailFragment_ViewBinding(SoftwareDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is another class, so a layout that lacks
    // any of these five ids fails when the binding is created rather than later.
    target.softwareDetailPrice = Utils.findRequiredViewAsType(source, R.id.software_detail_price, "field 'softwareDetailPrice'", TextView.class);
    target.softwareDetailDemoLv = Utils.findRequiredViewAsType(source, R.id.software_detail_demo_lv, "field 'softwareDetailDemoLv'", CustomMyListView.class);
    target.returnButton = Utils.findRequiredViewAsType(source, R.id.return_button, "field 'returnButton'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftwareDetailFragment target = this.target;
    // unbind can run only once; the cleared target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the old views be collected once the fragment's view is
    // destroyed.
    target.softwareDetailPrice = null;
    target.softwareDetailDemoLv = null;
    target.returnButton = null;
    target.title = null;
    target.topLayout = null;
  }
}
