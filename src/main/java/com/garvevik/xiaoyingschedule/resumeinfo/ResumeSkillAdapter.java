/*
 * Supplies list rows for a list of ResumeSkill entries, each row showing a name, a seek bar for
 * progress and a text label derived from that progress. getView reuses a row's ViewHolder through
 * the view tag, refreshes the row from the list, and rebinds listeners that capture the current
 * position. Dragging the seek bar updates the label live and writes the final progress back into
 * the shared list item when the touch ends. Delete taps are passed to the listener set with
 * setOnDeleteClickListener; the adapter itself never removes items.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ResumeSkill;

import java.util.List;

public class ResumeSkillAdapter extends BaseAdapter {
    public interface OnDeleteClickListener {
        void onDelete(int position);
    }

    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * The same list object the caller passed in is assigned here, so progress edits made in this
     * adapter change the caller's items, and the caller's changes show after notifyDataSetChanged.
     */
    private List<ResumeSkill> mSkillList;
    private ResumeSkillAdapter.OnDeleteClickListener deleteClickListener;


    public ResumeSkillAdapter(Context context, List<ResumeSkill> skillList){
        mContext = context;
        mSkillList = skillList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mSkillList.size();
    }

    @Override
    public Object getItem(int i) {
        return mSkillList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever an item before it is removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null view means there is no recycled row, so one is inflated and its holder stored in
        // the tag; later calls then skip the view lookups.
        if (view == null){
            view = layoutInflater.inflate(R.layout.item_resume_skill,viewGroup,false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }
        // A null name leaves the text unchanged, so a recycled row can keep showing the previous
        // item's name.
        if (mSkillList.get(position).getName()!= null)
            holder.skillName.setText(mSkillList.get(position).getName());
        // Progress is set before the new listener is attached, so on a recycled row the previous
        // listener's onProgressChanged may run; it only touches this holder's label, which the
        // next line overwrites.
        holder.levelSeekBar.setProgress(mSkillList.get(position).getProgress());
        holder.skillLevel.setText(getSkillLevel(mSkillList.get(position).getProgress(),holder.levelSeekBar.getMax()));
        // Both listeners are replaced on every getView call, so the captured position always
        // matches the item this reused row currently shows.
        holder.skillDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteClickListener != null) {
                    Log.d("adapter delete"," = " + position);
                    deleteClickListener.onDelete(position);
                }
            }
        });
        holder.levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int bar, boolean b) {
                holder.skillLevel.setText(getSkillLevel(bar,holder.levelSeekBar.getMax()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the end of a drag writes to the model; the values in between change only
                // the label.
                mSkillList.get(position).setProgress(seekBar.getProgress());
            }
        });
        return view;
    }

    /**
     * Splits 0..max into quarters whose upper bounds are inclusive. With max 100, values 0–25 give
     * the first label, 26–50 the second, 51–75 the third and 76–100 the fourth. Integer division
     * shifts the bounds: with max 10 they are 2, 5 and 7.
     */
    private String getSkillLevel(int progress,int max){
        if (progress <= max/4)
            return "入门";
        else if (progress <= max/2)
            return "一般";
        else if (progress <= max*3/4)
            return "精通";
        else
            return "专家";
    }

    /**
     * One holder is created per inflated row, and ButterKnife fills its fields from that row's
     * view.
     */
    class ViewHolder {
        @BindView(R.id.skill_name)
        TextView skillName;
        @BindView(R.id.skill_level)
        TextView skillLevel;
        @BindView(R.id.skill_delete)
        TextView skillDelete;
        @BindView(R.id.skill_level_seek_bar)
        SeekBar levelSeekBar;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only one listener is kept, so a later call replaces it; with null, delete taps are ignored
     * because the click handler checks for null.
     */
    public void setOnDeleteClickListener(ResumeSkillAdapter.OnDeleteClickListener listener){
        this.deleteClickListener = listener;
    }
}
