/*
 * Fills a notification row from a PushModel: the type label, a sender or recipient line, a
 * read-state icon, the content and a date formatted to the minute. Nothing is set for a null
 * model, and the fields come from the annotation-processed subclass.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.PushModel;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_notify)
public class NotifyItemView extends RelativeLayout {
    @App MyApplication app;
    @ViewById TextView notification_type;
    @ViewById TextView notification_content;
    @ViewById TextView notification_date;
    @ViewById TextView notification_send;
    @ViewById ImageView right_icon;
    public NotifyItemView(Context context) {
        super(context);
    }

    public void bind(PushModel model){
        if(model!=null){
            // Each of the four known msgType values picks its label; null or any other type leaves
            // notification_type unchanged.
            if(model.getMsgType()!=null&&model.getMsgType().equals("待办")){
                notification_type.setText("待办通知");
            }
            if(model.getMsgType()!=null&&model.getMsgType().equals("系统")){
                notification_type.setText("系统通知");
            }
            if(model.getMsgType()!=null&&model.getMsgType().equals("个人")){
                notification_type.setText("个人通知");
            }
            if(model.getMsgType()!=null&&model.getMsgType().equals("定时")){
                notification_type.setText("定时通知");
            }
            // Only the "send" type shows the recipient's username; every other type, including
            // null, shows the sender's name.
            if(model.getMsgType()!=null&&model.getMsgType().equals("send")){
                notification_send.setText("接收人:"+model.getUsername());
            }else{
                notification_send.setText("推送人:"+model.getSenderName());
            }
            // The readFlag values "yi" and "dai" pick the two icons; any other value, or null,
            // leaves the image unchanged.
            if(model.getReadFlag()!=null&&model.getReadFlag().equals("yi")){
                right_icon.setImageResource(R.mipmap.yidu_icon);
            }
            if(model.getReadFlag()!=null&&model.getReadFlag().equals("dai")){
                right_icon.setImageResource(R.mipmap.weidu_icon);
            }
            notification_content.setText(model.getContent());
            notification_date.setText(Utils.DateToString(model.getCtime(),"yyyy-MM-dd HH:mm"));
        }
    }
}
