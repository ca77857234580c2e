/*
 * Binds a CustomerDetailFragment's view fields to the views found under a layout root, sends
 * clicks on some of those views to the fragment's single onClick method, and undoes all of it in
 * unbind. The constructor looks up each id, casts the view to the field's declared widget type and
 * stores it on the fragment. For each clickable view it also keeps the raw View in a field here
 * and attaches a DebouncingOnClickListener. unbind may run once after construction: it nulls the
 * fragment's fields, detaches the listeners it attached and drops its own references.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;

/**
 * Keeps the fragment and every view that got a listener, so that unbind can reach them after the
 * constructor has returned.
 */
public class CustomerDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and its check relies on that
   * null to spot a second call.
   */
  private CustomerDetailFragment target;

  /**
   * The fields from here through customerDetailLocationLlView are always assigned by the
   * constructor, which is why unbind dereferences them without null checks.
   */
  private View customerDetailIconIvView;

  private View customerDetailPhoneIvView;

  private View customerDetailMessageIvView;

  private View customerDetailVideoIvView;

  private View customerDetailFollowUpIvView;

  private View customerDetailPictureIvView;

  private View customerDetailPrincipleLlView;

  private View customerDetailVisibleScopeLlView;

  private View customerDetailLocationLlView;

  /**
   * This field and the next two are assigned only when findViewById finds the view, so each stays
   * null when the layout lacks its id.
   */
  private View returnButtonView;

  private View rightTopImageOnBarView;

  private View customerDetailCheckFollowUpLlView;

  /**
   * Must be called on the main thread. Views are looked up under source, not the fragment's own
   * view. Any missing required id or wrong widget type makes a ButterKnife lookup throw an
   * exception that names the field in the quoted description string, so the fragment is left
   * partly bound.
   */
  @UiThread
  public CustomerDetailFragment_ViewBinding(final CustomerDetailFragment target, View source) {
    this.target = target;

    View view;
    // The same local variable is reused for each clickable view: it is found untyped first, so it
    // can be cast into the fragment field and also stored as a plain View for removing the
    // listener later.
    view = Utils.findRequiredView(source, R.id.customer_detail_icon_iv, "field 'mCustomerDetailIconIv'");
    target.mCustomerDetailIconIv = Utils.castView(view, R.id.customer_detail_icon_iv, "field 'mCustomerDetailIconIv'", CustomRoundImageView.class);
    customerDetailIconIvView = view;
    // Every listener below forwards the clicked view to target.onClick, so the fragment must tell
    // the sources apart by the view it receives, for example by its id. DebouncingOnClickListener
    // ignores further clicks until the one it accepted has been handled, so a quick double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only fill a field use findRequiredViewAsType, which does the lookup and the cast
    // in one call, because no listener needs the raw view.
    target.mCustomerDetailNameTv = Utils.findRequiredViewAsType(source, R.id.customer_detail_name_tv, "field 'mCustomerDetailNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.customer_detail_phone_iv, "field 'mCustomerDetailPhoneIv'");
    target.mCustomerDetailPhoneIv = Utils.castView(view, R.id.customer_detail_phone_iv, "field 'mCustomerDetailPhoneIv'", ImageView.class);
    customerDetailPhoneIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCustomerDetailCallTv = Utils.findRequiredViewAsType(source, R.id.customer_detail_call_tv, "field 'mCustomerDetailCallTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.customer_detail_message_iv, "field 'mCustomerDetailMessageIv'");
    target.mCustomerDetailMessageIv = Utils.castView(view, R.id.customer_detail_message_iv, "field 'mCustomerDetailMessageIv'", ImageView.class);
    customerDetailMessageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCustomerDetailMessageTv = Utils.findRequiredViewAsType(source, R.id.customer_detail_message_tv, "field 'mCustomerDetailMessageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.customer_detail_video_iv, "field 'mCustomerDetailVideoIv'");
    target.mCustomerDetailVideoIv = Utils.castView(view, R.id.customer_detail_video_iv, "field 'mCustomerDetailVideoIv'", ImageView.class);
    customerDetailVideoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCustomerDetailVideoTv = Utils.findRequiredViewAsType(source, R.id.customer_detail_video_tv, "field 'mCustomerDetailVideoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.customer_detail_follow_up_iv, "field 'mCustomerDetailFollowUpIv'");
    target.mCustomerDetailFollowUpIv = Utils.castView(view, R.id.customer_detail_follow_up_iv, "field 'mCustomerDetailFollowUpIv'", ImageView.class);
    customerDetailFollowUpIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCustomerDetailFollowUpTv = Utils.findRequiredViewAsType(source, R.id.customer_detail_follow_up_tv, "field 'mCustomerDetailFollowUpTv'", TextView.class);
    target.mCustomerDetailFollowUpRecordTv = Utils.findRequiredViewAsType(source, R.id.customer_detail_follow_up_record_tv, "field 'mCustomerDetailFollowUpRecordTv'", TextView.class);
    // The cast targets the flexbox library's FlexboxLayout, so the layout element with this id
    // must be one, or the cast throws.
    target.mCustomerDetailLabelFbl = Utils.findRequiredViewAsType(source, R.id.customer_detail_label_fbl, "field 'mCustomerDetailLabelFbl'", FlexboxLayout.class);
    target.mCustomerDetailMemoNameTv = Utils.findRequiredViewAsType(source, R.id.customer_detail_memo_name_tv, "field 'mCustomerDetailMemoNameTv'", TextView.class);
    target.mCustomerDetailPhoneTv = Utils.findRequiredViewAsType(source, R.id.customer_detail_phone_tv, "field 'mCustomerDetailPhoneTv'", TextView.class);
    target.mCustomerDetailCompanyTv = Utils.findRequiredViewAsType(source, R.id.customer_detail_company_tv, "field 'mCustomerDetailCompanyTv'", TextView.class);
    target.mCustomerDetailPositionTv = Utils.findRequiredViewAsType(source, R.id.customer_detail_position_tv, "field 'mCustomerDetailPositionTv'", TextView.class);
    target.mCustomerDetailAddressTv = Utils.findRequiredViewAsType(source, R.id.customer_detail_address_tv, "field 'mCustomerDetailAddressTv'", TextView.class);
    target.mCustomerDetailLocationTv = Utils.findRequiredViewAsType(source, R.id.customer_detail_location_tv, "field 'mCustomerDetailLocationTv'", TextView.class);
    target.mCustomerDetailDescriptionTv = Utils.findRequiredViewAsType(source, R.id.customer_detail_description_tv, "field 'mCustomerDetailDescriptionTv'", TextView.class);
    // Only the picture row is bound as a field; the clickable view is the image looked up next.
    target.mCustomerDetailPictureLl = Utils.findRequiredViewAsType(source, R.id.customer_detail_picture_ll, "field 'mCustomerDetailPictureLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.customer_detail_picture_iv, "field 'mCustomerDetailPictureIv'");
    target.mCustomerDetailPictureIv = Utils.castView(view, R.id.customer_detail_picture_iv, "field 'mCustomerDetailPictureIv'", ImageView.class);
    customerDetailPictureIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A whole LinearLayout row gets the listener here, so a tap anywhere inside the row reaches
    // onClick with the row as the argument.
    view = Utils.findRequiredView(source, R.id.customer_detail_principle_ll, "field 'mCustomerDetailPrincipleLl'");
    target.mCustomerDetailPrincipleLl = Utils.castView(view, R.id.customer_detail_principle_ll, "field 'mCustomerDetailPrincipleLl'", LinearLayout.class);
    customerDetailPrincipleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCustomerDetailPrincipleTv = Utils.findRequiredViewAsType(source, R.id.customer_detail_principle_tv, "field 'mCustomerDetailPrincipleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.customer_detail_visible_scope_ll, "field 'mCustomerDetailVisibleScopeLl'");
    target.mCustomerDetailVisibleScopeLl = Utils.castView(view, R.id.customer_detail_visible_scope_ll, "field 'mCustomerDetailVisibleScopeLl'", LinearLayout.class);
    customerDetailVisibleScopeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCustomerDetailVisibleScopeModifyTv = Utils.findRequiredViewAsType(source, R.id.customer_detail_visible_scope_modify_tv, "field 'mCustomerDetailVisibleScopeModifyTv'", TextView.class);
    // These are required like the rest, so a layout without either id makes the constructor throw
    // before the optional views are looked up.
    target.networkFailedTv = Utils.findRequiredViewAsType(source, R.id.network_failed_tv, "field 'networkFailedTv'", TextView.class);
    target.customerDetailMainLl = Utils.findRequiredViewAsType(source, R.id.customer_detail_main_ll, "field 'customerDetailMainLl'", LinearLayout.class);
    target.mCustomerDetailLabelLl = Utils.findRequiredViewAsType(source, R.id.customer_detail_label_ll, "field 'mCustomerDetailLabelLl'", LinearLayout.class);
    target.mCustomerDetailMemoNameLl = Utils.findRequiredViewAsType(source, R.id.customer_detail_memo_name_ll, "field 'mCustomerDetailMemoNameLl'", LinearLayout.class);
    target.mCustomerDetailCompanyLl = Utils.findRequiredViewAsType(source, R.id.customer_detail_company_ll, "field 'mCustomerDetailCompanyLl'", LinearLayout.class);
    target.mCustomerDetailPositionLl = Utils.findRequiredViewAsType(source, R.id.customer_detail_position_ll, "field 'mCustomerDetailPositionLl'", LinearLayout.class);
    target.mCustomerDetailAddressLl = Utils.findRequiredViewAsType(source, R.id.customer_detail_address_ll, "field 'mCustomerDetailAddressLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.customer_detail_location_ll, "field 'mCustomerDetailLocationLl'");
    target.mCustomerDetailLocationLl = Utils.castView(view, R.id.customer_detail_location_ll, "field 'mCustomerDetailLocationLl'", LinearLayout.class);
    customerDetailLocationLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCustomerDetailDescriptionLl = Utils.findRequiredViewAsType(source, R.id.customer_detail_description_ll, "field 'mCustomerDetailDescriptionLl'", LinearLayout.class);
    // This is the last required lookup. Once it succeeds, every fragment field above and every
    // required listener field is non-null.
    target.mCustomerDetailSv = Utils.findRequiredViewAsType(source, R.id.customer_detail_sv, "field 'mCustomerDetailSv'", ScrollView.class);
    // Optional views: listeners are bound only if the layout contains them.
    view = source.findViewById(R.id.return_button);
    // Unlike findRequiredView, findViewById returns null for an absent id. In that case no
    // listener is attached and the field stays null, which unbind checks for.
    if (view != null) {
      returnButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.right_top_image_on_bar);
    if (view != null) {
      rightTopImageOnBarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // This optional row is separate from the required follow-up image, so a layout may have the
    // image without the row.
    view = source.findViewById(R.id.customer_detail_check_follow_up_ll);
    if (view != null) {
      customerDetailCheckFollowUpLlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailFragment target = this.target;
    // A second call, or a call after the constructor threw, fails here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment is read into a local and the field is cleared before any work is done, so the
    // instance counts as unbound from this point on.
    this.target = null;

    // Nulls each fragment field the constructor assigned. The three optional views have no
    // fragment field, so only their listeners below need undoing.
    target.mCustomerDetailIconIv = null;
    target.mCustomerDetailNameTv = null;
    target.mCustomerDetailPhoneIv = null;
    target.mCustomerDetailCallTv = null;
    target.mCustomerDetailMessageIv = null;
    target.mCustomerDetailMessageTv = null;
    target.mCustomerDetailVideoIv = null;
    target.mCustomerDetailVideoTv = null;
    target.mCustomerDetailFollowUpIv = null;
    target.mCustomerDetailFollowUpTv = null;
    target.mCustomerDetailFollowUpRecordTv = null;
    target.mCustomerDetailLabelFbl = null;
    target.mCustomerDetailMemoNameTv = null;
    target.mCustomerDetailPhoneTv = null;
    target.mCustomerDetailCompanyTv = null;
    target.mCustomerDetailPositionTv = null;
    target.mCustomerDetailAddressTv = null;
    target.mCustomerDetailLocationTv = null;
    target.mCustomerDetailDescriptionTv = null;
    target.mCustomerDetailPictureLl = null;
    target.mCustomerDetailPictureIv = null;
    target.mCustomerDetailPrincipleLl = null;
    target.mCustomerDetailPrincipleTv = null;
    target.mCustomerDetailVisibleScopeLl = null;
    target.mCustomerDetailVisibleScopeModifyTv = null;
    target.networkFailedTv = null;
    target.customerDetailMainLl = null;
    target.mCustomerDetailLabelLl = null;
    target.mCustomerDetailMemoNameLl = null;
    target.mCustomerDetailCompanyLl = null;
    target.mCustomerDetailPositionLl = null;
    target.mCustomerDetailAddressLl = null;
    target.mCustomerDetailLocationLl = null;
    target.mCustomerDetailDescriptionLl = null;
    target.mCustomerDetailSv = null;

    // Each anonymous listener captures the final target parameter. Detaching it removes the
    // reference each view holds back to the fragment, so a view that outlives the fragment does
    // not keep it reachable.
    customerDetailIconIvView.setOnClickListener(null);
    customerDetailIconIvView = null;
    customerDetailPhoneIvView.setOnClickListener(null);
    customerDetailPhoneIvView = null;
    customerDetailMessageIvView.setOnClickListener(null);
    customerDetailMessageIvView = null;
    customerDetailVideoIvView.setOnClickListener(null);
    customerDetailVideoIvView = null;
    customerDetailFollowUpIvView.setOnClickListener(null);
    customerDetailFollowUpIvView = null;
    customerDetailPictureIvView.setOnClickListener(null);
    customerDetailPictureIvView = null;
    customerDetailPrincipleLlView.setOnClickListener(null);
    customerDetailPrincipleLlView = null;
    customerDetailVisibleScopeLlView.setOnClickListener(null);
    customerDetailVisibleScopeLlView = null;
    customerDetailLocationLlView.setOnClickListener(null);
    customerDetailLocationLlView = null;
    // These three checks are needed because the constructor sets the fields only when the layout
    // has the ids; calling setOnClickListener on a null field would throw a NullPointerException.
    if (returnButtonView != null) {
      returnButtonView.setOnClickListener(null);
      returnButtonView = null;
    }
    if (rightTopImageOnBarView != null) {
      rightTopImageOnBarView.setOnClickListener(null);
      rightTopImageOnBarView = null;
    }
    if (customerDetailCheckFollowUpLlView != null) {
      customerDetailCheckFollowUpLlView.setOnClickListener(null);
      customerDetailCheckFollowUpLlView = null;
    }
  }
}
