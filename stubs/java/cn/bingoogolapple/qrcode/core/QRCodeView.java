/* Stand-in for BGAQRCode's QRCodeView (not served by any registry). The camera is a device: this is a
 * plain FrameLayout that keeps only whether it is spotting (recognising); the preview, scan rect and
 * flashlight belong to the device, so those calls are accepted and nothing is kept. A decoded result
 * reaches the Delegate only while spotting, and spotting stops after each success (the app restarts it),
 * as with the real scanner. Subclasses decode (ZXingView.decodeQRCode(Bitmap)). */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** The back camera's preview (no recognition yet) is the device's; nothing to keep. */
    public void startCamera() {
    }

    /** Stops the preview and recognition. */
    public void stopCamera() {
        stopSpot();
    }

    /** Starts recognising. */
    public void startSpot() {
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void showScanRect() {
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Hands a decoded text to the delegate on the main thread, if recognising. */
    protected void onDecoded(final String result) {
        if (result == null || !spotting || mDelegate == null) {
            return;
        }
        spotting = false;
        final Delegate delegate = mDelegate;
        Runnable report = new Runnable() {
            @Override
            public void run() {
                delegate.onScanQRCodeSuccess(result);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report.run();
        } else {
            new Handler(Looper.getMainLooper()).post(report);
        }
    }
}
