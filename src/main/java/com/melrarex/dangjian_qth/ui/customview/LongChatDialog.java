/*
 * A dialog that shows a course resource image in a zoomable view, with top and bottom control
 * bars. viewData fetches the image with Glide's downloadOnly into a file and loads that file into
 * the SubsamplingScaleImageView. Each tap on the image toggles the control bars. Showing them
 * schedules a Timer that hides them after 2500 ms. The TimerTask runs on the timer's own thread,
 * so it posts to a Handler, which makes the visibility change on the thread that constructed the
 * dialog.
 */
package com.melrarex.dangjian_qth.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.data.model.CourseResourseModel;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class LongChatDialog extends Dialog {
    SubsamplingScaleImageView imageView;
    TextView zuo_jt, you_jt, text_back;
    /**
     * Icon font loaded from assets in each constructor and applied to the two arrow text views.
     */
    private final Typeface iconfont;

    RelativeLayout top_layout, buttom_layout;

    Context context;
    /**
     * Null with the single-argument constructor, in which case no image is loaded.
     */
    CourseResourseModel model;

    public LongChatDialog(Context context) {
        super(context);
        this.context = context;
        iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
    }

    public LongChatDialog(Context context, int themeResId, CourseResourseModel model) {
        super(context, themeResId);
        this.model = model;
        this.context = context;
        iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_long_chart);
        // Must run first, because viewData and the timer use the views it finds.
        findView();
        viewData();
        startDismissControlViewTimer();
    }

    void viewData() {

        if (model != null) {
            // getIsDown() of 0 loads from the local URL; any other value uses the remote image
            // URL.
            Glide.with(context).load(model.getIsDown() == 0 ? model.getLocalUrl() : model.getImageUrl()).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    // The downloaded file is loaded by URI so the view can decode large images in
                    // tiles.
                    imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                }
            });
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDismissControlViewTimer();
            }
        });

        text_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    void findView() {
        imageView = (SubsamplingScaleImageView) this.findViewById(R.id.imageView);
        zuo_jt = (TextView) this.findViewById(R.id.zuo_jt);
        you_jt = (TextView) this.findViewById(R.id.you_jt);
        text_back = (TextView) this.findViewById(R.id.text_back);
        top_layout = (RelativeLayout) this.findViewById(R.id.top_layout);
        buttom_layout = (RelativeLayout) this.findViewById(R.id.buttom_layout);

        zuo_jt.setTypeface(iconfont);
        you_jt.setTypeface(iconfont);

    }

    /**
     * Toggle: if the bars are hidden, they are shown and a hide is scheduled 2500 ms later; if
     * they are visible, they are hidden at once with no timer.
     */
    public void startDismissControlViewTimer() {
        if (top_layout.getVisibility() == View.GONE) {
            top_layout.setVisibility(View.VISIBLE);
            buttom_layout.setVisibility(View.VISIBLE);
            // Cancels any pending hide, so only the newest timer can fire.
            cancelDismissControlViewTimer();
            DISMISS_CONTROL_VIEW_TIMER = new Timer();
            mDismissControlViewTimerTask = new DismissViewTimerTask();
            DISMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, 2500);
        } else {
            top_layout.setVisibility(View.GONE);
            buttom_layout.setVisibility(View.GONE);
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
     * A Handler with no arguments binds to the looper of the thread that constructs the dialog.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clears the timer that just fired before the bars are hidden.
            cancelDismissControlViewTimer();
            if (top_layout.getVisibility() == View.VISIBLE) {
                top_layout.setVisibility(View.GONE);
                buttom_layout.setVisibility(View.GONE);
            }
        }
    };

    private Timer DISMISS_CONTROL_VIEW_TIMER;
    private DismissViewTimerTask mDismissControlViewTimerTask;

    public class DismissViewTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread and only posts an empty message, leaving all view changes
            // to the handler.
            handler.sendEmptyMessage(0);
        }
    }
}
