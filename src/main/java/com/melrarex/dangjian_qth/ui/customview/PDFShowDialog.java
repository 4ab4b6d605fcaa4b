/*
 * Builds a full-screen dialog that shows a PDF from the app's assets. The Builder is a
 * process-wide singleton from init. It keeps url and pdfView between uses, so setUrl should be
 * called before each build. build inflates dialog_pdfview, loads the asset into the PDFView for
 * horizontal swiping starting at page 0, then creates the dialog with the builder's context and
 * the pdfdialog style, and stretches its window to fill the screen from the top-left corner.
 */
package com.melrarex.dangjian_qth.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.download.DownloadManager;

public class PDFShowDialog extends Dialog {
    public static final String SAMPLE_FILE = "2017年组织工作要“撸起袖子”这么干_共产党员网.pdf";

    public PDFShowDialog(Context context) {
        super(context);
    }

    public PDFShowDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private PDFView pdfView;  //pdf文件
        private String url;
        /**
         * One Builder is shared process-wide. Each init points it at the context passed in.
         */
        private static Builder builder;

        /**
         * Only the context is replaced on reuse; url keeps the value from any earlier setUrl.
         */
        public static Builder init(Context context) {
            if (builder != null) {
                builder.context = context;
                return builder;
            } else {
                builder = new Builder(context);
                return builder;
            }
        }

        public Builder(Context context) {
            this.context = context;
        }

        public PDFShowDialog build() {
            // Inflates with the static DownloadManager.context rather than the builder's context,
            // so that field must already be set.
            LayoutInflater inflater = (LayoutInflater) DownloadManager.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 加载布局文件
            View layout = inflater.inflate(R.layout.dialog_pdfview, null);

            pdfView = (PDFView) layout.findViewById(R.id.pdfView);
            // Uses the url stored by setUrl, which must name a file under the assets folder.
            setPdfView(url);
            // 实例化dialog
            final PDFShowDialog dialog = new PDFShowDialog(context, R.style.pdfdialog);
            dialog.setContentView(layout);

            // 调整dialog背景大小
            setDialogParmas(dialog);

            return dialog;
        }

        private void setDialogParmas(PDFShowDialog dialog) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Window dialogWindow = dialog.getWindow();
            // lp is the window's own attribute object; it is edited in place and then applied
            // through onWindowAttributesChanged.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
            dialog.onWindowAttributesChanged(lp);
        }

        public void setPdfView(String url) {

            // fromAsset treats url as an asset path, not a web address or a file-system path.
            pdfView.fromAsset(url)
                    .enableSwipe(true) // allows to block changing pages using swipe
                    .swipeHorizontal(true)
                    .defaultPage(0)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                        }

                    })
                    .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                    .onLoad(new OnLoadCompleteListener() { // called after document is loaded and starts to be rendered

                        @Override
                        public void loadComplete(int nbPages) {
                        }

                    })
                    .load();
        }

        public String getUrl() {
            return url;
        }

        /**
         * Must be called before build, because build reads this value.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }

}
