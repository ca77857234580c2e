/*
 * Fetches the approval types from the server and turns them into a grouped list of templates that
 * the user may create. Each group keeps only its enabled templates, and empty groups are dropped.
 * The adapter gets the same parentsList and templateSet objects, so the network callback fills
 * those collections in place and then notifies the adapter. A name-to-id map lets the click
 * listener turn a tapped template name into the id that the next form page needs. If the request
 * fails or nothing is enabled, a placeholder image takes the list's place.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.adapter.ApplyChooseTemplateAdapter;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.globe.ApprovalTypeJsonFormat;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 新增申请（选择模板）的选择模板列表Fragment
 */
public class ApplyNewApplySelectTemplateFragment extends BaseTitleFragment {
    private static final String APPROVAL_TYPE_API = "api/v2/Apply/GetType?baseRequest.token=";
    private final String TAG = "ApplySelectTemplate";
    private ImageView ivLackAllowedApply;
    private RecyclerView applyTemplateExpandableListView;
    ApplyChooseTemplateAdapter applyChooseTemplateAdapter;
    /**
     * Group name to the names of its enabled templates. Shared with the adapter, so it is only
     * cleared and refilled, never reassigned.
     */
    private Map<String, List<String>> templateSet = new HashMap<>();
    /**
     * Group names in server order. Shared with the adapter.
     */
    private List<String> parentsList = new ArrayList<>();
    /**
     * Template name to template id, used on click. A name that appears in two groups keeps the id
     * seen last.
     */
    private Map<String, String> childrenIdSet = new HashMap<>();

    public static ApplyNewApplySelectTemplateFragment newInstance() {
        return new ApplyNewApplySelectTemplateFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_new_apply_select_template;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Builds the adapter before the request starts, because the success callback notifies it.
        initView(view);
        initialData();
        setTopAndBottom();
    }

    @Override
    public void initData() {
    }

    @SuppressLint("LongLogTag")
    private void initView(View view) {
        // The fields live as long as the fragment instance, so a recreated view starts from empty
        // collections.
        templateSet.clear();
        parentsList.clear();
        childrenIdSet.clear();
        ivLackAllowedApply = view.findViewById(R.id.lack_allowed_apply);
        applyTemplateExpandableListView = view.findViewById(R.id.apply_template_expandable_list_view);
        applyChooseTemplateAdapter = new ApplyChooseTemplateAdapter(mActivity, applyTemplateExpandableListView, templateSet, parentsList, chooseTempleClick);
        applyTemplateExpandableListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Puts a 12 dp gap under every row but the last; at density 3 that is 36 px.
                if (parent.getChildLayoutPosition(view) != state.getItemCount() - 1) {
                    outRect.bottom = (int) (12 * MeasureUtil.getDensity(mActivity));
                }
            }
        });
        // Turned off so the list hands its scrolling to its parent rather than nesting it.
        applyTemplateExpandableListView.setNestedScrollingEnabled(false);
        applyTemplateExpandableListView.setAdapter(applyChooseTemplateAdapter);
    }

    private void initialData() {
        getApprovalType();
    }

    private void setTopAndBottom() {
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        setTitle(R.string.apply_create_new_apply);
    }

    /**
     * 获取审批类型接口方法
     */
    private void getApprovalType() {
        // The session token is added as the baseRequest.token query value.
        String url = "https://webapi.sample.example/" + APPROVAL_TYPE_API + getToken();
        Log.d(TAG, "url: " + APPROVAL_TYPE_API);
        OkHttp3Utils.getInstance(mActivity).doGet(url, null, new ObjectCallBack<ApprovalTypeJsonFormat>() {
            @Override
            public void onFailure(Exception e) {
                Log.d("TAG", "onFailure" + e.getMessage());
                // View changes must happen on the UI thread, so the placeholder switch is posted
                // there.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivLackAllowedApply.setVisibility(View.VISIBLE);
                        applyTemplateExpandableListView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSuccess(ApprovalTypeJsonFormat content) {
                // Clearing and refilling happen on the UI thread, which is also the thread where
                // the adapter reads these collections.
                mActivity.runOnUiThread(() -> {
                templateSet.clear();
                parentsList.clear();
                childrenIdSet.clear();
                for (int i = 0; i < content.getData().size(); i++) {
                    ApprovalTypeJsonFormat.DataBean dataBean = content.getData().get(i);
                    List<String> childrenList = new ArrayList<>();
                    for (int j = 0; j < dataBean.getTemplates().size(); j++) {
                        ApprovalTypeJsonFormat.DataBean.TemplatesBean templatesBean = dataBean.getTemplates().get(j);
                        if (templatesBean.isEnable()) {
                            // 如果是审批类型“启用”状态，即有新建审批权限
                            childrenList.add(templatesBean.getName());
                            // The template name, not its position, is the key the click listener
                            // looks up.
                            childrenIdSet.put(templatesBean.getName(), templatesBean.getId());
                        }
                    }
                    // A group with no enabled templates is left out; if a group name repeats, it
                    // is listed twice but the map keeps only the later list.
                    if (childrenList.size() > 0) {
                        parentsList.add(dataBean.getName());
                        templateSet.put(dataBean.getName(), childrenList);
                    }
                }

                    // An empty result shows the placeholder in place of the list.
                    if (parentsList.size() == 0) {
                        ivLackAllowedApply.setVisibility(View.VISIBLE);
                        applyTemplateExpandableListView.setVisibility(View.GONE);
                    } else {
                        ivLackAllowedApply.setVisibility(View.GONE);
                        applyTemplateExpandableListView.setVisibility(View.VISIBLE);
                        applyChooseTemplateAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * 选择模板的点击事件，点击后专至选择模板后起的下个Fragment
     */
    private View.OnClickListener chooseTempleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is read as the template name; its id comes from childrenIdSet and is null
            // for an unknown name.
            String applyName = (String) v.getTag();

            ApplyBasicFragment subFragment = ApplyBasicFragment.newInstance(applyName, childrenIdSet.get(applyName));
            if (subFragment != null) {
                String fragmentName = subFragment.getTAG();
                Log.d(TAG, "fragmentName is :" + fragmentName);
                start(subFragment);
            }
        }
    };
}
