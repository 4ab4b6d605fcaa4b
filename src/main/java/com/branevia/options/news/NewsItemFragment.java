/*
 * Shows one news channel, described by the ViewPagerItemInfo in params[0], as a pull-to-refresh
 * article list with a hot-picture gallery above it. onStart builds two AbTaskItems and runs them
 * on the shared AbTaskQueue: the refresh item reads the channel's cached JSON from SaveUtils or
 * fetches page "0" and caches it, and the load-more item fetches the next offset. Each get()
 * parses the JSON into newArticles, and the matching update() moves them into articles, which the
 * adapter displays. The fields number and isLastPage carry paging state from one run to the next.
 * Gallery data arrives separately: threadTask() queues a request, and refresh() handles the reply.
 * Clicking a row opens its attachment URL or switches to NewsDetailFragment.
 */
package com.branevia.options.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskQueue;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.melrarex.dangjian_qth.R;
import com.branevia.domain.ViewPagerItemInfo;
import com.branevia.options.SlidingMenuControlActivity;
import com.branevia.options.news.adapter.GalleryAdapter;
import com.branevia.options.news.adapter.NewsListViewAdapter;
import com.branevia.options.parentclass.ParentFragment;
import com.branevia.request.RequestURL;
import com.branevia.service.Article;
import com.branevia.service.MobileApplication;
import com.branevia.service.TaskID;
import com.branevia.util.JsonUtils;
import com.branevia.util.NetUtils;
import com.branevia.util.SaveUtils;
import com.branevia.utilehelp.UtilHelp;
import com.branevia.view.FlowIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻信息碎片页
 */
public class NewsItemFragment extends ParentFragment implements IActivity {

	/**
	 * The channel descriptor. Its id is the SaveUtils cache key, picks the video request for
	 * "shipinxinwenv", and shows the gallery header for "gongsixinwen".
	 */
	private ViewPagerItemInfo pageInfo;
	// 匹配图片标签的正则
	private final static String regEx_img = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";

	private AbPullListView news_item_ListView;
	/**
	 * Created once in initialized() and only changed in place, so the adapter always keeps the
	 * same list reference.
	 */
	private LinkedList<Article> articles;
	private NewsListViewAdapter adapter;
	/**
	 * The "number" value of the last parsed response. Load more multiplies it by 10 to build the
	 * start offset, so "2" requests offset "20". It is also compared with "totalPage" to set
	 * isLastPage.
	 */
	private String number;
	private AbTaskQueue mAbTaskQueue = null;// 多线程加载页面数据
	/**
	 * Hand-off between the two tasks: get() replaces it with a freshly parsed list, and update()
	 * appends it to articles and then clears it.
	 */
	private List<Article> newArticles;

	/**
	 * Read back from saveData[0] in onCreate and handed to ParentFragment again in
	 * onSaveInstanceState.
	 */
	private String resultData = "";// 缓存数据
	/**
	 * Set by each get(). onLoadMore checks it to show a toast instead of queueing another request.
	 */
	private boolean isLastPage = false;
	private LinearLayout news_linearlayout;
	private ImageView building_ImageView;

	//滚动图片
    private FrameLayout homepage_header_FrameLayout;
	private Gallery homepage_header_Gallery;
	private FlowIndicator homepage_header_FlowIndicator;
	private TextView homepage_header_TextView;

	private GalleryAdapter galleryAdapter;
	private List<Map<String, String>> galleryData;
	/**
	 * name and images are read by index in initGallery for each entry's title and image, so their
	 * length of 3 caps how many gallery entries are built.
	 */
	private String [] name={ "热烈庆祝华星80周年", "80年历史跨越，崭新篇章", "八十年沧海桑田。荡漾着激情和奋斗豪情的华星"};
	private String [] images={ "assets/img/gallry3.png", "assets/img/gallry2.png", "assets/img/gallry4.png"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pageInfo = (ViewPagerItemInfo) params[0]; // 获取VP传递的参数
		System.out.println("-----pageInfo--------" + pageInfo);

		// The add here is undone in onDestroy, so the fragment is listed in allIActivity only
		// between these two callbacks.
		MobileApplication.allIActivity.add(this); // 保持刷新

		if (null != saveData) {
			resultData = (String) saveData[0];
		}
	}

