/*
 * Shows one discussion passed in as an extra, with its comments in a ListView and a header showing
 * the author, content, praise count and the names of users who praised it. Loading is chained:
 * getCommentListData shows the loading dialog and fetches comments, and its callback then calls
 * getPraiseListData whatever the result code, whose own callback hides the dialog. Tapping the
 * praise area posts a praise and reloads praises. Tapping the input bar opens a bottom popup whose
 * confirm button posts a comment and then reloads both lists. The header views are created in
 * initHaderView and must exist before any network callback writes to them.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.DiscussPinglunAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.CommentModel;
import com.melrarex.dangjian_qth.data.model.DiscussModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.PraiseModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_discuss_details)
public class DiscussDetailsActivity extends BaseActivity {

    @App
    MyApplication app;

    @ViewById
    View actionbar_back_title;

    @ViewById
    TextView actionbar_title;

    @ViewById
    ListView discussListView;

    /**
     * The adapter holds this same list object, so the list is cleared and refilled in place and
     * the adapter sees the new data after notifyDataSetChanged.
     */
    DiscussPinglunAdapter adapter;
    List<CommentModel> commentModelList = new ArrayList<>();
    /**
     * Praise records for this discussion, replaced only from a non-empty server response and read
     * by updatePraiseView.
     */
    List<PraiseModel> praiseModellist = new ArrayList<>();

    Context context;

    @Extra
    DiscussModel discussModel;

    /**
     * Header views, looked up by hand in initHaderView from the inflated header layout rather than
     * injected.
     */
    TextView zan_icon, taolun_icon;
    TextView txt_course_title, txt_discuss_content, txt_user_nickname, txt_date; // 课程名字、讨论内容、昵称、时间
    RoundedImageView touxiang_icon; // 头像
    LinearLayout layout_zan, layout_zan_user; // 赞
    TextView txt_zanyixia, txt_zan_count, txt_zan_user, txt_pinglun_count; // 点赞的人、数量

    /**
     * Order matters: initHaderView adds the header to the ListView before initListView sets the
     * adapter, and it must run before the comment request, whose callback writes
     * txt_pinglun_count.
     */
    @AfterViews
    void onCreate() {
        context = this;
        initActionbar();
        initHaderView();
        initListView();
        initPopWindow();
    }

    void initListView(){
        adapter = new DiscussPinglunAdapter(this, commentModelList);
        discussListView.setAdapter(adapter);
        getCommentListData();
    }

    /**
     * 获取评论列表
     */
    void getCommentListData() {
        // Shown here and hidden only at the end of getPraiseListData's callback, so it stays up
        // across both chained requests.
        LoadingDialog.getInstance(DiscussDetailsActivity.this).show();
        Map<String, String> params = new HashMap<String, String>();
        // The server selects comments by this discussion id.
        params.put("discussid", discussModel.getId());
        BaseHttpUtils.HttpGet(app.url.getCommentList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<CommentModel> data = DataStringJson.getCommentListModel(ajaxJson.getData().toString());
                    // A null or empty list leaves the comments and the count text already shown
                    // untouched.
                    if (data != null && data.size() > 0) {
                        commentModelList.clear();
                        commentModelList.addAll(data);
                        adapter.notifyDataSetChanged();
                        // The count comes from the list size, e.g. three comments give "3条评论".
                        txt_pinglun_count.setText(commentModelList.size() + "条评论");
                    }
                } else {
                    Toast.makeText(context, ajaxJson.getErrmsg(), Toast.LENGTH_LONG).show();
                }
                // Sits outside the success branch, so praises are fetched and the dialog is later
                // hidden even when the comment request reports an error.
                getPraiseListData(); // 获取赞
            }
        });
    }

    /**
     * 获取赞列表
     */
    void getPraiseListData() {
        Map<String, String> params = new HashMap<String, String>();
        // Sends the logged-in user's id from app.sp together with the discussion id.
        params.put("userid", app.sp.id().get());
        params.put("discussid", discussModel.getId());
        BaseHttpUtils.HttpGet(app.url.getPraiseList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<PraiseModel> data = DataStringJson.getPraiseListModel(ajaxJson.getData().toString());
                    // As with comments, a null or empty result leaves the praise views as they
                    // are.
                    if (data != null && data.size() > 0) {
                        praiseModellist.clear();
                        praiseModellist.addAll(data);
                        updatePraiseView();
                    }
                } else {
                    Toast.makeText(context, ajaxJson.getErrmsg(), Toast.LENGTH_LONG).show();
                }
                // Closes the dialog opened by getCommentListData once both requests have returned.
                LoadingDialog.getInstance(DiscussDetailsActivity.this).hide();
            }
        });
    }

    /**
     * 刷新赞列表
     */
    void updatePraiseView() {
        // Builds the line of praising users and switches the button to its praised style if the
        // current user is among them; an empty list changes nothing.
        if (praiseModellist.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (PraiseModel model : praiseModellist) {
                // A record whose user id equals the logged-in user's id marks the discussion as
                // already praised by this user.
                if(model.getUserid().equals(app.sp.id().get())){
                    alreadyPraise(); // 已赞
                }
                // Each nickname is followed by the separator "、", including the last one.
                buffer.append(model.getNickname() + "、");
            }
            // Drops the separator after the last name: nicknames A and B build "A、B、", which
            // becomes "A、B" and then "A、B 点赞".
            buffer.deleteCharAt(buffer.length() - 1);
            buffer.append(" 点赞");
            // The count shown is the number of praise records, e.g. two records give "2".
            txt_zan_count.setText(praiseModellist.size() + "");
            layout_zan_user.setVisibility(View.VISIBLE);
            txt_zan_user.setText(buffer.toString());
        }
    }

    /**
     * 初始化头部view
     */
    void initHaderView() {
        // Inflated with a null parent because addHeaderView attaches it to the ListView.
        View headerView = getLayoutInflater().inflate(R.layout.activity_discuss_title_view, null);
        zan_icon = (TextView) headerView.findViewById(R.id.zan_icon);
        taolun_icon = (TextView) headerView.findViewById(R.id.taolun_icon);
        txt_course_title = (TextView) headerView.findViewById(R.id.txt_course_title);
        txt_discuss_content = (TextView) headerView.findViewById(R.id.txt_discuss_content);
        touxiang_icon = (RoundedImageView) headerView.findViewById(R.id.touxiang_icon);
        txt_user_nickname = (TextView) headerView.findViewById(R.id.txt_user_nickname);
        txt_date = (TextView) headerView.findViewById(R.id.txt_date);
        layout_zan = (LinearLayout) headerView.findViewById(R.id.layout_zan);
        // Posts a praise for the current user; once that user's praise appears in the list,
        // alreadyPraise makes this layout unclickable.
        layout_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (discussModel != null) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("discussid", discussModel.getId());
                    params.put("userid", app.sp.id().get());
                    addPraise(params);
                }
            }
        });
        txt_zanyixia = (TextView) headerView.findViewById(R.id.txt_zanyixia);
        txt_zan_count = (TextView) headerView.findViewById(R.id.txt_zan_count);
        layout_zan_user = (LinearLayout) headerView.findViewById(R.id.layout_zan_user);
        txt_zan_user = (TextView) headerView.findViewById(R.id.txt_zan_user);
        txt_pinglun_count = (TextView) headerView.findViewById(R.id.txt_pinglun_count);

        /**
         * 头部控件赋值
         */
        if (discussModel != null) {
            // Header fields are filled only when the extra was supplied; otherwise the layout's
            // defaults remain.
            txt_course_title.setText("来自课程《" + discussModel.getCourseTitle() + "》");
            txt_discuss_content.setText(discussModel.getContent());
            // The avatar path is appended to the base URL; a failed load shows the default avatar.
            Glide.with(this).load(app.url.getBaseUrl() + discussModel.getUserImage()).error(R.mipmap.default_touxiang).into(touxiang_icon); // 头像
            txt_user_nickname.setText(discussModel.getNickname()); // 昵称
            // Only the month and day of the creation date are shown.
            txt_date.setText(Utils.DateToString(discussModel.getCreateDate(), "MM-dd")); // 日期
        }

        /**
         * discussListView添加头view
         */
        discussListView.addHeaderView(headerView);
        initView();
    }

    /**
     * Both header icons are glyphs of the app's icon font and need this typeface to render as
     * icons.
     */
    void initView() {
        zan_icon.setTypeface(app.iconfont);
        taolun_icon.setTypeface(app.iconfont);
    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("讨论详情");
        // The back arrow is also an icon-font glyph, so it gets the same typeface before being
        // shown.
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
    }

    @ViewById
    TextView back_icon;

    @Click
    void back_icon() {
        finish();
    }


    /**
     * Dimming overlay shown behind the comment popup while it is open.
     */
    @ViewById
    View zhezhao_View;

    /**
     * Bottom popup for writing a comment, built once in initPopWindow and reused for every
     * comment.
     */
    PopupWindow popupWindow;
    TextView cancel, confirm;
    EditText edit_content;

    void initPopWindow() {
        popupWindow = new PopupWindow();

        View view = getLayoutInflater().inflate(R.layout.dialog_discuss_input_text, null);

        cancel = (TextView) view.findViewById(R.id.cancel_btn);
        confirm = (TextView) view.findViewById(R.id.confirm_btn);
        edit_content = (EditText) view.findViewById(R.id.edit_content);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so blank or whitespace-only text sends nothing and leaves the
                // popup open.
                String editText = edit_content.getText().toString().trim();
                if (editText != null && !editText.equals("")) {
                    Map<String, String> params = new HashMap<String, String>();
                    if (discussModel != null) {
                        params.put("discussid", discussModel.getId());
                        params.put("userid", app.sp.id().get());
                        params.put("content", editText);
                        // The popup is not closed here; addComment closes it only after the
                        // request succeeds.
                        addComment(params); // 提交评论
                    }
                }
            }
        });


        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that, with outside touches enabled, tapping outside or pressing
        // back dismisses the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Focusable lets the EditText inside the popup receive keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Resize mode lets the soft keyboard push the popup up instead of covering it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Hides the overlay however the popup closes, including outside taps and the back key,
        // which do not go through dismissPop.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                zhezhao_View.setVisibility(View.GONE);
            }
        });
    }

    void showPop() {
        // The anchor view only supplies the window; Gravity.BOTTOM with zero offsets puts the
        // popup at the bottom of the screen.
        popupWindow.showAtLocation(layout_input,
                Gravity.BOTTOM, 0, 0);
        zhezhao_View.setVisibility(View.VISIBLE);
        edit_content.setFocusable(true);
    }

    void dismissPop() {
        popupWindow.dismiss();
        zhezhao_View.setVisibility(View.GONE);
    }

    /**
     * 提交评论
     *
     * @param params
     */
    void addComment(Map<String, String> params) {
        // On success the comment list is reloaded, which chains into the praise reload, and the
        // popup closes; on failure the popup stays open with the typed text kept.
        BaseHttpUtils.HttpPost(app.url.getAddComment(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    getCommentListData(); // 刷新数据
                    dismissPop();
                } else {
                    Toast.makeText(context, ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 点赞功能
     */
    void addPraise(Map<String, String> params) {
        BaseHttpUtils.HttpPost(app.url.getAddPraise(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    // Only praises are reloaded; that callback then updates the count, the names
                    // and the button style through updatePraiseView.
                    getPraiseListData(); // 刷新数据
                } else {
                    Toast.makeText(context, ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @ViewById
    LinearLayout layout_input;

    @Click
    void layout_input() {
        showPop();
    }


    /**
     * 显示为已赞状态
     */
    void alreadyPraise() {
        // Praised state is purely visual: red background, icon, label and count.
        layout_zan.setBackground(getResources().getDrawable(R.drawable.bg_discuss_red));
        layout_zan.setClickable(false); // 设置点赞不能点击
        zan_icon.setTextColor(getResources().getColor(R.color.red));
        txt_zanyixia.setTextColor(getResources().getColor(R.color.red));
        txt_zan_count.setTextColor(getResources().getColor(R.color.red));
    }

    /**
     * Reports the resume to the JPush SDK, paired with the onPause call below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
