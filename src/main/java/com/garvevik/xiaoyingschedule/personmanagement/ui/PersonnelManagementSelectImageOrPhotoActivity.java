/*
 * Bottom sheet that asks where a picture should come from, using the same layout as the gender
 * sheet. Each option sets its own result code before finishing. Cancel and a background tap finish
 * without a result, so the caller sees RESULT_CANCELED with null data.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

/**
 * 选择图片来源（从底部弹出）：“从相册选择”以结果码 1000 返回，“拍照”以结果码 2000 返回，
 * 由调用的页面再去打开相册或相机。
 */
public class PersonnelManagementSelectImageOrPhotoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The caller tells album and camera apart only by resultCode; the Intent carries no extras.
     */
    public static final int RESULT_ALBUM = 1000;
    public static final int RESULT_CAMERA = 2000;

    private TextView albumTv;
    private TextView cameraTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_management_select_sheet);
        albumTv = (TextView) findViewById(R.id.select_sheet_first);
        cameraTv = (TextView) findViewById(R.id.select_sheet_second);
        albumTv.setText("从相册选择");
        cameraTv.setText("拍照");
        albumTv.setOnClickListener(this);
        cameraTv.setOnClickListener(this);
        findViewById(R.id.select_sheet_cancel).setOnClickListener(this);
        // Tapping the background dismisses the sheet like cancel, leaving no result set.
        findViewById(R.id.select_sheet_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 调用方只在 data 不为空时处理结果，所以总是带上一个 Intent
        if (v == albumTv) {
            setResult(RESULT_ALBUM, new Intent());
        } else if (v == cameraTv) {
            setResult(RESULT_CAMERA, new Intent());
        }
        finish();
    }
}
