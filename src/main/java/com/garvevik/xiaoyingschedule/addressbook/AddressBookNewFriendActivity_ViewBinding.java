/*
 * Binds the activity's recycler view on top of the base activity binding. The one-argument
 * constructor uses the window's decor view as the lookup source.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class AddressBookNewFriendActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private AddressBookNewFriendActivity target;

  @UiThread
  public AddressBookNewFriendActivity_ViewBinding(AddressBookNewFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookNewFriendActivity_ViewBinding(AddressBookNewFriendActivity target, View source) {
    // The base binding binds its own fields first, then this class adds the list view.
    super(target, source);

    this.target = target;

    target.companyListRecyclerView = Utils.findRequiredViewAsType(source, R.id.companyListRecyclerView, "field 'companyListRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddressBookNewFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw. The base binding then clears its own
    // fields in super.unbind.
    this.target = null;

    target.companyListRecyclerView = null;

    super.unbind();
  }
}
