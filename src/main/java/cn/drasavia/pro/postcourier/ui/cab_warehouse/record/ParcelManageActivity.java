/*
 * Shows delivery records in three swipeable tabs, each a DeliveryRecordFragment, and keeps the
 * selected tab index in currentIndex. It talks to the fragments mostly through EventBus: initData
 * and every ParcelRecordRefresh event post the current index, and back presses post an
 * OnDeliveryRecordBackEvent. Successful activity results go straight to the fragment of the
 * current tab. The activity registers with EventBus in initUI and unregisters in onDestroy.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.CommonViewPagerAdapter;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.entity.DeliveryRecordRefreshParams;
import cn.drasavia.pro.postcourier.entity.OnDeliveryRecordBackEvent;
import cn.drasavia.pro.postcourier.event.ParcelRecordRefresh;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.search.ParcelSearchActivity;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.view.CustomViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ParcelManageActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_header)
    LinearLayout rl_header;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.header_root)
    public FrameLayout header;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager_viewpager)
    CustomViewPager viewPager;
    private List<String> titleList = null;
    private CommonViewPagerAdapter viewPagerAdapter = null;
    private List<Fragment> fragmentList = null;
    /**
     * Changed only by onPageSelected; it starts at 0 because the pager opens on its first page.
     */
    private int currentIndex = 0;//当前所在tab
    /**
     * Read from the "isDetention" intent extra, default false, and passed only to the first tab's
     * fragment.
     */
    private boolean isDetention = false;//是否从留仓界面跳转过来


    @Override
    protected int getLayoutID() {
        return R.layout.activity_parcel_manage;
    }

    @Override
    @OnClick(R.id.iv_search)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search://搜索
                Bundle bundle = new Bundle();
                // Opens ParcelSearchActivity with the homeSearch flag set to true.
                bundle.putBoolean("homeSearch", true);
                IntentUtil.getInstance().startActivity(this, ParcelSearchActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void initUI() {
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        iv_back.setOnClickListener(view -> finish());
        tv_title.setText(getTitle());
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // Must be read before initTabLayout, because getFragmentList bakes this value into the
        // first fragment when it creates it.
        isDetention = getIntent().getBooleanExtra("isDetention", false);
        addListener();
        initTabLayout();
    }

    //初始化TabLayout及ViewPager
    private void initTabLayout() {
        // Java evaluates arguments left to right, so getFragmentList() fills titleList before
        // titleList is passed in.
        viewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), getFragmentList(), titleList);
        viewPager.setIsCanScroll(true);
        // With a limit of 2, all three pages stay alive, since no page is more than two positions
        // from another.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public List<Fragment> getFragmentList() {
        // Lazily built once; titles and fragments are created together so their indices line up.
        if (fragmentList != null) {
            return fragmentList;
        }
        titleList = new ArrayList<>();
        titleList.add("待出库");
        titleList.add("已出库");
        titleList.add("已退回");
        fragmentList = new ArrayList<>();
        // Each fragment gets its tab index and a per-tab code; only the first one receives the
        // isDetention value.
        fragmentList.add(DeliveryRecordFragment.getInstance(0, 102, isDetention));
        fragmentList.add(DeliveryRecordFragment.getInstance(1, 103,false));
        fragmentList.add(DeliveryRecordFragment.getInstance(2, 104,false));
        return fragmentList;
    }

    @Override
    public void initData() {
        postFragmentRefreshEvent();
    }

    //根据当前所在的currentIndex下标通知各个fragment刷新数据
    private void postFragmentRefreshEvent() {
        DeliveryRecordRefreshParams params = new DeliveryRecordRefreshParams();
        // Subscribers receive only the index, so they decide from it whether they should reload.
        params.setCurrentTabIndex(currentIndex);
        EventBus.getDefault().post(params);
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

    @Subscribe
    public void onRecordRefresh(ParcelRecordRefresh event) {
        // Any ParcelRecordRefresh event triggers the same broadcast for the tab shown at that
        // moment.
        postFragmentRefreshEvent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (fragmentList != null && fragmentList.size() > 0) {
                // Only RESULT_OK results are forwarded, and only to the current tab; for example,
                // while on the third tab, only fragmentList.get(2) receives it.
                fragmentList.get(currentIndex).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling, which finishes the activity, is
        // skipped here; the back event carries the current tab index.
        EventBus.getDefault().post(new OnDeliveryRecordBackEvent(currentIndex));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from being delivered to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
