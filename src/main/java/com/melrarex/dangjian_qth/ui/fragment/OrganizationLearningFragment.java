/*
 * Shows a study ranking: a header with the user's own organization's rank, metric and counts, then
 * a paged list of ranked organizations. The type argument picks the metric, with "1" meaning
 * completion rate shown by OrganizationLearningAdapter and any other value per-capita hours shown
 * by OrganizationLearningPraiseAdapter, both over the same list. Loading is lazy, as in the other
 * tabs: on view binding if visible, else on becoming visible with no rows. getData asks for page
 * pageNo, keeps the header model from page 1, replaces or appends rows, and ends in updateData,
 * which redraws the header and whichever adapter exists.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.OrganizationLearningAdapter;
import com.melrarex.dangjian_qth.data.adapter.OrganizationLearningPraiseAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.OrgStudyRankingModel;
import com.melrarex.dangjian_qth.data.model.PlanListModel;
import com.melrarex.dangjian_qth.data.model.RankingOrgModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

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
public class OrganizationLearningFragment extends HearderViewPagerFragment {

    @App
    MyApplication app;

    /**
     * Only one of these two adapters is ever created, chosen by type; the other stays null, which
     * updateData checks before notifying.
     */
    OrganizationLearningAdapter adapter;
    OrganizationLearningPraiseAdapter adapterPraise;
    @ViewById
    XRecyclerView learningListView;
    /**
     * Rows shared by reference with whichever adapter was built; changed in place by getData.
     */
    List<OrgStudyRankingModel> list = new ArrayList<>();
    /**
     * Optional; its id is sent as planid only when it is present.
     */
    @FragmentArg
    PlanListModel planModel;
    @FragmentArg
    String type;// 1：学习完成率，其他：人均学时

    /**
     * Next page to request. It advances after every parsed response, empty pages included; refresh
     * puts it back to 1.
     */
    int pageNo = 1;

    /**
     * Header views, looked up in initHeaderView and filled from rankingModel.
     */
    TextView current_ranking, org_name, cankao_count, average_percent, exceed_org_count, type_name_right, type_name;

    /**
     * Set only from page 1 responses, so loading more pages leaves the header unchanged.
     */
    OrgStudyRankingModel rankingModel;
    private boolean isViewPrepared;

    @AfterViews
    void onCreate() {
        // Resets paging and rows each time views are bound, so a recreated view starts at page 1
        // with its new header and adapter instead of rows from earlier.
        isViewPrepared = false;
        pageNo = 1;
        list.clear();
        initRecyclerView();
        isViewLoad();
    }

    void isViewLoad() {
        if (!isViewPrepared) {
            if (getUserVisibleHint()) {
                getData();
            }
        }
        isViewPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only when no rows are held, so returning to the tab does not fetch again.
        if (isViewPrepared && isVisibleToUser) {
            if (list.size() == 0) {
                getData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View getScrollableView() {
        return null;
    }


    void initRecyclerView() {
        initHeaderView();
        learningListView.setLoadingMoreEnabled(true);
        learningListView.setPullRefreshEnabled(true);
        learningListView.setLoadingMoreProgressStyle(4);
        learningListView.setRefreshProgressStyle(22);
        learningListView.setLoadingMoreProgressStyle(7);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(getContext());
        learningListView.setLayoutManager(layout);
        learningListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts from page 1 and re-enables load-more, which an empty page
                // switches off.
                pageNo = 1;
                learningListView.setLoadingMoreEnabled(true);
                getData();
            }

            @Override
            public void onLoadMore() {

                getData();
            }
        });


        // Only the exact text "1" picks the completion-rate adapter; null or any other value falls
        // to the per-capita adapter.
        if (type != null && type.equals("1")) {
            adapter = new OrganizationLearningAdapter(getContext(), list);
            learningListView.setAdapter(adapter);
        } else {
            adapterPraise = new OrganizationLearningPraiseAdapter(getContext(), list);
            learningListView.setAdapter(adapterPraise);
        }

    }

    void initHeaderView() {
        // Inflated without a parent and added as an XRecyclerView header, so it scrolls together
        // with the rows.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_organization_learning_header, null);
        current_ranking = (TextView) headerView.findViewById(R.id.current_ranking);
        org_name = (TextView) headerView.findViewById(R.id.org_name);
        cankao_count = (TextView) headerView.findViewById(R.id.cankao_count);
        average_percent = (TextView) headerView.findViewById(R.id.average_percent);
        exceed_org_count = (TextView) headerView.findViewById(R.id.exceed_org_count);
        type_name_right = (TextView) headerView.findViewById(R.id.type_name_right);
        type_name = (TextView) headerView.findViewById(R.id.type_name);


        learningListView.addHeaderView(headerView);
    }

    /**
     * Does nothing until a page-1 response has supplied rankingModel; the labels and the average
     * shown follow type.
     */
    void updateHeaderData() {
        if (rankingModel != null) {
            if (type != null && type.equals("1")) {
                type_name.setText("人均完成率");
                type_name_right.setText("人均完成率");
                // Appending "" turns the number into text; an int passed to setText would be read
                // as a string resource id.
                average_percent.setText(rankingModel.getMeanStudyComplete() + "");
            } else {
                type_name.setText("人均学时");
                type_name_right.setText("人均学时");
                average_percent.setText(rankingModel.getPerCapita() + "");
            }

            current_ranking.setText(rankingModel.getRanking() + "");
            org_name.setText(rankingModel.getOrgName());
            cankao_count.setText(rankingModel.getAssessCount() + "");
            exceed_org_count.setText(rankingModel.getExceedOrgCount() + "");
        }
    }

    void getData() {
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        if (planModel != null) {
            params.put("planid", planModel.getId());
        }
        params.put("pageNo", "" + pageNo);
        params.put("type", type);
        BaseHttpUtils.HttpGet(app.url.getGroupRanking(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (getContext() != null) {
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                        LogC.d("jsonshow", ajaxJson.getData().toString());
                        RankingOrgModel model = DataStringJson.getOrgRankingModel(ajaxJson.getData().toString());
                        if (model != null) {


                            List<OrgStudyRankingModel> listRanking = model.getListModel();
                            if (pageNo == 1) {

                                // The header model is read only from page 1, and it is taken even
                                // when that page has no rows.
                                rankingModel = model.getOrgModel();

                                // An empty first page clears the old rows and turns off load-more.
                                if (listRanking != null && listRanking.size() > 0) {
                                    list.clear();
                                    list.addAll(listRanking);
                                } else {
                                    list.clear();
                                    ToastUtil.show(getContext(), "没有更多数据了");
                                    learningListView.setLoadingMoreEnabled(false);
                                }

                            } else {
                                // An empty later page keeps the rows already shown and turns off
                                // load-more.
                                if (listRanking != null && listRanking.size() > 0) {
                                    list.addAll(listRanking);
                                } else {
                                    ToastUtil.show(getContext(), "没有更多数据了");
                                    learningListView.setLoadingMoreEnabled(false);
                                }
                            }
                            // Advances even after an empty page; load-more is already off by then,
                            // and refresh resets the counter.
                            pageNo++;

                            learningListView.refreshComplete();
                            learningListView.loadMoreComplete();
                            updateData();

                        } else {
                            // A response that parses to no model leaves rows, header and pageNo
                            // untouched.
                            Toast.makeText(getContext(), "没有拿到数据哦！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                    }
                    // Reached on every attached response, including errors and a null model, so
                    // the refresh indicator, load-more footer and dialog close.
                    learningListView.refreshComplete();
                    learningListView.loadMoreComplete();
                    LoadingDialog.getInstance(getContext()).dismiss();

                }
            }
        });
    }


    /**
     * Redraws the header first, then the rows through whichever adapter was built.
     */
    void updateData() {
        updateHeaderData();
        // The header and the rows are always refreshed, also when the list is empty.
        if (list != null) {

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (adapterPraise != null) {
                adapterPraise.notifyDataSetChanged();
            }
        }
    }
}
