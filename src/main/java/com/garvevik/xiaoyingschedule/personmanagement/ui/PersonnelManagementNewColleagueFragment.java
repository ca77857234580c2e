/*
 * Lists a company's pending "new colleague" requests inside PersonnelAdministrationActivity and
 * lets the user act on them. onCreateView reads the saved token, binds an adapter to the shared
 * colleageLists and fetches the list. The refuse and delete swipe actions post to the server and
 * then fetch the list again. The top-bar add button opens a popup that offers entry by JallaRix
 * number or by QR scan. A scan goes through a camera permission check, ZxingActivity and a profile
 * lookup before it opens the next fragment, and most navigation swaps fragments in
 * main_activity_container through the activity's shared fragmentManager, Ft and fgRoot fields.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.AutoScrollTextViewOnGlobalLayoutListener;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.fragment.ZxingActivity;
import com.garvevik.xiaoyingschedule.ScanErrorFragment;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customview.CustomAutoScrollTextView;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.CustomSwipeMenuListView;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenu;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenuCreator;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenuItem;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfNewColleagueQueueApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfNewColleagueQueueApiModel.NewColleagueQueueApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfProfileApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfProfileApiModel.ProfileApiModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click, list-item-click and permission listener. onClick, onItemClick and both
 * permission callbacks are therefore entered from the views and from RxPermissionsUtils, not
 * called from this class.
 */
public class PersonnelManagementNewColleagueFragment extends BasicOldFragment implements AdapterView.OnItemClickListener, View.OnClickListener, RxPermissionsUtils.RequestPermissionListener {

