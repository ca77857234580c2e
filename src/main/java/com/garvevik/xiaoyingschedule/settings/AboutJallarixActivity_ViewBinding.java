/*
 * Connects AboutJallarixActivity's fields and click handling to its views. The constructor finds
 * each id inside the source view and casts the view to its field's type. For the three row layouts
 * it also keeps the view and attaches a listener that forwards taps to target.onClick. unbind
 * undoes all of this exactly once, clearing the fields and listeners before it hands off to the
 * base binding.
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

public class AboutJallarixActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  /**
   * Held until unbind; a null value means the bindings are already cleared.
   */
  private AboutJallarixActivity target;

  /**
   * The three row views are kept so that unbind can detach their listeners.
   */
  private View view2131299155;

  private View view2131299974;

  private View view2131297391;

  @UiThread
  public AboutJallarixActivity_ViewBinding(AboutJallarixActivity target) {
    // By default, ids are searched across the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutJallarixActivity_ViewBinding(AboutJallarixActivity target, View source) {
    // The base class binds its own fields before this class binds the subclass fields.
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'appLogo'", ImageView.class);
    target.appVersionTv = Utils.findRequiredViewAsType(source, R.id.app_version_text, "field 'appVersionTv'", TextView.class);
    // A single lookup serves both the field cast and the click listener.
    View view = Utils.findRequiredView(source, R.id.new_version_introduce_layout, "field 'newVersionIntroduceLayout' and method 'onClick'");
    target.newVersionIntroduceLayout = Utils.castView(view, R.id.new_version_introduce_layout, "field 'newVersionIntroduceLayout'", LinearLayout.class);
    view2131299155 = view;
    // DebouncingOnClickListener ignores taps that follow too quickly after a handled one, so a
    // double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appVersionTv2 = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersionTv2'", TextView.class);
    // The local variable view is reused for each clickable row.
    view = Utils.findRequiredView(source, R.id.service_agreement_layout, "field 'serviceAgreementLayout' and method 'onClick'");
    target.serviceAgreementLayout = Utils.castView(view, R.id.service_agreement_layout, "field 'serviceAgreementLayout'", LinearLayout.class);
    view2131299974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_layout, "field 'contactLayout' and method 'onClick'");
    target.contactLayout = Utils.castView(view, R.id.contact_layout, "field 'contactLayout'", LinearLayout.class);
    view2131297391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contactPhoneTv = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhoneTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutJallarixActivity target = this.target;
    // A second call to unbind fails here instead of running on stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appLogo = null;
    target.appVersionTv = null;
    target.newVersionIntroduceLayout = null;
    target.appVersionTv2 = null;
    target.serviceAgreementLayout = null;
    target.contactLayout = null;
    target.contactPhoneTv = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view2131299155.setOnClickListener(null);
    view2131299155 = null;
    view2131299974.setOnClickListener(null);
    view2131299974 = null;
    view2131297391.setOnClickListener(null);
    view2131297391 = null;

    // The base fields are released last, mirroring the constructor's order.
    super.unbind();
  }
}
