/*
 * Lets the user pick people from one or two tabbed pages of friends and colleagues and then acts
 * on the choice, all through state held on the host ChosenPersonnelActivity (Act). onCreateView
 * must run initView, then setLineDisplay (which computes the tab width), then initEvent (which
 * builds the tabs and pages), then setTop. The pages mark people in Act.choicePersonnelIds, and
 * initChoiceData rebuilds Act.choicePersonnels from those ids before the chosen-list popup is
 * shown or the bottom bar confirms. Act.type then decides the confirm path: return the selection
 * to the caller, open the video screen, create a RongIM discussion plus a server chat room, or add
 * members to an existing group.
 */
package com.garvevik.xiaoyingschedule.customchosenperson;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customview.CustomContactLineView;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.entity.ChatRoomRequest;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.garvevik.xiaoyingschedule.videoconference.VideoConferenceShowVideoActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Handles clicks for the host's top and bottom bars and for both popups, and takes the host's back
 * press while resumed.
 */
public class ChosenPersonnelFragment extends BasicOldFragment implements View.OnClickListener, BasicActivity.OnBackPressedListener {
    ViewPager viewPage;
    LinearLayout Titles;
    CustomContactLineView discussionLine;
    /**
     * width is the pixel width of one tab and of the underline. setLineDisplay sets it, and
     * addTitles and the page scroll listener read it.
     */
    int width, displayWidth, displayHeight;
    /**
     * Position of the tab drawn in the highlight color. It starts at 0, which matches the tab that
     * addTitles highlights first.
     */
    public int index;
    /**
     * Counts tabs already highlighted. It only ever goes from 0 to 1, so only the first tab starts
     * highlighted.
     */
    int j;
    String[] titles;
    PagesAdapter pagesAdapter;
    OnPageChangeListener onPageChangeListener;
    ChosenPersonnelActivity Act;

    /**
     * Pages in the same order as titles. PagesAdapter serves this list and never creates pages
     * itself.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds whichever popup was shown last, the name dialog or the chosen list. The dismiss clicks
     * close that one.
     */
    private BasePopupWindow popupWindow;
    private HasChoiceMemberGridViewAdapter choiceAdapter;
    /**
     * Set only when the name dialog is built. The delete and yes clicks read it.
     */
    private EditText editText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a ChosenPersonnelActivity, or this cast throws ClassCastException.
        Act = (ChosenPersonnelActivity) getActivity();

        View view = inflater.inflate(R.layout.fragment_contact_discussion_choice_person, container, false);

        // titles must not be empty, because setLineDisplay divides the screen width by its length.
        titles = Act.titles;

        initView(view);

        // Must run before initEvent, since addTitles sizes each tab with width. Run later, every
        // tab would be built with width 0.
        setLineDisplay();

        initEvent();

        setTop();

