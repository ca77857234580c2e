/*
 * Adds a selection check mark to each colleague row. An item's status of 0, 1 or 2 picks the icon,
 * and a tap toggles 0 and 1, redraws the list and posts an EventMemberBean with the new status and
 * item id on EventBus. setList swaps the displayed list and also adds every colleague it sees to
 * allColleagues, skipping ones already present. The check mark is forced visible only while the
 * current activity is ChooseMemberActivity or ColleagueSearchActivity; otherwise it keeps the
 * visibility the base row gives it.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.addressbook.StructurePersonAdapter;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseMemberActivity;
import com.garvevik.xiaoyingschedule.entity.CompanyAllTree;
import com.garvevik.xiaoyingschedule.main.bean.EventMemberBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StructurePersonChooseAdapter extends StructurePersonAdapter {
    public StructurePersonChooseAdapter(List<CompanyAllTree.CompanyTree> list, Context context) {
        super(list, context);
    }

    /**
     * contains decides duplicates by CompanyTree's equals. For example, setList([A, B]) followed
     * by setList([B, C]) shows B and C while allColleagues holds A, B and C.
     */
    public void setList(List<CompanyAllTree.CompanyTree> list) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            if (!allColleagues.contains(list.get(i)))
                allColleagues.add(list.get(i));
        }
    }

    /**
     * Grows across setList calls and is never cleared here, unlike list, which holds only the
     * entries currently shown.
     */
    List<CompanyAllTree.CompanyTree> allColleagues = new ArrayList<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        CompanyAllTree.CompanyTree units = list.get(position);
        ImageView checkIv = (ImageView) view.findViewById(R.id.person_check_iv);
        if (AppManager.getInstance().currentActivity() instanceof ChooseMemberActivity || AppManager.getInstance().currentActivity() instanceof ColleagueSearchActivity) {
            checkIv.setVisibility(View.VISIBLE);
        }
        // The view is re-enabled first because rows are reused: a row last drawn for status 2
        // would otherwise stay disabled for an item with status 0 or 1.
        checkIv.setEnabled(true);
        // 0: not chosen, 1: chosen, 2: fixed and not selectable
        switch (units.getStatus()) {
            case 0:
                checkIv.setImageResource(R.drawable.no_choose);
                break;
            case 1:
                checkIv.setImageResource(R.drawable.choose_orange);
                break;
            case 2:
                checkIv.setImageResource(R.drawable.choose_grey);
                checkIv.setEnabled(false);
                break;
            default:
                break;
        }
        // The status is read at click time, not bind time. A status of 2, or any value other than
        // 0 or 1, leaves the item unchanged and posts nothing.
        checkIv.setOnClickListener(v -> {
            switch (units.getStatus()) {
                case 0:
                    units.setStatus(1);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new EventMemberBean(units.getStatus(), units.getItemId()));
                    break;
                case 1:
                    units.setStatus(0);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new EventMemberBean(units.getStatus(), units.getItemId()));
                    break;
                default:
                    break;
            }

        });
        return view;
    }

}
