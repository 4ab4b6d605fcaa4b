package com.melrarex.dangjian_qth.ui.fragment;

import android.support.v4.app.Fragment;

import com.melrarex.dangjian_qth.R;

import org.androidannotations.annotations.EFragment;

/**
 * 主页 先锋典范
 */
@EFragment(R.layout.fragment_xianfeng)
public class XianfengContentFragment extends Fragment {
}
