/*
 * Main screen after login. On creation it calls GlobeData.connectRongCloudIO, starts SocketService
 * and registers networkReceiver for its whole life, and it hosts MainBaseFragment as the root
 * fragment. showMainMenu offers three actions: scan a code, search for friends, or create a group.
 * A scan comes back in onActivityResult, where the text is parsed as JSON and its JallaRixCode is
 * sent to Api.doGet. The reply arrives through mHandler in onHandleMessage, which opens the
 * person's detail page in add-friend mode. Back presses pop inner fragments first; on the last
 * one, a second press within two seconds closes the activity.
 */
package com.garvevik.xiaoyingschedule.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.NetworkStatusBroadcastReceiver;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.SocketService;
import com.garvevik.xiaoyingschedule.addressbook.AddressBookPersonDetailActivity;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseMemberForGroupActivity;
import com.garvevik.xiaoyingschedule.entity.CompanyAllTree;
import com.garvevik.xiaoyingschedule.entity.FriendApiModel;
import com.garvevik.xiaoyingschedule.main.bean.FriendGetByJallaRixCodeModel;
import com.garvevik.xiaoyingschedule.main.fragment.FriendAddSearchActivity;
import com.garvevik.xiaoyingschedule.main.fragment.MainBaseFragment;
import com.garvevik.xiaoyingschedule.main.fragment.MainMenuPopupWindow;
import com.garvevik.xiaoyingschedule.main.fragment.ZxingActivity;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMainActivity extends BaseNewActivity {


    @Override
    protected void initViews(Bundle savedInstanceState) {

        // After recreation the fragment manager may already hold the restored MainBaseFragment, so
        // a new root is loaded only when none is found; otherwise two would stack up.
        if (findFragment(MainBaseFragment.class) == null) {
            loadRootFragment(R.id.new_main_activity_content, MainBaseFragment.newInstance());
        }


    }
    /**
     * 记录两次按返回键的时间
     */
    private long TOUCH_TIME = 0;
    //等待时间2秒
    private static final long WAIT_TIME = 2000;


    /**
     * From Android 7 on a receiver declared in the manifest no longer gets network changes, so the
     * main screen registers the transfer pause/resume receiver while the app runs.
     */
    private final NetworkStatusBroadcastReceiver networkReceiver = new NetworkStatusBroadcastReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must set up its views first, because statusBarRl is used a few lines
        // below.
        super.onCreate(savedInstanceState);
        GlobeData.connectRongCloudIO(this);
        startService(new Intent(this, SocketService.class));
        statusBarRl.setVisibility(View.VISIBLE);
        // This registration is paired with the unregister in onDestroy. Android throws
        // IllegalArgumentException when unregistering a receiver that was never registered, so the
        // two calls must stay balanced.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver is released while the activity is
        // still a valid context.
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_new_main;
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
    }

    /**
     * Each call builds a new popup anchored below the given view, and each item dismisses it after
     * acting.
     */
    public void showMainMenu(View view) {
        final MainMenuPopupWindow mainMenuPopupWindow = new MainMenuPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainMenuPopupWindow.setMenu01OnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only when getRuntimeRight returns true; the popup closes in
                // either case.
                if (getRuntimeRight()) {
                    jumpScanPage();
                }
                mainMenuPopupWindow.dismiss();
            }
        });
        mainMenuPopupWindow.setMenu02OnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewMainActivity.this,FriendAddSearchActivity.class);
                startActivity(intent);
                mainMenuPopupWindow.dismiss();
            }
        });
        mainMenuPopupWindow.setMenu03OnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> personCodes = new ArrayList<>();
                // The member chooser starts with a list holding only profileId, and null is passed
                // for its third argument.
                personCodes.add(profileId);
                ChooseMemberForGroupActivity.start(NewMainActivity.this,personCodes, null);
                mainMenuPopupWindow.dismiss();
            }
        });
        mainMenuPopupWindow.showAsDropDown(view);
    }

    /**
     * Returns whatever RxPermissionsUtils.requestPermissions returns for CAMERA with request code
     * 0. The listener's case 0 does nothing, so a grant made in the system dialog does not open
     * the scanner; the user has to pick the menu item again.
     */
    private boolean getRuntimeRight() {

        if (RxPermissionsUtils.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA}, 0,
                new RxPermissionsUtils.RequestPermissionListener() {
                    @Override
                    public void requestEachPermissionsResponse(int permissionRequestCode, int length, String permissionName) {

                    }

                    @Override
                    public void requestPermissionsResponse(int requestCode, boolean allGranted) {
                        if (allGranted) {
                            switch (requestCode) {
                                case 0:

                                    break;
                                default:
                                    break;

                            }
                        }
                    }
                })) {
            Log.d("requestPermissions", "recordVoice request");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ties the startActivityForResult call in jumpScanPage to the check in onActivityResult.
     */
    private static final int REQUEST_SCAN = 2018;

    private void jumpScanPage() {
        Intent intent = new Intent(NewMainActivity.this, ZxingActivity.class);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    private String companyCode;
    private String jallaRixCode;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan result carries text under "barCode" that is parsed as JSON, the same
        // {"JallaRixCode":...} shape PerSonQRCodeActivity encodes.
        if (requestCode == REQUEST_SCAN) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String code = bundle.getString("barCode");
                    // Both fields are cleared before parsing. Without this, a scan that fails to
                    // parse or lacks a key would reuse values left over from the previous scan.
                    companyCode = null;
                    jallaRixCode = null;
                    try {
                        JSONObject jsonObject = new JSONObject(code);
                        // isNull is true both for a missing key and for a JSON null. So
                        // {"JallaRixCode":null} leaves jallaRixCode null, as if the key were
                        // absent.
                        if (!jsonObject.isNull("CompanyCode"))
                            companyCode = jsonObject.getString("CompanyCode");
                        if (!jsonObject.isNull("JallaRixCode"))
                            jallaRixCode = jsonObject.getString("JallaRixCode");
                    } catch (JSONException e) {
                        // Text that is not JSON ends up here. The fields stay null, so the hint
                        // below is shown.
                        e.printStackTrace();
                    }
                    // A missing or empty JallaRixCode, such as from a company code or non-JSON
                    // text, shows a hint instead of calling the server.
                    if (jallaRixCode != null && jallaRixCode.length() > 0) {
                        // The lookup runs asynchronously. Its reply is handled in onHandleMessage
                        // under the same API_GET_FRIEND_BY_XIAOYINGCODE code, where msg.obj is
                        // cast to FriendGetByJallaRixCodeModel.
                        Api.doGet(this, Api.API_GET_FRIEND_BY_XIAOYINGCODE, mHandler, false, Api.apiPathBuild().getFriendByJallaRixCode(jallaRixCode, getToken()));
                    } else {
                        String toastTip = "请扫描小赢的个人二维码";
                        ToastUtil.showToast(toastTip);
                    }
                }
            }
        }
    }

    public List<FriendApiModel.Friend> friends = new ArrayList<>();

    public List<CompanyAllTree.CompanyTree> persons = new ArrayList<>();

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Only the friend-lookup reply is handled here; every other what value is handled only by
        // super.
        switch (msg.what) {
            case Api.API_GET_FRIEND_BY_XIAOYINGCODE:
                // 添加好友--扫一扫
                FriendGetByJallaRixCodeModel friendEntity = (FriendGetByJallaRixCodeModel) msg.obj;
                // When the lookup returns no data, nothing opens and no message is shown.
                if (friendEntity.getData() != null) {
                    AddressBookPersonDetailActivity.start(this, friendEntity.getData(), AddressBookPersonDetailActivity.ADD_FRIEND);
                }
                break;
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
    }

    /**
     * Left empty, so this screen plays no enter animation of its own.
     */
    @Override
    public void showEnterAnimation() {

    }

    @Override
    public void showExitAnimation() {

    }

    @Override
    public void onBackPressedSupport() {
        // While the back stack holds more than one entry, the press pops a fragment instead of
        // leaving.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            // TOUCH_TIME starts at 0, so the first press always just shows the hint. Example: a
            // press at t=10000 stores 10000. A press at 11500 gives 1500 < 2000 and finishes. A
            // press at 12500 instead gives 2500, so it stores the new time and hints again.
            if ((System.currentTimeMillis() - TOUCH_TIME) < WAIT_TIME) {
                finish();
            } else {
                TOUCH_TIME = System.currentTimeMillis();
                ToastUtil.showToast(getString(R.string.double_click));
            }
        }
    }

}
