/* Stand-in for BGAQRCode's QRCodeView (not served by any registry). The camera is a device: this is a
 * plain FrameLayout that keeps the camera / spotting / scan-rect / flashlight state. A decoded result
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
    private boolean previewing;
    private boolean spotting;
    private boolean scanRectShown;
    private boolean flashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Starts the back camera's preview (no recognition yet). */
    public void startCamera() {
        previewing = true;
    }

    /** Stops the preview and recognition and hides the scan rect. */
    public void stopCamera() {
        stopSpot();
        hiddenScanRect();
        closeFlashlight();
        previewing = false;
    }

    /** Shows the scan rect and starts recognising (starting the camera if needed). */
    public void startSpot() {
        if (!previewing) {
            startCamera();
        }
        showScanRect();
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void showScanRect() {
        scanRectShown = true;
    }

    public void hiddenScanRect() {
        scanRectShown = false;
    }

    public void openFlashlight() {
        if (previewing) {
            flashlightOn = true;
        }
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isSpotting() {
        return spotting;
    }

    public boolean isScanRectShown() {
        return scanRectShown;
    }

    public boolean isFlashlightOn() {
        return flashlightOn;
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
