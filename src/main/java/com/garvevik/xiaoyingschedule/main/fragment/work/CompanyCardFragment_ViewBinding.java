/*
 * Binds CompanyCardFragment's annotated view fields to views in its layout and routes clicks on
 * the QR code, unfold and close icons to the fragment's onViewClicked. The base class binding runs
 * first in the constructor and last in unbind, so the title bar views it handles are set before,
 * and cleared after, this class's own. The three clickable views are kept in fields so unbind can
 * remove their listeners; unbind clears everything once and throws if called again.
 */
package com.garvevik.xiaoyingschedule.main.fragment.work;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CompanyCardFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
    private CompanyCardFragment target;

    /**
     * Kept only so unbind can detach the listener from this view; the other two click view fields
     * serve the same purpose.
     */
    private View qrCodeClickView;

    private View unfoldImageClickView;

    private View closureImageClickView;

    @UiThread
    public CompanyCardFragment_ViewBinding(final CompanyCardFragment target, View source) {
        // Runs first so the base class fields are bound before this class's own.
        super(target, source);

        this.target = target;

        View view;
        // For a clickable field the view is looked up once, cast to the field type, and then given
        // the listener; the quoted text names both field and method for the error thrown when the
        // id is missing.
        view = Utils.findRequiredView(source, R.id.QR_code, "field 'QRCode' and method 'onViewClicked'");
        target.QRCode = Utils.castView(view, R.id.QR_code, "field 'QRCode'", ImageView.class);
        qrCodeClickView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a rapid double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners forward to the single onViewClicked, which tells them apart
                // by view id.
                target.onViewClicked(v);
            }
        });
        // Each lookup throws if its id is missing or the view has another type, so the layout must
        // contain every one of these ids.
        target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
        target.companyId = Utils.findRequiredViewAsType(source, R.id.company_id, "field 'companyId'", TextView.class);
        target.shareholderName = Utils.findRequiredViewAsType(source, R.id.shareholder_name, "field 'shareholderName'", TextView.class);
        target.companyPhone = Utils.findRequiredViewAsType(source, R.id.company_phone, "field 'companyPhone'", TextView.class);
        target.companyEmail = Utils.findRequiredViewAsType(source, R.id.company_email, "field 'companyEmail'", TextView.class);
        target.companyFax = Utils.findRequiredViewAsType(source, R.id.company_fax, "field 'companyFax'", TextView.class);
        target.companyUrl = Utils.findRequiredViewAsType(source, R.id.company_url, "field 'companyUrl'", TextView.class);
        target.companyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.unfold_image_view, "field 'unfoldImageView' and method 'onViewClicked'");
        target.unfoldImageView = Utils.castView(view, R.id.unfold_image_view, "field 'unfoldImageView'", ImageView.class);
        unfoldImageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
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
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.expandView = Utils.findRequiredViewAsType(source, R.id.expand_view, "field 'expandView'", ExpandableLayout.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.legalPerson = Utils.findRequiredViewAsType(source, R.id.legal_person, "field 'legalPerson'", TextView.class);
    }

    @Override
    public void unbind() {
        CompanyCardFragment target = this.target;
        // The nulled target marks the binding as cleared, so a second unbind throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the fragment.
        qrCodeClickView.setOnClickListener(null);
        qrCodeClickView = null;
        unfoldImageClickView.setOnClickListener(null);
        unfoldImageClickView = null;
        closureImageClickView.setOnClickListener(null);
        closureImageClickView = null;

        // Runs last, so the base class fields are cleared only after this class's own fields and
        // listeners.
        super.unbind();
    }
}
