/*
 * Local SQLite access for five ORMLite tables: circle dynamic records keyed by user and circle,
 * local login users, circle bodies, search history, and course resource records. The DAO fields
 * are never assigned here; DBUtils_.init_ fills them, so methods only work on an instance built
 * through DBUtils_. Most methods catch SQLException, log it and return null, false or nothing. A
 * null list can therefore mean a failed query, while a query that matches nothing returns a list
 * with no items.
 */
package com.melrarex.dangjian_qth.data.ormlite;

import android.content.Context;
import android.util.Log;

import com.melrarex.dangjian_qth.data.model.CircleBodyModel;
import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.data.model.LocalCircleDynamicModel;
import com.melrarex.dangjian_qth.data.model.LocalUserModel;
import com.melrarex.dangjian_qth.data.model.SearchHistoryModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.ormlite.annotations.OrmLiteDao;

@EBean
public class DBUtils {
    /**
     * Integer-keyed DAOs take int record ids in deleteById.
     */
    @OrmLiteDao(helper = DatabaseHelper.class)
    Dao<LocalCircleDynamicModel, Integer> localCircleDynamicDao;
    @OrmLiteDao(helper = DatabaseHelper.class)
    Dao<LocalUserModel, Integer> localUserDao;
    @OrmLiteDao(helper = DatabaseHelper.class)
    Dao<CircleBodyModel, Integer> circleBodyDao;
    @OrmLiteDao(helper = DatabaseHelper.class)
    Dao<SearchHistoryModel, Integer> searchHistoryDao;
    /**
     * Keyed by String, so queryForId and deleteById take the course resource id as text.
     */
    @OrmLiteDao(helper = DatabaseHelper.class)
    Dao<CourseResourseModel, String> courseResourseDao;

    @RootContext
    Context context;

    /**
     * Log tag used only by the course resource methods.
     */
    private static String NAME = "DBUtils";

    /**
     * 根据用户id和党建圈id查询本地党建圈动态记录
     *
     * @return LocalCircleDynamicModel
     */
    public LocalCircleDynamicModel getLocalCircleDynamic(String userid, String cricleid) {
        // Null is returned for null arguments, for no match and for a query error alike; callers
        // cannot tell them apart.
        LocalCircleDynamicModel localCircleDynamicModel = null;
        if (userid == null || cricleid == null) {
            return localCircleDynamicModel;
        }
        QueryBuilder<LocalCircleDynamicModel, Integer> statusQueryBuilder = localCircleDynamicDao.queryBuilder();
        try {
            //eq 相等
            statusQueryBuilder.where().eq("userid", userid).and().eq("circleId", cricleid);
            //查询得到的数据
            List<LocalCircleDynamicModel> users = statusQueryBuilder.query();
            // When several rows share the same user and circle, only the first row the query
            // returns is used.
            if (users != null && users.size() > 0) {
                localCircleDynamicModel = users.get(0);
            }
        } catch (SQLException e) {
            Log.e("查询本地党建圈动态记录出错", "查询本地党建圈动态记录出错" + e.getMessage());
        }
        return localCircleDynamicModel;
    }

    /**
     * 保存或修改本地党建圈信息
     * [createOrUpdate添加一个新的数据，如果数据存在就更新这条数据]
     */
    public void saveOrUpdateLocalCircle(LocalCircleDynamicModel model) {
        if (model != null) {
            try {
                // createOrUpdate looks up the model's id and updates that row if it exists,
                // otherwise inserts a new one.
                localCircleDynamicDao.createOrUpdate(model);
            } catch (SQLException e) {
                Log.e("创建或修改本地党建圈动态记录出错", "创建或修改本地党建圈动态记录出错" + e.getMessage());
            }
        }
    }

    /**
     * 保存所有本地党建圈信息
     */
    public void saveOrUpdateLocalCircle(List<LocalCircleDynamicModel> modelList) {
        if (modelList != null) {
            try {
                // Items are saved one by one with no transaction; an exception stops the loop, so
                // earlier items stay saved and later ones are skipped.
                for (LocalCircleDynamicModel circleDynamicModel : modelList) {
                    localCircleDynamicDao.createOrUpdate(circleDynamicModel);
                }
            } catch (SQLException e) {
                Log.e("创建或修改本地党建圈动态记录出错", "创建或修改本地党建圈动态记录出错" + e.getMessage());
            }
        }
    }

