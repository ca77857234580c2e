/*
 * List adapter that shows the name and MAC address of each Wi-Fi network in wifiList and lets the
 * user copy either value to the system clipboard. getView inflates a row only when none is
 * recycled, binds its views through ViewHolder and attaches both copy listeners at that point; a
 * recycled row only gets new text. The copy listeners read the text the row shows when tapped, so
 * they copy the current network's values even after the row is reused.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApiWiFiList;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.List;

public class SetWIFIAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and kept by reference; SetWIFICheckOnWorkAttendanceFragment passes its own list here
     * and later adds to it before calling notifyDataSetChanged.
     */
    public List<ApiWiFiList.Data.WIfiList> wifiList;
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;

    public SetWIFIAdapter(Context context, List<ApiWiFiList.Data.WIfiList> wifiList) {
        this.context = context;

        this.wifiList = wifiList;
        // 需要使用getSystemService()方法获取系统已存在的剪贴板
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

    }


    @Override
    public int getCount() {
        // A null list counts as empty.
        return wifiList == null ? 0 :wifiList.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            View notificationView = LayoutInflater.from(context).inflate(R.layout.item_set_wifi, viewGroup, false);
            holder = new ViewHolder(notificationView);
            // Final copy so the anonymous click listeners can capture the holder.
            final ViewHolder holderRef = holder;

            holder.tvCopyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mClipData = ClipData.newPlainText("text", holderRef.tvWifiName.getText().toString());
                    mClipboardManager.setPrimaryClip(mClipData);
                    ToastUtil.showToast("复制wifi名称成功");
                }
            });
            holder.tvCopyMacAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mClipData = ClipData.newPlainText("text", holderRef.tvMacAddress.getText().toString());
                    mClipboardManager.setPrimaryClip(mClipData);
                    ToastUtil.showToast("复制mac地址成功");
                }
            });

            view = notificationView;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The text is set on every call, for new and recycled rows alike.
        holder.tvMacAddress.setText(wifiList.get(position).getWifiMac());
        holder.tvWifiName.setText(wifiList.get(position).getWifiName());

        return view;

    }

    static class ViewHolder {
        @BindView(R.id.tv_wifi_name)
        TextView tvWifiName;
        @BindView(R.id.tv_copy_name)
        TextView tvCopyName;
        @BindView(R.id.tv_mac_address)
        TextView tvMacAddress;
        @BindView(R.id.tv_copy_mac_address)
        TextView tvCopyMacAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
