/*
 * Hosts a two-tab notice centre: a ViewPager of NoticeListFragment pages driven by a TabLayout
 * whose tabs get custom title views with a dot indicator. The title and fragment lists are built
 * lazily and cached, so the adapter, the tab views and the fragment arguments all index the same
 * two entries. Fragments report unread counts back through redDot, which toggles each tab's dot.
 * Activity results with request code 1 go to the fragment of the selected tab.
 */
package cn.drasavia.pro.postcourier.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.MyViewPagerAdapter;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.enums.TabSwitchType;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知中心
 */
public class NoticeCenterActivity extends BaseActivity implements NoticeListFragment.ChangeTitleListener {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager_viewpager)
    ViewPager viewPager;

    /**
     * Cached by getFragmentList; the fragment at index i belongs to title i.
     */
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private MyViewPagerAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_notice_center;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        mAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), getFragmentList(), getTitleList());
        viewPager.setAdapter(mAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // setCustom relies on the tabs that setupWithViewPager has just created, one per adapter
        // page, so it must run after that call.
        setCustom();
    }

    @Override
    protected void initData() {

    }

    public void setCustom() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each tab gets a newly inflated view. Its title comes from the same cached list the
            // adapter was given, so tab i and page i show the same text.
            View view = LayoutInflater.from(this).inflate(R.layout.view_notice_centre_tab, null, false);
            TextView textView = view.findViewById(R.id.tv_title);
            textView.setText(getTitleList().get(i));
            tabLayout.getTabAt(i).setCustomView(view);
        }
    }

    /**
     * 可适用于一个Activity展示多个Fragment时使用，
     * 主要用来保存管理Fragment，避免每次都要new Fragment
     */
    public List<Fragment> getFragmentList() {
        if (fragmentList != null) {
            return fragmentList;
        }
        fragmentList = new ArrayList<>();
        for (int i = 0; i < getTitleList().size(); i++) {
            NoticeListFragment listFragment = new NoticeListFragment();
            Bundle bundle = new Bundle();
            listFragment.setArguments(bundle);
            // Only the first two positions get a type: position 0 gets INFORMATION and position 1
            // gets NOTICE. Any further title would leave its fragment with an empty bundle.
            if (i == 0) {
                bundle.putSerializable("type", TabSwitchType.INFORMATION);
            } else if (i == 1) {
                bundle.putSerializable("type", TabSwitchType.NOTICE);
            }
            fragmentList.add(listFragment);
        }
        return fragmentList;
    }


    public List<String> getTitleList() {
        if (titleList != null) {
            return titleList;
        }
        titleList = new ArrayList<>();
        titleList.add("消息");
        titleList.add("公告");
        return titleList;
    }


    /**
     * 更新红点
     * @param message 消息
     * @param announcement 公告
     */
    @Override
    public void redDot(int message, int announcement) {
        // Each tab's dot shows exactly when its count is nonzero. For example, message=3 and
        // announcement=0 shows the dot on tab 0 and hides it on tab 1. This relies on setCustom
        // having given both tabs their custom views.
        if (message==0&&announcement==0){
            tabLayout.getTabAt(0).getCustomView().findViewById(R.id.iv_point).setVisibility(View.GONE);
            tabLayout.getTabAt(1).getCustomView().findViewById(R.id.iv_point).setVisibility(View.GONE);
        }else if (message==0&&announcement!=0){
            tabLayout.getTabAt(0).getCustomView().findViewById(R.id.iv_point).setVisibility(View.GONE);
            tabLayout.getTabAt(1).getCustomView().findViewById(R.id.iv_point).setVisibility(View.VISIBLE);
        }else if (message!=0&&announcement==0){
            tabLayout.getTabAt(0).getCustomView().findViewById(R.id.iv_point).setVisibility(View.VISIBLE);
            tabLayout.getTabAt(1).getCustomView().findViewById(R.id.iv_point).setVisibility(View.GONE);
        }else {
            tabLayout.getTabAt(0).getCustomView().findViewById(R.id.iv_point).setVisibility(View.VISIBLE);
            tabLayout.getTabAt(1).getCustomView().findViewById(R.id.iv_point).setVisibility(View.VISIBLE);
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with request code 1 is passed on. It goes only to the fragment of the
        // currently selected tab, not to every page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    mAdapter.getItem(tabLayout.getSelectedTabPosition()).onActivityResult(requestCode,resultCode,data);
                    break;
            }
        }
    }
}
