/*
 * Shows a fixed weekly class timetable for one of three school levels, one weekday at a time, with
 * five day tabs above a list. The level string comes in through the fragment arguments set by
 * newInstance and is read in onCreate. initData then appends five day entries for that level,
 * Monday first, to curriculumTables. initialEvent hands that same list to
 * CurriculumTableRecyclerAdapter, and refresh tells the adapter which day index to show and
 * restyles the tabs. List positions 0 to 4 must match the tab order used in onClick and refresh.
 */
package com.garvevik.xiaoyingschedule.excellentlystudy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.Curriculum;
import com.garvevik.xiaoyingschedule.entity.CurriculumTable;

import java.util.ArrayList;
import java.util.List;

public class CurriculumTableFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Each bound view is filled in by ButterKnife from the layout returned by getLayoutId; the ids
     * must exist there or binding fails.
     */
    @BindView(R.id.youxue_curriculum_table_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.add_contract_party_Monday)
    TextView    MondayTv;
    @BindView(R.id.add_contract_party_Tuesday)
    TextView    TuesdayTv;
    @BindView(R.id.add_contract_party_Wednesday)
    TextView    WednesdayTv;
    @BindView(R.id.add_contract_party_Thursday)
    TextView    ThursdayTv;
    @BindView(R.id.add_contract_party_Friday)
    TextView    FridayTv;
    /**
     * Created in initialEvent; refresh dereferences it, so refresh must not run before
     * initialEvent.
     */
    CurriculumTableRecyclerAdapter adapter;
    /**
     * Created empty in onCreate and filled in place by the three timetable builders. The adapter
     * receives this exact list object, so data must be appended to it rather than assigned as a
     * new list.
     */
    ArrayList<CurriculumTable> curriculumTables;

    /**
     * Level key read from the arguments in onCreate and matched against the three cases in
     * initData.
     */
    private String type;

    /**
     * Stores param1 under "type" in the arguments bundle. The arguments survive fragment
     * re-creation, unlike a field set by a constructor. The fragment must be created this way:
     * onCreate reads getArguments() without a null check.
     */
    public static CurriculumTableFragment newInstance(String param1) {
        CurriculumTableFragment fragment = new CurriculumTableFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allocated here, before any view callback, so initialEvent and initData always see a
        // non-null list.
        curriculumTables = new ArrayList<>();
        // A missing "type" entry yields null, and switching on a null String in initData throws a
        // NullPointerException.
        type = getArguments().getString("type");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initialEvent creates the adapter that refresh(0) uses. Swapping these two
        // calls would dereference a null adapter.
        initialEvent();
        // Opens on index 0, the first entry appended by each builder and the first tab in refresh.
        refresh(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_curriculum_table;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Only the three listed keys add data. Any other value matches no case and leaves
        // curriculumTables empty. Each call appends without clearing, so a second call would put
        // another five days at indices 5 to 9 while tabs 0 to 4 keep the first copy.
        switch (type){
            case "初中":
                MiddleSchoolCurriculumTable();
                break;
            case "高中":
                HighSchoolCurriculumTable();
                break;
            case "大学" :
                UniversityCurriculumTable();
                break;
        }
    }

    /**
     * Builds eight periods per day for five days and appends them in weekday order. A subject may
     * repeat within a week, and each period label is unique within a day.
     */
    private void MiddleSchoolCurriculumTable(){
        ArrayList<Curriculum> MondayCurricula = new ArrayList<>();
        MondayCurricula.add(new Curriculum("第一节", "语文"));
        MondayCurricula.add(new Curriculum("第二节", "数学"));
        MondayCurricula.add(new Curriculum("第三节", "英语"));
        MondayCurricula.add(new Curriculum("第四节", "物理"));
        MondayCurricula.add(new Curriculum("第五节", "化学"));
        MondayCurricula.add(new Curriculum("第六节", "生物"));
        MondayCurricula.add(new Curriculum("第七节", "音乐"));
        MondayCurricula.add(new Curriculum("第八节", "体育"));

        ArrayList<Curriculum> TuesdayCurricula = new ArrayList<>();
        TuesdayCurricula.add(new Curriculum("第一节", "数学"));
        TuesdayCurricula.add(new Curriculum("第二节", "英语"));
        TuesdayCurricula.add(new Curriculum("第三节", "物理"));
        TuesdayCurricula.add(new Curriculum("第四节", "语文"));
        TuesdayCurricula.add(new Curriculum("第五节", "生物"));
        TuesdayCurricula.add(new Curriculum("第六节", "化学"));
        TuesdayCurricula.add(new Curriculum("第七节", "体育"));
        TuesdayCurricula.add(new Curriculum("第八节", "音乐"));

        ArrayList<Curriculum> WednesdayCurricula = new ArrayList<>();
        WednesdayCurricula.add(new Curriculum("第一节", "英语"));
        WednesdayCurricula.add(new Curriculum("第二节", "语文"));
        WednesdayCurricula.add(new Curriculum("第三节", "数学"));
        WednesdayCurricula.add(new Curriculum("第四节", "化学"));
        WednesdayCurricula.add(new Curriculum("第五节", "历史"));
        WednesdayCurricula.add(new Curriculum("第六节", "地理"));
        WednesdayCurricula.add(new Curriculum("第七节", "音乐"));
        WednesdayCurricula.add(new Curriculum("第八节", "劳动"));

        ArrayList<Curriculum> ThursdayCurricula = new ArrayList<>();
        ThursdayCurricula.add(new Curriculum("第一节", "语文"));
        ThursdayCurricula.add(new Curriculum("第二节", "英语"));
        ThursdayCurricula.add(new Curriculum("第三节", "数学"));
        ThursdayCurricula.add(new Curriculum("第四节", "物理"));
        ThursdayCurricula.add(new Curriculum("第五节", "化学"));
        ThursdayCurricula.add(new Curriculum("第六节", "生物"));
        ThursdayCurricula.add(new Curriculum("第七节", "音乐"));
        ThursdayCurricula.add(new Curriculum("第八节", "体育"));

        ArrayList<Curriculum> FridayCurricula = new ArrayList<>();
        FridayCurricula.add(new Curriculum("第一节", "数学"));
        FridayCurricula.add(new Curriculum("第二节", "语文"));
        FridayCurricula.add(new Curriculum("第三节", "英语"));
        FridayCurricula.add(new Curriculum("第四节", "体育"));
        FridayCurricula.add(new Curriculum("第五节", "音乐"));
        FridayCurricula.add(new Curriculum("第六节", "地理"));
        FridayCurricula.add(new Curriculum("第七节", "生物"));
        FridayCurricula.add(new Curriculum("第八节", "物理"));

        // Append order defines the index each tab selects: "星期一" lands at 0 for refresh(0),
        // through "星期五" at 4 for refresh(4).
        curriculumTables.add(new CurriculumTable("星期一", MondayCurricula));
        curriculumTables.add(new CurriculumTable("星期二", TuesdayCurricula));
        curriculumTables.add(new CurriculumTable("星期三", WednesdayCurricula));
        curriculumTables.add(new CurriculumTable("星期四", ThursdayCurricula));
        curriculumTables.add(new CurriculumTable("星期五", FridayCurricula));
    }

    /**
     * Same shape as the middle school table, eight periods for each of five days. Some subjects
     * fill two periods of one day, for example Wednesday periods one and two.
     */
    private void HighSchoolCurriculumTable(){
        ArrayList<Curriculum> MondayCurricula = new ArrayList<>();
        MondayCurricula.add(new Curriculum("第一节", "数学"));
        MondayCurricula.add(new Curriculum("第二节", "英语"));
        MondayCurricula.add(new Curriculum("第三节", "英语"));
        MondayCurricula.add(new Curriculum("第四节", "生物"));
        MondayCurricula.add(new Curriculum("第五节", "政治"));
        MondayCurricula.add(new Curriculum("第六节", "历史"));
        MondayCurricula.add(new Curriculum("第七节", "数学"));
        MondayCurricula.add(new Curriculum("第八节", "物理"));

        ArrayList<Curriculum> TuesdayCurricula = new ArrayList<>();
        TuesdayCurricula.add(new Curriculum("第一节", "英语"));
        TuesdayCurricula.add(new Curriculum("第二节", "生物"));
        TuesdayCurricula.add(new Curriculum("第三节", "数学"));
        TuesdayCurricula.add(new Curriculum("第四节", "化学"));
        TuesdayCurricula.add(new Curriculum("第五节", "语文"));
        TuesdayCurricula.add(new Curriculum("第六节", "化学"));
        TuesdayCurricula.add(new Curriculum("第七节", "物理"));
        TuesdayCurricula.add(new Curriculum("第八节", "体育"));

        ArrayList<Curriculum> WednesdayCurricula = new ArrayList<>();
        WednesdayCurricula.add(new Curriculum("第一节", "物理"));
        WednesdayCurricula.add(new Curriculum("第二节", "物理"));
        WednesdayCurricula.add(new Curriculum("第三节", "化学"));
        WednesdayCurricula.add(new Curriculum("第四节", "数学"));
        WednesdayCurricula.add(new Curriculum("第五节", "英语"));
        WednesdayCurricula.add(new Curriculum("第六节", "语文"));
        WednesdayCurricula.add(new Curriculum("第七节", "体育"));
        WednesdayCurricula.add(new Curriculum("第八节", "语文"));

        ArrayList<Curriculum> ThursdayCurricula = new ArrayList<>();
        ThursdayCurricula.add(new Curriculum("第一节", "数学"));
        ThursdayCurricula.add(new Curriculum("第二节", "语文"));
        ThursdayCurricula.add(new Curriculum("第三节", "语文"));
        ThursdayCurricula.add(new Curriculum("第四节", "音乐"));
        ThursdayCurricula.add(new Curriculum("第五节", "化学"));
        ThursdayCurricula.add(new Curriculum("第六节", "生物"));
        ThursdayCurricula.add(new Curriculum("第七节", "英语"));
        ThursdayCurricula.add(new Curriculum("第八节", "自习"));

        ArrayList<Curriculum> FridayCurricula = new ArrayList<>();
        FridayCurricula.add(new Curriculum("第一节", "物理"));
        FridayCurricula.add(new Curriculum("第二节", "生物"));
        FridayCurricula.add(new Curriculum("第三节", "物理"));
        FridayCurricula.add(new Curriculum("第四节", "语文"));
        FridayCurricula.add(new Curriculum("第五节", "数学"));
        FridayCurricula.add(new Curriculum("第六节", "数学"));
        FridayCurricula.add(new Curriculum("第七节", "化学"));
        FridayCurricula.add(new Curriculum("第八节", "生物"));

        // Keeps the Monday-to-Friday order so indices 0 to 4 still line up with the tabs.
        curriculumTables.add(new CurriculumTable("星期一", MondayCurricula));
        curriculumTables.add(new CurriculumTable("星期二", TuesdayCurricula));
        curriculumTables.add(new CurriculumTable("星期三", WednesdayCurricula));
        curriculumTables.add(new CurriculumTable("星期四", ThursdayCurricula));
        curriculumTables.add(new CurriculumTable("星期五", FridayCurricula));
    }

    /**
     * Ten periods per day instead of eight. Many periods hold an empty subject string, so every
     * day still has exactly ten entries in period order. Most subjects fill two consecutive
     * periods.
     */
    private void UniversityCurriculumTable(){
        ArrayList<Curriculum> MondayCurricula = new ArrayList<>();
        MondayCurricula.add(new Curriculum("第一节", "英语（基础）"));
        MondayCurricula.add(new Curriculum("第二节", "英语（基础）"));
        MondayCurricula.add(new Curriculum("第三节", ""));
        MondayCurricula.add(new Curriculum("第四节", ""));
        MondayCurricula.add(new Curriculum("第五节", ""));
        MondayCurricula.add(new Curriculum("第六节", "英语（基础）"));
        MondayCurricula.add(new Curriculum("第七节", "英语（基础）"));
        MondayCurricula.add(new Curriculum("第八节", ""));
        MondayCurricula.add(new Curriculum("第九节", ""));
        MondayCurricula.add(new Curriculum("第十节", ""));

        ArrayList<Curriculum> TuesdayCurricula = new ArrayList<>();
        TuesdayCurricula.add(new Curriculum("第一节", "工艺美术"));
        TuesdayCurricula.add(new Curriculum("第二节", "工艺美术"));
        TuesdayCurricula.add(new Curriculum("第三节", ""));
        TuesdayCurricula.add(new Curriculum("第四节", ""));
        TuesdayCurricula.add(new Curriculum("第五节", ""));
        TuesdayCurricula.add(new Curriculum("第六节", "篆刻"));
        TuesdayCurricula.add(new Curriculum("第七节", "篆刻"));
        TuesdayCurricula.add(new Curriculum("第八节", ""));
        TuesdayCurricula.add(new Curriculum("第九节", ""));
        TuesdayCurricula.add(new Curriculum("第十节", ""));

        ArrayList<Curriculum> WednesdayCurricula = new ArrayList<>();
        WednesdayCurricula.add(new Curriculum("第一节", ""));
        WednesdayCurricula.add(new Curriculum("第二节", ""));
        WednesdayCurricula.add(new Curriculum("第三节", "篆书"));
        WednesdayCurricula.add(new Curriculum("第四节", "篆书"));
        WednesdayCurricula.add(new Curriculum("第五节", ""));
        WednesdayCurricula.add(new Curriculum("第六节", "书法（行书）"));
        WednesdayCurricula.add(new Curriculum("第七节", "书法（行书）"));
        WednesdayCurricula.add(new Curriculum("第八节", ""));
        WednesdayCurricula.add(new Curriculum("第九节", ""));
        WednesdayCurricula.add(new Curriculum("第十节", ""));

        ArrayList<Curriculum> ThursdayCurricula = new ArrayList<>();
        ThursdayCurricula.add(new Curriculum("第一节", ""));
        ThursdayCurricula.add(new Curriculum("第二节", ""));
        ThursdayCurricula.add(new Curriculum("第三节", "国画（山水提高）"));
        ThursdayCurricula.add(new Curriculum("第四节", "国画（山水提高）"));
        ThursdayCurricula.add(new Curriculum("第五节", ""));
        ThursdayCurricula.add(new Curriculum("第六节", ""));
        ThursdayCurricula.add(new Curriculum("第七节", ""));
        ThursdayCurricula.add(new Curriculum("第八节", "国画（花鸟提高）"));
        ThursdayCurricula.add(new Curriculum("第九节", "国画（花鸟提高）"));
        ThursdayCurricula.add(new Curriculum("第十节", ""));

        ArrayList<Curriculum> FridayCurricula = new ArrayList<>();
        FridayCurricula.add(new Curriculum("第一节", "国画（人物）"));
        FridayCurricula.add(new Curriculum("第二节", "国画（人物）"));
        FridayCurricula.add(new Curriculum("第三节", ""));
        FridayCurricula.add(new Curriculum("第四节", ""));
        FridayCurricula.add(new Curriculum("第五节", ""));
        FridayCurricula.add(new Curriculum("第六节", "国画（综合）"));
        FridayCurricula.add(new Curriculum("第七节", "国画（综合）"));
        FridayCurricula.add(new Curriculum("第八节", ""));
        FridayCurricula.add(new Curriculum("第九节", ""));
        FridayCurricula.add(new Curriculum("第十节", ""));

        // Appended in the same weekday order as the other two levels, so tab handling in refresh
        // is the same whatever the level.
        curriculumTables.add(new CurriculumTable("星期一", MondayCurricula));
        curriculumTables.add(new CurriculumTable("星期二", TuesdayCurricula));
        curriculumTables.add(new CurriculumTable("星期三", WednesdayCurricula));
        curriculumTables.add(new CurriculumTable("星期四", ThursdayCurricula));
        curriculumTables.add(new CurriculumTable("星期五", FridayCurricula));
    }

    private void initialEvent() {
        // A span count of 1 puts each item in its own row, so the grid behaves as a single
        // vertical column.
        GridLayoutManager manager = new GridLayoutManager(getHoldingActivity(), 1);
        recyclerView.setLayoutManager(manager);
        // Passes the shared curriculumTables list, so entries added to it are visible through this
        // adapter once notifyDataSetChanged runs.
        adapter = new CurriculumTableRecyclerAdapter(getHoldingActivity(), curriculumTables);
        recyclerView.setAdapter(adapter);
    }

    /**
     * ButterKnife routes clicks on these five tab ids here. Each tab is mapped to the index of the
     * day it represents.
     */
    @OnClick({R.id.add_contract_party_Monday, R.id.add_contract_party_Tuesday, R.id.add_contract_party_Wednesday, R.id.add_contract_party_Thursday, R.id.add_contract_party_Friday})
    @Override
    public void onClick(View v) {
        // Index order matches the append order in the builders: Monday 0 through Friday 4. An id
        // not listed falls through and changes nothing.
        switch (v.getId()) {
            case R.id.add_contract_party_Monday:
                refresh(0);
                break;
            case R.id.add_contract_party_Tuesday:
                refresh(1);
                break;
            case R.id.add_contract_party_Wednesday:
                refresh(2);
                break;
            case R.id.add_contract_party_Thursday:
                refresh(3);
                break;
            case R.id.add_contract_party_Friday:
                refresh(4);
                break;
        }
    }

    // Shows the given day (0 = Monday) and highlights its tab
    private void refresh(int weekday) {
        // Sets the adapter's day before the notify call. notifyDataSetChanged then rebinds every
        // visible row with the new day's periods.
        adapter.setWeekday(weekday);
        adapter.notifyDataSetChanged();

        // Rebuilt on every call in tab order, so position i in this list is the tab for day index
        // i.
        List<TextView> textViews = new ArrayList<>();
        textViews.add(MondayTv);
        textViews.add(TuesdayTv);
        textViews.add(WednesdayTv);
        textViews.add(ThursdayTv);
        textViews.add(FridayTv);
        // Exactly one tab matches when weekday is 0 to 4. For example, refresh(2) gives Wednesday
        // the selected colour and background, and the other four get the default pair. A weekday
        // outside 0 to 4 matches no tab, so all five get the default style.
        for (int i = 0; i < textViews.size(); i++) {
            TextView textView = textViews.get(i);
            if (i == weekday) {
                // The colour is resolved through ContextCompat from the holding activity. The view
                // therefore has to be attached to an activity when refresh runs.
                textView.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._ffffff));
                textView.setBackgroundResource(R.drawable.round_rectangle_all_radius_1dp_fea000);
            } else {
                // Tabs that are not selected are reset every time. Without this branch, the
                // previously chosen tab would stay highlighted after another tab is picked.
                textView.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._333333));
                textView.setBackgroundResource(R.drawable.round_rectangle_all_radius_1dp_ffffff);
            }
        }
    }
}
