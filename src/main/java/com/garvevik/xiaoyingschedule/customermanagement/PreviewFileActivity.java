/*
 * Opens a screen that names a file and shows a "cannot preview" panel in place of rendered
 * content. The name comes from the EXTRA_FILE_NAME intent extra, and the web view is kept hidden.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;

public class PreviewFileActivity extends BaseNewActivity {
    /**
     * Intent extra keys that a caller uses to pass the file to show.
     */
    public static final String EXTRA_FILE_NAME = "EXTRA_FILE_NAME";
    public static final String EXTRA_FILE_URL = "EXTRA_FILE_URL";
    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.unable_preview_layout)
    LinearLayout unablePreviewLayout;

    @BindView(R.id.file_name)
    TextView fileNameTv;

    private String fileName;
    private String fileUrl;

    /**
     * Layout the base activity inflates before initViews runs.
     */
    @Override
    protected int addContentView() {
        return R.layout.activity_preview_file;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The title reads "View file"; the following calls style the base class's title bar: a
        // white background, a back button and no menu.
        setTitle("查看文件");
        setBackImage(R.drawable.back_black);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        // getStringExtra returns null when the extra is missing, and setText(null) then shows
        // empty text.
        fileName = getIntent().getStringExtra(EXTRA_FILE_NAME);
        // The file is presented only by name: the web view is hidden and the unable-preview layout
        // is shown.
        webView.setVisibility(View.GONE);
        unablePreviewLayout.setVisibility(View.VISIBLE);
        fileNameTv.setText(fileName);
    }
}
