/*
 * Plain stand-in for the Baidu ad SDK's banner view. There is no ad service here, so it
 * tells its listener that no ad could be had, and the page hides the banner.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String adPlaceId) {
        super(context);
    }

    public void setListener(AdViewListener listener) {
        listener.onAdFailed("no ad service");
    }
}
