/*
 * A loading dialog that shows an animated indicator. getInstance caches a single dialog in static
 * fields together with the context it was created for. The cached dialog is reused only for that
 * same context object; any other context replaces it with a new one.
 */
package com.melrarex.dangjian_qth.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melrarex.dangjian_qth.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog extends Dialog {

    /**
     * The context of the cached dialog, compared by identity in getInstance.
     */
    private static Context con;
    private static LoadingDialog loadingDialog;

    public static LoadingDialog getInstance(Context context) {
        if (loadingDialog != null && con == context) {
            return loadingDialog;
        } else {
            // Created with the dialog style. Taps outside the dialog do not dismiss it, but the
            // default cancelable setting still allows the back key.
            loadingDialog = new LoadingDialog(context, R.style.dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            con = context;
            return loadingDialog;
        }
    }

    AVLoadingIndicatorView view_loading;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_loading);
        view_loading = (AVLoadingIndicatorView) findViewById(R.id.view_loading);
        // The indicator starts animating as soon as the dialog is created.
        view_loading.show();

    }

}
