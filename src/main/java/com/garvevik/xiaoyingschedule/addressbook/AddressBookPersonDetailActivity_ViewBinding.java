/*
 * Connects AddressBookPersonDetailActivity's view fields to views in its layout and routes clicks
 * on the chat, call and add-friend images to the activity's onViewClicked. The constructor lets
 * the base binding run first, then looks up each view by id. unbind later empties the same fields
 * and detaches the click listeners; it may run once, and the fields are null after it.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;

public class AddressBookPersonDetailActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private AddressBookPersonDetailActivity target;

  private View viewChat;

  private View viewCallPhone;

  private View viewAddFriend;

  @UiThread
  public AddressBookPersonDetailActivity_ViewBinding(AddressBookPersonDetailActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookPersonDetailActivity_ViewBinding(final AddressBookPersonDetailActivity target, View source) {
    // The base binding fills its own fields from the same root before the fields below are set.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has the wrong type;
    // the quoted text names the field in that error.
    target.personIcon = Utils.findRequiredViewAsType(source, R.id.person_icon, "field 'personIcon'", CustomCircleImageView.class);
    target.personName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'personName'", TextView.class);
    // The three clickable images are first looked up as plain views so the same view can both get
    // a listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.chat, "field 'chat' and method 'onViewClicked'");
    target.chat = Utils.castView(view, R.id.chat, "field 'chat'", ImageView.class);
    viewChat = view;
    // Debounced, so a second tap that arrives before the first is handled is dropped and
    // onViewClicked does not run twice. All three images call the same onViewClicked, which must
    // tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_phone, "field 'callPhone' and method 'onViewClicked'");
    target.callPhone = Utils.castView(view, R.id.call_phone, "field 'callPhone'", ImageView.class);
    viewCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_friend, "field 'addFriend' and method 'onViewClicked'");
    target.addFriend = Utils.castView(view, R.id.add_friend, "field 'addFriend'", ImageView.class);
    viewAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.departmentName = Utils.findRequiredViewAsType(source, R.id.department_name, "field 'departmentName'", TextView.class);
    target.postName = Utils.findRequiredViewAsType(source, R.id.post_name, "field 'postName'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.areaHome = Utils.findRequiredViewAsType(source, R.id.area_home, "field 'areaHome'", TextView.class);
    target.signContent = Utils.findRequiredViewAsType(source, R.id.sign_content, "field 'signContent'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    // Bound without a type, so areaHead is a plain View.
    target.areaHead = Utils.findRequiredView(source, R.id.area_head, "field 'areaHead'");
    target.postLinearLayout = Utils.findRequiredViewAsType(source, R.id.post_linear_layout, "field 'postLinearLayout'", LinearLayout.class);
    target.departmentLinearLayout = Utils.findRequiredViewAsType(source, R.id.departmentLinearLayout, "field 'departmentLinearLayout'", LinearLayout.class);
    target.phoneLinearLayout = Utils.findRequiredViewAsType(source, R.id.phone_linear_layout, "field 'phoneLinearLayout'", LinearLayout.class);
    target.birthdayLinearLayout = Utils.findRequiredViewAsType(source, R.id.birthday_linear_layout, "field 'birthdayLinearLayout'", LinearLayout.class);
    target.areaLinearLayout = Utils.findRequiredViewAsType(source, R.id.area_linear_layout, "field 'areaLinearLayout'", LinearLayout.class);
    target.signInLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_layout, "field 'signInLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddressBookPersonDetailActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks this binding as used.
    this.target = null;

    target.personIcon = null;
    target.personName = null;
    target.chat = null;
    target.callPhone = null;
    target.addFriend = null;
    target.departmentName = null;
    target.postName = null;
    target.birthday = null;
    target.areaHome = null;
    target.signContent = null;
    target.phoneNumber = null;
    target.areaHead = null;
    target.postLinearLayout = null;
    target.departmentLinearLayout = null;
    target.phoneLinearLayout = null;
    target.birthdayLinearLayout = null;
    target.areaLinearLayout = null;
    target.signInLayout = null;

    // Listeners are removed because each captured target and would otherwise keep the activity
    // reachable from its views.
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewAddFriend.setOnClickListener(null);
    viewAddFriend = null;

    // The base binding clears its own fields last, the reverse of the constructor's order.
    super.unbind();
  }
}
