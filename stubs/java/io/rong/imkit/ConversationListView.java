/* Stand-in for RongCloud IMKit's conversation list (RongCloud is not served by any registry): a plain
 * list of the connected user's private conversations, newest first, each row the other member's name
 * and the last message; a tap opens the conversation as RongIM.startPrivateChat does. While on screen
 * it follows the messages sent. */
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imlib.model.Message;

public class ConversationListView extends ScrollView {

    private final LinearLayout rows;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            rows.removeAllViews();
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            for (Message m : RongIM.conversations()) {
                final String other = RongIM.other(m);
                final String name = RongIM.name(other);
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                TextView title = new TextView(getContext());
                title.setText(name);
                title.setTextSize(16);
                row.addView(title);
                TextView last = new TextView(getContext());
                last.setText(m.text);
                last.setMaxLines(1);
                row.addView(last);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RongIM.getInstance().startPrivateChat(getContext(), other, name);
                    }
                });
                rows.addView(row);
            }
        }
    };

    public ConversationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RongIM.watchers.add(refresh);
        refresh.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        RongIM.watchers.remove(refresh);
        super.onDetachedFromWindow();
    }
}
