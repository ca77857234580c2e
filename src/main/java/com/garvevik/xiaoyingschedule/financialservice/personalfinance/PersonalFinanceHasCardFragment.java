/*
 * Shows a static finance page plus a list of bank cards for the loan and card application keys,
 * and opens the matching apply form when a card is tapped. It reuses PersonnelFinanceFragment for
 * the key argument, the layout choice and the top and bottom bars. On top of that it builds a list
 * of cards for the key, wraps it in a PersonalFinanceCardAdapter and registers itself as the
 * adapter's click listener. A tap turns the row position into the card's bank type and asks
 * PersonalFinanceFactory for the apply fragment, which is pushed on top.
 */
package com.garvevik.xiaoyingschedule.financialservice.personalfinance;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.base.ItemClickListener;
import com.garvevik.xiaoyingschedule.customview.SpacesItemDecoration;
import com.garvevik.xiaoyingschedule.customview.SpacesItemDecorationVertical;
import com.garvevik.xiaoyingschedule.entity.PersonnelFinanceBankTypeModel;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalFinanceHasCardFragment extends PersonnelFinanceFragment implements ItemClickListener {

    /**
     * Kept as a field so onClickListener can look up the tapped card's bank type.
     */
    PersonalFinanceCardAdapter personalFinanceCardAdapter;
    /**
     * The same list object is handed to the adapter, so the rows are exactly the models
     * initCardData adds.
     */
    List<PersonnelFinanceBankTypeModel> cardList;
    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;

    public static PersonalFinanceHasCardFragment newInstance(String fragmentName) {
        Bundle args = new Bundle();
        // Stored under the same argument key that PersonnelFinanceFragment.onCreate reads, so
        // fragmentName is set before the layout is chosen.
        args.putString("fragmentName", fragmentName);
        PersonalFinanceHasCardFragment fragment = new PersonalFinanceHasCardFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Runs the parent's bar setup and back button wiring before the card list is built.
        super.initView(view, savedInstanceState);
        cardList = new ArrayList<>();
        cardList.clear();
        // The list is filled before the adapter is created, so the first layout pass already has
        // every card.
        initCardData();

        // Act is set in the parent's onAttach, which the Fragment lifecycle runs before view
        // setup.
        personalFinanceCardAdapter = new PersonalFinanceCardAdapter(Act, cardList, fragmentName);
        myRecyclerView.setAdapter(personalFinanceCardAdapter);

        personalFinanceCardAdapter.setOnItemClickListener(this);


    }

    private void initCardData() {
        // 15 dp converted to pixels, for example 30 at density 2.0. It is passed as the second
        // argument of every SpacesItemDecoration below.
        int leftSpace = (int) (15 * MeasureUtil.getDensity(Act));

        // Each listed key adds four models, each pairing a bank type with a drawable, and the bank
        // type is what the apply form later receives. The same type can appear under several keys
        // with different drawables; type 1 appears in every case. Unlisted keys leave the list
        // empty and add no decoration.
        switch (fragmentName) {
            case "\u6d88\u8d39\u8d37":
                cardList.add(new PersonnelFinanceBankTypeModel(1, R.drawable.spend_jianshe));
                cardList.add(new PersonnelFinanceBankTypeModel(2, R.drawable.spend_zhaoshang));
                cardList.add(new PersonnelFinanceBankTypeModel(11, R.drawable.spend_huaxia));
                cardList.add(new PersonnelFinanceBankTypeModel(12, R.drawable.spend_hangzhou));
                myRecyclerView.addItemDecoration(new SpacesItemDecoration(20, leftSpace));

                break;
            case "\u4fe1\u7528\u8d37":
                cardList.add(new PersonnelFinanceBankTypeModel(1, R.drawable.credit_jianshe));
                cardList.add(new PersonnelFinanceBankTypeModel(13, R.drawable.credit_pingan));
                cardList.add(new PersonnelFinanceBankTypeModel(11, R.drawable.credit_huaxia));
                cardList.add(new PersonnelFinanceBankTypeModel(14, R.drawable.credit_huaqi));
                myRecyclerView.addItemDecoration(new SpacesItemDecoration(20, leftSpace));

                break;
            case "\u623f\u62b5\u8d37":
                cardList.add(new PersonnelFinanceBankTypeModel(1, R.drawable.house_jianshe));
                cardList.add(new PersonnelFinanceBankTypeModel(3, R.drawable.house_jiaotong));
                cardList.add(new PersonnelFinanceBankTypeModel(4, R.drawable.house_minsheng));
                cardList.add(new PersonnelFinanceBankTypeModel(5, R.drawable.house_china));
                myRecyclerView.addItemDecoration(new SpacesItemDecoration(20, leftSpace));

                break;
            case "\u8f66\u62b5\u8d37":
                cardList.add(new PersonnelFinanceBankTypeModel(1, R.drawable.car_jianshe));
                cardList.add(new PersonnelFinanceBankTypeModel(6, R.drawable.car_gongshang));
                cardList.add(new PersonnelFinanceBankTypeModel(7, R.drawable.car_nongye));
                cardList.add(new PersonnelFinanceBankTypeModel(5, R.drawable.car_china));
                myRecyclerView.addItemDecoration(new SpacesItemDecoration(20, leftSpace));

                break;
            case "\u4fe1\u7528\u5361\u7533\u8bf7":
                cardList.add(new PersonnelFinanceBankTypeModel(1, R.drawable.jianshe));
                cardList.add(new PersonnelFinanceBankTypeModel(3, R.drawable.jiaotong));
                cardList.add(new PersonnelFinanceBankTypeModel(4, R.drawable.minsheng));
                cardList.add(new PersonnelFinanceBankTypeModel(5, R.drawable.china));
                // This key uses a vertical spacing decoration instead of the horizontal one, and
                // the adapter also gives its images a fixed size.
                myRecyclerView.setHasFixedSize(true);
                myRecyclerView.setNestedScrollingEnabled(false);
                myRecyclerView.setFocusable(false);
                myRecyclerView.addItemDecoration(new SpacesItemDecorationVertical(24));

                break;
            case "\u51fa\u56fd\u7559\u5b66\u8d37":
                cardList.add(new PersonnelFinanceBankTypeModel(1, R.drawable.overseas_jianshe));
                cardList.add(new PersonnelFinanceBankTypeModel(6, R.drawable.overseas_gongshang));
                cardList.add(new PersonnelFinanceBankTypeModel(9, R.drawable.overseas_zhongxin));
                cardList.add(new PersonnelFinanceBankTypeModel(7, R.drawable.overseas_nongye));
                myRecyclerView.addItemDecoration(new SpacesItemDecoration(20, leftSpace));

                break;
            case "\u57f9\u8bad\u8d37":
                cardList.add(new PersonnelFinanceBankTypeModel(1, R.drawable.study_jianshe));
                cardList.add(new PersonnelFinanceBankTypeModel(8, R.drawable.study_youzheng));
                cardList.add(new PersonnelFinanceBankTypeModel(5, R.drawable.study_china));
                cardList.add(new PersonnelFinanceBankTypeModel(7, R.drawable.study_nongye));
                myRecyclerView.addItemDecoration(new SpacesItemDecoration(20, leftSpace));

                break;
            default:
                break;
        }
        // Runs after the switch for every key, so nested scrolling ends up enabled even for the
        // case that set it to false above.
        myRecyclerView.setNestedScrollingEnabled(true);

    }

    @Override
    public void onClickListener(int position) {
        // getBankType reads the model at the clicked position. For example, on the
        // fragment_mortgage_loan key the second card has bank type 3, and the factory returns
        // FinancialChildPersonCustomFragment.newInstance(3, 3).
        BasicFragment applyFragment = PersonalFinanceFactory.createPersonalFinanceApplyFragment(fragmentName, personalFinanceCardAdapter.getBankType(position));
        pushFragment(applyFragment);

    }

}