    /**
     * 查询当前用户的所有本地党建圈信息
     *
     * @return 本地党建圈列表
     */
    public List<LocalCircleDynamicModel> findLocalCircleList(String userid) {
        List<LocalCircleDynamicModel> users = null;
        QueryBuilder<LocalCircleDynamicModel, Integer> statusQueryBuilder = localCircleDynamicDao.queryBuilder();
        try {
            statusQueryBuilder.where().eq("userid", userid);
            users = statusQueryBuilder.query();
        } catch (SQLException e) {
            Log.e("查询本地党建圈动态记录出错", "查询本地党建圈动态记录出错" + e.getMessage());
        }
        return users;
    }

    /**
     * 清空当前用户的本地党建圈信息
     */

    public void deleteAllUserLocalCircle(String userid) {
        // The where clause limits deletion to this user; a DeleteBuilder without one removes every
        // row, as deleteAllSearchModel does.
        DeleteBuilder<LocalCircleDynamicModel, Integer> statusQueryBuilder = localCircleDynamicDao.deleteBuilder();
        try {
            //只删除当前用户的记录
            statusQueryBuilder.where().eq("userid", userid);
            statusQueryBuilder.delete();
        } catch (SQLException e) {
            Log.e("删除本地党建圈动态记录出错", "删除本地党建圈动态记录出错" + e.getMessage());
        }

    }

    /**
     * Deletes every row with the same username and then saves, so after a successful call at most
     * one row holds that username. If the delete succeeds but the save throws, the old row is
     * already gone.
     */
    public void saveOrUpdateLocalUser(LocalUserModel localUserModel) {
        if (null != localUserModel) {
            //先删除相同的userName的用户记录 在保存
            DeleteBuilder<LocalUserModel, Integer> statusQueryBuilder = localUserDao.deleteBuilder();
            try {
                statusQueryBuilder.where().eq("username", localUserModel.getUsername());
                statusQueryBuilder.delete();
                localUserDao.createOrUpdate(localUserModel);
            } catch (SQLException e) {
                Log.e("删除用户登录记录并且新增", "删除用户登录记录并且新增失败" + e.getMessage());
            }
        }
    }

    /**
     * 模糊匹配用户信息
     */
    public List<LocalUserModel> findLocalUser(String name) {
        List<LocalUserModel> users = null;
        QueryBuilder<LocalUserModel, Integer> statusQueryBuilder = localUserDao.queryBuilder();
        try {
            if (null != name) {
                // Substring match, for example name "li" matches "lili" and "alice"; a % or _
                // inside name also acts as a wildcard.
                users = statusQueryBuilder.where().like("username", "%" + name + "%").query();
            } else {
                //没有用户名时返回全部用户
                users = localUserDao.queryForAll();
            }
        } catch (SQLException e) {
            Log.e("模糊匹配用户信息", "模糊匹配用户信息" + "失败" + e.getMessage());
        }
        return users;
    }

    /**
     * 模糊匹配党建圈主体信息
     */
    public List<CircleBodyModel> findCircleBody(String name) {
        List<CircleBodyModel> circles = null;
        QueryBuilder<CircleBodyModel, Integer> statusQueryBuilder = circleBodyDao.queryBuilder();
        try {
            if (null != name) {
                // Same substring pattern as findLocalUser, applied to the "username" column of the
                // circle body table.
                circles = statusQueryBuilder.where().like("username", "%" + name + "%").query();
            } else {
                //没有名称时返回全部主体
                circles = circleBodyDao.queryForAll();
            }
        } catch (SQLException e) {
            Log.e("模糊匹配用户信息", "模糊匹配党建圈主体信息" + "失败" + e.getMessage());
        }
        return circles;
    }

