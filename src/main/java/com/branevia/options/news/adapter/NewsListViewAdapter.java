/*
 * Binds a list of Article objects to rows of the news_listview_item layout. Each new row stores a
 * ViewHolder as its view tag, so recycled rows skip findViewById. A row shows either only the
 * title, or the title with an HTML-rendered summary and an icon that BitmapUtils loads from the
 * article's image URL. The adapter holds the same list object passed to the constructor, so
 * removeall empties the caller's list too.
 */
package com.branevia.options.news.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.branevia.service.Article;

import java.util.List;

public class NewsListViewAdapter extends BaseAdapter {

    private List<Article> data;
    private LayoutInflater inflater;

    private BitmapUtils bitmapUtil;
    private int mScreenWidth;


    private int mScreenHeight;

    public NewsListViewAdapter(Context context, List<Article> data) {
        inflater = LayoutInflater.from(context);
        bitmapUtil = new BitmapUtils(context);
        this.data = data;

        BitmapDisplayConfig bitmapDisplayConfig = new BitmapDisplayConfig();
        bitmapDisplayConfig.setBitmapMaxSize(new BitmapSize(177, 117));
    }

    /**
     * Caches one row's child views; it is created only when a row is first inflated and is read
     * back from the row's tag on reuse.
     */
    public class ViewHolder {
        public TextView title;
        public TextView content;
        public TextView attention;
        public ImageView icon;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters from the XML are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.news_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.news_listview_item_title_TextView);
            viewHolder.content = (TextView) convertView.findViewById(R.id.news_listview_item_content_TextView);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.news_listview_item_icon_ImageView);
            // The icon is fixed at 177x117 pixels once per new row, and recycled rows keep that
            // size.
            ViewGroup.LayoutParams layoutParams = viewHolder.icon.getLayoutParams();
            layoutParams.height = 117;
            layoutParams.width = 177;

            viewHolder.icon.setLayoutParams(layoutParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Article article = data.get(position);
        // Rows whose color string contains the literal "'25','35'" are title-only, and getColor
        // must not return null. Each branch sets the visibility of content and icon explicitly
        // because a recycled row may come from the other kind.
        if (article.getColor().contains("'25','35'")) {// 只显示标题
            viewHolder.title.setText(article.getTitle());
            viewHolder.content.setVisibility(View.GONE);
            viewHolder.icon.setVisibility(View.GONE);
        } else {// 标题、摘要和图片
            viewHolder.title.setText(article.getTitle());
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.content.setText(Html.fromHtml(article.getDescription()));
            String string = article.getImage();
            Log.d("--图片url---", string);
            // An empty image URL hides the icon. Any other value is handed to BitmapUtils, which
            // fills the ImageView from that URL.
            if ("".equals(string)) {
                viewHolder.icon.setVisibility(View.GONE);
            } else {
                viewHolder.icon.setVisibility(View.VISIBLE);
                bitmapUtil.display(viewHolder.icon, string);
            }
        }
        return convertView;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        System.out.println("---data.size---" + data.size());
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids change when the list changes.
        return position;
    }

    public void removeall() {
        data.clear();
    }

}
