/*
 * Records one income or pay entry from four inputs: an amount typed through the InputMoney filter,
 * a subject picked from a server list, a time picked to the minute, and a remark. Tapping the
 * subject row fetches the subjects and opens a bottom popup picker. That picker writes "No  Name"
 * into chargeSubjectText. The time row shows a single reused TimePickerView. Submitting first runs
 * judgeInputFinish. jsonToString then splits the subject text back into No and Name and rewrites
 * the time with seconds, and the JSON is posted. A result code of 0 pops the fragment on the UI
 * thread.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.entity.ApiResult;
import com.garvevik.xiaoyingschedule.entity.ChargeUpSubject;
import com.garvevik.xiaoyingschedule.entity.ChargeUpSubjectListModel;
import com.garvevik.xiaoyingschedule.entity.EventChargeUpSubject;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceChargeUpFragment extends BasicFragment implements View.OnClickListener{

    /**
     * Sent unchanged as "Type". An instance created without the "typeFragment" argument keeps
     * typeFragment at 0 and so behaves as CHARGE_UP_PAY.
     */
    public final static int CHARGE_UP_IN_COME = 1;
    public final static int CHARGE_UP_PAY = 0;
    /**
     * Host captured in onAttach. It supplies the token for both requests, the context for colours,
     * and setBackgroundAlpha.
     */
    FinanceActivity Act;
    @BindView(R.id.charge_money_edit_text)
    EditText chargeMoneyEditText;
    @BindView(R.id.charge_subject_text)
    TextView chargeSubjectText;
    @BindView(R.id.charge_subject_layout)
    LinearLayout chargeSubjectLayout;
    @BindView(R.id.charge_time_text)
    TextView chargeTimeText;
    @BindView(R.id.charge_time_layout)
    LinearLayout chargeTimeLayout;
    @BindView(R.id.charge_reason_edit_text)
    EditText chargeReasonEditText;
    @BindView(R.id.add_charge_up_text_view)
    TextView addChargeUpTextView;
    private PopupWindow mPopupWindow;
    /**
     * Copy of the last fetched subjects. chargeUpSubjectNumberName holds the display string for
     * each entry at the same index.
     */
    private List<ChargeUpSubject> chargeUpSubjectList;
    private String[] chargeUpSubjectNumberName;
    private ChargeUpSubject chargeUpSubject;
    private int typeFragment;
    /**
     * Created on the first tap of the time row; later taps show this same instance.
     */
    private TimePickerView chargeUpTimePick;
    private String uuid;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is anything other than FinanceActivity.
        Act = (FinanceActivity) context;
    }

    public static FinanceChargeUpFragment newInstance() {
        Bundle args = new Bundle();
        FinanceChargeUpFragment fragment = new FinanceChargeUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * typeFragment should be CHARGE_UP_IN_COME or CHARGE_UP_PAY, since initData styles only those
     * two values.
     */
    public static FinanceChargeUpFragment newInstance(int typeFragment) {
        Bundle args = new Bundle();
        args.putInt("typeFragment", typeFragment);
        FinanceChargeUpFragment fragment = new FinanceChargeUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_charge_up;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, and 0 is CHARGE_UP_PAY.
            typeFragment = bundle.getInt("typeFragment");
        }
        initViewEvents();
    }

    private void initViewEvents() {
        // Sets the EventBus flag along with the click wiring. EventChargeUpSubject is the
        // fragment's only @Subscribe method.
        setNeedRegisterEventBus(true);
        chargeSubjectLayout.setOnClickListener(this);
        chargeTimeLayout.setOnClickListener(this);
        addChargeUpTextView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Income and pay differ only in the colour of the hint and of the typed amount. Any other
        // type value keeps the layout's styling.
        if (typeFragment == CHARGE_UP_IN_COME) {
            chargeMoneyEditText.setHint("0.00");
            chargeMoneyEditText.setHintTextColor(ContextCompat.getColor(Act,R.color._5cb85c));
            chargeMoneyEditText.setTextColor(ContextCompat.getColor(Act, R.color._5cb85c));
        } else if (typeFragment == CHARGE_UP_PAY) {
            chargeMoneyEditText.setHint("0.00");
            chargeMoneyEditText.setHintTextColor(ContextCompat.getColor(Act,R.color._f75d5c));
            chargeMoneyEditText.setTextColor(ContextCompat.getColor(Act, R.color._f75d5c));
        }
        // setFilters replaces any filters from the layout, leaving the money filter as the only
        // one.
        chargeMoneyEditText.setFilters(new InputFilter[]{new InputMoney()});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge_subject_layout:
                apiGetSubjects();
                break;
            case R.id.charge_time_layout:
                initChargeTimePopupWindow();
                break;
            case R.id.add_charge_up_text_view:
                if (judgeInputFinish()){
                    apiAddChargeUp();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the amount, then the subject, then the time, and toasts only the first problem found.
     * Text that does not parse, such as "." or an empty field, leaves money at 0, so it fails the
     * same way "0.00" does.
     */
    private Boolean judgeInputFinish(){
        Boolean have = false;
        double money = 0 ;
        try {
            money = Double.parseDouble(chargeMoneyEditText.getText().toString());
        } catch (NumberFormatException e) {

        }

        if (TextUtils.isEmpty(chargeMoneyEditText.getText()) || money == 0){
            ToastUtil.showToast("金额不许为0");
            have = false;
        } else if (TextUtils.isEmpty(chargeSubjectText.getText())){
            ToastUtil.showToast("请选择科目");
            have = false;
        } else if (TextUtils.isEmpty(chargeTimeText.getText())){
            ToastUtil.showToast("请选择时间");
            have = false;
        } else {
            have = true;
        }
        return have;
    }

    private void apiAddChargeUp() {
        // The token travels in the query string, while the form goes as a JSON body built by
        // jsonToString.
        String url = "https://api.schedule-host.example/api/finance/addfinance?Token=" + Act.token;
        String param = jsonToString();
        OkHttp3Utils.getInstance(Act).doPostByJson(url, param, new ObjectCallBack<ApiResult>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(final ApiResult apiResult) {
                // The pop is posted through runOnUiThread so it runs on the main thread. Any other
                // result code leaves the form open.
                if (apiResult.getCode() == 0) {
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            popFragment();
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the body from the current views. The subject text has the form "No  Name" with two
     * spaces, so "6601  Office" yields No "6601" and Name "Office". The time text is written to
     * the minute by the picker; it is parsed and reformatted with seconds. On JSONException the
     * empty string is returned.
     */
    private String jsonToString() {
        String param = "";
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("Type", typeFragment);
            paramObject.put("No", chargeSubjectText.getText().toString().split("  ")[0]);
            paramObject.put("Name", chargeSubjectText.getText().toString().split("  ")[1]);
            paramObject.put("Amount", chargeMoneyEditText.getText().toString());
            paramObject.put("FinanceTime", DateUtil.calendarToString(DateUtil.stringToCalendar(chargeTimeText.getText().toString(), DateUtil.yyyy_MM_dd_HH_mm),
                    DateUtil.yyyy_MM_dd_HH_mm_ss));
            paramObject.put("Remark", chargeReasonEditText.getText().toString());
            param = paramObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    private void apiGetSubjects() {
        // Subjects are requested again on every tap of the subject row. The only parameter is the
        // token in the URL, and the map stays empty.
        String url = "https://api.schedule-host.example/api/finance/get_typelist?Token=" + Act.token;
        Map<String, String> map = new HashMap<>();
        OkHttp3Utils.getInstance().doGet(url, map, new ObjectCallBack<ChargeUpSubjectListModel>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(final ChargeUpSubjectListModel chargeUpSubjectListModel) {
                if (chargeUpSubjectListModel.isSuccessful()) {
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a non-empty list opens the picker. That lets the popup set its
                            // max value to length - 1 without going below 0.
                            if (chargeUpSubjectListModel.getData() != null && chargeUpSubjectListModel.getData().size() > 0) {
                                initChargeSubjectList(chargeUpSubjectListModel.getData());
                            } else {
                                ToastUtil.showToast("暂无记账科目，请去网页版添加");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化记账科目列表
     */
    private void initChargeSubjectList(List<ChargeUpSubject> list) {
        // Joins number and name with exactly two spaces. jsonToString splits on that same
        // separator, so the two must stay identical.
        chargeUpSubjectList = new ArrayList<>();
        chargeUpSubjectList.addAll(list);
        chargeUpSubjectNumberName = new String[chargeUpSubjectList.size()];
        for (int i = 0; i < chargeUpSubjectList.size(); i++) {
            chargeUpSubjectNumberName[i] = chargeUpSubjectList.get(i).getNo() + "  " + chargeUpSubjectList.get(i).getName();
        }
        initChargeSubjectPopupWindow();
    }

    private void initChargeSubjectPopupWindow() {
        // Each call inflates a new content view and creates a new PopupWindow in mPopupWindow.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.pop_window_finance_charge_subject, null);
        mPopupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a background drawable, the popup closes on an
        // outside tap or the back key. Closing fires the listener below, which restores the
        // activity's alpha to 1.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Act.setBackgroundAlpha(1f);// 设置屏幕透明度正常
            }
        });
        CustomNumberPickerView leaveTypeNumberPicker = (CustomNumberPickerView) contentView.findViewById(R.id.subject_picker);
        leaveTypeNumberPicker.setDisplayedValues(chargeUpSubjectNumberName);
        leaveTypeNumberPicker.setMinValue(0);
        // For three subjects the picker runs from 0 to 2 and starts at 0. The chosen value indexes
        // straight into chargeUpSubjectNumberName.
        leaveTypeNumberPicker.setMaxValue(chargeUpSubjectNumberName.length - 1);
        leaveTypeNumberPicker.setValue(0);
        FrameLayout bottomBar = (FrameLayout) contentView.findViewById(R.id.bottom_bar);
        bottomBar.setVisibility(View.VISIBLE);
        FrameLayout bottomBarTwoTabs = (FrameLayout) bottomBar.findViewById(R.id.bottom_bar_two_tabs);
        bottomBarTwoTabs.setVisibility(View.VISIBLE);
        // The left tab serves as confirm and the right as cancel.
        TextView leaveTypeConfirm = (TextView) bottomBarTwoTabs.findViewById(R.id.bottom_bar_two_tabs_the_left);
        TextView leaveTypeCancel = (TextView) bottomBarTwoTabs.findViewById(R.id.bottom_bar_two_tabs_the_right);
        leaveTypeConfirm.setText(getResources().getString(R.string.zwh_confirm));
        leaveTypeConfirm.setTextColor(ContextCompat.getColor(Act,R.color._333333));
        leaveTypeCancel.setTextColor(ContextCompat.getColor(Act,R.color._333333));
        leaveTypeConfirm.setOnClickListener((View v) -> {
            mPopupWindow.dismiss();
            // Closing the window does not destroy the picker view, so its value is still read. The
            // chosen "No  Name" string becomes both the shown and the submitted subject.
            chargeSubjectText.setText(chargeUpSubjectNumberName[leaveTypeNumberPicker.getValue()]);
            chargeSubjectText.setTextColor(ContextCompat.getColor(Act, R.color._333333));
            chargeSubjectText.setTextSize(16);
        });
        leaveTypeCancel.setOnClickListener((View v) -> {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        });
    }

    private TimePickerView createTimeSelectPopupWindow(TimePickerView.OnTimeSelectListener listener) {
        // Shows year, month, day, hour and minute without seconds, starting at the current time.
        // This matches the minute pattern used when a time is selected.
        return new TimePickerView.Builder(getContext(), listener)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(Calendar.getInstance())//now
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();

    }

    protected final void initChargeTimePopupWindow() {
        if (chargeUpTimePick == null) {
            chargeUpTimePick = createTimeSelectPopupWindow((date, v) -> {
                // Writes the text in the yyyy_MM_dd_HH_mm pattern, which jsonToString expects when
                // it parses the text back.
                chargeTimeText.setText(DateUtil.dateToString(date, DateUtil.yyyy_MM_dd_HH_mm));
            });
        }
        chargeUpTimePick.show();
    }

    /**
     * Runs on the main thread and applies only an event whose uuid equals this fragment's non-null
     * uuid. It then shows the subject's name without its number.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void EventChargeUpSubject(EventChargeUpSubject eventChargeUpSubject) {
        Log.v("eventBus", "ensafsda");
        if (uuid != null && uuid.equals(eventChargeUpSubject.getUuid())) {
            chargeUpSubject = eventChargeUpSubject.getChargeUpSubject();
            if (chargeUpSubject != null) {
                chargeSubjectText.setText(chargeUpSubject.getName());
            }
        }
    }

    //设置只能输入小数点前9位，和小数点后两位的金额
    private class InputMoney implements InputFilter {
        /**
         * Returning "" drops the typed characters and null keeps them. A deletion has an empty
         * source, so "" still deletes. The early checks allow at most 12 characters once a dot is
         * present, and 9 integer digits without one, though a dot can still be added. They also
         * refuse typing inside or after a full two-digit decimal part, a digit after a lone "0",
         * and a "0" put in front of existing text.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (dest.toString().contains(".") && dest.toString().length()>=12) {
                return "";
            } else if (!dest.toString().contains(".") && dest.toString().length()>=9 && !source.toString().equals(".")) {
                return "";
            } else if (dest.toString().contains("."))
            {
                int index = dest.toString().indexOf(".");
                int mlength = dest.toString().length() - index;
                // mlength counts the dot plus the decimals, giving 3 for "12.34". Inserting at
                // offset 3, 4 or 5 leaves fewer than 3 characters to the right and is refused.
                // Offset 2, before the dot, is allowed.
                if (mlength > 2 && (dest.toString().length() - dstart<3)) {
                    return "";
                }
            }
            if (TextUtils.equals(dest.toString(), "0") && !source.toString().equals(".")){
                return "";
            }
            if (TextUtils.equals(source.toString(),"0") && dstart==0 && dend==0 && dest.toString().length()>0) {
                return "";
            }
            // replaceString is the text as it would read after this edit; a second dot leaves it
            // unchanged. The fixes below write the field directly with setText and move the caret
            // to the end instead of returning a replacement.
            String replaceString = null;
            String sourceString = dest.toString();
            if (TextUtils.isEmpty(source.toString()))
                replaceString = sourceString.substring(0,dstart) + sourceString.substring(dend, sourceString.length());
            else if (TextUtils.equals(source.toString(),".") && dest.toString().contains("."))
            {
                replaceString = dest.toString();
            } else {
                replaceString = sourceString.substring(0,dstart) + source.toString() + sourceString.substring(dend, sourceString.length());
            }
            // Typing "." into an empty field gives ".", which is rewritten as "0.".
            if (replaceString.startsWith(".")) {
                replaceString = "0" + replaceString;
                chargeMoneyEditText.setText(replaceString);
                chargeMoneyEditText.setSelection(replaceString.length());
            }
            // True when more than two digits follow the dot. For "1.2345": 1 + 2 = 3 < 5, so it
            // becomes "1.23", while "1.23" (3 < 3) is kept.
            if (replaceString.contains(".") && replaceString.indexOf(".") +2 < replaceString.length() -1)
            {
                replaceString = replaceString.substring(0,replaceString.indexOf(".")+3);
                chargeMoneyEditText.setText(replaceString);
                chargeMoneyEditText.setSelection(replaceString.length());
            }
            // Strips one leading zero in front of a digit, so "05" becomes "5" while "0.5" is
            // kept.
            if (replaceString.startsWith("0") && replaceString.length() >1 && replaceString.charAt(1) !='.')
            {
                replaceString = replaceString.substring(1,replaceString.length());
                chargeMoneyEditText.setText(replaceString);
                chargeMoneyEditText.setSelection(replaceString.length());
            }
            return null;
        }
    }

}
