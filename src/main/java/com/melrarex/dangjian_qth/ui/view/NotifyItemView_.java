/*
 * Completes NotifyItemView for creation in code. The constructor stores the application instance
 * from MyApplication_.getInstance() in app and subscribes this view to its own view-change
 * notifier. onFinishInflate inflates R.layout.item_notify into this view once, then fires that
 * notifier, and the callback looks up the five child views by id. build() is the way to get a
 * ready row, because a view made only through the constructor keeps null view fields until
 * onFinishInflate runs.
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

public final class NotifyItemView_
        extends NotifyItemView
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public NotifyItemView_(Context context) {
        super(context);
        init_();
    }

    public static NotifyItemView build(Context context) {
        NotifyItemView_ instance = new NotifyItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeated onFinishInflate call from inflating the layout again and
        // adding a duplicate set of children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_notify, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped for this instance's own so the registration below lands
        // on it, and the previous notifier is put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        notification_type = ((TextView) hasViews.internalFindViewById(com.melrarex.dangjian_qth.R.id.notification_type));
        notification_content = ((TextView) hasViews.internalFindViewById(R.id.notification_content));
        notification_send = ((TextView) hasViews.internalFindViewById(R.id.notification_send));
        notification_date = ((TextView) hasViews.internalFindViewById(R.id.notification_date));
        right_icon = ((ImageView) hasViews.internalFindViewById(R.id.right_icon));
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
