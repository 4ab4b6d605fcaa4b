/*
 * Base class for content fragments. onCreate reads the passed argument array into params and any
 * saved array into saveData. onCreateView creates the loading dialog, inflates getLayoutId(), then
 * calls setupViews and initialized in that order. Subclasses can therefore use their views in
 * initialized, and they can also override onCreateView to skip the inflation. switchFragment packs
 * the arguments into the target fragment and puts it in the content frame on the back stack.
 */
package com.branevia.options.parentclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrarex.dangjian_qth.R;
import com.branevia.domain.CustomProgressDialog;
import com.branevia.options.SlidingMenuControlActivity;

/**
 * 碎片页基类：参数以Object[]放在arguments的SlidingMenuControlActivity.KEY下（onCreate读入params），
 * 保存的数据在saveData。onCreateView加载getLayoutId()的布局，再依次调用setupViews和initialized。
 */
public abstract class ParentFragment extends Fragment {
	private static final String SAVE_KEY = "ParentFragmentSaveData";

	protected Object[] params;
	protected Object[] saveData;
	protected CustomProgressDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// params stays null when no arguments were set. Subclasses that index into it depend
			// on callers using setArguments or switchFragment first.
			params = (Object[]) getArguments().getSerializable(SlidingMenuControlActivity.KEY);
		}
		if (savedInstanceState != null) {
			// saveData is filled only when the fragment is recreated from a saved state; on a
			// first creation it stays null.
			saveData = (Object[]) savedInstanceState.getSerializable(SAVE_KEY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		loadingDialog = CustomProgressDialog.createDialog(getActivity());
		View view = inflater.inflate(getLayoutId(), container, false);
		// The order is part of the contract: views are bound before initialized loads data into
		// them.
		setupViews(view);
		initialized();
		return view;
	}

	protected abstract int getLayoutId();

	protected abstract void setupViews(View rootView);

	protected abstract void initialized();

	/** 启动请求（由子类在需要时调用） */
	protected abstract void threadTask();

	/** 把参数交给目标碎片页（保留它已有的arguments） */
	public void setArguments(ParentFragment fragment, Object... args) {
		// An existing bundle is reused and changed in place. Fragment.setArguments throws once a
		// fragment is active, so it is called only for a fragment with no bundle yet.
		Bundle bundle = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
		// The varargs array is stored as Serializable, so every element must be serializable for
		// the bundle to survive saving state.
		bundle.putSerializable(SlidingMenuControlActivity.KEY, args);
		if (fragment.getArguments() == null) {
			fragment.setArguments(bundle);
		}
	}

	/** 在内容区换成目标碎片页，并加入回退栈（名称为tag） */
	public void switchFragment(ParentFragment fragment, String tag, Object... args) {
		setArguments(fragment, args);
		// The replace targets the activity's content frame, and the tag names both the fragment
		// and the back-stack entry. commit is asynchronous, so the new fragment is not shown yet
		// when this returns.
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.slidingmenu_control_FrameLayout, fragment, tag).addToBackStack(tag).commit();
	}

	/** 保存数据，重建后在saveData中取回 */
	public void onSaveInstanceState(Bundle outState, ParentFragment fragment, Object... data) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(SAVE_KEY, data);
	}
}
