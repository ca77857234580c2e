/*
 * Keeps two lists of multi-picture video entries keyed by user id and channel: entries available
 * to subscribe, and entries tracked for subscription. Each tracked entry carries its own
 * subscribed flag. Surface-view creation and destruction callbacks look up the tracked entry and
 * send subscribe or unsubscribe requests through the conference manager, updating that flag.
 * Entries must be added with addSubscibeVideo before the view callbacks can act on them.
 * unInitModule empties both lists, and destroyRes then drops the lists and the manager.
 */
package renmelio.core.video.module;

import com.tb.conf.api.TBConfMgr;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renmelio.struct.video.MultiVideoInfo;

/**
 * 订阅多画面视频事件管理
 *
 */
public class SubscribeMultiVideoEvent
{
    /**
     * Conference manager that sends the actual subscribe and unsubscribe requests; set by the
     * constructor and nulled by destroyRes.
     */
    private TBConfMgr mTbConfMgr = null;
    /**
     * Entries tracked for subscription; only these are acted on by the surface-view callbacks.
     */
    private ArrayList<MultiVideoInfo> mlistSubscribeVideoInfo = new ArrayList<MultiVideoInfo>();
    private ArrayList<MultiVideoInfo> mlistCanSubscribeVideoInfo = new ArrayList<MultiVideoInfo>();
    private Logger LOG = LoggerFactory.getLogger(SubscribeMultiVideoEvent.class);

    public SubscribeMultiVideoEvent(TBConfMgr tbConfMgr)
    {
        this.mTbConfMgr = tbConfMgr;
    }

    public void destroyRes()
    {
        // Once these are null, unInitModule and every list method would throw
        // NullPointerException, so unInitModule has to run before this.
        mlistSubscribeVideoInfo = null;
        mlistCanSubscribeVideoInfo = null;
        this.mTbConfMgr = null;
    }

    public void initModule()
    {

    }

    public void unInitModule()
    {
        mlistSubscribeVideoInfo.clear();
        mlistCanSubscribeVideoInfo.clear();
    }

    //视图创建后订阅尚未订阅的视频
    public void OnSurfaceViewCreated(short uid, int channelID, int dataType)
    {
        // Only entries added with addSubscibeVideo are found; a view for an untracked uid and
        // channel is ignored.
        MultiVideoInfo info = findSubscribeVideo(uid, channelID);
        if((info != null) && (!info.isSubscribe()))
        {
            // The flag is set only when the manager returns 0, so a failed subscribe leaves it
            // false and the next view creation tries again.
            if(subscribeVideo(uid, channelID, info.getDevType()) == 0)
            {
                info.setSubscribe(true);
            }
        }
    }

    //视图销毁后取消已订阅的视频
    public void OnSurfaceViewDestroyed(short uid, int channelID, int dataType)
    {
        MultiVideoInfo info = findSubscribeVideo(uid, channelID);
        if((info != null) && (info.isSubscribe()))
        {
            unSubscribeVideo(uid, channelID, info.getDevType());
            // The flag is cleared whatever unSubscribeVideo returns; a failure is only logged
            // there.
            info.setSubscribe(false);
        }
    }

    public boolean addCanSubscibeVideo(short uid, int channelId, int dataType, byte byDevType)
    {
        // There is no duplicate check: adding the same uid and channel twice stores two entries,
        // and the lookups return the first one added.
        mlistCanSubscribeVideoInfo.add(new MultiVideoInfo(uid, channelId, byDevType, false));
        return true;
    }

    public boolean removeCanSubscibeVideo(short uid, int channelID, int dataType, byte byDevType)
    {
        boolean bRet = false;
        for(MultiVideoInfo elemt : mlistCanSubscribeVideoInfo)
        {
            // Unlike the lookups below, removal also requires the device type to match.
            if((elemt.getUid() == uid)&&(elemt.getChannelId() == channelID)&&(byDevType == elemt.getDevType()))
            {
                // Removing inside the for-each works only because the loop breaks right after;
                // going on iterating would throw ConcurrentModificationException. Only the first
                // match is removed.
                mlistCanSubscribeVideoInfo.remove(elemt);
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    public MultiVideoInfo getCanSubScribeVideoInfo(short uid, int nChannel)
    {
        MultiVideoInfo findMultiVideoInfo = null;
        for(MultiVideoInfo videoInfo : mlistCanSubscribeVideoInfo)
        {
            // First match by uid and channel in insertion order; the device type is not compared,
            // and null means none.
            if(videoInfo.getUid() == uid && videoInfo.getChannelId() == nChannel)
            {
                findMultiVideoInfo = videoInfo;
                break;
            }
        }
        return findMultiVideoInfo;
    }

    public boolean findCanSubScribeVideo(short uid, int nChannel)
    {
        boolean bRet = false;
        for(MultiVideoInfo videoInfo : mlistCanSubscribeVideoInfo)
        {
            if(videoInfo.getUid() == uid && videoInfo.getChannelId() == nChannel)
            {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    public MultiVideoInfo findSubscribeVideo(short uid, int nChannel)
    {
        MultiVideoInfo info = null;
        for (MultiVideoInfo videoInfo : mlistSubscribeVideoInfo)
        {
            if (videoInfo.getUid() == uid && videoInfo.getChannelId() == nChannel)
            {
                info = videoInfo;
                break;
            }
        }
        return info;
    }

    public int subscribeVideo(short uid, int channelID, byte byDevType)
    {
        // The device type is passed on to the manager here, while the unsubscribe call below takes
        // only uid and channel.
        int nRet = mTbConfMgr.MediaMobileSubscribeUserVideo(uid, channelID, byDevType);
        LOG.debug("subscribeVideo, short uid, int channelID, byte byDevType : " + uid + ", " + channelID + ", " + byDevType);
        // A non-zero result is logged as an error and returned unchanged for the caller to check.
        if(nRet != 0)
        {
            LOG.error("subscribeVideo,subscribe video fail,uid," + uid + ",channelID," + channelID);
        }
        return nRet;
    }

    public int unSubscribeVideo(short uid, int channelID, byte byDevType)
    {
        int nRet = mTbConfMgr.MediaMobileUnSubscribeUserVideo(uid, channelID);
        LOG.debug("unSubscribeVideo, short uid, int channelID, byte byDevType : " + uid + ", " + channelID + ", " + byDevType);
        if(nRet != 0)
        {
            LOG.error("_unSubscribeVideo video fail,uid," + uid + ",channelID," + channelID);
        }
        return nRet;
    }

    public boolean addSubscibeVideo(MultiVideoInfo info)
    {
        // ArrayList.add returns true, and duplicates are kept.
        return mlistSubscribeVideoInfo.add(info);
    }

    public boolean removeSubscibeVideo(MultiVideoInfo info)
    {
        // Removes the first element equal to info; returns false when none is.
        return mlistSubscribeVideoInfo.remove(info);
    }

    //返回订阅视频列表的大小
    public int getSubscribeVideoListSize()
    {
        return mlistSubscribeVideoInfo.size();
    }
}
