/*
 * Holds app-wide static state and helpers: a shared list of push messages with a static
 * SocketService reference, SharedPreferences writers for login, company and profile data, input
 * checks, a menu-icon lookup, string joining and splitting, the chat connection routine, two
 * list-item models and a network check. The push helpers work as a sequence: getMsgIdsByRoute
 * collects IDs for a route, removePush hands them to the service, and removePushMessagesBymsgId
 * drops them from the local list. connectRongCloudIO reads the login token under the same key that
 * saveUserInformationInSystem writes. It then either reuses a cached IM token or fetches one
 * through getIMToken before connecting. All state sits in static fields, so every caller shares
 * it.
 */
package com.garvevik.xiaoyingschedule;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfAuthToken;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfEmployerApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfMyProfileApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfRongCloudTokenApiModel;
import com.garvevik.xiaoyingschedule.entity.PushMessage;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static or a nested type, so the class serves as a namespace and shared store
 * rather than something to instantiate.
 */
public class GlobeData {

    public final static String VideoServerAddress = "http://webapi.sample-office.example/bf";
    public final static String ImageServerAddress = "http://img.sample-office.example/";
    /**
     * getIMToken appends its endpoint path directly to this base, so the trailing slash must stay.
     */
    public final static String RemoteServerAddress = "https://webapi.sample-office.example/";
    public final static String ShareCardServerAddress="http://www.sample-office.example//cardsharesite";
    public final static String ShareMeetingServerAddress="http://share.sample-office.example/SharePage/LockCoded_show?MeetingId=";
    /**
     * Held as a bare host with no scheme or path, unlike the URL constants around it.
     */
    public final static String PushMessageServerAddress = "203.0.113.10";
    public static final String RONG_APP_KEY = "YOUR_RONG_APP_KEY";
    public final static String DownloadFileUrl="http://www.sample-office.example/Login/DownloadFile";
    public final static String mark = "W";
    /**
     * Starts null; removePush's instanceof check is false for null, so calls made before a service
     * is assigned do nothing.
     */
    public static SocketService service = null;
    /**
     * Shared mutable list read and changed by the route, removal and broadcast helpers below; it
     * is a plain ArrayList with no synchronization of its own, so use from several threads needs
     * outside coordination.
     */
    public static List<PushMessage> pushMessages = new ArrayList<>();

    /**
     * 查找指定路由下的消息
     */
    public static List<String> getMsgIdsByRoute(String route){
        System.out.println("pushMessages.size();"+pushMessages.size()+","+route);
        List<String> Ids=new ArrayList<>();
        for (int i=0;i<pushMessages.size();i++){
            // route.equals puts the argument first, so a null route throws NullPointerException,
            // while stored messages with a null route simply fail to match. Example: messages with
            // routes A, B, A yield the IDs of the two A entries, in list order.
            if(route.equals(pushMessages.get(i).getRoute()))
            Ids.add(pushMessages.get(i).getMsgId());
        }
        // Empty, never null, when nothing matches or the shared list is empty.
        return Ids;
    }

    public static void removePush(List<String> msgIds){
        // Skips the service call for an empty ID list and when no service is set, since instanceof
        // is false for null.
        if(msgIds.size()!=0 && GlobeData.service instanceof SocketService){
            SocketService service = GlobeData.service;
            service.removePush(msgIds);
        }
    }

    /**删除指定ID下的消息*/
    public static void removePushMessagesBymsgId(List<String> msgIds){
        // Compares every requested ID against every stored message, so the work grows with the
        // product of the two list sizes.
        for(int i=0;i<msgIds.size();i++){
            for(int j=0;j<pushMessages.size();j++){
                if(msgIds.get(i).equals(pushMessages.get(j).getMsgId())){
                    pushMessages.remove(j);
                }
            }
        }
    }

    /**
     * Sends one broadcast per stored message, so two messages on the same route produce two
     * broadcasts for that route; the list itself is left unchanged.
     */
    public static void sendBroadCastForUntreatedPushMessage(){
        for(int j=0;j<pushMessages.size();j++){
            PushManager.getInstance().sendBroadCast(pushMessages.get(j).getRoute());
        }
    }

