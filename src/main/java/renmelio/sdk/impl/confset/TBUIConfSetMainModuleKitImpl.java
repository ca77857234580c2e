/*
 * Builds and drives the conference-settings controls: a video bitrate radio group inflated from a
 * layout, and a follow-conference toggle created in code. createItems must run before the view
 * getters return anything and before the sync helpers touch the toggle. initSyncButtonState needs
 * both the toggle and the conference manager in place. Bitrate choices go to the registered
 * IConfSetCallback as levels 0 to 2, while toggle changes go straight to the conference manager.
 * Presenter, host and sync notifications all funnel into one rule that enables or disables the
 * toggle.
 */
package renmelio.sdk.impl.confset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.tb.conf.api.TBConfMgr;

import tb.tbconfsdk.R;

import renmelio.sdk.interfacekit.confset.ITBUIConfSetMainModuleKit;

/**
 * Conference setting.
 */
public final class TBUIConfSetMainModuleKitImpl implements ITBUIConfSetMainModuleKit
{
    private Context        mContext 		       					     = null;
    private IConfSetCallback mIConfSetMainCallback                       = null;
    private TBConfMgr      mtbConfMgr                                   = null;
    /**
     * Kept apart from the buttons so that a value set before createItems still reaches them when
     * they are built. unInitModule resets it to false.
     */
    private boolean        mbLocalVideoEnabledSendBitrate                = false;
    public RadioButton 		mrbBitrateSetLow 					         = null;
    public RadioButton 		mrbBitrateSetMid 						     = null;
    public RadioButton 		mrbBitrateSetHigh 							 = null;
    public RadioGroup 		mrgVideoBitrate 							 = null;

    private ViewGroup        mViewLocalQuality 				    		 = null;
    private ToggleButton     mViewConfSync    								 = null;


    public TBUIConfSetMainModuleKitImpl(Context context, TBConfMgr tbConfMgr)
    {
        mtbConfMgr = tbConfMgr;
        mContext   = context;
    }

    /**
     * This interface implements set up the video quality of change .
     *
     * @return
     */
    @Override
    public View getLocalVideoQualityChangeView()
    {
        // Null until createItems has run.
        return mViewLocalQuality != null ? mViewLocalQuality : null;
    }

    /**
     * This interface implements synchronous attribute changes, follow the main conference synchronous, follow their own all synchronized.
     *
     * @return
     */
    @Override
    public View getConfSyncChangeView()
    {
        return mViewConfSync != null ? mViewConfSync :null;
    }

