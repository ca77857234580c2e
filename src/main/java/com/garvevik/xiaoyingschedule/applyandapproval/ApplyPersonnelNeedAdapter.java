/*
 * Fills a ListView with OffsetSignInModel entries, where each row shows the entry's date and an
 * icon for its chosen state. getView reuses recycled rows through a ButterKnife-bound ViewHolder.
 * initializeViews then picks the icon from the entry's chosen flag and iconType, and hides it when
 * isShowIcon is false. The list is kept by reference, so a caller that changes it, for example
 * through getList, must call notifyDataSetChanged to redraw the rows.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.OffsetSignInModel;

import java.util.List;

/**
 * 创建了一个 BaseAdapter 这个listview 专门在补签到界面使用
 */
public class ApplyPersonnelNeedAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater layoutInflater;

    private List<OffsetSignInModel> list;

    /**
     * Must not be null, because initializeViews unboxes it for every row.
     */
    private Boolean isShowIcon = true;//是否显示图标

    /**
     * Starts as SINGLE, so chosen rows show btn_form_sele_1 until setIconType(MULTIPLE) is called.
     */
    private int iconType = 314;

    public static final int SINGLE = 314;
    public static final int MULTIPLE = 174;

    public ApplyPersonnelNeedAdapter(Context context, List<OffsetSignInModel> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);

    }

    public ApplyPersonnelNeedAdapter(Context context, List<OffsetSignInModel> list, Boolean isShowIcon) {
        this.context = context;
        this.list = list;
        this.isShowIcon = isShowIcon;
        layoutInflater = LayoutInflater.from(context);

    }

    /**
     * Takes effect on rows drawn after the call. A value other than SINGLE or MULTIPLE sets no
     * image for chosen rows, so they keep what the recycled view last showed.
     */
    public void setIconType(int itemType) {
        iconType = itemType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OffsetSignInModel getItem(int position) {
        return list.get(position);
    }

    public Boolean getItemIsChose(int position) {
        Boolean isChose;
        isChose = list.get(position).getChosen();
        return isChose;
    }

    public List<OffsetSignInModel> getList() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_offset_sign_in, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Runs for both new and recycled rows, because a recycled row still holds the icon,
        // visibility and text of the entry it last showed.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    private void initializeViews(OffsetSignInModel offsetSignInModel, ViewHolder holder) {


        // A chosen entry with iconType MULTIPLE gets btn_form_sele_2. An unchosen entry always
        // gets btn_form_nor, whatever the type.
        if (offsetSignInModel.getChosen()) {//当前节点已经处于被选中的状态了  则显示  选中图标
            if (iconType == SINGLE) {
                holder.isChooseItemSignIn.setImageResource(R.drawable.btn_form_sele_1);
            } else if (iconType == MULTIPLE) {
                holder.isChooseItemSignIn.setImageResource(R.drawable.btn_form_sele_2);
            }
        } else {
            holder.isChooseItemSignIn.setImageResource(R.drawable.btn_form_nor);
        }
        if (!isShowIcon) {//根据属性 判断 是否要隐藏 图标
            holder.isChooseItemSignIn.setVisibility(View.INVISIBLE);
        } else {
            holder.isChooseItemSignIn.setVisibility(View.VISIBLE);

        }
        holder.signInText.setText(offsetSignInModel.getDate());
    }

    // 持有类
    static class ViewHolder {
        @BindView(R.id.is_choose_item_sign_in)
        ImageView isChooseItemSignIn;
        @BindView(R.id.sign_in_text)
        TextView signInText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
