/*
 * Turns a list of request records into RecyclerView rows, with one body layout for each request
 * type code. getItemViewType maps each record's type string to an int tag. onCreateViewHolder
 * inflates a shared swipeable shell and adds the matching body into its container, and the
 * ViewHolder looks up only the views that this body holds. onBindViewHolder then shows or hides
 * the applicant and status by fromType and statusType, writes the record's first to fourth strings
 * into the type's views, and fills the shared title, duration and time. Row clicks and delete
 * clicks go to listeners supplied by the caller, which reach the record through view tags set on
 * each bind.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.main.bean.ApplyListBean;
import com.garvevik.xiaoyingschedule.applyandapproval.main.widget.SwipeItemLayout;

import java.util.ArrayList;

/**
 * 申请列表
 */

public class ApplyListAdapter extends RecyclerView.Adapter<ApplyListAdapter.ViewHolder> {

    /**
     * Fixed for the adapter's life by the constructor, so every row shares it. onBindViewHolder
     * handles 1, 2 and 3; any other value leaves the applicant and status views as inflated.
     */
    private int fromType = -1;//来源：1 我申请的，2 待我审批的
    /**
     * Only 2 makes the status text visible and coloured. With any other value, fromType 1 and 3
     * hide the status text. The constructor always overwrites this default.
     */
    private int statusType = 1;
    /**
     * Type codes as records carry them in getApprovalType. They are constant variables (final with
     * literal initialisers), which lets them serve as case labels in getItemViewType; dropping
     * final would stop that switch compiling. Each code pairs with the TAG_ constant of the same
     * suffix, e.g. BXSQ with TAG_BX.
     */
    private final String TYPE_QJ = "QJSQ";//请假
    private final String TYPE_BX = "BXSQ";//报销
    private final String TYPE_WPLY = "WPLY";//领取物品
    private final String TYPE_HT = "HTSQ";//合同
    private final String TYPE_TY = "TYSQ";//通用
    private final String TYPE_CC = "CCSQ";//出差
    private final String TYPE_CG = "CGSQ";//采购
    private final String TYPE_FK = "FKSQ";//付款
    private final String TYPE_KP = "KPSQ";//开票
    private final String TYPE_RYXQ = "RYXQ";//人员需求
    private final String TYPE_YGZZ = "YGZZ";//员工转正：
    private final String TYPE_YGLZ = "YGLZ";//员工离职
    private final String TYPE_BK = "BKSQ";//补卡
    private final String TYPE_WC = "WCSQ";//外出
    private final String TYPE_JB = "JBSQ";//加班
    /**
     * Code of a placeholder record that asks for the no-data row instead of a request row.
     */
    private final String TYPE_NO_DATA = "-999";

    /**
     * View-type tags returned by getItemViewType and used by onCreateViewHolder and the
     * ViewHolder. TAG_ERROR marks a record whose type code is null; its row is the shell with an
     * empty container.
     */
    private final int TAG_ERROR = -2;
    /**
     * The only tag whose row uses a different layout; binding and view lookup both skip it.
     */
    private final int TAG_NO_DATA = -1;
    private final int TAG_QJ = 1;//请假
    private final int TAG_BX = 2;//报销
    private final int TAG_WPLY = 3;//领取物品
    private final int TAG_HT = 4;//合同
    private final int TAG_TY = 5;//通用
    private final int TAG_CC = 6;//出差
    private final int TAG_CG = 7;//采购
    private final int TAG_FK = 8;//付款
    private final int TAG_KP = 9;//开票
    private final int TAG_RYXQ = 10;//人员需求
    private final int TAG_YGZZ = 11;//员工转正
    private final int TAG_YGLZ = 12;//员工离职
    private final int TAG_BK = 13;//补卡
    private final int TAG_WC = 14;//外出
    private final int TAG_JB = 15;//加班

