/*
 * Screen for browsing and interacting with circle posts page by page, with one tab for all posts
 * and one for recommended ones. Views are injected by AndroidAnnotations and set up in the
 * @AfterViews method; user actions go to CirclePresenter, which reports back through the
 * CircleContract.View methods, and those change listModel and refresh CircleAdapter. The adapter
 * rebuilds each row from its CircleItem, working out from the current user's id whether they
 * already praised or stepped on it, and passes row positions to the presenter so results can find
 * the item again. The comment box is opened through the presenter and remembers its target in
 * commentConfig until hidden.
 */
package com.velrivex.friends.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.library.Info;
import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.UserModel;
import com.melrarex.dangjian_qth.ui.activity.CircleAttentionListActivity_;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;
import com.melrarex.dangjian_qth.utils.XRecyclerView;
import com.velrivex.friends.bean.CircleItem;
import com.velrivex.friends.bean.CommentConfig;
import com.velrivex.friends.bean.CommentItem;
import com.velrivex.friends.bean.FavortItem;
import com.velrivex.friends.mvp.contract.CircleContract;
import com.velrivex.friends.mvp.presenter.CirclePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 党建圈：按页浏览动态（全部 / 推荐），点赞、踩（再点一次取消），评论和回复，删除自己的评论和动态，分享
 */
@EActivity(R.layout.activity_friends_circle)
public class FriendsCircleActivity extends BaseActivity implements CircleContract.View {

    /** 下拉刷新（第1页，替换列表） */
    public static final int TYPE_PULLREFRESH = 1;
    /** 上拉加载（下一页，追加） */
    public static final int TYPE_UPLOADREFRESH = 2;
    /** praisetype：1 点赞，2 踩 */
    static final String PRAISE = "1";
    static final String CAI = "2";

    /**
     * Injected application, used here for the base URLs, shared preferences and icon font.
     */
    @App
    MyApplication app;
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @ViewById
    TextView right_icon;
    @ViewById
    TextView tab_all, tab_recommend;
    @ViewById
    XRecyclerView recyclerView;
    @ViewById
    LinearLayout editTextBodyLl;
    @ViewById
    EditText circleEt;

    Context context;
    CirclePresenter presenter;
    CircleAdapter adapter;
    List<CircleItem> listModel = new ArrayList<>();
    /**
     * Target of the comment box (post, position, reply user); set when the box opens and set to
     * null when it closes.
     */
    CommentConfig commentConfig;
    /** 下一次加载的页码 */
    int pageNum = 1;
    /** "0" 全部，"1" 推荐 */
    String recommendType = "0";

    @AfterViews
    void onCreate() {
        context = this;
        presenter = new CirclePresenter(this);
        Utils.initActionbar(this, actionbar_back_title);
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        actionbar_title.setText("党建圈");
        right_icon.setText("发布");
        right_icon.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh reloads page 1 and replaces the list; load-more asks for pageNum, the
        // page after the last one received.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.loadData(TYPE_PULLREFRESH, 1, recommendType);
            }

