/*
 * Drop-down popup offering two actions on one approval type, rename and delete, whose look and
 * behaviour depend on the activity's renameTypeAuthority and deleteTypeAuthority flags. The caller
 * must call initial with the type's position and a request code before show: initial looks up the
 * type in Act.types, binds the views and sets this window as click listener. show dims the
 * activity window and opens the popup under the anchor, and dismissal restores full brightness.
 * Any tap dismisses the popup, and only a permitted action reports back through
 * Act.onOperationSelectPopupWindowResult with the request code, an action code and the position.
 */
package com.garvevik.xiaoyingschedule.applytypemanager;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApprovalTemplate;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

public class ApprovalTypeManagementTypeOperationPopupWindow extends PopupWindow implements View.OnClickListener {

    View contentView;
    ApprovalTypeManagementActivity Act;

    int position;
    int requestCode;
    ApprovalTemplate.ApprovalType type;

    TextView blank;
    TextView cancel;

    LinearLayout left;
    ImageView leftIv;
    TextView leftTv;

    LinearLayout right;
    ImageView rightIv;
    TextView rightTv;


    public ApprovalTypeManagementTypeOperationPopupWindow(ApprovalTypeManagementActivity Act, View contentView, int w, int h) {
        super(contentView, w, h, false);
        this.Act = Act;
        this.contentView = contentView;
    }

    protected void initial(int position, int requestCode) {
        this.position = position;
        this.requestCode = requestCode;
        // Position must be a valid index into Act.types, otherwise get throws; the type is
        // captured here, so later changes to that list are not seen by this popup.
        type = Act.types.get(position);
        initView();
        initEvent();
    }

    protected void show(View v) {
        // A transparent background is set so the popup can detect touches outside itself and
        // dismiss on them.
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        // Dims the whole activity window to 40% opacity while the popup is open; the dismiss
        // listener set below puts it back to 1.
        backgroundAlpha(0.4f);
        showAsDropDown(v);
        setOnDismissListener(new popOnDismissListener());
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = Act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        Act.getWindow().setAttributes(lp);
        Act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private class popOnDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    private void initView() {


        blank = (TextView) contentView.findViewById(R.id.activity_document_transport_select_blank);

        left = (LinearLayout) contentView.findViewById(R.id.document_transport_left_layout);
        leftIv = (ImageView) contentView.findViewById(R.id.image_document_transport_left);
        leftTv = (TextView) contentView.findViewById(R.id.text_document_transport_left);
        right = (LinearLayout) contentView.findViewById(R.id.document_transport_right_layout);
        rightIv = (ImageView) contentView.findViewById(R.id.image_document_transport_right);
        rightTv = (TextView) contentView.findViewById(R.id.text_document_transport_right);
        cancel = (TextView) contentView.findViewById(R.id.apply_popwindow_coentent);

        // Only the left label is set in code; the right label keeps the text from the layout.
        leftTv.setText(Act.getString(R.string.approval_process_management_104));

        // Without permission the icon and text turn grey but the row still takes clicks; onClick
        // checks the same flag again and then only dismisses.
        if (Act.renameTypeAuthority) {
            leftIv.setImageResource(R.drawable.chongmm_black);
            leftTv.setTextColor(ContextCompat.getColor(Act, R.color._333333));
        } else {
            leftIv.setImageResource(R.drawable.chongmm_gray);
            leftTv.setTextColor(ContextCompat.getColor(Act, R.color._cccccc));
        }


        if (Act.deleteTypeAuthority) {
            rightIv.setImageResource(R.drawable.shanchu_black);
            rightTv.setTextColor(ContextCompat.getColor(Act, R.color._333333));

        } else {
            rightIv.setImageResource(R.drawable.shanchu_gray);
            rightTv.setTextColor(ContextCompat.getColor(Act, R.color._cccccc));
        }

    }

    private void initEvent() {
        blank.setOnClickListener(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dismissing first means every click, including blank and cancel which have no case below,
        // closes the popup; the dismiss listener then restores the window alpha.
        dismiss();
        switch (v.getId()) {

            case R.id.document_transport_left_layout:
                if (Act.renameTypeAuthority) {
                    // 3542: rename the type
                    Act.onOperationSelectPopupWindowResult(requestCode, 3542, position);
                }
                break;
            case R.id.document_transport_right_layout:
                if (Act.deleteTypeAuthority) {
                    // A type that still holds templates cannot be deleted: the user sees a toast
                    // and no result is sent.
                    if (type.getTemplates().size() > 0) {
                        ToastUtil.showToast(Act.getString(R.string.approval_type_management_281));
                    } else {
                        // 7616: delete the type
                        Act.onOperationSelectPopupWindowResult(requestCode, 7616, position);
                    }
                }
                break;
        }
    }

}
