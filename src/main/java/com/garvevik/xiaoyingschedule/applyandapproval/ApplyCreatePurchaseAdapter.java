/*
 * A list adapter that shows one editable row per purchase detail item and writes each edit back
 * into that item. getView binds a recycled row holder to the item at its position, then installs
 * focus listeners, input filters for quantity and budget, and a remove button that is hidden on
 * the first row. A text watcher is attached to a field when it gains focus and removed when it
 * loses focus, and it copies the text into the holder's current item according to the field's id.
 * Removing a row, or editing quantity or budget, calls back to the host so it can recompute
 * totals.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 采购申请
 */
public class ApplyCreatePurchaseAdapter extends BaseAdapter {
    /**
     * Used to format row titles and, when it is a BasicActivity, to hide the keyboard before a row
     * is removed.
     */
    private Context context;
    /**
     * add and setList change this list without notifying the list view, so a redraw depends on the
     * caller.
     */
    private List<ApplyTypeModel.PurchaseDetailsBean> purchaseList;
    private LayoutInflater layoutInflater;
    private OnDataChangeListener onDataChangeListener;
    /**
     * A single watcher shared by all rows; it is created when a field gains focus and set to null
     * when that field loses focus.
     */
    private TextChangeListener textChangeListener;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Both callbacks take no arguments, so the host has to read the list itself to compute totals.
     */
    public interface OnDataChangeListener {
        void setTotalAmount();

        void setTotalBudget();
    }

    public ApplyCreatePurchaseAdapter(Context context, List<ApplyTypeModel.PurchaseDetailsBean> purchaseList,
                                      OnDataChangeListener onDataChangeListener) {
        this.context = context;
        this.purchaseList = purchaseList;
        this.onDataChangeListener = onDataChangeListener;
        layoutInflater = LayoutInflater.from(context);
    }

    public List<ApplyTypeModel.PurchaseDetailsBean> getList() {
        return purchaseList;
    }

    public void setList(List<ApplyTypeModel.PurchaseDetailsBean> purchaseList) {
        this.purchaseList = purchaseList;
    }

    public void add(ApplyTypeModel.PurchaseDetailsBean repair) {
        this.purchaseList.add(repair);
    }

    @Override
    public int getCount() {
        return purchaseList.size();
    }

    @Override
    public Object getItem(int position) {
        return purchaseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift down after a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ApplyTypeModel.PurchaseDetailsBean purchaseDetail = purchaseList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_apply_purchase, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebinding the holder to the current item makes a recycled row's watcher write into this
        // item, not the one the row was first inflated for.
        holder.purchaseDetail = purchaseDetail;
        holder.productName.setOnFocusChangeListener(new FocusChangeListener(holder));
        holder.amount.setOnFocusChangeListener(new FocusChangeListener(holder));
        holder.version.setOnFocusChangeListener(new FocusChangeListener(holder));
        holder.norm.setOnFocusChangeListener(new FocusChangeListener(holder));
        holder.budget.setOnFocusChangeListener(new FocusChangeListener(holder));
        holder.remark.setOnFocusChangeListener(new FocusChangeListener(holder));
        // Watchers are attached only on focus, so these setText calls write back into the item
        // only if a field is focused while the row is rebound.
        holder.budget.setText(purchaseDetail.getBudget());
        // Rows are numbered from 1, so position 0 is titled with 1.
        holder.purchaseTitle.setText(context.getString(R.string.apply_purchase_detail_title, position + 1));
        holder.productName.setText(purchaseDetail.getName());
        holder.amount.setText(purchaseDetail.getAmount());
        holder.version.setText(purchaseDetail.getVersion());
        holder.norm.setText(purchaseDetail.getNorm());
        holder.remark.setText(purchaseDetail.getDirections());

        // The first row has no remove button, so this button can never remove it.
        if (position == 0) {
            holder.removeImg.setVisibility(View.GONE);
        } else {
            holder.removeImg.setVisibility(View.VISIBLE);
        }
        // The position is captured at bind time; notifyDataSetChanged after a removal rebinds the
        // rows and so refreshes it.
        holder.removeImg.setOnClickListener(new AdapterOnClick(holder, position));
        holder.amount.setFilters(new InputFilter[]{new InputNumber(holder)});
        holder.budget.setFilters(new InputFilter[]{new InputMoney(holder)});
        return convertView;
    }