    /**
     * 保存用户登录信息
     * @param userdata 用户信息
     * @param context 上下文
     * @return 保存成功否
     */
    public static synchronized boolean saveUserInformationInSystem(ApiResultOfAuthToken userdata, Context context){
        // Any exception while reading the nested fields, for example a null data or profile
        // object, is caught and reported as false; the editor is then never committed, so none of
        // these values are saved.
        try {
        SharedPreferences PreferSys = context.getSharedPreferences(context.getString(R.string.preference_system),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = PreferSys.edit();
            // Keys here are literal strings, while saveUserProfileInSystem takes its keys from
            // string resources; readers such as connectRongCloudIO must use these exact literals.
            editor.putString("userData_Token",userdata.getData().getToken());
            editor.putString("userData_Username",userdata.getData().getUsername());
            editor.putString("userData_ProfileId",userdata.getData().getProfile().getProfileId());
            editor.putString("userData_Fullname",userdata.getData().getProfile().getFullname());
            editor.putString("userData_FaceUrl",userdata.getData().getProfile().getFaceUrl());
            // person_nick and person_signature are also written by savePersonMessageInSystem, so
            // whichever save runs last decides the stored values.
            editor.putString("person_nick",userdata.getData().getProfile().getNick());
            editor.putString("person_signature",userdata.getData().getProfile().getSignature());
            // commit writes synchronously and its own boolean result is ignored; true only means
            // no exception was thrown on the way here.
            editor.commit();
            return true;
        }catch (Exception e){
            return false;
        }



    }

    /**
     * 保存用户企业信息
     * @param employerApiModel 企业信息
     * @param myCompaniesSize 包含企业的数量
     * @param context 上下文
     * @return 保存成功否
     */
    public static synchronized boolean saveUserProfileInSystem(ApiResultOfListOfEmployerApiModel.EmployerApiModel employerApiModel, int myCompaniesSize, Context context){
        try {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.preference_system),
        Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
            // Keys come from string resources, so changing a resource value changes the stored
            // key, and values saved under the old key are no longer found.
            se.putInt(context.getString(R.string.myCompanysSize), myCompaniesSize);
            se.putString(context.getString(R.string.companyParentId), employerApiModel.getParentCompanyCode());
            se.putString(context.getString(R.string.companyId), employerApiModel.getCompanyCode());
            se.putString(context.getString(R.string.companyName), employerApiModel.getCompanyName());
            se.putString(context.getString(R.string.companyLogo), employerApiModel.getLOGFormatUrl());
            se.putString(context.getString(R.string.adminProfileId), employerApiModel.getAdminProfileId());
            se.putInt(context.getString(R.string.role), employerApiModel.getRole());
            // apply queues the write to disk in the background, so true means the values reached
            // the in-memory preferences, not that they were persisted.
            se.apply();
            return true;
        }catch (Exception e){
            return false;
        }

    }

