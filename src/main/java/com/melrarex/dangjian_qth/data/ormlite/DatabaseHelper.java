package com.melrarex.dangjian_qth.data.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melrarex.dangjian_qth.data.model.CircleBodyModel;
import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.data.model.LocalCircleDynamicModel;
import com.melrarex.dangjian_qth.data.model.LocalUserModel;
import com.melrarex.dangjian_qth.data.model.SearchHistoryModel;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import org.androidannotations.annotations.EBean;

/**
 * DatabaseHelper  DAO的操作，真实执行数据库
 */
@EBean(scope = EBean.Scope.Singleton)
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    // DATABASE_NAME数据库名字
    private static final String TABLE_NAME = "qthdangjian.db";
    // 版本号
    private static final int DB_VERSION = 1;


    private static DatabaseHelper instance;
    /**
     * Cache fields filled on first use by the matching getter; each getter then returns the same
     * object.
     */
    Dao<LocalCircleDynamicModel, Integer> localCircleDynamicDao;
    Dao<CircleBodyModel, Integer> circleBodyDao;
    Dao<LocalUserModel, Integer> localUserDao;
    Dao<SearchHistoryModel, Integer> searchHistoryDao;
    Dao<CourseResourseModel, String> courseResourseDao;


    /**
     * A null cursor factory is passed; raising DB_VERSION makes the next open of the database call
     * onUpgrade.
     */
    public DatabaseHelper(Context context) {
        //context:上下文  TABLE_NAME:数据库名   DB_VERSION:版本
        super(context, TABLE_NAME, null, DB_VERSION);
    }


    /**
     * 拿到本地圈动态的数据（判空）
     */
    public Dao<LocalCircleDynamicModel, Integer> getLocalCircleDynamicDao() {
        // Lazy creation: the first call builds the DAO and later calls reuse the cached field.
        if (localCircleDynamicDao == null) {
            localCircleDynamicDao = (Dao<LocalCircleDynamicModel, Integer>) getRuntimeExceptionDao(LocalCircleDynamicModel.class);
        }
        return localCircleDynamicDao;
    }

    /**
     * 拿到圈子主体数据的数据（判空）
     */
    public Dao<CircleBodyModel, Integer> getCircleBodyDao() {
        if (circleBodyDao == null) {
            circleBodyDao = (Dao<CircleBodyModel, Integer>) getRuntimeExceptionDao(CircleBodyModel.class);
        }
        return circleBodyDao;
    }

    /**
     * 获取本地用户数据
     */
    public Dao<LocalUserModel, Integer> getLocalUserDao() {
        if (localUserDao == null) {
            localUserDao = (Dao<LocalUserModel, Integer>) getRuntimeExceptionDao(LocalUserModel.class);
        }
        return localUserDao;
    }

    /**
     * 获取搜索历史表数据
     */
    public Dao<SearchHistoryModel, Integer> getSearchHistoryDao() {
        if (searchHistoryDao == null) {
            searchHistoryDao = (Dao<SearchHistoryModel, Integer>) getRuntimeExceptionDao(SearchHistoryModel.class);
        }
        return searchHistoryDao;
    }

    /**
     * 获取下载视频表数据
     */
    public Dao<CourseResourseModel, String> getCourseResourseDao() {
        if (courseResourseDao == null) {
            courseResourseDao = (Dao<CourseResourseModel, String>) getRuntimeExceptionDao(CourseResourseModel.class);
        }
        return courseResourseDao;
    }

    /**
     * Runs when the database file is first created; tables are created in this order, and a
     * SQLException stops the remaining ones and is only logged.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, CourseResourseModel.class);
            TableUtils.createTable(connectionSource, SearchHistoryModel.class);
            TableUtils.createTable(connectionSource, LocalUserModel.class);
            TableUtils.createTable(connectionSource, CircleBodyModel.class);
            TableUtils.createTable(connectionSource, LocalCircleDynamicModel.class);
        } catch (SQLException e) {
            Log.e("创建数据库出现异常", e.getMessage());
        }
    }

    /**
     * Runs for any version increase regardless of oldVersion, and discards all local data instead
     * of migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag makes dropTable ignore errors, so tables that do not exist do not stop
            // the upgrade.
            TableUtils.dropTable(connectionSource, CourseResourseModel.class, true);
            TableUtils.dropTable(connectionSource, SearchHistoryModel.class, true);
            TableUtils.dropTable(connectionSource, LocalUserModel.class, true);
            TableUtils.dropTable(connectionSource, CircleBodyModel.class, true);
            TableUtils.dropTable(connectionSource, LocalCircleDynamicModel.class, true);
            // Rebuilds the five empty tables with the same steps as a fresh install.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e("创建数据库出现异常onUpgrade", e.getMessage());
        }
    }


}
