/*
 * Connects a CurriculumTableFragment to its layout. The constructor looks up a RecyclerView and
 * five weekday TextViews by id inside the source view and stores them in the fragment's fields. It
 * attaches to each weekday view a click listener that forwards to target.onClick, so one method
 * tells the days apart by the clicked view. The weekday views are also kept in this binding's own
 * fields, so unbind can detach the listeners after it has nulled the fragment's fields. unbind may
 * run only once per binding.
 */
package com.garvevik.xiaoyingschedule.excellentlystudy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

/**
 * Each view field below keeps a direct reference to a clickable view, independent of the
 * fragment's field, so its listener can be removed in unbind.
 */
public class CurriculumTableFragment_ViewBinding implements Unbinder {
  private CurriculumTableFragment target;

  private View viewAddContractPartyMonday;

  private View viewAddContractPartyTuesday;

  private View viewAddContractPartyWednesday;

  private View viewAddContractPartyThursday;

  private View viewAddContractPartyFriday;

  @UiThread
  public CurriculumTableFragment_ViewBinding(final CurriculumTableFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type. The
    // quoted text names the field in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.youxue_curriculum_table_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The single local variable is reused for all five lookups. Each weekday repeats the same
    // steps: find the view, cast it into the fragment's field, keep it here, then attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.add_contract_party_Monday, "field 'MondayTv' and method 'onClick'");
    target.MondayTv = Utils.castView(view, R.id.add_contract_party_Monday, "field 'MondayTv'", TextView.class);
    viewAddContractPartyMonday = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on a weekday
    // reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_contract_party_Tuesday, "field 'TuesdayTv' and method 'onClick'");
    target.TuesdayTv = Utils.castView(view, R.id.add_contract_party_Tuesday, "field 'TuesdayTv'", TextView.class);
    viewAddContractPartyTuesday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_contract_party_Wednesday, "field 'WednesdayTv' and method 'onClick'");
    target.WednesdayTv = Utils.castView(view, R.id.add_contract_party_Wednesday, "field 'WednesdayTv'", TextView.class);
    viewAddContractPartyWednesday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_contract_party_Thursday, "field 'ThursdayTv' and method 'onClick'");
    target.ThursdayTv = Utils.castView(view, R.id.add_contract_party_Thursday, "field 'ThursdayTv'", TextView.class);
    viewAddContractPartyThursday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Friday is the last weekday bound; weekend days have no views in this binding.
    view = Utils.findRequiredView(source, R.id.add_contract_party_Friday, "field 'FridayTv' and method 'onClick'");
    target.FridayTv = Utils.castView(view, R.id.add_contract_party_Friday, "field 'FridayTv'", TextView.class);
    viewAddContractPartyFriday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is captured and this.target is nulled before any cleanup, so a second call fails
    // at the null check instead of clearing fields twice.
    CurriculumTableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases the views, so the fragment must not touch them after
    // unbind.
    target.recyclerView = null;
    target.MondayTv = null;
    target.TuesdayTv = null;
    target.WednesdayTv = null;
    target.ThursdayTv = null;
    target.FridayTv = null;

    // Removing each listener drops the anonymous listener that holds the fragment, so a view that
    // outlives the fragment does not keep the fragment alive.
    viewAddContractPartyMonday.setOnClickListener(null);
    viewAddContractPartyMonday = null;
    viewAddContractPartyTuesday.setOnClickListener(null);
    viewAddContractPartyTuesday = null;
    viewAddContractPartyWednesday.setOnClickListener(null);
    viewAddContractPartyWednesday = null;
    viewAddContractPartyThursday.setOnClickListener(null);
    viewAddContractPartyThursday = null;
    viewAddContractPartyFriday.setOnClickListener(null);
    viewAddContractPartyFriday = null;
  }
}
