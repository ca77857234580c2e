/*
 * Connects each view field of a ResumeSettingFragment to its widget inside a given root view, and
 * later clears those fields again. The constructor looks up eight views by id and casts each one
 * to the widget type its field expects. Utils.findRequiredViewAsType throws an exception naming
 * the field when a view is missing or has another type. unbind must come after the constructor and
 * may run only once, since a second call throws.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class ResumeSettingFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; setting it to null is what marks the binding as cleared.
   */
  private ResumeSettingFragment target;

  @UiThread
  public ResumeSettingFragment_ViewBinding(ResumeSettingFragment target, View source) {
    this.target = target;

    // Every lookup runs against source, so the fragment's view fields can be used only after this
    // constructor returns.
    target.settingGroup = Utils.findRequiredViewAsType(source, R.id.resume_setting_radio_group, "field 'settingGroup'", RadioGroup.class);
    target.allFirmsRadio = Utils.findRequiredViewAsType(source, R.id.all_firms_radio, "field 'allFirmsRadio'", RadioButton.class);
    target.ignoreFirmsRadio = Utils.findRequiredViewAsType(source, R.id.ignore_firms_radio, "field 'ignoreFirmsRadio'", RadioButton.class);
    target.specificFirmsRadio = Utils.findRequiredViewAsType(source, R.id.specific_firms_radio, "field 'specificFirmsRadio'", RadioButton.class);
    target.firmsLayout = Utils.findRequiredViewAsType(source, R.id.ignore_firms_layout, "field 'firmsLayout'", LinearLayout.class);
    target.firmListView = Utils.findRequiredViewAsType(source, R.id.firm_list_view, "field 'firmListView'", CustomMyListView.class);
    target.addFirmText = Utils.findRequiredViewAsType(source, R.id.add_firm, "field 'addFirmText'", TextView.class);
    target.openResumeConnectWay = Utils.findRequiredViewAsType(source, R.id.open_resume_connect_way, "field 'openResumeConnectWay'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeSettingFragment target = this.target;
    // Guards against a double unbind: the first call nulls this.target, so any later call reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to its views, so they can be collected
    // once the view hierarchy is torn down.
    target.settingGroup = null;
    target.allFirmsRadio = null;
    target.ignoreFirmsRadio = null;
    target.specificFirmsRadio = null;
    target.firmsLayout = null;
    target.firmListView = null;
    target.addFirmText = null;
    target.openResumeConnectWay = null;
  }
}
