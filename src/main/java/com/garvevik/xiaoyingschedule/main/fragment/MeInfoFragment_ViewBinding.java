/*
 * Binds MeInfoFragment's view fields from an inflated layout and routes clicks from seven of those
 * views to the fragment's onClick, after the base title binding has run. findRequiredViewAsType
 * throws if an id is missing or the view has a different type, and its message names the field.
 * unbind must run exactly once: it clears the target, nulls every bound field, removes the click
 * listeners and then unbinds the base. A second call throws.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;

/**
 * Connects MeInfoFragment's @BindView fields and its @OnClick entries to the inflated layout (in the
 * form ButterKnife's processor generates; the build does not run it), and unbind undoes it.
 */
public class MeInfoFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private MeInfoFragment target;

  /**
   * Holds the views that were given listeners, so unbind can remove each one.
   */
  private View[] clickViews;

  @UiThread
  public MeInfoFragment_ViewBinding(final MeInfoFragment target, View source) {
    // The base binding runs first, so the title views are bound before the fields of this layer.
    super(target, source);

    // Kept so that unbind can reach the fragment and can detect a repeated call.
    this.target = target;

    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout' and method 'onClick'", LinearLayout.class);
    target.qrCodeLayout = Utils.findRequiredViewAsType(source, R.id.qrcode_layout, "field 'qrCodeLayout' and method 'onClick'", LinearLayout.class);
    target.accountSettingLayout = Utils.findRequiredViewAsType(source, R.id.account_setting_layout, "field 'accountSettingLayout' and method 'onClick'", LinearLayout.class);
    target.commonLayout = Utils.findRequiredViewAsType(source, R.id.common_layout, "field 'commonLayout' and method 'onClick'", LinearLayout.class);
    target.customSoftwareLayout = Utils.findRequiredViewAsType(source, R.id.custom_software_layout, "field 'customSoftwareLayout' and method 'onClick'", LinearLayout.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'feedbackLayout' and method 'onClick'", LinearLayout.class);
    target.loginOutLayout = Utils.findRequiredViewAsType(source, R.id.login_out_layout, "field 'loginOutLayout' and method 'onClick'", TextView.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.user_avatar_image, "field 'avatarImageView'", CustomCircleImageView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'usernameTv'", TextView.class);
    target.signatureTv = Utils.findRequiredViewAsType(source, R.id.user_signature, "field 'signatureTv'", TextView.class);

    // All seven entries forward to the same onClick, which switches on the view id.
    clickViews = new View[]{target.userInfoLayout, target.qrCodeLayout, target.accountSettingLayout,
        target.commonLayout, target.customSoftwareLayout, target.feedbackLayout, target.loginOutLayout};
    for (View view : clickViews) {
      // DebouncingOnClickListener shares one enabled gate across all its instances and reopens it
      // on the next main-thread message, so two quick taps, even on different entries, reach
      // onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MeInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind throw on the check above.
    this.target = null;

    target.userInfoLayout = null;
    target.qrCodeLayout = null;
    target.accountSettingLayout = null;
    target.commonLayout = null;
    target.customSoftwareLayout = null;
    target.feedbackLayout = null;
    target.loginOutLayout = null;
    target.avatarImageView = null;
    target.usernameTv = null;
    target.signatureTv = null;

    for (View view : clickViews) {
      // Removing the listeners drops the reference to the fragment that the views held through the
      // anonymous classes.
      view.setOnClickListener(null);
    }
    clickViews = null;

    super.unbind();
  }
}
