/*
 * Shows a menu of download, move, rename and delete actions for one document passed in the
 * launching intent, and returns the chosen action to the caller as an activity result. onCreate
 * inflates the layout and looks up the rows, icons and labels in initView; initEvent then reads
 * the intent. Type 0 shows only rename and delete, while any other type shows all four rows. Each
 * shown row is drawn black and left enabled, or grey and disabled, based on boolean extras, and
 * the isCreator extra turns every permission on. A tap on an enabled row sets a result code and
 * finishes; a touch that no view consumes finishes without setting a result.
 */
package com.garvevik.xiaoyingschedule.document;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.entity.Document;

/**
 * 选择docMode
 *
 */

public class DocumentSelectManageWayActivity extends BasicOldActivity implements View.OnClickListener{
    /**
     * Clickable rows whose ids choose the result code in onClick; each is disabled when its
     * matching permission is off.
     */
    LinearLayout download;
    LinearLayout move;
    LinearLayout rename;
    LinearLayout delete;

    /**
     * Icons swapped between black and grey drawables to show whether the matching row is allowed;
     * the text views below get the matching dark or light color.
     */
    ImageView downloadIv;
    ImageView moveIv;
    ImageView renameIv;
    ImageView deleteIv;

    TextView downloadTv;
    TextView moveTv;
    TextView renameTv;
    TextView deleteTv;

    /**
     * Read from the "document" extra; when that extra is missing it stays null and no row
     * visibility or state is changed from the layout.
     */
    Document document;
    /**
     * The launching intent, kept so that onClick hands it back, with all its extras, as the result
     * data.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_document_select_manage_way);
        // initView must run first, because initEvent attaches listeners to the views it looks up
        // and restyles them.
        initView();
        initEvent();
    }

    private void initEvent() {
        download.setOnClickListener(this);
        move.setOnClickListener(this);
        rename.setOnClickListener(this);
        delete.setOnClickListener(this);
        intent = getIntent();
        // Without a document extra, none of the permission extras are read.
        if (intent.hasExtra("document")){
            boolean isCreator = intent.getBooleanExtra("isCreator",false);
            System.out.println("isCreator:"+isCreator);
            document = (Document) intent.getSerializableExtra("document");
            // 类型0为文件夹
            if (document.getType()==0){
                setFolderTabVisible();
                boolean enableRenameFolder = intent.getBooleanExtra("enableRenameFolder",false);
                boolean enableDeleteFolder = intent.getBooleanExtra("enableDeleteFolder",false);

                // The creator flag overrides both folder extras; for example, enableDeleteFolder
                // false with isCreator true still shows delete enabled.
                if (isCreator){
                    enableRenameFolder = true;
                    enableDeleteFolder = true;
                }

                setFolderVisibleByPower(enableRenameFolder,enableDeleteFolder);
            }else {
                // Any type other than 0 is treated as a file and gets all four rows.
                setFileTabVisible();
                boolean enableRenameFile = intent.getBooleanExtra("enableRenameFile",false);
                boolean enableDeleteFile = intent.getBooleanExtra("enableDeleteFile",false);
                boolean enableMoveFile = intent.getBooleanExtra("enableMoveFile",false);
                boolean enableDownloadFile = intent.getBooleanExtra("enableDownloadFile",false);

                if (isCreator){
                    enableRenameFile = true;
                    enableMoveFile = true;
                    enableDeleteFile = true;
                    enableDownloadFile = true;
                }

                setFileVisibleByPower(enableRenameFile,enableDeleteFile,enableMoveFile,enableDownloadFile);

            }

        }
    }

    private void initView() {
        download = (LinearLayout) findViewById(R.id.document_download);
        move = (LinearLayout) findViewById(R.id.document_move);
        rename = (LinearLayout) findViewById(R.id.document_rename);
        delete = (LinearLayout) findViewById(R.id.document_delete);

        downloadIv  = (ImageView) findViewById(R.id.image_document_download);
        moveIv = (ImageView) findViewById(R.id.image_document_move);
        renameIv = (ImageView) findViewById(R.id.image_document_rename);
        deleteIv = (ImageView) findViewById(R.id.image_document_delete);

        downloadTv = (TextView) findViewById(R.id.text_document_download);
        moveTv = (TextView) findViewById(R.id.text_document_move);
        renameTv = (TextView) findViewById(R.id.text_document_rename);
        deleteTv = (TextView) findViewById(R.id.text_document_delete);
    }

    /**
     * 文件夹显示相应的layout
     */
    private void setFolderTabVisible(){
        download.setVisibility(View.GONE);
        move.setVisibility(View.GONE);
        rename.setVisibility(View.VISIBLE);
        delete.setVisibility(View.VISIBLE);
    }

