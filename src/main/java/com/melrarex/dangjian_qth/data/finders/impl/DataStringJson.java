/*
 * Turns JSON text into the app's model objects and lists using fastjson. Every method applies the
 * same guard first: a null string, an empty string or the literal text "null" returns null.
 * Anything else goes to JSON.parseObject for a single object or to JSON.parseArray for a list of
 * the named class. The methods share no state and need no call order. Parse errors are not caught,
 * so a malformed string throws out of the fastjson call into the caller.
 */
package com.melrarex.dangjian_qth.data.finders.impl;

import com.alibaba.fastjson.JSON;
import com.velrivex.friends.bean.CircleItem;
import com.velrivex.friends.bean.CommentItem;
import com.velrivex.friends.bean.FavortItem;
import com.melrarex.dangjian_qth.data.model.ChatRecordModel;
import com.melrarex.dangjian_qth.data.model.CheckInModel;
import com.melrarex.dangjian_qth.data.model.CircleBodyModel;
import com.melrarex.dangjian_qth.data.model.CircleDynamicModel;
import com.melrarex.dangjian_qth.data.model.CommentModel;
import com.melrarex.dangjian_qth.data.model.CourseListModel;
import com.melrarex.dangjian_qth.data.model.DiscussModel;
import com.melrarex.dangjian_qth.data.model.Examinfo;
import com.melrarex.dangjian_qth.data.model.GroupModel;
import com.melrarex.dangjian_qth.data.model.IntegralModel;
import com.melrarex.dangjian_qth.data.model.KaoshiModel;
import com.melrarex.dangjian_qth.data.model.LocalCircleDynamicModel;
import com.melrarex.dangjian_qth.data.model.NotesModel;
import com.melrarex.dangjian_qth.data.model.OrglifeDesignModel;
import com.melrarex.dangjian_qth.data.model.OrglifeMeetingModel;
import com.melrarex.dangjian_qth.data.model.PlanListModel;
import com.melrarex.dangjian_qth.data.model.PraiseModel;
import com.melrarex.dangjian_qth.data.model.PushModel;
import com.melrarex.dangjian_qth.data.model.RankingOrgModel;
import com.melrarex.dangjian_qth.data.model.RankingPersonModel;
import com.melrarex.dangjian_qth.data.model.ResourseListModel;
import com.melrarex.dangjian_qth.data.model.TODOListEntity;
import com.melrarex.dangjian_qth.data.model.TaskModel;
import com.melrarex.dangjian_qth.data.model.UserModel;
import com.melrarex.dangjian_qth.data.model.VersionModel;
import com.melrarex.dangjian_qth.data.model.XianFengListItemModel;
import com.melrarex.dangjian_qth.data.model.XianFengMenuOneModel;
import com.melrarex.dangjian_qth.data.model.XianfengContentHtmlModel;
import com.melrarex.dangjian_qth.data.model.XianfengMainModel;
import com.melrarex.dangjian_qth.data.model.XuexiAndCourseModel;
import com.melrarex.dangjian_qth.data.model.YaoYaoModel;

import java.util.List;

/**
 * Stateless holder of static methods. The guard is an exact, case-sensitive match, so text such as
 * " null", "NULL" or whitespace only is not caught and is passed on to fastjson.
 */
public class DataStringJson {

