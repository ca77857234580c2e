/*
 * Binds the QR image, avatar, name, id, card layout and the two action buttons from the source
 * view by id. Any missing or wrongly typed view fails with the quoted field name. Both buttons
 * pass the clicked view to the same onViewClicked(View), which tells save-to-album from share by
 * that view. unbind clears the fields and listeners, then lets the superclass release the base
 * activity's bindings.
 */
package com.garvevik.xiaoyingschedule.companyInfo;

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
 * Connects CompanyQRCodeActivity's @BindView fields and @OnClick methods to the inflated layout
 * (in the form ButterKnife's processor generates; the build does not run it), and unbind undoes it.
 */
public class CompanyQRCodeActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private CompanyQRCodeActivity target;

  private View viewSaveToAlbum;
  private View viewShareCard;

  @UiThread
  public CompanyQRCodeActivity_ViewBinding(CompanyQRCodeActivity target) {
    // The root is the window's decor view, so this must run after the activity's content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyQRCodeActivity_ViewBinding(final CompanyQRCodeActivity target, View source) {
    // The superclass binds the base activity's views first.
    super(target, source);

    this.target = target;

    View view;
    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.qr_code_image, "field 'qrCodeImage'", ImageView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarImage'", CustomCircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.id, "field 'id'", TextView.class);
    target.businessCardLayout = Utils.findRequiredViewAsType(source, R.id.business_card_layout, "field 'businessCardLayout'", LinearLayout.class);
    // findRequiredView throws if the id is absent, and castView then checks the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.save_to_album, "field 'saveToAlbum' and method 'onViewClicked'");
    target.saveToAlbum = Utils.castView(view, R.id.save_to_album, "field 'saveToAlbum'", TextView.class);
    viewSaveToAlbum = view;
    // Debounced, so a quick double tap on save runs the handler once.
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
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyQRCodeActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeImage = null;
    target.avatarImage = null;
    target.name = null;
    target.id = null;
    target.businessCardLayout = null;
    target.saveToAlbum = null;
    target.shareCard = null;

    // Detaching the listeners stops the views from keeping the activity reachable.
    viewSaveToAlbum.setOnClickListener(null);
    viewSaveToAlbum = null;
    viewShareCard.setOnClickListener(null);
    viewShareCard = null;

    // The base bindings are released last.
    super.unbind();
  }
}
