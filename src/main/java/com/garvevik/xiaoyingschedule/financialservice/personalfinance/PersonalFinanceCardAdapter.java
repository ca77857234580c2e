/*
 * Shows a list of bank card images in a RecyclerView, one row per model in the list handed in by
 * the caller. Each row inflates item_finance_card, shows the model's drawable, and on a tap
 * reports the row position to the registered ItemClickListener. The listener can turn that
 * position back into a bank type through getBankType. For one fragment key the image is resized
 * before it is shown.
 */
package com.garvevik.xiaoyingschedule.financialservice.personalfinance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.ItemClickListener;
import com.garvevik.xiaoyingschedule.entity.PersonnelFinanceBankTypeModel;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.List;

public class PersonalFinanceCardAdapter extends RecyclerView.Adapter<PersonalFinanceCardAdapter.ViewHolder> {
    private Context mContext;
    private List<PersonnelFinanceBankTypeModel> mList;
    private String fragmentName;
    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The list is stored as the same object the caller passes, and the fragment fills it before
     * creating the adapter; fragmentName only picks the image sizing in onBindViewHolder.
     */
    public PersonalFinanceCardAdapter(Context mContext, List<PersonnelFinanceBankTypeModel> mList, String fragmentName) {
        this.mContext = mContext;
        this.mList = mList;
        this.fragmentName = fragmentName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_finance_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the key that the factory maps to fragment_credit_card_application gets a fixed
        // image size of 325 by 138 dp, which at a density of 2.0 is 650 by 276 pixels; every other
        // key keeps the layout's own size. Switching on a null String throws NullPointerException.
        switch (fragmentName) {
            default:
                break;
            case "\u4fe1\u7528\u5361\u7533\u8bf7":
                ViewGroup.LayoutParams lpCredit = holder.cardImageView.getLayoutParams();
                lpCredit.height = (int) (138 * MeasureUtil.getDensity(mContext));
                lpCredit.width = (int) (325 * MeasureUtil.getDensity(mContext));
                holder.cardImageView.setLayoutParams(lpCredit);

        }


        holder.cardImageView.setImageResource(mList.get(position).getBankDrawable());
        // The lambda captures the position given at bind time, and a tap with no listener
        // registered does nothing.
        holder.cardImageView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClickListener(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return mList == null ? 0 : mList.size();
    }


    /**
     * 获取银行类型  参数：列表数据的item位置
     */
    public int getBankType(int position) {
        // A position outside the list throws IndexOutOfBoundsException from List.get.
        return mList.get(position).getBankType();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_image_view)
        ImageView cardImageView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