    /**
     * 根据权限显示setFolder状态（enable/unable）
     */
    private void setFolderVisibleByPower(boolean enableReNameFolder,boolean enableDeleteFolder){

        // Allowed rows only get black styling; setEnabled(true) is not called, so they keep the
        // enabled state the layout gives them.
        if(enableReNameFolder){
            renameIv.setImageResource(R.drawable.chongmm_black);
            renameTv.setTextColor(ContextCompat.getColor(this,R.color._333333));
        }else{
            renameIv.setImageResource(R.drawable.chongmm_gray);
            renameTv.setTextColor(ContextCompat.getColor(this,R.color._cccccc));
            // A disabled row no longer delivers clicks, so onClick cannot send the rename result
            // for it.
            rename.setEnabled(false);
        }

        if (enableDeleteFolder){
            deleteIv.setImageResource(R.drawable.shanchu_black);
            deleteTv.setTextColor(ContextCompat.getColor(this,R.color._333333));
        }else {
            deleteIv.setImageResource(R.drawable.shanchu_gray);
            deleteTv.setTextColor(ContextCompat.getColor(this,R.color._cccccc));
            delete.setEnabled(false);
        }
    }

    /**
     * 设置文件选项卡显示布局
     */
    private void setFileTabVisible(){
        download.setVisibility(View.VISIBLE);
        move.setVisibility(View.VISIBLE);
        rename.setVisibility(View.VISIBLE);
        delete.setVisibility(View.VISIBLE);

    }
    /**
     * 根据权限来展示选项卡的状态（enable/unable）
     */
    private void setFileVisibleByPower(boolean enableReNameFile,boolean enableDeleteFile,boolean enableMoveFile,boolean enabkeDownloadFile){

        // Same black/grey pattern as the folder version, applied to all four rows; each false flag
        // also disables its row so its result code cannot be sent.
        if(enableReNameFile){
            renameIv.setImageResource(R.drawable.chongmm_black);
            renameTv.setTextColor(ContextCompat.getColor(this,R.color._333333));
        }else{
            renameIv.setImageResource(R.drawable.chongmm_gray);
            renameTv.setTextColor(ContextCompat.getColor(this,R.color._cccccc));
            rename.setEnabled(false);
        }

        if (enableDeleteFile){
            deleteIv.setImageResource(R.drawable.shanchu_black);
            deleteTv.setTextColor(ContextCompat.getColor(this,R.color._333333));
        }else {
            deleteIv.setImageResource(R.drawable.shanchu_gray);
            deleteTv.setTextColor(ContextCompat.getColor(this,R.color._cccccc));
            delete.setEnabled(false);
        }

        if (enableMoveFile){
            moveIv.setImageResource(R.drawable.yidong_black);
            moveTv.setTextColor(ContextCompat.getColor(this,R.color._333333));
        }else {
            moveIv.setImageResource(R.drawable.yidong_gray);
            moveTv.setTextColor(ContextCompat.getColor(this,R.color._cccccc));
            move.setEnabled(false);
        }

        if (enabkeDownloadFile){
            downloadIv.setImageResource(R.drawable.xiazai_black);
            downloadTv.setTextColor(ContextCompat.getColor(this,R.color._333333));
        }else {
            downloadIv.setImageResource(R.drawable.xiazai_gray);
            downloadTv.setTextColor(ContextCompat.getColor(this,R.color._cccccc));
            download.setEnabled(false);
        }

    }


    @Override
    public void onClick(View v) {
        //下载 移动 重命名 删除
        switch (v.getId()){
            // Codes 1001, 2001, 3001 and 4001 tell the caller which action was chosen; the
            // returned intent still carries the document extra it arrived with.
            case R.id.document_download:
                //下载
                setResult(1001,intent);
                break;
            case R.id.document_move:
                //移动文件
                setResult(2001,intent);
                break;
            case R.id.document_rename:
                //重命名
                setResult(3001,intent);
                break;
            case R.id.document_delete:
                //删除
                setResult(4001,intent);
                break;
        }

        // Runs after every click, so the menu closes right after the result is set.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Paired with the addActivity call made in onCreate.
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * Activity.onTouchEvent only receives touches that no view consumed, so a touch outside the
     * rows finishes the page on its first event without setting a result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击空白处关闭页面
        finish();
        return true;
    }
}