    private Context mcContext;
    /**
     * The caller's list, kept by reference and not copied, so changes the caller makes show once
     * it notifies the adapter. Adapter positions index straight into it.
     */
    private ArrayList<ApplyListBean.AppListItemBean.RecordsBean> mListData;
    /**
     * onClickListener goes on the row content and deleteOnClickListener on the delete area, each
     * set once per holder. Both views carry the current record as their tag, so a listener can
     * read it from view.getTag().
     */
    private View.OnClickListener onClickListener, deleteOnClickListener;

    /**
     * Only stores its arguments; no views exist until the RecyclerView asks for holders.
     */
    public ApplyListAdapter(Context mcContext, ArrayList<ApplyListBean.AppListItemBean.RecordsBean> mListData,
                            View.OnClickListener onClickListener, View.OnClickListener deleteOnClickListener,
                            int fromType, int statusType) {
        this.mcContext = mcContext;
        this.mListData = mListData;
        this.onClickListener = onClickListener;
        this.deleteOnClickListener = deleteOnClickListener;
        this.fromType = fromType;
        this.statusType = statusType;
    }

    /**
     * Builds a row for one view type in two layers: a shell that every request type shares, and a
     * type-specific body added into the shell's container.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated first for every type because parentLin is found inside it; the no-data case
        // then swaps it out.
        View parentView = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_parent, parent, false);

        LinearLayout parentLin = (LinearLayout) parentView.findViewById(R.id.item_apply_parent_container);
        View inflate = null;

        // TAG_ERROR and any tag not listed, such as the 0 that the default case of getItemViewType
        // can give, match no body and leave the shell's container empty.
        switch (viewType) {
            case TAG_ERROR:
                break;
            case TAG_NO_DATA:
                // Replaces the shell. parentLin still points into the discarded shell, but inflate
                // stays null on this path, so nothing is added to it.
                parentView = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_no_data, parent, false);
                break;
            case TAG_QJ:
                inflate = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_child_leave, parent, false);
                break;
            case TAG_BX:
                inflate = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_child_reimburse, parent, false);
                break;
            case TAG_WPLY:
                inflate = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_child_article, parent, false);
                break;
            case TAG_HT:
                inflate = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_child_contract, parent, false);
                break;
            case TAG_TY:
                inflate = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_child_currency, parent, false);
                break;
            case TAG_CC:
                inflate = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_child_travel, parent, false);
                break;
            case TAG_CG:
                inflate = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_child_purchase, parent, false);
                break;
            case TAG_FK:
                inflate = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_child_pay, parent, false);
                break;
            case TAG_KP:
                inflate = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_child_tickets, parent, false);
                break;
            case TAG_RYXQ:
                inflate = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_child_personnelneeds, parent, false);
                break;
            case TAG_YGZZ:
                inflate = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_child_employeecorrection, parent, false);
                break;
            case TAG_YGLZ:
                inflate = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_child_staffturnover, parent, false);
                break;
            case TAG_BK:
                inflate = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_child_fillclock, parent, false);
                break;
            case TAG_WC:
                inflate = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_child_out, parent, false);
                break;
            case TAG_JB:
                inflate = LayoutInflater.from(mcContext).inflate(R.layout.item_apply_list_adapter_child_work_over_time, parent, false);
                break;
        }


        // The body is added only when one was inflated; the no-data and error paths skip this.
        if (inflate != null) {
            parentLin.addView(inflate);
        }


        // viewType is passed on so the holder searches only for the views this body contains.
        return new ViewHolder(parentView, viewType);
    }

    /**
     * Derives the tag from the record's type code on every call. Example: a record with code
     * "CCSQ" matches TYPE_CC and returns TAG_CC, 6, which onCreateViewHolder turns into the travel
     * body.
     */
    @Override
    public int getItemViewType(int position) {
        ApplyListBean.AppListItemBean.RecordsBean recordsBean = this.mListData.get(position);

        // Starts as TAG_ERROR, which is returned unchanged only for a null code; every listed code
        // replaces it.
        int tag = TAG_ERROR;

        // A null code returns -2 before the switch, because a string switch on null would throw
        // NullPointerException.
        if (recordsBean.getApprovalType() == null) {
            return tag;
        } else {
            switch (recordsBean.getApprovalType()) {
                case TYPE_NO_DATA:
                    tag = TAG_NO_DATA;
                    break;
                case TYPE_QJ:
                    tag = TAG_QJ;
                    break;
                case TYPE_BX:
                    tag = TAG_BX;
                    break;
                case TYPE_WPLY:
                    tag = TAG_WPLY;
                    break;
                case TYPE_HT:
                    tag = TAG_HT;
                    break;
                case TYPE_TY:
                    tag = TAG_TY;
                    break;
                case TYPE_CC:
                    tag = TAG_CC;
                    break;
                case TYPE_CG:
                    tag = TAG_CG;
                    break;
                case TYPE_FK:
                    tag = TAG_FK;
                    break;
                case TYPE_KP:
                    tag = TAG_KP;
                    break;
                case TYPE_RYXQ:
                    tag = TAG_RYXQ;
                    break;
                case TYPE_YGZZ:
                    tag = TAG_YGZZ;
                    break;
                case TYPE_YGLZ:
                    tag = TAG_YGLZ;
                    break;
                case TYPE_BK:
                    tag = TAG_BK;
                    break;
                case TYPE_WC:
                    tag = TAG_WC;
                    break;
                case TYPE_JB:
                    tag = TAG_JB;
                    break;
                // An unknown code falls back to RecyclerView.Adapter's default of 0. No case in
                // onCreateViewHolder or in the binding switch handles 0, so such a row gets only
                // the shell and its shared fields.
                default:
                    return super.getItemViewType(position);
            }
        }

        return tag;
    }

