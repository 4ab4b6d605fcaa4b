/*
 * Drives the circle feed screen. Most actions build a map of request parameters, usually starting
 * with the current user id, and send it through BaseHttpUtils. The DataStringCallback compares
 * errno with NetRequestCode.SUCCEED and then calls the matching view update with the outcome and
 * the server's errmsg. Every callback shares one view reference, which recycle clears, so each
 * checks it for null before use. deleteCircle is the one action handed to CircleModel rather than
 * sent as an HTTP request here.
 */
package com.velrivex.friends.mvp.presenter;

import android.view.View;

import com.velrivex.friends.bean.CircleItem;
import com.velrivex.friends.bean.CommentConfig;
import com.velrivex.friends.bean.CommentItem;
import com.velrivex.friends.listener.IDataRequestListener;
import com.velrivex.friends.mvp.contract.CircleContract;
import com.velrivex.friends.mvp.modle.CircleModel;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CirclePresenter implements CircleContract.Presenter {

    /**
     * Set in the constructor and set to null by recycle; every view call is guarded by a null
     * check because of that.
     */
    private CircleContract.View view;

    /**
     * Only deleteCircle uses this model.
     */
    private CircleModel circleModel = new CircleModel();

    public CirclePresenter(CircleContract.View view) {
        this.view = view;
    }

    public void loadData(int loadType) {

    }

    @Override
    public void loadData(final int loadType, final int pageNum, String recommendType) {
        getData(loadType,pageNum, recommendType);
    }
    /**
     * Fetches one page of the circle list with a GET request. pageNo is sent as a decimal string,
     * so pageNum 2 becomes "2". On success the parsed items are copied into a fresh list. When
     * parsing gives null or no items, that list stays empty rather than null.
     */
    void getData(final int loadType, final int pageNum, String recommendType) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", MyApplication.app.sp.id().get());
        params.put("groupId", MyApplication.app.sp.orgId().get());
        params.put("recommend", recommendType);
        params.put("pageNo", pageNum + "");
        BaseHttpUtils.HttpGet(MyApplication.app.url.getCircleDangjianList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // Created before the errno check, so both branches give the view a non-null list,
                // which is empty on failure.
                List<CircleItem> list=new ArrayList<>();
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<CircleItem> listItem = DataStringJson.getCircleItemList(ajaxJson.getData().toString());
                    if (listItem!=null&&listItem.size()>0){
                        if (pageNum==1){
                            list.clear();
                        }
                        list.addAll(listItem);
                    }
                    // loadType is returned as received, so the view can match the result to the
                    // kind of request.
                    if(view!=null) {
                        view.update2loadData(loadType, list, true, ajaxJson.getErrmsg());
                    }
                } else {
                    if(view!=null) {
                        view.update2loadData(loadType, list, false, ajaxJson.getErrmsg());
                    }
                }
            }
        });
    }

    @Override
    public void deleteCircle(final String circleId) {
        circleModel.deleteCircle(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                if(view!=null) {
                    view.update2DeleteCircle(circleId);
                }
            }
        });
    }

    @Override
    public void addFavort(final int circlePosition, String partycircleid, String praisetype) {
        Map<String, String> params=new HashMap<>();
        params.put("userid", MyApplication.app.sp.id().get());
        params.put("partycircleid", partycircleid);
        params.put("praisetype", praisetype);
        BaseHttpUtils.HttpPost(MyApplication.app.url.getAddCirclePraise(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    CommentItem item = DataStringJson.getCommentItem(ajaxJson.getData().toString());
                    if(view!=null) {
                        view.update2AddFavorite(circlePosition, true, ajaxJson.getErrmsg(), item);
                    }

                } else {
                    if(view!=null) {
                        view.update2AddFavorite(circlePosition, false, ajaxJson.getErrmsg(), null);
                    }
                }
            }
        });
    }

    @Override
    public void deleteFavort(final int circlePosition, final String favortId, String partycircleid, String praisetype) {
        Map<String, String> params=new HashMap<>();
        params.put("userid", MyApplication.app.sp.id().get());
        params.put("partycircleid", partycircleid);
        params.put("praisetype", praisetype);
        BaseHttpUtils.HttpPost(MyApplication.app.url.getAddCirclePraise(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    if(view!=null) {
                        view.update2DeleteFavort(circlePosition, favortId, true, ajaxJson.getErrmsg());
                    }

                } else {
                    if(view!=null) {
                        view.update2DeleteFavort(circlePosition, favortId, false, ajaxJson.getErrmsg());
                    }
                }
            }
        });
    }

    @Override
    public void addCai(final int circlePosition, String partycircleid, String praisetype) {
        Map<String, String> params=new HashMap<>();
        params.put("userid", MyApplication.app.sp.id().get());
        params.put("partycircleid", partycircleid);
        params.put("praisetype", praisetype);
        BaseHttpUtils.HttpPost(MyApplication.app.url.getAddCirclePraise(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    CommentItem item = DataStringJson.getCommentItem(ajaxJson.getData().toString());
                    if(view!=null) {
                        view.update2AddCai(circlePosition, true, ajaxJson.getErrmsg(), item);
                    }

                } else {
                    if(view!=null) {
                        view.update2AddCai(circlePosition, false, ajaxJson.getErrmsg(), null);
                    }
                }
            }
        });
    }

    @Override
    public void deleteCai(final int circlePosition, final String favortId, String partycircleid, String praisetype) {
        Map<String, String> params=new HashMap<>();
        params.put("userid", MyApplication.app.sp.id().get());
        params.put("partycircleid", partycircleid);
        params.put("praisetype", praisetype);
        BaseHttpUtils.HttpPost(MyApplication.app.url.getAddCirclePraise(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    if(view!=null) {
                        view.update2DeleteCai(circlePosition, favortId, true, ajaxJson.getErrmsg());
                    }

                } else {
                    if(view!=null) {
                        view.update2DeleteCai(circlePosition, favortId, false, ajaxJson.getErrmsg());
                    }
                }
            }
        });
    }

    /**
     * Posts a comment on config.circleId. A null config returns before any request is made, so the
     * view is never notified. The config object goes back to the view with the result, so the view
     * can find the circle to update.
     */
    public void addComment(String content, final CommentConfig config) {
        if (config == null) return;
        Map<String, String> params=new HashMap<>();
        params.put("userid", MyApplication.app.sp.id().get());
        params.put("partycircleid", config.circleId);
        params.put("commentcontent", content);
        // A REPLY config adds the replied-to user's id as replierid, which needs config.replyUser
        // to be set.
        if (config.commentType==CommentConfig.Type.REPLY){
            params.put("replierid", config.replyUser.getId());
        }

        BaseHttpUtils.HttpPost(MyApplication.app.url.getAddCircleComment(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // Stays null when the request fails, so the failure branch passes null as newItem.
                CommentItem newItem = null;
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    newItem = DataStringJson.getCommentItem(ajaxJson.getData().toString());
                    if(view!=null) {
                        view.update2AddComment(config, newItem, true, ajaxJson.getErrmsg());
                    }
                } else {
                    if(view!=null) {
                        view.update2AddComment(config, newItem, false, ajaxJson.getErrmsg());
                    }
                }
            }
        });
    }

    @Override
    public void deleteComment(final int circlePosition, final String commentId) {
        Map<String, String> params=new HashMap<>();
        params.put("id", commentId);
        params.put("userid", MyApplication.app.sp.id().get());
        BaseHttpUtils.HttpPost(MyApplication.app.url.getDeleteCircleComment(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    if(view!=null) {
                        view.update2DeleteComment(circlePosition, commentId, true, ajaxJson.getErrmsg());
                    }
                } else {
                    if(view!=null) {
                        view.update2DeleteComment(circlePosition, commentId, false, ajaxJson.getErrmsg());
                    }
                }
            }
        });

    }

    /**
     * Asks the view to show the comment input with View.VISIBLE; the config carries the target
     * circle and, for replies, the user being replied to.
     */
    public void showEditTextBody(CommentConfig commentConfig) {
        if(view!=null) {
            view.updateEditTextBodyVisible(View.VISIBLE, commentConfig);
        }
    }

    /**
     * Hands the item straight to the view's showSheare without making any request.
     */
    public void showShare(CircleItem filterItem) {
        if(view!=null) {
            view.showSheare(filterItem);
        }
    }

    /**
     * After this call, callbacks that are still pending find view null and skip their updates.
     */
    public void recycle() {
        this.view=null;
    }
}
