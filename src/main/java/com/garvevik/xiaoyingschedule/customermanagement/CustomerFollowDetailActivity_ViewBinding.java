/*
 * Wires CustomerFollowDetailActivity's annotated view fields to the views in its window and routes
 * taps on the expression icon to onViewClicked; unbind undoes all of it. It extends the base
 * activity's binding. The constructor calls super first and unbind calls super last, so base
 * fields are bound before this class's fields and cleared after them.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class CustomerFollowDetailActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private CustomerFollowDetailActivity target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View expressionIvView;

  @UiThread
  public CustomerFollowDetailActivity_ViewBinding(CustomerFollowDetailActivity target) {
    // Without an explicit root, the activity's decor view is searched, so lookups cover the whole
    // window, including the base layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerFollowDetailActivity_ViewBinding(final CustomerFollowDetailActivity target,
      View source) {
    // Base-class fields are bound before this class's own.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type; the quoted text only
    // feeds the error message.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.etLayout = Utils.findRequiredViewAsType(source, R.id.et_layout, "field 'etLayout'", LinearLayout.class);
    target.customerAvatar = Utils.findRequiredViewAsType(source, R.id.customer_avatar, "field 'customerAvatar'", CustomCircleImageView.class);
    target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerNameTv'", TextView.class);
    target.followTypeTv = Utils.findRequiredViewAsType(source, R.id.follow_type, "field 'followTypeTv'", TextView.class);
    target.followTimeTv = Utils.findRequiredViewAsType(source, R.id.follow_time, "field 'followTimeTv'", TextView.class);
    target.customerPrincipleTv = Utils.findRequiredViewAsType(source, R.id.customer_principle, "field 'customerPrincipleTv'", TextView.class);
    target.followContentTv = Utils.findRequiredViewAsType(source, R.id.follow_content, "field 'followContentTv'", TextView.class);
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.image_grid_view, "field 'imageGridView'", CustomMyGridView.class);
    target.voiceListView = Utils.findRequiredViewAsType(source, R.id.voice_list_view, "field 'voiceListView'", CustomMyListView.class);
    target.fileListView = Utils.findRequiredViewAsType(source, R.id.file_list_view, "field 'fileListView'", CustomMyListView.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCountTv'", TextView.class);
    target.commentListView = Utils.findRequiredViewAsType(source, R.id.comment_list_view, "field 'commentListView'", CustomMyListView.class);
    target.noCommentTv = Utils.findRequiredViewAsType(source, R.id.no_comment, "field 'noCommentTv'", TextView.class);
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
    // Lookup and cast are split here because the same view also gets a click listener; the
    // description names both uses for the error text.
    View view = Utils.findRequiredView(source, R.id.expression_iv, "field 'expressionIv' and method 'onViewClicked'");
    target.expressionIv = Utils.castView(view, R.id.expression_iv, "field 'expressionIv'", ImageView.class);
    expressionIvView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerFollowDetailActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.scrollView = null;
    target.etLayout = null;
    target.customerAvatar = null;
    target.customerNameTv = null;
    target.followTypeTv = null;
    target.followTimeTv = null;
    target.customerPrincipleTv = null;
    target.followContentTv = null;
    target.imageGridView = null;
    target.voiceListView = null;
    target.fileListView = null;
    target.commentCountTv = null;
    target.commentListView = null;
    target.noCommentTv = null;
    target.commentEt = null;
    target.expressionIv = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    expressionIvView.setOnClickListener(null);
    expressionIvView = null;

    // Base fields are cleared last, mirroring the order in the constructor.
    super.unbind();
  }
}
