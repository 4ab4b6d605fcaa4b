package com.melrarex.dangjian_qth.data.ormlite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;

/**
 * 扩展 ormlite，这样就不用每一处都捕获 SQLException
 *
 * @param <T> 实例类
 * @param <ID>  id类型(字符串、整型 ...)
 */
public class RuntimeDao<T, ID> extends RuntimeExceptionDao<T, ID> {
    /**
     * Wraps an existing Dao. Each call goes through it, and an SQLException comes back as an
     * unchecked RuntimeException.
     */
    public RuntimeDao(Dao<T, ID> dao) {
        super(dao);
    }
}
