/*
 * Feeds a list of personnel management entries, laid out three to a row, drawing each cell's
 * separators, red tip and icon from its item. getView reuses recycled rows, so every visibility it
 * touches is set in both branches each time. Enabled items show their normal image and disabled
 * ones their grey image as a top compound drawable, with the same text color either way. Each
 * row's drag point is hidden but wired to this adapter and to one animation shared by all rows;
 * finishing a removal only logs.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.javonlee.dragpointview.OnPointDragListener;
import com.javonlee.dragpointview.view.AbsDragPointView;
import com.javonlee.dragpointview.view.DragPointView;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelAdministrationActivity;

import java.util.List;

public class PersonnelManagementListAdapter extends BaseAdapter implements OnPointDragListener {

    /**
     * The context passed to the constructor is cast to this activity type, so any other context
     * throws ClassCastException there.
     */
    PersonnelAdministrationActivity Act;
    public List<GlobeDataForTeam4.PersonnelAdministrationItem> list;
    private AnimationDrawable animationDrawable;

    public PersonnelManagementListAdapter(List<GlobeDataForTeam4.PersonnelAdministrationItem> list, Context act) {
        super();
        this.Act = (PersonnelAdministrationActivity) act;
        this.list = list;
        // Five frames of 100 ms each give a 500 ms one-shot animation. The same instance is handed
        // to every row's drag point.
        animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(Act.getResources().getDrawable(R.drawable.cartoon_voice1), 100);
        animationDrawable.addFrame(Act.getResources().getDrawable(R.drawable.cartoon_voice2), 100);
        animationDrawable.addFrame(Act.getResources().getDrawable(R.drawable.cartoon_voice3), 100);
        animationDrawable.addFrame(Act.getResources().getDrawable(R.drawable.cartoon_voice4), 100);
        animationDrawable.addFrame(Act.getResources().getDrawable(R.drawable.cartoon_voice5), 100);
        animationDrawable.setOneShot(true);
        animationDrawable.setExitFadeDuration(300);
        animationDrawable.setEnterFadeDuration(100);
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

    /**
     * The result always equals the item's stored image id, with -1 passed through unchanged.
     */
    public int getItemImage(int position) {
        int imageResId = -1;
        if (list.get(position).getPersonnelAdministrationItemImageId() != -1) {
            imageResId = list.get(position).getPersonnelAdministrationItemImageId();
        }
        return imageResId;
    }

    public Boolean getItemIsEnable(int position) {
        return list.get(position).isEnable();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view is inflated with a null parent, so the root's layout params come from the list
        // when it attaches the row.
        LayoutInflater inflater = LayoutInflater.from(Act);
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.personnel_administration_listitem, null);
        }
        GlobeDataForTeam4.PersonnelAdministrationItem administrationItem = list.get(position);
        TextView personnelItemTextView = (TextView) convertView
                .findViewById(R.id.personnelItem);
        View topView = convertView.findViewById(R.id.topLine);
        View rightView = convertView.findViewById(R.id.rightLine);
        DragPointView pointView = (DragPointView) convertView.findViewById(R.id.drag_point_view3);
        ImageView redTip = (ImageView) convertView.findViewById(R.id.personnel_item_redtip_image);

        // The drag point stays hidden. The fixed text "13" and the listener are still set on every
        // bind.
        pointView.setVisibility(View.GONE);
        pointView.setOnPointDragListener(this);
        pointView.setRemoveAnim(animationDrawable);
        pointView.setText("13");
        Drawable itemImageDrawable;
        // Cells at positions 0 to 2 form the first row and get no top line.
        if (position < 3) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }
        // The right line is dropped on the last cell of a row and on the final item. For example,
        // position 2 gives 3 % 3 == 0, and with five items position 4 is the last one.
        if ((position + 1) % 3 == 0 || position == list.size() - 1) {
            rightView.setVisibility(View.GONE);
        } else {
            rightView.setVisibility(View.VISIBLE);
        }
        if (list.get(position).isNeedRedTip()) {
            redTip.setVisibility(View.VISIBLE);
        } else {
            redTip.setVisibility(View.GONE);
        }
        if (administrationItem.isEnable()) {
            personnelItemTextView
                    .setText(administrationItem.getPersonnelAdministrationItemName());
            personnelItemTextView.setTextColor(ContextCompat.getColor(inflater.getContext(), R.color._848484));
            itemImageDrawable = ContextCompat.getDrawable(Act, administrationItem.getPersonnelAdministrationItemImageId()); // 获得drawable资源
            // setCompoundDrawablesRelative uses the bounds already on the drawable, so they are
            // set to its minimum size first.
            itemImageDrawable.setBounds(0, 0, itemImageDrawable.getMinimumWidth(), itemImageDrawable.getMinimumHeight());// 设置大小
            personnelItemTextView.setCompoundDrawablesRelative(null, itemImageDrawable, null, null);
        } else {
            personnelItemTextView
                    .setText(administrationItem.getPersonnelAdministrationItemName());
            personnelItemTextView.setTextColor(ContextCompat.getColor(inflater.getContext(), R.color._848484));
            // A disabled item switches to its grey image id, and that resource must exist.
            itemImageDrawable = ContextCompat.getDrawable(Act, administrationItem.getPersonnelAdministrationItemImageGreyId()); // 获得drawable资源
            itemImageDrawable.setBounds(0, 0, itemImageDrawable.getMinimumWidth(), itemImageDrawable.getMinimumHeight());// 设置大小
            personnelItemTextView.setCompoundDrawablesRelative(null, itemImageDrawable, null, null);
        }
        return convertView;
    }

    @Override
    public void onRemoveStart(AbsDragPointView view) {

    }

    @Override
    public void onRemoveEnd(AbsDragPointView view) {
        Log.v("adapter", "数量变化");
    }

    @Override
    public void onRecovery(AbsDragPointView view) {

    }
}
