/*
 * Builds the courier home screen: a menu grid, two summary grids, a rotating notice line and an
 * advert banner, all filled by callbacks from a notice presenter and an update presenter.
 * Pull-to-refresh runs on resume and each time the fragment is shown; it starts a version check
 * and the data requests, and each answer comes back through onSuccess or onFailure keyed by an
 * integer code. Taps that need permissions first store an action code in checkPermissionType, then
 * checkPermission verifies the permissions and handleGrantIntent opens the screen for that stored
 * code. Banner and shop taps launch a WeChat mini program through one shared request object, and
 * the notice rotation runs on an RxJava interval that onDestroyView disposes.
 */
package cn.drasavia.pro.postcourier.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.HomeMenuAdapter;
import cn.drasavia.pro.postcourier.adapter.OrderDataAdapter;
import cn.drasavia.pro.postcourier.adapter.StayDisposeAdapter;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseFragment;
import cn.drasavia.pro.postcourier.contract.NoticeContract;
import cn.drasavia.pro.postcourier.contract.UpdateContract;
import cn.drasavia.pro.postcourier.entity.AdvertInfoBean;
import cn.drasavia.pro.postcourier.entity.CheckUpgradeBean;
import cn.drasavia.pro.postcourier.entity.HomeBean;
import cn.drasavia.pro.postcourier.entity.HomeOverviewBean;
import cn.drasavia.pro.postcourier.entity.InformationBean;
import cn.drasavia.pro.postcourier.entity.NoticeBean;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.enums.HomeEnums;
import cn.drasavia.pro.postcourier.presenter.NoticePresenter;
import cn.drasavia.pro.postcourier.presenter.UpdatePresenter;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.record.ParcelManageActivity;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.search.ParcelSearchActivity;
import cn.drasavia.pro.postcourier.ui.cell_reservation.CabinetMainListActivity;
import cn.drasavia.pro.postcourier.ui.common.CaptureActivity;
import cn.drasavia.pro.postcourier.ui.common.WebViewActivity;
import cn.drasavia.pro.postcourier.ui.home.waiting.BeDetainedActivity;
import cn.drasavia.pro.postcourier.ui.home.waiting.PhoneCheckActivity;
import cn.drasavia.pro.postcourier.ui.notice.NoticeCenterActivity;
import cn.drasavia.pro.postcourier.utils.FileUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.ItemDecoration.SpacesItemDecoration;
import cn.drasavia.pro.postcourier.view.UpdateVersionDialog;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class HomeFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshListener, EasyPermissions.PermissionCallbacks,
        NoticeContract.View, UpdateContract.View {

    @BindView(R.id.ry_menu)
    RecyclerView ry_menu;
    /**
     * Built in initRecyclerView rather than here because its initial items come from mPresenter,
     * which only exists after init creates it.
     */
    private HomeMenuAdapter menuAdapter;
    /**
     * Two-column overview grid; its default items are replaced when a result with code 2 arrives.
     */
    private OrderDataAdapter orderDataAdapter = new OrderDataAdapter();
    /**
     * Three-column grid whose positions 0 and 1 lead to the phone-check and detained-parcel
     * screens; filled with defaults in init and replaced on code 1.
     */
    private StayDisposeAdapter stayDisposeAdapter = new StayDisposeAdapter();

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view_one)
    RecyclerView recycler_view_one;
    @BindView(R.id.recycler_stay_dispose)
    RecyclerView recycler_stay_dispose;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    /**
     * Loaded once on the first startPlayNotice call and reused for every later notice change.
     */
    private Animation mAnimation = null;
    /**
     * Subscription of the running notice ticker, or null when none runs; stopPlayNotice disposes
     * and clears it so at most one ticker is active.
     */
    private Disposable disposable;

    private NoticePresenter mPresenter = null;
    private UpdatePresenter appUpdatePresenter = null;
    /**
     * Latest notice list from a code 0 result; the ticker reads it on every tick.
     */
    private List<NoticeBean.ListBean> mNoticeBeans = null;
    /**
     * Holds the last hidden flag passed to onHiddenChanged, so true here means the fragment was
     * hidden and onResume then skips the refresh.
     */
    private boolean isUserVisible = false;
    /**
     * One of the H_ action codes; set before every checkPermission call and read again by
     * handleGrantIntent, possibly after the permission dialog returns. Starts as 0, the scan
     * action.
     */
    private int checkPermissionType = 0;

    /**
     * Host cast to MainUiActivity; only assigned when the host has that type.
     */
    private MainUiActivity activity;
    private HomeBean homeBean;
    private InformationBean informationBean;
    private UpdateVersionDialog upgradeDialog;
    /**
     * Download address from the last upgrade check, kept so the install can start after storage
     * permission is granted.
     */
    private String apkPath;


    /**
     * Action codes for checkPermission; only H_CELL_APPOINT asks for location, all the others ask
     * for camera and storage.
     */
    private final int H_COMMON_SCAN = 0;
    private final int H_CAB_DELIVERY = 1;
    private final int H_PARCEL_RETRIEVAL = 2;
    private final int H_CELL_APPOINT = 3;
    private final int H_CAB_BATCH_DELIVERY = 4;
    private final int H_APP_UPDATE = 5;

    @BindView(R.id.ll_query_content)
    LinearLayout ll_query_content;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Image addresses in the same order as mAdvertInfoBean, so a banner position indexes both
     * lists.
     */
    private ArrayList<String> imagePath;
    List<AdvertInfoBean> mAdvertInfoBean = null;
    /**
     * Extras holder rebuilt before each navigation that needs arguments.
     */
    private Bundle mBundle = null;

    @BindView(R.id.ll_banner)
    LinearLayout ll_banner;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        // Presenters are created before initRecyclerView because the adapters pull their default
        // items from mPresenter.
        if(mActivity instanceof MainUiActivity){
            activity=(MainUiActivity)mActivity;
        }
        StatusBarUtil.setTransparentForImageView(activity, null);
        // The API handle and the launch request are made once and shared by banner clicks and the
        // shop menu item, which overwrite the request fields before each send.
        msgApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        req = new WXLaunchMiniProgram.Req();

        smartRefresh.setRefreshHeader(new MaterialHeader(activity));
        smartRefresh.setOnRefreshListener(this);

        mPresenter = new NoticePresenter(getActivity());
        mPresenter.attachView(this);
        appUpdatePresenter = new UpdatePresenter(activity);
        appUpdatePresenter.attachView(this);

        initRecyclerView();
        initBanner();
        addListener();
        // Shows placeholder counts in the pending grid until a code 1 result replaces them.
        stayDisposeAdapter.setNewData(mPresenter.getDefaultOverview());

    }
    /**
     * Loads banner images with Glide through the application context, so the load does not depend
     * on the fragment's lifecycle.
     */
    private class LocalImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }
    private void initRecyclerView() {
        /*适配手表*/
        if (SystemUtils.getInstance().isIwristPhone()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                    RecyclerView.HORIZONTAL, false);
            ry_menu.setLayoutManager(linearLayoutManager);
        } else {
            ry_menu.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        }
        menuAdapter = new HomeMenuAdapter(mPresenter.getMenuDefault());
        ry_menu.setAdapter(menuAdapter);

        // Item clicks pass only the position; menuItemClick looks the item up in the adapter.
        menuAdapter.setOnItemClickListener((adapter, view, position) -> menuItemClick(position));

        orderDataAdapter.setList(mPresenter.getOneDefault());

        recycler_view_one.addItemDecoration(new SpacesItemDecoration(1, 20,
                ContextCompat.getColor(activity, R.color.color_eeeeee)));
        recycler_view_one.setLayoutManager(new GridLayoutManager(activity, 2));
        recycler_view_one.setAdapter(orderDataAdapter);
        recycler_stay_dispose.setLayoutManager(new GridLayoutManager(activity, 3));
        recycler_stay_dispose.setAdapter(stayDisposeAdapter);
    }


    private void initBanner() {
        // Slides auto-play and advance every 3000 ms; the style and gravity values are passed
        // through as given.
        banner.setBannerStyle(1);
        banner.setImageLoader(new LocalImageLoader());
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(7);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Clicks before any advert list has arrived do nothing. jumpType 1 opens the
                // advert's h5Url in a web view with its title, 2 launches a mini program, and any
                // other value is ignored.
                if (mAdvertInfoBean != null && mAdvertInfoBean.size() > 0) {
                    mBundle = new Bundle();
                    switch (mAdvertInfoBean.get(position).jumpType) {
                        case 1:
                            mBundle.putString("title", mAdvertInfoBean.get(position).title);
                            mBundle.putString("authorizeUrl", mAdvertInfoBean.get(position).h5Url);
                            IntentUtil.getInstance().startActivity((Activity) mContext, WebViewActivity.class, mBundle);
                            break;
                        case 2:
                            // 跳转小程序
                            req.userName = mAdvertInfoBean.get(position).miniAppId;
                            // When miniPath is empty, no path is sent.
                            req.path = null;
                            if (!TextUtils.isEmpty(mAdvertInfoBean.get(position).miniPath)) {
                                req.path = mAdvertInfoBean.get(position).miniPath;
                            }
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            msgApi.sendReq(req);
                            break;
                    }
                }
            }
        });
    }

    IWXAPI msgApi;
    WXLaunchMiniProgram.Req req;

    private void menuItemClick(int position) {
        // Each handler in this class starts with the same debounce, so a second tap within the
        // fast-click window is dropped.
        if (!SystemUtils.getInstance().isNotFastClick()) { //快速点击时，不执行点击事件
            return;
        }
        HomeBean data = menuAdapter.getItem(position);
        // Camera and location actions go through checkPermission; the delivery record opens
        // directly; enum values without a case do nothing.
        switch (data.enums) {
            case CAB_DELIVERY:
                checkPermissionType = H_CAB_DELIVERY;
                checkPermission();
                break;

            case PARCEL_RETRIEVAL:
                checkPermissionType = H_PARCEL_RETRIEVAL;
                checkPermission();
                break;

            case DELIVERY_RECORD:
                IntentUtil.getInstance().startActivity(getActivity(), ParcelManageActivity.class);
                break;
            case CELL_APPOINTMENT:
                //跳入智能柜预约列表
                checkPermissionType = H_CELL_APPOINT;
                checkPermission();
                break;
            case CAB_BATCH_DELIVERY: // 批量投件
                checkPermissionType = H_CAB_BATCH_DELIVERY;
                checkPermission();
                break;
            case SHOP: // 商城
                // The shop launch clears path so the mini program opens on its default page.
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.path = null;
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                msgApi.sendReq(req);
                break;

        }
    }

    public void addListener() {
        // In the overview grid only the STAY_PICK_UP item navigates, to the parcel record screen;
        // taps on other items are ignored.
        orderDataAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!SystemUtils.getInstance().isNotFastClick()) { //快速点击时，不执行点击事件
                return;
            }
            HomeBean bean = orderDataAdapter.getData().get(position);
            if (bean.enums == HomeEnums.STAY_PICK_UP) {
                IntentUtil.getInstance().startActivity(getActivity(),
                        ParcelManageActivity.class);
            }
        });

        stayDisposeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!SystemUtils.getInstance().isNotFastClick()) { //快速点击时，不执行点击事件
                return;
            }
            // A count of zero shows a toast instead of opening the screen. For example, position 0
            // with mCount 0 shows the no-phone-check tip, while mCount 5 opens PhoneCheckActivity;
            // positions above 1 do nothing.
            switch (position) {
                case 0:
                    if (stayDisposeAdapter != null && stayDisposeAdapter.getData().get(position).mCount == 0) {
                        String tip = getString(R.string.no_to_check_the_phone);
                        JlbApp.mApp.toast(tip);
                    } else {
                        IntentUtil.getInstance().startActivity(getActivity(), PhoneCheckActivity.class);
                    }
                    break;
                case 1:
                    if (stayDisposeAdapter != null && stayDisposeAdapter.getData().get(position).mCount == 0) {
                        String tip = getString(R.string.no_bedetained);
                        JlbApp.mApp.toast(tip);
                    } else {
                        IntentUtil.getInstance().startActivity(getActivity(), BeDetainedActivity.class);
                    }
                    break;
            }
        });

    }
    /**
     * ButterKnife binds this handler to the search bar, the notice icon and the floating scan
     * button.
     */
    @OnClick({R.id.ll_query_content, R.id.iv_notice, R.id.iv_float_button})
    @Override
    public void onClick(View view) {
        if (!SystemUtils.getInstance().isNotFastClick()) { //快速点击时，不执行点击事件
            return;
        }
        switch (view.getId()) {
            case R.id.iv_notice:
                IntentUtil.getInstance().startActivity(getActivity(), NoticeCenterActivity.class);
                break;
            case R.id.iv_float_button: // 扫码查件
                checkPermissionType = H_COMMON_SCAN;
                checkPermission();
                break;
            case R.id.ll_query_content: // 查件
                Bundle bundle = new Bundle();
                // Flags the search screen as opened from the home page.
                bundle.putBoolean("homeSearch", true);
                IntentUtil.getInstance().startActivity(getActivity(), ParcelSearchActivity.class, bundle);
                break;
        }
    }

    /**
     * Because of the annotation, EasyPermissions calls this method again once request 101 is fully
     * granted, and the second pass reaches handleGrantIntent with the action code stored earlier.
     * For example, code 3 checks only the two location permissions, while code 4 checks camera and
     * storage and uses the cabinet rationale, the same text as code 1.
     */
    @AfterPermissionGranted(101)
    private void checkPermission() {
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] permLocation = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        boolean isCellAppoint = H_CELL_APPOINT == checkPermissionType;
        if (EasyPermissions.hasPermissions(getActivity(), isCellAppoint ? permLocation : perms)) {
            handleGrantIntent();
        } else {
            String rationale = "";
            switch (checkPermissionType) {
                case H_COMMON_SCAN:
                    rationale = getString(R.string.home_fragment_scan_permissions);
                    break;
                case H_CAB_DELIVERY:
                    rationale = getString(R.string.home_fragment_cabinet_permissions);
                    break;
                case H_PARCEL_RETRIEVAL:
                    rationale = getString(R.string.home_fragment_retrieval_permissions);
                    break;
                case H_CELL_APPOINT:
                    rationale = getString(R.string.home_fragment_cell_appoint_permissions);
                    break;
                case H_CAB_BATCH_DELIVERY:
                    rationale = getString(R.string.home_fragment_cabinet_permissions);
                    break;
                case H_APP_UPDATE:
                    rationale = getString(R.string.app_update_permissions);
                    break;
            }
            // The same permission set chosen for the check is requested, under request code 101 so
            // the annotated method matches it.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(
                    this, 101, isCellAppoint ? permLocation : perms)
                    .setRationale(rationale)
                    .setPositiveButtonText("确定")
                    .setNegativeButtonText("取消")
                    .build());
        }
    }

    private void handleGrantIntent() {
        // Runs before any action because storage access is only known to be granted at this point.
        FileUtil.initRootDir();
        switch (checkPermissionType) {
            case H_COMMON_SCAN:
                mBundle = new Bundle();
                mBundle.putSerializable("intentClass", ParcelSearchActivity.class.getCanonicalName());
                // The scan is started for a result with request code 17 on the host activity, so
                // the scan result goes to the activity, not to this fragment.
                IntentUtil.getInstance().startActivityResult(activity, CaptureActivity.class, mBundle, 17);
                break;
            case H_CAB_DELIVERY:
                mBundle = new Bundle();
                mBundle.putSerializable("access_type", AccessType.CAB_DELIVERY);
                IntentUtil.getInstance().startActivity(getActivity(), CaptureActivity.class, mBundle);
                break;
            case H_PARCEL_RETRIEVAL:
                mBundle = new Bundle();
                mBundle.putSerializable("access_type", AccessType.PARCEL_RETRIEVAL);
                IntentUtil.getInstance().startActivity(getActivity(), CaptureActivity.class, mBundle);
                break;
            case H_CELL_APPOINT:
                //跳入智能柜预约列表
                IntentUtil.getInstance().startActivity(getActivity(), CabinetMainListActivity.class);
                break;
            case H_CAB_BATCH_DELIVERY: // 批量投件
                mBundle = new Bundle();
                mBundle.putSerializable("access_type", AccessType.CAB_BATCH_DELIVERY);
                IntentUtil.getInstance().startActivity(getActivity(), CaptureActivity.class, mBundle);
                break;
            case H_APP_UPDATE:
                hideUpdateDialog();
                FileUtil.initRootDir();
                // Downloads from the address kept by showUpdateDialog, after any open update
                // dialog is closed.
                appUpdatePresenter.downloadAndInstallApk(apkPath);
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the system settings dialog; a plain denial does
        // nothing, and the user can tap the item again to be asked again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //取消权限后弹窗提示应用权限开启
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.system_required_permissions))
                    .setRationale(getString(R.string.system_required_permissions_notice))
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets EasyPermissions call the callbacks above and rerun
        // the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        /*更新进度框正在展示时不刷新*/
        if (appUpdatePresenter.progressDialog != null && appUpdatePresenter.progressDialog.isShowing()) {
            return;
        }
        appUpdatePresenter.checkVersion(22210506, 3);
        // Each request answers through onSuccess or onFailure, and both end the refresh animation.
        mPresenter.getOrderOverview();
        mPresenter.getAdvertInfo(1);
        mPresenter.getCheckCount();
        mPresenter.getAdvertWhiteByPhone(SPUtil.getInstance().getString("nowLoginPhone"));
        // Account info is fetched only when a logged-in user bean is stored and the reminder
        // setting is on, which defaults to on.
        if (SPUtil.getInstance().getBean("mLoginUserBean") != null && SPUtil.getInstance().getBoolean("is_amount_reminder", true)) {
            mPresenter.getAccountInfo();
        }
    }

    /**
     * Index of the next notice to show; reset to 0 whenever a new list arrives.
     */
    private int noticeIndex = 0;
    /**
     * The first notice appears 3000 ms after the start, since the interval waits one period before
     * its first tick. Any ticker already running is stopped first. With three notices the index
     * goes 0, 1, 2, 0; the slide-in animation plays only when there is more than one notice, and
     * an error in the stream is printed and ends the ticker.
     */
    private void startPlayNotice() {
        if (mNoticeBeans == null || getActivity() == null) return;
        if (mAnimation == null) {
            mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        }
        stopPlayNotice();
        disposable = Observable.interval(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLong -> {
                    tv_notice.setText(mNoticeBeans.get(noticeIndex).content);
                    if (!(mNoticeBeans.isEmpty() || mNoticeBeans.size() == 1)) {
                        tv_notice.startAnimation(mAnimation);
                    }
                    if (noticeIndex < mNoticeBeans.size() - 1) {
                        noticeIndex++;
                    } else {
                        noticeIndex = 0;
                    }
                }, throwable -> throwable.printStackTrace());
    }

    @Override
    public void onSuccess(int params, String msg, Object resultObject) {
        // The refresh animation ends on every result, whichever request answered.
        finishLoadRefresh(smartRefresh);
        switch (params) {
            case 0:
                noticeIndex = 0;
                mNoticeBeans = (List<NoticeBean.ListBean>) resultObject;
                // An empty list stops the ticker and shows the no-notice text; a non-empty list
                // restarts the ticker from the first notice, and a null list reaches
                // startPlayNotice, which returns at its null check.
                if (mNoticeBeans != null && mNoticeBeans.isEmpty()) {
                    stopPlayNotice();
                    tv_notice.setText(getString(R.string.no_notice));
                    break;
                }
                startPlayNotice();
                break;
            case 1:
                HomeOverviewBean phoneCheckBean = (HomeOverviewBean) resultObject;
                stayDisposeAdapter.setNewData(mPresenter.getCheckPhone(phoneCheckBean));
                break;
            case 2:
                HomeOverviewBean overviewBean = (HomeOverviewBean) resultObject;
                orderDataAdapter.setNewData(mPresenter.getOverview(overviewBean));
                break;
            case 3:
                CheckUpgradeBean bean = (CheckUpgradeBean) resultObject;
                // A null upgrade result shows no dialog.
                if (bean == null) return;
                // The upgrade button switches the type to the update itself, so a pending request
                // keeps its own type.
                showUpdateDialog(bean);
                break;
            case 4:
                // Image addresses are collected in list order so the click handler can use the
                // same position in mAdvertInfoBean.
                ll_banner.setVisibility(View.VISIBLE);
                imagePath = new ArrayList<>();
                mAdvertInfoBean = (List<AdvertInfoBean>) resultObject;
                for (int i = 0; i < mAdvertInfoBean.size(); i++) {
                    imagePath.add(mAdvertInfoBean.get(i).image);
                }
                banner.setImages(imagePath);
                banner.start();
                break;
        }
    }

    @Override
    public void onFailure(int param, String errorMsg) {
        finishLoadRefresh(smartRefresh);
        // Code 0 swaps in the no-notice text and code 4 hides the banner; failures with other
        // codes only end the refresh animation.
        switch (param) {
            case 0:
                try {
                    stopPlayNotice();
                    tv_notice.setText(getActivity().getString(R.string.no_notice));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                ll_banner.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on resume unless onHiddenChanged last reported the fragment as hidden.
        if (!isUserVisible) {
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isUserVisible = hidden;
        // Each time the fragment is shown again its data is refreshed.
        if (!hidden) {
            smartRefresh.autoRefresh();
        }
    }

    private void stopPlayNotice() {
        // Calling this with no ticker running does nothing.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
    /**
     * 展示更新dialog
     */
    public void showUpdateDialog(CheckUpgradeBean bean) {
        // Any open update dialog is replaced, and back or outside taps cannot close the new one.
        // The cancel button is shown unless isForce is 2. The upgrade button stores H_APP_UPDATE
        // and runs checkPermission, so the download starts once storage permission is granted.
        apkPath = bean.getUrl();
        hideUpdateDialog();
        upgradeDialog = new UpdateVersionDialog(this.activity)
                .setVersion(bean != null ? bean.getVersionName() : "")
                .setContent(bean != null ? bean.getDesc() : "")
                .setLeftVisibility(bean.getIsForce() != 2 ? true : false)
                .setCancelOnClickListener(view -> {
                    hideUpdateDialog();
                })
                .setUpgradeOnClickListener(view -> {
                    // A forced update stays on screen until the download starts.
                    if (bean.getIsForce() != 2) {
                        hideUpdateDialog();
                    }
                    checkPermissionType = H_APP_UPDATE;
                    checkPermission();
                });
        upgradeDialog.setCancelable(false);
        upgradeDialog.show();
    }
    /**
     * 隐藏版本更新dialog
     */
    public void hideUpdateDialog() {
        // Clearing the reference after dismissing lets showUpdateDialog build a fresh dialog each
        // time.
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
            upgradeDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping the ticker and closing the dialog before the view goes away keeps the interval
        // from writing to a destroyed TextView and the dialog from outliving its window.
        stopPlayNotice();
        hideUpdateDialog();
        super.onDestroyView();
    }
}
