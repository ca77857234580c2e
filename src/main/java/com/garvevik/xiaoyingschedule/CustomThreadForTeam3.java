/*
 * Runs short countdown timers and one-shot background jobs for the app's screens. TimeCount copies
 * the milliseconds left on a wait into one shared GlobeDataForTeam3 field per screen type, and
 * startTimeCount starts it. Each worker thread keeps its caller through a weak reference until
 * run() starts, does one job chosen by a code passed to its constructor, and reports back either
 * with a Message sent to a handler held by the activity or through a callback interface. The code
 * and its arguments must be set through the constructor before start(), because run() reads them
 * once. The workStatus field records 24 when the caller was already gone or the reply could not be
 * built.
 */
package com.garvevik.xiaoyingschedule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.garvevik.xiaoyingschedule.document.DocumentActivity;
import com.garvevik.xiaoyingschedule.enterpriseInformation.EnterpriseInformationActivity;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.service.DocumentDownloadService;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class CustomThreadForTeam3 {// 自定义线程类（团队三）
    /**
     * Greys out the button with the _cccccc colour and starts the caller's timer. It also starts a
     * separate TimeCount for the given type that runs 60000 ms and ticks every 1000 ms. That
     * TimeCount is not returned, so nothing here can cancel it.
     */
    public static void startTimeCount(View btn, long millis, CountDownTimer time, int type) {
        btn.setBackgroundResource(R.color._cccccc);
        // 要求60秒内不能再获取验证码，并采用多线程
        time.start();
        TimeCount timeCount = new TimeCount(60000L, 1000L, type);
        timeCount.start();
    }

    /**
     * CountDownTimer that mirrors its remaining time into one GlobeDataForTeam3 field chosen by
     * type: 1 register, 2 forgot password, 3 administrator password reset, 4 adding a subsidiary,
     * 5 login. Any other type writes nothing.
     */
    public static class TimeCount extends CountDownTimer {
        /**
         * Field selector read by onTick and onFinish; it stays 0 unless the three-argument
         * constructor sets it, and 0 matches no case.
         */
        int type;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public TimeCount(long millisInFuture, long countDownInterval, int type) {
            super(millisInFuture, countDownInterval);
            this.type = type;
        }

        @Override
        public void onTick(long millisUntilFinished) {// 每隔countDownInterval毫秒会回调一次onTick()方法
            // Stores the milliseconds still left. With the 60000/1000 timer from startTimeCount,
            // the chosen field falls by about 1000 on each tick, for example 60000, 59000 and so
            // on, until onFinish runs.
            switch (type) {
                case 1:
                    GlobeDataForTeam3.countdown_register = millisUntilFinished;
                    break;
                case 2:
                    GlobeDataForTeam3.countdown_forgetPassword = millisUntilFinished;
                    break;
                case 3:
                    GlobeDataForTeam3.countdown_administrator_resetPassword = millisUntilFinished;
                    break;
                case 4:
                    GlobeDataForTeam3.countdown_addSubsidiary = millisUntilFinished;
                    break;
                case 5:
                    GlobeDataForTeam3.countdown_login = millisUntilFinished;
                    break;
            }
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Resets the chosen field to 0. Without this the field would keep the last tick value,
            // around 1000, after the timer ends.
            switch (type) {
                case 1:
                    GlobeDataForTeam3.countdown_register = 0;
                    break;
                case 2:
                    GlobeDataForTeam3.countdown_forgetPassword = 0;
                    break;
                case 3:
                    GlobeDataForTeam3.countdown_administrator_resetPassword = 0;
                    break;
                case 4:
                    GlobeDataForTeam3.countdown_addSubsidiary = 0;
                    break;
                case 5:
                    GlobeDataForTeam3.countdown_login = 0;
                    break;
            }
        }
    }

    /**
     * One-shot thread that waits one second and then posts a hint message, with type 0 in its
     * bundle, to the handler of an EnterpriseInformationActivity.
     */
    public static class HintThread extends Thread {


        /**
         * Weak so the thread object does not hold the activity before run() starts; run() copies
         * it into act, which keeps it reachable for the rest of the run.
         */
        private WeakReference<Activity> actWeakReference;
        Activity act;
        /**
         * -1 until something fails; set to 24 when the activity was already collected or the
         * message could not be built, and this class sets no other value.
         */
        private int workStatus = -1;

        public HintThread(Activity activity) {
            actWeakReference = new WeakReference<Activity>(activity);
        }


        @Override
        public void run() {
            // If the activity is already gone, nothing is sent and the status becomes 24.
            if (actWeakReference.get() != null) {
                act = actWeakReference.get();
                try {
                    // The one-second pause delays the hint. An interrupt during it skips sending
                    // and sets the interrupt flag again, because catching InterruptedException
                    // clears it.
                    this.sleep(1000);
                    Message resultMessage = produceMessage(act);
                    backResult(resultMessage, act);
                } catch (InterruptedException e) {
                    this.currentThread().interrupt();
                    e.printStackTrace();
                }
            } else {
                workStatus = 24;
            }
        }

        /**
         * 将执行结果放进消息中
         *
         * @param act
         * @return
         */
        private Message produceMessage(Activity act) {
            Message message = null;
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                if (act instanceof EnterpriseInformationActivity) {
                    // obtainMessage binds the message to the handler behind hintHandler, so
                    // sendMessage later delivers it there.
                    message = ((EnterpriseInformationActivity) act).hintHandler.get().obtainMessage();
                }
                // For an activity other than EnterpriseInformationActivity, message is still null
                // here, so setData throws, the catch sets status 24, and null is returned.
                message.setData(bundle);
            } catch (Exception e) {
                workStatus = 24;
                e.printStackTrace();
                message = null;
            }
            return message;
        }

        /**
         * 返回执行结果
         *
         * @param message
         * @param act
         */
        private void backResult(Message message, Activity act) {
            if (act instanceof EnterpriseInformationActivity) {
                ((EnterpriseInformationActivity) act).hintHandler.get().sendMessage(message);
            }
        }

        /**
         * 获取当前状态（判断是否继续运行）
         *
         * @return
         */
        public int getStatus() {
            // Callers can poll this after start(); -1 means no failure was recorded, not that the
            // work has finished.
            return this.workStatus;
        }
    }//线程类（页面提示用）


    /**
     * Runs one documentTable operation chosen by what. When started from a DocumentActivity, it
     * sends the outcome to that activity's handler.
     */
    public static class DocumentTableThread extends Thread {//线程类（数据库关于文档的操作）


        private WeakReference<Context> contextWeakReference;
        private Context context;//上下文
        private int workStatus = -1;
        /**
         * Filled only by query codes 3 to 6 and sent back in the bundle; null for every other
         * code.
         */
        private List<Document> documents;
        /**
         * Operation code: 0 add, 1 delete by network id, 2 revise, 3 to 6 list uploading,
         * uploaded, downloading and downloaded documents, 9 clear the table, 11 delete by local
         * _id, 12 revise the id, 13 revise the status. Any other value makes no database call but
         * still sends a reply.
         */
        private int what;
        /**
         * Local row key used only by code 11, whereas the string id is the network key used by
         * code 1.
         */
        private int _id;
        private Document document;
        private String id;


        public DocumentTableThread() {

        }

        /**
         * For codes 3 to 6 and 9, which need no argument.
         */
        public DocumentTableThread(Context context, int what) {//查询/删除所有文档
            contextWeakReference = new WeakReference<Context>(context);
            this.what = what;
        }

        /**
         * Pairs with code 11.
         */
        public DocumentTableThread(Context context, int what, int _id) {//删除一篇文档
            contextWeakReference = new WeakReference<Context>(context);
            this.what = what;
            this._id = _id;
        }

        /**
         * For codes 0, 2, 12 and 13, which all read document.
         */
        public DocumentTableThread(Context context, int what, Document document) {//修改文档
            contextWeakReference = new WeakReference<Context>(context);
            this.what = what;
            this.document = document;
        }

        /**
         * Pairs with code 1.
         */
        public DocumentTableThread(Context context, int what, String id) {//根据网络id删除一篇文档
            contextWeakReference = new WeakReference<Context>(context);
            this.what = what;
            this.id = id;
        }


        @Override
        public synchronized void run() {
            // The context may have been collected between construction and start; in that case no
            // database work runs and the status becomes 24.
            if (contextWeakReference.get() != null) {
                context = contextWeakReference.get();
                switch (what) {
                    case 0:
                        GlobeMethodForSQLiteOpenHelper.addDocument(context, document);
                        break;
                    case 1:
                        GlobeMethodForSQLiteOpenHelper.deleteDocument(context, id);
                        break;
                    case 2:
                        GlobeMethodForSQLiteOpenHelper.reviseDocument(context, document);
                        break;
                    case 3:
                        documents = GlobeMethodForSQLiteOpenHelper.queryAllDocumentsOfUploading(context);
                        break;
                    case 4:
                        documents = GlobeMethodForSQLiteOpenHelper.queryAllDocumentsOfUploaded(context);
                        break;
                    case 5:
                        documents = GlobeMethodForSQLiteOpenHelper.queryAllDocumentsOfDownloading(context);
                        break;
                    case 6:
                        documents = GlobeMethodForSQLiteOpenHelper.queryAllDocumentsOfDownloaded(context);
                        break;

                    case 9:
                        GlobeMethodForSQLiteOpenHelper.deleteTableData(context, "documentTable");
                        break;
                    case 11:
                        GlobeMethodForSQLiteOpenHelper.deleteDocument(context, _id);
                        break;
                    case 12:
                        GlobeMethodForSQLiteOpenHelper.reviseDocumentId(context, document);
                        break;
                    case 13:
                        GlobeMethodForSQLiteOpenHelper.reviseDocumentStatus(context, document);
                        break;
                }
                // The reply is built and sent only after the database call returns, so the handler
                // sees the finished result.
                Message resultMessage = produceMessage(context);
                backResult(resultMessage, context);

                // 25 overwrites any 24 set while building the reply, so a run that reached this
                // point always reads 25.
                workStatus = 25;
            } else {
                workStatus = 24;
            }
        }

        /**
         * 将结果放进消息中
         *
         * @param context
         * @return
         */
        private Message produceMessage(Context context) {
            Message message = null;
            try {
                Bundle bundle = new Bundle();
                // The handler tells operations apart by the what key, since every code shares one
                // message shape.
                bundle.putInt("what", what);
                if (context instanceof DocumentActivity) {
                    // The list is cast to Serializable; a list type that is not Serializable
                    // throws here, and the catch turns that into status 24 with no message.
                    bundle.putSerializable("documents", (Serializable) documents);
                    message = ((DocumentActivity) context).documentTableThreadHandler.get().obtainMessage();
                } else if (context instanceof DocumentDownloadService) {

                }
                // A context that is not a DocumentActivity, including DocumentDownloadService,
                // leaves message null, and null is returned with no bundle attached.
                if (message == null) {
                    message = null;
                } else {
                    message.setData(bundle);
                }
            } catch (Exception e) {
                workStatus = 24;
                e.printStackTrace();
                message = null;
            }
            return message;
        }

        /**
         * 返回执行结果
         *
         * @param message
         * @param context
         */
        private void backResult(Message message, Context context) {
            // Skips null replies, so a failed build or a context that is not a DocumentActivity
            // sends nothing.
            if (message != null) {
                if (context instanceof DocumentActivity) {
                    DocumentActivity con = (DocumentActivity) context;
                    con.documentTableThreadHandler.get().sendMessage(message);
                }
            }
        }

        /**
         * 获取当前状态（判断是否继续运行）
         *
         * @return
         */
        public int getStatus() {
            // -1 before and during the run, 25 after a completed run, 24 if the context was gone.
            return this.workStatus;
        }

    }

    /**
     * Runs one personnelTable operation chosen by what and hands any list result to a
     * PersonnelCallBack instead of a handler.
     */
    public static class PersonnelTableThread extends Thread {//线程类（数据库有关人员的操作）

        private WeakReference<Context> contextWeakReference;
        private Context context;//上下文
        private int workStatus = -1;
        /**
         * Argument passed to savePersonnels for code 0 and to deleteTheOneEmployee for code 4.
         */
        private String data;//数据
        /**
         * 0 save from data, 1 list all, 2 save one, 3 update one, 4 delete one, 9 clear the table,
         * 11 and 12 both list personnels for choosing; other codes call nothing.
         */
        private int what;
        private List<Personnel> personnels;
        /**
         * Only the two constructors that take a callback set it; with the other constructors,
         * results are not delivered.
         */
        PersonnelCallBack callBack;
        private Personnel personnel;

        public PersonnelTableThread(Context context, int what, PersonnelCallBack callBack) {//查询
            contextWeakReference = new WeakReference<Context>(context);
            this.what = what;
            this.callBack = callBack;
        }

        /**
         * For codes 2 and 3, which read personnel.
         */
        public PersonnelTableThread(Context context, int what, Personnel personnel) {//添加一个
            contextWeakReference = new WeakReference<Context>(context);
            this.what = what;
            this.personnel = personnel;
        }

        public PersonnelTableThread(Context context, int what, String data) {
            contextWeakReference = new WeakReference<Context>(context);
            this.what = what;
            this.data = data;

        }

        public PersonnelTableThread(Context context, int what, String data, PersonnelCallBack callBack) {//面向父页面查询
            contextWeakReference = new WeakReference<Context>(context);
            this.what = what;
            this.data = data;
            this.callBack = callBack;

        }

        @Override
        public synchronized void run() {
            if (contextWeakReference.get() != null) {
                context = contextWeakReference.get();
                switch (what) {
                    case 0:
                        personnels = GlobeMethodForSQLiteOpenHelper.savePersonnels(context, data);
                        break;
                    case 1:
                        personnels = GlobeMethodForSQLiteOpenHelper.queryAllPersonnels(context);
                        break;
                    case 2:
                        GlobeMethodForSQLiteOpenHelper.saveTheOneEmployee(context, personnel);
                        break;
                    case 3:
                        GlobeMethodForSQLiteOpenHelper.updateTheOnePersonnel(context, personnel);
                        break;
                    case 4:
                        GlobeMethodForSQLiteOpenHelper.deleteTheOneEmployee(context, data);
                        break;
                    case 9:
                        GlobeMethodForSQLiteOpenHelper.deleteTableData(context, "personnelTable");
                        break;
                    case 11:
                        personnels = GlobeMethodForSQLiteOpenHelper.queryPersonnelsForChoose(context);
                        break;
                    case 12:
                        personnels = GlobeMethodForSQLiteOpenHelper.queryPersonnelsForChoose(context);
                        break;


                }
                // The callback runs on this worker thread, not the main thread, so a callback that
                // touches views must post to the main thread itself. personnels is null for codes
                // 2, 3, 4 and 9.
                if (callBack != null) {
                    callBack.getPersonnelResult(personnels);


                }
            } else {
                // The only status ever set here; a completed run leaves -1.
                workStatus = 24;
            }

        }
    }

    /**
     * Same pattern as the personnel worker, applied to architectureTable and departments.
     */
    public static class ArchitectureTableThread extends Thread {//线程类（数据库有关组织架构的操作）

        private WeakReference<Context> contextWeakReference;
        private Context context;//上下文
        private int workStatus = -1;
        /**
         * Argument for saveArchitecture in code 0 and for deleteTheOneArchitecture in code 4.
         */
        private String data;//数据
        /**
         * 0 save from data, 1 list all departments, 2 save one, 3 revise one, 4 delete one, 9
         * clear the table, 10 read the company, 11 list the department catalogue, 12 list
         * departments for choosing.
         */
        private int what;
        private List<Department> departments;
        private Department department;
        /**
         * Set only by code 10; the callback never receives it.
         */
        private Department company;
        ArchitectureCallBack callBack;

        public ArchitectureTableThread(Context context, int what, ArchitectureCallBack callBack) {
            contextWeakReference = new WeakReference<Context>(context);
            this.what = what;
            this.callBack = callBack;
            // Logs the code, for this callback constructor only.
            Log.d("ArchitectureTableThread", "ArchitectureTableThread:" + what);

        }

        /**
         * For codes 2 and 3.
         */
        public ArchitectureTableThread(Context context, int what, Department department) {
            contextWeakReference = new WeakReference<Context>(context);
            this.what = what;
            this.department = department;

        }

        public ArchitectureTableThread(Context context, int what, String data) {
            contextWeakReference = new WeakReference<Context>(context);
            this.what = what;
            this.data = data;

        }

        public ArchitectureTableThread(Context context, int what, String data, ArchitectureCallBack callBack) {
            contextWeakReference = new WeakReference<Context>(context);
            this.what = what;
            this.data = data;
            this.callBack = callBack;

        }

        @Override
        public synchronized void run() {
            if (contextWeakReference.get() != null) {
                context = contextWeakReference.get();
                switch (what) {
                    case 0:
                        departments = GlobeMethodForSQLiteOpenHelper.saveArchitecture(context, data);
                        break;
                    case 1:
                        departments = GlobeMethodForSQLiteOpenHelper.queryAllDepartments(context);
                        break;
                    case 2:
                        GlobeMethodForSQLiteOpenHelper.saveTheOneArchitecture(context, department);
                        break;
                    case 3:
                        GlobeMethodForSQLiteOpenHelper.reviseTheOneArchitecture(context, department);
                        break;
                    case 4:
                        GlobeMethodForSQLiteOpenHelper.deleteTheOneArchitecture(context, data);
                        break;
                    case 9:
                        GlobeMethodForSQLiteOpenHelper.deleteTableData(context, "architectureTable");
                        break;
                    case 10:
                        company = GlobeMethodForSQLiteOpenHelper.queryCompany(context);
                        break;
                    case 11:
                        departments = GlobeMethodForSQLiteOpenHelper.queryDepartmentsCatalog(context);
                        break;
                    case 12:
                        departments = GlobeMethodForSQLiteOpenHelper.queryDepartmentsForChoose(context);
                        break;


                }
                // Hands over departments on this worker thread. The list is null for codes 2, 3,
                // 4, 9 and 10, so callers of those codes receive null.
                if (callBack != null) {
                    callBack.getArchitectureResult(departments);


                }
            } else {
                workStatus = 24;
            }

        }
    }

    /**
     * Receives a personnel list from PersonnelTableThread on the worker thread; the list can be
     * null.
     */
    public interface PersonnelCallBack {
        void getPersonnelResult(List<Personnel> personnels);
    }

    /**
     * Receives a department list from ArchitectureTableThread on the worker thread; the list can
     * be null.
     */
    public interface ArchitectureCallBack {
        void getArchitectureResult(List<Department> departments);
    }
}
