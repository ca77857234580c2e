/*
 * Feeds a RecyclerView one full-width image per entry in a list of drawable resource ids. The
 * inflater is taken from the activity once. Each row is inflated from item_full_width_image, and
 * binding only sets that row's image to the id at its position.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;

import java.util.List;

/**
 * 海外留学培训：可选留学国家的图片列表。
 */
public class OverSeaLearnCountryAdapter extends RecyclerView.Adapter<OverSeaLearnCountryAdapter.ViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Drawable resource ids, one per row. A null list shows as zero rows instead of failing.
     */
    private List<Integer> countryImages;

    public OverSeaLearnCountryAdapter(EmployeeServiceActivity activity, List<Integer> countryImages) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.countryImages = countryImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_full_width_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageResource(countryImages.get(position));
    }

    @Override
    public int getItemCount() {
        return countryImages == null ? 0 : countryImages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            // The ImageView is looked up once per holder, so binding a recycled row needs no
            // further lookup.
            image = (ImageView) itemView.findViewById(R.id.item_full_width_image);
        }
    }
}
