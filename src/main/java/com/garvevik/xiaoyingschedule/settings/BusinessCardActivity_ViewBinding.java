/*
 * Binds the activity's card views and its two action buttons, then routes clicks on both buttons
 * to the activity's single onClick. The superclass binding runs first, so the inherited fields are
 * set before this class fills its own. Unbind clears the fields, detaches both click listeners and
 * then lets the superclass unbind.
 */
package com.garvevik.xiaoyingschedule.settings;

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

public class BusinessCardActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private BusinessCardActivity target;

  /**
   * The click targets are kept so that unbind can detach their listeners.
   */
  private View saveToAlbumView;

  private View shareCardView;

  @UiThread
  public BusinessCardActivity_ViewBinding(BusinessCardActivity target) {
    // Searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCardActivity_ViewBinding(BusinessCardActivity target, View source) {
    // The superclass binds first, and its unbind runs last in unbind below.
    super(target, source);

    this.target = target;

    View view;
    target.businessCardLayout = Utils.findRequiredViewAsType(source, R.id.business_card_layout, "field 'businessCardLayout'", LinearLayout.class);
    target.userNickNameTv = Utils.findRequiredViewAsType(source, R.id.username, "field 'userNickNameTv'", TextView.class);
    target.jallarixCodeTv = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'jallarixCodeTv'", TextView.class);
    target.userRegionTv = Utils.findRequiredViewAsType(source, R.id.user_area, "field 'userRegionTv'", TextView.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarImageView'", CustomCircleImageView.class);
    target.qrCodeImg = Utils.findRequiredViewAsType(source, R.id.qr_code_image, "field 'qrCodeImg'", ImageView.class);
    // A single lookup serves both the field and the click method, so the description names both.
    view = Utils.findRequiredView(source, R.id.save_to_album, "field 'saveAlbumTv' and method 'onClick'");
    target.saveAlbumTv = Utils.castView(view, R.id.save_to_album, "field 'saveAlbumTv'", TextView.class);
    saveToAlbumView = view;
    // The Butter Knife debouncing listener drops a click that arrives while another click is still
    // being handled. Both buttons forward to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_card, "field 'shareCardTv' and method 'onClick'");
    target.shareCardTv = Utils.castView(view, R.id.share_card, "field 'shareCardTv'", TextView.class);
    shareCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessCardActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessCardLayout = null;
    target.userNickNameTv = null;
    target.jallarixCodeTv = null;
    target.userRegionTv = null;
    target.avatarImageView = null;
    target.qrCodeImg = null;
    target.saveAlbumTv = null;
    target.shareCardTv = null;

    // Detaching the listeners stops them from calling target.onClick once the fields are null.
    saveToAlbumView.setOnClickListener(null);
    saveToAlbumView = null;
    shareCardView.setOnClickListener(null);
    shareCardView = null;

    super.unbind();
  }
}
