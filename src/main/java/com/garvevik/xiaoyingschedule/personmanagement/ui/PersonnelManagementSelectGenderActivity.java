/*
 * Bottom-sheet activity with two options, a cancel button and a tappable background. Choosing an
 * option returns RESULT_GENDER with the chosen text in the "gender" extra. Cancel or a background
 * tap finishes without setting a result, so the caller gets RESULT_CANCELED and no data.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

/**
 * 选择成员性别（从底部弹出）：选“男”或“女”后以结果码 6603 返回，extra "gender" 为所选文字。
 */
public class PersonnelManagementSelectGenderActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The caller must compare resultCode against this value rather than RESULT_OK.
     */
    public static final int RESULT_GENDER = 6603;

    private TextView maleTv;
    private TextView femaleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_management_select_sheet);
        maleTv = (TextView) findViewById(R.id.select_sheet_first);
        femaleTv = (TextView) findViewById(R.id.select_sheet_second);
        maleTv.setText("男");
        femaleTv.setText("女");
        maleTv.setOnClickListener(this);
        femaleTv.setOnClickListener(this);
        findViewById(R.id.select_sheet_cancel).setOnClickListener(this);
        // Tapping the background outside the options closes the sheet just like cancel.
        findViewById(R.id.select_sheet_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == maleTv || v == femaleTv) {
            Intent intent = new Intent();
            // The extra holds the displayed text, so the caller receives "男" or "女", not a code.
            intent.putExtra("gender", ((TextView) v).getText().toString());
            setResult(RESULT_GENDER, intent);
        }
        finish();
    }
}
