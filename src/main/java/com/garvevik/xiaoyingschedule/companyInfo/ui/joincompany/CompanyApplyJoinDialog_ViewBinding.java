/*
 * Connects CompanyApplyJoinDialog's annotated fields to views in a source view and forwards clicks
 * on three of those views to onViewClicked. The constructor looks up each id, checks its type and
 * stores it in the dialog's field. For the close button, the apply button and the detail row, it
 * also keeps the view and attaches a debounced click listener. unbind reverses this once: it nulls
 * the fields, removes the three listeners and forgets the dialog.
 */
package com.garvevik.xiaoyingschedule.companyInfo.ui.joincompany;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CompanyApplyJoinDialog_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, which makes a second unbind call throw.
   */
  private CompanyApplyJoinDialog target;

  /**
   * These views are kept so that unbind can remove their click listeners.
   */
  private View detailMessageView;
  private View applyJoinView;

  @UiThread
  public CompanyApplyJoinDialog_ViewBinding(CompanyApplyJoinDialog target) {
    // The decor view holds the content that onCreate set, so it serves as the source for every
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyApplyJoinDialog_ViewBinding(final CompanyApplyJoinDialog target,
                                            View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type, so the layout must contain every bound id.
    target.workJoinCompanySearchResultLogo = Utils.findRequiredViewAsType(source, R.id.work_join_company_search_result_logo, "field 'workJoinCompanySearchResultLogo'", ImageView.class);
    target.workJoinCompanySearchResultCompanyName = Utils.findRequiredViewAsType(source, R.id.work_join_company_search_result_company_name, "field 'workJoinCompanySearchResultCompanyName'", TextView.class);
    target.workJoinCompanySearchResultCreator = Utils.findRequiredViewAsType(source, R.id.work_join_company_search_result_creator, "field 'workJoinCompanySearchResultCreator'", TextView.class);
    // Views with both a field and a click handler are looked up once, cast for the field, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.work_join_company_detail_message, "field 'workJoinCompanyDetailMessage' and method 'onViewClicked'");
    target.workJoinCompanyDetailMessage = Utils.castView(view, R.id.work_join_company_detail_message, "field 'workJoinCompanyDetailMessage'", LinearLayout.class);
    detailMessageView = view;
    // DebouncingOnClickListener ignores a click that arrives before its re-enable post has run on
    // the main thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.workJoinCompanySearchResultMessage = Utils.findRequiredViewAsType(source, R.id.work_join_company_search_result_message, "field 'workJoinCompanySearchResultMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apply_join_text_view, "field 'applyJoinTextView' and method 'onViewClicked'");
    target.applyJoinTextView = Utils.castView(view, R.id.apply_join_text_view, "field 'applyJoinTextView'", TextView.class);
    applyJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.workJoinCompanySearchResult = Utils.findRequiredViewAsType(source, R.id.work_join_company_search_result, "field 'workJoinCompanySearchResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close_dialog, "field 'closeDialog' and method 'onViewClicked'");
    target.closeDialog = Utils.castView(view, R.id.close_dialog, "field 'closeDialog'", ImageView.class);
    closeDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * This is declared after the constructor but used the same way as the other two kept views.
   */
  private View closeDialogView;

  @Override
  @CallSuper
  public void unbind() {
    CompanyApplyJoinDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails at the check above.
    this.target = null;

    target.workJoinCompanySearchResultLogo = null;
    target.workJoinCompanySearchResultCompanyName = null;
    target.workJoinCompanySearchResultCreator = null;
    target.workJoinCompanyDetailMessage = null;
    target.workJoinCompanySearchResultMessage = null;
    target.applyJoinTextView = null;
    target.workJoinCompanySearchResult = null;
    target.closeDialog = null;

    // Removing the listeners detaches the anonymous listeners, which hold the dialog, from the
    // views.
    detailMessageView.setOnClickListener(null);
    detailMessageView = null;
    applyJoinView.setOnClickListener(null);
    applyJoinView = null;
      closeDialogView.setOnClickListener(null);
    closeDialogView = null;
  }
}
