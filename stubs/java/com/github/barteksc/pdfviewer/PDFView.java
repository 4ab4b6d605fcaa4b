/* Stand-in for AndroidPdfViewer's PDFView (not served by any registry): a FrameLayout showing one page
 * at a time in an ImageView child, rendered with android.graphics.pdf.PdfRenderer. load() opens the
 * document, reports loadComplete(pageCount), then shows the default page; jumpTo(page) shows a page and
 * reports onPageChanged(page, pageCount). Where PdfRenderer cannot open the file (it has no native
 * pdfium under Robolectric), the pages are counted from the file's page objects and shown blank. The
 * swipe, scale and annotation options are accepted but not kept: one page is shown at a time. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends FrameLayout {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final ImageView pageView;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private int pageCount;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageView = new ImageView(context);
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(pageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The asset is copied to the cache folder first, since PdfRenderer reads a file descriptor. */
    public Configurator fromAsset(String assetName) {
        File file = new File(getContext().getCacheDir(), "pdfview-" + new File(assetName).getName());
        try (InputStream in = getContext().getAssets().open(assetName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
        }
        return new Configurator(file);
    }

    public void enableRenderDuringScale(boolean enable) {
    }

    /** Shows the page (clamped to the document) and reports it. */
    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        int currentPage = Math.max(0, Math.min(pageCount - 1, page));
        pageView.setImageBitmap(render(currentPage));
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    public void recycle() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException | RuntimeException e) {
                // already closed
            }
            descriptor = null;
        }
        pageCount = 0;
        pageView.setImageBitmap(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private Bitmap render(int index) {
        if (renderer == null) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            Bitmap blank = Bitmap.createBitmap(Math.max(1, width), Math.max(1, width * 297 / 210), Bitmap.Config.ARGB_8888);
            blank.eraseColor(Color.WHITE);
            return blank;
        }
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int height = Math.max(1, Math.round((float) width * page.getHeight() / Math.max(1, page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }

    private void load(File file, int defaultPage, OnPageChangeListener pageListener, OnLoadCompleteListener loadListener) {
        recycle();
        onPageChangeListener = pageListener;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            pageCount = renderer.getPageCount();
        } catch (IOException | RuntimeException e) {
            recycle();
            pageCount = countPageObjects(file);
        }
        if (loadListener != null) {
            loadListener.loadComplete(pageCount);
        }
        jumpTo(defaultPage);
    }

    private static int countPageObjects(File file) {
        if (!file.isFile()) {
            return 0;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) {
                off += n;
            }
        } catch (IOException e) {
            return 0;
        }
        Matcher m = PAGE_OBJECT.matcher(new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1));
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public void load() {
            // Loading runs at once on the calling thread, so loadComplete and the first
            // onPageChanged are called before load() returns, whereas AndroidPdfViewer decodes the
            // document in a background task and reports later.
            PDFView.this.load(file, defaultPage, onPageChangeListener, onLoadCompleteListener);
        }
    }
}
