/*
 * Binds CompanyInfoActivity's view fields to the views in its layout, sends taps on three images
 * to its onViewClicked, and undoes all of this in unbind. The two-argument constructor runs the
 * base binding first. It then looks up each id under source and casts the result to the field's
 * type. The one-argument form searches the activity's whole decor view. The three clickable views
 * are also kept in fields so that unbind can detach their listeners. Binding must happen before
 * the activity reads any of these fields, and unbind may run only once.
 */
package com.garvevik.xiaoyingschedule.companyInfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CompanyInfoActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind. A null here means the bindings are already
   * cleared, which makes a second unbind throw.
   */
  private CompanyInfoActivity target;

  /**
   * Each of these three fields holds a view carrying a listener whose closure captures target.
   * unbind uses them to remove those listeners.
   */
  private View qrCodeClickView;

  private View unfoldImageClickView;

  private View closureImageClickView;

  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
    // The decor view is the root of everything the activity's window shows, so every id in the
    // activity's layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyInfoActivity_ViewBinding(final CompanyInfoActivity target, View source) {
    // The base binding runs first, so its fields are bound before the lookups below.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the layout lacks this id, so a missing view
    // fails at bind time instead of as a later NullPointerException. The description string is
    // used only in that error message.
    view = Utils.findRequiredView(source, R.id.QR_code, "field 'QRCode' and method 'onViewClicked'");
    target.QRCode = Utils.castView(view, R.id.QR_code, "field 'QRCode'", ImageView.class);
    qrCodeClickView = view;
    // The debouncing listener drops taps that arrive before the previous tap's re-enable has been
    // posted back to the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast. It throws if the id is absent or the view
    // is not of the given class.
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.companyId = Utils.findRequiredViewAsType(source, R.id.company_id, "field 'companyId'", TextView.class);
    target.shareholderName = Utils.findRequiredViewAsType(source, R.id.shareholder_name, "field 'shareholderName'", TextView.class);
    target.companyPhone = Utils.findRequiredViewAsType(source, R.id.company_phone, "field 'companyPhone'", TextView.class);
    target.companyEmail = Utils.findRequiredViewAsType(source, R.id.company_email, "field 'companyEmail'", TextView.class);
    target.companyFax = Utils.findRequiredViewAsType(source, R.id.company_fax, "field 'companyFax'", TextView.class);
    target.companyUrl = Utils.findRequiredViewAsType(source, R.id.company_url, "field 'companyUrl'", TextView.class);
    target.companyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyAddress'", TextView.class);
    // All three clickable images share one handler, and each passes the tapped view so the handler
    // receives which image was hit.
    view = Utils.findRequiredView(source, R.id.unfold_image_view, "field 'unfoldImageView' and method 'onViewClicked'");
    target.unfoldImageView = Utils.castView(view, R.id.unfold_image_view, "field 'unfoldImageView'", ImageView.class);
    unfoldImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.companyLogo = Utils.findRequiredViewAsType(source, R.id.company_logo, "field 'companyLogo'", CustomCircleImageView.class);
    target.certificateLabel = Utils.findRequiredViewAsType(source, R.id.certificate_label, "field 'certificateLabel'", TextView.class);
    target.certificateGridView = Utils.findRequiredViewAsType(source, R.id.work_create_company_certificate_gridview, "field 'certificateGridView'", CustomMyGridView.class);
    target.companyIntroduce = Utils.findRequiredViewAsType(source, R.id.company_introduce, "field 'companyIntroduce'", TextView.class);
    target.managementTeamIntroduce = Utils.findRequiredViewAsType(source, R.id.management_team_introduce, "field 'managementTeamIntroduce'", TextView.class);
    target.companyBusinessDetailIntroduce = Utils.findRequiredViewAsType(source, R.id.company_business_detail_introduce, "field 'companyBusinessDetailIntroduce'", TextView.class);
    target.addIntroduceListView = Utils.findRequiredViewAsType(source, R.id.add_introduce_list_view, "field 'addIntroduceListView'", CustomMyListView.class);
    view = Utils.findRequiredView(source, R.id.closure_image_view, "field 'closureImageView' and method 'onViewClicked'");
    target.closureImageView = Utils.castView(view, R.id.closure_image_view, "field 'closureImageView'", ImageView.class);
    closureImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expand_view, "field 'expandView'", ExpandableLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.legalPerson = Utils.findRequiredViewAsType(source, R.id.legal_person, "field 'legalPerson'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyInfoActivity target = this.target;
    // A second call throws here, because the first call sets target to null before clearing
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its references to the views after unbinding.
    target.QRCode = null;
    target.companyName = null;
    target.companyId = null;
    target.shareholderName = null;
    target.companyPhone = null;
    target.companyEmail = null;
    target.companyFax = null;
    target.companyUrl = null;
    target.companyAddress = null;
    target.unfoldImageView = null;
    target.companyLogo = null;
    target.certificateLabel = null;
    target.certificateGridView = null;
    target.companyIntroduce = null;
    target.managementTeamIntroduce = null;
    target.companyBusinessDetailIntroduce = null;
    target.addIntroduceListView = null;
    target.closureImageView = null;
    target.expandView = null;
    target.scrollview = null;
    target.legalPerson = null;

    // Removing each listener breaks the chain from the view back to the activity through the
    // captured target.
    qrCodeClickView.setOnClickListener(null);
    qrCodeClickView = null;
    unfoldImageClickView.setOnClickListener(null);
    unfoldImageClickView = null;
    closureImageClickView.setOnClickListener(null);
    closureImageClickView = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
