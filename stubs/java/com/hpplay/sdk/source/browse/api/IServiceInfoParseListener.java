// Stand-in for the Lelink (hpplay) casting SDK: result of looking a device up by pin or QR code
// (resultCode 1 found, 0 not found).
package com.hpplay.sdk.source.browse.api;

public interface IServiceInfoParseListener {
    void onParceResult(int resultCode, LelinkServiceInfo info);
}
