package com.melrarex.dangjian_qth.data.model;

/**
 * 版本检测结果。version is compared as a number with the installed versionName; fname is the
 * path of the APK under the base URL.
 */
public class VersionModel {
    private String version;//最新版本号
    private String fname;//安装包路径

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }
}
