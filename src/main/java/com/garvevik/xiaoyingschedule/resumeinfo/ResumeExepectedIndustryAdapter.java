/*
 * Shows expected industries as an expandable list: each big type is a group, and its single child
 * row holds a flow-laid RecyclerView of the group's small types. getGroupView fills the title and
 * records the group's title and arrow views in two SparseArrays, which setIndicatorState reads
 * back to restyle them. getChildView builds a new ResumeExpectedIndustryAdapter on every bind and
 * registers this adapter as its AddItem callback. A click on a small type therefore arrives here
 * as addItem(group, position) and is passed on to the SetItem listener when one is set.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.AutoHeightRecyclerView;
import com.garvevik.xiaoyingschedule.customview.FlowLayoutManager;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfEnumerationQueryModel;
import com.garvevik.xiaoyingschedule.entity.ExpectedIndustryBigType;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.List;

public class ResumeExepectedIndustryAdapter extends BaseExpandableListAdapter implements ResumeExpectedIndustryAdapter.AddItem{
    private Context context;

    /**
     * Held by reference, not copied, so the caller's list and this adapter see the same group
     * objects; each supplies a title and its list of small types.
     */
    private List<ExpectedIndustryBigType> moreAll;

    /**
     * Optional; while null, addItem drops the click.
     */
    private SetItem setItem;

    /**
     * Read only when getChildView builds an inner adapter, so a value set with setHasChoseNum
     * affects rows bound after the change; the inner adapter disables its boxes at 3 or more.
     */
    public int hasChoseNum=0;
    public void setSetItem(SetItem setItem) {
        this.setItem = setItem;
    }
    public void setHasChoseNum(int hasChoseNum) {
        this.hasChoseNum = hasChoseNum;
    }

    /**
     * Keyed by group position, these hold the views last bound for that position in getGroupView.
     */
    private  SparseArray<ImageView> mIndicators= new android.util.SparseArray<ImageView>();
    private  SparseArray<TextView> groupTitles = new android.util.SparseArray<TextView>();

    public ResumeExepectedIndustryAdapter(Context context, List<ExpectedIndustryBigType> list) {

        this.context = context;
        this.moreAll = list;

    }
    @Override
    public int getGroupCount() {
        return moreAll.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child: the whole small-type list is shown in one row containing a
        // RecyclerView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return moreAll.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return moreAll.get(groupPosition).getExpectedIndustrySmallTypes().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
    /**
     * Precondition: getGroupView has already run for groupPosition, or the SparseArray lookups
     * return null and the restyle throws NullPointerException. Expanded groups get the grey title
     * and grey arrow; collapsed groups get the dark title and the other arrow.
     */
    public void setIndicatorState(int groupPosition,boolean isExpanded){
        if(isExpanded){
            groupTitles.get(groupPosition).setTextColor(ContextCompat.getColor(context,R.color._8A8A8A));
            mIndicators.get(groupPosition).setImageResource(R.drawable.jiantou_gray);
        }else{
            groupTitles.get(groupPosition).setTextColor(ContextCompat.getColor(context,R.color._1A1A1A));
            mIndicators.get(groupPosition).setImageResource(R.drawable.arrow_set);
        }
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        OutItemViewHolder outItemViewHolder;
        // The holder is kept in the row's tag, so a recycled convertView reuses its bound views
        // instead of inflating again.
        if(convertView==null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.item_resume_expected_industry_out_type,null);
            outItemViewHolder=new OutItemViewHolder(convertView);
            convertView.setTag(outItemViewHolder);
        }else{
            outItemViewHolder=(OutItemViewHolder)convertView.getTag();
        }
        outItemViewHolder.expectedIndustryOutType.setText(moreAll.get(groupPosition).getEnumerationQueryModel().getTitle());
        // Registered before setIndicatorState, which reads these entries back by position.
        mIndicators.put(groupPosition,outItemViewHolder.Indicator);
        groupTitles.put(groupPosition,outItemViewHolder.expectedIndustryOutType);
        setIndicatorState(groupPosition,isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        InItemViewHolder inItemViewHolder;

        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_expected_recyler_view,null);
            inItemViewHolder=new InItemViewHolder(convertView);
            // Added only when the row is first inflated; doing it on every bind of a recycled row
            // would stack another decoration and add the offsets again.
            inItemViewHolder.autoHeightRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Density is scaled before truncating to an int: 2.75 gives 41 px.
                    outRect.left= (int) (MeasureUtil.getDensity(context)*15);
                    outRect.top= (int) (MeasureUtil.getDensity(context)*15);

                }
            });
            convertView.setTag(inItemViewHolder);
        }else{
            inItemViewHolder=(InItemViewHolder)convertView.getTag();
        }
        List<ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel> childList =
                moreAll.get(groupPosition).getExpectedIndustrySmallTypes();
        // A new inner adapter and layout manager are made on every bind, each taking the current
        // hasChoseNum as its starting count.
        ResumeExpectedIndustryAdapter resumeExpectedIndustryAdapter=new ResumeExpectedIndustryAdapter(context,
               childList,hasChoseNum,groupPosition);
        resumeExpectedIndustryAdapter.setAddItem(this);
        FlowLayoutManager flowLayoutManager=new FlowLayoutManager();
        inItemViewHolder.autoHeightRecyclerView.setLayoutManager(flowLayoutManager);
        inItemViewHolder.autoHeightRecyclerView.setAdapter(resumeExpectedIndustryAdapter);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child row is not selectable as a whole; choices are made through the checkboxes
        // inside it.
        return false;
    }

    @Override
    public void addItem(int groupPosition,int position) {
        if(setItem!=null){
            setItem.setItem(groupPosition,position);
        }
    }
    class OutItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.expected_industry_out_type)
        TextView expectedIndustryOutType;
        @BindView(R.id.Indicator)
        ImageView Indicator;
        public OutItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    class InItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.MyRecyclerView)
        AutoHeightRecyclerView autoHeightRecyclerView;
        public InItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Receives the group position and the index of the clicked small type within that group.
     */
    interface SetItem{
        void setItem(int groupPosition,int position);
    }
}
