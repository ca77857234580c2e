/*
 * Hosts the fragment that lists a request's attachments and runs the download flow for an
 * attachment picked there. setFiles must store the attachment list in a static field before this
 * activity starts, because the fragment reads it from there. A download first asks a background
 * check whether the document is already downloading. If it is not and no local file exists, the
 * download starts at once. If a local file exists, a popup asks whether to delete it and download
 * again. The isChecking flag stops a second request from starting while one is in progress.
 */
package com.garvevik.xiaoyingschedule.showoptions;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.CustomThreadForTeam3;
import com.garvevik.xiaoyingschedule.CustomThreadForTeam6;
import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsFile;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.globe.GlobeMethodForTeam3;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.util.List;

public class ShowFilesActivity extends BasicOldActivity{

    private static final String TAG = "ShowFilesActivity";
    /**
     * Static, so it outlives any instance; ShowFilesFragment builds its rows from it in
     * onCreateView.
     */
    public static List<ApplyDetailsFile> files;
    public FragmentManager Fm;
    public FrameLayout topBar;
    public ImageView imageViewOnBar;
    public TextView titleOnBar;

    /**
     * Set on entry to download and cleared on every path: when the check says the document is
     * already downloading, when the download starts directly, or when the redownload popup is
     * dismissed.
     */
    boolean isChecking = false;

    public static void setFiles(List<ApplyDetailsFile> files) {
        ShowFilesActivity.files = files;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with AppManager here pairs with finishActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        topBar = (FrameLayout) findViewById(R.id.actionBar_main);
        imageViewOnBar = (ImageView) topBar.findViewById(R.id.return_button);
        titleOnBar = (TextView) topBar.findViewById(R.id.title_Actionbar);
        Fm = getSupportFragmentManager();
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if(savedInstanceState==null){
            Fm.beginTransaction().add(R.id.main_activity_container, new ShowFilesFragment(), "ShowFilesFragment").commit();
        }
    }

    @Override
    protected void onDestroy(){
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * 附件下载
     */

    public void download(final Document document ){
        System.out.println(isChecking);
        if(!isChecking){
            isChecking = true;
        //接下来是下载资料
        CustomThreadForTeam6.CheckMultiDownloadThread checkMultiDownloadThread=new CustomThreadForTeam6.CheckMultiDownloadThread(ShowFilesActivity.this,new CustomThreadForTeam6.CheckMultiDownloadThread.CheckCallback() {
            @Override
            public void checkDownloadResult(boolean result) {
                Log.d(TAG, "checkDownloadResult: " + result);
                if(result){//如果这个文档在下载了
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(R.string.documents_510);
                        }
                    });
                    isChecking = false;
                }else{//如果这个文档不在下载
                    // classify and getFilePath both take the document, and getFilePath works from
                    // its name, to find where a finished download of it would be stored.
                    GlobeMethodForSQLiteOpenHelper.classify(document);
                    String path=GlobeMethodForTeam3.getFilePath(document.getName());
                    File fileDownloaded = new File(path);
                    // isChecking stays true while the popup is open and is cleared only by
                    // poponDismissListener, so a second tap cannot open another popup.
                    if(fileDownloaded.exists()){//如果已经有了下载好的文档
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showRedownloadFilesPopupwindow(titleOnBar,document);
                            }
                        });
                    }else{//如果没有下载好的文档，直接下载
                        startDownloadAttachment(document);
                        Log.d(TAG,"启动附件下载");

                       // The flag is cleared right after the download is handed off; the download
                       // itself does not hold it.
                       isChecking = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(getString(R.string.documents_513));
                            }
                        });

                    }
                }
            }
        });
        // Nothing runs until start; the whole decision above happens in the thread's callback.
        checkMultiDownloadThread.start();
    }

    }



    /**
     * Starts a DocumentTableThread with this document and 0 as its arguments, then calls the
     * document's own startDownload; both get the activity as their context.
     */
    private void startDownloadAttachment(Document document) {
        CustomThreadForTeam3.DocumentTableThread dbThread=new CustomThreadForTeam3.DocumentTableThread(ShowFilesActivity.this,0,document);
        dbThread.start();
        document.startDownload(this);

    }

    /**
     * 弹出该附件已下载，是否确定重新下载的pop
     * @param v
     * @param document
     */
    BasePopupWindow popupWindow;
    /**
     * v is the view the popup is shown on; download passes the title bar text. On "yes" the old
     * file is deleted, and the download restarts only if that delete succeeded; otherwise the
     * documents_521 message is shown. Either button dismisses the popup, which also restores the
     * window and clears isChecking.
     */
    public void showRedownloadFilesPopupwindow(View v, final Document document){
        View view=getLayoutInflater().inflate(R.layout.popupwindow_document_delete_folder,null);
        popupWindow=new BasePopupWindow(ShowFilesActivity.this,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                android.R.style.Animation_Dialog);
        popupWindow.setContentView(view);
        TextView title = (TextView) view.findViewById(R.id.enterprise_architecture_popupwindow_title);
        TextView yes = (TextView) view.findViewById(R.id.enterprise_architecture_popupwindow_confirm_yes);
        TextView no = (TextView) view.findViewById(R.id.enterprise_architecture_popupwindow_confirm_no);
        title.setText("文件已下载,是否确定重新下载?");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                String path=GlobeMethodForTeam3.getFilePath(document.getName());
                File file = new File(path);
                if (file.delete()) {
                    startDownloadAttachment(document);

                    ToastUtil.showToast(getString(R.string.documents_513));
                }else{
                    ToastUtil.showToast(getString(R.string.documents_521));
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        // Dims the activity window to 40% alpha while the popup is open; the dismiss listener sets
        // it back to 1.0.
        backgroundAlpha(0.4f);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

        popupWindow.showAsDropDown(v);
        // The listener is attached after showing, but it still runs on any later dismissal,
        // whether from a button or from outside.
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    @Override
    public void hideInputMethod() {
        if (getCurrentFocus() != null) {
            // Hides the keyboard using the token of whichever view has focus, then moves focus to
            // the title so no input field keeps it.
            InputMethodManager imm = (InputMethodManager) titleOnBar.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        //打开输入法在屏幕失去焦点时，强制关闭输入法
        titleOnBar.requestFocus();
    }

    //设置窗口背景透明度
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window and sets FLAG_DIM_BEHIND; the flag stays
        // set after alpha returns to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    //popupwindow监听
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {//隐藏键盘，恢复背景
            isChecking = false;
            hideInputMethod();
            backgroundAlpha(1.0f);
        }
    }
}