    /**
     * In the single-object form, input "{}" returns a non-null PushModel whose fields keep their
     * defaults, while "" or "null" returns null.
     */
    public static PushModel getPushModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseObject(json, PushModel.class);
    }

    /**
     * In the list form the input must be a JSON array. "[]" returns an empty list, not null, so a
     * caller that only checks for null can still get zero items.
     */
    public static List<PushModel> getPushModelList(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, PushModel.class);
    }
    /**
     * The three guarded inputs give a null VersionModel, so callers must null-check it before
     * reading fields.
     */
    public static VersionModel getVersionModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseObject(json, VersionModel.class);
    }

    /**
     * Parses one object; a JSON array here does not match the single-object parse.
     */
    public static XuexiAndCourseModel getXuexiAndCourseModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseObject(json, XuexiAndCourseModel.class);
    }

    /**
     * Despite the singular name, this returns a List of CourseListModel parsed from a JSON array.
     */
    public static List<CourseListModel> getCourseListModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, CourseListModel.class);
    }

    /**
     * UserModel has both an object form and a list form, with the same guard; the caller picks the
     * one that matches the outer shape of the JSON.
     */
    public static UserModel getUserModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseObject(json, UserModel.class);
    }

    public static List<UserModel> getUserModelList(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, UserModel.class);
    }

    /**
     * Elements are parsed as GroupModel.
     */
    public static List<GroupModel> getNearbyOrgModelList(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, GroupModel.class);
    }

    /**
     * Elements are ResourseListModel, the same element type that CourseListResModel holds in its
     * dataList.
     */
    public static List<ResourseListModel> getResourseListModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, ResourseListModel.class);
    }

    public static List<DiscussModel> getDicussListModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, DiscussModel.class);
    }

    public static List<NotesModel> getNotesListModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, NotesModel.class);
    }

    /**
     * Parses a list of CommentModel, which is a separate class from the single CommentItem that
     * getCommentItem parses.
     */
    public static List<CommentModel> getCommentListModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, CommentModel.class);
    }

    public static List<PraiseModel> getPraiseListModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, PraiseModel.class);
    }

    public static List<PlanListModel> getPlanListModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, PlanListModel.class);
    }

    public static List<TaskModel> getTaskListModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, TaskModel.class);
    }

    /**
     * This method expects an array; getOrglifeDesignModel below expects a single object of the
     * same class.
     */
    public static List<OrglifeDesignModel> getOrglifeDesignModelList(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, OrglifeDesignModel.class);
    }

    public static OrglifeDesignModel getOrglifeDesignModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseObject(json, OrglifeDesignModel.class);
    }

    /**
     * The OrglifeMeetingModel methods follow the same array/object pairing as the OrglifeDesign
     * ones.
     */
    public static List<OrglifeMeetingModel> getOrglifeMeetingModelList(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, OrglifeMeetingModel.class);
    }

    public static OrglifeMeetingModel getOrglifeMeetingModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseObject(json, OrglifeMeetingModel.class);
    }

    public static List<TODOListEntity> getTodoList(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, TODOListEntity.class);
    }

    /**
     * Each ranking method returns one wrapper object, not a list.
     */
    public static RankingPersonModel getPersonRankingModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseObject(json, RankingPersonModel.class);
    }

    public static RankingOrgModel getOrgRankingModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseObject(json, RankingOrgModel.class);
    }

    /**
     * CircleItem, FavortItem and CommentItem come from the com.velrivex.friends.bean package, not
     * this app's model package, but they go through the same guard and parse.
     */
    public static List<CircleItem> getCircleItemList(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, CircleItem.class);
    }

    public static FavortItem getFavortItem(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseObject(json, FavortItem.class);
    }

    public static CommentItem getCommentItem(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseObject(json, CommentItem.class);
    }

   /**
    * A parsed CircleBodyModel keeps bodyId unset unless the JSON supplies it. Its createDate keeps
    * the value from its field initializer unless the JSON overrides it.
    */
   public static List<CircleBodyModel> getCircleBodyList(String json) {
       if (json == null || json.equals("") || json.equals("null"))
           return null;
       else
           return JSON.parseArray(json, CircleBodyModel.class);
   }
    public static List<CircleDynamicModel> getCircleDynamicList(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, CircleDynamicModel.class);
    }
    /**
     * LocalCircleDynamicModel is a separate class from the CircleDynamicModel parsed just above.
     */
    public static List<LocalCircleDynamicModel> getLocalCircleDynamicList(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, LocalCircleDynamicModel.class);
    }
    public static List<CheckInModel> getCheckInModelList(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, CheckInModel.class);
    }
    /**
     * IntegralModel holds a nested integralList, which fastjson fills from an array inside the
     * JSON object.
     */
    public static IntegralModel getIntegralModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseObject(json, IntegralModel.class);
    }
    /**
     * ChatRecordModel.createDate is a Date, so its JSON value must be in a form fastjson can turn
     * into a Date. duration reads 0 when the key is absent.
     */
    public static List<ChatRecordModel> getChatRecordModelList(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, ChatRecordModel.class);	}
    /**
     * Returns a XianfengMainModel.
     */
    public static XianfengMainModel getXianfengHomeModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseObject(json, XianfengMainModel.class);
    }
    /**
     * Elements are XianFengListItemModel.
     */
    public static List<XianFengListItemModel> getXianfengContentListModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, XianFengListItemModel.class);
    }
    public static List<XianFengMenuOneModel> getXianfengMenuListModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, XianFengMenuOneModel.class);
    }
    /**
     * Parses a single object into XianfengContentHtmlModel.
     */
    public static XianfengContentHtmlModel getXianfengContentHtmlModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseObject(json, XianfengContentHtmlModel.class);
    }

    /**
     * The same guard, split over two lines; the object and list forms for YaoYaoModel follow.
     */
    public static YaoYaoModel getYaoyaoModel(String json) {
        if (json == null || json.equals("")
                || json.equals("null"))
            return null;
        else
            return JSON.parseObject(json,YaoYaoModel.class);
    }

    public static List<YaoYaoModel> getYaoyaoListModel(String json) {
        if (json == null || json.equals("")
                || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json,YaoYaoModel.class);
    }

    /**
     * Elements are Examinfo.
     */
    public static List<Examinfo> getShitiListModel(String json) {
        if (json == null || json.equals("")
                || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json,Examinfo.class);
    }
    /**
     * Parsed KaoshiModel items keep isResult "-1" and an empty yxAnswers list unless the JSON sets
     * those keys, since fastjson starts from the no-argument constructor.
     */
    public static List<KaoshiModel> getkaotiListModel(String json) {
        if (json == null || json.equals("") || json.equals("null"))
            return null;
        else
            return JSON.parseArray(json, KaoshiModel.class);
    }
}
