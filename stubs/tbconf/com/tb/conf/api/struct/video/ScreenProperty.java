// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package com.tb.conf.api.struct.video;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频布局：按窗口数建好的窗口列表。
 */
public class ScreenProperty {
    public List<VideoWndProperty> listWndProperty = new ArrayList<VideoWndProperty>();

    public ScreenProperty(int wndCount) {
        for (int i = 0; i < wndCount; i++) {
            VideoWndProperty property = new VideoWndProperty();
            property.nPos = i;
            listWndProperty.add(property);
        }
    }
}
