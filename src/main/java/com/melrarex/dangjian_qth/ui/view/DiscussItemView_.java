/*
 * Builds a DiscussItemView with its layout inflated, its view fields bound and its app reference
 * set. The constructor's init_ registers the instance on its own notifier and sets app. build then
 * calls onFinishInflate, which inflates the layout into this view and fires the notifier, so
 * onViewChanged finds each of the nine views by id. That order has to hold, because bind and
 * initView use both app and the views.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscussItemView_
        extends DiscussItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated again when onFinishInflate runs a second time after
     * build has already called it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DiscussItemView_(Context context) {
        super(context);
        init_();
    }

    public static DiscussItemView build(Context context) {
        DiscussItemView_ instance = new DiscussItemView_(context);
        // The listener is already registered by this point, so this call both inflates the layout
        // and binds the fields before the instance is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_discuss, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance's notifier is current only while it registers, and then the previous one is
        // put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sets the app field that bind and initView read for the base URL and the icon font. It is
        // null until here, so nothing inside the superclass constructor can use it.
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        touxiang_icon = ((ImageView) hasViews.internalFindViewById(R.id.touxiang_icon));
        taolun_icon = ((TextView) hasViews.internalFindViewById(R.id.taolun_icon));
        zan_icon = ((TextView) hasViews.internalFindViewById(R.id.zan_icon));
        jiantou_icon = ((TextView) hasViews.internalFindViewById(R.id.jiantou_icon));
        txt_discusscontent = ((TextView) hasViews.internalFindViewById(R.id.txt_discusscontent));
        txt_date = ((TextView) hasViews.internalFindViewById(R.id.txt_date));
        pinglun_text = ((TextView) hasViews.internalFindViewById(R.id.pinglun_text));
        txt_zanCount = ((TextView) hasViews.internalFindViewById(R.id.txt_zanCount));
        txt_nickname = ((TextView) hasViews.internalFindViewById(R.id.txt_nickname));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
