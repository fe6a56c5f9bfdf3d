/*
 * Plain stand-in for the Baidu ad SDK's banner listener (see AdView).
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {

    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdFailed(String reason);

    void onVideoStart();

    void onVideoFinish();

    void onAdSwitch();
}