    /**
     * 插入搜索历史记录
     *
     * @param history 历史记录
     */
    public void saveSearchHistoryModel(SearchHistoryModel history) {
        if (null != history) {
            try {
                // No duplicate check on searchString here; findIsExistSearchModel is the separate
                // check for an existing keyword.
                searchHistoryDao.createOrUpdate(history);
            } catch (SQLException e) {
                Log.e("插入搜索记录", "插入搜索记录" + "失败" + e.getMessage());
            }
        }
    }

    /**
     * 插入党建圈主体记录
     *
     * @param circleModel 主体记录
     */
    public void saveCircleBodyModel(CircleBodyModel circleModel) {
        if (null != circleModel) {
            try {
                // Same insert-or-update rule as the other saves, decided by the model's id.
                circleBodyDao.createOrUpdate(circleModel);
            } catch (SQLException e) {
                Log.e("插入搜索记录", "插入搜索记录" + "失败" + e.getMessage());
            }
        }
    }

    /**
     * 获取搜索历史
     *
     * @param limit 获取的条数
     * @return 历史
     */
    public List<SearchHistoryModel> findSearchHistoryModelList(long limit) {
        QueryBuilder<SearchHistoryModel, Integer> searchHistoryModelQueryBuilder = searchHistoryDao.queryBuilder();
        //按创建时间倒序
        searchHistoryModelQueryBuilder.orderBy("createDate", false);
        // Applied after the descending sort, so limit 10 yields the 10 newest rows; fewer rows
        // give a shorter list.
        searchHistoryModelQueryBuilder.limit(limit);
        List<SearchHistoryModel> searchHistoryModelList = null;
        try {
            searchHistoryModelList = searchHistoryModelQueryBuilder.query();
        } catch (SQLException e) {
            Log.e("查询搜索记录失败", "查询搜索记录" + "失败" + e.getMessage());
        }
        return searchHistoryModelList;
    }

    /**
     * 获取党建圈主体记录
     *
     * @param limit 获取的条数
     * @return 主体记录
     */
    public List<CircleBodyModel> findCircleBodyModelList(long limit) {
        QueryBuilder<CircleBodyModel, Integer> searchHistoryModelQueryBuilder = circleBodyDao.queryBuilder();
        //按创建时间倒序
        searchHistoryModelQueryBuilder.orderBy("createDate", false);
        searchHistoryModelQueryBuilder.limit(limit);
        List<CircleBodyModel> searchHistoryModelList = null;
        try {
            searchHistoryModelList = searchHistoryModelQueryBuilder.query();
        } catch (SQLException e) {
            Log.e("查询搜索记录失败", "查询搜索记录" + "失败" + e.getMessage());
        }
        return searchHistoryModelList;
    }

    /**
     * 查询关键字是否已存在
     *
     * @param key 关键字
     * @return 是否存在
     */
    public boolean findIsExistSearchModel(String key) {
        boolean isExist = false;
        try {
            // Exact equality on searchString, unlike the LIKE matching in findLocalUser.
            List<SearchHistoryModel> list = searchHistoryDao.queryForEq("searchString", key);
            if (list != null && list.size() > 0) {
                isExist = true;
            }
        } catch (SQLException e) {
            Log.e("查询搜索记录是否存在", "查询搜索记录" + "是否存在" + "失败" + e.getMessage());
        }
        return isExist;
    }

    /**
     * 判断本地数据库里面有没有这条主数据
     *
     * @param key 关键字
     * @return 是否存在
     */
    public boolean findIsExistCircleBodyModel(String key) {
        boolean isExist = false;
        try {
            // Exact match on bodyName; any error is logged and reported as false.
            List<CircleBodyModel> list = circleBodyDao.queryForEq("bodyName", key);
            if (list != null && list.size() > 0) {
                isExist = true;
            }
        } catch (SQLException e) {
            Log.e("查询搜索记录是否存在", "查询搜索记录" + "是否存在" + "失败" + e.getMessage());
        }
        return isExist;
    }