	@Override
	public void onDestroy() {
		MobileApplication.allIActivity.remove(this);
		super.onDestroy();
	}

	/**
	 * 加载完成，并解析资源
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// articles must already exist at the check below; it is created in initialized(), so that
		// method has to run before this point.
		View contextView = super.onCreateView(inflater, container, savedInstanceState);

		// On a recreated view, articles can still hold earlier rows, so they are shown at once
		// instead of waiting for the refresh task.
		if (!articles.isEmpty()) {
			refreshView();
		}
		
		// Queues the hot-picture request each time the view is created; the reply comes back
		// through refresh().
		threadTask();

		return contextView;
	}

	/**
	 * 启动马达线程，取网络资源
	 */
	public void onStart() {

		super.onStart();

		// One item is shared by the pull-down refresh and the first load at the end of onStart.
		final AbTaskItem refreshItem = new AbTaskItem();
		refreshItem.listener = new AbTaskListener() {

			/**
			 * 马达线程执行完毕回调
			 */
			@Override
			public void update() {
				// Clearing comes before the validity check, so a failed or empty fetch leaves the
				// list empty rather than showing old rows.
				articles.clear(); // 首先清空当前集合
				adapter.notifyDataSetChanged();

				if (null != newArticles && 0 < newArticles.size()) { // 判断数据是否有效
					articles.addAll(newArticles);
					refreshView();
					newArticles.clear();
				}

				news_item_ListView.stopRefresh();
			}

			/**
			 * 马达线程执行方法体
			 */
			@Override
			public void get() {

				// Channel "0" outside the inside network uses local articles from UtilHelp and is
				// marked as the last page, so load more never queues a request.
				if ("0".equals(pageInfo.getId())
						&& !MobileApplication.isInsideNetwork) {
					newArticles = UtilHelp.getArticles();
					isLastPage = true;
				} else {
					// 之前从来没有获得过数据
					Map<String, Object> resultMap = null;
					String result = "";
					// An empty cached string means no stored response. Page "0" is then fetched,
					// and whatever came back is stored, even "" after a failed request. Otherwise
					// the stored JSON is reused without any network call.
					if ("".equals(SaveUtils.getUserInfo(getActivity(),
							pageInfo.getId()))) {
						if (!pageInfo.getId().equals("shipinxinwenv")) {
							resultMap = NetUtils.doHttpGetSetCookie(RequestURL
									.getNewsList(pageInfo.getId(), "0",
											pageInfo.getWebcode(),
											pageInfo.getDb()), "UTF-8");
						} else {
							resultMap = NetUtils
									.doHttpGetSetCookie(RequestURL
											.getNewsVideoList(pageInfo.getId(),
													"0", pageInfo.getWebcode(),
													pageInfo.getDb()),
											"UTF-8");
						}
						if (null != resultMap) {
							result = (String) resultMap.get(NetUtils.Result);
						}
						SaveUtils.saveUserInfo(getActivity(), result,
								pageInfo.getId());
					} else {
						// 之前获取过数据，取出上次保存的数据
						result = SaveUtils.getUserInfo(getActivity(),
								pageInfo.getId());
					}
					System.out.println("------------" + result);
					// Returning here leaves newArticles as it was; update() still clears articles
					// and stops the refresh indicator.
					if (result == null || "".equals(result)) {
						return; // 数据无效，提前退出
					}

					// If parsing fails, jsonObject stays null and is still handed to JsonUtils
					// below.
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(result);
					} catch (JSONException e1) {
						// 解析JSONObject对象失败
						e1.printStackTrace();
					}
					// 获取关键字number
					number = new JsonUtils().getValueByKey(jsonObject, "number");

					// 解析json
					List<Map<String, String>> list = new JsonUtils()
							.getListByKey(jsonObject, "content");
					newArticles = new ArrayList<Article>();

					for (Map<String, String> map : list) {
						Article article = new Article();
						article.setTitle(map.get("artTitle"));
						article.setColor(pageInfo.getId());
						String content = map.get("artContent");

						article.setContent(content);
						String description = map.get("artDescription");
						// Strips every img tag that has a quoted src from the description and
						// keeps the text around it, so "a<img src='x.png'>b" becomes "ab". The
						// pattern is compiled again for each item.
						Pattern p_img = Pattern.compile(regEx_img,
								Pattern.CASE_INSENSITIVE);
						Matcher m_img = p_img.matcher(description);
						description = m_img.replaceAll("");
						article.setDescription(description);

						// Only the first 10 characters of agencyCode are shown after the label. A
						// shorter value makes substring throw StringIndexOutOfBoundsException.
						article.setUpdateDate("时间：" + map.get("agencyCode").substring(0, 10));
						article.setAuthor("作者：" + map.get("artAuthor"));
						article.setImage(map.get("artPhoto"));
						article.setArturl(map.get("artUrl"));
						article.setFileurl(map.get("artRefeUrl"));
						newArticles.add(article);
					}

					String firstPage = new JsonUtils().getValueByKey(jsonObject,
							"totalPage");

					// The last page is reached when totalPage equals number. TextUtils.equals also
					// counts two nulls as equal, so a response missing both keys ends paging.
					if (TextUtils.equals(firstPage, number)) {
						System.out.println("--------++++++++" + firstPage);
						isLastPage = true;
					} else {
						isLastPage = false;
					}
				}
			}
		};

