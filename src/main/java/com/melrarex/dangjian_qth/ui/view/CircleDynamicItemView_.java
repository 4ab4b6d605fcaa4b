/*
 * Extends CircleDynamicItemView so that construction injects the application and inflation finds
 * the views. The constructor's init_ registers this view with its own notifier, which it swaps in
 * for a moment, and then restores the previous notifier. build runs onFinishInflate, which
 * inflates item_circle_dynamic once and notifies, so onViewChanged assigns all six view fields
 * before bind is called. Fields stay null until that step.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CircleDynamicItemView_
    extends CircleDynamicItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate call from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CircleDynamicItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this method to get a view that is ready to bind. The plain constructor leaves the view
     * fields null.
     */
    public static CircleDynamicItemView build(Context context) {
        CircleDynamicItemView_ instance = new CircleDynamicItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_circle_dynamic, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this instance's notifier makes the registration target it, and restoring the
        // old one keeps other views being built unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = ((com.melrarex.dangjian_qth.application.MyApplication_) com.melrarex.dangjian_qth.application.MyApplication_.getInstance());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each field by id. This row has no click handlers to attach.
        image_touxiang = ((ImageView) hasViews.internalFindViewById(R.id.image_touxiang));
        txt_nickname = ((TextView) hasViews.internalFindViewById(R.id.txt_nickname));
        txt_content = ((TextView) hasViews.internalFindViewById(R.id.txt_content));
        txt_date = ((TextView) hasViews.internalFindViewById(R.id.txt_date));
        txt_circle_content = ((TextView) hasViews.internalFindViewById(R.id.txt_circle_content));
        img_circle_image = ((ImageView) hasViews.internalFindViewById(R.id.img_circle_image));
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