    private void countChange() {
        if (onDataChangeListener != null) {
            onDataChangeListener.setTotalAmount();
        }
    }

    private void moneyChange() {
        if (onDataChangeListener != null) {
            onDataChangeListener.setTotalBudget();
        }
    }

    private class InputNumber implements InputFilter {
        private ViewHolder holder;

        public InputNumber(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Once the field reads "0" nothing more can be typed, so "05" can't be formed and the
            // zero must be deleted first.
            if (dest.toString().equals("0")) {
                return "";
            } else if (dest.toString().length() >= 10) {
                return "";
            } else if (TextUtils.equals(source.toString(), "0") && (dstart == 0) && (dend == 0) && dest.toString().length() > 0) {
                return "";
            }else {
                return null;
            }
        }
    }

    private class InputMoney implements InputFilter {

        private ViewHolder holder;

        public InputMoney(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // With a decimal point the text may reach 11 characters, without one 10, so at 10
            // digits even "." is refused.
            if (dest.toString().contains(".") && (dest.toString().length() >= 11)) {
                return "";
            } else if (!dest.toString().contains(".") && (dest.toString().length() >= 10)) {
                return "";
            } else if ((dest.toString().contains(".")) && (dest.toString().length() - dest.toString().indexOf(".")) > 2 && (dest.toString().length() - dstart) < 3) {
                return "";
            } else if (TextUtils.equals(dest.toString(), "0") && !source.toString().equals(".")) {
                return "";
            } else if (TextUtils.equals(source.toString(), "0") && (dstart == 0) && (dend == 0) && dest.toString().length() > 0) {
                return "";
            }else {//input add str
                // tempStr is the text as it would read after this edit. A second "." is
                // rejected.
                String tempStr = "";
                //del str
                if (TextUtils.isEmpty(source.toString())) {
                    // For a deletion the new text is the old text with the range from dstart to
                    // dend cut out.
                    tempStr = dest.toString().substring(0, dstart) +
                            dest.toString().substring(dend, dest.toString().length());
                } else if (TextUtils.equals(source.toString(), ".") && dest.toString().contains(".")) {
                    return "";
                } else {
                    // For an insertion, source replaces the range from dstart to dend.
                    tempStr = dest.toString().substring(0, dstart) +
                            source.toString() +
                            dest.toString().substring(dend, dest.toString().length());
                }

                //以"."开头 前面自动补0
                if (tempStr.startsWith(".")) {
                    tempStr = "0" + tempStr;
                    holder.budget.setText(tempStr);
                    holder.budget.setSelection(tempStr.length());
                }
                //小数点后只能2位数
                if (tempStr.contains(".") && (tempStr.indexOf(".") + 2 < tempStr.length() - 1)) {
                    tempStr = tempStr.substring(0, tempStr.indexOf(".") + 3);
                    holder.budget.setText(tempStr);
                    holder.budget.setSelection(tempStr.length());
                }
                //以0开头 非“0.”的情况 去掉开头的0
                if (tempStr.startsWith("0") && tempStr.length() > 1 && tempStr.charAt(1) != '.') {
                    tempStr = tempStr.substring(1, tempStr.length());
                    holder.budget.setText(tempStr);
                    holder.budget.setSelection(tempStr.length());
                }
                // The edit itself is accepted as typed; any correction was already written into
                // the field above.
                return null;
            }
        }
    }

    /**
     * Holds the views of one row together with the item that row is currently bound to.
     */
    private class ViewHolder {
        ApplyTypeModel.PurchaseDetailsBean purchaseDetail;
        ImageView removeImg;
        TextView purchaseTitle;
        EditText productName;
        EditText amount;
        EditText version;
        EditText norm;
        EditText budget;
        EditText remark;

