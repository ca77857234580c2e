/*
 * Links PersonalCardFragment's view fields to their views in the inflated layout and clears them
 * again. The constructor first lets the BaseTitleFragment binding set the inherited fields, then
 * looks up each card view by id. It uses findRequiredViewAsType, which checks that the view exists
 * and has the expected type. unbind nulls the same fields and then calls the base unbind. The
 * fields and ids here must stay in step with the @BindView annotations in the fragment.
 */
package com.garvevik.xiaoyingschedule.main.fragment.work;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class PersonalCardFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
    /**
     * Set only between binding and unbind; null afterwards marks the binding as cleared.
     */
    private PersonalCardFragment target;

    @UiThread
    public PersonalCardFragment_ViewBinding(PersonalCardFragment target, View source) {
        // The base binding runs first, so the inherited fields are set before this class fills its
        // own.
        super(target, source);
        this.target = target;

        // The description string names the field in the error raised when a view is missing or has
        // the wrong type, so it should match the field name.
        target.userName = Utils.findRequiredViewAsType(source, R.id.person_card_user_name, "field 'userName'", TextView.class);
        target.userJob = Utils.findRequiredViewAsType(source, R.id.person_card_job, "field 'userJob'", TextView.class);
        target.userCompany = Utils.findRequiredViewAsType(source, R.id.person_card_company_name, "field 'userCompany'", TextView.class);
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.person_card_user_phone, "field 'userPhone'", TextView.class);
        target.userEmail = Utils.findRequiredViewAsType(source, R.id.person_card_user_email, "field 'userEmail'", TextView.class);
        target.userFax = Utils.findRequiredViewAsType(source, R.id.person_card_user_fax, "field 'userFax'", TextView.class);
        target.userAddress = Utils.findRequiredViewAsType(source, R.id.person_card_user_address, "field 'userAddress'", TextView.class);
        target.userUrl = Utils.findRequiredViewAsType(source, R.id.person_card_user_url, "field 'userUrl'", TextView.class);
        target.addPositiveLinear = Utils.findRequiredViewAsType(source, R.id.person_card_add_positive_linear, "field 'addPositiveLinear'", LinearLayout.class);
        target.addOppositeLinear = Utils.findRequiredViewAsType(source, R.id.person_card_add_opposite_linear, "field 'addOppositeLinear'", LinearLayout.class);
        target.positiveCardImage = Utils.findRequiredViewAsType(source, R.id.person_card_positive_image, "field 'positiveCardImage'", ImageView.class);
        target.oppositeCardImage = Utils.findRequiredViewAsType(source, R.id.person_card_opposite_image, "field 'oppositeCardImage'", ImageView.class);
        target.expandView = Utils.findRequiredViewAsType(source, R.id.expand_view, "field 'expandView'", ExpandableLayout.class);
        target.unfoldImageView = Utils.findRequiredViewAsType(source, R.id.unfold_image_view, "field 'unfoldImageView'", ImageView.class);
        target.closureImageView = Utils.findRequiredViewAsType(source, R.id.closure_image_view, "field 'closureImageView'", ImageView.class);
        target.QRImageView = Utils.findRequiredViewAsType(source, R.id.person_card_QR_code, "field 'QRImageView'", ImageView.class);
        // userIcon is cast to the custom circle view, so the layout's view with this id must be of
        // that type.
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.person_card_user_logo, "field 'userIcon'", CustomCircleImageView.class);
    }

    @Override
    public void unbind() {
        PersonalCardFragment target = this.target;
        // A second unbind fails at once instead of clearing a fragment that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference means the fragment no longer holds its views once they are
        // unbound.
        target.userName = null;
        target.userJob = null;
        target.userCompany = null;
        target.userPhone = null;
        target.userEmail = null;
        target.userFax = null;
        target.userAddress = null;
        target.userUrl = null;
        target.addPositiveLinear = null;
        target.addOppositeLinear = null;
        target.positiveCardImage = null;
        target.oppositeCardImage = null;
        target.expandView = null;
        target.unfoldImageView = null;
        target.closureImageView = null;
        target.QRImageView = null;
        target.userIcon = null;

        // The base unbind comes last, after this class's own fields are cleared, which reverses
        // the order used in the constructor.
        super.unbind();
    }
}
