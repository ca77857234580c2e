/*
 * Builds a form that collects a position, a number, one of two type options, an entry date, a
 * month count, a summary and a remark, then checks it, turns it into JSON through Gson and fills
 * the shared ApplyModelOtherData. When the base class supplies applyDetail, the saved approval
 * content is parsed back into the fields, so the form opens as an editable copy. The chosen type
 * is held in two places that every edit path keeps in step: typesMap drives the grid's check
 * icons, and currentChooseTypeIndex drives checking and output. isEdited compares the current
 * fields either against blank values or against the copied values.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class ApplyCreateEmployeePositiveFragment extends ApplyBasicFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private EditText positiveEt, numberEt;
    private GridView typeGridView;
    private LinearLayout entryDateLayout;
    private TextView entryDateTv;
    private EditText monthEt;
    private EditText summaryEt;
    private EditText remarkEt;


    //转正类型
    private String[] types = {"按期转正", "试用期延长"};

    private PositiveTypeAdapter typeAdapter;
    /**
     * Each label maps to whether it is checked; after any click exactly one entry is true, and
     * after loading a copy one or none is.
     */
    private Map<String, Boolean> typesMap;
    private TimePickerView startTimePick;

    /**
     * A value of -1 means no type is chosen. checkInfo rejects -1, and getEmployeePositiveString
     * and setApplyOtherData use it to index types, where -1 would throw
     * ArrayIndexOutOfBoundsException.
     */
    private int currentChooseTypeIndex = -1;
    /**
     * Stays null in a fresh form; when set, isCopyEdited uses it as the baseline.
     */
    private ApplyTypeModel.EmpPositive copyEmpPositive;

    public ApplyCreateEmployeePositiveFragment(){ }

    public static ApplyCreateEmployeePositiveFragment newInstance() {
        return new ApplyCreateEmployeePositiveFragment();
    }

    @Override
    protected int childView() {
        return R.layout.fragment_apply_create_employee_positive;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order is needed: views are found before listeners are attached to them, and typesMap
        // and the adapter exist before initApplyDetailData writes into the map and notifies the
        // adapter.
        initThisView();
        initThisEvent();
        setTopAndBottom();
        if(applyDetail != null) initApplyDetailData();
    }

    private void initThisView() {
        positiveEt = (EditText) rootView.findViewById(R.id.apply_employee_positive_position);
        numberEt = (EditText) rootView.findViewById(R.id.apply_employee_positive_number);
        typeGridView = (GridView) rootView.findViewById(R.id.apply_employee_positive_type_layout);
        entryDateLayout = (LinearLayout) rootView.findViewById(R.id.apply_employee_positive_date_layout);
        entryDateTv = (TextView) rootView.findViewById(R.id.apply_employee_positive_date);
        monthEt = (EditText) rootView.findViewById(R.id.apply_employee_positive_month);
        summaryEt = (EditText) rootView.findViewById(R.id.apply_employee_positive_summary);
        remarkEt = (EditText) rootView.findViewById(R.id.apply_employee_positive_remark);
    }

    private void initThisEvent() {
        entryDateLayout.setOnClickListener(this);
        // A LinkedHashMap keeps insertion order, so the adapter's key array lines up with types;
        // grid position i shows types[i], which onItemClick relies on.
        typesMap = new LinkedHashMap<>();
        for(String type : types) typesMap.put(type, false);
        typeAdapter = new PositiveTypeAdapter(act, typesMap);
        typeGridView.setAdapter(typeAdapter);
        typeGridView.setOnItemClickListener(this);

    }

    private void setTopAndBottom() {
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        setTitle(R.string.apply_employee_positive);
    }

    /**
     * Parses the approval content as an EmpPositiveBean and copies its values into the fields, the
     * map and the index.
     */
    private void initApplyDetailData() {
        Gson gson = new Gson();
        ApplyTypeModel.EmpPositiveBean empPositiveBean =
                gson.fromJson(applyDetail.getApprovalContent(), ApplyTypeModel.EmpPositiveBean.class);
        // If the bean holds no EmpPositive, the form stays blank and isCopyEdited falls back to
        // isCreateEdited.
        copyEmpPositive = empPositiveBean.getEmpPositive();
        if(copyEmpPositive != null) {
            positiveEt.setText(copyEmpPositive.getJob());
            numberEt.setText(copyEmpPositive.getEmpNo());
            entryDateTv.setText(copyEmpPositive.getStart());
            monthEt.setText(copyEmpPositive.getMonths());
            summaryEt.setText(copyEmpPositive.getSummary());
            remarkEt.setText(copyEmpPositive.getRemark());

            // Marks the saved type as checked for the grid. A saved type that matches neither
            // label leaves every entry false and the index at -1.
            for(Map.Entry<String, Boolean> entry : typesMap.entrySet()) {
                if(TextUtils.equals(entry.getKey(), copyEmpPositive.getType())) {
                    entry.setValue(true);
                    break;
                }
            }

            // Sets the matching index separately, because checkInfo and the output methods read
            // the index, not the map.
            for(int i = 0; i < types.length; i++) {
                if(TextUtils.equals(types[i], copyEmpPositive.getType())) {
                    currentChooseTypeIndex = i;
                    break;
                }
            }

            typeAdapter.notifyDataSetChanged();
        }




    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.apply_employee_positive_date_layout:
                initStartTimePopupWindow();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        switch (parent.getId()) {
            case R.id.apply_employee_positive_type_layout:
                // The unboxing cannot see null here, because typesMap was built from types, so
                // every types[position] is a key.
                boolean isChosen = typesMap.get(types[position]);
                currentChooseTypeIndex = position;
                // Tapping the item that is already checked changes nothing, so a type cannot be
                // deselected. For example, tapping position 1 while 0 is checked clears every
                // entry, sets entry 1, and redraws the grid.
                if(!isChosen) {
                    for (Map.Entry<String, Boolean> entry : typesMap.entrySet())
                        entry.setValue(false);
                    typesMap.put(types[position], true);
                    typeAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Shows only the year, month and day columns, starting at the current date.
     */
    private TimePickerView createTimeSelectPopupWindow(TimePickerView.OnTimeSelectListener ocl) {
        return new TimePickerView.Builder(getContext(), ocl)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false).setDividerColor(Color.DKGRAY)
                .setContentSize(21).setDate(Calendar.getInstance())
                .setBackgroundId(0x00FFFFFF).setDecorView(null).build();
    }

    /**
     * The picker is built once and reused, so its listener is attached only on the first call.
     */
    protected final void initStartTimePopupWindow() { // 通过时间选择器选择开始时间
        if (startTimePick == null) {
            startTimePick = createTimeSelectPopupWindow(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {
                    // compareDate(today, chosen) is true only when the chosen day is not after
                    // today. Picking tomorrow returns false, so the text stays unchanged and no
                    // message is shown.
                    if (compareDate(getTime(Calendar.getInstance().getTime()),
                            getTime(date))) {
                        entryDateTv.setText(getTime(date));
                    }
                }
            });
        }
        startTimePick.show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }

    /**
     * Returns true when string2 is empty. Otherwise it parses both strings and returns true when
     * the first is on or after the second. It returns false when the first is earlier or when
     * either string fails to parse. Both strings hold whole days, so the millisecond comparison
     * works at day level.
     */
    private boolean compareDate(String string1, String string2) {
        boolean d = true;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        if (!TextUtils.isEmpty(string2)) {
            Date dt1;
            try {
                dt1 = df.parse(string1);
                Date dt2 = df.parse(string2);
                if (dt1.getTime() < dt2.getTime()) {
                    d = false;
                } else {
                    d = true;
                }
            } catch (ParseException e) {
                d = false;
                e.printStackTrace();
            }
        }
        return d;
    }

    private String getEmployeePositiveString() {
        String position = positiveEt.getText().toString().trim();
        String number = numberEt.getText().toString().trim();
        // This assumes checkInfo has already passed, since an index of -1 would throw here.
        String type = types[currentChooseTypeIndex];
        // Not trimmed, because the text is set only by the picker or by loaded data.
        String date = entryDateTv.getText().toString();
        String month = monthEt.getText().toString().trim();
        String summary = summaryEt.getText().toString().trim();
        String remark = remarkEt.getText().toString().trim();

        ApplyTypeModel.EmpPositive empPositive = new ApplyTypeModel.EmpPositive(
                position, number, type, date, month, summary, remark);
        ApplyTypeModel.EmpPositiveBean empPositiveBean = new ApplyTypeModel.EmpPositiveBean(empPositive);
        Gson gson = new Gson();

        Log.d("confirm", "json = " + gson.toJson(empPositiveBean));

        // The same object is serialized again, giving the same string that was just logged.
        return gson.toJson(empPositiveBean);
    }

    @Override
    public boolean checkInfo() {
        boolean isVerify = false;
        if (TextUtils.isEmpty(positiveEt.getText().toString().trim())) {
            ToastUtil.showToast(R.string.apply_employee_positive_position_empty);
        } else if(currentChooseTypeIndex == -1) {
            ToastUtil.showToast(R.string.apply_employee_positive_type_empty);
        } else if (TextUtils.isEmpty(entryDateTv.getText())) {
            ToastUtil.showToast(R.string.apply_employee_positive_entry_date_empty);
        } else if (TextUtils.isEmpty(monthEt.getText().toString().trim())) {
            ToastUtil.showToast(R.string.apply_employee_positive_month_empty);
        } else {
            isVerify = true;
        }
        return isVerify;
    }

    @Override
    public String applyContentToJson() {
        return getEmployeePositiveString();
    }

    @Override
    public void setApplyOtherData(ApplyTypeModel.ApplyModelOtherData applyModelOtherData) {
        // Like getEmployeePositiveString, this needs a chosen type, because an index of -1 throws.
        applyModelOtherData.setSonTypeName(types[currentChooseTypeIndex]);
        applyModelOtherData.setStartTime(entryDateTv.getText().toString());
        applyModelOtherData.setRemark(remarkEt.getText().toString().trim());
    }

    @Override
    protected boolean isEdited() {
        // A fresh form is compared against blank values, and a copy against the loaded values.
        return applyDetail == null ? isCreateEdited() : isCopyEdited();
    }

    private boolean isCreateEdited() {
        boolean isEdited = false;
        // Counts the form as edited as soon as any field has text or a type is chosen.
        if(TextUtils.isEmpty(positiveEt.getText().toString().trim()) &&
                TextUtils.isEmpty(numberEt.getText().toString().trim()) &&
                currentChooseTypeIndex == -1 &&
                TextUtils.isEmpty(entryDateTv.getText().toString().trim()) &&
                TextUtils.isEmpty(monthEt.getText().toString().trim()) &&
                TextUtils.isEmpty(summaryEt.getText().toString().trim()) &&
                TextUtils.isEmpty(remarkEt.getText().toString().trim()))
            isEdited = false;
        else
            isEdited = true;

        return isEdited;
    }

    private boolean isCopyEdited() {
        boolean isEdited = false;
        // Without parsed copy data there is no baseline, so the blank-form rule applies.
        if(copyEmpPositive == null) return isCreateEdited();

        if(TextUtils.equals(copyEmpPositive.getJob(), positiveEt.getText().toString().trim()) &&
                TextUtils.equals(copyEmpPositive.getEmpNo(), numberEt.getText().toString().trim()) &&
                (currentChooseTypeIndex == -1 || TextUtils.equals(copyEmpPositive.getType(), types[currentChooseTypeIndex])) &&
                TextUtils.equals(copyEmpPositive.getStart(), entryDateTv.getText().toString().trim()) &&
                TextUtils.equals(copyEmpPositive.getMonths(), monthEt.getText().toString().trim()) &&
                TextUtils.equals(copyEmpPositive.getSummary(), summaryEt.getText().toString().trim()) &&
                TextUtils.equals(copyEmpPositive.getRemark(), remarkEt.getText().toString().trim()))
            isEdited = false;
        else isEdited = true;

        return isEdited;
    }

    /**
     * Renders each entry of typesMap as a check icon plus its label, reading the checked flags
     * live from the shared map.
     */
    private class PositiveTypeAdapter extends BaseAdapter {

        private Map<String, Boolean> types;
        private Object[] keys;
        private Context context;
        private LayoutInflater layoutInflater;

        public PositiveTypeAdapter(Context context, Map<String, Boolean> types) {
            this.context = context;
            this.types = types;
            // Takes the key order once, at construction. Later value changes show up on redraw,
            // but added keys would not.
            keys = types.keySet().toArray();
            for(Object str : keys) Log.d("keys", (String)str);
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the checked flag, not the label.
            return types.get((String)keys[position]);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent, then reused through the ViewHolder kept in the tag.
                convertView = layoutInflater.inflate(R.layout.item_offset_sign_in, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            initializeViews(position, (ViewHolder) convertView.getTag());

            return convertView;
        }

        private void initializeViews(int position, ViewHolder holder) {
            String key = (String) keys[position];
            // The unboxing is safe, because each key comes from the map's own key set.
            if (types.get(key))
                holder.isChooseItemSignIn.setImageResource(R.drawable.btn_form_sele_1);
            else
                holder.isChooseItemSignIn.setImageResource(R.drawable.btn_form_nor);
            holder.signInText.setText(key);
        }

        private class ViewHolder {

            ImageView isChooseItemSignIn;
            TextView signInText;

            ViewHolder(View view) {
                isChooseItemSignIn = (ImageView) view.findViewById(R.id.is_choose_item_sign_in);
                signInText = (TextView) view.findViewById(R.id.sign_in_text);
            }
        }
    }
}
