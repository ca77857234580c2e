/*
 * Fragment that lists meeting types for creating a meeting. It configures the host activity's top
 * bar, requests the types from the web API and fills a shared list backing
 * MeetingChooseMeetingTypeAdapter. An empty view appears on failure or when no types come back.
 * Picking a row wraps the chosen model in an EventMeetingTypeModel, posts it and pops this
 * fragment.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.ApiMeetingType;
import com.garvevik.xiaoyingschedule.entity.EventMeetingTypeModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingChooseCreateMeetingTypeFragment extends BasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.meeting_type_list_view)
    ListView meetingTypeListView;
    @BindView(R.id.empty_view)
    View emptyView;
    /**
     * The same list instance is given to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<ApiMeetingType.MeetingTypeModel> meetingTypeList;
    private MeetingChooseMeetingTypeAdapter meetingChooseMeetingTypeAdapter;
    ApiMeetingType.MeetingTypeModel meetingTypeModel;

    public static MeetingChooseCreateMeetingTypeFragment newInstance() {

        Bundle args = new Bundle();
        MeetingChooseCreateMeetingTypeFragment fragment = new MeetingChooseCreateMeetingTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meeting_choose_meeting_type_layout;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        initTopBar();
        initViewEvents();
    }


    private void initViewEvents() {
        meetingTypeList = new ArrayList<>();

        meetingChooseMeetingTypeAdapter = new MeetingChooseMeetingTypeAdapter(meetingTypeList, getHoldingActivity());
        // Hidden until the request finishes, so nothing flashes empty while loading.
        emptyView.setVisibility(View.GONE);

        meetingTypeListView.setOnItemClickListener(this);
        apiGetMeetingType();
    }

    private void initTopBar() {
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        getHoldingActivity().titleOnBar.setText(R.string.choose_meeeting_type);
        getHoldingActivity().rightTopText.setVisibility(View.GONE);
        getHoldingActivity().bottomBar.setVisibility(View.GONE);
        getHoldingActivity().bottomText.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard for any click, but only the return button pops the fragment.
        getHoldingActivity().hideInputMethod();
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        meetingTypeModel = meetingChooseMeetingTypeAdapter.getItem(position);
        EventMeetingTypeModel eventMeetingTypeModel = new EventMeetingTypeModel();
        eventMeetingTypeModel.setMeetingTypeModel(meetingTypeModel);
        // The model is posted before popping, so the previous screen receives the selection as
        // this one is removed.
        eventMeetingTypeModel.startPost(eventMeetingTypeModel);
        popFragment();


    }

    /**
     * Api接口请求
     **/

    private void apiGetMeetingType() {
        // The token goes in the query string; the params map stays empty.
        String url = "http://webapi.schedule-app.example/api/meeting/getmeetingtypeV1?Token=" + getHoldingActivity().token;
        Map<String, String> params = new HashMap<>();
        OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, params, new ObjectCallBack<ApiMeetingType>() {
            @Override
            public void onFailure(Exception e) {
                // The callback may run off the UI thread, hence runOnUiThread. Failure empties the
                // list and shows the empty view without changing the list view's visibility.
                getHoldingActivity().runOnUiThread(() -> {
                    meetingTypeList.clear();
                    emptyView.setVisibility(View.VISIBLE);
                    setAdapter();
                });
            }

            @Override
            public void onSuccess(ApiMeetingType data) {

                // If the response is unsuccessful or has null data nothing happens: the empty view
                // stays hidden and no adapter is attached.
                if (data.isSuccessful() && data.getData() != null) {

                    meetingTypeList.clear();
                    meetingTypeList.addAll(data.getData());
                    Log.v("meetingTypeList", "size:" + meetingTypeList.size());

                    getHoldingActivity().runOnUiThread(() -> {
                        setAdapter();
                        if (meetingTypeList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            meetingTypeListView.setVisibility(View.VISIBLE);
                        } else {
                            meetingTypeListView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    private void setAdapter() {
        // Attaches the adapter on the first result and afterwards only notifies it, since the
        // adapter reads the shared list.
        if (meetingTypeListView.getAdapter() == null) {
            meetingTypeListView.setAdapter(meetingChooseMeetingTypeAdapter);
        } else {
            meetingChooseMeetingTypeAdapter.notifyDataSetChanged();
        }
    }

}
