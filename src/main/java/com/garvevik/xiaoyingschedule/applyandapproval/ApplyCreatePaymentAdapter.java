/*
 * Binds a mutable list of payment-detail beans to editable list rows and keeps the beans in step
 * with what the user types. getView reuses one ViewHolder per row view, fills it from the bean at
 * that position and attaches click, focus and input-filter handlers. The holder's paymentDetail
 * field is how every handler finds the bean to write into. Text edits reach the bean through one
 * shared TextWatcher that is attached only while a field has focus, the amount field is first
 * screened by InputMoney, and pay type is picked in a lazily built popup. Amount edits and row
 * removals call OnSumMoneyChangeListener so the owner can recompute a total.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;

import java.text.DecimalFormat;
import java.util.List;

public class ApplyCreatePaymentAdapter extends BaseAdapter{
    private Context context;
    /**
     * The list is held by reference, so add, remove and the watchers change the caller's list
     * directly.
     */
    private List<ApplyTypeModel.PaymentDetailsBean> paymentDetails;
    private LayoutInflater layoutInflater;
    /**
     * Created on the first pay-type click and reused afterwards; it is pointed at the clicked
     * row's holder before each show.
     */
    private ChoosePayTypePopupWindow choosePayTypePopupWindow;
    private DecimalFormat decimalFormat=new DecimalFormat("0.00");
    private OnSumMoneyChangeListener moneyChangeListener;
    /**
     * Holds at most one watcher; FocusChangeListener creates it when a field gains focus and
     * clears it when focus leaves.
     */
    private TextChangeListener textChangeListener;
    /**
     * These strings are both the picker's displayed labels and the exact values stored as a bean's
     * pay type; the picker value is an index into this array.
     */
    private final String[] payType=new String[]{"银行卡付款","现金","汇款","支票","网上支付"};
    /**
     * The money listener may be null, since moneyChange checks it before calling.
     */
    public ApplyCreatePaymentAdapter(Context context,List<ApplyTypeModel.PaymentDetailsBean> paymentDetail,OnSumMoneyChangeListener moneyChangeListener){
        this.context=context;
        this.paymentDetails=paymentDetail;
        this.moneyChangeListener=moneyChangeListener;
        layoutInflater = LayoutInflater.from(context);
    }

    public List<ApplyTypeModel.PaymentDetailsBean> getList(){
        return paymentDetails;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to show the
     * new list.
     */
    public void setList(List<ApplyTypeModel.PaymentDetailsBean> list){
        paymentDetails=list;
    }

    /**
     * Appends to the shared list without notifying; the caller refreshes the view.
     */
    public void add(ApplyTypeModel.PaymentDetailsBean paymentDetailsBean) {
        paymentDetails.add(paymentDetailsBean);
    }

    @Override
    public int getCount() {
        return paymentDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return paymentDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so the ids of later rows shift when a row above is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row view gets its child views looked up once and cached in a holder stored as
        // the view tag; recycled views reuse that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_apply_payment, parent, false);
            viewHolder.removeImg = (ImageView) convertView.findViewById(R.id.item_apply_payment_remove);
            viewHolder.paymentTitle = (TextView) convertView.findViewById(R.id.item_apply_payment_title);
            viewHolder.payType = (TextView) convertView.findViewById(R.id.item_apply_payment_pay_type);
            viewHolder.companyName = (EditText) convertView.findViewById(R.id.item_apply_payment_company_et);
            viewHolder.payAmount = (EditText) convertView.findViewById(R.id.item_apply_payment_amount_et);
            viewHolder.bankName = (EditText) convertView.findViewById(R.id.item_apply_payment_bank_et);
            viewHolder.bankAccount = (EditText) convertView.findViewById(R.id.item_apply_payment_bank_account_et);
            viewHolder.bankAddress = (EditText) convertView.findViewById(R.id.item_apply_payment_bank_address_et);
            viewHolder.remark = (EditText) convertView.findViewById(R.id.item_apply_payment_detail_remark_et);
            viewHolder.payTypeLayout = (LinearLayout) convertView.findViewById(R.id.item_apply_payment_pay_type_layout);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Listeners are set on every bind rather than only at inflation, because the holder and
        // the bean it points at change when a view is recycled.
        viewHolder.companyName.setOnFocusChangeListener(new FocusChangeListener(viewHolder));
        viewHolder.payAmount.setOnFocusChangeListener(new FocusChangeListener(viewHolder));
        viewHolder.bankName.setOnFocusChangeListener(new FocusChangeListener(viewHolder));
        viewHolder.bankAccount.setOnFocusChangeListener(new FocusChangeListener(viewHolder));
        viewHolder.bankAddress.setOnFocusChangeListener(new FocusChangeListener(viewHolder));
        viewHolder.remark.setOnFocusChangeListener(new FocusChangeListener(viewHolder));

        // Pointing the holder at the current bean is what makes later watcher, filter and popup
        // writes land on the right item.
        ApplyTypeModel.PaymentDetailsBean paymentDetail = paymentDetails.get(position);
        viewHolder.paymentDetail=paymentDetail;
        // The title shows a 1-based index, so position 0 is labelled as detail 1.
        viewHolder.paymentTitle.setText(context.getString(R.string.apply_payment_detail_title,position+1));
        // A TextWatcher is only attached while a field has focus, so these setText calls on
        // unfocused fields do not write back into the bean or trigger a total change.
        viewHolder.payAmount.setText(paymentDetail.getPayAmount());
        viewHolder.companyName.setText(paymentDetail.getFirmName());
        viewHolder.payType.setText(paymentDetail.getPayType());
        viewHolder.bankName.setText(paymentDetail.getBank());
        viewHolder.bankAccount.setText(paymentDetail.getBankAccount());
        viewHolder.bankAddress.setText(paymentDetail.getbankAccount());
        viewHolder.remark.setText(paymentDetail.getRemark());

        // The remove icon is hidden on the first row, so that row cannot be deleted from this UI.
        if(position==0){
            viewHolder.removeImg.setVisibility(View.GONE);
        }else {
            viewHolder.removeImg.setVisibility(View.VISIBLE);
        }

        // Each listener captures this bind's position, which is the index removed or looked up
        // when clicked.
        viewHolder.removeImg.setOnClickListener(new AdapterOnClick(viewHolder,position));
        viewHolder.payTypeLayout.setOnClickListener(new AdapterOnClick(viewHolder,position));

        // Replaces any filter from an earlier bind, so the filter writes to the holder of the
        // current bind.
        viewHolder.payAmount.setFilters(new InputFilter[]{new InputMoney(viewHolder)});

        return convertView;
    }
    /**
     * Bottom popup with a wheel picker over payType; confirm writes the chosen label back into the
     * holder's row and bean, cancel just closes.
     */
    private class ChoosePayTypePopupWindow extends BasePopupWindow {
        View mView = LayoutInflater.from(context).inflate(R.layout.popup_window_create_leave_leave_type, null, false);
        int leaveTypeNumber;
        CustomNumberPickerView numberPicker;
        TextView confirm;
        TextView cancel;
        ApplyCreatePaymentAdapter.ViewHolder holder;
        /**
         * The layout is inflated in the field initialiser, which runs before this constructor
         * body, so mView is ready for setContentView.
         */
        public ChoosePayTypePopupWindow() {
            super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.R.style.Animation_InputMethod);
            this.setContentView(mView);

            numberPicker = (CustomNumberPickerView) mView.findViewById(R.id.leave_type_number_picker);

            // Min 0 and max length-1 keep the picker value a valid index into payType, so confirm
            // can use it directly.
            numberPicker.setDisplayedValues(payType);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(payType.length-1);

            FrameLayout frameLayout = (FrameLayout) mView.findViewById(R.id.bottom_bar);
            frameLayout.setVisibility(View.VISIBLE);
            FrameLayout twoTabsFrameLayout = (FrameLayout) frameLayout.findViewById(R.id.bottom_bar_two_tabs);
            twoTabsFrameLayout.setVisibility(View.VISIBLE);
            confirm = (TextView) twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_left);
            cancel = (TextView) twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_right);
            confirm.setText(context.getResources().getString(R.string.zwh_confirm));
            confirm.setTextColor(Color.parseColor("#333333"));
            cancel.setTextColor(Color.parseColor("#333333"));

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then applies the picker value; with no holder set the
                    // choice is dropped.
                    dismiss();
                    if(holder!=null){
                        leaveTypeNumber = numberPicker.getValue();
                        holder.currentPayType=leaveTypeNumber;
                        holder.payType.setText(payType[leaveTypeNumber]);
                        holder.paymentDetail.setPayType(payType[leaveTypeNumber]);
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }

        public void setViewHolder(ApplyCreatePaymentAdapter.ViewHolder holder){
            this.holder=holder;
        }
        /**
         * Hides the soft keyboard when hosted in a BasicActivity, preselects the holder's current
         * pay-type index, then anchors the popup to the bottom of the screen.
         */
        public void show() {

            if(context instanceof  BasicActivity){
                ((BasicActivity)context).hideInputMethod();
            }
            if(holder!=null) {
                numberPicker.setValue(holder.currentPayType);
            }
            showAtLocation(mView, Gravity.BOTTOM, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    // Restricts the amount field to a money value with at most two decimal places
    private class InputMoney implements InputFilter{
        private ViewHolder holder;
        public InputMoney(ViewHolder holder){
            this.holder=holder;
        }
        /**
         * Returning "" discards the typed text and returning null keeps it. For a deletion the
         * source is empty, so "" still lets it through, which means the early checks only block
         * insertions.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


            if(((dest.toString().contains(".")))&&(dest.toString().length()>=11)){
                // With a decimal point present, text of 11 or more characters takes no more input.
                return "";
            }else if((!(dest.toString().contains("."))&&(dest.toString().length()>=10))){
                // Without a point the limit is 10 characters, so "1234567890" accepts no further
                // character, not even a point.
                return "";
            }else if(((dest.toString().contains("."))&&(dest.toString().length()-dest.toString().indexOf(".")>2))&&
                    (dest.toString().length()-dstart<3)){
                // With two or more digits after the point, inserts near the end are refused. For
                // "1.23", dstart 4 gives 0 and dstart 2 gives 2, both below 3, while dstart 1,
                // before the point, gives 3 and is allowed.
                return "";
            }else if((TextUtils.equals(dest.toString(),"0"))&&(!source.toString().equals("."))){
                // A lone "0" may only be followed by ".", so "05" cannot be typed but "0." can.
                return "";
            }else if((TextUtils.equals(source.toString(),"0"))&&(dstart==0)&&(dend==0)&&(dest.toString().length()>0)){
                // Blocks typing a zero in front of existing text, e.g. turning "5" into "05".
                return "";
            }else{

                // This builds the text as it would look after the edit, then normalises it below.
                // A second "." is rejected.
                String string=dest.toString();

                // An empty source is a deletion, so the new text is dest with the range dstart to
                // dend cut out.
                if (TextUtils.isEmpty(source.toString())) {
                    string = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
                }else if(TextUtils.equals(source.toString(),".")&&(dest.toString().contains("."))){
                    return "";
                }else {
                    string = dest.toString().substring(0, dstart) + source.toString() + dest.toString().substring(dend, dest.toString().length());
                }

                // A leading point gets a zero in front, so typing "." into an empty field yields
                // "0."; the corrected text is written into the field and the cursor moved to its
                // end.
                if (string.startsWith(".")) {
                    string = "0" + string;
                    holder.payAmount.setText(string);
                    holder.payAmount.setSelection(string.length());
                }

                // Keeps at most two digits after the point; a paste giving "1.234" has the point
                // at index 1, and 1+2 < 4, so it is cut to "1.23".
                if (string.contains(".") && string.indexOf(".") + 2 < string.length() - 1) {
                    string = string.substring(0, string.indexOf(".") + 3);
                    holder.payAmount.setText(string);
                    holder.payAmount.setSelection(string.length());
                }
                // Drops one leading zero not followed by a point; deleting the point in "0.5"
                // leaves "05", which becomes "5".
                if (string.startsWith("0") && string.length() > 1&&string.charAt(1)!='.') {
                    string = string.substring(1, string.length());
                    holder.payAmount.setText(string);
                    holder.payAmount.setSelection(string.length());
                }
            }
            // null accepts the source as typed; the corrections above act through setText on the
            // field rather than through this return value.
            return null;
        }
    }
    /**
     * One per row view, reused across binds; paymentDetail is re-pointed on each bind and
     * currentPayType is set when the pay-type row is clicked.
     */
    private class ViewHolder {
        TextView paymentTitle;
        ImageView removeImg;
        TextView payType;
        EditText companyName;
        EditText payAmount;
        EditText bankName;
        EditText bankAccount;
        EditText bankAddress;
        EditText remark;
        LinearLayout payTypeLayout;
        ApplyTypeModel.PaymentDetailsBean paymentDetail;
        /**
         * Index into payType, kept so the popup can preselect the row's current type.
         */
        int currentPayType;
    }

    private class AdapterOnClick implements View.OnClickListener{
        private ViewHolder holder;
        private int position;
        public AdapterOnClick(ViewHolder holder,int position){
            this.holder=holder;
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id, since one class serves both the remove icon and
            // the pay-type row.
            switch (v.getId()){
                case R.id.item_apply_payment_remove:

                    if(context instanceof  BasicActivity){
                        ((BasicActivity)context).hideInputMethod();
                    }

                    // Removes by the position captured at bind time; notifyDataSetChanged rebinds
                    // the rows so later rows get new titles, then the total is recomputed without
                    // the removed amount.
                    paymentDetails.remove(position);
                    notifyDataSetChanged();
                    moneyChange();
                    break;
                case R.id.item_apply_payment_pay_type_layout:
                    if(choosePayTypePopupWindow==null){
                        choosePayTypePopupWindow=new ChoosePayTypePopupWindow();
                    }
                    // Finds the index of the bean's stored label; if none matches, currentPayType
                    // keeps its previous value, which is 0 for a holder never set.
                    for(int i=0;i<payType.length;i++){
                        if(TextUtils.equals(paymentDetails.get(position).getPayType(),payType[i])){
                            holder.currentPayType=i;
                        }
                    }
                    choosePayTypePopupWindow.setViewHolder(holder);
                    choosePayTypePopupWindow.show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Carries no data; the implementer must read the amounts itself, e.g. from getList.
     */
    public interface OnSumMoneyChangeListener{
        void setSumMoney();
    }

    /**
     * Null-safe, so the adapter works without a total listener.
     */
    private void moneyChange(){
        if(moneyChangeListener!=null){

            moneyChangeListener.setSumMoney();
        }
    }

    /**
     * Attached to every text field of a row; it adds the shared watcher when the field gains focus
     * and removes and clears it when focus leaves, so the next focused field gets a new watcher
     * bound to it.
     */
    class FocusChangeListener implements View.OnFocusChangeListener{
        private ViewHolder holder;
        public FocusChangeListener(ViewHolder holder){
            this.holder=holder;
        }
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText view=(EditText) v;
            // A watcher is only built when none exists, bound to the holder and view of the field
            // whose focus changed.
            if(textChangeListener==null){
                textChangeListener=new TextChangeListener(holder,view);
            }
            if(hasFocus){
                view.addTextChangedListener(textChangeListener);
            }else {
                view.removeTextChangedListener(textChangeListener);
                textChangeListener=null;
            }

        }
    }

    class TextChangeListener implements TextWatcher {
        private ViewHolder holder;
        private EditText view;

        private TextChangeListener(ViewHolder holder,EditText view) {
            this.holder=holder;
            this.view=view;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The field's id picks which bean property gets the trimmed text.
            switch (view.getId()) {
                case R.id.item_apply_payment_amount_et:
                    // An empty field stores an empty string as the amount.
                    if(TextUtils.isEmpty(s.toString())){
                        holder.paymentDetail.setPayAmount("");
                    }else {
                        String etString=view.getText().toString().trim();
                        // A trailing point is stored without it, so "12." is saved as "12" while
                        // the field still shows "12.".
                        if(etString.endsWith(".")){
                            etString=etString.substring(0,etString.length()-1);
                        }
                        holder.paymentDetail.setPayAmount(etString);
                    }

                    Log.d("setPayAmount",holder.paymentDetail.getPayAmount());
                    // Only amount edits trigger a total recalculation; the other fields just
                    // update the bean.
                    moneyChange();
                    break;
                case R.id.item_apply_payment_company_et:
                    holder.paymentDetail.setFirmName(view.getText().toString().trim());
                    break;
                case R.id.item_apply_payment_bank_et:
                    holder.paymentDetail.setBank(view.getText().toString().trim());
                    break;
                case R.id.item_apply_payment_bank_account_et:
                    holder.paymentDetail.setBankAccount(view.getText().toString().trim());
                    break;
                case R.id.item_apply_payment_bank_address_et:
                    holder.paymentDetail.setbankAccount(view.getText().toString().trim());
                    break;
                case R.id.item_apply_payment_detail_remark_et:
                    holder.paymentDetail.setRemark(view.getText().toString().trim());
                    break;
                default:
                    break;
            }
        }
    }

}
