/*
 * Fills a subject list from fixed data chosen by the stage argument and shows the exam name above
 * it. Tapping a subject opens GradeDetailFragment with that subject's Kecheng. The list kechengs
 * is shared by the inner adapter and the click handler, so both read the same rows at the same
 * positions.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校详情里的“成绩查询”页：最近一次考试各科成绩（0 初中，1 高中，2 大学），
 * 点某一科进入该科的成绩详情。与优学其它页面一样是本地的示例内容。
 */
public class ScoreQueryFragment extends BasicFragment implements AdapterView.OnItemClickListener {

    private int type;
    /**
     * Owned by this fragment and read by KechengAdapter and onItemClick. An item's index in this
     * list is its row position.
     */
    private final List<Kecheng> kechengs = new ArrayList<>();

    /**
     * 一门课程的成绩。
     */
    public static class Kecheng {
        private String title;
        /**
         * Kept as text and shown with a 分 suffix; it is never parsed as a number.
         */
        private String score;

        public Kecheng(String title, String score) {
            this.title = title;
            this.score = score;
        }

        public String getTitle() {
            return title;
        }
    }

    public static Fragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ScoreQueryFragment fragment = new ScoreQueryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_score_query;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Missing arguments fall back to stage 0, which lands in the default branch.
        type = getArguments() != null ? getArguments().getInt("type") : 0;
        TextView examTv = (TextView) view.findViewById(R.id.score_query_exam_tv);
        CustomMyListView listView = (CustomMyListView) view.findViewById(R.id.score_query_list);
        // Clearing first keeps the list from doubling if initView runs again on the same fragment
        // instance.
        kechengs.clear();
        // Any stage other than 1 or 2 takes the default branch, including 0 and unknown values.
        switch (type) {
            case 2:
                examTv.setText("2017-2018学年第一学期期末考试");
                kechengs.add(new Kecheng("高等数学", "86"));
                kechengs.add(new Kecheng("大学英语", "78"));
                kechengs.add(new Kecheng("大学物理", "81"));
                kechengs.add(new Kecheng("线性代数", "90"));
                kechengs.add(new Kecheng("计算机基础", "88"));
                break;
            case 1:
                examTv.setText("高二上学期期中考试");
                kechengs.add(new Kecheng("语文", "112"));
                kechengs.add(new Kecheng("数学", "125"));
                kechengs.add(new Kecheng("英语", "118"));
                kechengs.add(new Kecheng("物理", "82"));
                kechengs.add(new Kecheng("化学", "76"));
                kechengs.add(new Kecheng("生物", "80"));
                break;
            default:
                examTv.setText("初二上学期期中考试");
                kechengs.add(new Kecheng("语文", "106"));
                kechengs.add(new Kecheng("数学", "110"));
                kechengs.add(new Kecheng("英语", "104"));
                kechengs.add(new Kecheng("物理", "85"));
                kechengs.add(new Kecheng("历史", "78"));
                break;
        }
        // The adapter is set after the list is filled. It holds no copy of its own and reads
        // kechengs directly.
        listView.setAdapter(new KechengAdapter());
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the same Kecheng object that the tapped row shows, looked up by the tapped
        // position.
        pushFragment(GradeDetailFragment.newInstance(kechengs.get(position)));
    }

    private class KechengAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return kechengs.size();
        }

        @Override
        public Kecheng getItem(int position) {
            return kechengs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // There is no holder here: both TextViews are looked up on every bind, and reused rows
            // are fully overwritten because both texts are set each time.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_query, parent, false);
            }
            // Kecheng's fields are private, but they are readable here because both classes are
            // nested in this fragment.
            Kecheng kecheng = kechengs.get(position);
            ((TextView) convertView.findViewById(R.id.item_score_query_title)).setText(kecheng.title);
            ((TextView) convertView.findViewById(R.id.item_score_query_score)).setText(kecheng.score + "分");
            // Each row shows its score text with 分 appended; for example, a score of "86" is
            // displayed as 86分.
            return convertView;
        }
    }
}
