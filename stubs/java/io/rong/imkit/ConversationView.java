/* Stand-in for RongCloud IMKit's conversation view (RongCloud is not served by any registry): the
 * messages of the conversation its activity's URI names (as RongIM opens it: the type after
 * "conversation" and the "targetId" parameter) in the order sent, the connected user's own on the
 * right and others' after the sender's name, above a text field and a send button. An empty text
 * sends nothing. While on screen it follows the messages sent. */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imlib.model.Message;

public class ConversationView extends LinearLayout {

    private final ScrollView scroll;
    private final LinearLayout list;
    private final EditText input;
    private String type;
    private String targetId;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            list.removeAllViews();
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            for (Message m : RongIM.conversation(type, targetId)) {
                TextView text = new TextView(getContext());
                text.setPadding(pad, pad, pad, pad);
                if (TextUtils.equals(m.senderUserId, RongIM.userId)) {
                    text.setGravity(Gravity.END);
                    text.setText(m.text);
                } else {
                    text.setText(RongIM.name(m.senderUserId) + "：" + m.text);
                }
                list.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            scroll.post(new Runnable() {
                @Override
                public void run() {
                    scroll.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    };

    public ConversationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (!text.trim().isEmpty()) {
                    RongIM.send(type, targetId, text);
                    input.setText("");
                }
            }
        });
        bar.addView(send);
        addView(bar);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Uri uri = ((Activity) getContext()).getIntent().getData();
        type = uri.getPathSegments().get(1);
        targetId = uri.getQueryParameter("targetId");
        RongIM.watchers.add(refresh);
        refresh.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        RongIM.watchers.remove(refresh);
        super.onDetachedFromWindow();
    }
}
