/*
 * Binds the views of a LoginFragment layout onto the fragment's fields and sends clicks from six
 * of them to the fragment's single onViewClicked method. The constructor looks up each required
 * view in the source view. Clickable views are kept in private fields and given a debouncing click
 * listener. unbind undoes this in a fixed order: it clears the target's fields, then detaches the
 * six listeners through the stored views, then calls the base binding's unbind. target doubles as
 * the "still bound" flag, so a second unbind throws IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.login;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CurveView;

public class LoginFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that the bindings
   * were already cleared.
   */
  private LoginFragment target;

  /**
   * Holds the login button view so unbind can still reach it to remove the listener after the
   * fragment's own field has been nulled.
   */
  private View view2131298913;

  private View view2131298921;

  private View view2131298931;

  private View view2131298917;

  private View view2131298920;

  private View view2131298915;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    // The base binding runs first, so the title views it owns are bound before this class binds
    // the login views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is absent from source or the view
    // is not of the given class; the quoted description names the field in that error.
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'loginLayout'", LinearLayout.class);
    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.background_layout, "field 'backgroundLayout'", FrameLayout.class);
    target.centerImage = Utils.findRequiredViewAsType(source, R.id.center_image, "field 'centerImage'", ImageView.class);
    target.centerText = Utils.findRequiredViewAsType(source, R.id.center_text_hello, "field 'centerText'", TextView.class);
    target.topImagePlaceholder = Utils.findRequiredViewAsType(source, R.id.top_image_placeholder, "field 'topImagePlaceholder'", ImageView.class);
    target.topTextPlaceholder = Utils.findRequiredViewAsType(source, R.id.top_text_placeholder, "field 'topTextPlaceholder'", TextView.class);
    target.bottomImage = Utils.findRequiredViewAsType(source, R.id.bottom_image, "field 'bottomImage'", ImageView.class);
    target.curveView = Utils.findRequiredViewAsType(source, R.id.curve_view, "field 'curveView'", CurveView.class);
    target.loginChild = Utils.findRequiredViewAsType(source, R.id.login_child, "field 'loginChild'", LinearLayout.class);
    target.backgroundIv = Utils.findRequiredViewAsType(source, R.id.wx_login_background, "field 'backgroundIv'", ImageView.class);
    target.loginViewpager = Utils.findRequiredViewAsType(source, R.id.login_viewpager, "field 'loginViewpager'", ViewPager.class);
    // Clickable views are looked up and cast in two steps, so the same View can be assigned to the
    // fragment field and also kept here for listener removal; the description names both the field
    // and the handler for the error message.
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'loginBt' and method 'onViewClicked'");
    target.loginBt = Utils.castView(view, R.id.login_bt, "field 'loginBt'", Button.class);
    view2131298913 = view;
    // Every listener forwards to the same onViewClicked, so the fragment must tell the clicked
    // view apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_tv, "field 'loginRegisterTv' and method 'onViewClicked'");
    target.loginRegisterTv = Utils.castView(view, R.id.login_register_tv, "field 'loginRegisterTv'", TextView.class);
    view2131298921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx_layout, "field 'loginWxLayout' and method 'onViewClicked'");
    target.loginWxLayout = Utils.castView(view, R.id.login_wx_layout, "field 'loginWxLayout'", LinearLayout.class);
    view2131298931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_fast_layout, "field 'loginFastLayout' and method 'onViewClicked'");
    target.loginFastLayout = Utils.castView(view, R.id.login_fast_layout, "field 'loginFastLayout'", LinearLayout.class);
    view2131298917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginViewLayout = Utils.findRequiredViewAsType(source, R.id.login_view_layout, "field 'loginViewLayout'", LinearLayout.class);
    target.loginView = Utils.findRequiredViewAsType(source, R.id.login_view, "field 'loginView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_psd_tv, "field 'loginPsdTv' and method 'onViewClicked'");
    target.loginPsdTv = Utils.castView(view, R.id.login_psd_tv, "field 'loginPsdTv'", TextView.class);
    view2131298920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_code_tv, "field 'loginCodeTv' and method 'onViewClicked'");
    target.loginCodeTv = Utils.castView(view, R.id.login_code_tv, "field 'loginCodeTv'", TextView.class);
    view2131298915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.other_login_type_layout, "field 'otherLayout'", FrameLayout.class);
    // Looked up without a cast because the target field only needs a plain View.
    target.bottomWhiteView = Utils.findRequiredView(source, R.id.bottom_white_view, "field 'bottomWhiteView'");
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Guards against unbinding twice; the reference is read into a local first so this.target can
    // be cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginLayout = null;
    target.backgroundLayout = null;
    target.centerImage = null;
    target.centerText = null;
    target.topImagePlaceholder = null;
    target.topTextPlaceholder = null;
    target.bottomImage = null;
    target.curveView = null;
    target.loginChild = null;
    target.backgroundIv = null;
    target.loginViewpager = null;
    target.loginBt = null;
    target.loginRegisterTv = null;
    target.loginWxLayout = null;
    target.loginFastLayout = null;
    target.loginViewLayout = null;
    target.loginView = null;
    target.loginPsdTv = null;
    target.loginCodeTv = null;
    target.otherLayout = null;
    target.bottomWhiteView = null;

    // Listeners are removed through the stored views rather than through the target's fields,
    // because those fields were set to null just above.
    view2131298913.setOnClickListener(null);
    view2131298913 = null;
    view2131298921.setOnClickListener(null);
    view2131298921 = null;
    view2131298931.setOnClickListener(null);
    view2131298931 = null;
    view2131298917.setOnClickListener(null);
    view2131298917 = null;
    view2131298920.setOnClickListener(null);
    view2131298920 = null;
    view2131298915.setOnClickListener(null);
    view2131298915 = null;

    // The base binding is cleared last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}
