/*
 * Shows a two-page ViewPager holding a personal card and a company card, and updates the title bar
 * whenever the selected page changes. Pressing the menu button asks the current page's fragment to
 * fill a fresh share bean, then opens a bottom share dialog. Picking a platform in the dialog
 * checks that its app is installed, then sends the bean as a web link through the Umeng share API
 * and closes the dialog. The ids handed to the child fragments are whatever userId and companyId
 * hold when initView runs, and initData reads them from the arguments.
 */
package com.garvevik.xiaoyingschedule.main.fragment.work;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.main.adapter.work.CardViewPagerAdapter;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkCardShareBean;
import com.garvevik.xiaoyingschedule.main.widget.SimplePageTransform;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

public class WorkCardBaseFragment extends BaseTitleFragment {

  /**
   * Page indexes: they match the order in which initView adds the fragments, and they are the
   * cases in changeTitle and onMenuClick.
   */
  private final int PERSON_CARD = 0;
  private final int COMPANY_CARD = 1;
  @BindView(R.id.new_work_card_base_view_pager) ViewPager mViewPager;
  /**
   * Kept across view recreation; the isEmpty check in initView stops it from growing past two
   * entries.
   */
  ArrayList<Fragment> fragments = new ArrayList<>();
  /**
   * Set by onPageSelected; onMenuClick uses it to decide which fragment fills the share bean.
   */
  private int nowPage = 0;
  /**
   * Replaced on every menu click and read by ShareDialog.share when a platform is chosen.
   */
  private WorkCardShareBean workCardShareBean;
  ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
      changeTitle(position);
      nowPage = position;
    }

    @Override public void onPageScrollStateChanged(int state) {

    }
  };
  /**
   * Empty until initData copies the arguments in.
   */
  private String userId = "";
  private String companyId = "";

  /**
   * The "company_id" and "user_id" keys must match the ones initData reads.
   */
  public static WorkCardBaseFragment newInstance(String companyId, String userId) {
    Bundle args = new Bundle();
    WorkCardBaseFragment fragment = new WorkCardBaseFragment();
    args.putString("company_id", companyId);
    args.putString("user_id", userId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_work_card_base_fragment;
  }

  @Override public void initView(View view, @Nullable Bundle savedInstanceState) {
    // Called only for its side effect on the share API; the returned instance is discarded.
    UMShareAPI.get(getContext());
    mTotalRl.setVisibility(View.VISIBLE);
    mTotalRl.setBackgroundResource(R.color._ffffff);
    mTitleTxt.setTextColor(ContextCompat.getColor(mActivity, R.color._1A1A1A));
    mBackBtn.setTextColor(ContextCompat.getColor(mActivity, R.color._1A1A1A));
    mMenuBtn.setTextColor(ContextCompat.getColor(mActivity, R.color._1A1A1A));
    // The initial page does not fire onPageSelected, so the title for page 0 is set here by hand.
    changeTitle(PERSON_CARD);
    if (fragments.isEmpty()) {
      fragments.add(PersonalCardFragment.newInstance(companyId, userId));
      fragments.add(CompanyCardFragment.newInstance(companyId));
    }

    // The pages are nested fragments, so they are managed by the child fragment manager rather
    // than the activity's.
    CardViewPagerAdapter cardViewPagerAdapter = new CardViewPagerAdapter(getChildFragmentManager(), fragments);
    mViewPager.setAdapter(cardViewPagerAdapter);
    mViewPager.addOnPageChangeListener(onPageChangeListener);
    mViewPager.setPageTransformer(true, new SimplePageTransform());
  }

  @Override public void initData() {
    // Expects arguments from newInstance; without them getArguments() returns null and this line
    // throws.
    userId = getArguments().getString("user_id");
    companyId = getArguments().getString("company_id");
  }

  /**
   * 根据viewPage的切换来改变标题
   *
   * @param type
   */
  private void changeTitle(int type) {
    // Only the title differs between the two pages; any other value leaves the bar unchanged.
    switch (type) {
      case PERSON_CARD:
        setTitle(mActivity.getResources().getString(R.string.string_fragment_work_base_card_person_title));
        setBackBtn(0, mActivity.getResources().getString(R.string.string_fragment_work_base_card_left_menu_txt), 2, false);
        setMenuBtn(0, mActivity.getResources().getString(R.string.string_fragment_work_base_card_right_menu_txt), 2, false);
        break;

      case COMPANY_CARD:
        setTitle(mActivity.getResources().getString(R.string.string_fragment_work_base_card_company_title));
        setBackBtn(0, mActivity.getResources().getString(R.string.string_fragment_work_base_card_left_menu_txt), 2, false);
        setMenuBtn(0, mActivity.getResources().getString(R.string.string_fragment_work_base_card_right_menu_txt), 2, false);
        break;
    }
  }

  @Override protected void onBackClick() {
    mActivity.onBackPressed();
  }

  /**
   * The casts rely on index 0 being PersonalCardFragment and index 1 being CompanyCardFragment.
   * The dialog opens only after the bean has been filled, so a share always reads the current
   * page's data.
   */
  @Override protected void onMenuClick() {
    workCardShareBean = new WorkCardShareBean();
    if (nowPage == PERSON_CARD) {
      ((PersonalCardFragment) fragments.get(0)).initPersonCardBean(workCardShareBean);
      showShareDialog();
    } else if (nowPage == COMPANY_CARD) {
      ((CompanyCardFragment) fragments.get(1)).initWorkCardBean(workCardShareBean);
      showShareDialog();
    }
  }

  /**
   * Created lazily on the first menu click and reused afterwards; it reads workCardShareBean at
   * share time, so reuse still picks up the latest bean.
   */
  ShareDialog shareDialog;

  private void showShareDialog() {
    if (shareDialog != null) {
      shareDialog.show();
    } else {
      shareDialog = new ShareDialog(getContext());
      shareDialog.show();
    }
  }

  /**
   * An inner class, so it reaches the outer fragment's workCardShareBean, mActivity, shareListener
   * and getActivity().
   */
  class ShareDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.share_wechat_layout) LinearLayout shareWeChatLayout;
    @BindView(R.id.share_friends_layout) LinearLayout shareFriendsLayout;
    @BindView(R.id.share_qq_layout) LinearLayout shareQQLayout;
    @BindView(R.id.share_space_layout) LinearLayout shareSpaceLayout;
    @BindView(R.id.share_micro_blog_layout) LinearLayout shareMicroBlogLayout;

    private View mView;

    public ShareDialog(Context context) {
      super(context, R.style.Dialog);
      mView = LayoutInflater.from(context).inflate(R.layout.layout_share_business_card, null, false);
      setContentView(mView);
      // Binding must follow setContentView and come before the setOnClickListener calls below,
      // which use the bound fields.
      ButterKnife.bind(this, mView);
      ShareDialog.this.setCancelable(true);
      // A transparent background, bottom gravity, full width with wrap-content height, and a
      // custom animation make the dialog slide up from the bottom as a sheet.
      getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      getWindow().setGravity(Gravity.BOTTOM);
      ShareDialog.this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      getWindow().setWindowAnimations(R.style.BottomDialogAnim);

      shareWeChatLayout.setOnClickListener(this);
      shareFriendsLayout.setOnClickListener(this);
      shareQQLayout.setOnClickListener(this);
      shareSpaceLayout.setOnClickListener(this);
      shareMicroBlogLayout.setOnClickListener(this);

    }

    @Override public void onClick(View v) {

      // WeChat chat and Moments both check the WEIXIN app, and QQ and Qzone both check the QQ app.
      // When the app is missing, a toast is shown and the method returns without dismissing the
      // dialog.
      switch (v.getId()) {
        case R.id.share_wechat_layout://分享微信

          if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showToast("尚未安装微信,无法分享哦");
            return;
          }
          share(SHARE_MEDIA.WEIXIN);
          break;

        case R.id.share_friends_layout://分享朋友圈
          if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showToast("尚未安装微信,无法分享哦");
            return;
          }
          share(SHARE_MEDIA.WEIXIN_CIRCLE);
          break;

        case R.id.share_qq_layout://分享qq好友
          if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
            ToastUtil.showToast("尚未安装QQ,无法分享哦");
            return;
          }
          share(SHARE_MEDIA.QQ);
          break;

        case R.id.share_space_layout://分享空间
          if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
            ToastUtil.showToast("尚未安装QQ,无法分享哦");
            return;
          }
          share(SHARE_MEDIA.QZONE);
          break;

        case R.id.share_micro_blog_layout://分享微博
          if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.SINA)) {
            ToastUtil.showToast("尚未安装微博,无法分享哦");
            return;
          }
          share(SHARE_MEDIA.SINA);
          break;
      }
    }

    /**
     * Builds a web link from the bean's url, using its icon as thumbnail along with its
     * description and title. It launches the share from the fragment's activity with shareListener
     * as the callback, then dismisses the dialog. With a null bean nothing happens and the dialog
     * stays open.
     */
    public void share(SHARE_MEDIA share_media) {
      if (workCardShareBean != null) {
        UMImage thumb = new UMImage(getActivity(), workCardShareBean.getShowIcon());
        UMWeb web = new UMWeb(workCardShareBean.getUrl());
        web.setThumb(thumb);
        web.setDescription(workCardShareBean.getContent());
        web.setTitle(workCardShareBean.getTitle());
        new ShareAction(mActivity).setPlatform(share_media).withMedia(web).setCallback(shareListener).share();
        dismiss();
      }
    }
  }

  /**
   * Each callback only logs the outcome; nothing in the UI changes on success, error or cancel.
   */
  private UMShareListener shareListener = new UMShareListener() {

    @Override public void onStart(SHARE_MEDIA platform) {

    }

    @Override public void onResult(SHARE_MEDIA platform) {
      LogUtils.d("分享", "Share success:");
    }

    @Override public void onError(SHARE_MEDIA platform, Throwable t) {
      LogUtils.d("分享", "Share error:" + t.getMessage());
    }

    @Override public void onCancel(SHARE_MEDIA platform) {
      LogUtils.d("分享", "Share canceled:");
    }
  };

}
