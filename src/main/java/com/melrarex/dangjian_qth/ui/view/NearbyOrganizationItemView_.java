/*
 * Constructs NearbyOrganizationItemView rows in code and supplies what its annotations declare.
 * The constructor injects app from MyApplication_ and registers the row for view changes. build()
 * then calls onFinishInflate(), which inflates item_nearby_org a single time and has
 * onViewChanged() resolve the eight child views and bind the location_icon tap. Rows made without
 * build() or XML inflation keep null view fields.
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

public final class NearbyOrganizationItemView_ extends NearbyOrganizationItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Turns repeated onFinishInflate() calls into no-ops for inflation, so the layout is attached
     * only once per row.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NearbyOrganizationItemView_(Context context) {
        super(context);
        init_();
    }

    public static NearbyOrganizationItemView build(Context context) {
        NearbyOrganizationItemView_ instance = new NearbyOrganizationItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_nearby_org, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped for this row's own during setup and restored afterwards,
        // which keeps registration local to this row.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches this row's own hierarchy; an id absent from item_nearby_org gives
        // null, and bind() then fails when it writes to that field.
        txt_phone = ((TextView) hasViews.internalFindViewById(R.id.txt_phone));
        text_username = ((TextView) hasViews.internalFindViewById(R.id.text_username));
        sex_icon = ((TextView) hasViews.internalFindViewById(R.id.sex_icon));
        date_icon = ((TextView) hasViews.internalFindViewById(R.id.date_icon));
        location_icon = ((TextView) hasViews.internalFindViewById(R.id.location_icon));
        text_org_name = ((TextView) hasViews.internalFindViewById(R.id.text_org_name));
        text_distance = ((TextView) hasViews.internalFindViewById(R.id.text_distance));
        text_date = ((TextView) hasViews.internalFindViewById(R.id.text_date));
        if (location_icon != null) {
            location_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    location_icon();
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns whatever findViewById finds, cast to the caller's type without a check.
        return (T) findViewById(id);
    }
}
