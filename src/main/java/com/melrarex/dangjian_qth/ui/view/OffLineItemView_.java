/*
 * Completes OffLineItemView for creation in code. The constructor stores the application instance
 * in app and registers this view as the listener on its own notifier. onFinishInflate inflates
 * R.layout.item_offline into the view a single time, then notifies, and onViewChanged assigns the
 * six child text views by id. Views built only through the constructor have null fields until
 * onFinishInflate has run, so callers go through build().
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

public final class OffLineItemView_
        extends OffLineItemView
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public OffLineItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code gets no onFinishInflate call from a layout inflater, so it is called
     * here and the returned row already has its fields set.
     */
    public static OffLineItemView build(Context context) {
        OffLineItemView_ instance = new OffLineItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_offline, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to TextView; a layout whose id belongs to another view class fails
        // here with ClassCastException.
        text_titleName = ((TextView) hasViews.internalFindViewById(com.melrarex.dangjian_qth.R.id.text_titleName));
        text_courseName = ((TextView) hasViews.internalFindViewById(R.id.text_courseName));
        text_video_date = ((TextView) hasViews.internalFindViewById(R.id.text_video_date));
        text_video_size = ((TextView) hasViews.internalFindViewById(R.id.text_video_size));
        text_down_date = ((TextView) hasViews.internalFindViewById(R.id.text_down_date));
        icon_video = ((TextView) hasViews.internalFindViewById(R.id.icon_video));
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
