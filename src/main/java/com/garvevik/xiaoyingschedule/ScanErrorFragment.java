/*
 * Shows a single error message. It inflates the layout, finds its text view and, when the
 * arguments carry a "tip" string, displays that string.
 */
package com.garvevik.xiaoyingschedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;

public class ScanErrorFragment extends BasicOldFragment {
    BasicActivity Act;
    TextView tv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity is not a BasicActivity.
        Act = (BasicActivity) getActivity();
        View v = inflater.inflate(R.layout.fragment_scan_error, container, false);
        tv = (TextView) v.findViewById(R.id.scan_error_tv);
        // Without arguments or a "tip" key, the text view keeps the text from the layout.
        if (getArguments() != null) {
            if (getArguments().containsKey("tip")) {
                String tip = getArguments().getString("tip");
                tv.setText(tip);
            }
        }

        return v;
    }
}
