/*
 * Shows an organization-wide ranking inside a pager tab: a header with the current user's rank and
 * score sits above a paged list of members' rows. onCreate builds the header and the list, then
 * fetches only if the tab is already visible. setUserVisibleHint fetches later, when the tab
 * becomes visible while the list is empty. getData requests the page in pageNo and merges its rows
 * into the list shared with the adapter, then updateData refreshes the header and the adapter. The
 * type argument picks both the adapter and which score the header shows.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.OrganizationInteriorAdapter;
import com.melrarex.dangjian_qth.data.adapter.OrganizationInteriorPersonAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.PersonRankingModel;
import com.melrarex.dangjian_qth.data.model.PlanListModel;
import com.melrarex.dangjian_qth.data.model.RankingPersonModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.XRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_organization_learning)
public class OrganiztionInteriorFragment extends HearderViewPagerFragment {
    @ViewById
    XRecyclerView learningListView;
    @App
    MyApplication app;
    /**
     * Optional; when it is null the request carries no planid.
     */
    @FragmentArg
    PlanListModel planModel;
    /**
     * Selects the ranking kind: "1" uses OrganizationInteriorAdapter and the completion-rate
     * score, and any other value, null included, uses OrganizationInteriorPersonAdapter and the
     * hours score.
     */
    @FragmentArg
    String type;
    /**
     * Header views are null until initHeaderView runs, so updataUserData must not run before
     * initRecyclerView.
     */
    RoundedImageView touxiang_icon;
    TextView nickname;
    TextView text_ranking;
    TextView txt_learn_percent;
    TextView txt_exceed_count;
    TextView txt_type_name;
    TextView txt_type_title;

    /**
     * The user's own entry from the latest page-1 response; later pages never change it.
     */
    PersonRankingModel rankingModel;

    OrganizationInteriorAdapter adapter;
    OrganizationInteriorPersonAdapter adapterPraise;

    /**
     * Shared with whichever adapter is created, so the adapter sees every clear and add made here.
     */
    List<PersonRankingModel> list = new ArrayList<PersonRankingModel>();

    /**
     * Next page to request. It starts at 1 and is reset to 1 by pull-to-refresh and when the view
     * is rebuilt.
     */
    int pageNo = 1;

    @AfterViews
    void onCreate() {
        // Clearing the rows and resetting the page makes a rebuilt view start again from page 1.
        list.clear();
        pageNo = 1;
        initRecyclerView();
        isViewLoad();
    }

    /**
     * Fetches one page and keeps the loading dialog up until the callback runs with a live
     * context. Example: the first success with rows replaces the list and moves pageNo to 2, and
     * load-more then sends pageNo=2 and appends.
     */
    void getData() {
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", app.sp.id().get());
        if (planModel != null) {
            params.put("planid", planModel.getId());
        }
        params.put("pageNo", pageNo + "");
        params.put("type", type);
        params.put("isOrg", "1");

        BaseHttpUtils.HttpGet(app.url.getPersonRanking(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // A detached fragment has no context, so the response is dropped without touching
                // views or the dialog.
                if (getContext() != null) {
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                        LogC.d("jsonshow",ajaxJson.getData().toString());
                        // A null model means the data could not be turned into a ranking, and the
                        // rows and page stay as they were.
                        RankingPersonModel model = DataStringJson.getPersonRankingModel(ajaxJson.getData().toString());
                        if (model != null) {
                            List<PersonRankingModel> listRanking = model.getListModel();
                            // Page 1 replaces the rows and later pages append. An empty page shows
                            // a toast and turns off load-more. An empty page 1 also clears them.
                            if (pageNo == 1) {
                                rankingModel = model.getModel();
                                if (listRanking != null && listRanking.size() > 0) {
                                    list.clear();
                                    list.addAll(listRanking);
                                } else {
                                    list.clear();
                                    ToastUtil.show(getContext(), "没有更多数据了");
                                    learningListView.setLoadingMoreEnabled(false);
                                }
                            } else {
                                if (listRanking != null && listRanking.size() > 0) {
                                    list.addAll(listRanking);
                                } else {
                                    ToastUtil.show(getContext(), "没有更多数据了");
                                    learningListView.setLoadingMoreEnabled(false);
                                }
                            }
                            // pageNo advances after any parsed response, empty ones included: an
                            // empty page 3 still sets it to 4, and only pull-to-refresh brings it
                            // back to 1.
                            pageNo++;
                            // Both spinners are stopped in every branch, because the same callback
                            // serves refresh and load-more.
                            learningListView.refreshComplete();
                            learningListView.loadMoreComplete();

                            updateData();

                        } else {
                            Toast.makeText(getContext(), "没有拿到数据哦！", Toast.LENGTH_SHORT).show();
                            learningListView.refreshComplete();
                            learningListView.loadMoreComplete();
                        }
                    } else {
                        Toast.makeText(getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                        learningListView.refreshComplete();
                        learningListView.loadMoreComplete();
                    }

                    LoadingDialog.getInstance(getContext()).dismiss();
                }
            }
        });
    }

    void updateData() {
        updataUserData();
        // The adapter is notified also with no rows, so a cleared list is redrawn.
        if (list != null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (adapterPraise != null) {
                adapterPraise.notifyDataSetChanged();
            }

        }
    }

    /**
     * Writes rankingModel into the header. It does nothing while that model is null, so the header
     * keeps its layout defaults until a page-1 response holds a user entry.
     */
    void updataUserData() {
        if (rankingModel != null) {
            //type  0 获得学时   1 学习完成率
            if (type != null && type.equals("1")) {
                txt_type_name.setText("学习完成率");
                txt_type_title.setText("学习完成率");
                txt_learn_percent.setText("" + rankingModel.getStudyComplete());
            } else {
                txt_type_name.setText("获得学时");
                txt_type_title.setText("获得学时");
                txt_learn_percent.setText("" + rankingModel.getGetXueshi());
            }

            nickname.setText(rankingModel.getNickname());
            // The rank number is wrapped in fixed text before and after it.
            text_ranking.setText("第" + rankingModel.getRanking() + "名");
            txt_exceed_count.setText("" + rankingModel.getExceedPersonCount());

            // Falls back to the default avatar when the image fails to load.
            Glide.with(getContext()).load(rankingModel.getImageUrl()).error(R.mipmap.default_touxiang).into(touxiang_icon);
        }
    }

    /**
     * Set after the first onCreate and never cleared, so it only tells setUserVisibleHint that the
     * views exist.
     */
    private boolean isViewPrepared;// 界面是否已创建完成

    /**
     * Fetches at creation only for a tab that is already visible; tabs created off-screen wait for
     * setUserVisibleHint.
     */
    void isViewLoad() {
        if (!isViewPrepared && getUserVisibleHint()) {
            getData();
        }
        isViewPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Fetching only when the list is empty keeps each swipe back to the tab from reloading
        // rows it already has.
        if (isViewPrepared && isVisibleToUser && list.size() == 0) {
            getData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    void initRecyclerView() {
        // The header goes in before the adapter is set and before any fetch, so updataUserData
        // finds its views.
        initHeaderView();
        learningListView.setLoadingMoreEnabled(true);
        learningListView.setPullRefreshEnabled(true);
        //设置样式
        learningListView.setLoadingMoreProgressStyle(4);
        learningListView.setRefreshProgressStyle(22);
        learningListView.setLoadingMoreProgressStyle(7);

        RecyclerView.LayoutManager layout = new LinearLayoutManager(getContext());
        learningListView.setLayoutManager(layout);
        //上拉下拉监听
        learningListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and re-enables load-more, which an empty page may
                // have turned off.
                pageNo = 1;
                learningListView.setLoadingMoreEnabled(true);
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });

        //type  0 获得学时   1 学习完成率
        if (type != null && type.equals("1")) {
            // Only one of the two adapters is ever created, which is why updateData checks both
            // for null.
            adapter = new OrganizationInteriorAdapter(getContext(), list);
            learningListView.setAdapter(adapter);
        } else {
            adapterPraise = new OrganizationInteriorPersonAdapter(getContext(), list);
            learningListView.setAdapter(adapterPraise);
        }


    }

    void initHeaderView() {
        // Inflated with no parent, then handed to the list as a header row that scrolls with it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_organization_interior_header, null);
        touxiang_icon = (RoundedImageView) view.findViewById(R.id.touxiang_icon);
        nickname = (TextView) view.findViewById(R.id.nickname);
        text_ranking = (TextView) view.findViewById(R.id.text_ranking);
        txt_learn_percent = (TextView) view.findViewById(R.id.txt_learn_percent);
        txt_exceed_count = (TextView) view.findViewById(R.id.txt_exceed_count);
        txt_type_name = (TextView) view.findViewById(R.id.txt_type_name);
        txt_type_title = (TextView) view.findViewById(R.id.txt_type_title);
        learningListView.addHeaderView(view);
    }

    @Override
    public View getScrollableView() {
        // Hands the list to HearderViewPagerFragment as this tab's scrolling view.
        return learningListView;
    }
}
