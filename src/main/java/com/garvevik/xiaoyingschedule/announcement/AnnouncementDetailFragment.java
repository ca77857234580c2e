/*
 * Shows one announcement, taken either from a notice object passed in its arguments or fetched
 * from the server by id. initView reads the arguments and prefers the object. With only an id it
 * calls the detail endpoint, converts the reply into the same notice type and then fills the views
 * through initThisView. Network callbacks switch to the UI thread before touching views. A failed
 * request or a not-found reply swaps the content for a removed-announcement layout.
 */
package com.garvevik.xiaoyingschedule.announcement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfNoticeList;
import com.garvevik.xiaoyingschedule.entity.TheResultOfNoticeApiModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AnnouncementDetailFragment extends BasicFragment implements View.OnClickListener {

    /**
     * 公告
     */
    private TheResultOfListOfNoticeList.NoticeList announcement;

    /**
     * Argument keys: TAG holds a serialized notice, and TAG_ID holds a notice id string.
     */
    private static final String TAG = "Announcement";
    private static final String TAG_ID = "AnnouncementId";
    /**
     * Notice id from the arguments; it is only used when no notice object was passed.
     */
    private String id;

    private BasicActivity Act;

    @BindView(R.id.announcement_detail_title)
    TextView titleTv;
    @BindView(R.id.announcement_detail_type)
    TextView typeTv;
    @BindView(R.id.announcement_detail_time)
    TextView timeTv;
    @BindView(R.id.announcement_detail_personnel_name)
    TextView personnelTv;
    @BindView(R.id.announcement_detail_content)
    TextView contentTv;
    @BindView(R.id.announcement_detail_layout)
    ScrollView announcementDetailLayout;
    @BindView(R.id.announcement_removed_layout)
    LinearLayout hasRemovedLayout;


    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
    private SimpleDateFormat hm = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Builds a fragment that displays the given notice directly, with no network request.
     */
    public static AnnouncementDetailFragment newInstance(TheResultOfListOfNoticeList.NoticeList announcement) {

        Bundle args = new Bundle();

        args.putSerializable(TAG, announcement);

        AnnouncementDetailFragment fragment = new AnnouncementDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fragment that loads the notice with this id from the server when its view is
     * initialised.
     */
    public static AnnouncementDetailFragment newInstance(String id) {

        Bundle args = new Bundle();

        args.putString(TAG_ID, id);

        AnnouncementDetailFragment fragment = new AnnouncementDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_announcement_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Configures the holding activity's shared top bar for this screen and routes back-icon
        // clicks to onClick.
        Act = getHoldingActivity();
        Act.topBar.setVisibility(View.VISIBLE);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(R.string.announcement_detail);
        Act.leftTopImage.setOnClickListener(this);

        Bundle bundle = getBundle();
        announcement = (TheResultOfListOfNoticeList.NoticeList) bundle.getSerializable(TAG);
        id = bundle.getString(TAG_ID);
        // A passed object wins over an id. When neither is present, no view is filled and the
        // layout keeps its default visibility.
        if (announcement != null) {
            initThisView();
        } else if (id != null) {
            getAnnouncementDetailForHttp();
        }
    }

    private void initThisView() {
        // Shows the detail view and hides the removed view, the reverse of setHasRemovedLayout.
        announcementDetailLayout.setVisibility(View.VISIBLE);
        hasRemovedLayout.setVisibility(View.GONE);

        String time = announcement.getUpdateTime();
        String formatTime = announcement.getUpdateTime();
        // Same conversion as the list rows: the time is reduced to yyyy-MM-dd, and on a parse
        // failure the raw text stays.
        try {
            formatTime = hm.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        titleTv.setText(announcement.getTitle());
        typeTv.setText(announcement.getTypeName());
        timeTv.setText(formatTime);
        personnelTv.setText(announcement.getCreateName());
        contentTv.setText(announcement.getDetail());
    }

    /**
     * 获得详情内容
     */
    private void getAnnouncementDetailForHttp() {

        // GET request that carries the activity's token and the notice id as query parameters.
        String url = "http://webapi.notice-server.example/api/notice/get_detail" + "?Token=" + Act.token
                + "&noticeId=" + id;

        OkHttp3Utils.getInstance(Act).doGet(url, null, new ObjectCallBack<TheResultOfNoticeApiModel>() {
            @Override
            public void onFailure(Exception e) {
                // Any request failure is treated like a missing notice.
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setHasRemovedLayout();
                    }
                });
            }

            @Override
            public void onSuccess(TheResultOfNoticeApiModel content) {
                if (content.isSuccessful()) {
                    TheResultOfNoticeApiModel.NoticeApiModel noticeDetail = content.getData();
                    // Copies the detail fields into a list-style notice so initThisView can render
                    // both sources the same way. It is assigned before posting to the UI thread,
                    // so the runnable sees it.
                    announcement = new TheResultOfListOfNoticeList.NoticeList(noticeDetail.getNoticeId(), noticeDetail.getTitle()
                            , noticeDetail.getTypeId(), noticeDetail.getTypeName(), noticeDetail.getDetail(), noticeDetail.getCreateName(), noticeDetail.getUpdateTime());
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initThisView();
                        }
                    });
                } else {
                    // Only the exact not-found message switches to the removed view; other
                    // unsuccessful replies leave the screen as it was.
                    if (TextUtils.equals(content.getMessage(), "公告不存在")) {
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setHasRemovedLayout();
                            }
                        });
                    }
                }
            }
        });

    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Pops this fragment when the clicked view's id is return_button; other ids are ignored.
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
        }
    }

    /**
     * Hides the detail content and shows the removed-announcement layout.
     */
    private void setHasRemovedLayout() {
        announcementDetailLayout.setVisibility(View.GONE);
        hasRemovedLayout.setVisibility(View.VISIBLE);
    }

}
