/*
 * Extends CatalogItemView so that construction also injects the application and view setup also
 * finds and wires the views. The constructor calls init_, which swaps in this instance's own
 * notifier for a moment, registers this view as its listener, assigns app, and then puts the
 * previous notifier back. onFinishInflate inflates item_listcatalog once and notifies, which makes
 * onViewChanged look up the views and attach the download click. build is the entry point that
 * runs both steps in order, and the order matters: the fields are null until onFinishInflate has
 * run.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CatalogItemView_
    extends CatalogItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated only once, even if onFinishInflate is called again after
     * build.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CatalogItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly, so the returned view already has its children and fields set
     * and is ready for bind.
     */
    public static CatalogItemView build(Context context) {
        CatalogItemView_ instance = new CatalogItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_listcatalog, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes the registration land on this instance's notifier. Restoring the previous
        // one afterwards leaves other views that are being built unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = ((MyApplication_) MyApplication_.getInstance());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        videoOrimage_icon = ((TextView) hasViews.internalFindViewById(R.id.videoOrimage_icon));
        download_icon = ((TextView) hasViews.internalFindViewById(R.id.download_icon));
        course_title_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.course_title_layout));
        txt_title = ((TextView) hasViews.internalFindViewById(R.id.txt_title));
        main_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.main_layout));
        yuandian_icon = ((TextView) hasViews.internalFindViewById(R.id.yuandian_icon));
        yuandian_bj = ((TextView) hasViews.internalFindViewById(R.id.yuandian_bj));
        txt_course_title = ((TextView) hasViews.internalFindViewById(R.id.txt_course_title));
        txt_dateorpage = ((TextView) hasViews.internalFindViewById(R.id.txt_dateorpage));
        download_txt = ((TextView) hasViews.internalFindViewById(R.id.download_txt));
        // The click is attached only if the layout contains download_icon. It forwards to the
        // download_icon method in the parent class.
        if (download_icon!= null) {
            download_icon.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    CatalogItemView_.this.download_icon();
                }
            }
            );
        }
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast means a view of the wrong type fails with ClassCastException where
        // the result is assigned.
        return (T) findViewById(id);
    }
}
