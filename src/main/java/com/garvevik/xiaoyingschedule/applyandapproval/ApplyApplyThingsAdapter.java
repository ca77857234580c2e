/*
 * Shows one editable row per ApplyApplyThings item in the caller's list and writes whatever the
 * user types back into that item. getView fills a row's title and three EditTexts from the item at
 * its position, while three FieldWatchers fixed to each recycled row's holder push trimmed text
 * into whichever item the holder currently points at. Deleting is only reported: the listener gets
 * the position and is left to change the list and refresh the adapter.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyApplyThings;

import java.util.List;

/**
 * 物品领用：可编辑的物品明细行（名称、数量、用途）。
 * 每行的输入直接写回列表中的对象，删除由外部监听决定是否执行。
 */
public class ApplyApplyThingsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Not copied: edits land in the caller's objects, and the list must be non-null because
     * getCount reads its size directly.
     */
    private List<ApplyApplyThings> thingsList;
    private LayoutInflater layoutInflater;
    private onDeleteItemClickListener onDeleteItemClickListener;

    public interface onDeleteItemClickListener {
        void onDeleteItemClick(int position);
    }

    public ApplyApplyThingsAdapter(Context context, List<ApplyApplyThings> thingsList) {
        this.context = context;
        this.thingsList = thingsList;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setOnDeleteItemClickListener(onDeleteItemClickListener listener) {
        this.onDeleteItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return thingsList.size();
    }

    @Override
    public ApplyApplyThings getItem(int position) {
        return thingsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_apply_apply_things, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApplyApplyThings things = thingsList.get(position);
        // 先解除绑定再赋值，避免setText把上一行的内容写进当前行的对象
        holder.things = null;
        // With no number set, the third row (position 2) reads "物品明细(3)"; with number "A1" it
        // reads "A1(3)".
        String number = things.getApplyThingNuMber() == null ? "物品明细" : things.getApplyThingNuMber();
        holder.title.setText(number + "(" + (position + 1) + ")");
        holder.name.setText(things.getApplyThingName());
        holder.count.setText(things.getApplyThingsSum());
        holder.use.setText(things.getApplyThingsUse());
        // Reattached only after all setText calls, so from here on only the user's typing reaches
        // the item.
        holder.things = things;
        // Replaced on every bind so a recycled row reports the position it now shows, not the one
        // it was inflated for.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteItemClickListener != null) {
                    onDeleteItemClickListener.onDeleteItemClick(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        /**
         * Item the row's edits go to; null while the row is being filled.
         */
        ApplyApplyThings things;
        TextView title;
        ImageView remove;
        EditText name;
        EditText count;
        EditText use;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.item_apply_things_title);
            remove = (ImageView) view.findViewById(R.id.item_apply_things_remove);
            name = (EditText) view.findViewById(R.id.item_apply_things_name);
            count = (EditText) view.findViewById(R.id.item_apply_things_count);
            use = (EditText) view.findViewById(R.id.item_apply_things_use);
            // Watchers are added once per holder, not per bind, so recycled rows never collect
            // duplicates; they read holder.things at edit time and so follow whichever item the
            // row shows.
            name.addTextChangedListener(new FieldWatcher(this, 0));
            count.addTextChangedListener(new FieldWatcher(this, 1));
            use.addTextChangedListener(new FieldWatcher(this, 2));
        }
    }

    private class FieldWatcher implements TextWatcher {
        private ViewHolder holder;
        /**
         * 0 writes the name, 1 the quantity, 2 the use; any other value makes the watcher do
         * nothing.
         */
        private int field;

        FieldWatcher(ViewHolder holder, int field) {
            this.holder = holder;
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (holder.things == null) {
                return;
            }
            // Trimmed before saving: typing " 5 " stores "5" while the field still shows the
            // spaces.
            String text = s.toString().trim();
            switch (field) {
                case 0:
                    holder.things.setApplyThingName(text);
                    break;
                case 1:
                    holder.things.setApplyThingsSum(text);
                    break;
                case 2:
                    holder.things.setApplyThingsUse(text);
                    break;
            }
        }
    }
}
