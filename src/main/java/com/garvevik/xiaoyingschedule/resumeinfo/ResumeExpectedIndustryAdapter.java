/*
 * Lists one group's small industry types as checkboxes in a RecyclerView. Each bind sets a box's
 * text and checked state from its model and disables the box when hasChoosedNum is 3 or more. A
 * click on an unchecked item marks its model checked, reports (groupPosition, adapter position)
 * through AddItem, and posts a task through specialUpdate. A click on an already checked item only
 * keeps it checked.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfEnumerationQueryModel;

import java.util.List;

public class ResumeExpectedIndustryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>   {
    private Context context;
    /**
     * Held by reference; setChecked on these models changes the caller's data as well.
     */
    List<ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel> list;
    private LayoutInflater inflater;
    private TextView chooseSum;
    private int groupPosition;

    private AddItem addItem;

    /**
     * Starts from the constructor argument and is lowered by one in setChooseSum. It is compared
     * with 3 only in onBindViewHolder, so a change shows on rows bound afterwards.
     */
    private int hasChoosedNum=0;
    public void setAddItem(AddItem addItem) {
        this.addItem = addItem;
    }
    public void setChooseSum() {
        this.hasChoosedNum--;
    }
    public ResumeExpectedIndustryAdapter(Context context, List<ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel> list,
                                         int hasChoosedNum,int groupPosition) {
        inflater=LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.groupPosition=groupPosition;
        this.hasChoosedNum=hasChoosedNum;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.item_resume_expected_industry_in_type,parent,false);
        return new InItemViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof InItemViewHolder) {
            final ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel
                    expectedIndustrySmallType=list.get(holder.getAdapterPosition());
            ((InItemViewHolder) holder).expectedIndustryInType.setText(
                    expectedIndustrySmallType.getTitle());
            ((InItemViewHolder) holder).expectedIndustryInType.setChecked(expectedIndustrySmallType.isChecked());
            // Example: with 3 passed in, every box in this list is disabled, checked ones
            // included; with 2, every box is enabled.
            if(hasChoosedNum>=3){
                ((InItemViewHolder) holder).expectedIndustryInType.setEnabled(false);
            }else{
                ((InItemViewHolder) holder).expectedIndustryInType.setEnabled(true);
            }
            ((InItemViewHolder) holder).expectedIndustryInType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 is RecyclerView.NO_POSITION, meaning the holder no longer maps to an
                    // item, so the click is ignored.
                    if(holder.getAdapterPosition()!=-1){
                        // The CheckBox has already toggled itself off by the time this runs, so
                        // checking it again means a selection cannot be removed here.
                        if(expectedIndustrySmallType.isChecked()){
                            ((InItemViewHolder) holder).expectedIndustryInType.setChecked(true);
                            return;
                        }
                        // The model is updated before the callback, so the listener already sees
                        // the item as checked.
                        expectedIndustrySmallType.setChecked(true);
                        if(addItem!=null){
                            addItem.addItem(groupPosition,holder.getAdapterPosition());
                        }
                        specialUpdate(holder.getAdapterPosition());
                    }
                }
            });

        }
    }
    /**
     * Direct index into list; an out-of-range position throws IndexOutOfBoundsException.
     */
    public ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel getWorkIndustry(int position){
        return list.get(position);
    }
    private void specialUpdate(final int position) {
        // The Handler is created on the calling thread, here the click thread, so the Runnable
        // runs after the current click handling returns.
        Handler handler = new Handler();

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Example: with hasChoosedNum 2 this is "2/3", and index is 1.
                String signInAmountString = hasChoosedNum + "/3";

                int index = signInAmountString.indexOf("/");

                //数字内容样式
                int keywordTextStyleId = R.style.text_style_14sp_fea000;

                //斜杠样式
                int[] slashStyleIdArr = new int[]{keywordTextStyleId, R.style.text_style_14sp_1A1A1A};

            }
        };

        handler.post(r);


    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    class InItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.expected_industry_in_type)
        CheckBox expectedIndustryInType;
        public InItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    interface AddItem{
        void addItem(int groupPosition,int position);
    }
}
