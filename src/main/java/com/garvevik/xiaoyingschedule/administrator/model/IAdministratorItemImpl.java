/*
 * Loads the administration-module entries for the admin screen. getWorkList(BaseCallBack) uses
 * LitePal to find the locally stored FunctionModel named 综合管理 and requests that module's child
 * modules with the saved token. It turns each child into a GlobeData.AdministratorItem that is
 * enabled only when its status is 1. The list is delivered on the UI thread of the activity that
 * was current when this object was created, and only to callbacks that implement
 * IAdministratorCallBack. The other IWorkMoreList methods have empty bodies.
 */
package com.garvevik.xiaoyingschedule.administrator.model;

import android.app.Activity;
import android.util.Log;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.administrator.presenter.IAdministratorCallBack;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BaseCallBack;
import com.garvevik.xiaoyingschedule.entity.FunctionModel;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfPersonModule;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.personmanagement.model.IWorkMoreList;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class IAdministratorItemImpl implements IWorkMoreList {
    private static final String TAG = IAdministratorItemImpl.class.getSimpleName();
    /**
     * Taken once, at construction, from AppManager. The server result is posted to this activity's
     * UI thread, so the object must be created while the screen that uses it is the current
     * activity.
     */
    Activity Act = AppManager.getInstance().currentActivity();
    String token = "";

    public IAdministratorItemImpl() {
        // Read once here, so a token saved later is not seen by this instance.
        token = SharedPreferencesUtil.readString("userData_Token");
    }

    @Override
    public void getWorkList(final BaseCallBack listListener) {
        final List<GlobeData.AdministratorItem> administratorItems = new ArrayList<>();
        List<FunctionModel> personManagements = DataSupport.where("name = ?", "综合管理").find(FunctionModel.class);
        // If no local row has that name, no request is sent and the callback is never called.
        if (null != personManagements && personManagements.size() > 0) {
            // Only the first matching row is used.
            int functionId = personManagements.get(0).getFunctionId();
            String url = "https://webapi.example/api/module/get_childmodule?Token=" + token + "&moduleId=" + functionId;

            OkHttp3Utils.getInstance().doGet(url, new HashMap<String, String>(), new ObjectCallBack<TheResultOfListOfPersonModule>() {
                @Override
                public void onFailure(Exception call) {
                }

                @Override
                public void onSuccess(final TheResultOfListOfPersonModule listOfPersonModule) {
                    // Posts list building and delivery to Act's UI thread so the receiver can
                    // update views directly.
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When isSuccessful is false, nothing is delivered to the callback.
                            if (listOfPersonModule.isSuccessful()) {
                                for (int i = 0; i < listOfPersonModule.getData().size(); i++) {
                                    TheResultOfListOfPersonModule.PersonModule personModule = listOfPersonModule.getData().get(i);
                                    Boolean enable = false;
                                    // Status 1 marks the item enabled. Any other value, for
                                    // example 0 or 2, leaves it disabled, and the adapter then
                                    // shows the grey images.
                                    if (personModule.getStatus() == 1) {
                                        enable = true;
                                    }
                                    GlobeData.AdministratorItem administratorItem = new GlobeData.AdministratorItem(personModule.getName(), enable);
                                    Log.v(TAG, "workItem: " + personModule.getName() + " " + personModule.getStatus());

                                    administratorItems.add(administratorItem);
                                }
                                // The instanceof check lets any BaseCallBack be passed in, but
                                // only IAdministratorCallBack receivers get the list.
                                if (administratorItems != null && listListener instanceof IAdministratorCallBack) {
                                    IAdministratorCallBack iAdministratorCallBack = (IAdministratorCallBack) listListener;
                                    iAdministratorCallBack.successfulInitAdministratorManagementItem(administratorItems);
                                }
                            }
                        }
                    });
                }


            });
        }
    }

    @Override
    public void getWorkList(BaseCallBack listListener, int functionId) {

    }

    @Override
    public void swapWorkList(BaseCallBack listListener, int from, int to) {

    }

    @Override
    public void removeWorkItem(BaseCallBack listListener, int position) {

    }
}