            @Override
            public void onLoadMore() {
                presenter.loadData(TYPE_UPLOADREFRESH, pageNum, recommendType);
            }
        });
        adapter = new CircleAdapter();
        recyclerView.setAdapter(adapter);
        // Selecting the all tab starts the first load, with the loading dialog.
        selectTab("0");
        clearCount();
    }

    /** 打开党建圈即看过了新动态：服务器上和本地存的新动态数清零 */
    void clearCount() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", myId());
        BaseHttpUtils.HttpGet(app.url.getDeleteCirclrDynamicCount(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    // The stored count is zeroed only when the server confirms; on failure it is
                    // left as it is.
                    app.sp.circleCount().put(0);
                }
            }
        });
    }

    void selectTab(String type) {
        // Switching tab restarts at page 1 of the new type; the pull-refresh type makes the reply
        // replace the current list.
        recommendType = type;
        tab_all.setSelected(type.equals("0"));
        tab_recommend.setSelected(type.equals("1"));
        // The selected tab gets one text color, the other a grey.
        tab_all.setTextColor(type.equals("0") ? 0xFFD32F2F : 0xFF666666);
        tab_recommend.setTextColor(type.equals("1") ? 0xFFD32F2F : 0xFF666666);
        showLoading("正在加载...");
        presenter.loadData(TYPE_PULLREFRESH, 1, recommendType);
    }

    @Click
    void tab_all() {
        selectTab("0");
    }

    @Click
    void tab_recommend() {
        selectTab("1");
    }

    @Click
    void back_icon() {
        finish();
    }

    @Click
    void right_icon() {
        // SendCameraActivity_ is the subclass AndroidAnnotations generates; that class is the one
        // started so its injection runs.
        startActivity(new Intent(this, SendCameraActivity_.class));
    }

    /**
     * Bound by method name to a view with id right_icon2 in the layout, which has no field here.
     */
    @Click
    void right_icon2() {
        startActivity(new Intent(this, CircleAttentionListActivity_.class));
    }

    @Click
    void sendTv() {
        String content = circleEt.getText().toString().trim();
        if (content.equals("")) {
            ToastUtil.show(context, "评论内容不能为空");
            return;
        }
        // commentConfig is the target the box was last opened for, stored by
        // updateEditTextBodyVisible.
        presenter.addComment(content, commentConfig);
    }

    String myId() {
        // The logged-in user's id, read from shared preferences on each call.
        return app.sp.id().get();
    }

    static boolean isUser(UserModel user, String id) {
        // A missing user or user id never matches.
        return user != null && user.getId() != null && user.getId().equals(id);
    }

    /** 我在这个列表里的记录（点赞或踩），没有时为null */
    FavortItem findMine(List<FavortItem> list) {
        // Returns the first entry by the current user, so list order decides if there are several.
        for (FavortItem item : list) {
            if (isUser(item.getUser(), myId())) {
                return item;
            }
        }
        return null;
    }

    static String names(List<FavortItem> list) {
        StringBuilder sb = new StringBuilder();
        for (FavortItem item : list) {
            if (item.getUser() != null) {
                // Joins nicknames with a full-width comma, skipping entries without a user: users
                // A and B give A，B.
                sb.append(sb.length() == 0 ? "" : "，").append(item.getUser().getNickname());
            }
        }
        return sb.toString();
    }

    FavortItem toFavort(CommentItem item) {
        // The server returns the new praise or step as a CommentItem; copying its id and user lets
        // findMine recognise it on the next bind, and that id is what a later delete sends.
        FavortItem favort = new FavortItem();
        favort.setId(item.getId());
        favort.setUser(item.getUser());
        return favort;
    }

    CircleItem itemAt(int position) {
        // Positions come from click handlers bound earlier; if the list changed meanwhile, for
        // example after a refresh or a deleted post, an out-of-range position gives null and the
        // result is ignored.
        return position >= 0 && position < listModel.size() ? listModel.get(position) : null;
    }

    // ---------------- CircleContract.View ----------------

    @Override
    public void showLoading(String tip) {
        // The tip text is not shown; only the loading dialog appears.
        LoadingDialog.getInstance(context).show();
    }

    @Override
    public void hideLoading() {
        LoadingDialog.getInstance(context).dismiss();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(context, msg);
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig config) {
        // Stored first so sendTv uses the target of the box now being shown; hiding passes null.
        commentConfig = config;
        editTextBodyLl.setVisibility(visibility);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (visibility == View.VISIBLE) {
            // Reply mode with a known user shows 回复 + nickname + ： as the hint; every other case
            // shows 评论.
            circleEt.setHint(config != null && config.commentType == CommentConfig.Type.REPLY && config.replyUser != null
                    ? "回复" + config.replyUser.getNickname() + "：" : "评论");
            circleEt.requestFocus();
            // Focus is requested first so the soft keyboard opens for this field.
            imm.showSoftInput(circleEt, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(circleEt.getWindowToken(), 0);
        }
    }

    @Override
    public void update2loadData(int loadType, List<CircleItem> datas, boolean isSuccese, String msg) {
        hideLoading();
        // Both the refresh and load-more indicators are stopped whichever one started the request,
        // and before the success check, so a failure does not leave a spinner running.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // On failure the list and pageNum stay as they were.
        if (!isSuccese) {
            showError(msg);
            return;
        }
        // Trace: refresh returns 10 posts, the list is replaced and pageNum goes 1 to 2; load-more
        // asks page 2, gets 10, pageNum 3; an empty page shows a toast and leaves pageNum at 3, so
        // the next load-more asks page 3 again.
        if (loadType == TYPE_PULLREFRESH) {
            listModel.clear();
            pageNum = 1;
        }
        if (datas.size() > 0) {
            listModel.addAll(datas);
            pageNum++;
        } else {
            ToastUtil.show(context, loadType == TYPE_PULLREFRESH ? "还没有动态" : "没有更多动态了");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        // Removes the first post with this id; if none matches, nothing changes.
        for (int i = 0; i < listModel.size(); i++) {
            if (circleId.equals(listModel.get(i).getId())) {
                listModel.remove(i);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void update2AddFavorite(int circlePosition, boolean isSuccese, String msg, CommentItem item) {
        CircleItem circle = itemAt(circlePosition);
        // The new entry makes the next bind show 已赞 and turns the next click into a delete. A
        // success without an item, or for a position no longer in the list, changes nothing.
        if (isSuccese && item != null && circle != null) {
            circle.getFavorters().add(toFavort(item));
            adapter.notifyDataSetChanged();
        } else if (!isSuccese) {
            showError(msg);
        }
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId, boolean isSuccese, String msg) {
        CircleItem circle = itemAt(circlePosition);
        if (isSuccese && circle != null) {
            // removeById redraws the list itself.
            removeById(circle.getFavorters(), favortId);
        } else if (!isSuccese) {
            showError(msg);
        }
    }

    @Override
    public void update2AddCai(int circlePosition, boolean isSuccese, String msg, CommentItem item) {
        CircleItem circle = itemAt(circlePosition);
        // Same handling as praise, applied to the step list, so the next bind shows 已踩.
        if (isSuccese && item != null && circle != null) {
            circle.getCais().add(toFavort(item));
            adapter.notifyDataSetChanged();
        } else if (!isSuccese) {
            showError(msg);
        }
    }

    @Override
    public void update2DeleteCai(int circlePosition, String favortId, boolean isSuccese, String msg) {
        CircleItem circle = itemAt(circlePosition);
        if (isSuccese && circle != null) {
            removeById(circle.getCais(), favortId);
        } else if (!isSuccese) {
            showError(msg);
        }
    }

    void removeById(List<FavortItem> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            // Only the first entry with this id is removed; entries without an id are skipped, and
            // the list is redrawn even when nothing matched.
            if (list.get(i).getId() != null && list.get(i).getId().equals(id)) {
                list.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update2AddComment(CommentConfig config, CommentItem newItem, boolean isSuccese, String msg) {
        // On failure the box stays open with its text so the user can send again.
        if (!isSuccese) {
            showError(msg);
            return;
        }
        CircleItem circle = itemAt(config.circlePosition);
        if (newItem != null && circle != null) {
            circle.getComments().add(newItem);
            adapter.notifyDataSetChanged();
        }
        // After a successful reply the box is cleared and hidden, even when the post is no longer
        // in the list.
        circleEt.setText("");
        updateEditTextBodyVisible(View.GONE, null);
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId, boolean isSuccese, String msg) {
        CircleItem circle = itemAt(circlePosition);
        if (!isSuccese) {
            showError(msg);
        } else if (circle != null) {
            for (int i = 0; i < circle.getComments().size(); i++) {
                // commentId is the receiver of equals, so comments without an id are simply
                // skipped.
                if (commentId.equals(circle.getComments().get(i).getId())) {
                    circle.getComments().remove(i);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSheare(CircleItem filterItem) {
        // Only the post's text is shared, as plain text through the system chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, filterItem.getContent());
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment box and leaves the screen only when none is open.
        if (editTextBodyLl.getVisibility() == View.VISIBLE) {
            updateEditTextBodyVisible(View.GONE, null);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        presenter.recycle();
        super.onDestroy();
    }

    // ---------------- 列表 ----------------

    void confirm(String message, DialogInterface.OnClickListener ok) {
        // Cancel just dismisses the dialog; the action runs only on OK.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", ok).setNegativeButton("取消", null).show();
    }

    class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_circle, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // position is captured by the click handlers below; notifyDataSetChanged after list
            // changes rebinds the rows, so the captured positions are refreshed with them.
            final CircleItem item = listModel.get(position);
            final UserModel user = item.getUser();
            holder.nameTv.setText(user == null ? "" : user.getNickname());
            if (user != null) {
                // The avatar path is appended to the base URL directly, without Utils.ImageUrl;
                // the launcher icon shows if loading fails.
                Glide.with(context).load(app.url.getBaseUrl() + user.getUserImg()).error(R.drawable.ic_launcher).into(holder.headIv);
            }
            holder.timeTv.setText(item.getCreateDate() == null ? "" : Utils.DateToString(item.getCreateDate(), "MM-dd HH:mm"));
            holder.contentTv.setText(item.getContent());
            bindPhotos(holder.photosLayout, item.getPhotos());

            // Computed at bind time: whether the current user already praised or stepped on this
            // post decides both the label and what a click does.
            final FavortItem myPraise = findMine(item.getFavorters());
            final FavortItem myCai = findMine(item.getCais());
            holder.praiseTv.setText((myPraise != null ? "已赞 " : "赞 ") + item.getFavorters().size());
            holder.caiTv.setText((myCai != null ? "已踩 " : "踩 ") + item.getCais().size());
            holder.praiseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle: with an existing record the click deletes it by its id, otherwise it
                    // adds one.
                    if (myPraise != null) {
                        presenter.deleteFavort(position, myPraise.getId(), item.getId(), PRAISE);
                    } else {
                        presenter.addFavort(position, item.getId(), PRAISE);
                    }
                }
            });
            holder.caiTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myCai != null) {
                        presenter.deleteCai(position, myCai.getId(), item.getId(), CAI);
                    } else {
                        presenter.addCai(position, item.getId(), CAI);
                    }
                }
            });
            holder.commentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A public comment on the post; the presenter shows the box through
                    // updateEditTextBodyVisible.
                    CommentConfig config = new CommentConfig();
                    config.circleId = item.getId();
                    config.circlePosition = position;
                    config.commentType = CommentConfig.Type.PUBLIC;
                    presenter.showEditTextBody(config);
                }
            });
            holder.shareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.showShare(item);
                }
            });
            // Only the author of the post sees the delete button.
            holder.deleteTv.setVisibility(isUser(user, myId()) ? View.VISIBLE : View.GONE);
            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm("确定删除这条动态？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.deleteCircle(item.getId());
                        }
                    });
                }
            });

            String praiseNames = names(item.getFavorters());
            // The praiser line is hidden when no entry has a user, even if the count is above 0.
            holder.praisersTv.setVisibility(praiseNames.equals("") ? View.GONE : View.VISIBLE);
            holder.praisersTv.setText("赞：" + praiseNames);
            // The comment list is rebuilt for this row on each bind.
            bindComments(holder.commentsLayout, item, position);
        }

        void bindPhotos(GridLayout layout, final List<String> photos) {
            // Rows are recycled, so old thumbnails are removed before this post's photos are
            // added; a null list leaves the grid empty.
            layout.removeAllViews();
            if (photos == null) {
                return;
            }
            // 80dp square thumbnails with 4px margins.
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < photos.size(); i++) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = size;
                params.height = size;
                params.setMargins(4, 4, 4, 4);
                layout.addView(image, params);
                Glide.with(context).load(Utils.ImageUrl(photos.get(i))).error(R.drawable.ic_launcher).into(image);
                final int index = i;
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 没有缩略图的位置信息，预览时不做缩放动画
                        ArrayList<Info> infos = new ArrayList<>();
                        for (int j = 0; j < photos.size(); j++) {
                            infos.add(null);
                        }
                        // Passes the tapped index, a copy of the URL list and one null Info per
                        // photo.
                        PreviewOnlineImageActivity.ShowOnlineImageViewActivity(context, index, new ArrayList<>(photos), infos);
                    }
                });
            }
        }

        void bindComments(LinearLayout layout, final CircleItem item, final int position) {
            layout.removeAllViews();
            // Hidden when there are no comments so no empty block shows.
            layout.setVisibility(item.getComments().isEmpty() ? View.GONE : View.VISIBLE);
            for (final CommentItem comment : item.getComments()) {
                TextView text = new TextView(context);
                String name = comment.getUser() == null ? "" : comment.getUser().getNickname();
                UserModel to = comment.getToReplyUser();
                // Written as name 回复 target：text when the comment targets a user with a non-empty
                // id, otherwise as name：text.
                text.setText(to != null && to.getId() != null && !to.getId().equals("")
                        ? name + " 回复 " + to.getNickname() + "：" + comment.getContent()
                        : name + "：" + comment.getContent());
                text.setTextColor(0xFF333333);
                text.setPadding(0, 4, 0, 4);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping your own comment offers to delete it; tapping anyone else's
                        // opens a reply to its author.
                        if (isUser(comment.getUser(), myId())) {
                            confirm("删除这条评论？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.deleteComment(position, comment.getId());
                                }
                            });
                        } else {
                            CommentConfig config = new CommentConfig();
                            config.circleId = item.getId();
                            config.circlePosition = position;
                            config.commentType = CommentConfig.Type.REPLY;
                            config.replyUser = comment.getUser();
                            presenter.showEditTextBody(config);
                        }
                    }
                });
                layout.addView(text);
            }
        }

        @Override
        public int getItemCount() {
            return listModel.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView headIv;
            TextView nameTv, timeTv, contentTv, praiseTv, caiTv, commentTv, shareTv, deleteTv, praisersTv;
            GridLayout photosLayout;
            LinearLayout commentsLayout;

            /**
             * Views are looked up once per holder and reused for every post bound to it.
             */
            Holder(View view) {
                super(view);
                headIv = (ImageView) view.findViewById(R.id.headIv);
                nameTv = (TextView) view.findViewById(R.id.nameTv);
                timeTv = (TextView) view.findViewById(R.id.timeTv);
                contentTv = (TextView) view.findViewById(R.id.contentTv);
                photosLayout = (GridLayout) view.findViewById(R.id.photosLayout);
                praiseTv = (TextView) view.findViewById(R.id.praiseTv);
                caiTv = (TextView) view.findViewById(R.id.caiTv);
                commentTv = (TextView) view.findViewById(R.id.commentTv);
                shareTv = (TextView) view.findViewById(R.id.shareTv);
                deleteTv = (TextView) view.findViewById(R.id.deleteTv);
                praisersTv = (TextView) view.findViewById(R.id.praisersTv);
                commentsLayout = (LinearLayout) view.findViewById(R.id.commentsLayout);
            }
        }
    }
}
