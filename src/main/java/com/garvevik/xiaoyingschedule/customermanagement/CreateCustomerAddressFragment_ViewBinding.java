/*
 * Binds the two search-bar views of CreateCustomerAddressFragment on top of the parent MapFragment
 * bindings. On unbind it clears them in the reverse order: its own fields first, then the
 * parent's.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.internal.Utils;
import com.garvevik.xiaoyingschedule.R;

/**
 * Connects CreateCustomerAddressFragment's @BindView fields to the inflated layout
 * (in the form ButterKnife's processor generates; the build does not run it), and unbind undoes it.
 */
public class CreateCustomerAddressFragment_ViewBinding extends MapFragment_ViewBinding {
  private CreateCustomerAddressFragment target;

  @UiThread
  public CreateCustomerAddressFragment_ViewBinding(CreateCustomerAddressFragment target, View source) {
    // The parent binding runs first, so the inherited fields are set before these two. A layout
    // missing either required id throws at this point.
    super(target, source);

    this.target = target;

    target.searchLayoutLL = Utils.findRequiredViewAsType(source, R.id.merge_search_layout_ll, "field 'searchLayoutLL'", LinearLayout.class);
    target.searchLayoutTv = Utils.findRequiredViewAsType(source, R.id.merge_search_layout_tv, "field 'searchLayoutTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateCustomerAddressFragment target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayoutLL = null;
    target.searchLayoutTv = null;

    super.unbind();
  }
}