        public ViewHolder(View view) {
            this.removeImg = (ImageView) view.findViewById(R.id.item_apply_purchase_remove);
            this.purchaseTitle = (TextView) view.findViewById(R.id.item_apply_purchase_title);
            this.productName = (EditText) view.findViewById(R.id.item_apply_purchase_product_name);
            // The quantity field has the count id, while the budget field below has the amount id;
            // the watcher's switch relies on these ids.
            this.amount = (EditText) view.findViewById(R.id.item_apply_purchase_count);
            this.version = (EditText) view.findViewById(R.id.item_apply_purchase_model);
            this.norm = (EditText) view.findViewById(R.id.item_apply_purchase_norm);
            this.budget = (EditText) view.findViewById(R.id.item_apply_purchase_amount);
            this.remark = (EditText) view.findViewById(R.id.item_apply_purchase_remark);
        }
    }

    private class AdapterOnClick implements View.OnClickListener {
        private ViewHolder holder;
        private int position;

        public AdapterOnClick(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_apply_purchase_remove:
                    // The keyboard is hidden before the row disappears, but only when the context
                    // is a BasicActivity.
                    if (context instanceof BasicActivity)
                        ((BasicActivity) context).hideInputMethod();
                    // Removes by the position captured when the row was last bound.
                    purchaseList.remove(position);
                    notifyDataSetChanged();
                    // The host is notified only after the list has lost the row, so totals are
                    // computed without it.
                    countChange();
                    moneyChange();
                    break;
            }

        }
    }

    class TextChangeListener implements TextWatcher {
        private EditText view;
        private ViewHolder holder;
        private TextChangeListener listener;

        private TextChangeListener(ViewHolder holder, EditText view) {
            this.holder = holder;
            this.view = view;
            this.listener = this;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The field is chosen by the id of the view this watcher was created for, not by the
            // Editable passed in.
            switch (view.getId()) {
                // This id belongs to the budget field; empty text stores "" and still triggers a
                // budget recount.
                case R.id.item_apply_purchase_amount:
                    String text = s.toString();
                    if (TextUtils.isEmpty(text)) {
                        holder.purchaseDetail.setBudget("");
                        moneyChange();
                        return;
                    }
                    Log.e("setSumBudget", " = " + text);
                    // "." becomes "0.", and the trailing point is then stripped, so it is stored
                    // as "0"; "12." is stored as "12".
                    if (text.equals(".")) {
                        text = "0" + text;
                    }
                    if (text.endsWith(".")) {
                        text = text.substring(0, text.length() - 1);
                    }
                    holder.purchaseDetail.setBudget(text);
                    moneyChange();
                    break;
                case R.id.item_apply_purchase_count:
                    // A cleared quantity is stored as "", and either way the amount total is
                    // recomputed.
                    if (TextUtils.isEmpty(s.toString())) {
                        holder.purchaseDetail.setAmount("");
                    } else {
                        holder.purchaseDetail.setAmount(view.getText().toString().trim());
                    }
                    countChange();
                    break;
                // The remaining fields are stored trimmed and do not trigger a total recount.
                case R.id.item_apply_purchase_model:
                    holder.purchaseDetail.setVersion(view.getText().toString().trim());
                    break;
                case R.id.item_apply_purchase_norm:
                    holder.purchaseDetail.setNorm(view.getText().toString().trim());
                    break;
                case R.id.item_apply_purchase_product_name:
                    holder.purchaseDetail.setName(view.getText().toString().trim());
                    break;
                case R.id.item_apply_purchase_remark:
                    holder.purchaseDetail.setDirections(view.getText().toString().trim());
                    break;
            }
        }
    }

    class FocusChangeListener implements View.OnFocusChangeListener {
        private ViewHolder holder;

        public FocusChangeListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The cast holds because getView gives this listener only to EditText fields.
            EditText view = (EditText) v;
            // A watcher is built only while the field is null, so it stays tied to the view that
            // first gains focus after the last loss of focus.
            if (textChangeListener == null) {
                textChangeListener = new TextChangeListener(holder, view);
            }
            if (hasFocus) {
                view.addTextChangedListener(textChangeListener);
            } else {
                view.removeTextChangedListener(textChangeListener);
                // Clearing the field makes the next field that gains focus get a watcher bound to
                // its own view.
                textChangeListener = null;
            }
        }
    }
}
