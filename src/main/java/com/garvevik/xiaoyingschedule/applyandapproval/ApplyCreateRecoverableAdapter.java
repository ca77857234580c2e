/*
 * Binds each reimbursement row of a shared list to an editable item view with amount, category and
 * details fields, and writes user edits straight back into the row objects. getView resets
 * listeners on every bind. A focused field gets a TextWatcher that copies its text into the row
 * held by the view holder. Amount edits, binds and row removals call the OnSumMoneyChangeListener
 * so the owner can recompute the total. The InputMoney filter keeps the amount field to short
 * values with at most two decimals, and the list is mutated in place by add and by the remove
 * button.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ApplyCreateRecoverableAdapter extends BaseAdapter {
    Context context;
    /**
     * Rows are shown by position, and an amount of -1 marks a row whose amount is still empty.
     * getList hands back this same instance, so edits made here are visible to the caller.
     */
    List<ApplyTypeModel.ReimBursed> reimBurseds;
    LayoutInflater li;
    DecimalFormat decimalFormat = new DecimalFormat("#");
    /**
     * This listener is required: getView and every amount change call it without a null check.
     */
    private OnSumMoneyChangeListener moneyChangeListener;
    /**
     * This watcher is shared across all rows. It is created on a focus event when null, attached
     * to the field that gains focus, and removed and cleared when a field loses focus.
     */
    private TextChangeListener textChangeListener;

    @Override
    public int getCount() {
        return reimBurseds.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            holder = new ViewHolder();
            view = li.inflate(R.layout.item_apply_recoverable_expense, viewGroup, false);
            holder.title = (TextView) view.findViewById(R.id.item_apply_recoverable_expense_title);
            holder.moneyText = (TextView) view.findViewById(R.id.item_apply_recoverable_expense_money_text);
            holder.money = (EditText) view.findViewById(R.id.item_apply_recoverable_expense_money);
            holder.typeText = (TextView) view.findViewById(R.id.item_apply_recoverable_expense_type_text);
            holder.type = (EditText) view.findViewById(R.id.item_apply_recoverable_expense_type);
            holder.detailsText = (TextView) view.findViewById(R.id.item_apply_recoverable_expense_detail_text);
            holder.details = (EditText) view.findViewById(R.id.item_apply_recoverable_expense_detail);
            holder.remove = (ImageView) view.findViewById(R.id.item_apply_recoverable_expense_remove);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.money.setOnFocusChangeListener(new FocusChangeListener(holder));
        holder.type.setOnFocusChangeListener(new FocusChangeListener(holder));
        holder.details.setOnFocusChangeListener(new FocusChangeListener(holder));

        ApplyTypeModel.ReimBursed reimBursed = reimBurseds.get(i);
        holder.reimBursed = reimBursed;
        holder.title.setText("结算明细（" + (i + 1) + "）");
        // On press, the parent is told not to intercept the gesture until release, so drags inside
        // the details field reach the field instead of the list. Returning false leaves normal
        // EditText handling intact.
        holder.details.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        // -1 表示尚未填写金额
        if (reimBursed.getAmount() == -1) {
            holder.money.setText("");
        } else {
            // The US locale keeps '.' as the decimal point, which matches what the filter and
            // Double.valueOf accept. The default NumberFormat shows up to three fraction digits,
            // so 1234.5 becomes "1234.5".
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            //不使用千位分隔符
            nf.setGroupingUsed(false);
            Log.d("numberformat", " = " + nf.format(reimBursed.getAmount()));
            holder.money.setText(nf.format(reimBursed.getAmount()));
        }
        holder.type.setText(reimBursed.getCategories());
        holder.details.setText(reimBursed.getDetails());
        // Only the first row hides its remove button, so the button never removes position 0.
        if (i == 0) {
            holder.remove.setVisibility(View.GONE);
        } else {
            holder.remove.setVisibility(View.VISIBLE);
        }
        // The click handler captures i at bind time, and after a removal notifyDataSetChanged
        // rebinds every row, which refreshes the captured positions.
        holder.remove.setOnClickListener(new AdapterOnClick(holder, i));

        //显示最多两位小数，不足两位不补0
        holder.money.setFilters(new InputFilter[]{new InputMoney(holder)});
        // This recomputes the owner's total on every bind, including the rebinds after an add or a
        // remove.
        moneyChange();
        return view;
    }

    private void moneyChange() {
        moneyChangeListener.setSumMoney();
    }

    class FocusChangeListener implements View.OnFocusChangeListener {

        private ViewHolder holder;

        public FocusChangeListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            final EditText editText = (EditText) view;
            // Whichever field's focus event finds the shared watcher null fixes the holder and
            // EditText that the watcher writes to.
            if (textChangeListener == null) {
                textChangeListener = new TextChangeListener(holder, editText);
            }
            if (hasFocus) {
                editText.addTextChangedListener(textChangeListener);
            } else {
                // Detaching on focus loss stops a recycled EditText from writing into a row it no
                // longer shows, and clearing the field lets the next focused field build its own
                // watcher.
                editText.removeTextChangedListener(textChangeListener);
                textChangeListener = null;
            }
        }
    }

    class TextChangeListener implements TextWatcher {
        private ViewHolder holder;
        private EditText view;

        private TextChangeListener(ViewHolder holder, EditText view) {
            this.holder = holder;
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The switch dispatches on the field id: details and category text is copied as-is. An
            // empty amount stores the -1 sentinel, and otherwise the trimmed text is parsed, so
            // "12.5" becomes 12.5 and "0." becomes 0.0. Only amount changes refresh the total.
            switch (view.getId()) {
                case R.id.item_apply_recoverable_expense_detail:
                    holder.reimBursed.setDetails(view.getText().toString());
                    break;
                case R.id.item_apply_recoverable_expense_money:
                    if (TextUtils.isEmpty(s.toString())) {
                        holder.reimBursed.setAmount(-1);
                    } else {
                        holder.reimBursed.setAmount(Double.valueOf(view.getText().toString().trim()));
                    }
                    moneyChange();
                    break;
                case R.id.item_apply_recoverable_expense_type:
                    holder.reimBursed.setCategories(view.getText().toString());
                    break;
            }
        }
    }

    class ViewHolder {
        TextView title;
        TextView moneyText;
        EditText money;
        TextView typeText;
        EditText type;
        TextView detailsText;
        EditText details;
        ImageView remove;
        ApplyTypeModel.ReimBursed reimBursed;
    }

    /**
     * The list is kept by reference, not copied, so the caller's list is edited in place.
     */
    public ApplyCreateRecoverableAdapter(Context context, List<ApplyTypeModel.ReimBursed> reimBurseds, OnSumMoneyChangeListener moneyChangeListener) {
        this.reimBurseds = reimBurseds;
        this.context = context;
        li = LayoutInflater.from(context);
        this.moneyChangeListener = moneyChangeListener;
    }

    public List<ApplyTypeModel.ReimBursed> getList() {
        return reimBurseds;
    }

    public void setList(List<ApplyTypeModel.ReimBursed> reimBurseds) {
        // Replacing the list does not notify, so the caller refreshes the view.
        this.reimBurseds = reimBurseds;
    }

    public void add(ApplyTypeModel.ReimBursed reimBursed) {
        // This appends to the shared list without notifying, so the caller refreshes the view.
        reimBurseds.add(reimBursed);
    }

    private class InputMoney implements InputFilter {

        private ViewHolder holder;

        public InputMoney(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence s = null;
            // Length cap: with no point, 10 characters already present block further input (e.g.
            // "1234567890"); with a point, the cap is 11 characters.
            if ((dest.toString().contains(".") && dest.toString().length() >= 11) ||(!dest.toString().contains(".") && dest.toString().length() >= 10)) {
                s = "";
            } else if (dest.toString().contains(".") && dest.toString().length() - dest.toString().indexOf(".") > 2 && dest.toString().length() - dstart < 3) {
                s = "";
            } else if (TextUtils.equals(dest.toString(), "0") && !source.toString().equals(".")) {
                s = "";
            } else if (TextUtils.equals(source.toString(), "0") && dstart == 0 && dend == 0 && dest.toString().length() > 0) {
                s = "";
            } else {
                // The text that the edit would produce is rebuilt here so the fixes below can
                // inspect it.
                String result = dest.toString();
                if (TextUtils.isEmpty(source.toString())) {
                    result = result.substring(0, dstart) + result.substring(dend, dest.toString().length());
                } else if (TextUtils.equals(source.toString(), ".") && dest.toString().contains(".")) {
                    // A second decimal point is dropped, but result keeps the old text and the
                    // checks below still run on it.
                    s = "";
                } else {
                    result = result.substring(0, dstart) + source.toString() + result.substring(dend, dest.toString().length());
                }
                // A value that starts with the point is written back with "0" in front, so typing
                // "." into an empty field gives "0.", and the cursor moves to the end.
                if (result.startsWith(".")) {
                    result = "0" + result;
                    //有可能超位数
                    holder.money.setText(result);
                    holder.money.setSelection(result.length());
                }
                // More than two digits after the point are cut off: in "1.234" the point is at 1
                // and 3 < 4, so the value becomes "1.23".
                if (result.contains(".") && result.indexOf(".") + 2 < result.length() - 1) {
                    result = result.substring(0, result.indexOf(".") + 3);
                    //有可能超位数
                    holder.money.setText(result);
                    holder.money.setSelection(result.length());
                }
                // A leading zero not followed by a point is stripped, so "05" becomes "5".
                if (result.startsWith("0") && result.length() > 1) {
                    if (result.charAt(1) != '.') {
                        result = result.substring(1, result.length());
                        //有可能超位数
                        holder.money.setText(result);
                        holder.money.setSelection(result.length());

                    }
                }
            }
            return s;
        }
    }

    public interface OnSumMoneyChangeListener {
        /**
         * The call carries no arguments, so the implementer reads the amounts back from the list
         * itself.
         */
        void setSumMoney();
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
                case R.id.item_apply_recoverable_expense_remove:
                    // The keyboard is hidden when the host is a BasicOldActivity, before the row
                    // disappears.
                    if (context instanceof BasicOldActivity) {
                        ((BasicOldActivity) context).hideInputMethod();
                    }
                    Log.e("remove", "" + position);
                    // The row is removed by the position captured at bind time; the list then
                    // rebinds and the total is recomputed.
                    reimBurseds.remove(position);
                    notifyDataSetChanged();
                    moneyChange();
                    break;
            }
        }
    }
}
