/*
 * Abstract support-library Fragment whose subclasses must supply their scrollable view for
 * HeaderScrollHelper.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.support.v4.app.Fragment;

import com.melrarex.dangjian_qth.utils.HeaderScrollHelper;

public abstract class HearderViewPagerFragment extends Fragment implements HeaderScrollHelper.ScrollableContainer{
}
