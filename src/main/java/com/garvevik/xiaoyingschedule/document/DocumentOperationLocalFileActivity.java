/*
 * Shows a small chooser for a file passed in the launching intent's "file" extra, then closes at
 * once. A tap on the left layout returns result code 8 (转存) and a tap on the right layout returns
 * 9 (搬到). In both cases the launching intent is returned as the result data, with the file put
 * back in it. A touch on the activity that no view consumes finishes it without setting a result.
 * The activity registers itself with AppManager on create and passes itself to
 * AppManager.finishActivity on destroy.
 */
package com.garvevik.xiaoyingschedule.document;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.entity.Document;

//转存于搬到
public class DocumentOperationLocalFileActivity extends BasicOldActivity implements View.OnClickListener {


    /**
     * The launching intent is kept so onClick can return it as the result data.
     */
    Intent intent;
    LinearLayout left;
    ImageView leftIv;
    TextView leftTv;
    LinearLayout right;
    ImageView rightIv;
    TextView rightTv;

    Document document;
    boolean isPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_document_operation_local_file);
        initView();
        initEvent();
        // getData runs after the listeners are set, but it still finishes inside onCreate before
        // any click can be handled.
        getData();
    }

    private void getData() {
        intent = getIntent();
        document = (Document) intent.getSerializableExtra("file");
    }

    private void initEvent() {
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    private void initView() {
        left = (LinearLayout) findViewById(R.id.document_transport_left_layout);
        right = (LinearLayout) findViewById(R.id.document_transport_right_layout);
    }


    @Override
    public void onClick(View v) {
        // When no "file" extra came in, the intent is returned without one.
        if (document != null)
            intent.putExtra("file", document);
        switch (v.getId()) {
            case R.id.document_transport_left_layout://转存
                setResult(8, intent);
                break;
            case R.id.document_transport_right_layout://搬到
                setResult(9, intent);
                break;
        }
        // Every click finishes the activity right after its result code is set.
        finish();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached for touches that no child view consumes. The activity closes without calling
        // setResult, which gives the caller the default result.
        finish();
        return true;
    }
}
