/*
 * Completes OrganizationLearningPraiseItenView for creation in code. The constructor stores app
 * and registers this view as listener on its own notifier. onFinishInflate inflates
 * R.layout.item_organization_learning once and fires the notifier, and onViewChanged then fills
 * the four text views. Until that has happened the fields are null.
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

public final class OrganizationLearningPraiseItenView_
        extends OrganizationLearningPraiseItenView
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public OrganizationLearningPraiseItenView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Inflation is triggered here because a view constructed in code never receives
     * onFinishInflate on its own.
     */
    public static OrganizationLearningPraiseItenView build(Context context) {
        OrganizationLearningPraiseItenView_ instance = new OrganizationLearningPraiseItenView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_organization_learning, this);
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

    /**
     * Runs once, from the notifier, right after the layout is inflated; every id is cast to
     * TextView.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        orgName_text = ((TextView) hasViews.internalFindViewById(com.melrarex.dangjian_qth.R.id.orgName_text));
        canyu_text = ((TextView) hasViews.internalFindViewById(R.id.canyu_text));
        txt_hege = ((TextView) hasViews.internalFindViewById(R.id.txt_hege));
        count_icon = ((TextView) hasViews.internalFindViewById(R.id.count_icon));
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
