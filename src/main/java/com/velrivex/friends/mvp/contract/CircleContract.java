/*
 * Pairs the circle screen's view and presenter interfaces. The presenter takes user actions such
 * as loading a page, praising, Cai and deleting. It reports each result back through the matching
 * update2 method on the view, with a success flag and the server's message.
 */
package com.velrivex.friends.mvp.contract;

import com.velrivex.friends.bean.CircleItem;
import com.velrivex.friends.bean.CommentConfig;
import com.velrivex.friends.bean.CommentItem;

import java.util.List;

public interface CircleContract {

    interface View extends BaseView{
        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);
        /**
         * loadType comes back unchanged from the presenter's loadData, so the view can tell which
         * kind of load has finished.
         */
        void update2loadData(int loadType, List<CircleItem> datas, boolean isSuccese, String msg);

        void update2DeleteCircle(String circleId);

        /**
         * circlePosition repeats the position the presenter was given, so the view can find the
         * row to update; in CirclePresenter the item is null on failure.
         */
        void update2AddFavorite(int circlePosition, boolean isSuccese, String msg, CommentItem item);

        void update2DeleteFavort(int circlePosition, String favortId, boolean isSuccese, String msg);

        void update2AddCai(int circlePosition, boolean isSuccese, String msg, CommentItem item);

        void update2DeleteCai(int circlePosition, String favortId, boolean isSuccese, String msg);

        /**
         * The same CommentConfig passed to the presenter's addComment comes back here, so the view
         * knows which circle or reply the new item belongs to.
         */
        void update2AddComment(CommentConfig config, CommentItem newItem, boolean isSuccese, String msg);

        void update2DeleteComment(int circlePosition, String commentId, boolean isSuccese, String msg);

        void showSheare(CircleItem filterItem);
    }

    interface Presenter extends BasePresenter {
        void loadData(int loadType, int page, String recommendType);

        void deleteCircle(String circleId);

        void addFavort(int circlePosition, String partycircleid, String praisetype);

        void deleteFavort(int circlePosition, String favortId, String partycircleid, String praisetype);

        void addCai(int circlePosition, String partycircleid, String praisetype);

        void deleteCai(int circlePosition, String favortId, String partycircleid, String praisetype);

        void deleteComment(int circlePosition, String commentId);
    }
}
