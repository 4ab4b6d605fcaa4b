/*
 * Builds a list row that inflates item_organization_learning into itself and then fills the
 * inherited orgName_text, canyu_text, txt_hege and count_icon fields from that layout. The
 * constructor registers the instance as a view-change listener on its own notifier and sets app
 * from the application singleton. build then calls onFinishInflate, which inflates and fires that
 * notifier, so onViewChanged runs and does the lookups. Until onFinishInflate has run, those view
 * fields are still null.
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

public final class OrganizationPersonItenView_ extends OrganizationPersonItenView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation happen once, so a second onFinishInflate call does not add the layout's
     * children again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrganizationPersonItenView_(Context context) {
        super(context);
        init_();
    }

    public static OrganizationPersonItenView build(Context context) {
        OrganizationPersonItenView_ instance = new OrganizationPersonItenView_(context);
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
        // replaceNotifier returns the notifier it displaced. Restoring it afterwards keeps this
        // registration from reaching whatever other view was being set up.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        orgName_text = ((TextView) hasViews.internalFindViewById(R.id.orgName_text));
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
