package com.melrarex.dangjian_qth.data.finders;

/**
 * 权限申请
 */
public interface OnPermissionsInterface {
    /**
     * 请求权限回调
     */
    void onRequestPermissionsResult(int code, boolean hasAllGranted);
}
