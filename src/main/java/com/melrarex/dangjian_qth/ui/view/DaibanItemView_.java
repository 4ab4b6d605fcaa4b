/*
 * Builds a DaibanItemView with its layout inflated and its view fields bound. build runs the
 * constructor, whose init_ registers the instance on its own notifier, and then calls
 * onFinishInflate. That inflates the layout into this view and fires the notifier, so
 * onViewChanged looks each field up by id. Registration has to happen before the notify, or the
 * fields stay null and bind fails.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DaibanItemView_
        extends DaibanItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice. build calls onFinishInflate itself, so any later call skips
     * straight to the super call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DaibanItemView_(Context context) {
        super(context);
        init_();
    }

    public static DaibanItemView build(Context context) {
        DaibanItemView_ instance = new DaibanItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_db_listview, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is the current one only while the listener registers, and then
        // the previous one is restored. That way this view's listener lands on its own notifier
        // alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dai_icon = ((TextView) hasViews.internalFindViewById(R.id.dai_icon));
        dai_title = ((TextView) hasViews.internalFindViewById(R.id.dai_title));
        txt_date = ((TextView) hasViews.internalFindViewById(R.id.txt_date));
        dai_type = ((TextView) hasViews.internalFindViewById(R.id.dai_type));
        dai_push_person = ((TextView) hasViews.internalFindViewById(R.id.dai_push_person));
        task_name = ((TextView) hasViews.internalFindViewById(R.id.task_name));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
