/*
 * Wraps the conference manager's media calls for one rendered video, identified by uid, channel
 * and data type. Start configures playback and then attaches the surface. Stop first updates the
 * window with the given surface (null from MultiVideoModule) and then stops playback. Update only
 * retargets the window. Return codes are logged and never passed to callers.
 */
package renmelio.core.video.module;

import android.view.Surface;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.video.VideoPlayConfigure;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenderVideoEvent {
	private TBConfMgr   mTbConfMgr= null;
	private Logger  	LOG = null;	
	
	public RenderVideoEvent(TBConfMgr tbConfMgr)
	{
		LOG = LoggerFactory.getLogger(RenderVideoEvent.class);
		mTbConfMgr = tbConfMgr;
	}
	public void destroyRes(){
		// Any render call after this reaches a null manager.
		mTbConfMgr = null;
	}
	
	public void initModule(){}
	public void unInitModule(){
		
	}
	
	public void startPlayVideoRender(Surface surface, short uid, int channelID, int dataType, int scaleType){
		VideoPlayConfigure configure = new VideoPlayConfigure();
		configure.CodecType = 1;
		configure.StreamType = 1;
		int ret = mTbConfMgr.MediaStartPlayVideo(uid, channelID, dataType, configure);
		 LOG.debug(" ,MediaStartPlayVideo: uid:" + uid + ",ret:" + ret + ",channelID:" + channelID + ",dataType:" + dataType);
		 // The start result is only logged before ret is reused, so a failed start still tries to
		 // attach the window.
		 ret = mTbConfMgr.MediaUpdateRenderWindow(surface, uid, channelID, dataType, scaleType);					  
		LOG.debug( "startPlayVideoRender,MediaUpdateRenderWindow: uid:" + uid + ",ret:" + ret + ",channelID:" + channelID + ",dataType:" + dataType+",scaleType:"+scaleType);
	}
	public void stopPlayVideoRender(Surface surface, short uid, int channelID, int dataType, int scaleType){
	    // The window is updated before playback stops.
	    int ret = mTbConfMgr.MediaUpdateRenderWindow(surface, uid, channelID, dataType,scaleType);		 
	    LOG.debug("stopMultyVideo,MediaUpdateRenderWindow: uid:" + uid + ",ret:" + ret + ",channelID:" + channelID + ",dataType:" + dataType);
	    ret = mTbConfMgr.MediaStopPlayVideo(uid, channelID, dataType);
	    LOG.debug("stopPlayVideoRender,MediaStopPlayVideo: uid:" + uid + ",ret:" + ret + ",channelID:" + channelID + ",dataType:" + dataType+",scaleType:"+scaleType);
	}
	
	public void updateRenderWindow(Surface surface, short uid, int channelID, int dataType, int scaleType){
	    int ret = mTbConfMgr.MediaUpdateRenderWindow(surface, uid, channelID, dataType,scaleType);	
	    LOG.debug("updateRenderWindow: uid:" + uid + ",ret:" + ret + ",channelID:" + channelID + ",dataType:" + dataType+",scaleType:"+scaleType);
	}	
	


}
