/*
 * Binds the views of PersonalInformationActivity's layout into the activity's fields. It also
 * routes clicks on four of those views to the activity's onClick, and unbind undoes all of it. The
 * constructor first lets the base binding run. It then looks up each required view by id under the
 * source view and casts it to its field's type. The four clickable views are also kept in this
 * class's own fields so unbind can detach their listeners later. unbind is meant to run once per
 * binding: it nulls the activity's fields, removes the listeners and then calls the base unbind.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;

public class PersonalInformationActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  /**
   * Held until unbind; a null here marks the bindings as cleared, which is what makes a second
   * unbind throw.
   */
  private PersonalInformationActivity target;

  /**
   * The four clickable views are kept as plain View references, whatever their field types, only
   * so unbind can remove their listeners.
   */
  private View avatarCameraView;
  private View textClearView;
  private View selectBirthLayoutView;
  private View selectRegionLayoutView;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // The window's decor view is used as the lookup root, so ids anywhere in the activity's window
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target, View source) {
    // The base binding runs first, so the base class's fields are bound before this class's.
    super(target, source);

    this.target = target;

    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarImage'", CustomCircleImageView.class);
    // findRequiredView throws if the id is not under source. The description string names both the
    // field and the click method so the error says which binding failed.
    View view = Utils.findRequiredView(source, R.id.avatar_camera, "field 'changeAvatarImg' and method 'onClick'");
    target.changeAvatarImg = Utils.castView(view, R.id.avatar_camera, "field 'changeAvatarImg'", ImageView.class);
    avatarCameraView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onClick once. All four clickable views share
    // target.onClick, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jallarixCodeTv = Utils.findRequiredViewAsType(source, R.id.jallarix_code, "field 'jallarixCodeTv'", TextView.class);
    target.genderGroup = Utils.findRequiredViewAsType(source, R.id.gender_layout, "field 'genderGroup'", RadioGroup.class);
    target.maleButton = Utils.findRequiredViewAsType(source, R.id.gender_male, "field 'maleButton'", RadioButton.class);
    target.femaleButton = Utils.findRequiredViewAsType(source, R.id.gender_female, "field 'femaleButton'", RadioButton.class);
    target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickNameEt'", EditText.class);
    // The same local view variable is reused for each clickable view, after its earlier value has
    // been saved in its own field.
    view = Utils.findRequiredView(source, R.id.text_clear, "field 'textClearIv' and method 'onClick'");
    target.textClearIv = Utils.castView(view, R.id.text_clear, "field 'textClearIv'", ImageView.class);
    textClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_birth_layout, "field 'selectBirthLayout' and method 'onClick'");
    target.selectBirthLayout = Utils.castView(view, R.id.select_birth_layout, "field 'selectBirthLayout'", LinearLayout.class);
    selectBirthLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_region_layout, "field 'selectRegionLayout' and method 'onClick'");
    target.selectRegionLayout = Utils.castView(view, R.id.select_region_layout, "field 'selectRegionLayout'", LinearLayout.class);
    selectRegionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.regionTv = Utils.findRequiredViewAsType(source, R.id.region, "field 'regionTv'", TextView.class);
    target.signEt = Utils.findRequiredViewAsType(source, R.id.sign_et, "field 'signEt'", EditText.class);
    target.signCountTv = Utils.findRequiredViewAsType(source, R.id.sign_count, "field 'signCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is nulled, so a repeated or re-entrant unbind fails the check above
    // instead of running twice.
    this.target = null;

    target.avatarImage = null;
    target.changeAvatarImg = null;
    target.jallarixCodeTv = null;
    target.genderGroup = null;
    target.maleButton = null;
    target.femaleButton = null;
    target.nickNameEt = null;
    target.textClearIv = null;
    target.selectBirthLayout = null;
    target.birthdayTv = null;
    target.selectRegionLayout = null;
    target.regionTv = null;
    target.signEt = null;
    target.signCountTv = null;

    // Removing the listeners drops the anonymous listeners' references to target, so views that
    // outlive the binding no longer hold the activity.
    avatarCameraView.setOnClickListener(null);
    avatarCameraView = null;
    textClearView.setOnClickListener(null);
    textClearView = null;
    selectBirthLayoutView.setOnClickListener(null);
    selectBirthLayoutView = null;
    selectRegionLayoutView.setOnClickListener(null);
    selectRegionLayoutView = null;

    // The base unbind runs last, the reverse of the constructor's order.
    super.unbind();
  }
}
