/*
 * Lets the user search chat users by keyword, page through the matches and open a private chat
 * with one of them. Text typed in the floating search bar lands in mLastQuery. A submitted search
 * or a tapped history suggestion resets pageNum to 1 and calls SearchChatUser, and the list's
 * load-more callback calls it again for the next page. Each successful reply replaces or extends
 * userModels, which the adapter shares, and moves pageNum on. Search history is kept through
 * app.dbUtils: saves and deletes run on a background thread, and the suggestion list is then
 * refreshed on the UI thread.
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
import com.melrarex.dangjian_qth.data.adapter.SearchChatUserAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.ChatType;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.SearchHistoryModel;
import com.melrarex.dangjian_qth.data.model.UserModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.RecyclerViewItemDecoration;
import com.melrarex.dangjian_qth.utils.Utils;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

import io.rong.imkit.RongIM;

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

@EActivity(R.layout.activity_search_chatuser)
public class SearchChatUserActivity extends BaseActivity {

    /**
     * Set to this in onCreate; the network callback checks it for null before it touches any view.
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

    SearchChatUserAdapter adapter;

    /**
     * The same list object is given to the adapter in initRecyclerView, so it is only changed in
     * place (clear, addAll); assigning a new list would leave the adapter showing stale rows.
     */
    List<UserModel> userModels = new ArrayList<>();

    /**
     * 搜索记录显示
     */
    List<SearchHistoryModel> searchHistoryModels = new ArrayList<>();


    private static final long ANIM_DURATION = 350;
    private ColorDrawable mDimDrawable;
    private String mLastQuery = "";
    /**
     * A snapshot of mLastQuery taken whenever page 1 is requested; later pages send this value, so
     * the text typed between pages does not change a running search.
     */
    private String mSearchQuery = "";

    /**
     * The next page to request: reset to 1 by every new search, and raised only after a
     * successful, non-empty page.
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
        // Gives the placeholder view the status bar's height, so the content below starts under
        // the status bar.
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

                // The suggestion's body becomes the query; unlike onSearchAction, it is not passed
                // to addSearchData.
                mLastQuery = searchSuggestion.getBody();
                floating_search_view.setSearchBarTitle(mLastQuery);
                floating_search_view.requestFocusFromTouch();
                pageNum = 1;
                // Load-more is switched on for the new result set before page 1 is fetched.
                xrecyclerView.setLoadingMoreEnabled(true);
                SearchChatUser();
            }

            @Override
            public void onSearchAction(String query) {
                mLastQuery = query;
                // Runs in the background; the query is stored only when it is non-empty and not
                // already in history.
                addSearchData(mLastQuery);
                pageNum = 1;
                xrecyclerView.setLoadingMoreEnabled(true);
                SearchChatUser();
            }

        });


        floating_search_view.setOnSuggestionsListHeightChanged(new FloatingSearchView.OnSuggestionsListHeightChanged() {
            @Override
            public void onSuggestionsListHeightChanged(float newHeight) {
                // Moves the results down by the height of the suggestion list so the suggestions
                // do not cover them.
                xrecyclerView.setTranslationY(newHeight);
            }
        });

        floating_search_view.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // mLastQuery follows every keystroke; load-more keeps the query of its first page.
                mLastQuery = newQuery;
            }
        });

        floating_search_view.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {

            @Override
            public void onFocus() {
                // Loads stored history (the call is given 5). Suggestions are swapped only when
                // the list is non-empty, so an empty history leaves whatever the bar showed
                // before.
                List<SearchHistoryModel> list = app.dbUtils.findSearchHistoryModelList(5);
                searchHistoryModels.clear();
                searchHistoryModels.addAll(list);
                if (searchHistoryModels != null && searchHistoryModels.size() > 0) {
                    floating_search_view.swapSuggestions(searchHistoryModels);
                }
            }

            @Override
            public void onFocusCleared() {
                // When focus leaves, the bar shows mLastQuery again instead of blank text.
                floating_search_view.setSearchBarTitle(mLastQuery);
            }
        });

        floating_search_view.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {

            @Override
            public void onBindSuggestion(View suggestionView, ImageView leftIcon,
                                         TextView textView, SearchSuggestion item, int itemPosition) {
                // The cast holds because this activity only ever passes searchHistoryModels to
                // swapSuggestions.
                final SearchHistoryModel model = (SearchHistoryModel) item;

                textView.setLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(15);
                textView.setText(model.getString());
                leftIcon.setVisibility(View.GONE);

                // The right icon becomes a close button that deletes just this entry from history.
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
                        deleteSearchData(model);
                    }
                });
            }

        });
    }

    private void SearchChatUser() {
        // The dialog is dismissed in the callback, and only while context is non-null.
        LoadingDialog.getInstance(this).show();


        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        params.put("groupId", app.sp.orgId().get()); /*组织ID*/
        // Only a first-page request takes the new query. Example: search "li" sends searchcxt
        // "li", pageNum 1; the user then types "wang" without submitting, and load-more still
        // sends "li" with pageNum 2.
        if (pageNum == 1) {
            mSearchQuery = mLastQuery;
        }
        params.put("searchcxt", mSearchQuery); /*键字*/
        params.put("pageNum", pageNum + ""); /*页码*/

        BaseHttpUtils.HttpGet(app.url.getSearchUser(), params, new DataStringCallback() {

            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (SearchChatUserActivity.this.context != null) {
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {

                        // The data field is turned to a string and parsed into the user list.
                        List<UserModel> list = DataStringJson.getUserModelList(ajaxJson.getData().toString());
                        if (list != null && list.size() > 0) {
                            // Example: page 1 returns 10 users, so the list holds 10 and pageNum
                            // becomes 2; load-more returns 10 more, giving 20 rows and pageNum 3;
                            // an empty reply then keeps pageNum at 3, so the next load-more asks
                            // for page 3 again.
                            if (pageNum == 1) {
                                userModels.clear();
                                userModels.addAll(list);
                            } else {
                                userModels.addAll(list);
                            }
                            pageNum++;
                        } else {
                            // An empty first page clears the previous search's rows so a search
                            // with no match shows an empty list.
                            if (pageNum == 1) {
                                userModels.clear();
                            }
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        // On a server error the message is shown, and both the list and pageNum
                        // stay as they were.
                        Toast.makeText(SearchChatUserActivity.this.context, ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();

                    }
                    // Reached on success and on error alike, so the load-more footer and the
                    // dialog are always reset once a reply arrives.
                    xrecyclerView.loadMoreComplete();//加载完成
                    LoadingDialog.getInstance(SearchChatUserActivity.this.context).dismiss();
                }
            }

        });
    }


    void initRecyclerView() {
        // Pull-to-refresh is off, which matches the empty onRefresh below.
        xrecyclerView.setPullRefreshEnabled(false);
        xrecyclerView.setLoadingMoreEnabled(true);
        // 设置Footer样式
        xrecyclerView.setLoadingMoreProgressStyle(4);
        xrecyclerView.setRefreshProgressStyle(22);
        xrecyclerView.setLoadingMoreProgressStyle(7);
        // A span count of 1 gives a single-column list.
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
                // Fetches the page in pageNum with the stored mSearchQuery.
                SearchChatUser();
            }
        });
        adapter = new SearchChatUserAdapter(this, userModels);
        xrecyclerView.setAdapter(adapter);

        adapter.setOnItemChatClick(new SearchChatUserAdapter.OnItemChatClick() {
            @Override
            public void onClick(UserModel model) {
                if (model != null) {
                    // A chat opens only when the IM login flag is set; otherwise a toast explains
                    // that the chat server is not logged in. ChatType's static fields are filled
                    // in before startPrivateChat is called.
                    if (app.sp.isLoginIm().get()) {
                        ChatType.type = "私聊";
                        ChatType.userName = model.getNickname();
                        RongIM.getInstance().startPrivateChat(context,
                                model.getId(), model.getNickname());
                    } else {
                        Toast.makeText(context, "抱歉，您没有登录聊天服务器！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    @Background
    void addSearchData(String string) {
        if (string != null && !string.equals("")) {
            boolean isExist = app.dbUtils.findIsExistSearchModel(string);
            if (!isExist) {
                SearchHistoryModel shm = new SearchHistoryModel();
                shm.setString(string);
                app.dbUtils.saveSearchHistoryModel(shm);
            }
        }
    }

    /**
     * 删除搜索历史
     */
    @Background
    void deleteSearchData(SearchHistoryModel model) {
        if (model == null) {
            app.dbUtils.deleteAllSearchModel();
            searchHistoryModels.clear();
        } else {
            app.dbUtils.deleteSearchModel(model.getId());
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
