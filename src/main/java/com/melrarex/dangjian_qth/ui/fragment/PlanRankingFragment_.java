/*
 * Subclass of PlanRankingFragment that performs its annotation wiring. On creation it reads the
 * plan argument and the application instance. It then inflates the layout and, once the view
 * exists, looks up the bound views, hooks the top layout's click and runs the annotated
 * onCreate(). A nested builder packs the plan into the arguments bundle before the fragment is
 * created, and view references are dropped when the view is destroyed.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication_;
import com.melrarex.dangjian_qth.data.model.PlanListModel;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlanRankingFragment_ extends PlanRankingFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key shared by the builder and injectFragmentArguments_.
     */
    public static final String PLAN_MODEL_ARG = "planModel";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so init_ registers this fragment with its own
        // notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so view lookups at those times
        // yield null fields.
        return (contentView_ == null) ? null : contentView_.<T>findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Uses the parent's view if it supplies one; otherwise inflates fragment_plan_ranking
        // without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_plan_ranking, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing view references lets the old view hierarchy be released while the fragment
        // instance itself stays, for example on the back stack.
        contentView_ = null;
        navigationTabStrip = null;
        arrow_icon = null;
        viewpager = null;
        txt_title = null;
        top_layout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = MyApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then runs the annotated onCreate().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        navigationTabStrip = (NavigationTabStrip) hasViews.internalFindViewById(R.id.navigationTabStrip);
        arrow_icon = (TextView) hasViews.internalFindViewById(R.id.arrow_icon);
        viewpager = (ViewPager) hasViews.internalFindViewById(R.id.viewpager);
        txt_title = (TextView) hasViews.internalFindViewById(R.id.txt_title);
        top_layout = (RelativeLayout) hasViews.internalFindViewById(R.id.top_layout);
        if (top_layout != null) {
            top_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlanRankingFragment_.this.top_layout();
                }
            });
        }
        // Runs last, so every bound view and the click listener are set before the @AfterViews
        // method uses them.
        onCreate();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(PLAN_MODEL_ARG)) {
                // A missing key leaves planModel null, which makes the fragment select the first
                // fetched plan.
                planModel = (PlanListModel) args_.getSerializable(PLAN_MODEL_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, PlanRankingFragment> {


        @Override
        public PlanRankingFragment build() {
            // Builds this subclass so the wiring above runs, while callers get it typed as
            // PlanRankingFragment.
            PlanRankingFragment_ fragment_ = new PlanRankingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ planModel(PlanListModel planModel) {
            args.putSerializable(PLAN_MODEL_ARG, planModel);
            return this;
        }

    }
}
