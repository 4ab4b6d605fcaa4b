package com.melrarex.dangjian_qth.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本机登录过的账号,供登录页下拉选择。One row per username.
 */
@DatabaseTable(tableName = "db_localuser")
public class LocalUserModel {
    /**
     * ORMLite fills id on insert, so a new row is created with id left null.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    /**
     * Explicit column names keep the table schema fixed even if a Java field is renamed.
     */
    @DatabaseField(columnName = "username")
    private String username;
    @DatabaseField(columnName = "password")
    private String password;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
