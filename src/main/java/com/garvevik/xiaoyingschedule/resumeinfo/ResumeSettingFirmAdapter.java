/*
 * Backs the firm list on the privacy settings screen: each row shows a ResumePrivateShieldBean's
 * name and a delete area that reports its position to an OnFirmDeleteListener. The adapter reads
 * the list it was given directly, so a caller that changes or replaces that list must call
 * notifyDataSetChanged.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ResumePrivateShieldBean;

import java.util.List;

public class ResumeSettingFirmAdapter extends BaseAdapter {
    private Context mContext;
    private List<ResumePrivateShieldBean> firmList;
    private LayoutInflater layoutInflater;
    private OnFirmDeleteListener onFirmDeleteListener;

    public ResumeSettingFirmAdapter(Context mContext, List<ResumePrivateShieldBean> firmList) {
        this.mContext = mContext;
        this.firmList = firmList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces only the list reference; the rows update only after the caller calls
     * notifyDataSetChanged.
     */
    public void setFirmList(List<ResumePrivateShieldBean> firmList) {
        this.firmList = firmList;
    }

    @Override
    public int getCount() {
        return firmList.size();
    }

    @Override
    public Object getItem(int position) {
        return firmList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id shifts when an earlier firm is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated and its holder stored as the view's tag, while
        // a reused row gets its holder back from that tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_resume_setting_firm, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.firmName.setText(firmList.get(position).getName());
        // The listener is set on every call, so a recycled row reports its current position rather
        // than the one it was first built for; with no listener set, taps do nothing.
        holder.deleteLayout.setOnClickListener(v -> {
                if (onFirmDeleteListener != null) {
                      onFirmDeleteListener.onFirmDelete(position);
                }
        });
        return convertView;
    }

    public void setOnFirmDeleteListener(OnFirmDeleteListener onFirmDeleteListener) {
        this.onFirmDeleteListener = onFirmDeleteListener;
    }

    class ViewHolder {
        @BindView(R.id.firm_name)
        TextView firmName;
        @BindView(R.id.delete_img)
        ImageView deleteImg;
        @BindView(R.id.delete_layout)
        FrameLayout deleteLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    public interface  OnFirmDeleteListener {
        void onFirmDelete(int position);
    }
}
