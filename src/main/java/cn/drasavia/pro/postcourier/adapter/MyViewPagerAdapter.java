package cn.drasavia.pro.postcourier.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Tab pages whose fragments all run at once: every page kept by the offscreen limit is resumed
 * together, so each tab loads (or subscribes) as soon as the screen opens. getItem returns the
 * caller's own fragment, which lets the screen forward results to it. Titles are read by index.
 */
public class MyViewPagerAdapter extends CommonViewPagerAdapter {

    @SuppressWarnings("deprecation")
    public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT, fragmentList, titleList);
    }
}
