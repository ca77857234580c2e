/*
 * Hosts a single-choice department picker. It reads a title and an earlier choice from the
 * launching intent, either a department id or a company name. It sets up the shared top and bottom
 * bars and adds ChooseSingleDepartmentFragment to its container. The fragment loads the list into
 * the public departments field and calls initialChosenDepatments to re-check the earlier choice.
 * As the user taps, the fragment edits chosenDepartment through its getter and setter. The back
 * key goes to the fragment first so it can climb one level, and confirm returns chosenDepartment
 * to the caller.
 */
package com.garvevik.xiaoyingschedule.choosesingledepartment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.entity.Department;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChooseSingleDepartmentActivity extends BasicOldActivity implements View.OnClickListener {

    public FrameLayout topBar;
    public ImageView imageViewOnBar;
    public TextView titleOnBar;
    public ImageView countViewOnBar;
    public TextView rightTopTextOnBar;

    public FrameLayout bottomBar;
    public FrameLayout twoTabsBar;
    public TextView leftOfTwoTabs;
    public TextView rightOfTwoTabs;

    public TextView singleTab;

    public WeakReference<Context> contextWeakReference;

    /**
     * Full department list; the fragment's getSuccess replaces it, so the empty list made in
     * onCreate holds nothing until loading finishes.
     */
    public List<Department> departments;

    /**
     * Id of the root department, written by the fragment once data arrives.
     */
    String companyId;

    ImageView waitingIv;

    String title;

    private String chooseDepartmentId;

    private String choseCompanyName;


    /**
     * The single department to hand back; null until one is checked or matched, and set back to
     * null when the user unchecks it.
     */
    private Department chosenDepartment;

    public Department getChosenDepartment() {
        return chosenDepartment;
    }

    public void setChosenDepartment(Department chosenDepartment) {
        this.chosenDepartment = chosenDepartment;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        this.setContentView(R.layout.activity_choose_transactor);
        this.initViews();
        departments = new ArrayList<Department>();
        // The launching intent must carry extras; departmentId and choseCompanyName may be absent
        // or empty, which only skips preselection.
        this.title = getIntent().getExtras().getString("title");
        this.chooseDepartmentId = getIntent().getExtras().getString("departmentId");
        this.choseCompanyName = getIntent().getExtras().getString("choseCompanyName");
        this.contextWeakReference = new WeakReference<Context>(this);
        FragmentManager Fm = this.getSupportFragmentManager();
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the existing one, and adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            Fm.beginTransaction().add(R.id.main_activity_container, new ChooseSingleDepartmentFragment(), "ChooseSingleDepartmentFragment").commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        FragmentManager Fm = this.getSupportFragmentManager();
        Fragment fragment = Fm.findFragmentById(R.id.main_activity_container);
        // Lets the fragment climb one breadcrumb level first; at the root it finishes the activity
        // itself.
        if (fragment instanceof ChooseSingleDepartmentFragment) {
            (( ChooseSingleDepartmentFragment) fragment).returnBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {

    }

    private void initViews() {
        this.topBar = (FrameLayout) findViewById(R.id.actionBar_main);
        this.imageViewOnBar = (ImageView) topBar.findViewById(R.id.return_button);
        this.titleOnBar = (TextView) topBar.findViewById(R.id.title_Actionbar);
        this.rightTopTextOnBar = (TextView) topBar.findViewById(R.id.right_top_text_on_bar);
        this.bottomBar = (FrameLayout) findViewById(R.id.bottom_bar);
        this.twoTabsBar = (FrameLayout) findViewById(R.id.bottom_bar_two_tabs);
        waitingIv = (ImageView) findViewById(R.id.activity_choose_transactor_waiting);
        waitingIv.setOnClickListener(this);
        this.leftOfTwoTabs = (TextView) findViewById(R.id.bottom_bar_two_tabs_the_left);
        this.rightOfTwoTabs = (TextView) findViewById(R.id.bottom_bar_two_tabs_the_right);
        this.singleTab = (TextView) findViewById(R.id.bottom_bar_single_tab);


    }

    /**
     * Re-checks the caller's earlier choice in departments, matching first by id and then by title
     * against choseCompanyName, each pass stopping at its first hit. Every hit is checked, and a
     * title hit, running second, is the one left in chosenDepartment. Must run after departments
     * holds the loaded list.
     */
    public void initialChosenDepatments() {/*选择那些已经存在的唯一的这个list重要依据*/
        System.out.println("id:" + chooseDepartmentId);
        System.out.println("name:" + choseCompanyName);
        int i;
        if (chooseDepartmentId != null && chooseDepartmentId.length() > 0) {
            for (i = 0; i < departments.size(); i++) {
                Department department = departments.get(i);
                if (chooseDepartmentId.equals(department.getId())) {
                    this.chosenDepartment = departments.get(i);
                    departments.get(i).setChecked(true);
                    break;
                }
            }
        }
        if (choseCompanyName != null && choseCompanyName.length() > 0) {
            for (i = 0; i < departments.size(); i++) {
                Department department = departments.get(i);
                if (choseCompanyName.equals(department.getTitle())) {
                    this.chosenDepartment = departments.get(i);
                    departments.get(i).setChecked(true);
                    break;

                }
            }
        }
    }

    /**
     * Returns chosenDepartment under the key chosenDepartment with result code
     * CHOOSE_DEPARTMENT_RESULT, then closes the screen; the value is null when nothing is checked.
     */
    public void confirm() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chosenDepartment", chosenDepartment/*选择出来的那个*/);
        intent.putExtras(bundle);
        setResult(GlobeDataForTeam3.CHOOSE_DEPARTMENT_RESULT, intent);
        finish();

    }

}
