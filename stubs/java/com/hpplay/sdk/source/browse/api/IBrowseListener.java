// Stand-in for the Lelink (hpplay) casting SDK: result of a device search.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    int BROWSE_SUCCESS = 1;
    int BROWSE_TIMEOUT = 2;

    void onBrowse(int state, List<LelinkServiceInfo> list);
}
