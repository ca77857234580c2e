/*
 * Binds PerSonQRCodeActivity's QR code image, business card layout, avatar, name and id labels,
 * and its save and share buttons to views in the inflated layout. Clicks on the save and share
 * buttons both go to the activity's onViewClicked. The two clickable views are also kept in fields
 * of this class so unbind can detach their listeners after clearing the activity's fields, with
 * the base binding released last.
 */
package com.garvevik.xiaoyingschedule.main.activity.work;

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

/**
 * Connects PerSonQRCodeActivity's @BindView fields and @OnClick methods to the inflated layout
 * (in the form ButterKnife's processor generates; the build does not run it), and unbind undoes it.
 */
public class PerSonQRCodeActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private PerSonQRCodeActivity target;

  /**
   * Each clickable view is held here so its listener can be removed even after the activity's own
   * fields are nulled.
   */
  private View viewSaveToAlbum;
  private View viewShareCard;

  @UiThread
  public PerSonQRCodeActivity_ViewBinding(PerSonQRCodeActivity target) {
    // The decor view is used as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerSonQRCodeActivity_ViewBinding(final PerSonQRCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.qr_code_image, "field 'qrCodeImage'", ImageView.class);
    target.businessCardLayout = Utils.findRequiredViewAsType(source, R.id.business_card_layout, "field 'businessCardLayout'", LinearLayout.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarImage'", CustomCircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.id, "field 'id'", TextView.class);
    // Found once and then cast, so the same view becomes both the field and the click source.
    view = Utils.findRequiredView(source, R.id.save_to_album, "field 'saveToAlbum' and method 'onViewClicked'");
    target.saveToAlbum = Utils.castView(view, R.id.save_to_album, "field 'saveToAlbum'", TextView.class);
    viewSaveToAlbum = view;
    // The debouncing listener drops repeat taps until the current click has been handled, so a
    // quick double tap will not run save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_card, "field 'shareCard' and method 'onViewClicked'");
    target.shareCard = Utils.castView(view, R.id.share_card, "field 'shareCard'", TextView.class);
    viewShareCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Save and share share one handler, which must branch on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PerSonQRCodeActivity target = this.target;
    // A second unbind throws instead of repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeImage = null;
    target.businessCardLayout = null;
    target.avatarImage = null;
    target.name = null;
    target.id = null;
    target.saveToAlbum = null;
    target.shareCard = null;

    // Removing the listeners breaks the link from the views to the activity, which each anonymous
    // listener captures.
    viewSaveToAlbum.setOnClickListener(null);
    viewSaveToAlbum = null;
    viewShareCard.setOnClickListener(null);
    viewShareCard = null;

    // The base class is released last, the reverse of the construction order.
    super.unbind();
  }
}
