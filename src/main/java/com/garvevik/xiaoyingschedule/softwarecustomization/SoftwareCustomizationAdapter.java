/*
 * Adapter for the software-customization list. Each row shows an icon chosen by the entity's type
 * id, plus a name and a description. Rows reuse inflated views through a ViewHolder bound with
 * ButterKnife. The detail button reports its row position to a ButtonOnClickListener supplied by
 * the caller, which opens the detail page.
 */
package com.garvevik.xiaoyingschedule.softwarecustomization;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.SoftwareCustomizationEntity;
import com.garvevik.xiaoyingschedule.utils.BitmapUtil;

import java.util.List;

/**
 * 这是显示软件定制首页的适配器。
 */
public class SoftwareCustomizationAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so getCount and getView reflect later changes to it
     * once the list view refreshes.
     */
    private List<SoftwareCustomizationEntity> softwareList;
    private LayoutInflater li;
    private Context context;
    private ButtonOnClickListener listener;

    public SoftwareCustomizationAdapter(Context context, List<SoftwareCustomizationEntity> softwareList, ButtonOnClickListener listener) {
        this.context = context;
        this.softwareList = softwareList;
        this.listener = listener;
        this.li = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return softwareList.size();
    }

    @Override
    public Object getItem(int position) {
        return softwareList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are unique only within the current list order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 使用ViewHolder复用视图
        ViewHolder viewHolder = null;
        // A new row is inflated and bound only when there is no recycled view; otherwise the
        // holder stored as the view's tag is reused.
        if (convertView == null) {
            convertView = li.inflate(R.layout.item_software_customization, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setImage(viewHolder, position);
        viewHolder.softwareName.setText(softwareList.get(position).getName());
        viewHolder.softwareDescription.setText(softwareList.get(position).getDescription());
        // The listener is replaced on every bind, so a recycled row reports its current position
        // rather than the one it first showed.
        viewHolder.softwareLearnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the detail button do nothing.
                if (listener != null) {
                    listener.gotoDetailFragment(position);
                }
            }
        });

        return convertView;
    }

    /**
     * 设置图片
     */
    private void setImage(ViewHolder viewHolder, int position) {

        int resource;

        // Type ids "1" to "14" each pick an icon, and any other string falls back to the same icon
        // as "1"; e.g. "3" selects the crm drawable.
        switch (softwareList.get(position).getTypeId()) {
            case "1":
                resource = R.drawable.others;
                break;
            case "2":
                resource = R.drawable.erp;
                break;
            case "3":
                resource = R.drawable.crm;
                break;
            case "4":
                resource = R.drawable.oa;
                break;
            case "5":
                resource = R.drawable.hr;
                break;
            case "6":
                resource = R.drawable.scm;
                break;
            case "7":
                resource = R.drawable.online_retailers;
                break;
            case "8":
                resource = R.drawable.financial_management;
                break;
            case "9":
                resource = R.drawable.store_management;
                break;
            case "10":
                resource = R.drawable.educational_management;
                break;
            case "11":
                resource = R.drawable.online_school;
                break;
            case "12":
                resource = R.drawable.family_doctor;
                break;
            case "13":
                resource = R.drawable.government_affairs;
                break;
            case "14":
                resource = R.drawable.book_management;
                break;
            default:
                resource = R.drawable.others;
                break;
        }

        // The bitmap is decoded again from the resource each time a row is bound.
        Bitmap bitmap = BitmapUtil.readBitmap(context, resource);
        viewHolder.softwareImage.setImageBitmap(bitmap);
    }

    /**
     * 查看详情按钮的回调接口。
     */
    public interface ButtonOnClickListener {
        /**
         * Receives the row position; the caller maps it back to its own list.
         */
        void gotoDetailFragment(int position);
    }

    /**
     * 使用ButterKnife框架
     */
    class ViewHolder {
        @BindView(R.id.software_customization_image)
        ImageView softwareImage;
        @BindView(R.id.software_customization_name)
        TextView softwareName;
        @BindView(R.id.software_customization_description)
        TextView softwareDescription;
        @BindView(R.id.software_customization_learn_detail)
        ImageView softwareLearnDetail;

        /**
         * Binding in the constructor fills all four fields once per inflated row.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
