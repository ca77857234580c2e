/*
 * Supplies tiles for a grid of certificate images from a list of strings. An entry equal to
 * "camera_default" is shown as an add-picture tile with no delete button. In the default mode,
 * entries are local file paths, each with a delete button that removes it and restores the add
 * tile while fewer than five entries remain. When setType is given CERTIFICATE_SHOW, entries are
 * loaded as server images and every delete button is hidden.
 */
package com.garvevik.xiaoyingschedule.companyInfo.createcompany;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.List;

public class GridViewCertificateAdapter extends BaseAdapter {
    /**
     * Compared with type in getView. Any other value, including the field's default of 0, means
     * edit mode.
     */
    public static final int CERTIFICATE_SHOW = 0x1de;
    private Context context;
    /**
     * The caller's list itself; deleteThisItem changes it in place, so the caller sees the
     * removals.
     */
    private List<String> list;
    LayoutInflater inflater;
    private int type;


    public GridViewCertificateAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Call before the grid is drawn, or call notifyDataSetChanged afterward, because getView reads
     * type on each bind.
     */
    public void setType(int type){
        this.type=type;
    }

    /**
     * Carries the position from the bind that created it. getView makes a new one on every call,
     * so a recycled row's delete button uses its current position.
     */
    private class OnItemViewClickListener implements View.OnClickListener {
        private int position;
        private ViewHolder itemHolder;

        public OnItemViewClickListener() {
            super();
        }

        public OnItemViewClickListener(int position, ViewHolder temp) {
            this.position = position;
            this.itemHolder = temp;
        }

        @Override
        public void onClick(View v) {
            System.out.println("position:" + position);
            switch (v.getId()) {
                case R.id.item_enterprise_information_details_certificate_delete:
                    deleteThisItem(position);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * For example, with five entries and no add tile, deleting one leaves four and appends
     * "camera_default", giving five again. If the add tile is already present, nothing is
     * appended.
     */
    private void deleteThisItem(int position) {
        list.remove(position);
        if (list.size() < 5 && !list.contains("camera_default")) {
            list.add("camera_default");
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the view's tag when a row is recycled, so the child lookups
        // run only on first inflation.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_administrators_gridview_certificate, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_enterprise_information_details_certificate);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_enterprise_information_details_certificate_delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OnItemViewClickListener temp = new OnItemViewClickListener(position, holder);
        holder.delete.setOnClickListener(temp);

        System.out.println("certificateImageUris.get(position):" + list.get(position));
        // The add tile hides the delete button, because its view may be a recycled row that showed
        // one.
        if (list.get(position).equals("camera_default")) {
            holder.imageView.setImageResource(R.drawable.addpicture_horizontal);
            holder.delete.setVisibility(View.GONE);
        } else {
            if(type==CERTIFICATE_SHOW){
                // Server images are loaded at 75 by 50 dp converted to pixels with the screen
                // density. Local files are loaded at a fixed 70 by 70.
                ImageLoader.displayImage("http://img.company-api.example/" + FormatImageUrlUtil.formatIntentImages(list.get(position), 2), holder.imageView, (int) (75 * MeasureUtil.getDensity(context)), (int) (50 * MeasureUtil.getDensity(context)));
            }else {
                ImageLoader.displayImage("file://" + list.get(position), holder.imageView, 70, 70);
                holder.delete.setVisibility(View.VISIBLE);
            }

        }
        // In show mode, this hides the delete button on every row, whatever the branch above did.
        if(type==CERTIFICATE_SHOW){
            holder.delete.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        ImageView delete;
    }

}
