// Stand-in for the Lelink (hpplay) casting SDK: what to cast and to which device.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the receiving device is ever read back; options, bit rate, resolution and mirror audio are
 * stored unused.
 */
public class LelinkPlayerInfo {
    private final Map<Integer, Object[]> options = new HashMap<>();
    private LelinkServiceInfo lelinkServiceInfo;
    private int bitRateLevel;
    private int resolutionLevel;
    private boolean mirrorAudioEnable;

    public void setOption(int option, Object... values) {
        options.put(option, values);
    }

    public LelinkServiceInfo getLelinkServiceInfo() {
        return lelinkServiceInfo;
    }

    public void setLelinkServiceInfo(LelinkServiceInfo info) {
        this.lelinkServiceInfo = info;
    }

    public void setBitRateLevel(int level) {
        this.bitRateLevel = level;
    }

    public void setResolutionLevel(int level) {
        this.resolutionLevel = level;
    }

    public void setMirrorAudioEnable(boolean enable) {
        this.mirrorAudioEnable = enable;
    }
}
