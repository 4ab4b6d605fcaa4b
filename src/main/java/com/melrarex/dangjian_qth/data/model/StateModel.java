/*
 * Holds process-wide static state: a drag flag and two listener slots that any class can read or
 * set. Each setter overwrites the previous listener, so only the last one registered is kept.
 */
package com.melrarex.dangjian_qth.data.model;

public class StateModel {
    public static boolean isTuodong=true;//滑动条状态
    public static OnProgressInt onProgressInt;
    public static OnVideoTopViewClick onVideoTopViewClick;
    public static void setOnVideoTopViewClick(OnVideoTopViewClick onVideoTopView){
        onVideoTopViewClick=onVideoTopView;
    }
    public interface OnVideoTopViewClick{
        public void onClick(int type);
    }
    public static void setOnProgressInt(OnProgressInt progressInt){
        onProgressInt=progressInt;
    }
    public interface OnProgressInt{
        public void getProgress(int percent,int max,int position);
    }
}
