/*
 * Shows one takeout record passed in through the fragment arguments and offers at most one action
 * on it. getInstance packs the record and a type flag into a Bundle, and initView reads them back,
 * fills the text views, sets up the shared top bar and decides whether the action button shows
 * "签收" (sign) or "删除" (delete). A tap on that button posts either the sign or the delete request,
 * and a successful reply pops this fragment off the stack. The return button pops it straight
 * away.
 */
package com.garvevik.xiaoyingschedule.takeout;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.TheResultOfTakeOutListQueryModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;

import java.io.IOException;
import java.util.HashMap;

public class TakeoutDetailFragment extends BasicFragment implements View.OnClickListener{
    /**
     * Set only in initView. The request methods use it for the token, as the OkHttp3Utils context
     * and for runOnUiThread, so a request made before initView runs would find it null.
     */
    BasicActivity Act;
    @BindView(R.id.item_takeout_detail_name)
    TextView nameTv;
    @BindView(R.id.item_takeout_detail_store)
    TextView storeTv;
    @BindView(R.id.item_takeout_detail_phone)
    TextView phoneTv;
    @BindView(R.id.item_takeout_detail_time)
    TextView timeTv;
    @BindView(R.id.item_takeout_detail_remark)
    TextView remarkTv;
    @BindView(R.id.tv_sign_delete)
    TextView signOrDeleteTv;
    /**
     * Both are read from the arguments in initView. A type of 0 means the button signs the record,
     * and any other type means it deletes the record.
     */
    private TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel takeOutListModel;
    private int type;

    /**
     * The keys "TakeoutItem" and "TYPE" must match the reads in initView. The record goes in
     * through putSerializable, so its class must be Serializable.
     */
    public static TakeoutDetailFragment getInstance(TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel takeOutList,int type) {
        TakeoutDetailFragment signDetailFragment = new TakeoutDetailFragment();
        Bundle b = new Bundle();
        b.putSerializable("TakeoutItem", takeOutList);
        b.putInt("TYPE",type);
        signDetailFragment.setArguments(b);
        return signDetailFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_takeout_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle=getArguments();
        takeOutListModel = (TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel) bundle.getSerializable("TakeoutItem");
        type = bundle.getInt("TYPE");
        nameTv.setText(takeOutListModel.getTheName());
        storeTv.setText(takeOutListModel.getTheShopName());
        phoneTv.setText(takeOutListModel.getThePhone());
        timeTv.setText(takeOutListModel.getTheTime());
        remarkTv.setText(takeOutListModel.getTheRemark());
        Act=getHoldingActivity();
        Act.topBar.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        getHoldingActivity(). titleOnBar.setText("外卖详情");

        // The button only shows for a record whose status is 1. For example, type 0 with status 1
        // gives "签收", type 1 with status 1 gives "删除", and type 1 with status 2 hides it.
        if (type==0&&takeOutListModel.getStatus()==1){
            signOrDeleteTv.setVisibility(View.VISIBLE);
            signOrDeleteTv.setText("签收");
        }else if (type==1&&takeOutListModel.getStatus()==1){
            signOrDeleteTv.setVisibility(View.VISIBLE);
            signOrDeleteTv.setText("删除");
        }else {
            signOrDeleteTv.setVisibility(View.GONE);
        }

        getHoldingActivity().leftTopImage.setOnClickListener(this);
        signOrDeleteTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Only the return button and the sign/delete button are handled here. Clicks on any other
        // view are ignored.
        switch (view.getId()){
            case R.id.return_button:
                popFragment();
                break;
            case R.id.tv_sign_delete:
                if (type==0){
                    signTakeoutForHttp();
                }else {
                    deleteTakeoutForHttp();
                }
                break;
        }
    }

    private void signTakeoutForHttp() {
        // Marks this record as signed. The record id and token go in the query string, and both
        // maps passed to doPost are empty.
        String url = "http://service.example/api/takeout/update_status?Token=" + Act.token+"&takeoutId="+takeOutListModel.getId();
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap(), new HashMap(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
            }
            @Override
            public void onSuccess(String content) {
                // The pop is posted through runOnUiThread, so it runs on the main thread whatever
                // thread delivers the callback.
                Act.runOnUiThread(() -> popFragment());
            }
        });
    }

    private void deleteTakeoutForHttp() {
        // The delete endpoint takes the record id under the parameter name tId, not takeoutId.
        String url = "https://service.example/api/takeout/del_own?Token=" + Act.token+"&tId="+takeOutListModel.getId();
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap(), new HashMap(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
            }
            @Override
            public void onSuccess(String content) {
                Act.runOnUiThread(() -> popFragment());
            }
        });
    }
}
