/*
 * Hosts two cabinet-list tabs in a view pager and opens a search screen for the selected tab.
 * getFragmentList builds the fragments and tab titles once and hands them to the pager adapter. A
 * page-change listener keeps currentIndex in step with the visible tab. That index chooses the tab
 * passed to the search screen and the fragment that receives activity results.
 */
package cn.drasavia.pro.postcourier.ui.cell_reservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.CommonViewPagerAdapter;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.view.CustomViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CabinetMainListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.pager_viewpager)
    CustomViewPager viewPager;

    private List<String> titleList = null;
    private CommonViewPagerAdapter viewPagerAdapter = null;
    private List<Fragment> fragmentList = null;
    /**
     * Index of the selected tab, 0 or 1; only onPageSelected updates it, so it stays 0 until the
     * user changes page.
     */
    private int currentIndex = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cabinet_main_list;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        commonIvRight.setVisibility(View.VISIBLE);
        commonIvRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_record_list_query));
        commonIvRight.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The search screen receives the current tab index under the key index.
            bundle.putInt("index", currentIndex);
            IntentUtil.getInstance().startActivity(CabinetMainListActivity.this, CabinetSearchActivity.class, bundle);
        });
        initTabLayout();
    }

    @Override
    protected void initData() {
        addListener();
    }

    private void initTabLayout() {
        // getFragmentList fills titleList as a side effect, and Java evaluates arguments from left
        // to right, so the titles are ready when they are passed as the third argument.
        viewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), getFragmentList(), titleList);
        viewPager.setIsCanScroll(true);
        // A limit of 1 keeps one page on each side alive, so with two tabs both fragments stay
        // created.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * After the first call this returns the cached list, so the titles and fragments are built
     * only once; tabs 0 and 1 get request codes 102 and 104.
     */
    public List<Fragment> getFragmentList() {
        if (fragmentList != null)
            return fragmentList;

        titleList = new ArrayList<>();
        titleList.add("附近柜体");
        titleList.add("我的收藏");

        fragmentList = new ArrayList<>();
        fragmentList.add(CabReservationListFragment.getInstance(0, 102));
        fragmentList.add(CabReservationListFragment.getInstance(1, 104));

        return fragmentList;
    }

    protected void addListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 将返回结果转交给当前页的Fragment
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are forwarded, and only to the fragment at currentIndex.
        if (resultCode == Activity.RESULT_OK && fragmentList != null && fragmentList.size() > 0)
            fragmentList.get(currentIndex).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
