/*
 * Hosts a picker for exactly one person. onCreate reads the caller's extras (the preselected
 * person id, a bar title, the toast text and whether departments may be opened) and adds
 * ChooseSingleTransactorFragment once. That fragment loads the data and drives the bars this
 * activity exposes as public fields. The activity holds the shared selection state: chosenPersonId
 * is the id it was launched with, newChosenPersonId follows the current pick through
 * setChosenPersonnel, and isEdited compares the two. confirm hands the chosen Personnel back with
 * the result code from ChooseSingleTransactorManager, and back presses go to the fragment so it
 * can step up the department path before leaving.
 */
package com.garvevik.xiaoyingschedule.choosesingletransactor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChooseSingleTransactorActivity extends BasicOldActivity implements View.OnClickListener{
    public FrameLayout topBar;
    public FrameLayout bottomBar;
    public FrameLayout twoTabsBar;
    public TextView singleTab;
    public TextView leftOfTwoTabs;
    public TextView rightOfTwoTabs;
    public ImageView leftTopImage;
    public ImageView countViewOnBar;
    public TextView titleOnBar;
    public TextView textOnBar;
    public WeakReference<Context> contextWeakReference;
    FragmentManager Fm;
    String companyId;
    String titleBar;
    /**
     * Both lists are filled by the fragment's getSuccess callback, so they stay null until the
     * data load finishes; initialChosenPersonnel reads personnels and must run after that.
     */
    public List<Department> departments;
    public List<Personnel> personnels;
    public Boolean isCanClickDepartment;

    /**
     * Id received at launch and not reassigned afterwards, so it is the baseline that isEdited
     * compares against.
     */
    public String chosenPersonId;
    private String newChosenPersonId;

    private Personnel chosenPersonnel;

    public Personnel getChosenPersonnel() {
        return chosenPersonnel;
    }

    /**
     * Keeps newChosenPersonId in step with the chosen object. Passing null clears both, which
     * makes isEdited report a change whenever a person was preselected.
     */
    public void setChosenPersonnel(Personnel chosenPersonnel) {
        this.chosenPersonnel = chosenPersonnel;
        if (chosenPersonnel!=null){
            this.newChosenPersonId = this.chosenPersonnel.getProfileId();
        }else {
            this.newChosenPersonId = null;
        }
    }

    ImageView waitingIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        this.setContentView(R.layout.activity_choose_transactor);
        initViews();
        // Without extras, chosenPersonId, titleBar and isCanClickDepartment all stay null and
        // unChosenToast keeps the string resource.
        if(getIntent().getExtras()!=null) {
            this.chosenPersonId = getIntent().getExtras().getString("personId");
            this.newChosenPersonId = this.chosenPersonId;
        }
        if(getIntent().getExtras()!=null) {
            this.titleBar = getIntent().getExtras().getString("titleBar");
        }
        // This is the default text. When extras exist it is replaced by the extra, and kept
        // if the caller left the key out.
        unChosenToast = getString(R.string.delegate_01);
        if(getIntent().getExtras()!=null) {
            this.unChosenToast = getIntent().getExtras().getString("unChosenToast", unChosenToast);
        }
        if(getIntent().getExtras()!=null) {
            this.isCanClickDepartment = getIntent().getExtras().getBoolean("isCanClickDepartment");
        }
        contextWeakReference = new WeakReference<Context>(this);
        Fm =this.getSupportFragmentManager();
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy in the container.
        if (savedInstanceState == null) {
            ChooseSingleTransactorFragment chooseTransactorFragment =new ChooseSingleTransactorFragment();
            Fm.beginTransaction().add(R.id.main_activity_container,chooseTransactorFragment,"ChooseSingleTransactorFragment").commit();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from AppManager's tracking before the framework teardown.
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The fragment's returnBack either moves up one department level or goes through the exit
        // check, so a back press does not always close the screen.
        Fragment fragment = Fm.findFragmentById(R.id.main_activity_container);
        if (fragment instanceof ChooseSingleTransactorFragment){
            ChooseSingleTransactorFragment chooseTransactorFragment = (ChooseSingleTransactorFragment) fragment;
            chooseTransactorFragment.returnBack();
        }else {
            super.onBackPressed();
        }
    }

    /**initViews*/
    private void initViews() {
        topBar = (FrameLayout) findViewById(R.id.actionBar_main);
        leftTopImage=(ImageView)topBar.findViewById(R.id.return_button);
        titleOnBar= (TextView) topBar.findViewById(R.id.title_Actionbar);
        textOnBar = (TextView) topBar.findViewById(R.id.right_top_text_on_bar);
        leftTopImage.setVisibility(View.VISIBLE);
        bottomBar = (FrameLayout) findViewById(R.id.bottom_bar);
        twoTabsBar = (FrameLayout) findViewById(R.id.bottom_bar_two_tabs);
        leftOfTwoTabs = (TextView) findViewById(R.id.bottom_bar_two_tabs_the_left);
        rightOfTwoTabs = (TextView) findViewById(R.id.bottom_bar_two_tabs_the_right);
        singleTab = (TextView) findViewById(R.id.bottom_bar_single_tab);
        waitingIv = (ImageView) findViewById(R.id.activity_choose_transactor_waiting);
        waitingIv.setOnClickListener(this);
    }
    /**
     * Ticks the first personnel whose profile id equals the launch id and keeps it as
     * chosenPersonnel. newChosenPersonId is not touched because it already equals chosenPersonId.
     * A null or empty id leaves nothing preselected.
     */
    public void initialChosenPersonnel() {
        if(chosenPersonId!=null&&chosenPersonId.length()>0){
            for (int j = 0; j < personnels.size(); j++) {
                Personnel personnel = personnels.get(j);
                if (personnel.getProfileId().equals(chosenPersonId)) {
                    personnel.setChecked(true);
                    chosenPersonnel = personnel;
                    return;
                }
            }
        }
    }
    /**
     * With no pick it only shows unChosenToast and stays open. Otherwise it returns the Personnel
     * as a serializable extra under "chosenPersonnel" and finishes.
     */
    public void confirm() {
        if (chosenPersonnel==null){
            showToast();
        }else{
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("chosenPersonnel", chosenPersonnel);
            intent.putExtras(bundle);
            this.setResult(ChooseSingleTransactorManager.CHOOSE_SINGLE_TRANSACTOR_RESULT, intent);
            finish();
        }
    }
    private String unChosenToast = "";
    private void showToast() {
        ToastUtil.showToast(unChosenToast);
    }

    @Override
    public void onClick(View v) {
    }
    /**
     * 判断页面数据是否被改变了
     *
     * @return 被修改，则返回true，否则返回false
     */
    public boolean isEdited() {
        // Reports a change when exactly one id is null or the ids differ. Traces: launched "a",
        // now null gives true; null and null gives false; "a" then "b" gives true; "a" then "a"
        // gives false.
        if ((newChosenPersonId==null&&chosenPersonId!=null)||(newChosenPersonId!=null&&chosenPersonId==null)|| (newChosenPersonId!=null&&!newChosenPersonId.equals(chosenPersonId))) {
            return true;
        } else {
            return false;
        }
    }
}
