/*
 * Completes OrganizationInteriorPraiseItemView for creation in code. The constructor injects app
 * and registers this view on its own notifier. onFinishInflate inflates
 * R.layout.item_organization_interior once and notifies, so onViewChanged can fill the three text
 * view fields. Before that call the fields are null and bind would fail.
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

public final class OrganizationInteriorPraiseItemView_
        extends OrganizationInteriorPraiseItemView
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public OrganizationInteriorPraiseItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly, since nothing else calls it for a view built in code;
     * skipping build leaves the view empty.
     */
    public static OrganizationInteriorPraiseItemView build(Context context) {
        OrganizationInteriorPraiseItemView_ instance = new OrganizationInteriorPraiseItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates; later calls go straight to the superclass and do not add
        // children again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_organization_interior, this);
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
        count_icon = ((TextView) hasViews.internalFindViewById(com.melrarex.dangjian_qth.R.id.count_icon));
        text_nickname = ((TextView) hasViews.internalFindViewById(R.id.text_nickname));
        text_complete = ((TextView) hasViews.internalFindViewById(R.id.text_complete));
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