    /**
     * 会控设置模块初始化
     */
    @Override
    public void createItems()
    {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the caller must attach the container obtained from
        // getLocalVideoQualityChangeView.
        mViewLocalQuality     = (ViewGroup) inflater.inflate( R.layout.tb_conf_set_local_video_container, null, false);
        mViewConfSync = new ToggleButton(mContext);
        mViewConfSync.setBackgroundResource(R.drawable.tb_btn_toggle_bg);
        // All three texts are cleared so that only the toggle background drawable shows, whether
        // checked or not.
        mViewConfSync.setText("");
        mViewConfSync.setTextOff("");
        mViewConfSync.setTextOn("");

        mrgVideoBitrate = (RadioGroup)mViewLocalQuality.findViewById(R.id.conf_set_rg_video_byte);
        mrbBitrateSetLow = (RadioButton)mViewLocalQuality.findViewById(R.id.conf_set_rb_low);
        mrbBitrateSetMid = (RadioButton)mViewLocalQuality.findViewById(R.id.conf_set_rb_middle);
        mrbBitrateSetHigh = (RadioButton)mViewLocalQuality.findViewById(R.id.conf_set_rb_high);

        // Applies the enable flag, which setEnableVideoSet may have stored before these buttons
        // existed.
        if(mbLocalVideoEnabledSendBitrate){
            mrbBitrateSetLow.setEnabled(true);
            mrbBitrateSetMid.setEnabled(true);
            mrbBitrateSetHigh.setEnabled(true);
        }else{
            mrbBitrateSetLow.setEnabled(false);
            mrbBitrateSetMid.setEnabled(false);
            mrbBitrateSetHigh.setEnabled(false);
        }

        mrgVideoBitrate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            /**
             * <p>Called when the checked radio button has changed. When the
             * selection is cleared, checkedId is {@link View#NO_ID}.</p>
             *
             * @param group     the group in which the checked radio button has changed
             * @param checkedId the unique identifier of the newly checked radio button
             */
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(mIConfSetMainCallback != null){
                    // Maps low, middle and high to levels 0, 1 and 2. With no callback registered,
                    // or when the selection is cleared to NO_ID, the change shows on screen but
                    // nothing is reported.
                    if(checkedId == R.id.conf_set_rb_low){ //change video bitrate;
                        mIConfSetMainCallback.IConfSetCallback_adjustVideoBitrate(0);
                    }else if(checkedId == R.id.conf_set_rb_middle){
                        mIConfSetMainCallback.IConfSetCallback_adjustVideoBitrate(1);
                    }else if(checkedId == R.id.conf_set_rb_high){
                        mIConfSetMainCallback.IConfSetCallback_adjustVideoBitrate(2);
                    }
                }

            }
        });

        // Sets the initial checked state before the listener is attached, so loading the current
        // value does not echo back through ConfSetFollowConference.
        initSyncButtonState();
        mViewConfSync.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            /**
             * <p>Called when the checked state of a compound button has changed.</p>
             *
             * @param buttonView The compound button view whose state has changed.
             * @param isChecked  The new checked state of buttonView.
             */
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every later change is sent to the conference manager, including setChecked calls
                // made by initSyncButtonState if it is invoked again after createItems.
                mtbConfMgr.ConfSetFollowConference(isChecked);

            }
        });
    }
    /**
     * destroy module res
     */
    public void destroyRes(boolean cleanRes)
    {
        // The callback is always dropped. With cleanRes true, the buttons, toggle, context and
        // manager references are cleared as well.
        mIConfSetMainCallback = null;
        if(cleanRes){
            mrbBitrateSetLow = null;
            mrbBitrateSetMid = null;
            mrbBitrateSetHigh = null;
            mrgVideoBitrate = null;
            mViewConfSync   = null;
            mContext = null;
            mtbConfMgr = null;
        }
    }
    /**
     * 模块初始化
     */
    public void  initModule()
    {

    }

    /**
     * 模块反初始化
     */
    public void unInitModule()
    {
        // Only clears the flag. Buttons that already exist keep their enabled state until
        // setEnableVideoSet or createItems runs again.
        mbLocalVideoEnabledSendBitrate = false;
    }

    /**
     * a synchronous button click status updates.
     */
    public void initSyncButtonState(){

        if( mtbConfMgr.ConfGetFollowConference() ){
            mViewConfSync.setChecked(true);

        }else{
            mViewConfSync.setChecked(false);
        }
    }

    public void setEnableVideoSet(boolean enabe){
        mbLocalVideoEnabledSendBitrate = enabe;
        // Before createItems only the flag is stored, and the buttons pick it up when they are
        // built.
        if(mrgVideoBitrate != null){
            if(enabe){
                mrbBitrateSetLow.setEnabled(true);
                mrbBitrateSetMid.setEnabled(true);
                mrbBitrateSetHigh.setEnabled(true);
            }else{
                mrbBitrateSetLow.setEnabled(false);
                mrbBitrateSetMid.setEnabled(false);
                mrbBitrateSetHigh.setEnabled(false);
            }
        }
    }

    public void  onPresenterModified(){
        _modifyConfToggleSynchr();
    }

    public void onHostModified(){
        _modifyConfToggleSynchr();
    }

    public void onConfSynchrChanged(){
        _modifyConfToggleSynchr();
    }

    private void _modifyConfToggleSynchr(){

       // Skipped before createItems has built the toggle, or after destroyRes(true) has cleared
       // it.
       if(mViewConfSync != null ){
           // The toggle is disabled for the presenter, or when sync is on and this user is not
           // host. A presenter is always locked out. With sync on, a non-presenter host can still
           // change it while others cannot. With sync off, any non-presenter can.
           if( mtbConfMgr.ConfIsSelfPresenter() ||
               ( mtbConfMgr.ConfGetConfSynchr() && !mtbConfMgr.ConfIsSelfHost())
                   ){ //presenter, or non-host while conference sync is on, can't modify the setting;
               mViewConfSync.setEnabled(false);
           }else{
               mViewConfSync.setEnabled(true);
           }
       }
    }

    /**
     * Receives bitrate level 0 (low), 1 (middle) or 2 (high) as chosen in the radio group.
     */
    public interface IConfSetCallback{
        public void IConfSetCallback_adjustVideoBitrate(int bitrate_level);
    }

    /**
     * Replaces any earlier listener. destroyRes clears it again.
     */
    public void setConfSetCallbackListener(IConfSetCallback listener){this.mIConfSetMainCallback =listener;}
}
