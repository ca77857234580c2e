/*
 * Renders tag groups in a ListView, where each row shows a parent tag name and a flow-laid
 * RecyclerView of that group's child tags as check boxes. getView reuses row views through a
 * holder stored in the view tag and gives each bound row a new CustomerChildLabelAdapter over the
 * group's child list. A click on a child tag toggles it and clears the others in the same group,
 * writing the state into the shared CustomerChildTagBean objects. It then notifies the
 * OnCheckedChangeListener and redraws the group.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.AutoHeightRecyclerView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.FlowLayoutManager;
import com.garvevik.xiaoyingschedule.entity.CustomerLabel;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.List;

public class CustomerLabelAdapter extends BaseAdapter{

    private Context context;
    private List<CustomerLabel> labelList;
    private LayoutInflater layoutInflater;
    /**
     * Told after every child-tag click; it may be null, which the click handler checks.
     */
    private OnCheckedChangeListener onCheckedChangeListener;


    /**
     * Keeps the list it is given, so the caller and the adapter work on the same tag objects and
     * their selected flags.
     */
    public CustomerLabelAdapter(Context context, List<CustomerLabel> labelList, OnCheckedChangeListener onCheckedChangeListener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.labelList = labelList;
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public int getCount() {
        return labelList.size();
    }

    @Override
    public Object getItem(int position) {
        return labelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; rows carry no stable ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LabelListViewHolder labelListViewHolder;
        // A new row view gets its holder and a spacing decoration; a reused row already has both,
        // in its tag and its recycler view.
        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.item_customer_label_list_view,parent,false);
            labelListViewHolder = new LabelListViewHolder(convertView);
            convertView.setTag(labelListViewHolder);
            // only once per inflated row, so recycled rows do not stack spacing
            labelListViewHolder.labelRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // The density is scaled before truncating to an int. On a 2.75 density screen
                    // the right gap is therefore 41 px.
                    outRect.right = (int) (MeasureUtil.getDensity(context) * 15);
                    // Together with the right gap, this spaces tags 15 dp apart across and 10 dp
                    // down, with nothing added on the left or top.
                    outRect.bottom = (int) (MeasureUtil.getDensity(context) * 10);
                }
            });
        }else {
            labelListViewHolder = (LabelListViewHolder) convertView.getTag();
        }
        labelListViewHolder.type.setText(labelList.get(position).getParentTagName());
        // A fresh child adapter and layout manager on every bind point a reused row at the current
        // group's tags; a null child list gives zero items through getItemCount.
        childAdapter = new CustomerChildLabelAdapter(labelList.get(position).getCustomerChildTag());
        labelListViewHolder.labelRecyclerView.setLayoutManager(new FlowLayoutManager());
        labelListViewHolder.labelRecyclerView.setAdapter(childAdapter);
        return convertView;
    }

    class LabelListViewHolder{
        @BindView(R.id.item_customer_label_type)
        TextView type;

        @BindView(R.id.item_customer_label_gv)
        CustomMyGridView labels;

        @BindView(R.id.label_recycler_view)
        AutoHeightRecyclerView labelRecyclerView;

        public LabelListViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    LabelGridViewAdapter adapter;
    /**
     * Holds only the child adapter built by the most recent getView call.
     */
    CustomerChildLabelAdapter childAdapter;


    class LabelGridViewAdapter extends BaseAdapter{
        List<CustomerLabel.CustomerChildTagBean> labelList;

        public LabelGridViewAdapter(List<CustomerLabel.CustomerChildTagBean> labelList) {
            this.labelList = labelList;
        }

        @Override
        public int getCount() {
            return labelList.size();
        }

        @Override
        public Object getItem(int position) {
            return labelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LabelGridViewHolder labelGridViewHolder;
            if (convertView == null){
                convertView = layoutInflater.inflate(R.layout.item_customer_label_grid_view,parent,false);
                labelGridViewHolder = new LabelGridViewHolder(convertView);
                convertView.setTag(labelGridViewHolder);
            }else {
                labelGridViewHolder = (LabelGridViewHolder) convertView.getTag();
            }
            labelGridViewHolder.label.setText(labelList.get(position).getChildTagName());
            if (labelList.get(position).isSelected()){
                labelGridViewHolder.label.setChecked(true);
            }else {
                labelGridViewHolder.label.setChecked(false);
            }
            labelGridViewHolder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i=0; i<labelList.size(); i ++){
                        if (i==position){
                            labelList.get(i).setSelected(!labelList.get(i).isSelected());
                        }else {
                            labelList.get(i).setSelected(false);
                        }
                    }
                    notifyDataSetChanged();

                }
            });
            return convertView;
        }

        class LabelGridViewHolder{
            @BindView(R.id.item_customer_label_check_box)
            CheckBox label;
            public LabelGridViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }

    /**
     * Lists one group's child tags; the list is the group's own child list, so selection changes
     * land in the data the activity later reads.
     */
    class CustomerChildLabelAdapter extends RecyclerView.Adapter<CustomerChildLabelAdapter.ViewHolder>{
        private List<CustomerLabel.CustomerChildTagBean> labelList;

        public CustomerChildLabelAdapter( List<CustomerLabel.CustomerChildTagBean> labelList) {
            this.labelList = labelList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(layoutInflater.inflate(R.layout.item_customer_label_grid_view,parent,false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.label.setText(labelList.get(position).getChildTagName());
            // The checked state is set from the model on every bind, because holders are reused
            // for other tags.
            if (labelList.get(position).isSelected()){
                holder.label.setChecked(true);
            }else {
                holder.label.setChecked(false);
            }
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice per group: the clicked tag flips and the rest are cleared. For
                    // example, with A selected and B not, clicking B turns A off and B on;
                    // clicking B again leaves none selected.
                    for (int i=0; i<labelList.size(); i ++){
                        if (i==position){
                            labelList.get(i).setSelected(!labelList.get(i).isSelected());
                        }else {
                            labelList.get(i).setSelected(false);
                        }
                    }
                    // The listener runs after the model is updated, so its recount already sees
                    // the new state; notifyDataSetChanged then redraws every box from the model,
                    // overriding each CheckBox's own toggle.
                    if (onCheckedChangeListener != null)
                        onCheckedChangeListener.onCheckedChange();
                    notifyDataSetChanged();

                }
            });
        }

        @Override
        public int getItemCount() {
            return labelList == null ? 0 : labelList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.item_customer_label_check_box)
            CheckBox label;
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }
    }

    /**
     * Called with no arguments; the listener reads the current selections from the shared tag
     * list.
     */
    public interface OnCheckedChangeListener{
        void onCheckedChange();
    }


}
