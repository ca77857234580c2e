/*
 * Connects AddressBookFragment's annotated view fields to views in the inflated layout and sends
 * clicks on six of them to onViewClicked. The constructor first lets the base class bind its own
 * fields, then looks up each required view by id and casts it to the field's type. unbind reverses
 * this: it clears the fields, removes the click listeners and then lets the base class unbind.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class AddressBookFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AddressBookFragment target;

  /**
   * The six clickable views are kept in fields solely so that unbind can detach their listeners
   * later.
   */
  private View view2131297493;

  private View view2131300114;

  private View view2131300088;

  private View view2131300087;

  private View view2131299133;

  private View view2131297210;

  @UiThread
  public AddressBookFragment_ViewBinding(AddressBookFragment target, View source) {
    super(target, source);

    this.target = target;

    target.customSearchLayoutIv = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_iv, "field 'customSearchLayoutIv'", ImageView.class);
    target.customSearchLayoutTv = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_tv, "field 'customSearchLayoutTv'", TextView.class);
    // The description string names both the field and the click method, so a lookup failure
    // message says what depends on this view.
    View view = Utils.findRequiredView(source, R.id.custom_search_layout_ll, "field 'customSearchLayoutLl' and method 'onViewClicked'");
    target.customSearchLayoutLl = Utils.castView(view, R.id.custom_search_layout_ll, "field 'customSearchLayoutLl'", LinearLayout.class);
    view2131297493 = view;
    // The debouncing listener forwards the click to onViewClicked, which then switches on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.structure_linear_layout, "field 'structureLinearLayout' and method 'onViewClicked'");
    target.structureLinearLayout = Utils.castView(view, R.id.structure_linear_layout, "field 'structureLinearLayout'", LinearLayout.class);
    view2131300114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spread_structure_text_view, "field 'spreadStructureTextView' and method 'onViewClicked'");
    target.spreadStructureTextView = Utils.castView(view, R.id.spread_structure_text_view, "field 'spreadStructureTextView'", ImageView.class);
    view2131300088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get fields only; their clicks go through the fragment's item click listener
    // instead.
    target.myStructDepartmentList = Utils.findRequiredViewAsType(source, R.id.my_struct_department_list, "field 'myStructDepartmentList'", CustomMyListView.class);
    target.myStructPersonList = Utils.findRequiredViewAsType(source, R.id.my_struct_person_list, "field 'myStructPersonList'", CustomMyListView.class);
    view = Utils.findRequiredView(source, R.id.spread_structure_linear_layout, "field 'spreadStructureLinearLayout' and method 'onViewClicked'");
    target.spreadStructureLinearLayout = Utils.castView(view, R.id.spread_structure_linear_layout, "field 'spreadStructureLinearLayout'", LinearLayout.class);
    view2131300087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_friend_linear_layout, "field 'newFriendLinearLayout' and method 'onViewClicked'");
    target.newFriendLinearLayout = Utils.castView(view, R.id.new_friend_linear_layout, "field 'newFriendLinearLayout'", LinearLayout.class);
    view2131299133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_group_linear_layout, "field 'chatGroupLinearLayout' and method 'onViewClicked'");
    target.chatGroupLinearLayout = Utils.castView(view, R.id.chat_group_linear_layout, "field 'chatGroupLinearLayout'", LinearLayout.class);
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myFriendList = Utils.findRequiredViewAsType(source, R.id.my_friend_list, "field 'myFriendList'", CustomMyListView.class);
    target.applyNum = Utils.findRequiredViewAsType(source, R.id.apply_num, "field 'applyNum'", TextView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expand_view, "field 'expandableLayout'", ExpandableLayout.class);
  }

  @Override
  public void unbind() {
    AddressBookFragment target = this.target;
    // A repeated unbind fails immediately instead of clearing fields that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customSearchLayoutIv = null;
    target.customSearchLayoutTv = null;
    target.customSearchLayoutLl = null;
    target.structureLinearLayout = null;
    target.spreadStructureTextView = null;
    target.myStructDepartmentList = null;
    target.myStructPersonList = null;
    target.spreadStructureLinearLayout = null;
    target.newFriendLinearLayout = null;
    target.chatGroupLinearLayout = null;
    target.myFriendList = null;
    target.applyNum = null;
    target.expandableLayout = null;

    // Detaching the listeners stops the anonymous listeners from calling back into a fragment
    // whose view fields are now null.
    view2131297493.setOnClickListener(null);
    view2131297493 = null;
    view2131300114.setOnClickListener(null);
    view2131300114 = null;
    view2131300088.setOnClickListener(null);
    view2131300088 = null;
    view2131300087.setOnClickListener(null);
    view2131300087 = null;
    view2131299133.setOnClickListener(null);
    view2131299133 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;

    // The base class unbinds last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