        return view;
    }

    private void initEvent() {
        addTitles();

        // Uses the child fragment manager so the pages are nested under this fragment rather than
        // the activity.
        pagesAdapter = new PagesAdapter(getChildFragmentManager());
        viewPage.setAdapter(pagesAdapter);

        onPageChangeListener = new OnPageChangeListener();
        viewPage.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * 添加标签
     */
    private void addTitles() {
        // Each title adds one tab view, and adds a page when it matches the friend or colleague
        // label.
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals("好友")) {
                ChosenFriendFragment friendFragment = new ChosenFriendFragment();
                fragments.add(friendFragment);
            } else if (titles[i].equals("同事")) {
                ChosenColleagueFragment colleagueFragment = new ChosenColleagueFragment();
                fragments.add(colleagueFragment);
            }
            // With a single title the tab strip is hidden, and that one page fills the pager.
            if (titles.length == 1) {
                Titles.setVisibility(View.GONE);
            }
            final TextView tv = new TextView(Act);
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color._848484));
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            // For example, a 1080-pixel screen with two titles gives 540 pixels per tab.
            tv.setWidth(width);
            if (j == 0) {
                tv.setTextColor(getResources().getColor(R.color._fea000));
                j++;
            }
            // The listener keeps i, so tapping this tab moves the pager to page i.
            tv.setOnClickListener(new MyClick(i));
            tv.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            // Adding at index i keeps each child's index equal to its page position, which
            // onPageSelected needs for getChildAt.
            Titles.addView(tv, i);
        }
    }

    /**
     * 设置线的长度，根据屏幕宽度，分成相应的份数
     */
    private void setLineDisplay() {
        // Splits the screen width evenly across the tabs using integer division. 1080 pixels over
        // 2 titles gives 540, and over 7 titles gives 154 with the remainder dropped.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;

        //设置线的长度
        width = displayWidth / titles.length;
        discussionLine.setBmwidth(width);
    }

    private void initView(View view) {
        Titles = (LinearLayout) view.findViewById(R.id.contact_discussion_tittles);
        discussionLine = (CustomContactLineView) view.findViewById(R.id.contact_discussion_line);
        viewPage = (ViewPager) view.findViewById(R.id.contact_discussion_page);
    }

    /**
     * Sets up the host's shared bars for this screen. The right text opens the chosen list, the
     * left image goes back, and the bottom bar confirms. Each of them routes to onClick.
     */
    private void setTop() {
        Act.topBar.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        Act.rightTopText.setText("已选");
        Act.rightTopImage.setVisibility(View.GONE);
        Act.rightTopText.setOnClickListener(this);
        Act.rightTopText.setVisibility(View.VISIBLE);
        Act.bottomTab.setVisibility(View.GONE);
        Act.bottomBar.setVisibility(View.VISIBLE);
        Act.bottomText.setVisibility(View.VISIBLE);
        Act.diyBottom();
        Act.bottomBar.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while resumed and cleared in onPause, so the host's back
        // press reaches onBackPress only while this fragment is in front.
        Act.setOnBackPressedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Act.clearOnBackPressedListener();
    }

    @Override
    public void onClick(View v) {
        // Switches on view id, because one listener serves the bars and the buttons of both
        // popups.
        switch (v.getId()) {
            case R.id.right_top_text_on_bar:
                ShowHasChoicePersonPopupwindow(Act.topBar);
                break;
            case R.id.return_button:
                onBackPress();
                break;
            case R.id.bottom_bar:
                // Rebuilds the chosen Personnel list from the ids before any branch reads
                // Act.choicePersonnels.
                initChoiceData();
                switch (Act.type) {
                    case 1:
                        // The cap of nine counts the current user. If the user's id is already
                        // chosen, up to 9 ids pass. If not, only 8 pass, so that adding the user
                        // still stays within nine. For example, 9 others without the user gives 9
                        // > 8, which is rejected.
                        if (Act.choicePersonnelIds.contains(Act.profileId)) {
                            if (Act.choicePersonnelIds.size() > 9) {
                                ToastUtil.showToast("超过9人");
                                // This break leaves only the inner switch, so nothing is sent and
                                // the screen stays open.
                                break;
                            } else if (Act.choicePersonnelIds.size() == 1) {
                                ToastUtil.showToast("至少要选中两人才能发起");
                                break;
                            }
                        } else {
                            if (Act.choicePersonnelIds.size() > 8) {
                                ToastUtil.showToast("超过9人");
                                break;
                            }
                        }
                        System.out.println("确定选人:"+Act.isCreate+","+Act.isRightNow);
                        // When isCreate or isRightNow is set, the selection goes back to the
                        // caller as the result. Otherwise the video screen is started with it.
                        // Both paths then finish.
                        if (Act.isCreate || Act.isRightNow) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The chosen people are wrapped in a ListMember and sent as a
                            // Serializable extra under the key "Member".
                            VideoConferenceModel.ListMember member = new VideoConferenceModel.ListMember(Act.choicePersonnels);
                            bundle.putSerializable("Member", member);
                            intent.putExtras(bundle);
                            Act.setResult(Activity.RESULT_OK, intent);
                        } else {
                            Intent intent = new Intent(Act, VideoConferenceShowVideoActivity.class);
                            Bundle bundle = new Bundle();
                            VideoConferenceModel.ListMember member = new VideoConferenceModel.ListMember(Act.choicePersonnels);
                            bundle.putSerializable("Member", member);
                            intent.putExtras(bundle);
                            // With CLEAR_TOP, if the video activity is already in the task, the
                            // activities above it are cleared and it receives this intent.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Act.startActivity(intent);
                        }
                        Act.finish();
                        break;
                    case 2:
                        // With no room id a new group is being made. That needs at least two
                        // resolved people before the name dialog opens.
                        if (Act.contactGroupRoomId == null) {
                            if (Act.choicePersonnels.size() < 2) {
                                ToastUtil.showToast("至少选择两个人");
                            } else {
                                ShowCreatDiscussionPopupwindow(v);
                            }
                        } else {
                            // For an existing group, only ids that are not already initial members
                            // are sent. For example, chosen [a, b, c] and initial [a, b] give [c].
                            List<String> needAddIds = new ArrayList<>();
                            needAddIds.addAll(Act.choicePersonnelIds);

                            for (int i=0;i<Act.initPersonnels.size();i++) {
                                if (Act.choicePersonnelIds.contains(Act.initPersonnels.get(i).getProfileId())) {
                                    needAddIds.remove(Act.initPersonnels.get(i).getProfileId());
                                }
                            }

                            addMemberGroup(Act.contactGroupRoomId, needAddIds);

                        }
                        break;
                    case 3:
                        // Unlike type 1, there is no upper limit here. Only a selection holding
                        // just the current user is rejected.
                        if (Act.choicePersonnelIds.contains(Act.profileId) && Act.choicePersonnelIds.size() == 1) {
                            ToastUtil.showToast("至少要选中两人才能发起");
                            break;
                        }
                        System.out.println("确定选人:"+Act.isCreate+","+Act.isRightNow);
                        if (Act.isCreate || Act.isRightNow) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            VideoConferenceModel.ListMember member = new VideoConferenceModel.ListMember(Act.choicePersonnels);
                            bundle.putSerializable("Member", member);
                            intent.putExtras(bundle);
                            Act.setResult(Activity.RESULT_OK, intent);
                        } else {
                            Intent intent = new Intent(Act, VideoConferenceShowVideoActivity.class);
                            Bundle bundle = new Bundle();
                            VideoConferenceModel.ListMember member = new VideoConferenceModel.ListMember(Act.choicePersonnels);
                            bundle.putSerializable("Member", member);
                            intent.putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Act.startActivity(intent);
                        }
                        Act.finish();
                        break;
                    default:
                        // Any other type simply returns the selection to the caller and closes.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        VideoConferenceModel.ListMember member = new VideoConferenceModel.ListMember(Act.choicePersonnels);
                        bundle.putSerializable("Member", member);
                        intent.putExtras(bundle);
                        Act.setResult(Activity.RESULT_OK, intent);
                        Act.finish();
                        break;
                }
                break;
            case R.id.contact_popupwindown_group_haschoice_popWindowSpace:
                // A tap on the empty area of the chosen-list popup closes it.
                popupWindow.dismiss();
                break;
            case R.id.contact_popupwindow_discussion_name_delete:
                editText.setText("");
                break;
            case R.id.contact_popupwindow_discussion_name_yes:
                // The current user is added before the name check, so the id stays in the list
                // even when the name is rejected.
                if (!Act.choicePersonnelIds.contains(Act.profileId)) {
                    Act.choicePersonnelIds.add(Act.profileId);
                }
                if (editText.getText() == null || editText.getText().length() == 0) {
                    ToastUtil.showToast("请填写群名称");
                    break;
                }
                final String name = editText.getText().toString();
                // Creation is asynchronous, so the dialog closes at once. The callbacks later
                // finish the activity or show an error.
                createDiscussion(name, Act.choicePersonnelIds);
                popupWindow.dismiss();
                break;
            case R.id.contact_popupwindow_discussion_name_no:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Creates the RongIM discussion first. Only after it succeeds is its id passed to createGroup
     * to register the server room. A failure only shows a toast.
     */
    private void createDiscussion(final String name, final List<String> userIds) {
        RongIM.getInstance().createDiscussion(name, userIds, new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String id) {
                System.out.println("onSuccess:" + id);
                createGroup(id, name, userIds);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                System.out.println("ErrorCode:" + errorCode);
                ToastUtil.showToast("创建群聊失败");
            }
        });
    }

    /**
     * Posts a ChatRoomRequest as JSON, carrying the name, the member ids, the RongIM discussion id
     * and the current user as manager.
     */
    private void createGroup(final String id, final String name, final List<String> userIds) {
        String url = "https://webapi.company.example/api/chat/" + "create?Token=" + Act.token;
        Gson gson = new Gson();
        ChatRoomRequest chatRoomRequest = new ChatRoomRequest();
        chatRoomRequest.setName(name);
        chatRoomRequest.setType(9);
        chatRoomRequest.setProfileIds(userIds);
        chatRoomRequest.setRongCloudChatRoomId(id);
        chatRoomRequest.setManagerId(Act.profileId);
        String json = gson.toJson(chatRoomRequest, ChatRoomRequest.class);

        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                // On a network failure the discussion just created is quit, since no server room
                // refers to it.
                RongIM.getInstance().quitDiscussion(id, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        System.out.println("创建群聊失败则退出");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            @Override
            public void onSuccess(String content) {
                System.out.println("content:" + content);
                // runOnUiThread moves setResult and finish to the main thread, whatever thread the
                // network callback runs on.
                Act.runOnUiThread(() -> {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    // The caller gets the RongIM discussion id and the group name under the keys
                    // "id" and "name".
                    b.putString("id", id);
                    b.putString("name", name);
                    intent.putExtras(b);
                    Act.setResult(Activity.RESULT_OK, intent);
                    Act.finish();
                });
            }
        });
    }

    /**
     * Adds members on the server first, then in RongIM. The body is a JSON array of the ids, for
     * example ["c"].
     */
    private void addMemberGroup(String id, List<String> needAddIds) {
        String url = "https://webapi.company.example/api/chat/" + "addmember?Token=" + Act.token+"&roomId="+id;

        JSONArray array = new JSONArray();
        for (int i=0;i<needAddIds.size();i++) {
            array.put(needAddIds.get(i));
        }

        OkHttp3Utils.getInstance(Act).doPostByJson(url, array.toString(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onSuccess(String content) {
                System.out.println("content:" + content);
                // The RongIM step uses contactGroupRongCloudId, which is distinct from the server
                // room id in the URL.
                addMemberToDiscussion(Act.contactGroupRongCloudId,needAddIds);
            }
        });
    }

    /**
     * On success this returns the same "Member" result as the default path and finishes. On error
     * it only logs, and the screen stays open.
     */
    public void addMemberToDiscussion(String id, List<String> needAddList) {
        RongIM.getInstance().addMemberToDiscussion(id, needAddList, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                System.out.println("addMemberGroup2");
                ToastUtil.showToast("添加成功");

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                VideoConferenceModel.ListMember member = new VideoConferenceModel.ListMember(Act.choicePersonnels);
                bundle.putSerializable("Member", member);
                intent.putExtras(bundle);
                Act.setResult(Activity.RESULT_OK, intent);
                Act.finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                System.out.println("addMemberGroup3:" + errorCode+","+id);
            }
        });
    }

    /**
     * Builds the group-name dialog with a default name based on the member count.
     */
    @SuppressLint("WrongConstant")
    private void ShowCreatDiscussionPopupwindow(final View v) {
        // 一个自定义的布局，作为显示的内容
        final View contentView = Act.getLayoutInflater().inflate(R.layout.popupwindow_contact_discussion_name, null);

        popupWindow = new BasePopupWindow(Act, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.R.style.Animation_Dialog);
        popupWindow.setContentView(contentView);
        TextView no = (TextView) contentView.findViewById(R.id.contact_popupwindow_discussion_name_no);
        TextView yes = (TextView) contentView.findViewById(R.id.contact_popupwindow_discussion_name_yes);
        ImageView delete = (ImageView) contentView.findViewById(R.id.contact_popupwindow_discussion_name_delete);
        editText = (EditText) contentView.findViewById(R.id.contact_popupwindow_discussion_name);
        // If the current user is not chosen yet, the count adds one, because the yes button adds
        // the user. size() + 1 is summed before the concatenation, so 3 others gives "4人群".
        if (Act.choicePersonnelIds.contains(Act.profileId)) {
            editText.setText(Act.choicePersonnelIds.size() + "人群");
        } else {
            editText.setText(Act.choicePersonnelIds.size() + 1 + "人群");
        }

        GlobeDataForTeam2.SetSelection(editText.getText());

        no.setOnClickListener(this);
        yes.setOnClickListener(this);
        delete.setOnClickListener(this);

        // A background drawable is set so that the outside-touch and focus settings take effect
        // and outside taps close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);

        // Dims the activity to 0.4 while the dialog shows. poponDismissListener restores it to 1.
        backgroundAlpha(0.4f);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(v);

        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Shows the chosen people full-screen under the given anchor. Each cell has a delete button.
     */
    @SuppressLint("WrongConstant")
    private void ShowHasChoicePersonPopupwindow(View v) {
        // 一个自定义的布局，作为显示的内容
        final View contentView = Act.getLayoutInflater().inflate(R.layout.popupwindow_contact_group_haschoice, null);
        GridView gridView = (GridView) contentView.findViewById(R.id.contact_popupwindown_group_haschoice_gridview);
        TextView tv = (TextView) contentView.findViewById(R.id.contact_popupwindown_group_haschoice_popWindowSpace);
        tv.setOnClickListener(this);

        popupWindow = new BasePopupWindow(Act, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, android.R.style.Animation_Dialog);
        popupWindow.setContentView(contentView);

        // Refreshes Act.choicePersonnels from the ids before the adapter starts reading it.
        initChoiceData();

        choiceAdapter = new HasChoiceMemberGridViewAdapter();
        gridView.setAdapter(choiceAdapter);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This second call replaces the input mode set on the line above.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAsDropDown(v);

        popupWindow.setOnDismissListener(new poponDismissListener());
    }


    /**
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. The window is not dimmed again when the
        // value is restored to 1.
        WindowManager.LayoutParams lp = Act.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        Act.getWindow().setAttributes(lp);

        Act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Shared by both popups. It hides the keyboard and restores full opacity on every dismiss.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            Act.hideInputMethod();
            backgroundAlpha(1f);
        }
    }

    class MyClick implements View.OnClickListener {
        /**
         * This is the tab's own position and shadows the fragment's index field.
         */
        int index = 0;

        public MyClick(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Only selects the page. onPageSelected then updates the tab colors.
            viewPage.setCurrentItem(index);
            Act.hideInputMethod();
        }
    }

    class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Moves the underline with the drag. With width 540, halfway from page 0 to page 1 is
            // 0.5 × 540 = 270 pixels.
            discussionLine.setBmleft((position + positionOffset) * width);
            discussionLine.postInvalidate();
        }

        @Override
        public void onPageSelected(int position) {
            System.out.println("onPageSelected");
            // index still holds the old page, so its tab is reset before the new tab is colored
            // and index is updated.
            TextView tv = (TextView) Titles.getChildAt(index);
            tv.setTextColor(getResources().getColor(R.color._848484));

            TextView tv1 = (TextView) Titles.getChildAt(position);
            tv1.setTextColor(getResources().getColor(R.color._fea000));
            index = position;


        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Serves the prebuilt pages. FragmentPagerAdapter calls getItem only when no fragment is
     * attached for a position yet.
     */
    class PagesAdapter extends FragmentPagerAdapter {
        Fragment currentFragment;

        /**
         * Records the page shown in front, which hasChoiceRemoveUpdate uses when there is only one
         * page.
         */
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        public PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Reads Act.choicePersonnels live, so notifyDataSetChanged after a removal redraws the grid.
     */
    class HasChoiceMemberGridViewAdapter extends BaseAdapter {

        LayoutInflater inflater = Act.getLayoutInflater();

        @Override
        public int getCount() {
            return Act.choicePersonnels.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and stores the holder once per recycled view. Reused views skip the
            // findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_contact_group_member_gridview, null);
                holder.name = (TextView) convertView.findViewById(R.id.contact_group_set_item_name);
                holder.icon = (CustomRoundImageView) convertView.findViewById(R.id.contact_group_set_item_icon);
                holder.delete = (ImageView) convertView.findViewById(R.id.contact_group_set_item_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Personnel choicePersonnel = Act.choicePersonnels.get(position);

            holder.name.setText(choicePersonnel.getEmployeeName());

            ImageLoader.displayImage("http://img.company.example/" + FormatImageUrlUtil.formatIntentImages(choicePersonnel.getFaceUrl(), 1),
                    holder.icon);
            // A fresh listener on each bind ties the delete button to the row's current position.
            holder.delete.setOnClickListener(new MyOnclick(position));

            return convertView;
        }

        /**
         * Deletes one chosen person, but only when that person isEnable().
         */
        class MyOnclick implements View.OnClickListener {
            int position;

            public MyOnclick(int i) {
                position = i;
            }

            @Override
            public void onClick(View arg0) {
                if (Act.choicePersonnels.get(position).isEnable()) {
                    // The sources must be unchecked before removal, because hasChoiceRemoveUpdate
                    // reads choicePersonnels.get(position). Removing first would uncheck the next
                    // person, or throw for the last row.
                    hasChoiceRemoveUpdate(position);
                    Act.choicePersonnels.remove(position);
                    choiceAdapter.notifyDataSetChanged();
                }
            }

            private void hasChoiceRemoveUpdate(int position) {
                ChosenFriendFragment choiceFriends = null;
                ChosenColleagueFragment choiceColleguesFragment = null;

                // With one page the current fragment is used, whichever list it shows.
                // With two pages, page 0 is the friend list and page 1 the colleague list;
                // instantiateItem gives back the fragment already attached at position 1.
                if (pagesAdapter.getCount() == 1 && pagesAdapter.currentFragment instanceof ChosenColleagueFragment) {
                    choiceColleguesFragment = ((ChosenColleagueFragment) pagesAdapter.currentFragment);
                } else if (pagesAdapter.getCount() == 1 && pagesAdapter.currentFragment instanceof ChosenFriendFragment) {
                    choiceFriends = ((ChosenFriendFragment) pagesAdapter.currentFragment);
                } else if (pagesAdapter.getCount() == 2) {
                    choiceFriends = ((ChosenFriendFragment) pagesAdapter.getItem(0));
                    choiceColleguesFragment = (ChosenColleagueFragment) pagesAdapter.instantiateItem(viewPage, 1);
                }

                // Matches by profile id, unchecks every matching friend, and refreshes the friend
                // page if it was found.
                for (int i = 0; i < Act.friends.size(); i++) {
                    if (Act.friends.get(i).getProfileId().equals(Act.choicePersonnels.get(position).getProfileId())) {
                        Act.friends.get(i).setChecked(false);

                        if (choiceFriends != null) {
                            choiceFriends.myadapter.notifyDataSetChanged();
                        }
                    }
                }
                // For colleagues, the parent department is also unchecked and each list is
                // refreshed. The search adapter may be null, and then it is skipped.
                for (int i = 0; i < Act.personnels.size(); i++) {
                    if (Act.personnels.get(i).getProfileId().equals(Act.choicePersonnels.get(position).getProfileId())) {
                        Act.personnels.get(i).setChecked(false);

                        if (choiceColleguesFragment != null) {
                            choiceColleguesFragment.setParentDepartmentIsNotChecked(Act.personnels.get(i).getDepartment());
                            choiceColleguesFragment.enterpriseAdapter.notifyDataSetChanged();
                            choiceColleguesFragment.personnelAdapter.notifyDataSetChanged();

                            if (choiceColleguesFragment.searchPersonnelAdapter != null) {
                                choiceColleguesFragment.searchPersonnelAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                Act.updateCheckNum();
            }
        }

        class ViewHolder {
            TextView name;
            CustomRoundImageView icon;
            ImageView delete;
        }
    }

    /**
     * Rebuilds Act.choicePersonnels from the ids. Colleagues come first in id order, then friends,
     * then the current user is moved to the front.
     */
    private void initChoiceData() {
        Act.choicePersonnels.clear();
        for (int i = 0; i < Act.choicePersonnelIds.size(); i++) {
            for (int j = 0; j < Act.personnels.size(); j++) {
                if (Act.choicePersonnelIds.get(i).equals(Act.personnels.get(j).getProfileId())) {
                    Act.choicePersonnels.add(Act.personnels.get(j));
                }
            }
        }
        for (int i = 0; i < Act.choicePersonnelIds.size(); i++) {
            for (int j = 0; j < Act.friends.size(); j++) {
                if (Act.choicePersonnelIds.get(i).equals(Act.friends.get(j).getProfileId())) {
                    // Friends whose relationType is 3 are left out. The others become new
                    // Personnel objects flagged as friends. An id found in both lists gives two
                    // entries.
                    if (Act.friends.get(j).getRelationType() != 3) {
                        Personnel friend = new Personnel(Act.friends.get(j).getProfileId(), Act.friends.get(j).getFaceUrl(), Act.friends.get(j).getNick());
                        friend.setFriend(true);
                        Act.choicePersonnels.add(friend);
                    }
                }
            }
        }
        // This local j shadows the field j used by addTitles.
        int j = 0;
        for (j = 0; j < Act.choicePersonnels.size(); j++) {
            Personnel personnel = Act.choicePersonnels.get(j);
            if (personnel.getProfileId().equals(Act.profileId)) {
                // Moves the current user to index 0. For example, [b, me] becomes [me, b]. A user
                // already first is left in place.
                if (j > 0) {
                    Act.choicePersonnels.remove(j);
                    Act.choicePersonnels.add(0, personnel);
                }
                break;
            }
        }
        System.out.println("查看已选");
        System.out.println(Act.choicePersonnelIds.size());
        System.out.println(Act.choicePersonnels.size());
    }

    @Override
    public void onBackPress() {
        // When the selection differs from the starting members, the user must confirm before the
        // screen closes.
        if (isEdited()) {
            final YesOrNoPopupWindow popupWindow = new YesOrNoPopupWindow(getHoldingActivity());
            popupWindow.setYesOnclickListerner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Confirming discards the changes, closes the screen and calls reStartVideo.
                    // The same happens without a prompt when nothing changed.
                    Act.finish();
                    Act.reStartVideo();
                }
            });
            popupWindow.setNoOnclickListerner(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.show();
        } else {
            Act.finish();
            Act.reStartVideo();
        }
    }

    /**
     * Compares the selection with memberIds as sets, checking containment both ways. Order and
     * duplicates are ignored, so [a, b] and [b, a], or [a, a, b] and [a, b], count as unedited.
     */
    private boolean isEdited() {
        if (!Act.choicePersonnelIds.containsAll(Act.memberIds) || !Act.memberIds.containsAll(Act.choicePersonnelIds)) {
            return true;
        }

        return false;
    }

}
