/*
 * Fills a comment row from a XianfengContentCommentModel with the user's avatar, loaded through
 * Glide from the base URL plus the image path, along with the user name, the formatted date and
 * the comment text. Replies go into a nested ListView backed by XianfengErjiCommentAdapter. That
 * list is hidden on each bind and shown again only when the model has at least one reply.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.XianfengErjiCommentAdapter;
import com.melrarex.dangjian_qth.data.model.XianfengContentCommentModel;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_xianfeng_comment)
public class XianfengCommentItemView extends RelativeLayout{

    @ViewById
    RoundedImageView touxiang_image;
    @ViewById
    TextView text_username;
    @ViewById TextView text_date;
    @ViewById
    TextView text_content;
    @ViewById
    ListView commentList;
    /**
     * Replaced with a new adapter on every bind whose model has replies.
     */
    XianfengErjiCommentAdapter adapter;

    /**
     * Holds the replies from the last bound model; the click handler acts only when this is
     * non-null.
     */
    List<XianfengContentCommentModel> list;

    Context context;

    public XianfengCommentItemView(Context context) {
        super(context);
        this.context = context;
    }
    public void bind(XianfengContentCommentModel model){
        // Without this, a reused row whose previous comment had replies would keep showing them.
        initView();
        if (model != null) {

            Glide.with(context).load(MyApplication.app.url.getBaseUrl()+model.getUserImage()).error(R.mipmap.default_touxiang).into(touxiang_image);

            text_username.setText(model.getUserName());

            text_date.setText(Utils.DateToString(model.getCreateDate(), "yyyy-MM-dd"));

            text_content.setText(model.getCommentContent());

            list = model.getListModel();
            if(list != null && list.size()>0){
                commentList.setVisibility(VISIBLE);
                adapter = new XianfengErjiCommentAdapter(context, list);
                commentList.setAdapter(adapter);
            }
        }
    }

    /**
     * Bound by name to item clicks on the commentList view, with position being the tapped reply's
     * index; it shows a fixed toast message.
     */
    @ItemClick
    void commentList(int position){
        if(list != null){
            ToastUtil.show(context,"我点了");
        }
    }

    void initView(){
        commentList.setVisibility(GONE);
    }
}