    /**
     * Fills a row in a fixed order. It tags the clickable views with the record, sets applicant
     * and status visibility for fromType, fills the type's body, sets the divider, and writes the
     * shared title, duration and time.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Recomputed from the current record instead of read from the holder. The two agree as
        // long as the record at this position keeps the type code it had when the holder was
        // created.
        int itemViewType = getItemViewType(position);

        // No-data rows hold none of the looked-up views, so nothing is bound for them.
        if (itemViewType != TAG_NO_DATA) {

            ApplyListBean.AppListItemBean.RecordsBean recordsBean = this.mListData.get(position);

            // The shell's root must be a SwipeItemLayout, or the cast throws. Its first child is
            // the row content that carries the click listener.
            SwipeItemLayout swipeItemLayout = (SwipeItemLayout) holder.itemView;

            // Tags are rewritten on every bind because holders are reused; without this, a click
            // on a recycled row would pass the listener a record from an earlier position.
            swipeItemLayout.getChildAt(0).setTag(recordsBean);
            //这个需要记录当前item deleteRl createid
            holder.deleteRl.setTag(recordsBean);
            //来源：1 我申请的，2 待我审批的
            if (fromType == 1) {
                // Null-checked because a shell may lack the applicant row. The status text, by
                // contrast, is used unchecked and must exist.
                if (holder.applyPersonNameLinear != null) {
                    holder.applyPersonNameLinear.setVisibility(View.GONE);
                }

                if (statusType == 2) {
                    holder.applyStatusTxt.setVisibility(View.VISIBLE);

                    // Status 2, 4 and 5 set their own colour. Any other status uses the view's
                    // original colour, so a recycled view does not keep an earlier row's colour.
                    holder.applyStatusTxt.setTextColor(holder.statusTxtDefaultColors);
                    switch (recordsBean.getStatus()) {
                        case 2:
                            holder.applyStatusTxt.setTextColor(mcContext.getResources().getColor(R.color.color_apply_item_status_refused));
                            break;
                        case 4:
                            holder.applyStatusTxt.setTextColor(mcContext.getResources().getColor(R.color.color_apply_item_status_cancel));
                            break;
                        case 5:
                            holder.applyStatusTxt.setTextColor(mcContext.getResources().getColor(R.color.color_apply_item_status_audited));
                            break;
                    }
                    // getStatusDesc supplies the label; getStatus only picks the colour.
                    holder.applyStatusTxt.setText(recordsBean.getStatusDesc());
                } else {
                    holder.applyStatusTxt.setVisibility(View.GONE);
                }
            } else if (fromType == 3) {
                //待我审批 显示申请人  根据状态来显示 审批状态
                if (holder.applyPersonNameLinear != null) {
                    // fromType 3 shows the creator's name and, as with fromType 1, shows the
                    // coloured status only when statusType is 2.
                    holder.applyPersonNameLinear.setVisibility(View.VISIBLE);
                }
                if (holder.applyPersonName != null) {
                    holder.applyPersonName.setText(recordsBean.getCreaterName());
                }

                // Same status handling as the fromType 1 branch, including the reset to the
                // default colour before the switch.
                if (statusType == 2) {
                    holder.applyStatusTxt.setVisibility(View.VISIBLE);
                    holder.applyStatusTxt.setTextColor(holder.statusTxtDefaultColors);
                    switch (recordsBean.getStatus()) {
                        case 2:
                            holder.applyStatusTxt.setTextColor(mcContext.getResources().getColor(R.color.color_apply_item_status_refused));
                            break;
                        case 4:
                            holder.applyStatusTxt.setTextColor(mcContext.getResources().getColor(R.color.color_apply_item_status_cancel));
                            break;
                        case 5:
                            holder.applyStatusTxt.setTextColor(mcContext.getResources().getColor(R.color.color_apply_item_status_audited));
                            break;
                    }
                    holder.applyStatusTxt.setText(recordsBean.getStatusDesc());
                } else {
                    holder.applyStatusTxt.setVisibility(View.GONE);
                }
            } else if (fromType == 2) {
                //待办的  显示申请人 隐藏状态
                if (holder.applyPersonNameLinear != null) {
                    // fromType 2 shows the creator's name as well, but never the status.
                    holder.applyPersonNameLinear.setVisibility(View.VISIBLE);
                }
                if (holder.applyPersonName != null) {
                    holder.applyPersonName.setText(recordsBean.getCreaterName());
                }
                // Hides the whole row that holds the time, duration and status, not just the
                // status text. No other branch makes it visible again, which holds up because all
                // rows of one adapter share one fromType.
                holder.applyUseAndStatusRl.setVisibility(View.GONE);
            }

            // Each case writes only to fields that the ViewHolder found for the same tag; the
            // other body fields are null for this holder, so this case must match the one used at
            // creation. The first to fourth strings fill the body's views in order, and their
            // meaning depends on the type.
            switch (getItemViewType(position)) {
                case TAG_QJ:
                    //请假
                    holder.icon.setImageResource(R.drawable.icon_apply_list_item_leave);
                    holder.applyLeaveTypeTxt.setText(recordsBean.getFirstStr());
                    holder.applyLeaveStartTimeTxt.setText(recordsBean.getSecondStr());
                    holder.applyLeaveEndTimeTxt.setText(recordsBean.getThirdStr());
                    holder.applyLeavePersonTxt.setText(recordsBean.getFourthStr());
                    break;
                case TAG_BX:
                    //报销
                    holder.icon.setImageResource(R.drawable.icon_apply_list_item_reimbursement);
                    holder.applyReimburseDetailTxt.setText(recordsBean.getFirstStr());
                    holder.applyReimbursePriceTxt.setText(recordsBean.getSecondStr());
                    break;
                case TAG_WPLY:
                    //领取物品
                    holder.icon.setImageResource(R.drawable.icon_apply_list_item_article);
                    holder.applyArticleName.setText(recordsBean.getFirstStr());
                    holder.applyArticleNum.setText(recordsBean.getSecondStr());
                    break;
                case TAG_HT:
                    //合同
                    holder.icon.setImageResource(R.drawable.icon_apply_list_item_contract);
                    holder.applyContractType.setText(recordsBean.getFirstStr());
                    holder.applyContractNum.setText(recordsBean.getSecondStr());
                    break;
                case TAG_TY:
                    //通用
                    holder.icon.setImageResource(R.drawable.icon_apply_list_item_currency);
                    holder.applyCurrencyTitleTxt.setText(recordsBean.getFirstStr());
                    break;
                case TAG_CC:
                    //出差
                    holder.icon.setImageResource(R.drawable.icon_apply_list_item_business_travel);
                    holder.applyTravelStartTimeTxt.setText(recordsBean.getFirstStr());
                    holder.applyTravelEndTimeTxt.setText(recordsBean.getSecondStr());
                    holder.applyTravelAddressTxt.setText(recordsBean.getThirdStr());
                    break;
                case TAG_CG:
                    //采购
                    holder.icon.setImageResource(R.drawable.icon_apply_list_item_purchase);
                    holder.applyPurchaseTypeTxt.setText(recordsBean.getFirstStr());
                    holder.applyPurchaseNumTxt.setText(recordsBean.getSecondStr());
                    holder.applyPurchasePriceTxt.setText(recordsBean.getThirdStr());
                    break;
                case TAG_FK:
                    //付款
                    holder.icon.setImageResource(R.drawable.icon_apply_list_item_payment);
                    holder.applyPayCompanyTxt.setText(recordsBean.getFirstStr());
                    holder.applyPayMethodTxt.setText(recordsBean.getSecondStr());
                    holder.applyPayPriceTxt.setText(recordsBean.getThirdStr());
                    break;
                case TAG_KP:
                    //开票
                    holder.icon.setImageResource(R.drawable.icon_apply_list_item_tickets);
                    holder.applyTicketsType.setText(recordsBean.getFirstStr());
                    holder.applyTicketsHeader.setText(recordsBean.getSecondStr());
                    holder.applyTicketsPrice.setText(recordsBean.getThirdStr());
                    break;
                case TAG_RYXQ:
                    //人员需求
                    holder.icon.setImageResource(R.drawable.icon_apply_list_item_personnelneeds);
                    holder.applyPersonNeedDepartmentTxt.setText(recordsBean.getFirstStr());
                    holder.applyPersonNeedJobTxt.setText(recordsBean.getSecondStr());
                    holder.applyPersonNeedNum.setText(recordsBean.getThirdStr());
                    break;
                case TAG_YGZZ:
                    //员工转正
                    holder.icon.setImageResource(R.drawable.icon_apply_list_item_employeecorrection);
                    holder.applyProbationPeriodDepartmentTxt.setText(recordsBean.getFirstStr());
                    holder.applyEmployeeEntryTimeTxt.setText(recordsBean.getSecondStr());
                    holder.applyProbationPeriodTimeTxt.setText(recordsBean.getThirdStr());
                    break;
                case TAG_YGLZ:
                    //员工离职
                    holder.icon.setImageResource(R.drawable.icon_apply_list_item_staffturnover);
                    holder.applyEntryDepartmentTxt.setText(recordsBean.getFirstStr());
                    holder.applyEntryTimeTxt.setText(recordsBean.getSecondStr());
                    holder.applyLeaveOfficeTimeTxt.setText(recordsBean.getThirdStr());
                    break;
                case TAG_BK:
                    //补卡
                    holder.icon.setImageResource(R.drawable.icon_apply_list_item_fillclock);
                    holder.applyFillClockTimeTxt.setText(recordsBean.getFirstStr());
                    holder.applyFillClockNowTimeTxt.setText(recordsBean.getSecondStr());
                    break;
                case TAG_WC:
                    //外出
                    holder.icon.setImageResource(R.drawable.icon_apply_list_item_out);
                    holder.applyOutStartTimeTxt.setText(recordsBean.getFirstStr());
                    holder.applyOutEndTimeTxt.setText(recordsBean.getSecondStr());
                    holder.applyOutAddressTxt.setText(recordsBean.getThirdStr());
                    break;
                case TAG_JB:
                    //加班
                    holder.icon.setImageResource(R.drawable.icon_apply_list_item_workovertime);
                    holder.applyWorkTimeOverStartTime.setText(recordsBean.getFirstStr());
                    holder.applyWorkTimeOverEndTime.setText(recordsBean.getSecondStr());
                    break;
            }

            // Only the last row hides its bottom line, and INVISIBLE keeps the line's space so row
            // heights stay the same. The else branch is needed because a reused holder may have
            // been the last row before.
            if (position == this.mListData.size() - 1) {
                holder.applyBottomLine.setVisibility(View.INVISIBLE);
            } else {
                holder.applyBottomLine.setVisibility(View.VISIBLE);

            }

            // Shared fields are set after the type switch; every shell that is not a no-data row
            // contains them.
            holder.titleNameTxt.setText(recordsBean.getApprovalTypeName());
            // Plain string concatenation, so a null time span shows as the word null after the
            // prefix.
            holder.applyUseTimeTxt.setText("用时" + recordsBean.getTimeSpan());
            // Drops the last three characters of the creation time: a 19-character value keeps its
            // first 16. A null value throws NullPointerException, and one shorter than three
            // characters throws StringIndexOutOfBoundsException.
            String sub = recordsBean.getCreateTime().substring(0, recordsBean.getCreateTime().length() - 3);
            holder.applyTimeTxt.setText(sub);

        }
    }


    @Override
    public int getItemCount() {

        // A null list counts as empty, so the RecyclerView asks for no rows and never calls
        // getItemViewType.
        int ret = 0;
        if (mListData != null) {
            ret = mListData.size();
        }
        return ret;
    }

    /**
     * A non-static inner class, so it can read the adapter's listeners and TAG_ constants. Only
     * the views of the row's own layout are looked up; every other field stays null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;

        TextView titleNameTxt;
        TextView applyTimeTxt;
        TextView applyUseTimeTxt;
        RelativeLayout applyBottomLine;
        RelativeLayout deleteRl;

        //申请人
        TextView applyPersonName;
        //审批状态
        TextView applyStatusTxt;
        /**
         * Text colours of the status view as inflated, captured before any bind changes them, so a
         * bind can restore them for statuses that have no colour of their own.
         */
        ColorStateList statusTxtDefaultColors;
        //申请人Lin
        LinearLayout applyPersonNameLinear;

