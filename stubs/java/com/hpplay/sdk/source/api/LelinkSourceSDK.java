// Stand-in for the Lelink (hpplay) casting SDK. Receivers are devices on the network; none is
// reached here. The only device that exists is the one System property "hpplay.device" names
// (searching finds it, a pin or QR code that is its name resolves to it, and mirroring to it connects
// and starts); any other code resolves to nothing; without the property a search finds nothing, codes
// resolve to nothing, and mirroring reports that the device cannot be reached. Listeners are called on the main thread.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.IServiceInfoParseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private final Handler main = new Handler(Looper.getMainLooper());
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    private final List<LelinkServiceInfo> connected = new ArrayList<>();

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void bindSdk(Context context, String appId, String appSecret, IBindSdkListener listener) {
        main.post(() -> listener.onBindCallback(true));
    }

    public void unBindSdk() {
        stopPlay();
        browseListener = null;
        connectListener = null;
        playListener = null;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
    }

    public void startBrowse() {
        main.post(() -> {
            LelinkServiceInfo device = device();
            if (browseListener == null) return;
            if (device == null) browseListener.onBrowse(IBrowseListener.BROWSE_TIMEOUT, new ArrayList<>());
            else browseListener.onBrowse(IBrowseListener.BROWSE_SUCCESS, new ArrayList<>(Collections.singletonList(device)));
        });
    }

    /** A search here answers once, so nothing is left running to stop. */
    public void stopBrowse() {
    }

    public List<LelinkServiceInfo> getConnectInfos() {
        return new ArrayList<>(connected);
    }

    public void addPinCodeToLelinkServiceInfo(String pinCode, IServiceInfoParseListener listener) {
        resolve(pinCode, listener);
    }

    public void addQRCodeToLelinkServiceInfo(String qrCode, IServiceInfoParseListener listener) {
        resolve(qrCode, listener);
    }

    public void startMirror(LelinkPlayerInfo info) {
        main.post(() -> {
            LelinkServiceInfo target = info == null ? null : info.getLelinkServiceInfo();
            LelinkServiceInfo device = device();
            if (target == null || device == null || !device.getUid().equals(target.getUid())) {
                if (target != null && connectListener != null) connectListener.onDisconnect(target, 212010, 212011);
                return;
            }
            connected.clear();
            connected.add(target);
            if (connectListener != null) connectListener.onConnect(target, 1);
            if (playListener != null) playListener.onStart();
        });
    }

    public void stopPlay() {
        if (connected.isEmpty()) return;
        connected.clear();
        final ILelinkPlayerListener listener = playListener;
        if (listener != null) main.post(listener::onStop);
    }

    private void resolve(String code, IServiceInfoParseListener listener) {
        main.post(() -> {
            LelinkServiceInfo device = device();
            if (device != null && (code == null || !code.trim().equals(device.getName()))) device = null;
            listener.onParceResult(device == null ? 0 : 1, device);
        });
    }

    private static LelinkServiceInfo device() {
        String name = System.getProperty("hpplay.device");
        if (name == null || name.trim().isEmpty()) return null;
        return new LelinkServiceInfo(name.trim(), "hpplay:" + name.trim(), "");
    }
}
