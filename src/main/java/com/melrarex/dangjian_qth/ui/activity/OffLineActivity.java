/*
 * Lists the course resources already downloaded to the device, opens them by type, and deletes
 * them on long press. Views are bound first, then the player and the adapter are set up. getData
 * reads the download list from the app database on a background thread, and updateData applies it
 * on the UI thread. The adapter holds the same listModel instance that every load and delete
 * changes in place, so each change must be followed by notifyDataSetChanged. The list is loaded
 * again in every onResume.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.animation.FlipEnter.FlipVerticalSwingEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.OffLineAdapter;
import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.ui.customview.HktyVideoView;
import com.melrarex.dangjian_qth.ui.customview.LongChatDialog;
import com.melrarex.dangjian_qth.ui.customview.OnTransitionListener;
import com.melrarex.dangjian_qth.ui.customview.PdfViewDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.Utils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.GSYBaseVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ItemLongClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_offline)
public class OffLineActivity extends BaseActivity {
	@App
	MyApplication app;
	@ViewById
	View actionbar_back_title;
	@ViewById
	TextView actionbar_title;
	@ViewById
	HktyVideoView video_item_player;
	@ViewById
	ListView offline_listView;
	@ViewById
	TextView back_icon;
	@ViewById
	TextView right_icon;
	@ViewById
	ImageView image_wushuju;
	/**
	 * Built over listModel itself, so the list is never reassigned; it is only cleared, filled or
	 * trimmed.
	 */
	OffLineAdapter adapter;
	List<CourseResourseModel> listModel = new ArrayList<CourseResourseModel>();
	Context context;

	private OrientationUtils orientationUtils;
	/**
	 * Set to 1 each time an item that has a local path is opened.
	 */
	int state = 0;
	/**
	 * The delete dialog uses these as its show and dismiss animations.
	 */
	BaseAnimatorSet bas_in = new FlipVerticalSwingEnter();
	BaseAnimatorSet bas_out = new FadeExit();

	/**
	 * The adapter must exist before getData, because updateData calls notifyDataSetChanged on it.
	 * onResume follows and calls getData again, so the first start loads the list twice.
	 */
	@AfterViews
	void onCreate() {
		context = this;
		initActionbar();
		init();
		adapter = new OffLineAdapter(this, listModel);
		offline_listView.setAdapter(adapter);
		getData();
	}

	/**
	 * Asks for confirmation before deleting. Only the second button, "删除", deletes; the first
	 * button just closes the dialog. Tapping outside the dialog does not dismiss it.
	 */
	@ItemLongClick
	void offline_listView(final int position) {
		final NormalDialog dialog = new NormalDialog(context);
		dialog.content("是否删除当前缓存视频")//
				.showAnim(bas_in)//
				.dismissAnim(bas_out)//
				.style(NormalDialog.STYLE_TWO).title("删除")
				.titleTextSize(20)
				.contentTextSize(15).titleTextColor(getResources().getColor(R.color.red))
				.titleLineColor(getResources().getColor(R.color.red))
				.btnText("取消", "删除").show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnBtnClickL(new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
			}
		}, new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				// The model is read before listModel.remove so that its id and path are still
				// available.
				CourseResourseModel crm = listModel.get(position);
				app.dbUtils.deleteCourseResourseModel(crm.getId());
				// The return value is ignored, so the database row and the list entry are removed
				// even when the file delete fails and a toast is shown.
				deleteSingleFile(crm.getLocalUrl());// 删除文件
				listModel.remove(position);
				// When the last cached item goes, the empty-state image is shown.
				if (listModel.isEmpty()) {
					isShowImageView(true);
				}
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
	}

	/**
	 * 删除单个文件
	 * 
	 * @param filePath$Name
	 *            要删除的文件的文件名
	 * @return 单个文件删除成功返回true，否则返回false
	 */
	private boolean deleteSingleFile(String filePath$Name) {
		// Returns true only when the path names an existing regular file and File.delete succeeds.
		// A missing path or a directory gives the "不存在" toast, and a failed delete gives the "失败"
		// toast; both return false.
		boolean flag = false;
		File file = new File(filePath$Name);
		// 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
		if (file.exists() && file.isFile()) {
			if (file.delete()) {
				flag = true;
			} else {
				Toast.makeText(getApplicationContext(),
						"删除单个文件" + filePath$Name + "失败！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(),
					"删除单个文件失败：" + filePath$Name + "不存在！", Toast.LENGTH_SHORT)
					.show();
		}
		return flag;
	}

	/**
	 * A click does something only when the model has a non-empty local path. Three independent
	 * checks on getType choose the inline video player, LongChatDialog or PdfViewDialog. Any other
	 * type opens nothing, but state is still set.
	 */
	@ItemClick
	void offline_listView(CourseResourseModel model) {
		if (model != null) {
			if(model.getLocalUrl()!=null && !model.getLocalUrl().equals("")){
				state=1;
				if (model.getType().equals("视频")) {
					showVideo(model.getLocalUrl(), model.getTitle());
				}
				if (model.getType().equals("图片")) {
					LongChatDialog dialog = new LongChatDialog(OffLineActivity.this,
							R.style.pdfdialog, model);
					dialog.show();
				}
				if (model.getType().equals("文档")) {
					PdfViewDialog dialog = new PdfViewDialog(OffLineActivity.this,
							R.style.pdfdialog, model);
					dialog.show();
				}
			}else{
				// A null or empty local path shows this toast instead.
				Toast.makeText(this, "本地资源可能被删除了哦!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Background
	void getData() {
		List<CourseResourseModel> list = app.dbUtils.findDownList(true);
		updateData(list);
	}

	@UiThread
	void updateData(List<CourseResourseModel> list) {
		// A null result and an empty result are handled the same way: the list is cleared and the
		// empty-state image is shown.
		if (list != null) {
			if (list.size() > 0) {
				listModel.clear();
				listModel.addAll(list);
				isShowImageView(false);
			} else {
				listModel.clear();
				isShowImageView(true);
			}
		} else {
			listModel.clear();
			isShowImageView(true);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * The right-hand action-bar icon is used as a plain text button, with its text size and colour
	 * set here.
	 */
	void initActionbar() {
		Utils.initActionbar(this, actionbar_back_title);
		back_icon.setVisibility(View.VISIBLE);
		back_icon.setTypeface(app.iconfont);
		actionbar_title.setText("离线缓存");
		right_icon.setVisibility(View.VISIBLE);
		right_icon.setText("下载中心");
		right_icon.setTextSize(15);
		right_icon.setTextColor(getResources().getColor(R.color.white));
	}

	@Click
	void right_icon() {
		// The class with the trailing underscore is the subclass that AndroidAnnotations
		// generates, and it is the one that must be started.
		Intent intent = new Intent(OffLineActivity.this,
				DownloadListActivity_.class);
		startActivity(intent);
	}

	@Click
	void back_icon() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here makes downloads finished or removed on other screens appear on return.
		getData();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the player held by GSYVideoManager while the activity is in the background.
		GSYVideoManager.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * Transition name given to the player so that a shared-element enter transition can target it.
	 */
	public static final String IMG_TRANSITION = "IMG_TRANSITION";
	private Transition transition;// 转场动画

	private void showVideo(String url, String filename) {
		// Plays the local file and then switches straight to fullscreen. The fullscreen back
		// button leaves fullscreen, drops the callbacks and releases every player, so playback
		// does not carry on inline. The progress and note/discuss listeners are static, shared by
		// every player: the offline player uses none, so a course screen's are dropped first.
		video_item_player.setOnProgress(null);
		video_item_player.setOnLayoutClick(null);
		video_item_player.setUp(url, false, filename);
		video_item_player.getBackButton().setVisibility(View.VISIBLE);
		video_item_player.startPlayLogic();
		// startWindowFullscreen returns the separate fullscreen player, so the back listener is
		// attached to that player rather than to the inline one.
		GSYBaseVideoPlayer gsyBaseVideoPlayer = video_item_player.startWindowFullscreen(context, false, true);
		gsyBaseVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						video_item_player.onBackFullscreen();
						video_item_player.setVideoAllCallBack(null);
						GSYVideoPlayer.releaseAllVideos();
					}
		});
	}

	/**
	 * Must run before any showVideo call. It locks the player to landscape with no automatic
	 * rotation, and it creates orientationUtils, which onBackPressed reads and onDestroy releases.
	 */
	private void init() {
		// 保持横屏
		video_item_player.setLockLand(true);
		video_item_player.setNeedLockFull(true);
		// 隐藏自动的旋转按键
		video_item_player.setRotateViewAuto(false);
		// 设置全屏动画
		video_item_player.setShowFullAnimation(false);
		video_item_player.getBackButton().setVisibility(View.VISIBLE);
		// 外部辅助的旋转，帮助全屏
		orientationUtils = new OrientationUtils(this, video_item_player);
		// setOnClickListener replaces the player's own fullscreen handler with one that only logs.
		// onBackPressed reaches this same listener through performClick.
		video_item_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogC.d("d", "d");
					}
				});
		// Passing 0 for both gives the enlarge and shrink buttons no image resource.
		video_item_player.setEnlargeImageRes(0);
		video_item_player.setShrinkImageRes(0);
		// 是否可以滑动调整
		video_item_player.setIsTouchWiget(true);
		initTransition();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (orientationUtils != null)
			orientationUtils.releaseListener();
	}

	@Override
	public void onBackPressed() {
		// When the screen type is 0, back is routed to the fullscreen button listener set in init.
		// In any other case the players are released and the activity closes.
		if (orientationUtils.getScreenType() == 0) {
			video_item_player.getFullscreenButton().performClick();
		} else {
			video_item_player.setVideoAllCallBack(null);
				GSYVideoPlayer.releaseAllVideos();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				super.onBackPressed();
			} else {
				// Below Lollipop there is no shared-element return, so the activity finishes after
				// 500 ms with a fade.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
						overridePendingTransition(R.anim.abc_fade_in,
								R.anim.abc_fade_out);
					}
				}, 500);
			}
		}
	}

	// 转场动画
	private void initTransition() {
		// On Lollipop and later, playback starts only when the shared-element enter transition
		// ends. If the window has no such transition, addTransitionListener returns false, which
		// is ignored, and nothing here starts playback. Earlier versions start playback at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			postponeEnterTransition();
			ViewCompat.setTransitionName(video_item_player, IMG_TRANSITION);
			addTransitionListener();
			startPostponedEnterTransition();
		} else {
			video_item_player.startPlayLogic();
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private boolean addTransitionListener() {
		transition = getWindow().getSharedElementEnterTransition();
		if (transition != null) {
			transition.addListener(new OnTransitionListener() {
				@Override
				public void onTransitionEnd(Transition transition) {
					super.onTransitionEnd(transition);
					video_item_player.startPlayLogic();
					// The listener removes itself, so playback is started only once per enter
					// transition.
					transition.removeListener(this);
				}
			});
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves fullscreen and releases players, otherwise it releases them and finishes.
		// The method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (video_item_player.isIfCurrentIsFullscreen()) {
				video_item_player.onBackFullscreen();
				video_item_player.setVideoAllCallBack(null);
				GSYVideoPlayer.releaseAllVideos();
			} else {
				video_item_player.setVideoAllCallBack(null);
				GSYVideoPlayer.releaseAllVideos();
				finish();
			}
		}
		return false;
	}

	/**
	 * Shows the empty-state image when true and hides it with GONE when false, so the hidden image
	 * takes no layout space.
	 */
	void isShowImageView(boolean ishow) {
		if (ishow) {
			image_wushuju.setVisibility(View.VISIBLE);
		} else {
			image_wushuju.setVisibility(View.GONE);
		}
	}
}