        //申请时间 用时 审批中 整行RL
        RelativeLayout applyUseAndStatusRl;

        //请假
        TextView applyLeaveTypeTxt;
        TextView applyLeaveStartTimeTxt;
        TextView applyLeaveEndTimeTxt;
        TextView applyLeavePersonTxt;
        //报销
        TextView applyReimburseDetailTxt;
        TextView applyReimbursePriceTxt;
        //领取物品
        TextView applyArticleName;
        TextView applyArticleNum;
        //合同
        TextView applyContractType;
        TextView applyContractNum;
        //通用
        TextView applyCurrencyTitleTxt;
        //出差
        TextView applyTravelStartTimeTxt;
        TextView applyTravelEndTimeTxt;
        TextView applyTravelAddressTxt;
        //采购
        TextView applyPurchaseTypeTxt;
        TextView applyPurchaseNumTxt;
        TextView applyPurchasePriceTxt;
        //付款
        TextView applyPayCompanyTxt;
        TextView applyPayMethodTxt;
        TextView applyPayPriceTxt;
        //开票
        TextView applyTicketsType;
        TextView applyTicketsHeader;
        TextView applyTicketsPrice;
        //人员需求
        TextView applyPersonNeedDepartmentTxt;
        TextView applyPersonNeedJobTxt;
        TextView applyPersonNeedNum;
        //员工转正
        TextView applyProbationPeriodDepartmentTxt;
        TextView applyEmployeeEntryTimeTxt;
        TextView applyProbationPeriodTimeTxt;
        //员工离职
        TextView applyEntryDepartmentTxt;
        TextView applyEntryTimeTxt;
        TextView applyLeaveOfficeTimeTxt;
        //补卡
        TextView applyFillClockTimeTxt;
        TextView applyFillClockNowTimeTxt;
        //外出
        TextView applyOutStartTimeTxt;
        TextView applyOutEndTimeTxt;
        TextView applyOutAddressTxt;
        //工作时间加班
        TextView applyWorkTimeOverStartTime;
        TextView applyWorkTimeOverEndTime;

