/*
 * Builds a two-level chooser. Each outer row is a group name from parentsList, shown with its
 * child count, above an expandable section that holds a four-column grid driven by
 * ApplyChooseChildTempleAdapter. The group's child names are looked up in templateSet under that
 * same name, and the caller's click listener is passed down to every grid cell. Tapping a row's
 * arrow animates the arrow and toggles the section, and each expansion update scrolls the outer
 * list to that row.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.AutoHeightRecyclerView;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ApplyChooseTemplateAdapter extends RecyclerView.Adapter {
    Context context;
    private Map<String, List<String>> templateSet;
    private List<String> parentsList;
    private View.OnClickListener onClickListener;
    /**
     * The outer list this adapter feeds, kept so that expansion updates in a holder can scroll it.
     */
    private RecyclerView recyclerView;

    public ApplyChooseTemplateAdapter(Context context, RecyclerView recyclerView, Map<String, List<String>> sortChildBean, List<String> parentsList, View.OnClickListener onClickListener) {
        this.context = context;
        this.templateSet = sortChildBean;
        this.parentsList = parentsList;
        this.onClickListener = onClickListener;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.apply_new_apply_select_template_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // The label reads name(count); for example, a group mapped to three children shows its
        // name followed by (3). Every name in parentsList must be a key of templateSet, or get()
        // returns null and size() throws. Recycled holders are reset to expanded, with no
        // animation, and to arrow rotation 0, so a row never keeps a previous group's collapsed
        // state.
        if (h instanceof ViewHolder) {
            ((ViewHolder) h).applySelectTemplateExpandableListParentName.setText(parentsList.get(position) + "(" + templateSet.get(parentsList.get(position)).size() + ")");
            ((ViewHolder) h).expandView.setExpanded(true, false);
            ((ViewHolder) h).applySelectTemplateExpandableListParentArrow.setRotation(0);
            ((ViewHolder) h).applySelectTemplateExpandableListParentArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing spins the arrow from 0 to 180. Expanding spins it from 180 to
                    // 360, which looks the same as 0, so the arrow always ends up matching the
                    // section's state.
                    if (((ViewHolder) h).expandView.isExpanded()) {
                        ObjectAnimator.ofFloat(((ViewHolder) h).applySelectTemplateExpandableListParentArrow, "rotation", 0, 90, 180).start();
                        ((ViewHolder) h).expandView.collapse();
                    } else {
                        ObjectAnimator.ofFloat(((ViewHolder) h).applySelectTemplateExpandableListParentArrow, "rotation", 180, 270, 360).start();
                        ((ViewHolder) h).expandView.expand();
                    }
                }
            });
            // A new child adapter and GridLayoutManager are built on every bind, so the grid
            // always shows the list of the group now at this position.
            List<String> childList = templateSet.get(parentsList.get(position));
            ApplyChooseChildTempleAdapter applyChooseChildTempleAdapter = new ApplyChooseChildTempleAdapter(childList, context, onClickListener);
            //GridLayoutManager 一行显示4个ITEM
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            ((ViewHolder) h).myRecyclerView.setLayoutManager(gridLayoutManager);
            ((ViewHolder) h).myRecyclerView.setNestedScrollingEnabled(false);
            ((ViewHolder) h).myRecyclerView.setAdapter(applyChooseChildTempleAdapter);

        }
    }

    @Override
    public int getItemCount() {
        // This counts map entries, while binding indexes parentsList, so both must hold the same
        // number of groups.
        return templateSet.size();
    }

    /**
     * Acts as its own ExpansionUpdateListener, so updates know which adapter position they belong
     * to.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements ExpandableLayout.OnExpansionUpdateListener {

        private TextView applySelectTemplateExpandableListParentName;
        private ImageView applySelectTemplateExpandableListParentArrow;
        private ExpandableLayout expandView;
        private AutoHeightRecyclerView myRecyclerView;

        public ViewHolder(View view) {
            super(view);
            applySelectTemplateExpandableListParentName = (TextView) view.findViewById(R.id.apply_select_template_expandable_list_parent_name);
            applySelectTemplateExpandableListParentArrow = (ImageView) view.findViewById(R.id.apply_select_template_expandable_list_parent_arrow);
            expandView = (ExpandableLayout) view.findViewById(R.id.expand_view);
            expandView.setOnExpansionUpdateListener(this);
            expandView.setInterpolator(new OvershootInterpolator());
            myRecyclerView = (AutoHeightRecyclerView) view.findViewById(R.id.MyRecyclerView);

            // The decoration is added once, in the constructor. Adding it in onBindViewHolder
            // would stack another offset on each rebind.
            myRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Density is scaled before truncating to an int. At density 2.75 the gap is
                    // 71 px.
                    outRect.top = (int) (MeasureUtil.getDensity(context) * 26);
                }
            });
        }

        /**
         * Fires repeatedly while the section animates, so the outer list is asked to scroll toward
         * this row on each update.
         */
        @Override
        public void onExpansionUpdate(float expansionFraction, int state) {
            Log.v("recyclerView", "state;" + state + ", position:" + getAdapterPosition());
            recyclerView.smoothScrollToPosition(getAdapterPosition());
        }
    }
}