    /**
     * 删除搜索表里面的某条数据记录
     *
     * @param searchModelID searchModelID 记录ID
     */
    public void deleteSearchModel(int searchModelID) {
        try {
            //参数是这条数据的主键id
            searchHistoryDao.deleteById(searchModelID);
        } catch (SQLException e) {
            Log.e("根据id删除搜索记录", "根据id删除搜索记录" + "失败" + e.getMessage());
        }
    }

    /**
     * 删除党建圈主体表里面的某条数据记录
     *
     * @param searchModelID searchModelID 记录ID
     */
    public void deleteCircleBodyModel(int searchModelID) {
        try {
            //参数是这条数据的主键id
            circleBodyDao.deleteById(searchModelID);
        } catch (SQLException e) {
            Log.e("根据id删除搜索记录", "根据id删除搜索记录" + "失败" + e.getMessage());
        }
    }

    /**
     * 删除整个搜索表记录
     */
    public void deleteAllSearchModel() {
        try {
            // No where clause, so every row in the search history table is removed.
            searchHistoryDao.deleteBuilder().delete();
        } catch (SQLException e) {
            Log.e("删除搜索记录", "删除搜索记录" + "失败" + e.getMessage());
        }
    }

    /**
     * 删除整个党建圈主体表记录
     */
    public void deleteAllCircleBodyModel() {
        try {
            circleBodyDao.deleteBuilder().delete();
        } catch (SQLException e) {
            Log.e("删除搜索记录", "删除搜索记录" + "失败" + e.getMessage());
        }
    }

    /**
     * 保存或修改下载视频信息
     *
     * @param recordModel 下载视频信息
     */
    public boolean saveCourseResourseMmodel(CourseResourseModel recordModel) {
        if (recordModel != null) {
            // Stays null if createOrUpdate throws, which leads to the false result below.
            Dao.CreateOrUpdateStatus status = null;
            try {
                status = courseResourseDao.createOrUpdate(recordModel);
            } catch (SQLException e) {
                Log.e(NAME, ":saveCourseResourseMmodel" + e.getMessage());
            }
            // Either an insert or an update of one row reports one changed line, so both count as
            // success; null input, an exception or any other count gives false.
            if (null != status && status.getNumLinesChanged() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询下载视频信息
     *
     * @param courseResoursId courseResoursId
     */
    public CourseResourseModel getCourseResourseModel(String courseResoursId) {
        //课程下载视频信息
        CourseResourseModel courseResourseModel = null;
        try {
            //根据视频课程id查询下载视频资源信息
            courseResourseModel = courseResourseDao.queryForId(courseResoursId);
        } catch (SQLException e) {
            Log.e(NAME, ":getCourseResourseModel" + e.getMessage());
        }
        return courseResourseModel;
    }

    /**
     * 删除下载视频表里面的某条数据记录
     *
     * @param courseResoursId
     */
    public void deleteCourseResourseModel(String courseResoursId) {
        try {
            //参数是这条数据的主键id
            courseResourseDao.deleteById(courseResoursId);
        } catch (SQLException e) {
            Log.e(NAME, ":getCourseResourseModel" + e.getMessage());
        }
    }

    /**
     * isDowns selects which isDown value to match: true matches "0", false matches "-1". Rows come
     * back sorted by downloadDate ascending, oldest first. The result is null if the query throws.
     */
    public List<CourseResourseModel> findDownList(boolean isDowns) {
        List<CourseResourseModel> courseResourseModelListi = null;
        String is0;
        if (isDowns) {
            is0 = "0";
        } else {
            is0 = "-1";
        }
        try {
            QueryBuilder<CourseResourseModel, String> downLoadVideoInfoBeanQueryBuilder = courseResourseDao
                    .queryBuilder();
            // 并排序 (true 升 false降)
            downLoadVideoInfoBeanQueryBuilder.orderBy("downloadDate", true);
            // 查询条件
            downLoadVideoInfoBeanQueryBuilder.where().eq("isDown", is0);
            courseResourseModelListi = downLoadVideoInfoBeanQueryBuilder.query();
        } catch (SQLException e) {
            Log.e(NAME, ":saveCourseResourseMmodel" + e.getMessage());
        }

        return courseResourseModelListi;
    }
}
