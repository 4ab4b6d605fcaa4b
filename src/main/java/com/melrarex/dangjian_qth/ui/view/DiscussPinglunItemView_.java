/*
 * Builds a DiscussPinglunItemView with its layout inflated, its view fields bound and app set. The
 * constructor's init_ registers the instance on its own notifier and assigns app. build then calls
 * onFinishInflate, which inflates the layout into this view and fires the notifier, so
 * onViewChanged finds each of the five views by id. Registration has to come before the notify, or
 * the fields stay null.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication_;
import com.makeramen.roundedimageview.RoundedImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscussPinglunItemView_
        extends DiscussPinglunItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops a second onFinishInflate call from inflating the layout again into the same view.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DiscussPinglunItemView_(Context context) {
        super(context);
        init_();
    }

    public static DiscussPinglunItemView build(Context context) {
        DiscussPinglunItemView_ instance = new DiscussPinglunItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_discuss_pinglun, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap lasts only for the registration, and the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Supplies the base URL that bind joins to the user image path. It is null until this
        // point.
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view with this id in the layout must be a RoundedImageView, or this cast throws.
        touxiang_icon = ((RoundedImageView) hasViews.internalFindViewById(R.id.touxiang_icon));
        nickname_text = ((TextView) hasViews.internalFindViewById(R.id.nickname_text));
        pinglun_date_text = ((TextView) hasViews.internalFindViewById(R.id.pinglun_date_text));
        role_text = ((TextView) hasViews.internalFindViewById(R.id.role_text));
        pinglun_content_text = ((TextView) hasViews.internalFindViewById(R.id.pinglun_content_text));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
