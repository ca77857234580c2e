/*
 * Adapts app-share content handling to the annotation kit. Rotation requests go to the annotation
 * instance passed in at construction. Partial-hiding queries are answered by whichever listener is
 * registered.
 */
package renmelio.sdk.impl.ant;

import android.view.View;
import android.view.ViewGroup;

import renmelio.sdk.interfacekit.ITBUIASModuleKit;
import renmelio.sdk.interfacekit.ITBUIAntModuleKit;
import renmelio.sdk.listener.ITBUIASModuleKitListener;

//实现所有跟诸如屏幕共享等有关的所有创建窗口滑窗参与排布的模块
public final class TBUIASModuleKitImpl implements ITBUIASModuleKit
{
	private ITBUIAntModuleKit      mAntInstance                            = null;
	private ITBUIASModuleKitListener mASModuleKitListener =null;

	public TBUIASModuleKitImpl(
    		ITBUIAntModuleKit antInstance)
    {
    	mAntInstance = antInstance;
    }

	public void  unInitModule()
	{
		mASModuleKitListener =null;
	}

	/**
	 * 设置文档标注所得到的根视图里面添加你自己的根视图
	 * @param parentView
	 */
	@Override
	public void  setAppShareViewParentView(ViewGroup parentView)
	{

	}
	
	@Override
	public View getAppShareView()
	{
		return null;
	}

	@Override
	public void setITBUIASModuleKitListener(
			ITBUIASModuleKitListener asModuleKitListener) 
	{
		mASModuleKitListener = asModuleKitListener;
	}
	
	/**
	 * 当返回值为true时，代表已经了管理该视图
	 * @return
	 */
	public boolean asAntASContentPartialHiding()
	{
		// Returns false when no listener is set, including after unInitModule clears it. Otherwise
		// the listener's answer decides whether the view is already managed.
		return (mASModuleKitListener != null)?mASModuleKitListener.ITBUIASModuleKitListener_OnAsAntASContentPartialHiding():false;
	}

	@Override
	public void rotateContentView(int rotation)
	{
		// Needs a non-null annotation instance from the constructor.
		mAntInstance.rotateAS(rotation);
	}
}
