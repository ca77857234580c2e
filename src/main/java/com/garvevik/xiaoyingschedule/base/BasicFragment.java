/*
 * Serves as the base for fragments hosted by a BasicActivity. It inflates the subclass's layout
 * once and keeps it in view, binds it with ButterKnife once, and then on every onViewCreated calls
 * initView and initData, hides the keyboard and optionally registers with EventBus. A main-looper
 * handler routes messages to onHandleMessage, whose default turns network failures and server
 * error codes into toasts. Navigation, input and progress helpers all reach the host through
 * getHoldingActivity. Image-picking results come in through onActivityResult and go to a listener
 * that must be set beforehand.
 */
package com.garvevik.xiaoyingschedule.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.env.ErrorMessageConfig;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.ImageUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Date;

public abstract class BasicFragment extends Fragment {
  private static final String TAG = "BasicFragment";
  /**
   * Bound to the main looper, so onHandleMessage always runs on the UI thread whichever thread
   * sends the message; the field becomes null after onDestroy.
   */
  protected Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      BasicFragment.this.onHandleMessage(msg);
    }
  };
  /**
   * The cached root view survives onDestroyView, so a fragment brought back from the back stack
   * returns the same view instead of inflating a new one.
   */
  public View view;
  private Bundle mBundle;
  private Unbinder unbinder;
  /**
   * Must be set through setNeedRegisterEventBus before onViewCreated for registration to happen;
   * onDestroy checks the same flag.
   */
  private boolean needRegister;
  ImageUtil.OnImageReceiveListener mOnImageReceiveListener;

  public void setOnImageReceiveListener(ImageUtil.OnImageReceiveListener onImageReceiveListener) {
    mOnImageReceiveListener = onImageReceiveListener;
  }

  public Bundle getBundle() {
    return mBundle;
  }

  public void setNeedRegisterEventBus(boolean needRegister) {
    this.needRegister = needRegister;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // 2、当Fragment与Activity产生联系的时候，此方法将被调用，但是第一次从xml中加载Fragment不会触发此方法（如果通过插入代码的方式加载则会触发）。
    Log.d(TAG, "onAttach: " + context.toString());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 3、当Fragment被创建的时候会调用此方法，可以通过getArguments获取Bundle类型的参数，该方法只有到第一次被创建的时候才会调用，
    // 后续如果未被销毁则不再调用
    if (getArguments() != null) {
      mBundle = getArguments();
    }
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // 4、通过onCreateView拿到Fragment的实例，当使用回退栈缓存Fragment的时候onCreateView，onDestroyView将被调用多次，但是onCreate只会被调用一次
    if (view == null) {
      view = inflater.inflate(getLayoutId(), container, false);
    }
    // 将视图返回给系统进行展示

    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    // 5、在onViewCreated方法中完成所有的view初始化工作
    // 将上面的inflate完成后的View对象传给ButterKnife对该View进行绑定
    if (unbinder == null) {
      // Bound only once, matching the single inflation, so later onViewCreated calls reuse the
      // same bound fields.
      unbinder = ButterKnife.bind(this, view);
    }
    // 调用具体子类的方法初始化View
    initView(view, savedInstanceState);
    // 调用具体子类的方法初始化数据
    initData();
    // 隐藏键盘
    GlobeDataForTeam3.hideKeyBoard(getHoldingActivity(), getHoldingActivity().topBar);
    super.onViewCreated(view, savedInstanceState);
    // Guarded by isRegistered because onViewCreated runs again each time the view is recreated,
    // and EventBus rejects registering the same subscriber twice.
    if (needRegister && !EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stops the shared progress dialog whenever this view goes away, then releaseView hides the
    // keyboard and the activity's own progress indicator.
    CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
    releaseView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering waits until onDestroy, so a fragment kept in the back stack without a view
    // still receives events.
    if (needRegister && EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    // 清除未处理的消息，避免销毁后仍回调
    if (mHandler != null) {
      // Passing null removes every pending message and callback, so onHandleMessage is not reached
      // after destruction.
      mHandler.removeCallbacksAndMessages(null);
      mHandler = null;
    }
  }

  /**
   * 视图销毁后隐藏输入法并停止进度提示
   */
  protected void releaseView() {
    getHoldingActivity().hideInputMethod();
    getHoldingActivity().stopProgress();
  }

  /**
   * 获取所依赖的Activity
   *
   * @return BasicActivity
   */
  public BasicActivity getHoldingActivity() {
    // A detached fragment gets null here and falls back to AppManager's current activity. If that
    // is also null or not a BasicActivity, a ClassCastException is thrown.
    Activity act = getActivity();
    if (null == act) {
      act = AppManager.getInstance().currentActivity();
    }
    if (!(act instanceof BasicActivity)) {
      throw new ClassCastException("activity must extends BasicActivity");
    }
    return (BasicActivity) act;
  }

  /**
   * 从栈顶替换一个Fragment
   *
   * @param fragment Fragment
   */
  public void pushFragment(BasicFragment fragment) {
    getHoldingActivity().pushFragment(fragment);
  }

  /**
   * 从栈顶弹出一个Fragment
   */
  protected void popFragment() {
    getHoldingActivity().popFragment();
  }

  protected void popFragment(String fragmentName) {
    getHoldingActivity().popFragment(fragmentName);
  }

  protected String formatResumeDate(String date) {
    // A string in the pattern below is reduced to its year and month joined by a hyphen; when
    // parsing returns null the result is an empty string.
    Date startDate = DateUtil.stringToDate(date, "yyyy/MM/dd H:mm:ss");
    if (startDate != null) {
      return DateUtil.dateToString(startDate, "yyyy-MM");
    }
    return "";
  }

  /**
   * 呈现连接失败的提示
   *
   * @param message 提示内容
   */
  protected void showConnectFailMessage(final String message) {
    // Posted to the UI thread so callers on any thread can show the toast.
    getHoldingActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ToastUtil.showToast(message);
      }
    });
  }

  /**
   * 返回当前Fragment的布局文件
   *
   * @return 布局文件id
   */
  protected abstract int getLayoutId();

  protected abstract void initView(View view, Bundle savedInstanceState);

  /**
   * 初始化数据
   */
  protected abstract void initData();

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    System.out.println("requestCode:" + requestCode + "," + resultCode);
    // Only successful results are forwarded. setOnImageReceiveListener must run before these
    // requests are started, since the listener is used without a null check.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 100://获取相册
          mOnImageReceiveListener.onAlbumReceive(data);
          break;
        case 101://相机
          mOnImageReceiveListener.onCameraReceive();
          break;
        case 102://剪裁图片
          mOnImageReceiveListener.onCropReceive();
        default:
          break;
      }
    }
  }

  /**
   * 默认处理网络失败和接口返回的错误码
   */
  public void onHandleMessage(Message msg) {

    // Api.ERROR means the request itself failed; any other what is expected to carry a BaseModel
    // in obj.
    if (msg.what == Api.ERROR) {
      ToastUtil.showToast(getHoldingActivity().getString(R.string.network_failed));
    } else {
      BaseModel baseModel = (BaseModel)msg.obj;
      // Code 0 is treated as success and left alone. For other codes that need no detail method,
      // what is rewritten to Api.ERROR, so code reading msg after this call sees a failure. Codes
      // that are not base error messages show the server's message on the current activity.
      if (baseModel != null && baseModel.getCode() != 0){
        if (!ErrorMessageConfig.isNeedBackDetailMethod(baseModel.getCode())){
          msg.what = Api.ERROR;
        }
        if (!ErrorMessageConfig.isBaseErrorMessage(baseModel.getCode())){
          AppManager.getInstance().currentActivity().runOnUiThread(() -> ToastUtil.showToast(baseModel.getMessage()));
        }
      }
    }

  }

}
