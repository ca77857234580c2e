/*
 * Feeds a ListView of customer rows that show a name, an optional remark name and, depending on a
 * mode flag fixed at construction, dial and SMS buttons or a principal line. Rows reuse their
 * inflated view through a ViewHolder stored as the view's tag. Tapping dial or SMS stores the row
 * index in mPosition. When an outgoing-call broadcast arrives, the inner receiver reads that index
 * and posts the customer's contact time to the backend through updateContactTime. The SMS path
 * starts an SmsSendObserver with a 15-second limit before opening the messaging app.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.CustomerListItem;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerListAdapter extends BaseAdapter {

    /**
     * Mode value that hides all contact widgets; 0 shows the dial and SMS buttons and 1 shows the
     * principal line.
     */
    public static final int CUSTOMER_SELECT = 2;
    public List<CustomerListItem> list;
    BasicFragment mFragment;
    BasicActivity mActivity;

    int mFlag;

    private final static String TAG = "CustomerListAdapter";

    public CustomerListAdapter(BasicFragment fragment, List<CustomerListItem> list, int flag) {
        this.list = list;
        mFlag = flag;
        mFragment = fragment;
        // The activity is taken from the fragment once, here, so the fragment must already be
        // attached when the adapter is built.
        mActivity = fragment.getHoldingActivity();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal row positions, so they change whenever items are inserted or removed before a
        // row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so only new rows are inflated and
        // bound.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_customer_management_recent_contact, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CustomerListItem customer = list.get(position);
        holder.name.setText(customer.getCustomerName());
        // The remark is wrapped in full-width parentheses, so "Li" becomes "（Li）"; otherwise empty
        // text is set so that a recycled row drops its earlier remark.
        if (!TextUtils.isEmpty(customer.getRemarkName())) {
            holder.remarkName.setText("（" + customer.getRemarkName() + "）");
        } else {
            holder.remarkName.setText("");
        }
        if (mFlag == 0) {
            holder.phone.setVisibility(View.VISIBLE);
            holder.message.setVisibility(View.VISIBLE);
            holder.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored for the outgoing-call receiver, which uses it to pick
                    // the customer to update.
                    mPosition = position;
                    Uri uriPhone = Uri.parse("tel:" + customer.getPhone());
                    Intent intent = new Intent(Intent.ACTION_DIAL, uriPhone);
                    mFragment.startActivity(intent);
                }
            });
            holder.message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row index is stored and the SMS started only when the permission helper
                    // returns true; otherwise a toast is shown.
                    if (RxPermissionsUtils.requestPermissions(mFragment.getHoldingActivity(),
                            new String[]{Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS}, 11,
                            null)) {
                        mPosition = position;
                        sendSms(customer.getPhone());
                    } else {
                        ToastUtil.showToast(R.string.no_sms_permission);
                    }
                }
            });
        }
        if (mFlag == 1) {
            holder.principal.setVisibility(View.VISIBLE);
            holder.principal.setText(mFragment.getString(R.string.customer_principle_format, customer.getPrincipalName()));
        }

        // Select mode hides the dial, SMS and principal widgets for every row.
        if (mFlag == CUSTOMER_SELECT) {
            holder.phone.setVisibility(View.GONE);
            holder.message.setVisibility(View.GONE);
            holder.principal.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void sendSms(String phone) {
        // The observer gets the phone number and a 15000 ms limit and is started before the SENDTO
        // intent is launched.
        SmsSendObserver smsSendObserver = new SmsSendObserver(mFragment, phone, 15000L);
        smsSendObserver.start();
        Uri uriMessage = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uriMessage);
        mFragment.startActivity(intent);
    }

    /**
     * Index of the last row whose dial or SMS button was tapped; it is 0 until the first tap.
     */
    int mPosition;

    PhoneAndMessageStateReceiver mReceiver = new PhoneAndMessageStateReceiver();

    // Records the contact time of the last clicked customer when an outgoing call starts
    class PhoneAndMessageStateReceiver extends BroadcastReceiver {
        private PhoneAndMessageStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                String phoneNumber = intent
                        .getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                Log.d(TAG, "拨打电话: " + phoneNumber);
                // The customer is picked by mPosition, not by the dialed number, so the update
                // goes to the last tapped row with a fixed call label.
                updateContactTime(mFragment.getContext(), list.get(mPosition).getCustomerId(), "电话");
            }
        }

    }

    public void updateContactTime(Context context, String customerId, String type) {
        // Without a connection no request is made and only a toast is shown.
        if (GlobeData.isConnected(context)) {
            // Token, customer id and type travel in the query string; the POST parameters and
            // headers are empty maps.
            String url = "http://api.crm-backend.example/api/customermanageV1/updatecontacttime?Token=" +
                    mActivity.token + "&customerId=" + customerId + "&remark=" + type;
            Map<String, String> headers = new HashMap<String, String>();
            Map<String, String> params = new HashMap<String, String>();
            OkHttp3Utils.getInstance().doPost(url, params, headers, new OkHttp3Utils.NetCallback() {
                // Both outcomes are only logged; the list is not refreshed.
                @Override
                public void onFailure(IOException e) {
                    Log.e(TAG, "updateContactTime.onFailure: ", e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i(TAG, "updateContactTime.onSuccess: " + content);
                }
            });
        } else {
            ToastUtil.showToast(mFragment.getString(R.string.network_unavailable));
        }
    }


    /**
     * Holds the five row widgets, which ButterKnife fills from the row view in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.item_customer_name_tv)
        TextView name;
        @BindView(R.id.item_customer_remark_name_tv)
        TextView remarkName;
        @BindView(R.id.item_customer_phone_iv)
        ImageView phone;
        @BindView(R.id.item_customer_message_iv)
        ImageView message;
        @BindView(R.id.item_customer_principal_tv)
        TextView principal;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
