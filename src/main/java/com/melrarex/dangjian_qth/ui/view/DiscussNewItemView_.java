/*
 * Builds a DiscussNewItemView with its layout inflated, its four view fields bound and app set.
 * The constructor's init_ registers the instance on its own notifier and assigns app. build then
 * calls onFinishInflate, which inflates the layout into this view and fires the notifier, so
 * onViewChanged finds each view by id. bind needs both steps done first.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscussNewItemView_
        extends DiscussNewItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes onFinishInflate inflate only once, even when it is called again after build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DiscussNewItemView_(Context context) {
        super(context);
        init_();
    }

    public static DiscussNewItemView build(Context context) {
        DiscussNewItemView_ instance = new DiscussNewItemView_(context);
        // Inflates and binds right away, so the returned instance is ready for bind.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_discuss_new, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance's own notifier is swapped in only for the registration, and then the
        // previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Supplies the base URL that bind uses for the avatar. It stays null until init_ runs
        // after the superclass constructor.
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        touxiang_icon = ((ImageView) hasViews.internalFindViewById(R.id.touxiang_icon));
        ratingBar = ((RatingBar) hasViews.internalFindViewById(R.id.ratingBar));
        txt_date = ((TextView) hasViews.internalFindViewById(R.id.txt_date));
        txt_nickname = ((TextView) hasViews.internalFindViewById(R.id.txt_nickname));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
