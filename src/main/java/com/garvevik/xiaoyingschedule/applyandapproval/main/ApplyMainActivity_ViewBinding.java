/*
 * Binds the views of ApplyMainActivity's layout to that activity's fields, on top of what the base
 * activity binding already binds. The constructor finds each view by id, checks it has the
 * expected type, and stores it in the matching field. unbind nulls those same fields and then lets
 * the base binding clear its own. A binding can be cleared only once, and unbind must run after
 * construction.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.main.widget.CustomViewPager;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ApplyMainActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  /**
   * Keeps the activity so unbind can clear the fields it filled; it is set to null once the
   * bindings are cleared.
   */
  private ApplyMainActivity target;

  @UiThread
  public ApplyMainActivity_ViewBinding(ApplyMainActivity target) {
    // Uses the window's decor view as the root, so every id lookup searches the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyMainActivity_ViewBinding(ApplyMainActivity target, View source) {
    // The base binding runs first, with the same target and root.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.applySelectImage = Utils.findRequiredViewAsType(source, R.id.apply_select_image, "field 'applySelectImage'", ImageView.class);
    target.mainlayout = Utils.findRequiredViewAsType(source, R.id.mainlayout, "field 'mainlayout'", RelativeLayout.class);
    target.testBg = Utils.findRequiredViewAsType(source, R.id.apply_test_bg, "field 'testBg'", RelativeLayout.class);
    target.backRl = Utils.findRequiredViewAsType(source, R.id.apply_back_rl, "field 'backRl'", RelativeLayout.class);
    target.menuRl = Utils.findRequiredViewAsType(source, R.id.apply_menu_rl, "field 'menuRl'", RelativeLayout.class);
    target.totalRl = Utils.findRequiredViewAsType(source, R.id.apply_title_content, "field 'totalRl'", RelativeLayout.class);
    target.applyStatusBarRl = Utils.findRequiredViewAsType(source, R.id.apply_status_bar_bg_rl, "field 'applyStatusBarRl'", RelativeLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.apply_main_magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.apply_main_viewpager, "field 'viewPager'", CustomViewPager.class);
    target.searchTextLayout = Utils.findRequiredViewAsType(source, R.id.apply_search_text_layout, "field 'searchTextLayout'", LinearLayout.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.apply_middle_title, "field 'titleTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyMainActivity target = this.target;
    // A second unbind finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call is detected by the check
    // above.
    this.target = null;

    target.applySelectImage = null;
    target.mainlayout = null;
    target.testBg = null;
    target.backRl = null;
    target.menuRl = null;
    target.totalRl = null;
    target.applyStatusBarRl = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.searchTextLayout = null;
    target.titleTxt = null;

    // The base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