    View rootView;
    PersonnelAdministrationActivity Act;
    /**
     * The adapter holds this same list object, so responses clear and refill it in place instead
     * of assigning a new list.
     */
    public List<NewColleagueQueueApiModel> colleageLists;
    NewColleagueAdapter newColleagueAdapter;
    /**
     * Read once in onCreateView and appended to the list, refuse and delete requests. It is an
     * empty string when no token is saved. The profile lookup uses Act.token instead.
     */
    String token;
    private SearchView newColleague_searchview;
    private CustomSwipeMenuListView newColleagueList;
    /**
     * Created anew each time the add button is pressed. Both popup option handlers dismiss it, so
     * they depend on it having been shown first.
     */
    PopupWindow popupWindow;
    TextView jallarix_add_colleage_textview, scan_add_colleage_textview;
    FragmentManager fm;
    /**
     * Filled from the last scanned QR payload in onActivityResult and passed on by
     * skipToProfileMessage.
     */
    String jallaRixCode = null;
    /**
     * Filled from the CompanyCode key of the same scanned payload.
     */
    String companyCode = null;
    private String TAG = PersonnelManagementNewColleagueFragment.class
            .getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_personnel_management_new_colleague, container,
                false);

        // The cast ties this fragment to PersonnelAdministrationActivity, whose top-bar views and
        // form fields are used throughout. Any other host throws ClassCastException here.
        Act = (PersonnelAdministrationActivity) getActivity();

        SharedPreferences userData = Act.getSharedPreferences(
                Act.getString(R.string.preference_system),
                Context.MODE_PRIVATE);

        // Falls back to an empty string, and requests are still sent with an empty Token
        // parameter.
        token = userData.getString("userData_Token", "");

        newColleague_searchview = (SearchView) rootView.findViewById(R.id.newColleague_searchview);
        newColleagueList = (CustomSwipeMenuListView) rootView.findViewById(R.id.newColleagueList);

        colleageLists = new ArrayList<>(); //定义一个list封装数据,放一个空集合,防止请求回来之前空指针
        // Adapter and fragment share colleageLists, so later clear/addAll calls on the field are
        // what the list view shows after notifyDataSetChanged.
        newColleagueAdapter = new NewColleagueAdapter(Act, colleageLists);

        // Rows the adapter reports as disabled (status 3) are not dispatched to onItemClick by the
        // ListView.
        newColleagueList.setOnItemClickListener(this);
        newColleagueList.setAdapter(newColleagueAdapter);

        setSearchview(); //设置搜索框样式

        //初始化左滑菜单（拒绝，删除）
        initialSwipeMenu();

        // The first load shows the progress dialog on Act. Offline, it only shows a toast and the
        // list stays empty.
        getNewColleagueThread(); //网络请求

        return rootView;
    }

    /**
     * Runs every time this screen comes back to the front, including on return from the screens it
     * opens. It re-wires the shared top bar because those screens configure it too.
     */
    @Override
    public void onResume() {
        // 设置title的
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText("新同事");
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopEditTextOnBar.setVisibility(View.GONE);
        Act.rightTopText.setVisibility(View.GONE);
        Act.rightImageOnBar.setVisibility(View.VISIBLE);
        Act.rightImageOnBar.setImageResource(R.drawable.add_approva);
        Act.rightImageOnBar.setOnClickListener(this);

        //清理掉前一个界面遗留的变量
        Act.employeeName = "";
        Act.employeeJobNumber = "";
        Act.employeePhone = "";
        Act.employeeGender = "";
        Act.post = "";
        Act.postId = "";
        Act.remark = "";
        Act.birthday = "";
        Act.employeeAdress = "";
        Act.iconUri = "";
        Act.idCard = "";
        Act.frontIdCardUri = "";
        Act.oppositeIdCardUri = "";
        // chosenDepartment is an object field, so it is reset to null rather than to an empty
        // string.
        Act.chosenDepartment = null;
        super.onResume();
    }

    /**
     * 获取新同事列表
     */
    public void getNewColleagueThread() {
        // Offline: only a toast is shown, and the current rows stay as they are.
        if (GlobeData.isConnected(Act)) {
            System.out.println("GetNewColleagueThread");
            String reqUrl = "https://webapi.office-service.example/api/company/newColleagues";
            reqUrl += "?Token=" + token;

            // The body is the empty JSON object; the token travels in the query string.
            JSONObject json = new JSONObject();
            // Both callbacks stop this dialog, so it closes whether or not the request succeeds.
            CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(Act);
            OkHttp3Utils.getInstance(Act).doPostByJson(reqUrl, json.toString(), new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    // No toast on failure, and the list keeps its previous rows.
                    Log.v(getTag(), "PersonnelManagementNewColleagueFragment访问失败");
                    CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                }


                @Override
                public void onSuccess(final String content) {
                    CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                    Log.d(TAG, "PersonnelManagementNewColleagueFragment.onSuccess: " + content);
                    // This code treats "0" as success, "1" as nothing new, and any other value as
                    // a message to toast.
                    final String message = OkHttp3Utils.handleServerException(content);
                    //获取数据成功
                    if (message.equals("0")) {
                        // Gson parsing runs on the callback thread. Only the list mutation and
                        // notifyDataSetChanged move to the UI thread, so the adapter never sees
                        // the data change off the main thread.
                        final ApiResultOfListOfNewColleagueQueueApiModel apiResultOfListOfNewColleagueQueueApiModel = new Gson().fromJson(content, ApiResultOfListOfNewColleagueQueueApiModel.class);
                        if (apiResultOfListOfNewColleagueQueueApiModel != null) {
                            Act.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //清空已有的集合，防止叠加
                                    colleageLists.clear();

                                    colleageLists.addAll(apiResultOfListOfNewColleagueQueueApiModel.getData());
                                    newColleagueAdapter.notifyDataSetChanged();
                                }
                            });
                            Log.v(TAG, "成功");
                        }
                    }

                    //未找到新的数据
                    else if (message.equals("1")) {

                    }

                    // 数据获取失败
                    else {
                        Act.runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtil.showToast(message);
                            }
                        });
                    }
                }
            });
        } else {
            ToastUtil.showToast(getString(R.string.network_unavailable));
        }
    }

    /**
     * Hides the add button so the next screen sharing the top bar doesn't inherit it. onResume
     * shows it again.
     */
    @Override
    public void onPause() {
        Act.rightImageOnBar.setVisibility(View.GONE);
        super.onPause();
    }

    // 设置搜索框的样式
    private void setSearchview() {
        if (newColleague_searchview != null) {
            try { // --拿到字节码
                Class<?> argClass = newColleague_searchview.getClass();
                // --指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                // --暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(newColleague_searchview);
                // --设置背景
                mView.setBackgroundColor(getResources().getColor(R.color._ffffff));

                // -- 设置搜索框内的搜索图标
                // 获取搜索图标的id
                int search_mag_icon_id = newColleague_searchview.getContext()
                        .getResources()
                        .getIdentifier("android:id/search_mag_icon", null, null);
                ImageView search_mag_icon = (ImageView) newColleague_searchview.findViewById(search_mag_icon_id);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // setMargins takes raw pixels, so this is 8 px, not 8 dp.
                iconParams.setMargins(8, 0, 0, 0);
                search_mag_icon.setLayoutParams(iconParams);
                search_mag_icon.setImageResource(R.drawable.search_for);

                // 获取搜索框的id,系统默认的id
                int id = newColleague_searchview.getContext().getResources()
                        .getIdentifier("android:id/search_src_text", null, null);
                // 获取搜索输入框
                TextView textView = (TextView) newColleague_searchview.findViewById(id);

                // 设置字体大小
                textView.setTextSize(14);
                textView.setHintTextColor(getResources().getColor(
                        R.color._ffffff));
                // 字体颜色
                textView.setTextColor(getResources()
                        .getColor(R.color._333333));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView
                        .getLayoutParams();
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        fm = getFragmentManager();
        Fragment fragment;
        String FragmentName;
        // The return button pops back to the previous screen, and the add button anchors the popup
        // under the top bar. The two popup options start a scan or open the JallaRix entry screen.
        switch (v.getId()) {

            case R.id.return_button:
                fm.popBackStack();
                break;
            case R.id.right_top_image_on_bar:
                showAddColleagePopupwindow(Act.topBar);
                break;
            case R.id.scan_add_colleage_textview:
                // A true result starts scanning at once. Otherwise scanning is left to
                // requestPermissionsResponse, which matches the same request code 4.
                boolean isNeedToScan = RxPermissionsUtils.requestPermissions(Act, new String[] {Manifest.permission.CAMERA}, 4, this);
                if (isNeedToScan) {
                    scan();
                }
                // The popup closes whether or not the scan started.
                popupWindow.dismiss();
                break;

            case R.id.jallarix_add_colleage_textview:
                // Opens the same fragment as skipToProfileMessage, but with a different label and
                // no scanned profile.
                fragment = PersonnelManagementNewColleagueAddByJallaRixFragment.newInstance("小赢号");
                FragmentName = "PersonnelManagementNewColleagueAddByJallaRixFragment";
                Act.fgRoot = Act.fragmentManager.findFragmentById(
                        R.id.main_activity_container);
                Act.Ft = Act.fragmentManager.beginTransaction();
                // The current fragment is removed, then replaced in the container with the new
                // one. Adding to the back stack lets the back key restore this list.
                Act.Ft.remove(Act.fgRoot);
                Act.Ft.addToBackStack(null);
                Act.Ft.replace(R.id.main_activity_container, fragment, FragmentName);
                Act.Ft.commit();
                popupWindow.dismiss();
                break;

            default:
                break;
        }
    }

    private void scan() {
        // Request code 2 is the one onActivityResult handles for the scanner result.
        startActivityForResult(new Intent(Act, ZxingActivity.class), 2);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Fragment fragment;
        String FragmentName;
        fragment = PersonnelManagementAddNewMemberFragment.newInstance("新同事", newColleagueAdapter.GetJoinQueueApiModel(arg2));
        FragmentName = "PersonnelManagementAddNewMemberFragment";
        Act.fgRoot = Act.fragmentManager.findFragmentById(
                R.id.main_activity_container);
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        Act.Ft.replace(R.id.main_activity_container, fragment, FragmentName);
        Act.Ft.commit();
        //查看详情
    }

    /**
     * 显示添加新同事
     */
    private void showAddColleagePopupwindow(View view) {
        // Inflated without a parent, so the popup's size comes from the PopupWindow constructor:
        // full width, content height.
        View contentView = Act.getLayoutInflater().inflate(R.layout.popupwindow_personnel_message_add_new_college, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        jallarix_add_colleage_textview = (TextView) contentView.findViewById(R.id.jallarix_add_colleage_textview);
        scan_add_colleage_textview = (TextView) contentView.findViewById(R.id.scan_add_colleage_textview);

        jallarix_add_colleage_textview.setOnClickListener(this);
        scan_add_colleage_textview.setOnClickListener(this);

        //点击外部关闭菜单
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        // Besides the background and outside-touch settings that let a tap outside close the menu,
        // focusability lets the back key dismiss it too.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
    }


    /**
     * Binds colleageLists to rows with two view types: 1 for requests with status 3 and 0 for all
     * others. The type decides whether the row can be clicked and which swipe menu it gets.
     */
    class NewColleagueAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<NewColleagueQueueApiModel> list;

        public NewColleagueAdapter(Context context, List<NewColleagueQueueApiModel> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // Zero until the first successful response fills the shared list.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        /**
         * Used by onItemClick. Like the two getters below, it throws IndexOutOfBoundsException for
         * a position outside the list.
         */
        public NewColleagueQueueApiModel GetJoinQueueApiModel(int position) {
            return list.get(position);
        }

        public String getJoinQueueId(int position) {
            return list.get(position).getId();
        }

        public int getStatus(int position) {
            return list.get(position).getStatus();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Two types keep the ListView recycling rows only among rows of the same type.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            NewColleagueQueueApiModel colleage = list.get(position);
            // Example: status 3 gives type 1; status 0 or 2 gives type 0.
            return colleage.getStatus() == 3 ? 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only type 0 rows are clickable, so status-3 rows cannot open the add-member screen.
            return getItemViewType(position) == 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            inflater = LayoutInflater.from(context);
            ItemHolder itemHolder;

                // View-holder pattern: child views are looked up once per inflated row and cached
                // in its tag for reuse.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_personnel_management_new_colleague, null);
                itemHolder = new ItemHolder();
                itemHolder.personIcon = (ImageView) convertView.findViewById(R.id.newColleagueIcon);
                itemHolder.personName = (CustomAutoScrollTextView) convertView.findViewById(R.id.newColleagueName);
                itemHolder.validationMessage = (TextView) convertView.findViewById(R.id.validationMessage);// 验证消息
                itemHolder.personJoinInCompanyTime = (TextView) convertView.findViewById(R.id.newColleagueJoinTime);
                        itemHolder.withdrawal_message_indication = (TextView) convertView.findViewById(R.id.withdrawal_message_indication);
                        // Each holder owns one layout listener, reused for whatever nickname the
                        // recycled row shows later.
                        itemHolder.onGlobalLayoutListener = new AutoScrollTextViewOnGlobalLayoutListener(itemHolder.personName);
                        convertView.setTag(itemHolder);
                    } else {
                        itemHolder = (ItemHolder) convertView.getTag();
                    }
                    NewColleagueQueueApiModel colleage = list.get(position);
                    if (colleage.getFaceUrl() != null && colleage.getFaceUrl().length() > 0) {
                        ImageLoader.displayImage("http://img.office-service.example/"
                                        + FormatImageUrlUtil.formatIntentImages(
                                        colleage.getFaceUrl(),
                                        2),
                                itemHolder.personIcon);
                    } else {
                        // Clearing the image keeps a recycled row from showing the previous
                        // person's face.
                        itemHolder.personIcon.setImageDrawable(null);
                    }
                    if (colleage.getNick() != null && colleage.getNick().length() > 0) {
                        itemHolder.personName.setText(colleage.getNick());
                        itemHolder.personName.initText(Act.getWindowManager());
                        // Stops any scrolling carried over from the row's previous text before the
                        // new nickname is measured.
                        itemHolder.personName.stopScroll();
                        itemHolder.personName.calculateDimension(itemHolder.onGlobalLayoutListener);
                    } else {
                        itemHolder.personName.setText("");
                    }
                    if (colleage.getRemark() != null && colleage.getRemark().length() > 0) {
                        itemHolder.validationMessage.setVisibility(View.VISIBLE);
                        itemHolder.validationMessage.setText(colleage.getRemark());
                    } else {
                        // Every field is set or hidden in both branches because the row view may
                        // be reused from another entry.
                        itemHolder.validationMessage.setVisibility(View.GONE);
                    }
                    if (colleage.getTime() != null && colleage.getTime().length() > 0) {
                        // Trims the time text and drops its last three characters, so a value
                        // ending in "12:30:45" shows as ending in "12:30".
                        itemHolder.personJoinInCompanyTime.setText(
                                colleage.getTime().toString().trim().substring(0, colleage.getTime().toString().trim().length() - 3));
                    } else {
                        itemHolder.personJoinInCompanyTime.setText("");
                    }
                    // The status label is shown only when the server sends one.
                    if (colleage.getStatusCN() != null && colleage.getStatusCN().length() > 0) {
                        itemHolder.withdrawal_message_indication.setVisibility(View.VISIBLE);
                        itemHolder.withdrawal_message_indication.setText(colleage.getStatusCN());
                    } else {
                        itemHolder.withdrawal_message_indication.setVisibility(View.GONE);
                    }
            return convertView;
        }

        class ItemHolder {
            AutoScrollTextViewOnGlobalLayoutListener onGlobalLayoutListener;
            ImageView personIcon = null;
            CustomAutoScrollTextView personName = null;
            TextView validationMessage = null;
            TextView personJoinInCompanyTime = null;
            TextView withdrawal_message_indication = null;
        }
    }


    /**
     * Sets up one single-item swipe menu per row type and sends its clicks to the matching server
     * call. Either call refreshes the list when it succeeds.
     */
    private void initialSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // These cases line up with the adapter's view types: 0 gets the refuse item and 1
                // gets the delete item.
                switch (menu.getViewType()) {
                    case 0:
                        createRefuseMenu(menu);
                        break;

                    case 1:
                        createDeleteMenu(menu);
                        break;

                }
            }

            private void createRefuseMenu(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(Act.getApplicationContext());
                // Both menu items share this red background, 60 dp width and 14-size white title.
                // Only the title string differs.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(dp2px(60));
                deleteItem.setTitle(R.string.approval152);
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }

            //已取消
            private void createDeleteMenu(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(Act.getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(dp2px(60));
                deleteItem.setTitle(R.string.documents_354);
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        newColleagueList.setMenuCreator(creator);
        // position indexes the adapter's list. index is ignored because each menu holds one item.
        newColleagueList.setOnMenuItemClickListener(new CustomSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (menu.getViewType()) {
                    case 0: // 拒绝
                        if (GlobeData.isConnected(Act)) {
                            // Refuse sends the row's id as JoinQueueId.
                            String joinQueueId = newColleagueAdapter.getJoinQueueId(position);
                            refuseInvitedAddCOmpanyThread(joinQueueId);
                        } else {
                            ToastUtil.showToast(getString(R.string.network_unavailable));
                        }
                        break;

                    case 1: // 清除
                        if (GlobeData.isConnected(Act)) {
                            String joinQueueId = newColleagueAdapter.getJoinQueueId(position);
                            // Delete sends the same row id, as NewColleagueId.
                            delHasCancelNewColleagueThread(joinQueueId);
                        } else {
                            ToastUtil.showToast(getString(R.string.network_unavailable));
                        }
                        break;
                }
            }
        });

        // Swipe start and end need no handling here.
        newColleagueList.setOnSwipeListener(new CustomSwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }

        });

    }

    //拒绝邀请入职
    private void refuseInvitedAddCOmpanyThread(String joinQueueId) {
        // The token and id are concatenated into the query as they are, with empty header and
        // parameter maps. No progress dialog is shown, and a failure is ignored.
        String url = "http://webapi.office-service.example/api/company/ignorejoin" + "?Token=" + token + "&JoinQueueId=" + joinQueueId;
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onSuccess(String content) {
                // Any successful response, whatever its content, triggers a full reload of the
                // list on the UI thread.
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getNewColleagueThread();
                    }
                });
            }
        });

    }

    //删除已取消的请求
    private void delHasCancelNewColleagueThread(String joinQueueId) {
        // Same flow as refusing: post, then reload the list on success, with failures ignored.
        String url = "http://webapi.office-service.example/api/company/delnewColleague" + "?Token=" + token + "&NewColleagueId=" + joinQueueId;
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onSuccess(String content) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getNewColleagueThread();
                    }
                });
            }
        });
    }

    /**
     * dp to px
     */
    private int dp2px(int dp) {
        // Example: 60 dp at density 2.0 gives 120 px. The cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Called on the UI thread after a profile lookup. It passes the scanned profile and the
     * jallaRixCode from the latest scan to the JallaRix fragment, with the same back-stack swap as
     * onClick.
     */
    public void skipToProfileMessage(ProfileApiModel profileApiModel) {
        Fragment fragment = PersonnelManagementNewColleagueAddByJallaRixFragment.newInstance("二维码", profileApiModel, jallaRixCode);
        String FragmentName = "PersonnelManagementNewColleagueAddByJallaRixFragment";
        Act.fgRoot = Act.fragmentManager.findFragmentById(
                R.id.main_activity_container);
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        Act.Ft.replace(R.id.main_activity_container, fragment, FragmentName);
        Act.Ft.commit();
    }




    @Override
    public void requestEachPermissionsResponse(int requestCode, int index, String permission) {

    }

    @Override
    public void requestPermissionsResponse(int requestCode, boolean isSuccess) {
        switch (requestCode) {
            case 4:
                if (isSuccess) {
                    scan();
                } else {
                    ToastUtil.showToast(R.string.no_camera_permission);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:// 扫码回来的
                if (data != null) {
                    // The barCode extra is expected to be JSON text. Anything else throws
                    // JSONException, which is caught and printed.
                    String result = data.getExtras().getString("barCode");
                    try {
                        // 解析扫码结果
                        JSONObject object = new JSONObject(result);
                        // Both codes are reset once the text parses, so a payload carrying only
                        // CompanyCode leaves jallaRixCode null and leads to the error screen.
                        companyCode = null;
                        jallaRixCode = null;
                        if (!object.isNull("CompanyCode")) {
                            companyCode = object.getString("CompanyCode");
                        }
                        if (!object.isNull("JallaRixCode")) {
                            jallaRixCode = object.getString("JallaRixCode");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A missing or empty JallaRixCode ends on ScanErrorFragment with the tip text.
                    if (jallaRixCode != null && jallaRixCode.length() > 0) {
                        if (GlobeData.isConnected(Act)) {
                            Map<String, String> headerParameters = new HashMap<>();
                            // This lookup uses the activity's token rather than the one read into
                            // this fragment.
                            final String url = "http://webapi.office-service.example/api/profile" + "?Token=" + Act.token
                                    + "&JallaRixCode=" + jallaRixCode;
                            Map<String, String> params = new HashMap<>();

                            CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(Act);
                            OkHttp3Utils.getInstance(Act).doGet(url, headerParameters, params, new OkHttp3Utils.NetCallback() {
                                @Override
                                public void onFailure(IOException e) {
                                    CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                                    Act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                    Log.e(TAG, ": 获取列表失败: ", e);
                                }

                                @Override
                                public void onSuccess(final String content) {
                                    CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                                    Log.d(TAG, "onSuccess: " + content);
                                    final String message = OkHttp3Utils.handleServerException(content);
                                    // "0" leads to the profile screen, "1" is ignored, and any
                                    // other value is toasted.
                                    if (message.equals("0")) {
                                        Act.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ApiResultOfProfileApiModel apiResultOfProfileApiModel = new Gson().fromJson(content, ApiResultOfProfileApiModel.class);
                                                // Without profile data nothing happens; the dialog
                                                // has already been closed.
                                                if(apiResultOfProfileApiModel!=null&&apiResultOfProfileApiModel.getData()!=null){
                                                    skipToProfileMessage(apiResultOfProfileApiModel.getData());
                                                }
                                            }
                                        });
                                    } else if (!message.equals("1")) {
                                        Act.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 获取该用户信息失败
                                                ToastUtil.showToast(message);
                                            }
                                        });
                                    }

                                }
                            });
                        } else {
                            ToastUtil.showToast(getString(R.string.network_unavailable));
                        }
                    }else {
                        String tip = "请扫描小赢的企业二维码";
                        intoError(tip);
                    }
                }
                break;
        }
        // super runs for every request code, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses this fragment's own FragmentManager. It removes the current fragment and adds
     * ScanErrorFragment with the message under the "tip" argument, and the back-stack entry lets
     * back return here.
     */
    private void intoError(String tip) {
        FragmentManager fm = getFragmentManager();
        Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
        ScanErrorFragment errorFragment = new ScanErrorFragment();
        Bundle b = new Bundle();
        b.putString("tip", tip);
        errorFragment.setArguments(b);
        FragmentTransaction Ft = fm.beginTransaction();
        Ft.remove(fgRoot);
        Ft.add(R.id.main_activity_container, errorFragment,
                ScanErrorFragment.class.getName());
        Ft.addToBackStack(null);
        Ft.commit();
    }
}
