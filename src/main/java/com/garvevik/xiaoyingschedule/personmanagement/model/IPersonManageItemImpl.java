/*
 * Loads the personnel management items for one function id from the web API and hands them to the
 * presenter. The stored token is read once at construction, and the current activity is taken at
 * the same time. The reply is parsed into TheResultOfListOfPersonModule, moved onto that
 * activity's UI thread, turned into PersonnelAdministrationItem objects and delivered through
 * IPersonnelManagementCallBack. The list, swap and remove operations that take no function id do
 * nothing here.
 */
package com.garvevik.xiaoyingschedule.personmanagement.model;

import android.app.Activity;
import android.util.Log;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BaseCallBack;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfPersonModule;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.personmanagement.presenter.IPersonnelManagementCallBack;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 人员管理具体数据
 */

public class IPersonManageItemImpl implements IWorkMoreList{
    private static final String TAG = IPersonManageItemImpl.class.getSimpleName();

    String token="";
    /**
     * Captured when this object is created, so results post to whichever activity was current
     * then, not at reply time.
     */
    Activity Act=  AppManager.getInstance().currentActivity();
    public IPersonManageItemImpl() {
        token = SharedPreferencesUtil.readString("userData_Token");
    }

    @Override
    public void getWorkList(BaseCallBack listListener) {

    }


    @Override
    public void getWorkList(final BaseCallBack listListener, int functionId) {
        // A fresh list for each request, filled on the UI thread and handed to the listener as is.
        final List<GlobeDataForTeam4.PersonnelAdministrationItem> personnelLists= new ArrayList<>();
        // The token and functionId travel only as query parameters of a GET request.
        String url="http://webapi.service-host.example/api/module/get_childmodule?Token="+token+"&moduleId="+functionId;
        OkHttp3Utils.getInstance().doGet(url, new HashMap<String, String>(), new ObjectCallBack<TheResultOfListOfPersonModule>() {
            @Override
            public void onFailure(Exception ex) {
            }

            @Override
            public void onSuccess(final TheResultOfListOfPersonModule listOfPersonModule) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An unsuccessful result delivers nothing, so the listener is never
                        // called.
                        if(listOfPersonModule.isSuccessful()){
                            for(int i=0;i<listOfPersonModule.getData().size();i++){
                                TheResultOfListOfPersonModule.PersonModule personModule= listOfPersonModule.getData().get(i);
                                // Status 1 marks the item as enabled; any other value, such as 0
                                // or 2, gives false.
                                GlobeDataForTeam4.PersonnelAdministrationItem personnelAdministrationItem=new GlobeDataForTeam4.PersonnelAdministrationItem(personModule.getName(),personModule.getStatus()==1);
                                Log.v(TAG,"workItem: "+personModule.getName()+" "+personModule.getStatus());
                                personnelLists.add(personnelAdministrationItem);
                            }
                            // Only listeners that implement IPersonnelManagementCallBack receive
                            // the list; other BaseCallBack types get nothing.
                            if (personnelLists != null && listListener instanceof IPersonnelManagementCallBack) {
                                IPersonnelManagementCallBack iPersonnelManagementCallBack = (IPersonnelManagementCallBack) listListener;
                                iPersonnelManagementCallBack.successfulInitPersonnelManagementItem(personnelLists);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void swapWorkList(BaseCallBack listListener, int indextFrom, int indexTo) {

    }

    @Override
    public void removeWorkItem(BaseCallBack listListener, int position) {

    }
}
