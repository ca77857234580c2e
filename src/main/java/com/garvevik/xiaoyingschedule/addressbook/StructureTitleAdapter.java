/*
 * Shows a list of CompanyTree nodes as a row of titles, one per node, with the last node drawn as
 * the current level and disabled. onCreateViewHolder inflates each row into an InItemViewHolder.
 * onBindViewHolder styles the row by whether it is in the last position. Taps on enabled titles
 * report their adapter position through the ItemClickInterface that the caller sets. The list is
 * held by reference, so after changing it the caller must use RecyclerView's notify methods.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.CompanyAllTree;

import java.util.List;

/**
 * 单位架构导航标题栏适配器
 */
public class StructureTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Shared with the caller rather than copied. getItemCount reads its current size, so it must
     * not be null.
     */
    List<CompanyAllTree.CompanyTree> list;
    private Context context;
    /**
     * Optional. It stays null until setItemClickInterface is called, and until then taps are
     * ignored.
     */
    private ItemClickInterface itemClickInterface ;

    public StructureTitleAdapter(Context context, List<CompanyAllTree.CompanyTree> list ) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;

    }

    public void setItemClickInterface(ItemClickInterface itemClickInterface) {
        this.itemClickInterface = itemClickInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_structure_title, parent, false);
        return new InItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof InItemViewHolder) {
            ((InItemViewHolder) holder).structureTitle.setText(list.get(position).getName());
            // The last entry is the level now shown. For example, with 3 nodes, position 2 gets
            // dark text, no arrow, a plain background and is disabled, while positions 0 and 1 get
            // the accent colour, the arrow and the rounded drawable. Both branches set every
            // property because holders are recycled and would otherwise keep a previous row's
            // styling.
            if(list.size()-1 == holder.getAdapterPosition()){
                ((InItemViewHolder) holder).structureTitle.setEnabled(false);
                ((InItemViewHolder) holder).nextLevel.setVisibility(View.GONE);
                ((InItemViewHolder) holder).structureTitle.setTextColor(ContextCompat.getColor(context, R.color._1A1A1A));
                ((InItemViewHolder) holder).structureTitleLinearLayout.setBackgroundResource(R.color._ffffff);
            } else {
                ((InItemViewHolder) holder).structureTitle.setEnabled(true);
                ((InItemViewHolder) holder).nextLevel.setVisibility(View.VISIBLE);
                ((InItemViewHolder) holder).structureTitle.setTextColor(ContextCompat.getColor(context, R.color._fea000));
                ((InItemViewHolder) holder).structureTitleLinearLayout.setBackgroundResource(R.drawable.round_solid_ffffff_12_5_fea000);
            }
            ((InItemViewHolder) holder).structureTitle.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time rather than the bound position, so the index
                    // matches the row even if rows shifted after binding.
                    if(itemClickInterface != null){
                        itemClickInterface.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row holder. ButterKnife.bind fills the three annotated fields from itemView, so they can be
     * used as soon as the constructor returns.
     */
    class InItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.next_level)
        ImageView nextLevel;
        @BindView(R.id.structure_title)
        TextView structureTitle;
        @BindView(R.id.structure_title_linear_layout)
        LinearLayout structureTitleLinearLayout;

        public InItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position of a tapped, enabled title.
     */
    public interface ItemClickInterface{
        void onItemClick(int position);
    }
}
