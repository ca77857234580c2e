/*
 * Shows a list of WiFi names and MAC addresses as ListView rows, each with two tap areas that copy
 * the name or the MAC to the clipboard and show a toast. getView inflates a row only when no
 * recycled view is offered and keeps the row's ViewHolder in the view's tag. It rebinds the text
 * and click listeners on every call.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApiWiFiList;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.List;

public class WiFiListAdapter extends BaseAdapter {

    /**
     * Held as given, so the caller's list and this one are the same object.
     */
    private List<ApiWiFiList.Data.WIfiList> wifiList;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Last clip placed on the clipboard; each copy tap overwrites it.
     */
    private ClipData mClipData;
    private ClipboardManager mClipboardManager;


    public WiFiListAdapter(Context context, List<ApiWiFiList.Data.WIfiList> wifiList) {
        this.context = context;
        this.wifiList = wifiList;
        layoutInflater = LayoutInflater.from(context);
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

    }


    @Override
    public int getCount() {

        return wifiList.size();
    }

    @Override
    public Object getItem(int position) {

        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Row ids are just positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so inflation and view lookup
        // happen only for new rows.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_wifi_info, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.wifiNameTv.setText(wifiList.get(position).getWifiName());
        holder.wifiMacTv.setText(wifiList.get(position).getWifiMac());
        // Listeners are replaced on every bind so that a recycled row copies the data of its
        // current position, not the one it was first built for.
        holder.copyWifiName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label "text" is the clip's description; only the name string is copied.
                mClipData = ClipData.newPlainText("text", wifiList.get(position).getWifiName());
                mClipboardManager.setPrimaryClip(mClipData);
                ToastUtil.showToast("成功复制WiFi名称");
            }
        });
        holder.copyWifiMac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClipData = ClipData.newPlainText("text", wifiList.get(position).getWifiMac());
                mClipboardManager.setPrimaryClip(mClipData);
                ToastUtil.showToast("成功复制Mac地址");
            }
        });
        return convertView;
    }


    class ViewHolder {
        @BindView(R.id.wifi_name)
        TextView wifiNameTv;
        @BindView(R.id.copy_wifi_name)
        FrameLayout copyWifiName;
        @BindView(R.id.wifi_mac)
        TextView wifiMacTv;
        @BindView(R.id.copy_wifi_mac)
        FrameLayout copyWifiMac;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
