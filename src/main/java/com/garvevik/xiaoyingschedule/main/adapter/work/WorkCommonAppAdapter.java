/*
 * Binds a list of common-app entries to a RecyclerView, showing one icon and one name per item,
 * all inflated from a single layout. Each icon carries its DataBean as a tag and shares the
 * listener passed to the constructor, so the caller decides what a tap does by reading that tag.
 * setData swaps in a new list and redraws every item.
 */
package com.garvevik.xiaoyingschedule.main.adapter.work;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.ArrayList;

public class WorkCommonAppAdapter extends RecyclerView.Adapter<WorkCommonAppAdapter.ItemViewHolder> {

    private Context mContext;
    private ArrayList<MyMoreCommonAppBean.DataBean> mDataList;
    private View.OnClickListener onClickListener;

    public WorkCommonAppAdapter(Context mContext, ArrayList<MyMoreCommonAppBean.DataBean> mDataList, View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.onClickListener = onClickListener;
    }

    public void setData(ArrayList<MyMoreCommonAppBean.DataBean> mDataList) {
        this.mDataList = mDataList;
        // The field now refers to the passed list, and a full refresh is used because the old and
        // new lists are not compared.
        notifyDataSetChanged();
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_work_my_common_app, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        MyMoreCommonAppBean.DataBean dataBean = mDataList.get(position);


        // An entry with id -1 is drawn with a local icon, and its name is overwritten in the bean
        // itself from resources before the shared name binding below.
        if (dataBean.getId() == -1) {
            dataBean.setName(mContext.getResources().getString(R.string.string_fragment_work_have_company_common_app_more));
            holder.setIconImage(R.drawable.icon_new_work_common_app_more);
        } else {
            // The icon path loses its first character before being appended to the fixed base URL;
            // for example, "/a/b.png" is loaded as the base followed by "a/b.png".
            ImageLoader.displayImage("http://webapi.example/" + (dataBean.getBigIconUrl().substring(1, dataBean.getBigIconUrl().length())), holder.iconImage);
        }
        holder.setNameTxt(dataBean.getName());
        // The tag lets the shared listener find which entry was tapped.
        holder.iconImage.setTag(dataBean);
        holder.iconImage.setOnClickListener(onClickListener);
    }


    @Override
    public int getItemCount() {
        int ret = 0;
        // A null list yields zero items.
        if (mDataList != null) {
            ret = mDataList.size();
        }
        return ret;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconImage;
        public TextView nameTxt;

        public ItemViewHolder(View view) {
            super(view);
            iconImage = (ImageView) view.findViewById(R.id.item_new_work_common_app_image);
            nameTxt = (TextView) view.findViewById(R.id.item_new_work_common_app_name_txt);
        }

        public void setNameTxt(String name) {
            nameTxt.setText(name);
        }


        public void setIconImage(int id) {
            iconImage.setImageResource(id);
        }
    }

}
