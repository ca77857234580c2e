/*
 * Shows apply records, fetched one page at a time with the host activity's token, in a
 * pull-to-refresh list, and opens a record's detail screen when a row is tapped. getData requests
 * a page using the current page index and size. On success it copies the records into ApplyScrip
 * rows and passes them to update, which replaces the list for page 1 or appends to it otherwise,
 * then turns load-more on or off and shows or hides the empty-state image. Refresh resets to page
 * 1 and load-more moves to the next page before fetching; a failed request steps the page back.
 * The adapter parses each row's JSON content according to its approval type name to fill a
 * label/value pair for the detail and one for the amount.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfApplyImplementQueryResultModel;
import com.garvevik.xiaoyingschedule.entity.ApplyScrip;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own item-click, refresh and load-more listener, so all paging state lives in
 * the fields below and is shared by those callbacks.
 */
public class ApplyScripFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {
    /**
     * Host activity, cast once in onCreate. It supplies the token, the UI thread and the layout
     * inflater, so the fragment must be attached to an ApplyScripActivity or the cast throws
     * ClassCastException.
     */
    ApplyScripActivity Act;
    /**
     * This is only the adapter's starting list: a page-1 load hands the adapter a new list through
     * setApplies, and later rows live there, not in this field.
     */
    List<ApplyScrip> applyScrips = new ArrayList<>();
    public ListView listView;
    ApplyScripAdapter adapter;
    SmartRefreshLayout swipeRefreshLayout;
    ImageView noContent;
    Gson gson = new Gson();
    /**
     * One-based page number sent with each request. It is overwritten by the page index the server
     * returns and stepped back by one when a later-page request fails.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Total record count from the last successful response, 0 until the first one. onLoadMore
     * compares it with the adapter's row count.
     */
    int TotalCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because getData and the adapter both need the activity, and the adapter
        // reads its inflater as soon as it is constructed in initView.
        Act = (ApplyScripActivity) getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_scrip;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Paging is reset here because the view can be rebuilt while this fragment instance and
        // its fields survive.
        pageIndex = 1;
        pageSize = 10;
        // Views must be looked up first, since the listener and adapter setup below dereferences
        // them.
        initView(view);
        swipeRefreshLayout.setOnLoadMoreListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new ApplyScripAdapter(applyScrips);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Makes the base fragment's title bar visible and restyles it for this screen before the
        // first page is requested.
        mTotalRl.setVisibility(View.VISIBLE);

        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._ffffff));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._fea000));
        setBackImage(R.drawable.arrow_white);
        setTitle(R.string.apply_scrip);
        // The first request always asks for page 1, so update replaces the adapter's starting
        // list.
        getData();
    }

    @Override
    public void initData() {

    }

    /**
     * Builds a GET query from the token, page index, page size and an empty search text. The
     * callback receives the parsed result model, and both outcomes finish the refresh and
     * load-more indicators.
     */
    private void getData() {
        String url = "https://webapi.officeportal.example/api/Apply/myExcute?Token=" + Act.getToken() + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&searchText=";
        OkHttp3Utils.getInstance(Act).doGet(url, null, new ObjectCallBack<ApiResultOfApplyImplementQueryResultModel>() {
            @Override
            public void onFailure(Exception e) {
                Log.e("Scripcontent", "onFailure: ", e);
                // View changes are posted to the UI thread. Stepping back restores the last page
                // that loaded: a failed request for page 3 leaves pageIndex at 2, so the next
                // load-more asks for page 3 again, and page 1 never drops below 1.
                Act.runOnUiThread(() -> {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // Both indicators are stopped because either a refresh or a load-more may have
                    // started this request.
                    swipeRefreshLayout.finishLoadmore();
                    swipeRefreshLayout.finishRefresh();
                });
            }

            @Override
            public void onSuccess(ApiResultOfApplyImplementQueryResultModel content) {
                swipeRefreshLayout.finishLoadmore();
                swipeRefreshLayout.finishRefresh();
                Act.runOnUiThread(() -> {
                    int TotalCount;
                    // This local shadows the field; update stores it into the field.
                    TotalCount = content.getData().getTotalCount();
                    // The server's paging values replace the local ones, so update's page-1 check
                    // and its end-of-data arithmetic use the page the server says it returned.
                    pageIndex = content.getData().getPageIndex();
                    pageSize = content.getData().getPageSize();
                    List<ApplyScrip> applyScrips = new ArrayList<>();
                    // Each API record is flattened into one ApplyScrip row; an empty record list
                    // gives an empty page, which on page 1 empties the list.
                    for (ApiResultOfApplyImplementQueryResultModel.ApplyImplementQueryResultModel.ApplyImplementApiModel records :
                            content.getData().getRecords()) {
                        applyScrips.add(new ApplyScrip(records.getApplyId(), records.getSerialNumber(),
                                records.getCreaterName(), records.getFaceUrl(), records.getApprovalCategoryName(),
                                records.getApprovalTypeName(), records.getApprovalTag(), records.getTagtype(), records.getPassingTime(),
                                records.getApplyContent(), records.getRole()));
                    }
                    update(applyScrips, TotalCount);
                });
            }
        });
    }

    /**
     * Merges one fetched page into the adapter, stores the total, decides whether more pages
     * remain, then redraws and updates the empty-state image.
     */
    private void update(List<ApplyScrip> applies, int TotalCount) {
        this.TotalCount = TotalCount;
        // Page 1 replaces the rows so a refresh drops stale entries; any later page is appended
        // after the existing rows.
        if (pageIndex == 1) {
            adapter.setApplies(applies);
        } else {
            adapter.addApplies(applies);
        }
        // For example, with pageSize 10 and TotalCount 25: after page 2 there are 20 rows and
        // 2*10=20 is below 25, so load-more stays on; after page 3 there are 25 rows and it turns
        // off. A total of 0 turns it off at once.
        if (adapter.getCount() >= TotalCount || pageIndex * pageSize >= TotalCount) {
            swipeRefreshLayout.setEnableLoadMore(false);
        } else {
            swipeRefreshLayout.setEnableLoadMore(true);
        }
        // The list was changed in place or swapped, so the ListView must be told to rebind its
        // rows.
        adapter.notifyDataSetChanged();
        // Only reached after a successful load, so the empty image reflects the server's data, not
        // a failed request.
        setNoContent(adapter.getCount());
    }


    private void setNoContent(int count) {
        if (count == 0) {
            noContent.setVisibility(View.VISIBLE);
        } else {
            noContent.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the three views this fragment drives from the inflated fragment_apply_scrip layout.
     */
    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.apply_scrip_swipe);
        noContent = view.findViewById(R.id.apply_scrip_no_content_image);
        listView = view.findViewById(R.id.apply_scrip_listview);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    // 进入申请详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is resolved against the adapter's current list, which is the one the
        // ListView displays.
        chooseApplyFragment(adapter.getItem(position).getApprovalTypeName(), adapter.getItem(position).getApplyId());
    }

    private void chooseApplyFragment(String applyTypeName, String applyId) {
        // Passes the row's approval type name and apply id to the detail screen, together with the
        // fixed argument 2. The start method comes from the base fragment.
        ApplyDetailsFragment fragment = ApplyDetailsFragment.newInstance(applyTypeName, applyId, 2);
        start(fragment);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts at the first page, which makes update replace the rows instead
        // of appending.
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Nothing is fetched when the row count already equals the total from the last success.
        // Before any success the total is 0, so a non-empty list still triggers a request.
        if (adapter.getCount() != TotalCount) {
            pageIndex++;
            getData();
        }
    }

    /**
     * Holds a reference to whichever list it was last given: setApplies swaps the reference and
     * addApplies appends in place. Neither one notifies the view, so callers must call
     * notifyDataSetChanged, as update does.
     */
    private class ApplyScripAdapter extends BaseAdapter {
        LayoutInflater li = Act.getLayoutInflater();
        private List<ApplyScrip> applyScrips;

        public ApplyScripAdapter(List<ApplyScrip> applyScrips) {
            this.applyScrips = applyScrips;
        }

        public void setApplies(List<ApplyScrip> applyScrips) {
            this.applyScrips = applyScrips;
        }

        public void addApplies(List<ApplyScrip> addApplies) {
            // Appends into the current list, which after any load is an ArrayList built in
            // getData.
            applyScrips.addAll(addApplies);
        }

        @Override
        public int getCount() {
            return applyScrips.size();
        }

        @Override
        public ApplyScrip getItem(int position) {
            return applyScrips.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v;
            // Standard view-holder reuse: a row is inflated once, its child views are cached in
            // the tag, and recycled rows skip the findViewById lookups.
            if (convertView == null) {
                v = li.inflate(R.layout.item_apply_scrip, parent, false);
                holder = new ViewHolder();
                holder.icon = v.findViewById(R.id.apply_scrip_item_icon);
                holder.name = v.findViewById(R.id.apply_scrip_item_name);
                holder.contentTitle = v.findViewById(R.id.apply_scrip_item_type_name);
                holder.typeName = v.findViewById(R.id.apply_scrip_item_typename);
                holder.time = v.findViewById(R.id.apply_scrip_item_time);
                holder.allMoneyTitle = v.findViewById(R.id.apply_scrip_item_money_name);
                holder.contentDetails = v.findViewById(R.id.apply_scrip_item_type_details);
                holder.allMoney = v.findViewById(R.id.apply_scrip_item_money);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            ApplyScrip applyScrip = applyScrips.get(position);
            // The avatar is loaded only when a face URL is present. The address is a fixed image
            // host followed by the path returned by FormatImageUrlUtil for argument 2.
            if (applyScrip.getFaceUrl() != null) {
                ImageLoader.displayImage("http://img.officeportal.example/" +
                        FormatImageUrlUtil.formatIntentImages(applyScrip.getFaceUrl(), 2), holder.icon);
            }
            holder.name.setText(applyScrip.getCreaterName());
            holder.typeName.setText(applyScrip.getApprovalTypeName());
            holder.time.setText(applyScrip.getPassingTime());
            // Each bind resets shared state first, because a recycled row may still carry another
            // type's texts or hidden amount views from an earlier bind.
            holder.contentDetails.setSingleLine();
            holder.allMoneyTitle.setVisibility(View.VISIBLE);
            holder.allMoney.setVisibility(View.VISIBLE);
            holder.contentTitle.setText("");
            holder.allMoneyTitle.setText("");
            holder.contentDetails.setText("");
            holder.allMoney.setText("");
            // Bad JSON, a missing nested object, an empty list read at index 0, or a null type
            // name (switching on a null String throws NullPointerException) all end in the catch.
            // The row then keeps whatever was set before the throw.
            try {
                // The type name picks the JSON bean and the label resources. A name that matches
                // no case leaves both label/value pairs blank.
                switch (applyScrip.getApprovalTypeName()) {
                    case "请假":
                        holder.contentTitle.setText(getString(R.string.apply_scrip_start_time_type));
                        holder.allMoneyTitle.setText(getString(R.string.apply_scrip_leave_tag));
                        // The leave content is parsed into LeaveBean; its start is shown as the
                        // detail and its day count, with a day suffix, as the amount.
                        ApplyTypeModel.LeaveBean applyLeaveInfo = gson.fromJson(applyScrip.getApplyContent(), ApplyTypeModel.LeaveBean.class);
                        holder.contentDetails.setText(applyLeaveInfo.getLeave().getStart());
                        holder.allMoney.setText(applyLeaveInfo.getLeave().getDays() + "天");
                        break;
                    case "外出":
                        holder.contentTitle.setText(getString(R.string.apply_scrip_start_time_type));
                        holder.allMoneyTitle.setText(getString(R.string.apply_scrip_go_out_tag));
                        ApplyTypeModel.OutBean outBean = gson.fromJson(applyScrip.getApplyContent(), ApplyTypeModel.OutBean.class);
                        holder.contentDetails.setText(outBean.getOut().getStart());
                        holder.allMoney.setText(outBean.getOut().getDays() + "天");
                        break;
                    case "出差":
                        holder.contentTitle.setText(getString(R.string.apply_scrip_start_time_type));
                        holder.allMoneyTitle.setText(getString(R.string.apply_scrip_travel_tag));
                        ApplyTypeModel.BusinessTripBean businessTripBean = gson.fromJson(applyScrip.getApplyContent(),
                                ApplyTypeModel.BusinessTripBean.class);
                        holder.contentDetails.setText(businessTripBean.getBusinessTrip().getStart());
                        holder.allMoney.setText(businessTripBean.getBusinessTrip().getDays() + "天");
                        break;
                    case "补卡":
                        holder.contentTitle.setText(getString(R.string.apply_scrip_tonic_card_type));
                        // This case shows only the reissue date, so the amount label and value are
                        // hidden; the next bind makes them visible again.
                        holder.allMoneyTitle.setVisibility(View.GONE);
                        holder.allMoney.setVisibility(View.GONE);
                        ApplyTypeModel.ReissueBean reissueBean = gson.fromJson(applyScrip.getApplyContent(),
                                ApplyTypeModel.ReissueBean.class);
                        holder.contentDetails.setText(reissueBean.getReissue().getDate());
                        break;
                    case "加班":
                        holder.contentTitle.setText(getString(R.string.apply_scrip_start_time_type));
                        holder.allMoneyTitle.setText(getString(R.string.apply_scrip_over_time_tag));
                        ApplyTypeModel.OverBean overBean = gson.fromJson(applyScrip.getApplyContent(), ApplyTypeModel.OverBean.class);
                        holder.contentDetails.setText(overBean.getOver().getStart());
                        holder.allMoney.setText(overBean.getOver().getDays() + "天");
                        break;
                    case "报销":
                        holder.contentTitle.setText(getString(R.string.apply_scrip_expense_type));
                        holder.allMoneyTitle.setText(getString(R.string.apply_scrip_expense_tag));
                        ApplyTypeModel.ReimBursedBean bxData = gson.fromJson(applyScrip.getApplyContent(), ApplyTypeModel.ReimBursedBean.class);
                        // The first entry is used only when the parsed bean and its list are
                        // non-null; an empty list still throws at get(0) and is handled by the
                        // catch.
                        if (bxData != null && bxData.getReimBursed() != null) {
                            holder.contentDetails.setText(bxData.getReimBursed().get(0).getCategories());
                            holder.allMoney.setText(String.valueOf(bxData.getReimBursed().get(0).getAmount()) + "元");
                        }
                        break;
                    case "领料":
                        // This case matches but sets nothing, so the row shows only the cleared
                        // fields, the name, the type and the time.
                        break;
                    case "通用":
                        holder.contentTitle.setText(getString(R.string.apply_scrip_common_type));
                        holder.allMoneyTitle.setText(getString(R.string.apply_scrip_common_tag));
                        ApplyTypeModel.GeneralBean tyBean = gson.fromJson(applyScrip.getApplyContent(), ApplyTypeModel.GeneralBean.class);
                        // The null check covers empty or null JSON content, for which Gson returns
                        // null.
                        if (tyBean != null) {
                            holder.contentDetails.setText(tyBean.getGeneral().getTitle());
                            holder.allMoney.setText(tyBean.getGeneral().getContent());
                        }
                        break;
                    case "合同":
                        holder.contentTitle.setText(getString(R.string.apply_scrip_contract_type));
                        // A contract shows only its category, so the amount label and value are
                        // hidden.
                        holder.allMoneyTitle.setVisibility(View.GONE);
                        holder.allMoney.setVisibility(View.GONE);
                        ApplyTypeModel.ConTractBean contractData =
                                gson.fromJson(applyScrip.getApplyContent(), ApplyTypeModel.ConTractBean.class);
                        holder.contentDetails.setText(contractData.getConTract().getCategory());
                        break;
                    case "物品领用":
                        holder.contentTitle.setText(getString(R.string.apply_scrip_thing_type));
                        holder.allMoneyTitle.setText(getString(R.string.apply_scrip_thing_amount));
                        ApplyTypeModel.MaterialRequisitionBean wplyBean = gson.fromJson(applyScrip.getApplyContent(), ApplyTypeModel.MaterialRequisitionBean.class);
                        // Only the first requisition item's name and count are shown.
                        holder.contentDetails.setText(wplyBean.getMaterialRequisition().getList().get(0).getName());
                        holder.allMoney.setText(wplyBean.getMaterialRequisition().getList().get(0).getCount());
                        break;
                    case "付款":
                        holder.contentTitle.setText(getString(R.string.apply_scrip_payment_type));
                        holder.allMoneyTitle.setText(getString(R.string.apply_scrip_payment_tag));
                        ApplyTypeModel.PaymentBean paymentBean = gson.fromJson(applyScrip.getApplyContent(),
                                ApplyTypeModel.PaymentBean.class);
                        holder.contentDetails.setText(paymentBean.getPayment().getPaymentDetails().get(0).getFirmName());
                        // The total payment is formatted through a string resource instead of
                        // being concatenated.
                        holder.allMoney.setText(getString(R.string.apply_payment_amount_yuan, paymentBean.getPayment().getTotalPay()));
                        break;
                    case "开票":
                        holder.contentTitle.setText(getString(R.string.apply_scrip_bill_type));
                        holder.allMoneyTitle.setText(getString(R.string.apply_scrip_bill_tag));
                        ApplyTypeModel.BillBean billBean = gson.fromJson(applyScrip.getApplyContent(),
                                ApplyTypeModel.BillBean.class);
                        holder.contentDetails.setText(billBean.getBill().getBillName());
                        holder.allMoney.setText(getString(R.string.apply_bill_amount_yuan, billBean.getBill().getBillAmount()));
                        break;
                    case "人员需求":
                        holder.contentTitle.setText(getString(R.string.apply_scrip_personnel_need_type));
                        holder.allMoneyTitle.setText(getString(R.string.apply_scrip_personnel_need_tag));
                        ApplyTypeModel.EmpNeedBean empNeedBean = gson.fromJson(applyScrip.getApplyContent(),
                                ApplyTypeModel.EmpNeedBean.class);
                        holder.contentDetails.setText(empNeedBean.getEmpNeed().getJob());
                        holder.allMoney.setText(empNeedBean.getEmpNeed().getReason());
                        break;
                    case "员工离职":
                        holder.contentTitle.setText(getString(R.string.apply_scrip_personnel_leave_type));
                        holder.allMoneyTitle.setText(getString(R.string.apply_scrip_personnel_leave_tag));
                        ApplyTypeModel.EmpLeaveBean empLeaveBean = gson.fromJson(applyScrip.getApplyContent(),
                                ApplyTypeModel.EmpLeaveBean.class);
                        holder.contentDetails.setText(empLeaveBean.getEmpLeave().getJob());
                        holder.allMoney.setText(empLeaveBean.getEmpLeave().getEmpNo());
                        break;
                    case "员工转正":
                        holder.contentTitle.setText(getString(R.string.apply_scrip_personnel_positive_type));
                        holder.allMoneyTitle.setText(getString(R.string.apply_scrip_personnel_positive_tag));
                        ApplyTypeModel.EmpPositiveBean empPositiveBean = gson.fromJson(applyScrip.getApplyContent(),
                                ApplyTypeModel.EmpPositiveBean.class);
                        holder.contentDetails.setText(empPositiveBean.getEmpPositive().getJob());
                        holder.allMoney.setText(empPositiveBean.getEmpPositive().getEmpNo());
                        break;
                    case "采购":
                        holder.contentTitle.setText(getString(R.string.apply_scrip_purchase_type));
                        holder.allMoneyTitle.setVisibility(View.GONE);
                        holder.allMoney.setVisibility(View.GONE);
                        ApplyTypeModel.PurchaseBean purchaseBean = gson.fromJson(applyScrip.getApplyContent(),
                                ApplyTypeModel.PurchaseBean.class);
                        holder.contentDetails.setText(purchaseBean.getPurchase().getPurchaseType());
                        break;
                }
            } catch (Exception e) {
                // The message is logged under the fragment's tag, with the stack trace printed, so
                // a single bad record leaves the other rows unaffected.
                LogUtils.d(getTag(), "存在异常申请信息");
                e.printStackTrace();
            }
            return v;
        }

        /**
         * Child views of one row, cached in the row's tag by getView.
         */
        class ViewHolder {
            CustomRoundImageView icon;
            TextView name, contentTitle, typeName, time, allMoneyTitle, contentDetails, allMoney;
        }
    }
}
