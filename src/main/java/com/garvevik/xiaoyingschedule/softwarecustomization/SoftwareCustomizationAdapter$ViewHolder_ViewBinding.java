package com.garvevik.xiaoyingschedule.softwarecustomization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

/**
 * Fills the four view fields of SoftwareCustomizationAdapter.ViewHolder from an inflated row, and
 * clears them again on unbind, which may be called only once.
 */
public class SoftwareCustomizationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SoftwareCustomizationAdapter.ViewHolder target;

    /**
     * An absent id or wrong view type makes the lookup fail instead of leaving a field null.
     */
    @UiThread
    public SoftwareCustomizationAdapter$ViewHolder_ViewBinding(SoftwareCustomizationAdapter.ViewHolder target, View source) {
        this.target = target;

        target.softwareImage = Utils.findRequiredViewAsType(source, R.id.software_customization_image, "field 'softwareImage'", ImageView.class);
        target.softwareName = Utils.findRequiredViewAsType(source, R.id.software_customization_name, "field 'softwareName'", TextView.class);
        target.softwareDescription = Utils.findRequiredViewAsType(source, R.id.software_customization_description, "field 'softwareDescription'", TextView.class);
        target.softwareLearnDetail = Utils.findRequiredViewAsType(source, R.id.software_customization_learn_detail, "field 'softwareLearnDetail'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran, so a second call throws IllegalStateException.
        SoftwareCustomizationAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.softwareImage = null;
        target.softwareName = null;
        target.softwareDescription = null;
        target.softwareLearnDetail = null;
    }
}
