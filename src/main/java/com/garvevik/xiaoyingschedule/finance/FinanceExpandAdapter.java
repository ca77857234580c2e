/*
 * Feeds an ExpandableListView with two fixed groups of sample finance entries. The constructor
 * builds the group list, the two child lists, and a map from each group object to its own child
 * list. Counts, item lookups and child views all resolve a position through financeGroups.get and
 * then map.get. Group totals are colored by sign. Child rows reuse a ViewHolder kept in the view
 * tag and restore the row's original result color when the value has no plus sign.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceExpandAdapter extends BaseExpandableListAdapter {

   /**
    * Group order here defines group positions. Index 0 maps to financeChilds and index 1 to
    * financeChilds1.
    */
   public List<FinanceGroup> financeGroups=new ArrayList<>();
   public List<FinanceChild> financeChilds=new ArrayList<>();
   public List<FinanceChild> financeChilds1=new ArrayList<>();
    LayoutInflater li;

    /**
     * A raw map keyed by FinanceGroup. FinanceGroup does not override equals or hashCode, so a
     * lookup succeeds only with the very instance stored in financeGroups.
     */
    Map map;

    /**
     * Holds a group's label and its signed total as text. It is an inner class, so each instance
     * keeps a reference to its adapter.
     */
    public class FinanceGroup {
        String GroupDate;
        String GroupReslt;
        public String getGroupDate() {
            return GroupDate;
        }

        public void setGroupDate(String groupDate) {
            GroupDate = groupDate;
        }

        public String getGroupReslt() {
            return GroupReslt;
        }

        public void setGroupReslt(String groupReslt) {
            GroupReslt = groupReslt;
        }
        public FinanceGroup(String groupDate,String groupReslt) {
            GroupDate=groupDate;GroupReslt=groupReslt;
        }

    }

    /**
     * Holds three strings for one entry row. getChildView reads them back through the getters, so
     * the constructor's argument order decides which text lands in which view.
     */
    public class FinanceChild {
        String ChildDate,ChildTitle,ChildResult;

        public String getChildDate() {
            return ChildDate;
        }

        public void setChildDate(String childDate) {
            ChildDate = childDate;
        }

        public String getChildTitle() {
            return ChildTitle;
        }

        public void setChildTitle(String childTitle) {
            ChildTitle = childTitle;
        }

        public String getChildResult() {
            return ChildResult;
        }

        public void setChildResult(String childResult) {
            ChildResult = childResult;
        }
        public FinanceChild(String childDate,String childTitle, String childResult){
            ChildDate=childDate; ChildTitle=childTitle; ChildResult=childResult;
        }
    }

    FinanceActivity fAct;

    /**
     * Needs the activity only for its LayoutInflater, which is kept in li for every later inflate.
     */
    public FinanceExpandAdapter(FinanceActivity fAct){
        this.fAct = fAct;
        li      = fAct.getLayoutInflater();

        financeGroups.add(new FinanceGroup("支出:","-12697"));
        financeGroups.add(new FinanceGroup("收入:","+5653"));
        financeChilds.add(new FinanceChild("采购-电脑","09:30","-8697"));
        financeChilds.add(new FinanceChild("采购-空气净化器","昨天 14.:41","-2400"));
        financeChilds.add(new FinanceChild("采购-盆景","09-01 14:41","-1600"));
        financeChilds1.add(new FinanceChild("销售-XSDD2017090512","09-05 10：30","+2153"));
        financeChilds1.add(new FinanceChild("销售-XSDD2017090511","09-05 12：00","+1500"));
        financeChilds1.add(new FinanceChild("销售-XSDD2017090510","09-05 16：20","+2000"));

        // Each child list is attached to its group object. Changing financeGroups without updating
        // this map would make the lookups below return null.
        map = new HashMap<FinanceGroup,List<FinanceChild>>();
        map.put(financeGroups.get(0), financeChilds);
        map.put(financeGroups.get(1), financeChilds1);

    }

    @Override
    public int getGroupCount() {
        return financeGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        FinanceGroup key = financeGroups.get(groupPosition);
        // Casts the map value to a raw List. A group with no map entry gives null, and size() then
        // throws a NullPointerException.
        return ((List)map.get(key)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return financeGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        FinanceGroup key = financeGroups.get(groupPosition);
        return ((List)map.get(key)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; for example, the second group gets id 1.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View v ;
        // A recycled convertView is reused as is; otherwise a new row is inflated with no parent.
        if (convertView== null){
            v = li.inflate(R.layout.item_finance_expanablelistview_group, null);
        }else{
            v = convertView;
        }

        TextView date = (TextView) v.findViewById(R.id.finance_group_date);
        TextView result = (TextView)v.findViewById(R.id.finance_group_result);

        date.setText(financeGroups.get(groupPosition).getGroupDate());
        result.setText(financeGroups.get(groupPosition).getGroupReslt());

        // Both checks run, so "-12697" turns red and "+5653" turns green. A total containing both
        // signs ends up green.
        if (financeGroups.get(groupPosition).getGroupReslt().contains("-")){
            result.setTextColor(0xffff0000);
        }

        if (financeGroups.get(groupPosition).getGroupReslt().contains("+")){
            result.setTextColor(0xff00ff00);
        }
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View v;
        // New rows cache their three TextViews in a ViewHolder stored as the view tag, so recycled
        // rows skip findViewById.
        if (convertView == null) {
            v = li.inflate(R.layout.item_finance_expanablelistview_child, null);
            holder = new ViewHolder();

            holder.title = (TextView) v.findViewById(R.id.finance_child_title);
            holder.result = (TextView) v.findViewById(R.id.finance_child_result);
            holder.date =(TextView) v.findViewById(R.id.finance_child_date);
            // Captured right after inflation, before any recoloring, so the original colors can be
            // put back later.
            holder.defaultResultColors = holder.result.getTextColors();

            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        if (financeGroups.get(groupPosition).getGroupDate().equals("支出:")){

        }else if(financeGroups.get(groupPosition).getGroupDate().equals("收入:")){

        }

        List<FinanceChild> financeChilds = new ArrayList<>();
        financeChilds = (List<FinanceChild>)map.get(financeGroups.get(groupPosition));
        if (financeChilds.size()==0){
            v = null;
        }else{
            holder.title.setText(financeChilds.get(childPosition).getChildTitle());
            holder.date.setText(financeChilds.get(childPosition).getChildDate());
            // Only results containing "+" turn green. Anything else, including null, gets the
            // saved default colors, which clears green left over from an earlier child shown in
            // the same recycled view.
            if(financeChilds.get(childPosition).getChildResult()!=null) {
                if (financeChilds.get(childPosition).getChildResult().contains("+")) {
                    holder.result.setTextColor(0xff00ff00);
                } else {
                    holder.result.setTextColor(holder.defaultResultColors);
                }
            } else {
                holder.result.setTextColor(holder.defaultResultColors);
            }
            holder.result.setText(financeChilds.get(childPosition).getChildResult());

        }



        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Per-row cache attached through setTag. defaultResultColors lets a reused row go back to its
     * original result color.
     */
    class ViewHolder{
        TextView title,result,date;
        ColorStateList defaultResultColors;
    }

}
