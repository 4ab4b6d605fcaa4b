/*
 * Builds a NearbyActivityItemView in code and fills its view fields. build() constructs the
 * instance, whose constructor registers it as a listener, and then forces onFinishInflate(). That
 * step inflates item_naerby_activity into this layout and notifies the listener, so
 * onViewChanged() looks up each child and wires the location_icon tap to the parent's
 * location_icon() method. The view fields stay null until that inflate step has run.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearbyActivityItemView_ extends NearbyActivityItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation happen at most once, whether onFinishInflate() is reached from build() or
     * from the framework after XML inflation; a second run would attach another copy of the
     * layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NearbyActivityItemView_(Context context) {
        super(context);
        init_();
    }

    public static NearbyActivityItemView build(Context context) {
        NearbyActivityItemView_ instance = new NearbyActivityItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_naerby_activity, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes into this view's own notifier while it is swapped in as the current
        // one, then the previous notifier is restored, so other views being built at the same time
        // keep their own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txt_title = ((TextView) hasViews.internalFindViewById(R.id.txt_title));
        txt_address = ((TextView) hasViews.internalFindViewById(R.id.txt_address));
        txt_orgName = ((TextView) hasViews.internalFindViewById(R.id.txt_orgName));
        location_icon = ((TextView) hasViews.internalFindViewById(R.id.location_icon));
        txt_juli = ((TextView) hasViews.internalFindViewById(R.id.txt_juli));
        txt_date = ((TextView) hasViews.internalFindViewById(R.id.txt_date));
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
        // Only a cast: the caller's expected type decides T, and a view of another type fails with
        // ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }
}
