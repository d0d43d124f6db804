/*
 * Shows one station's contact header with two tabbed StationDetailFragment pages, inbound and
 * pickup. initData reads the StationBean from the intent, builds the tabs and asks the presenter
 * for details. Success with method 0 fills the header and posts the details bean on EventBus for
 * both pages, and method 2, from the relieve-cooperation dialog, returns RESULT_OK and closes. A
 * child screen that comes back with RESULT_OK under request code 1 triggers a reload, which posts
 * fresh data to the pages again.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.MyViewPagerAdapter;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.StationContract;
import cn.drasavia.pro.postcourier.entity.StationBean;
import cn.drasavia.pro.postcourier.entity.StationDetailsBean;
import cn.drasavia.pro.postcourier.presenter.StationPresenter;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.view.CustomViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StationDetailsActivity extends BaseActivity implements StationContract.View {

    @BindView(R.id.tv_name)
    TextView tv_name;//联系人
    @BindView(R.id.tv_phone)
    TextView tv_phone;//联系电话
    @BindView(R.id.tv_fullName)
    TextView tv_fullName;//联系地址
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager_viewpager)
    CustomViewPager viewPager;

    private List<String> titleList = null;
    private MyViewPagerAdapter viewPagerAdapter = null;
    private List<Fragment> fragmentList = null;
    private StationBean stationBean;
    private StationPresenter mPresenter = null;
    private StationDetailsBean detailsBean;
    /**
     * Taken from the loaded details and 0 until they arrive; the relieve dialog is given this
     * value.
     */
    private int bindId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_station_details;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        // commonRight is the title bar's right-hand text, used here as the relieve-cooperation
        // button.
        commonRight.setText(getString(R.string.relieve_cooperation));
        commonRight.setTextColor(ContextCompat.getColor(this, R.color.text_color_black));
    }

    private void initTabLayout() {
        viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(),
                getFragmentList(), titleList);
        viewPager.setIsCanScroll(true);
        // With two pages, a limit of 1 keeps both fragments alive, so both stay registered for the
        // details event.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        mPresenter = new StationPresenter(this);
        mPresenter.attachView(this);
        stationBean = getIntent().getParcelableExtra("stationBean");
        // Without a station there are no tabs and no request, and the screen stays empty.
        if (stationBean == null) return;
        initTabLayout();
        // The reply lands in onSuccess with method 0.
        mPresenter.getStationDetailsData(stationBean.id, stationBean.stationId);
    }

    //fragment集合
    public List<Fragment> getFragmentList() {
        // Later calls return the cached list, and titleList is filled only on the first call. Java
        // evaluates arguments left to right, so in initTabLayout the call to getFragmentList fills
        // titleList before titleList is read.
        if (fragmentList != null)
            return fragmentList;
        titleList = new ArrayList<>();
        titleList.add("派件合作快递公司");
        titleList.add("揽件合作快递公司");
        fragmentList = new ArrayList<>();
        // Both pages use request code 1, which is the value onActivityResult checks before
        // reloading.
        fragmentList.add(StationDetailFragment.getInstance(0, 1, stationBean));//入库合作快递公司
        fragmentList.add(StationDetailFragment.getInstance(1, 1, stationBean));//揽件合作快递公司
        return fragmentList;
    }

    @OnClick(R.id.common_right)
    @Override
    public void onClick(View view) {
        // The base class handles its own title bar clicks first.
        super.onClick(view);
        if (view.getId() == R.id.common_right) {
            // If the details have not loaded yet, bindId is still 0.
            mPresenter.showRelieveCooperationDialog(tv_name.getText().toString(), bindId);
        }
    }

    @Override
    public void onSuccess(int method, String msg, Object obj) {
        switch (method) {
            case 0:
                detailsBean = (StationDetailsBean) obj;
                bindId = detailsBean.bindId;
                tv_name.setText(detailsBean.name);
                tv_phone.setText(StringUtils.getInstance().getSafePhone(detailsBean.phone, false));
                // The address joins the region name from the intent's StationBean with the full
                // address from the reply.
                tv_fullName.setText(stationBean.regionName + detailsBean.fullName);
                // The post is not sticky, so only fragments that have already registered in init
                // receive it.
                EventBus.getDefault().post(detailsBean);//传递驿站详情的数据
                break;
            case 2:
                // RESULT_OK tells the caller that the cooperation was removed.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    //子页面返回成功后刷新驿站详情
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both tab pages start their detail screens with request code 1, so any of them returning
        // OK reloads the header and lists.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mPresenter.getStationDetailsData(stationBean.id, stationBean.stationId);
        }
    }

    @Override
    public void onFailure(int method, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops late presenter callbacks from touching this destroyed activity.
        if (mPresenter != null)
            mPresenter.detachView();
        mPresenter.hideRelieveCooperationDialog();
    }
}
