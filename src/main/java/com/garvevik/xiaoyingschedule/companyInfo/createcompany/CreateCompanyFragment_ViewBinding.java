/*
 * Wires the create-company layout to CreateCompanyFragment. The constructor finds each required
 * view by id in source, casts it to the field's type and stores it on the fragment. For each
 * clickable text or row, it also sets a debounced listener that forwards the click to the
 * fragment's single onViewClicked. Those clickable views are kept in private fields so unbind can
 * later detach their listeners. Unbind may run only once: it clears the fragment's fields, then
 * the listeners, then the parent binding.
 */
package com.garvevik.xiaoyingschedule.companyInfo.createcompany;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class CreateCompanyFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, and that is how a second unbind
   * is detected.
   */
  private CreateCompanyFragment target;

  /**
   * Each private View field here holds one view that got a click listener, kept only so unbind can
   * remove that listener; views bound without a listener, such as the hint texts, the certificate
   * grid and the introduce list, get no field.
   */
  private View view2131300662;

  private View view2131300664;

  private View view2131300681;

  private View view2131300667;

  private View view2131300683;

  private View view2131300684;

  private View view2131300654;

  private View view2131300659;

  private View view2131300663;

  private View view2131300657;

  private View view2131300653;

  /**
   * This field and the ones after it hold the clickable LinearLayout rows; they are bound after
   * all the text views, in the same order as declared here.
   */
  private View view2131299089;

  private View view2131299996;

  private View view2131297306;

  private View view2131297307;

  private View view2131300686;

  private View view2131300656;

  private View view2131300660;

  private View view2131300708;

  private View view2131300641;

  @UiThread
  public CreateCompanyFragment_ViewBinding(final CreateCompanyFragment target, View source) {
    // The parent binding is built first, so its bindings exist before any of the fragment's own
    // fields are set.
    super(target, source);

    this.target = target;

    // Reused for every clickable view, so the same found view can be cast into the fragment's
    // field and also stored in a private field for unbind.
    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field and method if the
    // id is absent from source, so a layout that drops this id fails at bind time instead of with
    // a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.work_create_company_logo, "field 'workCreateCompanyLogo' and method 'onViewClicked'");
    // castView throws if the view found is not a CustomCircleImageView; the id and the quoted
    // description are used only to build that error message.
    target.workCreateCompanyLogo = Utils.castView(view, R.id.work_create_company_logo, "field 'workCreateCompanyLogo'", CustomCircleImageView.class);
    view2131300662 = view;
    // DebouncingOnClickListener drops clicks that arrive before the reset posted by the previous
    // debounced click has run, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view itself is passed on, so one handler on the fragment serves every view
        // bound here and receives which one was clicked.
        target.onViewClicked(p0);
      }
    });
    // Hint labels are bound with findRequiredViewAsType, which finds and casts in one step; they
    // get no listener, so nothing is stored for unbind.
    target.workCreateCompanyNameHint = Utils.findRequiredViewAsType(source, R.id.work_create_company_name_hint, "field 'workCreateCompanyNameHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.work_create_company_name, "field 'workCreateCompanyName' and method 'onViewClicked'");
    target.workCreateCompanyName = Utils.castView(view, R.id.work_create_company_name, "field 'workCreateCompanyName'", TextView.class);
    view2131300664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.workCreateCompanyShareholderHint = Utils.findRequiredViewAsType(source, R.id.work_create_company_shareholder_hint, "field 'workCreateCompanyShareholderHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.work_create_company_shareholder, "field 'workCreateCompanyShareholder' and method 'onViewClicked'");
    target.workCreateCompanyShareholder = Utils.castView(view, R.id.work_create_company_shareholder, "field 'workCreateCompanyShareholder'", TextView.class);
    view2131300681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.workCreateCompanyPhoneNumberHint = Utils.findRequiredViewAsType(source, R.id.work_create_company_phone_number_hint, "field 'workCreateCompanyPhoneNumberHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.work_create_company_phone_number, "field 'workCreateCompanyPhoneNumber' and method 'onViewClicked'");
    target.workCreateCompanyPhoneNumber = Utils.castView(view, R.id.work_create_company_phone_number, "field 'workCreateCompanyPhoneNumber'", TextView.class);
    view2131300667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The hint bound here uses the number_hint id, while the clickable text bound after it is the
    // spare number.
    target.workCreateCompanyNumberHint = Utils.findRequiredViewAsType(source, R.id.work_create_company_number_hint, "field 'workCreateCompanyNumberHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.work_create_company_spare_number, "field 'workCreateCompanySpareNumber' and method 'onViewClicked'");
    target.workCreateCompanySpareNumber = Utils.castView(view, R.id.work_create_company_spare_number, "field 'workCreateCompanySpareNumber'", TextView.class);
    view2131300683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.workCreateCompanyUrlHint = Utils.findRequiredViewAsType(source, R.id.work_create_company_url_hint, "field 'workCreateCompanyUrlHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.work_create_company_url, "field 'workCreateCompanyUrl' and method 'onViewClicked'");
    target.workCreateCompanyUrl = Utils.castView(view, R.id.work_create_company_url, "field 'workCreateCompanyUrl'", TextView.class);
    view2131300684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.workCreateCompanyAddressHint = Utils.findRequiredViewAsType(source, R.id.work_create_company_address_hint, "field 'workCreateCompanyAddressHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.work_create_company_address, "field 'workCreateCompanyAddress' and method 'onViewClicked'");
    target.workCreateCompanyAddress = Utils.castView(view, R.id.work_create_company_address, "field 'workCreateCompanyAddress'", TextView.class);
    view2131300654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The certificate grid is bound as a CustomMyGridView without a click listener, so taps on it
    // never reach onViewClicked through this binding.
    target.workCreateCompanyCertificateGridview = Utils.findRequiredViewAsType(source, R.id.work_create_company_certificate_gridview, "field 'workCreateCompanyCertificateGridview'", CustomMyGridView.class);
    view = Utils.findRequiredView(source, R.id.work_create_company_introduce, "field 'workCreateCompanyIntroduce' and method 'onViewClicked'");
    target.workCreateCompanyIntroduce = Utils.castView(view, R.id.work_create_company_introduce, "field 'workCreateCompanyIntroduce'", TextView.class);
    view2131300659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The management-team and business texts have no hint view bound before them, unlike the
    // earlier text fields.
    view = Utils.findRequiredView(source, R.id.work_create_company_management_team_introduce, "field 'workCreateCompanyManagementTeamIntroduce' and method 'onViewClicked'");
    target.workCreateCompanyManagementTeamIntroduce = Utils.castView(view, R.id.work_create_company_management_team_introduce, "field 'workCreateCompanyManagementTeamIntroduce'", TextView.class);
    view2131300663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_create_company_business_introduce, "field 'workCreateCompanyBusinessIntroduce' and method 'onViewClicked'");
    target.workCreateCompanyBusinessIntroduce = Utils.castView(view, R.id.work_create_company_business_introduce, "field 'workCreateCompanyBusinessIntroduce'", TextView.class);
    view2131300657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The introduce list, like the grid, is bound without a listener; the add-introduce text bound
    // next does get one.
    target.workCreateCompanyIntroduceListView = Utils.findRequiredViewAsType(source, R.id.work_create_company_introduce_listview, "field 'workCreateCompanyIntroduceListView'", CustomMyListView.class);
    view = Utils.findRequiredView(source, R.id.work_create_company_add_introduce, "field 'workCreateCompanyAddIntroduce' and method 'onViewClicked'");
    target.workCreateCompanyAddIntroduce = Utils.castView(view, R.id.work_create_company_add_introduce, "field 'workCreateCompanyAddIntroduce'", TextView.class);
    view2131300653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the bindings are the LinearLayout rows; a tap on a clickable text inside a row
    // reaches onViewClicked with the text view, while a tap elsewhere on the row arrives with the
    // layout itself.
    view = Utils.findRequiredView(source, R.id.name_linear_layout, "field 'nameLinearLayout' and method 'onViewClicked'");
    target.nameLinearLayout = Utils.castView(view, R.id.name_linear_layout, "field 'nameLinearLayout'", LinearLayout.class);
    view2131299089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareholder_linear_layout, "field 'shareholderLinearLayout' and method 'onViewClicked'");
    target.shareholderLinearLayout = Utils.castView(view, R.id.shareholder_linear_layout, "field 'shareholderLinearLayout'", LinearLayout.class);
    view2131299996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_phone_number_linear_layout, "field 'companyPhoneNumberLinearLayout' and method 'onViewClicked'");
    target.companyPhoneNumberLinearLayout = Utils.castView(view, R.id.company_phone_number_linear_layout, "field 'companyPhoneNumberLinearLayout'", LinearLayout.class);
    view2131297306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_spare_number_linear_layout, "field 'companySpareNumberLinearLayout' and method 'onViewClicked'");
    target.companySpareNumberLinearLayout = Utils.castView(view, R.id.company_spare_number_linear_layout, "field 'companySpareNumberLinearLayout'", LinearLayout.class);
    view2131297307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_create_company_url_linear_layout, "field 'workCreateCompanyUrlLinearLayout' and method 'onViewClicked'");
    target.workCreateCompanyUrlLinearLayout = Utils.castView(view, R.id.work_create_company_url_linear_layout, "field 'workCreateCompanyUrlLinearLayout'", LinearLayout.class);
    view2131300686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_create_company_address_linear_layout, "field 'workCreateCompanyAddressLinearLayout' and method 'onViewClicked'");
    target.workCreateCompanyAddressLinearLayout = Utils.castView(view, R.id.work_create_company_address_linear_layout, "field 'workCreateCompanyAddressLinearLayout'", LinearLayout.class);
    view2131300656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_create_company_introduce_linear_layout, "field 'workCreateCompanyIntroduceLinearLayout' and method 'onViewClicked'");
    target.workCreateCompanyIntroduceLinearLayout = Utils.castView(view, R.id.work_create_company_introduce_linear_layout, "field 'workCreateCompanyIntroduceLinearLayout'", LinearLayout.class);
    view2131300660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_management_team_introduce_linear_layout, "field 'workManagementTeamIntroduceLinearLayout' and method 'onViewClicked'");
    target.workManagementTeamIntroduceLinearLayout = Utils.castView(view, R.id.work_management_team_introduce_linear_layout, "field 'workManagementTeamIntroduceLinearLayout'", LinearLayout.class);
    view2131300708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding; any view added to this constructor needs a matching null assignment in unbind,
    // plus a private field and listener removal there if it gets a listener.
    view = Utils.findRequiredView(source, R.id.work_business_introduce_linear_layout, "field 'workBusinessIntroduceLinearLayout' and method 'onViewClicked'");
    target.workBusinessIntroduceLinearLayout = Utils.castView(view, R.id.work_business_introduce_linear_layout, "field 'workBusinessIntroduceLinearLayout'", LinearLayout.class);
    view2131300641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the fragment's view references and every listener set above; it must follow the
   * constructor and run at most once.
   */
  @Override
  public void unbind() {
    CreateCompanyFragment target = this.target;
    // A second call finds target already null and throws here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above trips on any later call.
    this.target = null;

    // Nulling the fields stops the fragment from keeping the old view tree; any read of these
    // fields after unbind yields null.
    target.workCreateCompanyLogo = null;
    target.workCreateCompanyNameHint = null;
    target.workCreateCompanyName = null;
    target.workCreateCompanyShareholderHint = null;
    target.workCreateCompanyShareholder = null;
    target.workCreateCompanyPhoneNumberHint = null;
    target.workCreateCompanyPhoneNumber = null;
    target.workCreateCompanyNumberHint = null;
    target.workCreateCompanySpareNumber = null;
    target.workCreateCompanyUrlHint = null;
    target.workCreateCompanyUrl = null;
    target.workCreateCompanyAddressHint = null;
    target.workCreateCompanyAddress = null;
    target.workCreateCompanyCertificateGridview = null;
    target.workCreateCompanyIntroduce = null;
    target.workCreateCompanyManagementTeamIntroduce = null;
    target.workCreateCompanyBusinessIntroduce = null;
    target.workCreateCompanyIntroduceListView = null;
    target.workCreateCompanyAddIntroduce = null;
    target.nameLinearLayout = null;
    target.shareholderLinearLayout = null;
    target.companyPhoneNumberLinearLayout = null;
    target.companySpareNumberLinearLayout = null;
    target.workCreateCompanyUrlLinearLayout = null;
    target.workCreateCompanyAddressLinearLayout = null;
    target.workCreateCompanyIntroduceLinearLayout = null;
    target.workManagementTeamIntroduceLinearLayout = null;
    target.workBusinessIntroduceLinearLayout = null;

    // Each anonymous listener holds the fragment as target, so removing it stops the view from
    // referencing the fragment.
    view2131300662.setOnClickListener(null);
    view2131300662 = null;
    view2131300664.setOnClickListener(null);
    view2131300664 = null;
    view2131300681.setOnClickListener(null);
    view2131300681 = null;
    view2131300667.setOnClickListener(null);
    view2131300667 = null;
    view2131300683.setOnClickListener(null);
    view2131300683 = null;
    view2131300684.setOnClickListener(null);
    view2131300684 = null;
    view2131300654.setOnClickListener(null);
    view2131300654 = null;
    view2131300659.setOnClickListener(null);
    view2131300659 = null;
    view2131300663.setOnClickListener(null);
    view2131300663 = null;
    view2131300657.setOnClickListener(null);
    view2131300657 = null;
    view2131300653.setOnClickListener(null);
    view2131300653 = null;
    view2131299089.setOnClickListener(null);
    view2131299089 = null;
    view2131299996.setOnClickListener(null);
    view2131299996 = null;
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
    view2131297307.setOnClickListener(null);
    view2131297307 = null;
    view2131300686.setOnClickListener(null);
    view2131300686 = null;
    view2131300656.setOnClickListener(null);
    view2131300656 = null;
    view2131300660.setOnClickListener(null);
    view2131300660 = null;
    view2131300708.setOnClickListener(null);
    view2131300708 = null;
    view2131300641.setOnClickListener(null);
    view2131300641 = null;

    // The parent is unbound last, the reverse of the constructor, where the parent was bound
    // first.
    super.unbind();
  }
}
