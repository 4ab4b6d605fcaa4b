/*
 * Displays one note with its title, a month-day date and its content, and offers edit and delete
 * actions that go back through the owning NoteFragment. Editing starts NoteAddActivity_ with the
 * note as the "notesModel" extra, and the fragment receives the result under request code 99.
 * Deleting asks for confirmation in an ActionSheetDialog, then posts the note id, the stored user
 * id and isdelete "-1" to the add-or-update notes URL. On success the fragment is told to remove
 * the note.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.NotesModel;
import com.melrarex.dangjian_qth.ui.activity.NoteAddActivity_;
import com.melrarex.dangjian_qth.ui.fragment.NoteFragment;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_notes)
public class NoteItemView extends RelativeLayout {
    @App MyApplication app;
    @ViewById TextView corsetitle;
    @ViewById TextView edit_icon;
    @ViewById TextView del_icon;
    @ViewById TextView text_date;
    @ViewById TextView txt_content;
    Context context;
    NoteFragment  fragment;
    NotesModel model;
    public NoteItemView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Both edit and delete read model and fragment, so bind() must be called with a non-null model
     * before either action is used.
     */
    public void bind(NotesModel model,NoteFragment fragment){
        initView();
        if(model!=null){
            this.fragment = fragment;
            this.model = model;
            corsetitle.setText(model.getCourseTitle());
            // A null creation date leaves text_date as it was; the pattern keeps only month and
            // day.
            if(model.getCreateDate()!=null){
                text_date.setText(Utils.DateToString(model.getCreateDate(),"MM-dd"));
            }
            txt_content.setText(model.getContent());
        }
    }
    @Click
    void txt_delete(){
        ActionSheetDialog();
    }
    @Click
    void text_edit(){
        if(model!=null){
            Intent intent = new Intent(context, NoteAddActivity_.class);
            intent.putExtra("notesModel",model);
            // The fragment, not the context, starts the activity so that its onActivityResult
            // receives code 99.
            fragment.startActivityForResult(intent,99);
        }
    }
    private void ActionSheetDialog() {
        // The sheet has a single entry, so position 0 is the delete choice; the dialog is
        // dismissed whatever was picked.
        final String[] stringItems = {"删除"};
       final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems, null);
        dialog.title("确定要删除此条笔记吗？").titleTextSize_SP(14.5f).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(stringItems[position].equals("删除")){
                   deleteData();
                }
                dialog.dismiss();
            }
        });
    }
    void deleteData(){
        // The model is copied into a final local so the callback removes the note that was asked
        // for, even if bind() gives this row another note before the response arrives.
        final NotesModel deleteModel = model;
        Map<String ,String> params = new HashMap<>();
        params.put("id",deleteModel.getId());
        params.put("userid",app.sp.id().get());
        params.put("isdelete","-1");
        BaseHttpUtils.HttpPost(app.url.getAddOrUpdateNotes(), params, new DataStringCallback(){
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // Success means errno equals NetRequestCode.SUCCEED; otherwise the server's errmsg
                // is shown in a long toast and the list is left unchanged.
                if(ajaxJson.getErrno()== NetRequestCode.SUCCEED){
                    fragment.deleteItemData(deleteModel);
                }else{
                    Toast.makeText(context,ajaxJson.getErrmsg(),Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * The typefaces are set on every bind, before the null check, so the icons render even for a
     * null model.
     */
    void initView(){
        edit_icon.setTypeface(app.iconfont);
        del_icon.setTypeface(app.iconfont);
    }
}
