// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode): the scanner view. The camera is a device this
// stand-in does not drive: the preview stays empty. A code held up to the camera is given by the
// system property qrcode.text: the next startSpot / startSpotAndShowRect with a delegate reports it once (and clears
// it) through Delegate.onScanQRCodeSuccess on the main thread. Decoding a picture file (decodeQRCode)
// is real and reports the same way (null when nothing was found).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private final Handler main = new Handler(Looper.getMainLooper());

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    public void startSpot() {
        final String seen = System.getProperty("qrcode.text");
        if (seen == null || mDelegate == null) return;
        System.clearProperty("qrcode.text");
        main.post(() -> {
            if (mDelegate != null) mDelegate.onScanQRCodeSuccess(seen);
        });
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void stopSpot() {
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        mDelegate = null;
    }

    public void decodeQRCode(final String picturePath) {
        new Thread(() -> {
            final String result = processBitmapData(picturePath);
            main.post(() -> {
                if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
            });
        }, "QRCodeView-decode").start();
    }

    /** Decodes the code in the picture file; null when there is none. */
    protected abstract String processBitmapData(String picturePath);
}
