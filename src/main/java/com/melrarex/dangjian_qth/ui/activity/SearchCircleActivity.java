/*
 * Searches circle bodies by name, pages through the results and keeps a local history of searched
 * names. Queries typed into the floating search bar are kept in mLastQuery. A submitted search or
 * a tapped history suggestion resets pageNum to 1 and calls SearchChatUser, which sends the name
 * and page to the server; the list's load-more callback calls it again for later pages. Replies
 * replace or extend userModels, the list the adapter shows, and move pageNum on. History entries
 * are CircleBodyModel records read and written through app.dbUtils, with writes on a background
 * thread and suggestion refreshes on the UI thread.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.SearchCircleAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.CircleBodyModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.RecyclerViewItemDecoration;
import com.melrarex.dangjian_qth.utils.Utils;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search_circle)
public class SearchCircleActivity extends BaseActivity {

    /**
     * Assigned in onCreate; the reply callback updates views only when it is non-null.
     */
    Context context;

    @App
    MyApplication app;

    @ViewById
    View notify_layout;

    @ViewById
    FloatingSearchView floating_search_view;

    @ViewById
    XRecyclerView xrecyclerView;

    SearchCircleAdapter adapter;

    /**
     * Despite its name it holds CircleBodyModel rows; it is the adapter's own list, so it is
     * changed only in place.
     */
    List<CircleBodyModel> userModels = new ArrayList<>();

    /**
     * 搜索记录显示
     */
    List<CircleBodyModel> searchHistoryModels = new ArrayList<>();


    private static final long ANIM_DURATION = 350;
    private ColorDrawable mDimDrawable;
    private String mLastQuery = "";
    /**
     * Fixed at mLastQuery whenever page 1 is requested, so later pages keep searching for the same
     * name.
     */
    private String mSearchQuery = "";

    /**
     * Reset to 1 by each new search and raised only after a non-empty successful page.
     */
    int pageNum = 1;//页码

    @AfterViews
    void onCreate() {
        context = this;

        initActionbar();

        setFloatingSearchView();
        initRecyclerView();

    }

    void initActionbar() {
        // Sizes the placeholder to the status bar's height.
        notify_layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(context)));
    }

    private boolean mIsRefreshing = false;

    void setFloatingSearchView() {
        mDimDrawable = new ColorDrawable(Color.BLACK);
        mDimDrawable.setAlpha(0);


        floating_search_view.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {
            @Override
            public void onHomeClicked() {
                finish();
            }
        });

        floating_search_view.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {

                // A tapped suggestion searches its body again without being saved to history a
                // second time.
                mLastQuery = searchSuggestion.getBody();
                floating_search_view.setSearchBarTitle(mLastQuery);
                floating_search_view.requestFocusFromTouch();
                pageNum = 1;
                xrecyclerView.setLoadingMoreEnabled(true);
                SearchChatUser();
            }

            @Override
            public void onSearchAction(String query) {
                mLastQuery = query;
                // Saving happens in the background and skips empty or already stored names.
                addSearchData(mLastQuery);
                pageNum = 1;
                xrecyclerView.setLoadingMoreEnabled(true);
                SearchChatUser();
            }

        });


        floating_search_view.setOnSuggestionsListHeightChanged(new FloatingSearchView.OnSuggestionsListHeightChanged() {
            @Override
            public void onSuggestionsListHeightChanged(float newHeight) {
                // Keeps the results below the open suggestion list.
                xrecyclerView.setTranslationY(newHeight);
            }
        });

        floating_search_view.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // mLastQuery tracks every keystroke; load-more keeps the query of its first page.
                mLastQuery = newQuery;
            }
        });

        floating_search_view.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {

            @Override
            public void onFocus() {
                // Reads history (the call is given 5); an empty result leaves the current
                // suggestions unchanged.
                List<CircleBodyModel> list =
                        app.dbUtils.findCircleBodyModelList(5);
                searchHistoryModels.clear();
                searchHistoryModels.addAll(list);
                if (searchHistoryModels != null && searchHistoryModels.size() > 0) {
                    floating_search_view.swapSuggestions(searchHistoryModels);
                }
            }

            @Override
            public void onFocusCleared() {
                floating_search_view.setSearchBarTitle(mLastQuery);
            }
        });

        floating_search_view.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {

            @Override
            public void onBindSuggestion(View suggestionView, ImageView leftIcon,
                                         TextView textView, SearchSuggestion item, int itemPosition) {
                // The cast holds because only searchHistoryModels, a CircleBodyModel list, is
                // given to swapSuggestions.
                final CircleBodyModel model = (CircleBodyModel) item;

                textView.setLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(15);
                textView.setText(model.getBodyName());
                leftIcon.setVisibility(View.GONE);

                // The right icon becomes a close button that deletes this history entry.
                ImageView rightIcon = (ImageView) suggestionView.findViewById(R.id.right_icon);
                rightIcon.setMaxWidth(20);
                rightIcon.setMaxHeight(20);
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setRotation(0);
                rightIcon.setImageResource(R.mipmap.close_icon);
                rightIcon.setEnabled(true);
                rightIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deletezCircleData(model);
                    }
                });
            }

        });
    }

    private void SearchChatUser() {
        LoadingDialog.getInstance(this).show();


        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        // Later pages reuse the name of page 1: after searching "A" and typing "B" without
        // submitting, load-more sends mainpartname "A" with pageNo 2.
        if (pageNum == 1) {
            mSearchQuery = mLastQuery;
        }
        // This endpoint takes the name as mainpartname and the page as pageNo, and sends no
        // organisation id.
        params.put("mainpartname", mSearchQuery); /*主体名称*/
        params.put("pageNo", pageNum + ""); /*页码*/

        BaseHttpUtils.HttpGet(app.url.getCircleSearchZhuti(), params, new DataStringCallback() {

            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (SearchCircleActivity.this.context != null) {
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {

                        List<CircleBodyModel> list =
                                DataStringJson.getCircleBodyList(ajaxJson.getData().toString());
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the rows and later pages append; for example, two
                            // pages of 10 give 20 rows and leave pageNum at 3, and an empty reply
                            // keeps it at 3 for the next load-more.
                            if (pageNum == 1) {
                                userModels.clear();
                                userModels.addAll(list);
                            } else {
                                userModels.addAll(list);
                            }
                            pageNum++;
                        } else {
                            // An empty first page clears old results so a name with no match shows
                            // an empty list.
                            if (pageNum == 1) {
                                userModels.clear();
                            }
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        // On a server error the message is shown, and the list and page stay
                        // unchanged.
                        Toast.makeText(SearchCircleActivity.this.context,
                                ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();

                    }
                    // Runs after success or error, resetting the footer and the dialog.
                    xrecyclerView.loadMoreComplete();//加载完成
                    LoadingDialog.getInstance(SearchCircleActivity.this.context).dismiss();
                }
            }

        });
    }


    void initRecyclerView() {
        // Pull-to-refresh is disabled; onRefresh does nothing.
        xrecyclerView.setPullRefreshEnabled(false);
        xrecyclerView.setLoadingMoreEnabled(true);
        // 设置Footer样式
        xrecyclerView.setLoadingMoreProgressStyle(4);
        xrecyclerView.setRefreshProgressStyle(22);
        xrecyclerView.setLoadingMoreProgressStyle(7);
        // A span count of 1 makes a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        xrecyclerView.setLayoutManager(layoutManager);

        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("bottom_decoration", 10);
        xrecyclerView.addItemDecoration(new RecyclerViewItemDecoration(stringIntegerHashMap));

        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Requests pageNum with the stored mSearchQuery.
                SearchChatUser();
            }
        });
        adapter = new SearchCircleAdapter(this, userModels);
        xrecyclerView.setAdapter(adapter);
    }


    @Background
    void addSearchData(String string) {
        // Null or empty names are ignored, and a name already in history is not stored again.
        if (string != null && !string.equals("")) {
            boolean isExist = app.dbUtils.findIsExistCircleBodyModel(string);
            if (!isExist) {
                CircleBodyModel shm = new CircleBodyModel();
                shm.setBodyName(string);
                app.dbUtils.saveCircleBodyModel(shm);
            }
        }
    }

    @Background
    void deletezCircleData(CircleBodyModel model) {
        if (model == null) {
            app.dbUtils.deleteAllCircleBodyModel();
            searchHistoryModels.clear();
        } else {
            app.dbUtils.deleteCircleBodyModel(model.getBodyId());
            searchHistoryModels.remove(model);
        }
        onUpdateFloating();
    }

    @UiThread
    void onUpdateFloating() {
        floating_search_view.swapSuggestions(searchHistoryModels);
    }

    @Click
    void back_icon() {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with JPushInterface.onPause below, following the activity lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

}
