package renmelio.core.video.module;

import android.view.View;

import renmelio.core.video.view.VideoRenderView;

/**
 * 接口回调
 * */
public interface  IVideoRenderModuleKit{
	/**
	 * 创建视频渲染
	 * @param	uid		用户id
	 * @param	nChannelId		视频通道
	 * @param	nDataType		视频类型(音视频，辅流)
	 * @param	nScaleType		缩放方式
	 * @return View				渲染窗口
	 * */
	public View createVideoRender (short uid, int nChannelId, int nDataType, int nScaleType,VideoRenderView.IVideoRenderSurfaceViewListener iVideoRenderSurfaceViewListener);
	
	/**播放视频渲染
	 * @param uid		用户id
	 * @param nChannelId		视频通道
	 * @param nDataType		视频类型(音视频，辅流)
	 * @param bAnonymous		是否匿名
	 * @return int				成功播放视频渲染
	 */
	public int startPlayVideoRender(short uid, int nChannelId, int nDataType, boolean bAnonymous);
	/**停止播放视频渲染
	 * @param uid		用户id
	 * @param nChannelId		视频通道
	 * @param nDataType		视频类型(音视频，辅流)
	 * @return int				成功停止视频渲染
	 */
	public int stopPlayVideoRender (short uid, int nChannelId, int nDataType);
	/**销毁视频渲染
	 * @param uid		用户id
	 * @param nChannelId		视频通道
	 * @param nDataType		视频类型(音视频，辅流)
	 * @return int				成功销毁视频渲染
	 */
	public int destroyVideoRender (short uid, int nChannelId, int nDataType);
	

}
