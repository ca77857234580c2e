/*
 * Looks up the fragment's three views by id in the given layout and assigns them to its fields,
 * and sets them back to null on unbind. findRequiredViewAsType throws when a view is missing or
 * has another type, naming the field in its message.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ResumeExpectedIndustryFragment_ViewBinding implements Unbinder {
  private ResumeExpectedIndustryFragment target;

  @UiThread
  public ResumeExpectedIndustryFragment_ViewBinding(ResumeExpectedIndustryFragment target,
      View source) {
    this.target = target;

    target.workTypeExpandableListView = Utils.findRequiredViewAsType(source, R.id.workTypeExpandableListView, "field 'workTypeExpandableListView'", ExpandableListView.class);
    target.chooseSum = Utils.findRequiredViewAsType(source, R.id.chooseSum, "field 'chooseSum'", TextView.class);
    target.hasChooseRecyclerView = Utils.findRequiredViewAsType(source, R.id.hasChooseRecyclerView, "field 'hasChooseRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeExpectedIndustryFragment target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first marks this binding spent and stops it holding on to the fragment.
    this.target = null;

    target.workTypeExpandableListView = null;
    target.chooseSum = null;
    target.hasChooseRecyclerView = null;
  }
}
