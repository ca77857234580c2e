/*
 * Generated ButterKnife binding that fills SoftwareCustomizationFragment's three @BindView fields
 * from the inflated layout and clears them again. The constructor must run after the view exists,
 * and unbind may be called only once.
 */
package com.garvevik.xiaoyingschedule.softwarecustomization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class SoftwareCustomizationFragment_ViewBinding implements Unbinder {
  private SoftwareCustomizationFragment target;

  @UiThread
  public SoftwareCustomizationFragment_ViewBinding(SoftwareCustomizationFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name appears in that error.
    target.returnBtn = Utils.findRequiredViewAsType(source, R.id.software_customization_return_button, "field 'returnBtn'", ImageView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.software_customization_top_layout, "field 'topLayout'", FrameLayout.class);
    target.softwareCustomizationListView = Utils.findRequiredViewAsType(source, R.id.software_customization_list_view, "field 'softwareCustomizationListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftwareCustomizationFragment target = this.target;
    // A second unbind fails fast because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a destroyed layout.
    target.returnBtn = null;
    target.topLayout = null;
    target.softwareCustomizationListView = null;
  }
}
