/*
 * Hosts a four-tab pager of document lists (company, department, personal and local) under a row
 * of tab labels with a sliding underline, and drives the host DocumentActivity's top bar.
 * onCreateView binds the views, builds the pages and labels, sets the bar, then wires the bar
 * buttons; later steps need the views and Act set by earlier ones. The right bar icon opens a menu
 * popup whose items start an upload, create a folder, open the transport list or pick a sort
 * order. Each choice either swaps the container fragment, with a back-stack entry, or starts an
 * activity for a result. onActivityResult turns a sort result into a reload of the visible list,
 * and a picked file into a switch to the upload-result fragment.
 */
package com.garvevik.xiaoyingschedule.document;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.RedTipTextView;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customview.CustomContactLineView;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.utils.FileUtil;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;

import java.util.ArrayList;
import java.util.List;

public class DocumentFragment extends BasicOldFragment implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Tab labels. Their count sets the number of pages and the tab width, and each position picks
     * the page class in initThisData, so this order must match that switch.
     */
    String[] strs = {"公司","部门","个人","本地"};
    CustomContactLineView cline;//导航下面的线
    public ViewPager pagers;//装fragment的View
    LinearLayout titles;//顶部的titles
    List<Fragment> fragments;
    public MyAdapter adapter;
    /**
     * Position of the highlighted tab. onPageSelected greys the label at this position before
     * moving the highlight, so it must always match the pager's selected page.
     */
    public int index = 0; //第几个 View
    int displayWidth;//屏幕的宽度
    int displayHeight;//屏幕的高度
    /**
     * Set in initThisData as displayWidth / strs.length with integer division, e.g. 1080 px / 4 =
     * 270 px. The same value sizes each label and the underline.
     */
    int width; //每个标题的宽度
    View v;
    FrameLayout title_all; //头的总体布局
    PopupWindow popupWindow;
    /**
     * Host activity, taken from getActivity() by a cast in onCreateView. It fails if the fragment
     * is attached to any other activity.
     */
    DocumentActivity Act;
    private final int ALBUM = 7631;
    /**
     * Both callbacks are empty. The pickers act only on the boolean that requestPermissions
     * returns.
     */
    RxPermissionsUtils.RequestPermissionListener requestPermissionListener = new RxPermissionsUtils.RequestPermissionListener() {
        @Override
        public void requestEachPermissionsResponse(int requestCode, int responseCode, String permission) {}

        @Override
        public void requestPermissionsResponse(int requestCode, boolean isGranted) {}
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Act is needed by initThisData (colours) and initTopAndBottom. initView must run before
        // initThisData, which uses cline, titles and pagers.
        Act = (DocumentActivity) getActivity();
        v = inflater.inflate(R.layout.fragment_document, container, false);
        initView();
        initThisData();
        initTopAndBottom();
        initEvent();
        return v;
    }

    private void initEvent() {
        // Both clicks go to onClick below, which dispatches on the view id.
        Act.leftTopImage.setOnClickListener(this);
        Act.rightTopImage.setOnClickListener(this);
    }

    private void initTopAndBottom() {
        // This sets the title for the first tab at start. MyAdapter.setPrimaryItem rewrites it
        // whenever another page becomes primary.
        Act.titleOnBar.setText("公司文档");
        Act.rightTopImage.setVisibility(View.VISIBLE);
        Act.rightTopImage.setImageResource(R.drawable.more_white);
        Act.rightTopText.setVisibility(View.GONE);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopTextOnBar.setVisibility(View.GONE);
    }

    private void initView() {
        cline = (CustomContactLineView) v.findViewById(R.id.document_LineView);
        pagers= (ViewPager) v.findViewById(R.id.document_pagers);
        titles = (LinearLayout)v.findViewById(R.id.document_titles);
        title_all = (FrameLayout)v.findViewById(R.id.document_title_all);
    }

    public void initThisData() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;
        width = (displayWidth/strs.length);
        fragments = new ArrayList<Fragment>();
        // The underline is one tab wide, so it covers exactly one label.
        cline.setBmwidth(width);
        // Each pass adds one page and one label at the same position, so the page and label
        // indexes stay aligned for the click and highlight handlers.
        for(int i= 0;i<strs.length;i++){
            switch (i){
                case 0:
                    fragments.add(new DocumentCompanyFragment());
                    break;
                case 1:
                    fragments.add(new DocumentDepartmentFragment());
                    break;
                case 2:
                    fragments.add(new DocumentPersonnelFragment());
                    break;
                case 3:
                    fragments.add(new DocumentLocationFragment());
                    break;
                default:
                    break;
            }
            RedTipTextView tv = new RedTipTextView(v.getContext());
            tv.setTextSize(18);
            tv.setTextColor(ContextCompat.getColor(Act,R.color._848484));
            tv.setText(strs[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setWidth(width);
            // Only the first label starts highlighted, and only while index is still 0, the
            // starting page.
            if(i == 0&&index==0){
                tv.setTextColor(ContextCompat.getColor(Act,R.color._fea000));
            }
            // Each label gets its own MyClick holding its position.
            tv.setOnClickListener(new MyClick(i));
            // Each label gets a fixed height of 120 px and the computed tab width.
            tv.setLayoutParams(new LinearLayout.LayoutParams(width, 120));
            titles.addView(tv,i);
        }
        // The child fragment manager nests the pages inside this fragment rather than in the
        // activity's container.
        adapter =new MyAdapter(getChildFragmentManager());
        // Up to two pages on each side of the current one stay alive. From the first page, pages 1
        // and 2 are kept; page 3 is created when it comes near.
        pagers.setOffscreenPageLimit(2);
        pagers.setAdapter(adapter);
        pagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The previous label is greyed, the new one highlighted, and only then is index
                // updated. Reversing the order would lose the old position.
                RedTipTextView tv = (RedTipTextView)titles.getChildAt(index);
                tv.setTextColor(ContextCompat.getColor(Act,R.color._848484));
                RedTipTextView tv1 = (RedTipTextView)titles.getChildAt(position);
                tv1.setTextColor(ContextCompat.getColor(Act,R.color._fea000));
                index = position;
            }
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // The underline's left edge follows the drag. Halfway from tab 1 to tab 2 with 270
                // px tabs, it sits at (1 + 0.5) × 270 = 405 px.
                cline.setBmleft((position + positionOffset) * width);
                cline.postInvalidate();
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Click handler for one tab label. Its own index field hides the outer one. Moving the pager
     * fires onPageSelected, which does the recolouring, and the soft keyboard is also hidden.
     */
    class MyClick implements View.OnClickListener{
        int index = 0;
        public MyClick(int i){
            index = i;
        }
        @Override
        public void onClick(View v) {
            pagers.setCurrentItem(index);
            Act.hideInputMethod();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the top-bar buttons, the menu popup items and the push popup items. All popup
        // cases use the popupWindow field, which holds whichever popup was shown last.
        switch (v.getId()){
            case R.id.right_top_image_on_bar:
                // Logs each folder name in the activity's current path before the menu opens.
                for (int i = 0; i < Act.pathDocuments.size();i++){
                    System.out.println("right_top_image_on_bar,文件夹"+ Act.pathDocuments.get(i).getName());
                }
                ShowMenuPopupwindow(Act.topBar);
                break;
            case R.id.return_button:
                Act.finish();
                break;
            // Closes the menu first, then opens the push popup, which replaces popupWindow.
            case R.id.contact_menu_add_friend:
                popupWindow.dismiss();
                ShowPushPopupwindow(Act.topBar);
                break;
            // This item is relabelled as creating a folder in ShowMenuPopupwindow. The swap
            // happens before the dismiss.
            case R.id.contact_menu_scan:
                createFolder();
                popupWindow.dismiss();
                break;
            case R.id.contact_menu_anonymous:
                documentTransportList();
                popupWindow.dismiss();
                break;
            // The chosen order comes back as a result code under request code 3588, and
            // onActivityResult handles it.
            case R.id.contact_menu_dicussion:
                popupWindow.dismiss();
                Intent intent = new Intent(Act,DocumentSortActivity.class);
                startActivityForResult(intent,3588);
                break;
            // This is the layout area outside the menu items, so tapping it just closes the menu.
            case R.id.contact_menu_none:
                popupWindow.dismiss();
                break;
            case R.id.document_pop_push_video:
                chooseVideo();
                popupWindow.dismiss();
                break;
            case R.id.document_pop_push_image:
                choosePicture();
                popupWindow.dismiss();
                break;
            case R.id.document_pop_push_file:
                chooseFile();
                popupWindow.dismiss();
                break;
            case R.id.document_pop_push_exit:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Opens the system content picker for any MIME type, limited to openable items. It runs only
     * if requestPermissions reports both storage permissions granted. All three pickers use
     * request code 3, so onActivityResult treats them alike.
     */
    private void chooseFile() {
        if(RxPermissionsUtils.requestPermissions(Act,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"},
                1,requestPermissionListener)){
            Intent intent = new Intent(
                    Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent,3);
        }
    }

    /**
     * Same as chooseFile, but the picker is restricted to video types.
     */
    private void chooseVideo() {
        if(RxPermissionsUtils.requestPermissions(Act,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"},
                1,requestPermissionListener)){
            Intent intent = new Intent(
                    Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent,3);
        }
    }

    /**
     * Replaces the fragment in the activity container with the folder-creation fragment. The
     * transaction is added to the back stack so Back restores the removed one. A fragment already
     * registered under the tag is reused instead of creating a new one. The removed fragment is
     * also stored in Act.fgRoot.
     */
    private void createFolder() {
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("DocumentCreateNewFolderFragment");
        FragmentTransaction Ft = Act.fragmentManager.beginTransaction();
        Ft.remove(Act.fgRoot);
        Ft.addToBackStack(null);
        if (fg == null) {
            Ft.add(R.id.main_activity_container, new DocumentCreateNewFolderFragment(), "DocumentCreateNewFolderFragment");
            Ft.commit();
        } else {//后台存在，则从后台拿fragment
            Ft.add(R.id.main_activity_container, fg);
            Ft.commit();
        }
    }

    /**
     * Same swap pattern as createFolder, targeting the transport-list fragment and its tag.
     */
    private void documentTransportList() {
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("DocumentTransportListFragment");
        FragmentTransaction Ft = Act.fragmentManager.beginTransaction();
        Ft.remove(Act.fgRoot);
        Ft.addToBackStack(null);
        if (fg == null) {
            Ft.add(R.id.main_activity_container, new DocumentTransportListFragment(), "DocumentTransportListFragment");
            Ft.commit();
        } else {//后台存在，则从后台拿fragment
            Ft.add(R.id.main_activity_container, fg);
            Ft.commit();
        }
    }

    /**
     * Same as chooseFile, but the picker is restricted to image types.
     */
    private void choosePicture() {
        if(RxPermissionsUtils.requestPermissions(Act,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"},
                1,requestPermissionListener)){
            Intent intent = new Intent(
                    Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent,3);
        }
    }

    /**
     * Empty dismiss listener for the push popup. Dismissing that popup does not hide the soft
     * keyboard, unlike the menu popup, which uses this fragment's onDismiss.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
        }
    }

    /**
     * Shows the upload-type chooser as a full-screen popup centred on the given view. Its four
     * clickable views route back to onClick by id.
     */
    @SuppressLint("WrongConstant")
    private void ShowPushPopupwindow(View view) {
        View contentView = Act.getLayoutInflater().inflate(R.layout.popupwindow_document_push,null);
        ImageView exit = (ImageView)contentView.findViewById(R.id.document_pop_push_exit);
        LinearLayout pushImage = (LinearLayout)contentView.findViewById(R.id.document_pop_push_image);
        LinearLayout pushVideo = (LinearLayout)contentView.findViewById(R.id.document_pop_push_video);
        LinearLayout pushFile = (LinearLayout)contentView.findViewById(R.id.document_pop_push_file);
        exit.setOnClickListener(this);
        pushImage.setOnClickListener(this);
        pushVideo.setOnClickListener(this);
        pushFile.setOnClickListener(this);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // The transparent background together with outside-touchable lets a tap outside the
        // content close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(17);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new  poponDismissListener());
    }

    /**
     * Shows the top-right menu as a drop-down under the given view. It reuses a generic menu
     * layout and relabels four items, so onClick still matches them by their contact_menu ids.
     */
    private void ShowMenuPopupwindow(View view) {
        View contentView = Act.getLayoutInflater().inflate(R.layout.popupwindow_custom_right_top_menu,null);
        TextView addFriend = (TextView)contentView.findViewById(R.id.contact_menu_add_friend);
        addFriend.setOnClickListener(this);
        addFriend.setText("上传文件");
        TextView scan = (TextView)contentView.findViewById(R.id.contact_menu_scan);
        scan.setOnClickListener(this);
        scan.setText("新建文件夹");
        TextView discussion = (TextView)contentView.findViewById(R.id.contact_menu_dicussion);
        discussion.setOnClickListener(this);
        discussion.setText("排序方式");
        TextView anonymous = (TextView)contentView.findViewById(R.id.contact_menu_anonymous);
        LinearLayout contact_menu_none = (LinearLayout)contentView.findViewById(R.id.contact_menu_none);
        contact_menu_none.setOnClickListener(this);
        anonymous.setOnClickListener(this);
        anonymous.setText("传输列表");
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
        // Closing this menu calls onDismiss below, which hides the soft keyboard.
        popupWindow.setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        Act.hideInputMethod();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("requestCode:" + requestCode);
        // Maps the sort activity's result to a sort type: name → 2, date → 1, type → 3. Any other
        // result code does nothing.
        if(requestCode == 3588){
            System.out.println("resultCode:" + resultCode);
            if(resultCode == DocumentSortActivity.SORT_BY_NAME){
                sort(2);
            }else if(resultCode==DocumentSortActivity.SORT_BY_DATE){
                sort(1);
            }else if(resultCode==DocumentSortActivity.SORT_BY_TYPE){
                sort(3);
            }

        }else if(requestCode==3&&resultCode==-1){
            // Reached only for request code 3 with a result code of -1. The picked URI is resolved
            // to an absolute path, which is handed to the upload flow.
            Uri uri = data.getData();
            //得到绝对路径
            String filepath = FileUtil.getFileAbsolutePath(Act,uri,false);
            chooseCatalogue(filepath);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads whatever list is in the activity container with the given sort type. For this pager,
     * the page the adapter last made primary decides which query or local sort runs. For a
     * subfolder fragment, documentType 6 reloads the personal documents and anything else reloads
     * enterprise documents. Otherwise nothing happens.
     */
    private void sort(int sortType) {
        if(Act.fragmentManager.findFragmentById(R.id.main_activity_container) instanceof DocumentFragment){
            // The adapter used is that of the fragment found in the container, not necessarily
            // this instance.
            DocumentFragment fragment = (DocumentFragment) Act.fragmentManager.findFragmentById(R.id.main_activity_container);
            if(fragment.adapter.getCurrentFragment() instanceof DocumentCompanyFragment){//公司
                Act.getEnterpriseDocument(Act.getLastPathId(),"","",1,10, sortType, 0, 4);
            }else if(fragment.adapter.getCurrentFragment() instanceof DocumentDepartmentFragment){//部门
                DocumentDepartmentFragment departmentFragment = (DocumentDepartmentFragment) fragment.adapter.getCurrentFragment();
                departmentFragment.getDepartmentDocumentByPost(Act.posts,sortType);
            }else if(fragment.adapter.getCurrentFragment() instanceof DocumentPersonnelFragment){//个人
                Act.getPersonnelDocument(Act.getLastPathId(),"","",1,10, sortType,0);
            }else if(fragment.adapter.getCurrentFragment() instanceof DocumentLocationFragment){//本地
                DocumentLocationFragment documentLocationFragment = (DocumentLocationFragment) fragment.adapter.getCurrentFragment();
                documentLocationFragment.sortDocument(sortType);
                // The local list is sorted in place, then its adapter is refreshed to show the new
                // order.
                documentLocationFragment.refreshAdapter();
            }
        }else if(Act.fragmentManager.findFragmentById(R.id.main_activity_container) instanceof DocumentNextFolderFragment){
            DocumentNextFolderFragment nextFolderFragment = (DocumentNextFolderFragment) Act.fragmentManager.findFragmentById(R.id.main_activity_container);
            if(nextFolderFragment.documentType == 6){
                Act.getPersonnelDocument(Act.getLastPathId(),"","",1,10, sortType,0);
            }else {
                // The last argument is 4 only when the first path id is non-null and equals the
                // empty string. A null or non-empty id gives 5.
                if(Act.getFirstPathId()!=null&&Act.getFirstPathId().equals("")){
                    Act.getEnterpriseDocument(Act.getLastPathId(),"","",1,10, sortType, 0, 4);
                }else {
                    Act.getEnterpriseDocument(Act.getLastPathId(),"","",1,10, sortType, 0, 5);
                }
            }
        }
    }

    /**
     * Replaces the container fragment with the upload-result fragment, passing the picked path
     * under the "filepath" key. The transaction is added to the back stack. A fragment already
     * registered under the tag gets the new arguments and is reused; otherwise a new one is added
     * with the tag.
     */
    private void chooseCatalogue(String filepath) {
        FragmentManager fm = Act.getSupportFragmentManager();
        Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
        Fragment fg = fm.findFragmentByTag("DocumentUploadChooseFileResultFragment");
        FragmentTransaction Ft = fm.beginTransaction();
        Ft.remove(fgRoot);
        Ft.addToBackStack(null);
        DocumentUploadChooseFileResultFragment chooseFileResultFragment = new DocumentUploadChooseFileResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filepath",filepath);
        chooseFileResultFragment.setArguments(bundle);
        if (fg == null) {
            Ft.add(R.id.main_activity_container, chooseFileResultFragment, "DocumentUploadChooseFileResultFragment");
        } else {//后台存在，则从后台拿fragment
            fg.setArguments(bundle);
            Ft.add(R.id.main_activity_container, fg);
        }
        Ft.commit();
    }

    /**
     * Serves the prebuilt page fragments and tracks which page is primary, so sort can reach the
     * visible list.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        private FragmentManager fm;
        /**
         * Null until ViewPager first calls setPrimaryItem. sort reads it through
         * getCurrentFragment.
         */
        private Fragment currentFragment;
        public MyAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // ViewPager calls this for the page it makes primary. The bar title is set and the
            // activity's path is reset to a single root entry for that tab, so any deeper folder
            // path is dropped. The company root uses "" as its third value; the other tabs use
            // null.
            currentFragment = (Fragment) object;
            if(currentFragment instanceof DocumentCompanyFragment){
                Act.titleOnBar.setText("公司文档");
                Act.pathDocuments.clear();
                Act.pathDocuments.add(new Document("","公司文档",""));
            }else if (currentFragment instanceof DocumentDepartmentFragment){
                Act.titleOnBar.setText("部门文档");
                Act.pathDocuments.clear();
                Act.pathDocuments.add(new Document("","部门文档",null));
            }else if (currentFragment instanceof DocumentPersonnelFragment){
                Act.titleOnBar.setText("个人文档");
                Act.pathDocuments.clear();
                Act.pathDocuments.add(new Document("","个人文档",null));
            }else if (currentFragment instanceof DocumentLocationFragment){
                Act.titleOnBar.setText("本地文档");
                Act.pathDocuments.clear();
                Act.pathDocuments.add(new Document("","本地文档",null));
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Returns the instance built in initThisData instead of creating a new one, so the
            // fragments list must be filled before the adapter is set.
            return fragments.get(arg0);
        }
        @Override
        public int getCount() {
            // Always four here, one per entry in strs.
            return fragments.size();
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container,position);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
