/*
 * Runs one background document upload per start request and reports its progress and outcome to
 * the document screen. onHandleIntent reads the Document from the intent, then, for modules 4, 5
 * and 6, first posts the file name to a confirmation endpoint. The shared callback either starts
 * the upload, renames the file and starts it, or fails it. START_UPLOAD messages on the
 * main-thread startHandler create a ProgressUploader. UploadDocumentHandler turns bundle results
 * into uploadComplete or uploadFail, which update the tables and the activity's lists and stop the
 * service. A NetworkSpeed listener pushes the current speed into the visible uploading entry
 * meanwhile.
 */
package com.garvevik.xiaoyingschedule.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.garvevik.xiaoyingschedule.CustomThreadForTeam3;
import com.garvevik.xiaoyingschedule.CustomThreadForTeam6;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.ServiceManager;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.customclass.RescuableIntentService;
import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.document.DocumentActivity;
import com.garvevik.xiaoyingschedule.document.DocumentPushFragment;
import com.garvevik.xiaoyingschedule.document.DocumentTransportListFragment;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.uploader.NetworkSpeed;
import com.garvevik.xiaoyingschedule.uploader.ProgressUploader;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentUploadService extends RescuableIntentService {
    public static final String TAG = "DocumentUploadService";

    /**
     * Read from shared preferences in onCreate and appended to every confirmation URL and passed
     * to each ProgressUploader; an empty string is used when none is stored.
     */
    private String userToken;

    public static final String UPLOAD_TOKEN_API = "api/bigfile/getToken?name=";//获取上传token
    public static final String UPLOAD_API = "api/bigfile/upload?token=";//上传文件
    public static final String DOWNLOAD_API = "api/bigfile/download?path=";//下载文件

    //文件确认对应的接口
    public static final String COMPANY_UPLOAD_API = "api/doc/upload?Token=";//企业云盘
    public static final String PERSON_UPLOAD_API = "api/psndoc/upload?Token=";//个人云盘


    //用于进度刷新的handler
    public AtomicReference<Handler> handler;
    private static final int CHECK_UPLOAD_URL = 4555;
    private static final int START_UPLOAD = 4554;

    //进度刷新认为是在服务进行过程中，状态应该由服务来决定更改
    private File uploadFile;
    /**
     * Recreated on every START_UPLOAD; pause and cancel act on whichever instance is current, and
     * do nothing before the first one exists.
     */
    private ProgressUploader uploader;
    private NetworkSpeed networkSpeed;
    /**
     * Base name used to build renamed copies after a duplicate-name answer; START_UPLOAD clears
     * it, so the next conflict rereads documentUpload's name.
     */
    private String name;
    /**
     * Suffix number for the next duplicate rename: the first conflict on "report.pdf" yields
     * "report(0).pdf".
     */
    private int count;
    /**
     * Taken from the document in initPush; only 4, 5 and 6 trigger a server confirmation, any
     * other value skips it.
     */
    private int module;

    /**
     * Created in onCreate on the main thread, so uploads start on the main looper even when
     * requested from the worker thread or the network callback.
     */
    private Handler startHandler;//开始上传数据的
    private String url;

    //对应的document对象，1个用于给进度返回，1个用于更改正在上传文件的信息
    private Document documentUpload;//上传成功后要根据返回信息继续刷新里的正在传输列表中数据
    private Document uploadingFileInAct;//真实存在正在上传文件列表中的数据，没有实时从列表中返回，所以只能用网速更改速度

    private OkHttp3Utils.NetCallback callback;

    public DocumentUploadService() {
        super("DocumentUploadService");
    }





    @Override
    public void onCreate() {
        System.out.println("DocumentUploadService启动oncreat");
        //获得上传数据需要的token
        SharedPreferences sp_system = this.getSharedPreferences(this
                .getString(R.string.preference_system), MODE_PRIVATE);
        userToken = sp_system.getString("userData_Token", "");

        handler = new AtomicReference<Handler>(new UploadDocumentHandler(this));
        ServiceManager.getInstance().addService(DocumentUploadService.class,this);//加入服务管理类

        // Both cases run on the main thread; CHECK_UPLOAD_URL repeats the confirmation with the
        // same callback, START_UPLOAD builds a fresh uploader from the current fields.
        startHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what){
                    case START_UPLOAD:
                        // Resetting here means each started upload begins a new rename sequence;
                        // the uploader receives documentUpload, so any rename done before this
                        // message is what gets uploaded.
                        name = null;
                        count = 0;//刚刚开始初始化，允许出现重名文件一次
                        uploader = new ProgressUploader(documentUpload,DocumentUploadService.this,userToken,url,uploadFile,module);
                        uploader.getTokenAndUpload();
                        break;
                    case CHECK_UPLOAD_URL://向服务器查询ID是否存在，必须请求成功才能开始上传
                        checkExistInServer(callback);
                        break;
                }
            }
        };

        // One callback shared by all confirmation requests; it reads documentUpload and
        // uploadingFileInAct at response time, so both must already be set by initPush.
        callback = new OkHttp3Utils.NetCallback() {

            @Override
            public void onFailure(IOException e) {
                Log.d(TAG, "文件确认失败结果为:" + e.toString());

                // Failure is handed to the upload handler instead of calling uploadFail here,
                // because uploadFail touches the activity's views and lists.
                handler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFail(documentUpload, getString(R.string.document_200));
                    }
                });
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "所在线程为:" + Thread.currentThread().getName());
                Log.d(TAG, "文件确认成功结果为:" + content);

                // Stays -1 when the body is not JSON or lacks "Code", which falls into the failure
                // branch below.
                int code = -1;
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    code = jsonObject.getInt("Code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(code == 0){//服务器确认，准备上传
                    Message msg = startHandler.obtainMessage();
                    msg.what = START_UPLOAD;
                    msg.sendToTarget();

                }else if(code == 1){

                    // On the first conflict name is null, so the stored document name becomes the
                    // base; later conflicts reuse that base instead of the already suffixed name.
                    if(name == null || "".equals(name)){//name为空，先取出存储在document中的name
                        name = documentUpload.getName();
                    }

                    if(name != null && !"".equals(name)){//name不为空，为第一次确认后，说明出现同名文件
                        String fileNameNoEx = CustomThreadForTeam6.getFileNameNoEx(name);
                        String extensionName = CustomThreadForTeam6.getExtensionName(name);


                        // With no extension helper result the name still ends in "." plus whatever
                        // getExtensionName returns; both copies of the document are renamed so the
                        // list and the upload agree.
                        String newName = fileNameNoEx + "(" + count + ")." +extensionName;
                        documentUpload.setName(newName);
                        uploadingFileInAct.setName(newName);//把实际列表中的属性也更改,下一行输出上传文件的名字
                        Log.d(TAG, "重名文件命名后新名字为" + newName);

                        // The renamed file is started directly; no second confirmation is
                        // requested for the new name.
                        Message msg = startHandler.obtainMessage();
                        msg.what = START_UPLOAD;
                        msg.sendToTarget();

                        // Incremented after the message is queued; since START_UPLOAD resets count
                        // to 0 when it runs, the value seen by a later conflict depends on which
                        // happens first.
                        count++;
                    }
                }else{
                    // Any code other than 0 or 1 is treated as a failed confirmation with the
                    // generic document_200 message.
                    handler.get().post(new Runnable() {
                        @Override
                        public void run() {
                            uploadFail(documentUpload, getString(R.string.document_200));
                        }
                    });
                }
            }
        };

        // Started before any upload, so speed callbacks may arrive while uploadingFileInAct is
        // still null; the listener checks for that.
        startNetworkSpeed();//加入网速监控，返回文件上传的速度到调用的activity下
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    //service调用startservice方法不断就地start时，先运行oncreate中初始化（如果之前已经创建该实例，就不创建）服务，后在判断进行判断是否是暂停进行处理
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void rescue() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    /**
     * IntentService（单线程）在工作线程中处理启动请求，intent为传递参数的载体
     */
    @Override
    protected void onHandleIntent(final Intent intent) {
        initPush(intent);

        Log.d(TAG, "即将上传文件的资源documentUpload"+documentUpload);
        Log.d(TAG, "即将上传文件的资源uploadingFileInAct"+uploadingFileInAct);

        // True only when no confirmation is needed, in which case the upload starts at once;
        // otherwise the callback decides.
        if(checkExistInServer(callback)){
            Message msg = startHandler.obtainMessage();
            msg.what = START_UPLOAD;
            msg.sendToTarget();
        }
    }



    /**
     * 长传前进行文件确认<br/>
     * @return 是否可以继续上传
     */
    private boolean checkExistInServer(OkHttp3Utils.NetCallback netCallback) {

        String checkUrl = "";//请求的url
        Log.d(TAG, "文件类型参数module" + module);
        switch (module){
            case 4://文件类型来源于资料，作为企业云盘的同步类型
            case 5://文件类型来源于共享，作为企业云盘的同步类型
                checkUrl ="https://files.example/"
                        + COMPANY_UPLOAD_API + userToken;
                break;

            case 6://文件类型来源于云盘，作为个人云盘的同步用类型
                checkUrl = "https://files.example/"
                        + PERSON_UPLOAD_API + userToken;
                break;

            default://没有传入文件类型，默认不需要确认
                return true;
        }


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", documentUpload.getName());
            jsonObject.put("url", "");//url文件在服务器不存在所以暂不考虑重复
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttp3Utils.getInstance().doPostByJson(checkUrl, jsonObject.toString(),netCallback);

        return false;
    }

    /**
     * 关闭网速测试
     */
    public void destroyNetworkSpeed() {
        if (networkSpeed != null) {
            networkSpeed.stop();
            networkSpeed = null;
        }
    }

    /**
     * 开启网速测试
     */
    public void startNetworkSpeed() {
        if (networkSpeed == null)
            networkSpeed = new NetworkSpeed(this, true);
        networkSpeed.setSpeedListener(new NetworkSpeed.SpeedListener() {
            @Override
            public void getSpeed(final long speed) {
                if(uploadingFileInAct != null){

                    uploadingFileInAct.setUploadingSpeed(CustomThreadForTeam6.convertBitFormat(speed) + "/s");//加入单位

                    final Activity activity = AppManager.getInstance().currentActivity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(activity instanceof DocumentActivity){
                                DocumentActivity act = (DocumentActivity) activity;
                                Fragment fragment = act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);

                                //只有在传输tab下才会出现速度随时变化，所以只需在传输tab下更改就可以了
                                if (fragment instanceof DocumentTransportListFragment) {
                                    DocumentTransportListFragment documentFragment = (DocumentTransportListFragment) fragment;
                                    DocumentPushFragment currentFragment = (DocumentPushFragment) documentFragment.adapter.instantiateItem(documentFragment.pagers,1);
                                    if (currentFragment.uploadingAdapter != null) {
                                        // Hides the in-progress section when the activity has no
                                        // uploads left, and shows the finished section once it
                                        // holds any document.
                                        if(act.uploadingDocuments.size() == 0){//上传完成后为0，提醒用户
                                            currentFragment.transporting.setVisibility(View.GONE);
                                        }

                                        currentFragment.uploadingAdapter.notifyDataSetChanged();
                                    }
                                    if (currentFragment.uploadedAdapter != null) {

                                        if(act.uploadedDocuments.size() != 0){//上传完成第一次添加，令经过上传完成后，显示已经传输
                                            currentFragment.transported.setVisibility(View.VISIBLE);
                                        }

                                        currentFragment.uploadedAdapter.notifyDataSetChanged();
                                    }
                                }

                            }
                        }

                    });

                }


            }
        });
        networkSpeed.start();
    }

    /**
     * 用于第一次初始化值
     */
    private void initPush(Intent intent) {
        count = 0;//这里其实不需要初始化0，没有时候系统会自动提供的，只有确认服务已有服务在上传时，才需要修改为上一次的值

        //这里利用传递的documentUpload赋值就可以了，没有必要重新分配
        Activity activity = AppManager.getInstance().currentActivity();
        if(activity instanceof DocumentActivity){
            DocumentActivity act = (DocumentActivity) activity;
            uploadingFileInAct = act.uploadingDocuments.get(0);//进入文件界面点击文件，由于当前有其他文件在上传中，所以该文件只能是是在上传列表中的第1个元素
        }

        //文件修改的属性
        if(intent != null){
            // Expects the Document under the "document" extra; module and file path are read from
            // it directly.
            documentUpload = (Document) intent.getSerializableExtra("document");//传递设置好要上传的文件信息
            Log.d(TAG, "documentUpload内容: " + documentUpload);

            module = documentUpload.getModule();//获取module来区分需要上传文件的网址

            String filePath = documentUpload.getFilePath();
            uploadFile = new File(filePath);

            //需要重新判断一下文件的类型对应的int值（有可能修改了文件扩展名，所以之前设置的值就不正确）
            if(uploadFile.exists()){
                if(CustomThreadForTeam6.determineType(uploadFile) != -1){//判断能否识别文件类型
                    //没有其他类型的文件需要更改该属性，所以不涉及其他逻辑
                    documentUpload.setType(CustomThreadForTeam6.determineType(uploadFile));
                }
            }
        }



    }

    /**
     *
     * @userFor 暂停操作，seek后直接算作暂停，将任务信息<br/>
     */
    public Document pause(){
        if(uploader != null){
            uploader.pause();
        }

        destroyNetworkSpeed();
        stopSelf();
        return documentUpload;
    }

    /**
     * @userFor 取消，在service开启时才能使用该方法，否则需要重写InstentService类
     */
    public void cancel(){
        if(uploader != null){
            uploader.cancel();
        }
        destroyNetworkSpeed();
        stopSelf();
    }


    /**
     * @userFor service在后台回调，就把要更改的表都改了，然后service停止，断点上传车轱辘同事添加到上传列表中，当前activity更新数据<br/>
     */
    public void uploadComplete(Document document){
        document.setStatus(SQLiteOpenHelper.UPLOADED);

        Log.d("!!!!!!!!", document.toString());
        //云盘文件表和文件缓存表（后期如果全部删除重新赋值就可以不需要考虑）直接修改状态
        CustomThreadForTeam3.DocumentTableThread tableThread1 = new CustomThreadForTeam3.DocumentTableThread(this, 12,document);
        tableThread1.start();

        CustomThreadForTeam3.DocumentTableThread tableThread2 = new CustomThreadForTeam3.DocumentTableThread(this, 13,document);
        tableThread2.start();

        CustomThreadForTeam3.DocumentTableThread tableThread3 = new CustomThreadForTeam3.DocumentTableThread(this, 2,document);
        tableThread3.start();

        final Activity activity = AppManager.getInstance().currentActivity();
        if(activity instanceof DocumentActivity){
            final DocumentActivity act = (DocumentActivity) activity;
            //更改完数据库，更改activity中的集合列表，刷新两个listview
            Log.d("DocumentUploadService", "上传完成将对应的文件移动到完成目录");

            // Removes index 0 because initPush always takes the active upload from that position.
            if(act.uploadingDocuments != null && act.uploadingDocuments.size() > 0){//不为空且个数>0，删除
                act.uploadingDocuments.remove(0);
            }

            act.uploadedDocuments.add(0,document);
            Fragment fragment = act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);

            if (fragment instanceof DocumentTransportListFragment) {
                DocumentTransportListFragment documentFragment = (DocumentTransportListFragment) fragment;
                DocumentPushFragment currentFragment = (DocumentPushFragment) documentFragment.adapter.instantiateItem(documentFragment.pagers,1);
                if (currentFragment.uploadingAdapter != null) {
                    if(act.uploadingDocuments.size() == 0){//上传完成后为0，提醒用户
                        currentFragment.transporting.setVisibility(View.GONE);
                    }

                    currentFragment.uploadingAdapter.notifyDataSetChanged();
                }
                if (currentFragment.uploadedAdapter != null) {
                    currentFragment.transported.setVisibility(View.VISIBLE);
                    currentFragment.uploadedAdapter.notifyDataSetChanged();
                }

            }
        }

        // cancel stops the uploader and calls stopSelf; the ServiceManager call below also stops
        // the service through its registry.
        cancel();
        //只有上传成功与失败，断点上传都必须回调该方法，所以才在此线程中结束服务
        ServiceManager.getInstance().stopService(DocumentUploadService.class);
    }



    /**
     * @userFor 上传失败某步处理，可能多次调用，所以不适合结束掉ui线程，结束服务可以放在此处<br/>
     */
    public void uploadFail(Document document,String message){
        document.setStatus(SQLiteOpenHelper.UPLOADFAILED);

        //更改上传文件表信息
        CustomThreadForTeam3.DocumentTableThread tableThread3 = new CustomThreadForTeam3.DocumentTableThread(this, 13,document);
        tableThread3.start();

        Log.d(TAG, "message:" + message);

        Activity activity = AppManager.getInstance().currentActivity();
        final DocumentActivity act;

        if(activity instanceof DocumentActivity){
            act = (DocumentActivity) activity;

            ToastUtil.showToast(message);

            // Matches entries by get_id rather than by reference, since the list holds different
            // Document instances from the one passed in; every entry with that id is marked
            // failed.
            for(int i=0;i<act.uploadingDocuments.size();i++){//根据当前对象在传输列表中修改，因为当前对象在活动列表中保存的和这里更新返回的不会返回是同一个实例
                Document uploadingDocument = act.uploadingDocuments.get(i);
                if(document.get_id() == uploadingDocument.get_id()){
                    uploadingDocument.setStatus(SQLiteOpenHelper.UPLOADFAILED);
                }
            }

            Fragment fragment = act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);

            if (fragment instanceof DocumentTransportListFragment) {
                DocumentTransportListFragment documentFragment = (DocumentTransportListFragment) fragment;
                DocumentPushFragment currentFragment = (DocumentPushFragment) documentFragment.adapter.instantiateItem(documentFragment.pagers,1);
                if (currentFragment.uploadingAdapter != null) {
                    currentFragment.uploadingAdapter.notifyDataSetChanged();
                }
            }

        }

        cancel();
        //只有上传成功与失败，断点上传都必须回调该方法，所以才在此线程中结束服务
        ServiceManager.getInstance().stopService(DocumentUploadService.class);
    }


    /**
     * @userFor 弱引用真是个高尚而多余的变量，只有需要时作为全局变量时才强引用定义是一个好的选择，但此处大可不必如此矫情，直接调用当前acitivity就OK<br/>
     * 分发同步handler接收回调的信息
     * 上传文件信息到服务器
     * 向服务器上传修改文件信息操作对象
     */
    public static class UploadDocumentHandler extends Handler {
        /**
         * Only this weak reference is filled by the constructor; the context field is assigned
         * from it on each message.
         */
        WeakReference<Context> contextWeakReference;//因为不需要关联页面控件，所以没有必要要服务的context引用，设置成弱引用
        Context context;

        public UploadDocumentHandler(Context context) {
            contextWeakReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the service has been collected the message is dropped without calling the
            // superclass.
            if (contextWeakReference.get() != null) {
                context = contextWeakReference.get();
                switch (msg.what) {
                    case 0:
                        uploadDocumentParameter(msg);
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        }

        /**
         * Code 0 means success and the "message" string is the server id stored on the document
         * before completion; any other code passes the message to uploadFail. Nothing happens
         * unless the context is a DocumentUploadService.
         */
        private void uploadDocumentParameter(Message msg) {
            if (context instanceof DocumentUploadService) {
                DocumentUploadService service = (DocumentUploadService) context;
                int code = msg.getData().getInt("code");
                Document document = (Document) msg.getData().getSerializable("document");

                if(code == 0){
                    String id = msg.getData().getString("message");
                    document.setId(id);

                    service.uploadComplete(document);

                }else{
                    String message = msg.getData().getString("message");
                    Log.d(TAG, "message:" + message);

                    //失败处理
                    service.uploadFail(document, message);
                }
            }
        }
    }

}
