/*
 * Shows an editable list of label options in a RecyclerView, one row per CustomerChildTagBean with
 * a text field and a delete icon. The adapter keeps the caller's list reference rather than a
 * copy, so row edits and deletions both change that same list directly, and the owner can read the
 * edited options back from it. Deleting a row removes its entry, refreshes the whole list, then
 * reports the removed index through OnItemDeleteListener.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.CustomerLabel;

import java.util.List;

public class EditLabelOptionAdapter extends RecyclerView.Adapter<EditLabelOptionAdapter.ViewHolder>{

    private List<CustomerLabel.CustomerChildTagBean> optionList;

    private LayoutInflater layoutInflater;

    private OnItemDeleteListener onItemDeleteListener;

    public EditLabelOptionAdapter(Context context, List<CustomerLabel.CustomerChildTagBean> optionList, OnItemDeleteListener onItemDeleteListener) {
        layoutInflater = LayoutInflater.from(context);
        this.optionList = optionList;
        this.onItemDeleteListener = onItemDeleteListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_edit_label_option,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.optionEt.setText(optionList.get(position).getChildTagName());
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // read the position before notifyDataSetChanged invalidates it
                int deletedPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to a row, so the click is ignored
                // rather than passing that value to remove().
                if (deletedPosition == RecyclerView.NO_POSITION)
                    return;
                optionList.remove(deletedPosition);
                notifyDataSetChanged();
                // The listener is optional and receives the index the item held before removal,
                // e.g. 2 when the third row was deleted.
                if(onItemDeleteListener != null)
                    onItemDeleteListener.onItemDelete(deletedPosition);
            }
        });
        holder.optionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit writes the trimmed text back into the bean at the row's current
                // position, so "  VIP " is stored as "VIP".
                optionList.get(holder.getAdapterPosition()).setChildTagName(s.toString().trim());
            }
        });
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.delete_iv)
        ImageView deleteIv;

        @BindView(R.id.label_option_et)
        EditText optionEt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemDeleteListener{
        void onItemDelete(int position);
    }
}
