/*
 * Shows a paged ranking of people's learning, with a header row for the current user's own rank,
 * nickname, avatar and score. getData fetches a page and parses it into a header model plus a list
 * of rows; the list goes into the shared list field and updateData then redraws the header and
 * notifies whichever adapter is in use. The type argument decides both which adapter is created
 * and which labels and value the header shows. The optional planModel adds a planid to the
 * request. As in the other list fragments, the first load waits until the view is built and the
 * page is visible, refresh restarts at page 1, and load-more asks for the following page.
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
import com.melrarex.dangjian_qth.data.adapter.OrganizationPersonAdapter;
import com.melrarex.dangjian_qth.data.adapter.OrganizationPersonPraiseAdapter;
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

/**
 * 个人学习RecyclerView
 */
@EFragment(R.layout.fragment_organization_learning)
public class PersonalLearningFragment extends HearderViewPagerFragment {
    //==============HEADER==================
    RoundedImageView touxiang_icon;
    /**
     * The header views are not injected; initHeaderView fills them from an inflated header layout,
     * so they are null until initRecyclerView has run.
     */
    TextView nickname;
    TextView text_ranking;
    TextView txt_learn_percent;
    TextView txt_type_title;
    TextView txt_type_name;
    TextView txt_exceed_count;
    //======================================
    @ViewById
    XRecyclerView learningListView;
    @App
    MyApplication app;//全局类,存储全局数据
    private boolean isViewPrepared;
    // 标志位 UI是否已经初始化
    List<PersonRankingModel> list = new ArrayList<>();
    /**
     * Both adapters are handed the same list, but initRecyclerView creates only one of them,
     * chosen by type.
     */
    OrganizationPersonAdapter adapter;
    OrganizationPersonPraiseAdapter adapterPraise;
    @FragmentArg
    String type;//"1"显示学习完成率，其他显示获得学时
    /**
     * Optional; when it is null the request simply has no planid parameter.
     */
    @FragmentArg
    PlanListModel planModel;
    int pageNo = 1;
    /**
     * The current user's header data, taken only from page-1 responses.
     */
    private PersonRankingModel rankingModel;

    @AfterViews
    void onCreate() {
        // Resets the list and page counter kept in fields, so a rebuilt view for the same fragment
        // instance starts again from page 1.
        list.clear();
        pageNo = 1;
        initRecyclerView();
        isViewLoad();
    }

    /**
     * Runs the first load only if the page is already visible; otherwise setUserVisibleHint starts
     * it once the flag is true and the list is empty.
     */
    void isViewLoad() {
        if (!isViewPrepared && getUserVisibleHint()) {
            getData();
        }
        isViewPrepared = true;
    }

    /**
     * 判断界面是否显示
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Skips the load while the view is not yet built, or when rows are already shown.
        if (isViewPrepared && isVisibleToUser && list.size() == 0) {
            getData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Sends the user id, optional planid, page number, type and a fixed isOrg of "2". For example,
     * right after a refresh pageNo is 1: the response replaces the header model and the list, and
     * pageNo becomes 2 for the next load-more.
     */
    void getData() {
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        if (planModel != null) {
            params.put("planid", planModel.getId());
        }
        params.put("pageNo", "" + pageNo);
        params.put("type", type);
        params.put("isOrg", "2");
        BaseHttpUtils.HttpGet(app.url.getPersonRanking(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // A detached fragment ignores the response entirely, and the dialog is not
                // dismissed in that case.
                if (getContext() != null) {
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                        LogC.d("jsonshow", ajaxJson.getData().toString());
                        RankingPersonModel model = DataStringJson.getPersonRankingModel(ajaxJson.getData().toString());
                        // When parsing gives no model, only a toast is shown; the list, the header
                        // and pageNo are left as they were.
                        if (model != null) {
                            List<PersonRankingModel> listRanking = model.getListModel();
                            if (pageNo == 1) {
                                // Taken even when the row list is empty, so the header can show
                                // the user's own rank with no other rows.
                                rankingModel = model.getModel();
                                if (listRanking != null && listRanking.size() > 0) {
                                    list.clear();
                                    list.addAll(listRanking);
                                } else {
                                    list.clear();
                                    ToastUtil.show(getContext(), "没有更多数据了");
                                    // An empty first page clears the old rows and turns off
                                    // load-more until the next refresh turns it back on.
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
                            // Advances after every parsed response, whether or not it held rows.
                            pageNo++;
                            learningListView.refreshComplete();
                            learningListView.loadMoreComplete();
                            updateData();
                        } else {
                            Toast.makeText(getContext(), "没有拿到数据哦！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                    }

                    // Runs for every outcome (parsed, unparsable or server error), so the
                    // indicators stop and the dialog closes.
                    learningListView.refreshComplete();
                    learningListView.loadMoreComplete();
                    LoadingDialog.getInstance(getContext()).dismiss();
                }
            }
        });
    }

    /**
     * The header is refreshed every time, and adapters are notified even when the list is empty.
     * Only one of the two adapters is non-null, depending on type.
     */
    void updateData() {
        // The header is redrawn first, from the model of the most recent page-1 response.
        updataUserData();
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
     * Does nothing while rankingModel is null. Type "1" shows the completion rate; any other
     * value, such as the "2" used by PeriodRankingFragment, shows the hours earned.
     */
    void updataUserData() {
        if (rankingModel != null) {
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
            // Formats the rank as "第N名", so a ranking of 3 shows "第3名".
            text_ranking.setText("第" + rankingModel.getRanking() + "名");
            txt_exceed_count.setText("" + rankingModel.getExceedPersonCount());
            // Glide shows the default avatar if the image fails to load.
            Glide.with(getContext()).load(rankingModel.getImageUrl()).error(R.mipmap.default_touxiang).into(touxiang_icon);
        }
    }

    /**
     * The header is added before the adapter, so the header views exist before any response calls
     * updataUserData.
     */
    void initRecyclerView() {
        initHeaderView();//设置头部
        learningListView.setLoadingMoreEnabled(true);
        learningListView.setPullRefreshEnabled(true);
        //设置Xrecyclerview下拉刷新和加载的动画样式
        learningListView.setLoadingMoreProgressStyle(4);//加载动画
        learningListView.setRefreshProgressStyle(22);//刷新动画
        learningListView.setLoadingMoreProgressStyle(7);//加载动画
        RecyclerView.LayoutManager layout = new LinearLayoutManager(getContext());
        learningListView.setLayoutManager(layout);
        //添加下拉刷新，上拉加载事件的监听器
        learningListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新时从第一页重新加载
                pageNo = 1;
                // Turns load-more back on in case an earlier empty page turned it off.
                learningListView.setLoadingMoreEnabled(true);
                getData();
            }

            @Override
            public void onLoadMore() {
                // pageNo already points to the next page, so it is not changed here.
                getData();
            }
        });
        // A type of exactly "1" selects the completion-rate adapter; null or any other value falls
        // through to the praise adapter.
        if (type != null && type.equals("1")) {
            adapter = new OrganizationPersonAdapter(getContext(), list);
            learningListView.setAdapter(adapter);
        } else {
            adapterPraise = new OrganizationPersonPraiseAdapter(getContext(), list);
            learningListView.setAdapter(adapterPraise);
        }

    }

    void initHeaderView() {
        // Inflated with no parent and then attached through addHeaderView, so the header scrolls
        // as part of the list.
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
        return null;
    }
}
