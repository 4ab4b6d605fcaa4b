/*
 * Creates NoteItemView rows from code and connects their views and taps. The constructor sets app
 * from MyApplication_ and registers the row. build() then calls onFinishInflate(), which inflates
 * item_notes once and lets onViewChanged() fill the five text fields and attach handlers to the
 * delete and edit targets. View fields stay null until that inflation, so bind() must follow
 * build().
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

public final class NoteItemView_ extends NoteItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Flips to true on the first inflation, making later onFinishInflate() calls skip the inflate
     * and lookup steps.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NoteItemView_(Context context) {
        super(context);
        init_();
    }

    public static NoteItemView build(Context context) {
        NoteItemView_ instance = new NoteItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_notes, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Listener registration happens while this row's notifier is current, and the caller's
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        edit_icon = ((TextView) hasViews.internalFindViewById(R.id.edit_icon));
        del_icon = ((TextView) hasViews.internalFindViewById(R.id.del_icon));
        corsetitle = ((TextView) hasViews.internalFindViewById(R.id.corsetitle));
        text_date = ((TextView) hasViews.internalFindViewById(R.id.text_date));
        txt_content = ((TextView) hasViews.internalFindViewById(R.id.txt_content));
        // These two views are only tap targets and are not kept in fields. Each handler is
        // attached only if its id exists in item_notes; a missing id leaves that action without a
        // tap.
        View view_txt_delete = hasViews.internalFindViewById(R.id.txt_delete);
        View view_text_edit = hasViews.internalFindViewById(R.id.text_edit);
        if (view_txt_delete != null) {
            view_txt_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txt_delete();
                }
            });
        }
        if (view_text_edit != null) {
            view_text_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    text_edit();
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast of findViewById; the declared type at the call site must match the actual
        // view.
        return (T) findViewById(id);
    }
}
