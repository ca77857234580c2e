/*
 * RecyclerView adapter for the participant list. It keeps the caller's list by reference, so items
 * the owner adds appear after a notify call. Each row shows an avatar loaded through ImageLoader,
 * a principal sign visible only for the person in charge, and the nickname. The view fields are
 * wired by ButterKnife in the ViewHolder constructor.
 */
package com.garvevik.xiaoyingschedule.worktask.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;
import com.garvevik.xiaoyingschedule.entity.TaskDetailModel;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;

import java.util.List;

public class TaskDetailPersonAdapter extends RecyclerView.Adapter<TaskDetailPersonAdapter.ViewHolder> {
    private Context mContext;
    private List<TaskDetailModel.TaskDetail.ParterListBean> list;

    public TaskDetailPersonAdapter(Context mContext, List<TaskDetailModel.TaskDetail.ParterListBean> list) {
        this.mContext = mContext;
        this.list = list;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_attend_task_people, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Reads the item at getAdapterPosition, which equals position during a normal bind.
        TaskDetailModel.TaskDetail.ParterListBean parterListBean = list.get(viewHolder.getAdapterPosition());
        // The avatar address is a fixed host prefix followed by the face URL as formatted by
        // FormatImageUrlUtil with argument 2.
        ImageLoader.displayImage("http://img.sample-cdn.example/" +
                FormatImageUrlUtil.formatIntentImages(parterListBean.getFaceUrl(), 2), viewHolder.attendPeople);
        // Visibility is set in both branches, so a recycled row does not keep the sign from an
        // earlier person in charge.
        if (parterListBean.isIsInCharge()) {
            viewHolder.principalSign.setVisibility(View.VISIBLE);
        }else {
            viewHolder.principalSign.setVisibility(View.GONE);
        }
        // The nickname goes through MyTextUtils.isEmpty, and that method's String result is what
        // is displayed.
        viewHolder.attendPersonName.setText(MyTextUtils.isEmpty(parterListBean.getNick()));
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.attend_people)
        CustomRoundImageView attendPeople;
        @BindView(R.id.principal_sign)
        ImageView principalSign;
        @BindView(R.id.attend_person_name)
        TextView attendPersonName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
