/*
 * Full-screen dialog that shows a course PDF and resumes at the saved page unless the resource is
 * marked 100 complete. Glide fetches the document to a local file, and PDFView then renders it
 * with horizontal swiping. Each page change updates the page label, the percentage in progress and
 * pageNumber, which the arrow buttons read to step pages. The top and bottom bars toggle on taps
 * and hide 2.5 s later through a Timer whose task posts to handler on the main thread. onCreate
 * binds the views before viewData and the timer touch them.
 */
package com.melrarex.dangjian_qth.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.utils.LogC;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class PdfViewDialog extends Dialog {

    CourseResourseModel model;
    Context context;
    /**
     * Current zero-based page; it seeds PDFView's default page and is rewritten on each page
     * change.
     */
    public int pageNumber = 0;
    /**
     * Last zero-based page index, set on load to the page count minus one; it stays 0 until the
     * document loads.
     */
    public int pageCountNum = 0;
    /**
     * Percent read; it starts at the model's stored value and is recomputed on each page change.
     */
    public Integer progress;
    public GetPageChange getPageChange;
    public static final String SAMPLE_FILE = "2017年组织工作要“撸起袖子”这么干_共产党员网.pdf";
    PDFView pdfView;
    TextView zuo_jt, you_jt, text_back, text_page_count;
    private final Typeface iconfont;
    RelativeLayout top_layout, buttom_layout;
    private Timer DISMISS_CONTROL_VIEW_TIMER;
    private DismissViewTimerTask mDismissControlViewTimerTask;

    public PdfViewDialog(Context context) {
        super(context);
        this.context = context;
        iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
    }

    /**
     * A stored progress of 100 restarts reading at page 0; any other value resumes at
     * model.getProgressDate(), which is later passed to defaultPage.
     */
    public PdfViewDialog(Context context, int themeResId, CourseResourseModel model) {
        super(context, themeResId);
        this.context = context;
        this.model = model;
        if (model.getResoursePro() == 100) {
            pageNumber = 0;
        } else {
            pageNumber = model.getProgressDate();
        }
        progress = model.getResoursePro();
        iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pdfview);
        findView();
        viewData();
        // Flag 1 toggles the bars: hidden bars appear and start the hide countdown, while visible
        // bars hide at once.
        startDismissControlViewTimer(1);

    }

    void viewData() {
        pdfView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        pdfView.setDrawingCacheEnabled(true);
        pdfView.enableRenderDuringScale(false);

        // An isDown of 0 loads getLocalUrl, otherwise getPdfUrl; downloadOnly hands back a File so
        // PDFView can read it from disk.
        Glide.with(context).load(model.getIsDown() == 0 ? model.getLocalUrl() : model.getPdfUrl()).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                pdfView.fromFile(resource)
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .swipeHorizontal(true)
                        .defaultPage(pageNumber)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                if (pageCount != 0) {
                                    text_page_count.setText(page + "/" + pageCountNum);
                                    // Example: a 10-page file gives pageCountNum 9, so page 9
                                    // yields 9*100/9 = 100 and page 3 yields 33; the ternary
                                    // avoids dividing by zero for a one-page file or before onLoad
                                    // sets the count.
                                    progress = page * 100 / (pageCountNum == 0 ? 1 : pageCountNum);
                                    LogC.d("pdfprogress", progress + "");
                                    pageNumber = page;
                                    if (getPageChange != null) {
                                        getPageChange.pageChange(page, pageCount);
                                    }
                                }

                            }
                        })
                        .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                        .onLoad(new OnLoadCompleteListener() {
                            @Override
                            public void loadComplete(int nbPages) {
                                // Holds the last index rather than the count, so the label reads
                                // "9/9" on the last of 10 pages, and the right arrow clamps to
                                // this value.
                                pageCountNum = nbPages - 1;
                            }
                        })
                        .load();
            }
        });


        zuo_jt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back from the last reported page and clamps at 0; pageNumber only changes
                // when the resulting onPageChanged fires.
                int pagenumber = pageNumber - 1;
                if (pagenumber <= 0) {
                    pdfView.jumpTo(0);
                } else {
                    pdfView.jumpTo(pagenumber);
                }
                // Flag 0 keeps visible bars shown and restarts the 2.5 s countdown.
                startDismissControlViewTimer(0);
            }
        });
        you_jt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clamps at pageCountNum, the last page index.
                int pagenumber = pageNumber + 1;
                if (pagenumber < pageCountNum) {
                    pdfView.jumpTo(pagenumber);
                } else {
                    pdfView.jumpTo(pageCountNum);
                }
                startDismissControlViewTimer(0);
            }
        });

        pdfView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the page toggles the bars.
                startDismissControlViewTimer(1);
            }
        });

        text_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);


        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Pinned top-left with MATCH_PARENT both ways so the dialog fills the screen;
        // onWindowAttributesChanged applies lp.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);


        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        onWindowAttributesChanged(lp);
    }


    void findView() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        zuo_jt = (TextView) findViewById(R.id.zuo_jt);
        you_jt = (TextView) findViewById(R.id.you_jt);
        text_back = (TextView) findViewById(R.id.text_back);
        top_layout = (RelativeLayout) findViewById(R.id.top_layout);
        buttom_layout = (RelativeLayout) findViewById(R.id.buttom_layout);
        text_page_count = (TextView) findViewById(R.id.text_page_count);
        zuo_jt.setTypeface(iconfont);
        you_jt.setTypeface(iconfont);
    }

    /**
     * Hidden bars are shown and a hide is scheduled. Visible bars with flag 1 are hidden
     * immediately and no timer is set. Visible bars with any other flag stay up while the
     * countdown restarts.
     */
    public void startDismissControlViewTimer(int flag) {
        if (top_layout.getVisibility() == View.GONE) {
            top_layout.setVisibility(View.VISIBLE);
            buttom_layout.setVisibility(View.VISIBLE);
        } else {
            if (flag == 1) {
                top_layout.setVisibility(View.GONE);
                buttom_layout.setVisibility(View.GONE);
                return;
            }
        }

        // Cancelling first keeps at most one hide pending, so each interaction restarts the 2.5 s
        // countdown instead of stacking hides.
        cancelDismissControlViewTimer();
        DISMISS_CONTROL_VIEW_TIMER = new Timer();
        mDismissControlViewTimerTask = new DismissViewTimerTask();
        DISMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, 2500); // 2.5秒后关闭该view
    }

    /**
     * Runs on the Timer's own thread, so it only posts message 0; the handler touches the views on
     * the main thread.
     */
    public class DismissViewTimerTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    public void cancelDismissControlViewTimer() {
        if (DISMISS_CONTROL_VIEW_TIMER != null) {
            DISMISS_CONTROL_VIEW_TIMER.cancel();
        }
        if (mDismissControlViewTimerTask != null) {
            mDismissControlViewTimerTask.cancel();
        }
    }

    /**
     * Built during construction, so it is bound to that thread's Looper; it hides both bars only
     * if the top bar is visible.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (top_layout.getVisibility() == View.VISIBLE) {
                top_layout.setVisibility(View.GONE);
                buttom_layout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void dismiss() {
        if (getDialogDismiss != null) {
            getDialogDismiss.onDismiss();
        }
        cancelDismissControlViewTimer();
        // Drops a hide that is already queued so the handler does not run after the dialog is
        // gone.
        handler.removeMessages(0);
        super.dismiss();
    }


    public interface GetDialogDismiss {
        void onDismiss();
    }

    public GetDialogDismiss getDialogDismiss;

    public void setOnDialogDismiss(GetDialogDismiss getDialogDismiss) {
        this.getDialogDismiss = getDialogDismiss;
    }

    /**
     * Callers receive the raw page and PDFView's page count, not pageCountNum, despite the
     * parameter name.
     */
    public interface GetPageChange {
        void pageChange(int page, int pageCountNum);
    }

    public void setOnPageChange(GetPageChange onPageChange) {
        getPageChange = onPageChange;
    }
}
