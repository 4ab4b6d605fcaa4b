/*
 * Shows learning rankings for one study plan in three tabbed pages (organization learning,
 * within-organization, personal) inside a ViewPager. A drop-down popup lists the user's plans so
 * the user can switch between them. After the views are bound, onCreate builds the tabs at once if
 * a plan came in as an argument, sets up the popup, then fetches the plan list for the current
 * user id. When no plan was passed, the first plan returned becomes the selection and the tabs are
 * built then. Picking a plan in the popup removes the old pages and rebuilds the pager for that
 * plan, and the arrow icon tracks the popup's state through isBottom.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NavigationFragmentsAdapter;
import com.melrarex.dangjian_qth.data.adapter.PlanSelectAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.PlanListModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LogC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_plan_ranking)
public class PlanRankingFragment extends HearderViewPagerFragment {

    @App
    MyApplication app;

    @ViewById
    NavigationTabStrip navigationTabStrip;

    @FragmentArg
    PlanListModel planModel;

    @ViewById
    TextView arrow_icon;

    @ViewById
    ViewPager viewpager;

    /**
     * Full-screen, focusable popup built once in initPopWindow; its list shows the plans held in
     * list.
     */
    PopupWindow popupWindow;

    @ViewById
    TextView txt_title;

    NavigationFragmentsAdapter adapter;

    /**
     * Tab labels, passed to both the pager adapter and the tab strip; their order must match the
     * page order built in initFragments.
     */
    String[] titles = new String[]{"组织学习排行", "组织内排行", "个人学习排行"};

    @ViewById
    RelativeLayout top_layout;

    List<HearderViewPagerFragment> fragments = new ArrayList<>();

    /**
     * Plans from the server, shared by reference with adpaterPlan, so it is cleared and refilled
     * in place and the adapter notified rather than the list replaced.
     */
    List<PlanListModel> list = new ArrayList<>();

    OrganiztionInteriorFragment interiorFragment;

    OrganizationLearningFragment learningFragment;

    PersonalLearningFragment personalLearningFragment;

    ListView listview;

    PlanSelectAdapter adpaterPlan;

    /**
     * True while the arrow shows its closed state; UpdateIcon flips it on each call.
     */
    boolean isBottom = true;

    @AfterViews
    void onCreate(){
        // The icon font is needed because arrow_icon shows glyph strings taken from resources.
        arrow_icon.setTypeface(app.iconfont);
        setTitle();
        // Without a plan argument the tabs stay empty until getData picks the first plan from the
        // server.
        if(planModel != null){
            initNavigation();
        }
        initPopWindow();

        getData();
    }

    void setTitle(){
        if(planModel != null){
            txt_title.setText(planModel.getTitle());
        }
    }

    void initFragments(){
        // Each page receives the current planModel and type "1"; pages are rebuilt, not updated,
        // when the plan changes.
        learningFragment = OrganizationLearningFragment_.builder().planModel(planModel).type("1").build();
        interiorFragment = OrganiztionInteriorFragment_.builder().planModel(planModel).type("1").build();
        personalLearningFragment = PersonalLearningFragment_.builder().planModel(planModel).type("1").build();

        fragments.add(learningFragment);
        fragments.add(interiorFragment);
        fragments.add(personalLearningFragment);
    }

    void initViewPager(){
        initFragments();
        adapter = new NavigationFragmentsAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // With only three pages, a limit of 3 keeps every page alive, so swiping never recreates
        // them.
        viewpager.setOffscreenPageLimit(3);
    }

    void initNavigation() {
        // The pager must have its adapter before setViewPager at the end links the strip to it.
        initViewPager();
        navigationTabStrip.setTitles(titles);
        navigationTabStrip.setTitleSize(getResources().getDimensionPixelSize(R.dimen.txt_titile_size));
        navigationTabStrip.setStripColor(0xFFFF0000);
        navigationTabStrip.setStripWeight(3);
        navigationTabStrip.setStripFactor(2);
        navigationTabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        navigationTabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        navigationTabStrip.setTypeface("fonts/typeface.ttf");
        navigationTabStrip.setCornersRadius(3);
        navigationTabStrip.setAnimationDuration(300);
        navigationTabStrip.setInactiveColor(Color.GRAY);
        navigationTabStrip.setActiveColor(Color.BLACK);
        // Links the strip to the pager at tab 0, matching setCurrentItem(0) in initViewPager.
        navigationTabStrip.setViewPager(viewpager, 0);
    }

    @Click
    void top_layout(){
        // Opening the popup flips the arrow to its open state; closing is handled by the dismiss
        // listener.
        popupWindow.showAsDropDown(top_layout);
        UpdateIcon();
    }

    void initPopWindow(){
        popupWindow = new PopupWindow();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_plan_ranking, null);
        listview = (ListView) view.findViewById(R.id.listview);
        adpaterPlan = new PlanSelectAdapter(getContext(), list);
        listview.setAdapter(adpaterPlan);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogC.d("我点了onItemClick", position + "");
                // Guards against a click before any plan has loaded.
                if(list.size() > 0){
                    planModel = list.get(position);
                    // Cleared because initFragments appends; the new pages then replace the old
                    // plan's pages in a new adapter. The old pages are removed first, or the new
                    // adapter would find them again by their tags.
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    for (HearderViewPagerFragment fragment : fragments) {
                        transaction.remove(fragment);
                    }
                    // commitNow runs the removal synchronously, so it has finished before
                    // initNavigation creates the new adapter.
                    transaction.commitNow();
                    fragments.clear();
                    initNavigation();
                    setTitle();
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable();
        // A ColorDrawable made with no color is transparent, so the popup itself draws no
        // backdrop.
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Forcing false before UpdateIcon makes every dismissal end with the closed arrow
                // and isBottom true. Example: click turns true into the open arrow with false;
                // dismiss sets false, shows the closed arrow, and leaves true.
                isBottom = false;
                UpdateIcon();
            }
        });
    }

    void UpdateIcon(){
        if(isBottom){
            arrow_icon.setText(getResources().getString(R.string.top_arrow));
            isBottom = false;
        }else{
            arrow_icon.setText(getResources().getString(R.string.bottom_arrow));
            isBottom = true;
        }
        arrow_icon.setTypeface(app.iconfont);
    }

    void getData(){
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<>();
        // The user id comes from the app's stored preferences.
        params.put("userid", app.sp.id().get());
        BaseHttpUtils.HttpGet(app.url.getPlanList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson obj) {
                super.onAjaxJson(obj);
                // When the fragment has no context by the time the response arrives, all UI work
                // here is skipped, including dismissing the loading dialog.
                if (getContext() != null){
                    if (obj.getErrno() == NetRequestCode.SUCCEED) {
                        List<PlanListModel> listModel = DataStringJson.getPlanListModel(obj.getData().toString());
                        if(listModel != null && listModel.size() > 0){
                            list.clear();
                            list.addAll(listModel);

                            // Only the first load picks a plan; later loads keep the current
                            // selection and only refresh the popup list.
                            if(planModel == null){
                                planModel = list.get(0);
                                initNavigation();
                                setTitle();
                            }
                        }
                        // Called even when the response list is empty, in which case the previous
                        // list is kept.
                        adpaterPlan.notifyDataSetChanged();
                    }else{
                        Toast.makeText(getContext(), obj.getErrmsg(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.getInstance(getContext()).dismiss();
                }
            }
        });
    }

    @Override
    public View getScrollableView() {
        return null;
    }
}
