/*
 * Concrete subclass of MyPersonFragment that does the view lookups and click wiring its parent's
 * annotations describe. While onCreate runs, it swaps in its own notifier so that init_ registers
 * this fragment as a listener and injects the application instance. When onViewCreated fires, the
 * notifier calls onViewChanged. That method finds each view in the inflated layout, attaches click
 * listeners, and finally calls the parent's onCreate. onDestroyView clears the view references,
 * and builder() creates instances with their arguments.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication_;
import com.makeramen.roundedimageview.RoundedImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyPersonFragment_
    extends MyPersonFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view of the inflated layout, which internalFindViewById searches. It is null before
     * onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * Per-instance notifier that holds the listeners registered during onCreate and later tells
     * them the views are ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The notifier swap must wrap init_, because registerOnViewChangedListener adds to whichever
     * notifier is current; this puts the fragment on its own notifier. The previous notifier is
     * restored afterwards so other components being set up keep theirs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null rather than searching when no layout exists yet or it has been destroyed, so
     * callers get null for a view they cannot reach.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.<T>findViewById(id));
    }

    /**
     * If the parent returns its own view, that one is kept. Otherwise fragment_myperson is
     * inflated without attaching it to the container, since the fragment system adds the view
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_myperson, container, false);
        }
        return contentView_;
    }

    /**
     * Drops every bound view reference after the parent tears down the view. This means a fragment
     * kept alive by a pager holds no views of a layout that is gone. All of them are bound again
     * on the next onViewChanged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        actionbar_title = null;
        actionbar_back_title = null;
        right_txt_icon = null;
        right_txt_icon1 = null;
        right_txt_icon2 = null;
        right_txt_icon3 = null;
        right_txt_icon4 = null;
        right_txt_icon5 = null;
        right_txt_icon6 = null;
        laba_icon = null;
        plan_icon = null;
        download_icon = null;
        jifen_icon = null;
        singin_icon = null;
        setting_icon = null;
        touxiang_image = null;
        nickname_text = null;
        username_text = null;
        checkin_show_layout = null;
    }

    /**
     * Runs before super.onCreate while this fragment's own notifier is current, so the listener
     * registration lands there. app is injected here, before any view work reads it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
    }

    /**
     * The views exist by this point, so notifying here makes onViewChanged bind against the newly
     * inflated layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyPersonFragment_.FragmentBuilder_ builder() {
        return new MyPersonFragment_.FragmentBuilder_();
    }

    /**
     * Binds each field by id, then attaches click handlers only to rows present in the layout. A
     * layout without one of these ids leaves that row without a handler instead of failing.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        actionbar_title = ((TextView) hasViews.internalFindViewById(R.id.actionbar_title));
        actionbar_back_title = hasViews.internalFindViewById(R.id.actionbar_back_title);
        right_txt_icon = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon));
        right_txt_icon1 = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon1));
        right_txt_icon2 = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon2));
        right_txt_icon3 = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon3));
        right_txt_icon4 = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon4));
        right_txt_icon5 = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon5));
        right_txt_icon6 = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon6));
        laba_icon = ((TextView) hasViews.internalFindViewById(R.id.laba_icon));
        plan_icon = ((TextView) hasViews.internalFindViewById(R.id.plan_icon));
        download_icon = ((TextView) hasViews.internalFindViewById(R.id.download_icon));
        jifen_icon = ((TextView) hasViews.internalFindViewById(R.id.jifen_icon));
        singin_icon = ((TextView) hasViews.internalFindViewById(R.id.singin_icon));
        setting_icon = ((TextView) hasViews.internalFindViewById(R.id.setting_icon));
        touxiang_image = ((RoundedImageView) hasViews.internalFindViewById(R.id.touxiang_image));
        nickname_text = ((TextView) hasViews.internalFindViewById(R.id.nickname_text));
        username_text = ((TextView) hasViews.internalFindViewById(R.id.username_text));
        checkin_show_layout = hasViews.internalFindViewById(R.id.checkin_show_layout);
        View view_user_layout = hasViews.internalFindViewById(R.id.user_layout);
        View view_notify_layout = hasViews.internalFindViewById(R.id.notify_layout);
        View view_checkin_layout = hasViews.internalFindViewById(R.id.checkin_layout);
        View view_offline_layout = hasViews.internalFindViewById(R.id.offline_layout);
        View view_layout_ranking = hasViews.internalFindViewById(R.id.layout_ranking);
        View view_integral_layout = hasViews.internalFindViewById(R.id.integral_layout);
        View view_setting_layout = hasViews.internalFindViewById(R.id.setting_layout);
        // Each listener forwards to the parent method of the same name. For example, tapping
        // user_layout calls user_layout(), which starts the profile screen with request code 9.
        if (view_user_layout!= null) {
            view_user_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyPersonFragment_.this.user_layout();
                }

            }
            );
        }
        if (view_notify_layout!= null) {
            view_notify_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyPersonFragment_.this.notify_layout();
                }

            }
            );
        }
        if (view_checkin_layout!= null) {
            view_checkin_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyPersonFragment_.this.checkin_layout();
                }

            }
            );
        }
        if (view_offline_layout!= null) {
            view_offline_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyPersonFragment_.this.offline_layout();
                }

            }
            );
        }
        if (view_layout_ranking!= null) {
            view_layout_ranking.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyPersonFragment_.this.layout_ranking();
                }

            }
            );
        }
        if (view_integral_layout!= null) {
            view_integral_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyPersonFragment_.this.integral_layout();
                }

            }
            );
        }
        if (view_setting_layout!= null) {
            view_setting_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyPersonFragment_.this.setting_layout();
                }

            }
            );
        }
        // Must stay after all bindings, because the parent's onCreate sets typefaces and text on
        // the fields assigned above.
        onCreate();
    }

    /**
     * build() creates the concrete subclass, so the wiring above applies, and passes it the
     * collected arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MyPersonFragment_.FragmentBuilder_, MyPersonFragment>
    {


        @Override
        public MyPersonFragment build() {
            MyPersonFragment_ fragment_ = new MyPersonFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
