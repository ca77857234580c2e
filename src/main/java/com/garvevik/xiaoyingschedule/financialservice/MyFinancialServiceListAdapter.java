/*
 * Turns a list of financial records into rows. Each row has an icon chosen by company flag and
 * type id, a company or personal label, the type name, and contact and delete buttons. getView
 * inflates a row only when no recycled view is given, and keeps a ViewHolder in the view's tag for
 * reuse. Both buttons call the ButtonOnClickListener, so setButtonOnClickListener must be called
 * before any button is tapped, since the handlers call it without a null check.
 */
package com.garvevik.xiaoyingschedule.financialservice;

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
import com.garvevik.xiaoyingschedule.entity.TheResultOfFinancialQueryResultApiModel;

import java.util.List;

public class MyFinancialServiceListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as passed in, not copied, so count and rows always read the list's current contents.
     */
    private List<TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean> recordsList;
    private LayoutInflater li;
    private ButtonOnClickListener buttonOnClickListener;

    public MyFinancialServiceListAdapter(Context context, List<TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean> recordsList) {
        this.context = context;
        this.recordsList = recordsList;

        li = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return recordsList.size();
    }

    @Override
    public Object getItem(int position) {
        return recordsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when records are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Inflates a row and binds its holder only when there is no recycled view; a recycled row
        // gets its holder back from the tag.
        if (convertView == null) {

            convertView = li.inflate(R.layout.item_my_financial_service, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setTypeImg(viewHolder, position);

        // Only isFirm == 1 counts as a company record; 0 or any other value is labelled personal.
        if (recordsList.get(position).getIsFirm() == 1) {
            viewHolder.typeTv.setText("企业金融");
        } else {
            viewHolder.typeTv.setText("个人金融");
        }

        viewHolder.nameTv.setText(recordsList.get(position).getTypeName());

        // Listeners are reattached on every bind so a recycled row never keeps the handlers of the
        // record it showed before.
        viewHolder.contactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnClickListener.contactConsumerService();
            }
        });

        viewHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound; after the list changes, it
                // is only current once getView runs again.
                buttonOnClickListener.deleteRecord(position);
            }
        });

        return convertView;
    }

    /**
     * Sets the icon from isFirm and typeId. Company records map ids 1 to 15 and personal records
     * ids 1 to 12. Any other id falls back to the first icon of its set, e.g. a personal record
     * with typeId 13 gets the consumption icon.
     */
    private void setTypeImg(ViewHolder viewHolder, int position) {

        if (recordsList.get(position).getIsFirm() == 1) {
            // Company set; the default repeats the case 1 icon.
            switch (recordsList.get(position).getTypeId()) {
                case 1:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_rent);
                    break;
                case 2:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_bond);
                    break;
                case 3:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_fund);
                    break;
                case 4:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_risk);
                    break;
                case 5:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_bill);
                    break;
                case 6:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_flow);
                    break;
                case 7:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_credita);
                    break;
                case 8:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_credit);
                    break;
                case 9:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_trust);
                    break;
                case 10:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_asset);
                    break;
                case 11:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_bank);
                    break;
                case 12:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_merge);
                    break;
                case 13:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_lever);
                    break;
                case 14:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_interlayer);
                    break;
                case 15:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_investment);
                    break;
                default:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_rent);
                    break;
            }
        } else {
            // Personal set; the default repeats the case 1 icon.
            switch (recordsList.get(position).getTypeId()) {
                case 1:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_consumption);
                    break;
                case 2:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_creditloan);
                    break;
                case 3:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_house);
                    break;
                case 4:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_car);
                    break;
                case 5:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_application);
                    break;
                case 6:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_study);
                    break;
                case 7:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_train);
                    break;
                case 8:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_repayment);
                    break;
                case 9:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_personalmoney);
                    break;
                case 10:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_exchange);
                    break;
                case 11:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_insurance);
                    break;
                case 12:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_win);
                    break;
                default:
                    viewHolder.typeImg.setBackgroundResource(R.drawable.my_financial_service_consumption);
                    break;
            }
        }

    }


    /**
     * Filled by ButterKnife.bind through the generated binding class, which throws if any of the
     * five ids is missing from the row layout.
     */
    class ViewHolder {
        @BindView(R.id.item_my_financial_service_img)
        ImageView typeImg;
        @BindView(R.id.item_my_financial_service_type)
        TextView typeTv;
        @BindView(R.id.item_my_financial_service_name)
        TextView nameTv;
        @BindView(R.id.item_my_financial_service_contact)
        TextView contactTv;
        @BindView(R.id.item_my_financial_service_delete)
        TextView deleteTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the screen that hosts the list; deleteRecord gets the list position of the
     * tapped row.
     */
    interface ButtonOnClickListener {
        void contactConsumerService();

        void deleteRecord(int position);
    }

    /**
     * The listener replaces any earlier one and must be set before a row's buttons are tapped.
     */
    public void setButtonOnClickListener(ButtonOnClickListener listener) {
        this.buttonOnClickListener = listener;
    }

}
