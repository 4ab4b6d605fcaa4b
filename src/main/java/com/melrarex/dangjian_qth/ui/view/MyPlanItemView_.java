/*
 * Makes MyPlanItemView usable by inflating item_myplan into it and assigning its six text fields.
 * The constructor registers this view as a listener on its own notifier and injects the
 * application instance. build() then calls onFinishInflate(), and the inflate there triggers
 * onViewChanged() to resolve each field by id. bind() relies on those fields, so it must only be
 * called after build() or after onFinishInflate() has run.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyPlanItemView_ extends MyPlanItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation happen once even though both build() and the framework may call
     * onFinishInflate().
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyPlanItemView_(Context context) {
        super(context);
        init_();
    }

    public static MyPlanItemView build(Context context) {
        MyPlanItemView_ instance = new MyPlanItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_myplan, this);
            // Notifying right after inflation is what fills the text fields, so this has to follow
            // the inflate call.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is replaced only for the duration of registration, then put back, so
        // this view's listener lands on its own notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field lookups depend on item_myplan defining these ids; a missing id leaves the field
        // null and bind() would then fail on it.
        text_plantitle = (TextView) hasViews.internalFindViewById(R.id.text_plantitle);
        text_bx_all = (TextView) hasViews.internalFindViewById(R.id.text_bx_all);
        text_bx_wancheng = (TextView) hasViews.internalFindViewById(R.id.text_bx_wancheng);
        text_xx_all = (TextView) hasViews.internalFindViewById(R.id.text_xx_all);
        text_xx_wancheng = (TextView) hasViews.internalFindViewById(R.id.text_xx_wancheng);
        text_date = (TextView) hasViews.internalFindViewById(R.id.text_date);
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; a wrong type fails at the assignment
        // rather than here.
        return (T) findViewById(id);
    }
}