		// Queued only by onLoadMore, and only when isLastPage is false.
		AbTaskItem loadMoreItem = new AbTaskItem();
		loadMoreItem.listener = new AbTaskListener() {

			// 异步数据获取成功
			public void update() {

				// Unlike refresh, this appends without clearing, so earlier pages stay in the
				// list.
				if (null != newArticles && 0 < newArticles.size()) { // 判断数据是否有效
					articles.addAll(newArticles);
					refreshView();
					newArticles.clear();
				}
				news_item_ListView.stopLoadMore();
			}

			/**
			 * 异步线程数据获取
			 */
			public void get() {
				Map<String, Object> resultMap = null;
				if (pageInfo.getId().equals("shipinxinwenv")) {
					// The video request passes only the id and the offset, while the list request
					// also passes webcode and db. With number "1", both ask for offset "10".
					resultMap = NetUtils
							.doHttpGetSetCookie(
									RequestURL
											.getNewsVideoList(
													pageInfo.getId(),
													String.valueOf(Integer
															.valueOf(number) * 10)),
									"UTF-8");
				} else {
					resultMap = NetUtils
							.doHttpGetSetCookie(
									RequestURL.getNewsList(pageInfo.getId(),
											String.valueOf(Integer
													.valueOf(number) * 10),
											pageInfo.getWebcode(),
											pageInfo.getDb()), "UTF-8");
				}

				String result = "";
				if (null != resultMap) {
					result = (String) resultMap.get(NetUtils.Result);
				}

				if (result == null || "".equals(result)) {
					return; // 数据无效
				}
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// number and isLastPage are updated before the content is parsed, so the next load
				// more uses this response's number.
				number = new JsonUtils().getValueByKey(jsonObject, "number");
				// 解析json
				String firstPage = new JsonUtils().getValueByKey(jsonObject,
						"totalPage");
				System.out.println("number=" + number + "--------" + firstPage);

				System.out.println("--------" + firstPage);
				if (TextUtils.equals(firstPage, number)) {
					System.out.println("--------++++++++" + firstPage);
					isLastPage = true;
				} else {
					isLastPage = false;
				}

				List<Map<String, String>> list = new JsonUtils().getListByKey(
						jsonObject, "content");

				newArticles = new ArrayList<Article>();

				for (Map<String, String> map : list) {
					Article article = new Article();
					article.setTitle(map.get("artTitle"));
					article.setColor(pageInfo.getId());
					String content = map.get("artContent");

					article.setContent(content);
					String description = map.get("artDescription");
					Pattern p_img = Pattern.compile(regEx_img,
							Pattern.CASE_INSENSITIVE);
					Matcher m_img = p_img.matcher(description);
					description = m_img.replaceAll("");
					article.setDescription(description);

					article.setUpdateDate("时间："
							+ map.get("agencyCode").substring(0, 10));
					article.setAuthor("作者：" + map.get("artAuthor"));
					article.setImage(map.get("artPhoto"));
					article.setArturl(map.get("artUrl"));
					article.setFileurl(map.get("artRefeUrl"));
					newArticles.add(article);
				}
			}
		};

