/*
 * Extends the training detail page with a vertical list of five country card images, built only
 * when the inherited typeId is "11". It runs the parent's setup first and then fills
 * myRecyclerView, which sits inside a NestedScrollView.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.SpacesItemDecorationVertical;

import java.util.ArrayList;
import java.util.List;

public class EmployeeServiceOverSeaTrainFragment extends EmployeeServiceTrainFragment {

    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    List<Integer> cardList;

    OverSeaLearnCountryAdapter overSeaLearnCountryAdapter;

    public static EmployeeServiceOverSeaTrainFragment newInstance(String typeId) {

        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        EmployeeServiceOverSeaTrainFragment fragment = new EmployeeServiceOverSeaTrainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The parent setup runs first, and this class then reads the inherited typeId and Act
        // fields.
        super.initView(view, savedInstanceState);
        if ("11".equals(typeId)) {
            cardList = new ArrayList<>();
            cardList.add(R.drawable.yingguo);
            cardList.add(R.drawable.meiguo);
            cardList.add(R.drawable.aodaliya);
            cardList.add(R.drawable.jianada);
            cardList.add(R.drawable.faguo);

            myRecyclerView.setHasFixedSize(true);
            // Nested scrolling is off, so the enclosing NestedScrollView handles scrolling and the
            // list moves with the page as one unit.
            myRecyclerView.setNestedScrollingEnabled(false);
            myRecyclerView.setFocusable(false);
            // Cards appear in the order they were added above, with spacing set by the decoration
            // value 35.
            myRecyclerView.addItemDecoration(new SpacesItemDecorationVertical(35));
            overSeaLearnCountryAdapter = new OverSeaLearnCountryAdapter(Act, cardList);
            myRecyclerView.setAdapter(overSeaLearnCountryAdapter);

        }
    }
}