        /**
         * Looks up views once per holder; each later bind reuses them.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            // The no-data layout has none of these ids, so every lookup is skipped and every field
            // stays null.
            if (viewType != TAG_NO_DATA) {
                icon = (ImageView) itemView.findViewById(R.id.item_apply_image);

                titleNameTxt = (TextView) itemView.findViewById(R.id.item_apply_name_txt);
                applyTimeTxt = (TextView) itemView.findViewById(R.id.item_apply_time_txt);
                applyUseTimeTxt = (TextView) itemView.findViewById(R.id.item_apply_use_time_text);
                applyBottomLine = (RelativeLayout) itemView.findViewById(R.id.item_apply_bottom_line);
                deleteRl = (RelativeLayout) itemView.findViewById(R.id.item_apply_delete_rl);

                applyPersonName = (TextView) itemView.findViewById(R.id.item_apply_person_name_text);
                applyStatusTxt = (TextView) itemView.findViewById(R.id.item_apply_status_txt);
                // applyStatusTxt is used here without a null check, so the shell must contain
                // item_apply_status_txt.
                statusTxtDefaultColors = applyStatusTxt.getTextColors();
                applyPersonNameLinear = (LinearLayout) itemView.findViewById(R.id.item_apply_person_name_linear);
                applyUseAndStatusRl = (RelativeLayout) itemView.findViewById(R.id.item_apply_use_time_and_status_rl);

                // The same cast as in onBindViewHolder; the shell's root has to be a
                // SwipeItemLayout.
                SwipeItemLayout swipeItemLayout = (((SwipeItemLayout) itemView));

                // Listeners are attached once per holder, not per bind; the record they act on
                // comes from the tags that onBindViewHolder sets.
                swipeItemLayout.getChildAt(0).setOnClickListener(onClickListener);
                // deleteRl is used unchecked, so the shell must contain item_apply_delete_rl.
                deleteRl.setOnClickListener(deleteOnClickListener);

                // Only the body for this viewType was added, so only its ids are searched.
                // TAG_ERROR and 0 match no case and leave every body field null.
                switch (viewType) {
                    case TAG_QJ:
                        //请假
                        applyLeaveTypeTxt = (TextView) itemView.findViewById(R.id.item_apply_leave_type_text);
                        applyLeaveStartTimeTxt = (TextView) itemView.findViewById(R.id.item_apply_leave_start_time_text);
                        applyLeaveEndTimeTxt = (TextView) itemView.findViewById(R.id.item_apply_leave_end_time_text);
                        applyLeavePersonTxt = (TextView) itemView.findViewById(R.id.item_apply_leave_reason_text);
                        break;
                    case TAG_BX:
                        //报销
                        applyReimburseDetailTxt = (TextView) itemView.findViewById(R.id.item_apply_reimburse_detail_text);
                        applyReimbursePriceTxt = (TextView) itemView.findViewById(R.id.item_apply_reimburse_price_detail_text);
                        break;
                    case TAG_WPLY:
                        //领取物品
                        applyArticleName = (TextView) itemView.findViewById(R.id.item_apply_get_ariticle_name_text);
                        applyArticleNum = (TextView) itemView.findViewById(R.id.item_apply_get_ariticle_num_text);
                        break;
                    case TAG_HT:
                        //合同
                        applyContractType = (TextView) itemView.findViewById(R.id.item_apply_contract_type_text);
                        applyContractNum = (TextView) itemView.findViewById(R.id.item_apply_contract_num_detail_text);
                        break;
                    case TAG_TY:
                        //通用
                        applyCurrencyTitleTxt = (TextView) itemView.findViewById(R.id.item_apply_currency_title_text);
                        break;
                    case TAG_CC:
                        //出差
                        applyTravelStartTimeTxt = (TextView) itemView.findViewById(R.id.item_apply_travel_start_time_text);
                        applyTravelEndTimeTxt = (TextView) itemView.findViewById(R.id.item_apply_travel_end_time_text);
                        applyTravelAddressTxt = (TextView) itemView.findViewById(R.id.item_apply_travel_address_detail_text);
                        break;
                    case TAG_CG:
                        //采购
                        applyPurchaseTypeTxt = (TextView) itemView.findViewById(R.id.item_apply_purchase_type_text);
                        applyPurchaseNumTxt = (TextView) itemView.findViewById(R.id.item_apply_purchase_num_text);
                        applyPurchasePriceTxt = (TextView) itemView.findViewById(R.id.item_apply_purchase_price_text);
                        break;
                    case TAG_FK:
                        //付款
                        applyPayCompanyTxt = (TextView) itemView.findViewById(R.id.item_apply_pay_company_text);
                        applyPayMethodTxt = (TextView) itemView.findViewById(R.id.item_apply_pay_method_detail_text);
                        applyPayPriceTxt = (TextView) itemView.findViewById(R.id.item_apply_pay_price_detail_text);
                        break;
                    case TAG_KP:
                        //开票

                        applyTicketsType = (TextView) itemView.findViewById(R.id.item_apply_tickets_type_text);
                        applyTicketsHeader = (TextView) itemView.findViewById(R.id.item_apply_tickets_header_text);
                        applyTicketsPrice = (TextView) itemView.findViewById(R.id.item_apply_tickets_price_text);
                        break;
                    case TAG_RYXQ:
                        //人员需求
                        applyPersonNeedDepartmentTxt = (TextView) itemView.findViewById(R.id.item_apply_person_need_department_text);
                        applyPersonNeedJobTxt = (TextView) itemView.findViewById(R.id.item_apply_person_need_job_text);
                        applyPersonNeedNum = (TextView) itemView.findViewById(R.id.item_apply_person_need_num_text);
                        break;
                    case TAG_YGZZ:
                        //员工转正
                        applyProbationPeriodDepartmentTxt = (TextView) itemView.findViewById(R.id.item_apply_probation_period_department_text);
                        applyEmployeeEntryTimeTxt = (TextView) itemView.findViewById(R.id.item_apply_employee_entry_time_text);
                        applyProbationPeriodTimeTxt = (TextView) itemView.findViewById(R.id.item_apply_probation_period_text);
                        break;
                    case TAG_YGLZ:
                        //员工离职
                        applyEntryDepartmentTxt = (TextView) itemView.findViewById(R.id.item_apply_entry_department_text);
                        applyEntryTimeTxt = (TextView) itemView.findViewById(R.id.item_apply_entry_time_text);
                        applyLeaveOfficeTimeTxt = (TextView) itemView.findViewById(R.id.item_apply_leave_office_time_text);
                        break;
                    case TAG_BK:
                        //补卡
                        applyFillClockTimeTxt = (TextView) itemView.findViewById(R.id.item_apply_fillclock_time_text);
                        applyFillClockNowTimeTxt = (TextView) itemView.findViewById(R.id.item_apply_fillclock_now_time_text);
                        break;
                    case TAG_WC:
                        //外出
                        applyOutStartTimeTxt = (TextView) itemView.findViewById(R.id.item_apply_out_start_text);
                        applyOutEndTimeTxt = (TextView) itemView.findViewById(R.id.item_apply_out_end_text);
                        applyOutAddressTxt = (TextView) itemView.findViewById(R.id.item_apply_out_address_text);
                        break;
                    case TAG_JB:
                        //加班
                        applyWorkTimeOverStartTime = (TextView) itemView.findViewById(R.id.item_apply_work_over_time_start_text);
                        applyWorkTimeOverEndTime = (TextView) itemView.findViewById(R.id.item_apply_work_over_time_end_text);
                        break;
                }

            }
        }
    }


}