		// Set again on every onStart, replacing the previous listener and its captured task items.
		news_item_ListView.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				// Writing "" to the cache entry forces refreshItem's get() to take the network
				// branch instead of reusing the stored JSON.
				SaveUtils.saveUserInfo(getActivity(), "", pageInfo.getId());
				mAbTaskQueue.execute(refreshItem);
			}

			@Override
			public void onLoadMore() {

				if (isLastPage) {
					news_item_ListView.stopLoadMore();
					Toast.makeText(SlidingMenuControlActivity.activity, "已经是最后一页了",
							Toast.LENGTH_SHORT).show();
				} else {
					mAbTaskQueue.execute(loadMoreItem);
				}
			}
		});

		// First load on each onStart. It uses the cached JSON when one exists.
		mAbTaskQueue.execute(refreshItem); // 启动程序异步任务线程（取网络数据），不是当前线程
	}

	/**
	 * 切换到目标碎片页并传递参数
	 */
	@SuppressWarnings("deprecation")
	public void switchContent(Fragment to, Object... params) {

		// The whole varargs array is stored as one Serializable under
		// SlidingMenuControlActivity.KEY, and the target reads its arguments from there.
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (null != params) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(SlidingMenuControlActivity.KEY, params);
			to.setArguments(bundle); // 设置参数
		} else {
			Log.i(getClass().getSimpleName(), "目标ParentFragment未传递参数");
		}

		if (!to.isAdded()) { // 如果to已经加载过，则隐藏发起者并显示被调用者，如果未添加，则隐藏发起者并添加被调用者
			transaction.hide(this);
			transaction.add(R.id.slidingmenu_control_FrameLayout, to);
			// The back-stack entry lets Back undo the hide-and-add and bring this list back. The
			// show path records no entry.
			transaction.addToBackStack(null);
			transaction.commit();
		} else {
			transaction.hide(this).show(to).commit();
		}
	}

	/**
	 * 保存缓存数据
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// ParentFragment's three-argument overload stores resultData, which onCreate reads back as
		// saveData[0].
		super.onSaveInstanceState(outState, this, resultData);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.news_item;
	}

	@Override
	protected void setupViews(View parentView) {

		// A placeholder image that refreshView hides once rows exist.
		building_ImageView = (ImageView) parentView
				.findViewById(R.id.building_ImageView);
		news_item_ListView = (AbPullListView) parentView
				.findViewById(R.id.news_item_ListView);
		// The header and footer progress bars use the same loading drawable.
		news_item_ListView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.loading_data_icon));
		news_item_ListView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.loading_data_icon));
		news_item_ListView.setOnItemClickListener(itemClickListener);

		//滚动图片
		homepage_header_FrameLayout = (FrameLayout) parentView.findViewById(R.id.homepage_header_FrameLayout);	
		homepage_header_Gallery = (Gallery) parentView.findViewById(R.id.homepage_header_Gallery);
		homepage_header_FlowIndicator = (FlowIndicator) parentView.findViewById(R.id.homepage_header_FlowIndicator);
		homepage_header_TextView = (TextView) parentView.findViewById(R.id.homepage_header_TextView);
	}

	/**
	 * 初始化类成员变量
	 */
	@Override
	protected void initialized() {
		// Uses news_item_ListView, so setupViews must have run before this method.
		articles = new LinkedList<Article>();
		adapter = new NewsListViewAdapter(
				SlidingMenuControlActivity.activity, articles); // 创建数据适配器
		news_item_ListView.setAdapter(adapter);
		mAbTaskQueue = AbTaskQueue.getInstance();

		//滚动图片
		galleryData = new ArrayList<Map<String, String>>();
		// One blank entry gives the gallery and the indicator a single item until initGallery
		// replaces it.
		Map<String,String> maptemp=new HashMap<String, String>();
		maptemp.put("image","");
		maptemp.put("title","");
		maptemp.put("id","");
		galleryData.add(maptemp);
		galleryAdapter = new GalleryAdapter(getActivity(),galleryData);
		homepage_header_Gallery.setAdapter(galleryAdapter);
		homepage_header_FlowIndicator.setCount(1);
	}

	@Override
	public void closeLoadingView() {}

	@Override
	public void init() {}
	
	/**
	 * 开启异步请求线程
	 */
	@Override
	protected void threadTask() {
		//热点图
		Task taskPic = new Task(TaskID.TASK_HOMEPAGE_HOT_PIC,
				RequestURL.getHomePageHotPic(), getClass().getName(),
				"-首页热图-");
		// The reply is handled in refresh() under TaskID.TASK_HOMEPAGE_HOT_PIC.
		MobileApplication.poolManager.addTask(taskPic);
	}

	/**
	 * 页面更新
	 */
	private void refreshView() {
		System.out.println("---articles.size()---" + articles.size());
		adapter.notifyDataSetChanged();
		// The gallery header is made visible only for the "gongsixinwen" channel and is not hidden
		// again here.
		if(pageInfo.getId().equals("gongsixinwen")){
	        homepage_header_FrameLayout.setVisibility(View.VISIBLE);
		}
		building_ImageView.setVisibility(View.GONE);
		news_item_ListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void refresh(int taskId, Object... params) {
		// A null params array or a null first element shows the loading dialog's timeout, while a
		// string that is not a JSON array is only logged.
		if (params != null) {
			JSONArray jsonArray = null;
			if (params[0] != null) {
				try {
					jsonArray = new JSONArray((String) params[0]);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				switch (taskId) {
				case TaskID.TASK_HOMEPAGE_HOT_PIC:
					//热点图
					initGallery(jsonArray);
					break;
				default:
					break;
				}
			}else{
				loadingDialog.showTimeOut();
				return;
			}

		}else{
			loadingDialog.showTimeOut();
			return;
		}
		
	}

	//滚动图片
	private void initGallery(JSONArray jsonArray) {
		// Cleared only when entries arrived, so an empty array keeps the blank placeholder and
		// galleryData.get(0) below still finds an item.
		if (jsonArray.length() > 0) {
			galleryData.clear();
		}
		// Both the indicator count and the loop stop at min(server entries, 3). With 5 entries
		// there are 3 dots, and entries 0 to 2 take title and image from name[i] and images[i] and
		// id from the JSON.
		homepage_header_FlowIndicator.setCount(Math.min(jsonArray.length(), images.length));
		for (int i = 0; i < jsonArray.length() && i < images.length; i++) {
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String image = "";
				String title = "";
				String id = "";
				if (jsonObject.has("image")) {
					image = jsonObject.getString("image");
				}
				if (jsonObject.has("title")) {
					title = jsonObject.getString("title");
				}
				if (jsonObject.has("id")) {
					id = jsonObject.getString("id");
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("image", images[i]);
				map.put("title", name[i]);
				map.put("id", id);
				galleryData.add(map);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// Titles go through Html.fromHtml, so markup in them is rendered rather than shown as
		// text.
		homepage_header_TextView.setText(android.text.Html.fromHtml(galleryData.get(0).get("title")));
		galleryAdapter.notifyDataSetChanged();
		homepage_header_Gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Map<String, String> map = (Map<String, String>) galleryAdapter.getItem(position);
				homepage_header_TextView.setText(android.text.Html.fromHtml(map.get("title")));
				// Keeps the indicator dot in step with the selected picture.
				homepage_header_FlowIndicator.setSeletion(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// 添加点击事件
		homepage_header_Gallery.setOnItemClickListener(itemClickListener);

	}
	/**
	 * item点击监听器
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		/**
		 * 列表点击执行操作，打开附件链接或进入新闻详情
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Position 0 is the pull list's header row, so position 1 maps to adapter item 0, the
			// first article.
			System.out.println("---listener---position---" + position);
			// 减去列表头部的偏移
			if (0 <= position - 1) {
				// 获取当前点击项
				Article article = (Article) adapter.getItem(position - 1);
				// A non-empty attachment URL is opened with an ACTION_VIEW intent instead of the
				// detail page.
				if (article.getFileurl() != null
						&& !article.getFileurl().equals("")) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(article.getFileurl());
					intent.setData(content_url);
					startActivity(intent);
				} else {
					// The video channel goes through ParentFragment's switchFragment with the
					// class name and "shipinxinwenv". Other channels use switchContent with the
					// article and "".
					if (pageInfo.getId().equals("shipinxinwenv")) {
						ParentFragment fragment = new NewsDetailFragment();
						// 创建内容单位碎片
						switchFragment(fragment, fragment.getClass()
								.getSimpleName(), article,
								"shipinxinwenv");
					} else {
						ParentFragment fragment = new NewsDetailFragment();
						switchContent(fragment, article, "");
					}

				}

			}

		}
	};

}
