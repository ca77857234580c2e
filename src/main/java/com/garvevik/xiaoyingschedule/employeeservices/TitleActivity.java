/*
 * Base screen that puts a shared employee-service title bar at the top of the inherited content
 * layout. onCreate inflates the bar through insertChildView, which also stores its views in the
 * public fields for subclasses. It then stretches the bar by the status bar height and wires the
 * back arrow to the inherited popFragment.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

public abstract class TitleActivity extends BasicActivity {
    public LinearLayout titleLayout;
    public LinearLayout titleLinearLayout;
    public View titleLine;
    public ImageView back;
    public TextView titleText;
    public TextView rightText;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        containLinearLayout.addView(insertChildView(LayoutInflater.from(this)),0);
        ViewGroup.LayoutParams titleLayoutParams = titleLayout.getLayoutParams() ;
        // insertChildView must run first because it assigns titleLayout. The height grows by the
        // status bar height and the top padding is set to the same amount. With a 48px bar and a
        // 24px status bar, the bar becomes 72px and its content still has 48px below the status
        // bar.
        titleLayoutParams.height += MeasureUtil.getStatusBarHeight(this);
        titleLayout.setLayoutParams(titleLayoutParams);
        titleLayout.setPadding(titleLayout.getPaddingLeft(),MeasureUtil.getStatusBarHeight(this),titleLayout.getPaddingRight(),titleLayout.getPaddingBottom());
        back.setOnClickListener(view -> popFragment());
    }

    private View insertChildView(LayoutInflater inflater) {
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = inflater.inflate(R.layout.layout_employee_service_title, null);
        titleLayout = (LinearLayout)view.findViewById(R.id.title_layout);
        titleLinearLayout = (LinearLayout)view.findViewById(R.id.title_linear_layout);
        titleLinearLayout.setVisibility(View.GONE);
        titleLine = view.findViewById(R.id.title_line);
        back = (ImageView)view.findViewById(R.id.return_back);
        titleText = (TextView)view.findViewById(R.id.title_text_view);
        rightText = (TextView)view.findViewById(R.id.title_right_text);
        // Inflating with a null root drops the layout root's XML layout params, so full width and
        // wrapped height are set here explicitly.
        view.setLayoutParams(linearLayoutParams);
        return  view;
    }
}
