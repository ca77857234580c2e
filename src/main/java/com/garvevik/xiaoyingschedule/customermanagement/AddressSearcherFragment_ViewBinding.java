/*
 * Binding class in the Butter Knife style for AddressSearcherFragment. The constructor finds the
 * edit text, list and no-data image in source by id and writes them into the fragment's fields.
 * unbind sets those fields back to null.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class AddressSearcherFragment_ViewBinding implements Unbinder {
  private AddressSearcherFragment target;

  @UiThread
  public AddressSearcherFragment_ViewBinding(AddressSearcherFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, naming the field in its message.
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.room_filter_address_searcher_address_et, "field 'addressEt'", EditText.class);
    target.addressLv = Utils.findRequiredViewAsType(source, R.id.room_filter_address_searcher_address_lv, "field 'addressLv'", ListView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'noDataIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSearcherFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressEt = null;
    target.addressLv = null;
    target.noDataIv = null;
  }
}
