/*
 * Popup menu for one transfer entry, dropped below the activity's title bar while the rest of the
 * window is dimmed. Callers construct it with a content view, call initial with an intent carrying
 * a "document" extra and a request code, and then call show. initial wires up the views and sets
 * the left option from the document's transfer status. A tap on the left or right option dismisses
 * the popup and reports the request code, a left or right code and the intent back to
 * DocumentActivity, while cancel and the blank area only dismiss. Each dismissal restores full
 * window brightness.
 */
package com.garvevik.xiaoyingschedule.document;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.entity.Document;

/**
 * 选择传输列表功能
 *
 */
public class DocumentTransportSelectPopupWindow extends PopupWindow implements View.OnClickListener,View.OnTouchListener{
    View contentView;
    DocumentActivity Act;
    LinearLayout left;
    LinearLayout right;
    ImageView leftIv;
    TextView leftTv;
    TextView cancel;
    TextView blank;
    Intent intent;
    Document document;
    int requestCode;
    /**
     * Result codes passed to onTransportSelectPopupWindowResult to say which option was picked.
     */
    final int TRANSPROT_LEFT = 1321;
    final int TRANSPROT_RIGHT = 1156;

    int status;

    public DocumentTransportSelectPopupWindow(DocumentActivity Act, final View contentView, int w, int h){
        // Created non-focusable; show turns on focus and outside touches just before display.
        super(contentView, w, h, false);
        this.Act = Act;
        this.contentView = contentView;
    }
    /**
     * Must run before show: it attaches the click listeners and reads the document that onClick
     * sends back.
     */
    public void initial(Intent intent,int requestCode){
        this.intent = intent;
        this.requestCode = requestCode;
        initView();
        initEvent();
        getData();
    }

    public void show(){
        // With a background set and focus and outside touch enabled, a tap outside the popup
        // dismisses it.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Dims the activity window to 0.4 alpha; the dismiss listener registered below sets it
        // back to 1.
        backgroundAlpha(0.4f);
        showAsDropDown(Act.titleOnBar);
        this.setOnDismissListener(new poponDismissListener());
    }


    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = Act.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        Act.getWindow().setAttributes(lp);
        Act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void initView() {
        blank =(TextView) contentView.findViewById(R.id.activity_document_transport_select_blank);
        left = (LinearLayout)contentView.findViewById(R.id.document_transport_left_layout);
        leftIv = (ImageView)contentView.findViewById(R.id.image_document_transport_left);
        leftTv = (TextView)contentView.findViewById(R.id.text_document_transport_left);
        right = (LinearLayout)contentView.findViewById(R.id.document_transport_right_layout);
        cancel = (TextView)contentView.findViewById(R.id.apply_popwindow_coentent);
    }

    private void initEvent() {
        blank.setOnClickListener(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }


    private void getData() {
        // The document extra must be present, because its status is read right away.
        document = (Document) intent.getSerializableExtra("document");

        // 根据传输状态设置左侧选项
        switch (document.getStatus()){
            // Active transfers offer pause, paused ones resume, and failures offer a retry in
            // their own direction. Finished ones hide the left option, leaving only the right. Any
            // other status keeps the layout's default left option.
            case SQLiteOpenHelper.UPLOADING:
            case SQLiteOpenHelper.DOWNLOADING:
                setFilePause();
                break;
            case SQLiteOpenHelper.UPLOADPAUSE:
            case SQLiteOpenHelper.DOWNLOADPAUSE:
                setFileResume();
                break;
            case SQLiteOpenHelper.UPLOADFAILED:
                setFileAgainPush();
                break;
            case SQLiteOpenHelper.UPLOADED:
            case SQLiteOpenHelper.DOWNLOADED:
                setGone();
                break;
            case SQLiteOpenHelper.DOWNLOADFAILED:
                setFileAgainDownload();
                break;
        }

    }

    /**
     * 设置重新上传
     */
    private void setFileAgainPush() {
        leftIv.setImageResource(R.drawable.shangchuan_black);
        leftTv.setText("重新上传");
    }
    /**
     * 设置重新下载
     */
    private void setFileAgainDownload() {
        leftIv.setImageResource(R.drawable.xiazai_black);
        leftTv.setText("重新下载");
    }

    /**
     * 设置文件继续功能
     */
    private void setFileResume() {
        leftIv.setImageResource(R.drawable.jixu_black);
        leftTv.setText("继续");
    }

    /**
     * 设置文件暂停功能
     */
    private void setFilePause(){
        leftIv.setImageResource(R.drawable.zanting_black);
        leftTv.setText("暂停");
    }

    /**
     * 隐藏左侧选项
     */
    private void setGone(){
        // GONE rather than INVISIBLE, so the hidden left row also stops taking up space.
        left.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Dismiss first, so the dismiss listener restores brightness before the activity handles
        // the choice.
        dismiss();
        switch (v.getId()){
            case R.id.document_transport_left_layout:
                // Puts the same document back into the caller's intent, so the activity receives
                // it together with the request code.
                intent.putExtra("document",document);
                Act.onTransportSelectPopupWindowResult(requestCode,TRANSPROT_LEFT,intent);
                break;
            case R.id.document_transport_right_layout:
                intent.putExtra("document",document);
                System.out.println("requestCode:"+requestCode+",TYPE_MANAGEMENT_RIGHT:"+TRANSPROT_RIGHT);
                Act.onTransportSelectPopupWindowResult(requestCode,TRANSPROT_RIGHT,intent);
                break;
            // Cancel does nothing beyond the dismiss above; the blank view passes through the
            // switch the same way.
            case R.id.apply_popwindow_coentent:
                break;

        }
    }

    /**
     * Any touch routed here closes the popup and is consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        System.out.println("onTouch_v.getId():"+v.getId());
        dismiss();
        return true;
    }

    /**
     * Reverses the dimming applied in show; runs on every dismissal, whatever caused it.
     */
    private class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);

        }
    }
}
