/*
 * Builds DBUtils instances and fills their DAO fields from the DatabaseHelper obtained through
 * OpenHelperManager. Each getInstance_ call makes a fresh instance that runs init_ in its
 * constructor. rebind replaces the context and runs init_ again, fetching the helper and all five
 * DAOs anew.
 */
package com.melrarex.dangjian_qth.data.ormlite;

import android.content.Context;
import android.util.Log;

import com.melrarex.dangjian_qth.data.model.CircleBodyModel;
import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.data.model.LocalCircleDynamicModel;
import com.melrarex.dangjian_qth.data.model.LocalUserModel;
import com.melrarex.dangjian_qth.data.model.SearchHistoryModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

public final class DBUtils_ extends DBUtils {
    private DatabaseHelper databaseHelper_;
    private Context context_;

    private DBUtils_(Context context) {
        context_ = context;
        init_();
    }

    public static DBUtils_ getInstance_(Context context) {
        // A new object on every call; instances are not cached.
        return new DBUtils_(context);
    }

    public static DBUtils_ getInstance_(Context context, Object rootFragment) {
        // rootFragment is ignored; only the context is used.
        return new DBUtils_(context);
    }

    private void init_() {
        context = context_;
        // The helper comes from OpenHelperManager here, not from DatabaseHelper_.getInstance_.
        databaseHelper_ = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        // Each DAO has its own try block, so one failure leaves only that field null while the
        // others are still assigned.
        try {
            courseResourseDao = databaseHelper_.getDao(CourseResourseModel.class);
        } catch (SQLException e) {
            Log.e("DBUtils_", "Could not create DAO courseResourseDao", e);
        }
        try {
            searchHistoryDao = databaseHelper_.getDao(SearchHistoryModel.class);
        } catch (SQLException e) {
            Log.e("DBUtils_", "Could not create DAO searchHistoryDao", e);
        }
        try {
            circleBodyDao = databaseHelper_.getDao(CircleBodyModel.class);
        } catch (SQLException e) {
            Log.e("DBUtils_", "Could not create DAO circleBodyDao", e);
        }
        try {
            localUserDao = databaseHelper_.getDao(LocalUserModel.class);
        } catch (SQLException e) {
            Log.e("DBUtils_", "Could not create DAO localUserDao", e);
        }
        try {
            localCircleDynamicDao = databaseHelper_.getDao(LocalCircleDynamicModel.class);
        } catch (SQLException e) {
            Log.e("DBUtils_", "Could not create DAO localCircleDynamicDao", e);
        }
    }

    /**
     * Overwrites the DAO fields with ones from the helper for the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
