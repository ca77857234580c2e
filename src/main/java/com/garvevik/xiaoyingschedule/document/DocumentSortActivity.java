/*
 * Offers the sort options, reports the chosen one back through the activity result code and then
 * closes, so the caller reads the choice in onActivityResult. The root view, the three options and
 * cancel all share one click listener.
 */
package com.garvevik.xiaoyingschedule.document;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;

/**
 * 文档排序方式选择（从底部弹出的选项）。
 * 以结果码返回：1010 按名称，2010 按时间，3010 按类型；点空白处或“取消”不返回结果。
 */
public class DocumentSortActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int SORT_BY_NAME = 1010;
    public static final int SORT_BY_DATE = 2010;
    public static final int SORT_BY_TYPE = 3010;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_sort);
        // The root view gets the listener too, so a tap outside the options reaches the default
        // branch and closes as a cancel.
        findViewById(R.id.document_sort_root).setOnClickListener(this);
        findViewById(R.id.document_sort_by_name).setOnClickListener(this);
        findViewById(R.id.document_sort_by_date).setOnClickListener(this);
        findViewById(R.id.document_sort_by_type).setOnClickListener(this);
        findViewById(R.id.document_sort_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.document_sort_by_name:
                setResult(SORT_BY_NAME);
                break;
            case R.id.document_sort_by_date:
                setResult(SORT_BY_DATE);
                break;
            case R.id.document_sort_by_type:
                setResult(SORT_BY_TYPE);
                break;
            // This branch is reached from the root and from cancel. RESULT_CANCELED is 0, so it
            // cannot clash with the three sort codes.
            default:
                setResult(RESULT_CANCELED);
                break;
        }
        finish();
    }
}