    /**
     * 保存用户个人信息
     * @param myProfile 用户信息
     * @param context 上下文
     */
    public static synchronized void savePersonMessageInSystem(ApiResultOfMyProfileApiModel myProfile, Context context){
        // Unlike the two save methods above there is no try/catch, so a null getData() result
        // propagates as an exception to the caller.
        SharedPreferences PreferSys = context.getSharedPreferences(
                context.getString(R.string.preference_system), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = PreferSys.edit();
        editor.putString("person_jallaRixCode", myProfile.getData().getJallaRixCode());
        editor.putInt("person_gender", myProfile.getData().getGender());
        editor.putString("person_email", myProfile.getData().getEmail());
        // Only the mobile key comes from a string resource; every other key in this method is a
        // literal.
        editor.putString(context.getString(R.string.person_mobile), myProfile.getData().getMobile());
        editor.putString("person_signature", myProfile.getData().getSignature());
        editor.putString("person_regionId",myProfile.getData().getRegionId());
        editor.putString("person_regionName",myProfile.getData().getRegionName());
        editor.putString("person_address",myProfile.getData().getAddress());
        editor.putString("person_birthday", myProfile.getData().getBirthday());
        // The profile ID goes under person_profiled, a different key from userData_ProfileId
        // written at login, so both keys can coexist with their own values.
        editor.putString("person_profiled", myProfile.getData().getProfileId());
        editor.putString("person_fullname", myProfile.getData().getFullname());
        // Shares the userData_FaceUrl key with the login save, so this overwrites the avatar URL
        // stored there.
        editor.putString("userData_FaceUrl",myProfile.getData().getFaceUrl());
        editor.putString("person_nick", myProfile.getData().getNick());
        editor.commit();
    }

    /**
     * 判断手机号码格式
     * @param str 手机号码
     * @return 判断结果
     */
    public static boolean checkPhoneFormat(String str) {
        // matches needs the whole string to fit: a 1, then a digit from 3 to 9, then nine more
        // digits, eleven in all. Example: 13912345678 passes, 12912345678 fails on the second
        // digit, and a ten-digit number fails on length.
        String telRegex = "[1][3-9]\\d{9}";
        // Empty or null input returns false before the regex is tried.
        if (TextUtils.isEmpty(str)) return false;
        else return str.matches(telRegex);
    }

    /**
     * 判断邮箱
     * @param string 邮箱
     * @return 判断结果
     */
    public static boolean checkStringEmail(String string) {
        return string.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    }

    /**
     * Plain int constants rather than an enum, so any int can be passed where an account type is
     * expected.
     */
    public static final class AccountType {
        public static final int Email = 0;
        public static final int Mobile = 1;
    }





    /**
     *根据菜单名称获得菜单图像
     * @param functionItemName 菜单名称
     * @param isEnable 是否可用
     * @return 菜单图标
     */

    public static  int getFunctionItemDrawable(String functionItemName,boolean isEnable){
        // Starts at the enabled delegate icon, which is also what any unmatched name returns,
        // whether enabled or not.
        int drawableImageId =R.drawable.delegate;
        // A String switch throws NullPointerException for a null name, and labels match only
        // exactly, so a name with extra spaces falls through to the default.
        switch (functionItemName){
            case "委派":
                if(isEnable)drawableImageId =R.drawable.delegate;
                else drawableImageId =R.drawable.delegate_grey;
                break;
            case "审批":
                if(isEnable)drawableImageId =R.drawable.approval;
                else drawableImageId =R.drawable.approval_grey;
                break;
            case "申请":
                if(isEnable)drawableImageId =R.drawable.apply;
                else drawableImageId =R.drawable.apply_grey;
                break;
            case "公告":
                if(isEnable)drawableImageId =R.drawable.notice;
                else drawableImageId =R.drawable.notice_grey;
                break;
            case "综合管理":
                if(isEnable)drawableImageId =R.drawable.administration;
                else drawableImageId =R.drawable.administration_grey;
                break;
            case "行政管理":
                if(isEnable)drawableImageId =R.drawable.administration1;
                else drawableImageId =R.drawable.administration1_grey;
                break;
            case "人事管理":
                if(isEnable)drawableImageId =R.drawable.administrative;
                else drawableImageId =R.drawable.administrative_grey;
                break;
            case "财务管理":
            // Two labels share the financial icons through case fall-through.
            case "财务":
                if(isEnable)drawableImageId =R.drawable.financial;
                else drawableImageId =R.drawable.financial_grey;
                break;

            case "客户管理":
                if(isEnable)drawableImageId =R.drawable.customer;
                else drawableImageId =R.drawable.customer_grey;
                break;
            case "客户关系":
                if(isEnable)drawableImageId =R.drawable.customerrelationship;
                else drawableImageId =R.drawable.customerrelationship1;
                break;
            case "签到":
                if(isEnable)drawableImageId =R.drawable.sign1;
                else drawableImageId =R.drawable.sign1_grey;
                break;
            case "考勤":
                if(isEnable)drawableImageId =R.drawable.attendance;
                else drawableImageId =R.drawable.attendance_grey;
                break;
            case "视频会议":
                if(isEnable)drawableImageId =R.drawable.videoconferencing;
                else drawableImageId =R.drawable.videoconferencing_grey;
                break;

            case "申请凭证":
                if(isEnable)drawableImageId =R.drawable.credentials;
                else drawableImageId =R.drawable.credentials_grey;
                break;
            case "备忘录":
                if(isEnable)drawableImageId =R.drawable.memorandum;
                else drawableImageId =R.drawable.memorandum_grey;
                break;
            case "企业文档":
                if(isEnable)drawableImageId =R.drawable.file;
                else drawableImageId =R.drawable.file_grey;
                break;
            case "邮箱":
                if(isEnable)drawableImageId = R.drawable.mailbox;
                else drawableImageId =R.drawable.mailbox1;
                break;
            case "更多":
                if(isEnable)drawableImageId = R.drawable.more;
                else drawableImageId =R.drawable.more_grey;
                break;
            case "外勤拜访":
                if(isEnable)drawableImageId=R.drawable.baifang;
                else drawableImageId=R.drawable.baifangl_gray;
                break;
            case "我的会议":
                if(isEnable)drawableImageId=R.drawable.mymeeting;
                else drawableImageId=R.drawable.mymeeting1;
                break;
            case "会议管理":
                if(isEnable)drawableImageId=R.drawable.managementofmeetings;
                else drawableImageId=R.drawable.managementofmeetings1;
                break;
            case "数据中心":
                if(isEnable) drawableImageId=R.drawable.datacenter;
                else drawableImageId=R.drawable.datacenter1;
                break;
            case "仓储管理":
                if(isEnable) drawableImageId=R.drawable.storagemanagement;
                else drawableImageId=R.drawable.storagemanagement1;
                break;
            // From this case on, both branches pick the same drawable, so these items look
            // identical whether enabled or not.
            case "优学":
                if(isEnable)drawableImageId=R.drawable.youxue;
                else drawableImageId=R.drawable.youxue;
                break;
            case "外卖":
                if(isEnable)drawableImageId=R.drawable.waimai;
                else drawableImageId=R.drawable.waimai;
                break;
            case "求职":
                if(isEnable)drawableImageId=R.drawable.qiuzhi;
                else drawableImageId=R.drawable.qiuzhi;
                break;
            case "社保":
                if(isEnable)drawableImageId=R.drawable.shebao;
                else drawableImageId=R.drawable.shebao;
                break;
            case "公积金":
                if(isEnable)drawableImageId=R.drawable.gongjijin;
                else drawableImageId=R.drawable.gongjijin;
                break;
            case "出国旅游":
                if(isEnable)drawableImageId=R.drawable.chuguo;
                else drawableImageId=R.drawable.chuguo;
                break;
            case "商业保险":
                if(isEnable)drawableImageId=R.drawable.shangye;
                else drawableImageId=R.drawable.shangye;
                break;
            case "个人理财":
                if(isEnable)drawableImageId=R.drawable.licai;
                else drawableImageId=R.drawable.licai;
                break;
            case "医保":
                if(isEnable)drawableImageId=R.drawable.yibao;
                else drawableImageId=R.drawable.yibao;
                break;
            case "金融服务":
                if(isEnable)drawableImageId=R.drawable.financial_service_module;
                else drawableImageId=R.drawable.financial_service_module;
                break;
            case "个人简历":
                if(isEnable)drawableImageId=R.drawable.jianli;
                else drawableImageId=R.drawable.jianli;
                break;

            case "员工服务":
                if(isEnable)drawableImageId=R.drawable.fuwu_gengduo;
                else drawableImageId=R.drawable.fuwu_gengduo;
                break;

            case "员工关爱":
                if(isEnable)drawableImageId=R.drawable.guanai_shouye;
                else drawableImageId=R.drawable.guanai_shouye;
                break;

            default:break;
        }

        return  drawableImageId;
    }

    /**
     * 使用指定的符号拼接集合
     * @param textList 集合
     * @param sign 符号
     * @return 字符串
     */
    public static String appendListBySign(List<String> textList,String sign){
        StringBuilder stringBuilder=new StringBuilder();
        // The separator goes after every element except the last. Example: [a, b, c] with ","
        // gives a,b,c; a single item gives just that item, and an empty list gives an empty
        // string.
        for(int i=0;i<textList.size();i++){
            if(i==textList.size()-1){
                stringBuilder.append(textList.get(i));
            }else{
                // String concatenation turns a null element into the text null, and
                // StringBuilder.append does the same for a null last element.
                stringBuilder.append(textList.get(i)+sign);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 使用指定的符号分割字符串
     * @param text 字符串
     * @param sign 符号
     * @return 集合
     */
    public static List<String> splitStringBySign(String text,String sign){
        List<String> strings=new ArrayList<String>();
        // When the sign does not occur, the whole text becomes a single entry; an empty text
        // therefore yields a list holding one empty string.
        if(!text.contains(sign)){
            strings.add(text);
        }else{
            // split reads sign as a regular expression, while contains above compares it
            // literally, and split drops trailing empty strings. Example: "a,b,," split on ","
            // gives [a, b].
            String[] texts=text.split(sign);
            for(int i=0;i<texts.length;i++){
                strings.add(texts[i]);
            }
        }
        return strings;
    }


    /**
     * 连接融云聊天服务器
     * @param context 上下文
     */
    public static  synchronized void  connectRongCloudIO(Context context){
        // Without a stored login token the method does nothing.
        String token=SharedPreferencesUtil.readString("userData_Token","");
        if(token.length()>0){
            String IMToken=SharedPreferencesUtil.readString("IM_token","");
            // Compares status messages rather than enum values; only the DISCONNECTED state starts
            // a connection, so any other state leaves the client untouched.
            if(RongIM.getInstance().getCurrentConnectionStatus().getMessage().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED.getMessage())) {
                System.out.println("融云正在连接");
                // An empty cached IM token leads to a server fetch; otherwise the cached token is
                // used directly.
                if(IMToken.length()==0){
                    System.out.println("网络融云Token");
                    getIMToken(token, context);
                }else{
                    System.out.println("本地融云Token");
                    RongListenerManage.connectRongIM(context, IMToken);
                }
            }
        }
    }

    /**
     * Requests a chat token from the server with the login token as a query parameter and connects
     * once it arrives. The status is read again in the callback because it may have changed while
     * the request was pending, and only a state other than CONNECTED leads to connecting.
     */
    private static void getIMToken(String token, final Context context) {
        String urlAddress=GlobeData.RemoteServerAddress+"api/im?Token="+token;
        OkHttp3Utils.getInstance().doGet(urlAddress, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson=new Gson();
                // Parsing expects a JSON body with a data object; a body that lacks it makes
                // getData() return null and the next line throws inside the callback.
                ApiResultOfRongCloudTokenApiModel cloudTokenApiModel= gson.fromJson(data,ApiResultOfRongCloudTokenApiModel.class);
                String IMtoken=cloudTokenApiModel.getData().getRongCloudToken();
                RongIMClient.ConnectionStatusListener.ConnectionStatus  status=RongIMClient.getInstance().getCurrentConnectionStatus();
                System.out.println("status::"+status);
                if(status!= RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)
                    RongListenerManage.connectRongIM(context,IMtoken);
            }

            @Override
            public void onFailure(IOException e) {
                System.out.println("获取融云Token失败:"+e.getMessage());
            }
        });
    }


    /**
     * 功能项实体类
     */
    public static class WorkItem implements MultiItemEntity{
        public static final int TITLE_ITEM=1;
        public static final int COMMON_ITEM=2;
        private int id;
        private String name;
        private String fontIcon;
        private int colorfulImage;
        private int greyImage;
        private String formatUrl;
        private String roteUrl;
        private boolean enable;
        /**
         * Starts false, so no red tip shows until setShowRedTipImage is called.
         */
        private boolean isShowRedTipImage=false;
        private String parentId;
        private boolean isShowDeleteImage;

        private int functionIndex;

        /**
         * Each constructor sets only the fields it takes; itemType stays 0, which matches neither
         * TITLE_ITEM nor COMMON_ITEM, until setItemType is called.
         */
        public WorkItem(int id,String name,int colorfulImage,int greyImage,int functionIndex,boolean enable){
            this.id=id;
            this.name=name;
            this.colorfulImage=colorfulImage;
            this.greyImage=greyImage;
            this.functionIndex=functionIndex;
            this.enable=enable;
        }
        /**
         * Leaves both image resource IDs at 0, so callers must set them before the item is drawn
         * with an image.
         */
        public WorkItem(int id,String name,int functionIndex,boolean enable){
            this.id=id;
            this.name=name;
            this.functionIndex=functionIndex;
            this.enable=enable;
        }
        public WorkItem(){
        }
        public WorkItem(String name,int colourfulImage,int greyImage,boolean isShowDeleteImage){
            this.name=name;
            this.colorfulImage=colourfulImage;
            this.greyImage=greyImage;
            this.isShowDeleteImage=isShowDeleteImage;
        }
        public WorkItem(String name,int colorfulImage,int greyImage,boolean enable,boolean isShowDeleteImage){
            this.name=name;
            this.colorfulImage=colorfulImage;
            this.greyImage=greyImage;
            this.enable=enable;
            this.isShowDeleteImage=isShowDeleteImage;
        }
        public WorkItem(String name,int colorfulImage,int greyImage,boolean enable,boolean isShowDeleteImage,String parentId){
            this.name=name;
            this.colorfulImage=colorfulImage;
            this.greyImage=greyImage;
            this.enable=enable;
            this.isShowDeleteImage=isShowDeleteImage;
            this.parentId=parentId;
        }


        /**
         * Declared after the constructors but, like the other fields, it holds 0 unless set.
         */
        private int itemType;
        /**
         * item的类型
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType){
            this.itemType = itemType;
        }

        public boolean isShowRedTipImage() {
            return isShowRedTipImage;
        }

        public void setShowRedTipImage(boolean showRedTipImage) {
            isShowRedTipImage = showRedTipImage;
        }

        public int getFunctionIndex() {
            return functionIndex;
        }

        public void setFunctionIndex(int functionIndex) {
            this.functionIndex = functionIndex;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getColorfulImage() {
            return colorfulImage;
        }

        public void setColorfulImage(int colorfulImage) {
            this.colorfulImage = colorfulImage;
        }

        public int getGreyImage() {
            return greyImage;
        }

        public void setGreyImage(int greyImage) {
            this.greyImage = greyImage;
        }

        public String getFormatUrl() {
            return formatUrl;
        }

        public void setFormatUrl(String formatUrl) {
            this.formatUrl = formatUrl;
        }

        public String getFontIcon() {
            return fontIcon;
        }

        public void setFontIcon(String fontIcon) {
            this.fontIcon = fontIcon;
        }

        public String getRoteUrl() {
            return roteUrl;
        }

        public void setRoteUrl(String roteUrl) {
            this.roteUrl = roteUrl;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public boolean isShowDeleteImage() {
            return isShowDeleteImage;
        }

        public void setShowDeleteImage(boolean showDeleteImage) {
            isShowDeleteImage = showDeleteImage;
        }


    }
    /**
     * 管理员概况实体类
     */
    public static class AdministratorItem{
        private String id;
        private String parentId;
        private String name;
        private int colorfulBg;
        private int greyBg;
        private int colorfulImage;
        private int greyImage;
        private boolean enable;
        public AdministratorItem(){
        }
        /**
         * Leaves every background and image resource at 0.
         */
        public AdministratorItem(String name,boolean enable){
            this.name=name;
            this.enable=enable;
        }
        public AdministratorItem(String name,int colorfulBg,int greyBg,int colorfulImage,int greyImage,boolean enable){
            this.name=name;
            this.colorfulBg=colorfulBg;
            this.greyBg=greyBg;
            this.colorfulImage=colorfulImage;
            this.greyImage=greyImage;
            this.enable=enable;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getColorfulBg() {
            return colorfulBg;
        }

        public void setColorfulBg(int colorfulBg) {
            this.colorfulBg = colorfulBg;
        }

        public int getGreyBg() {
            return greyBg;
        }

        public void setGreyBg(int greyBg) {
            this.greyBg = greyBg;
        }

        public int getColorfulImage() {
            return colorfulImage;
        }

        public void setColorfulImage(int colorfulImage) {
            this.colorfulImage = colorfulImage;
        }

        public int getGreyImage() {
            return greyImage;
        }

        public void setGreyImage(int greyImage) {
            this.greyImage = greyImage;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }

    /**
     * 判断网络是否正常
     * @param context 上下文
     * @return 网络情况
     */
    public static boolean isConnected(Context context) {
        // Returns true only when a network is active, reports itself connected and is in the
        // CONNECTED state; anything else, including a missing service or a caught exception, falls
        // through to false.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage().toString());
        }
        return false;

    }
}
