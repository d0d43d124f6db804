/*
 * One tab page listing a station's partner express companies, where currentIndex 0 is the inbound
 * list and 1 is the pickup list. getInstance packs the index, request code and StationBean into
 * arguments, and init reads them back, registers on EventBus and sets up the adapter. The rows
 * come from StationDetailsBean events posted by the hosting activity rather than from a request
 * made here. Row taps open a detail screen through startActivityResult on the host, and deletes go
 * through the presenter's dialog, with onSuccess method 1 removing the remembered row. The
 * register in init and the unregister in onDestroy must stay paired.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.StationDetailsAdapter;
import cn.drasavia.pro.postcourier.base.BaseFragment;
import cn.drasavia.pro.postcourier.contract.StationContract;
import cn.drasavia.pro.postcourier.entity.StationBean;
import cn.drasavia.pro.postcourier.entity.StationDetailsBean;
import cn.drasavia.pro.postcourier.presenter.StationPresenter;
import cn.drasavia.pro.postcourier.ui.notice.NoticeCollectDetailsActivity;
import cn.drasavia.pro.postcourier.ui.notice.NoticeDetailsActivity;
import cn.drasavia.pro.postcourier.utils.IntentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StationDetailFragment extends BaseFragment implements StationDetailsAdapter.StationDetailsListener, StationContract.View {

    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_record)
    TextView tv_record;

    private StationPresenter mPresenter = null;
    private StationDetailsAdapter mAdapter = null;
    private StationBean stationBean;
    /**
     * Passed on to the detail screens so that the hosting activity can recognise their result and
     * reload.
     */
    private int requestCode;
    private int currentIndex;
    private StationDetailsBean mDetailsBean;
    /**
     * The row chosen for deletion, kept until the presenter reports success so that onSuccess
     * knows which row to remove.
     */
    private int pos;
    /**
     * Copied from the latest event and 0 until one arrives; it is sent to the record screen as
     * postId.
     */
    private int bindId;
    private Bundle mBundle;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_station_detail;
    }

    /**
     * Arguments are used instead of constructor fields so that the values survive the fragment
     * being recreated.
     */
    public static StationDetailFragment getInstance(int currentIndex, int requestCode, StationBean stationBean) {
        StationDetailFragment fragment = new StationDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentIndex", currentIndex);
        bundle.putInt("requestCode", requestCode);
        bundle.putParcelable("stationBean", stationBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        // Registering first lets this page receive the details bean the host posts after loading,
        // but an event posted before this point is missed.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        stationBean = arguments.getParcelable("stationBean");
        currentIndex = arguments.getInt("currentIndex");    //0：入库  1：揽件
        requestCode = arguments.getInt("requestCode");
        // The heading uses the inbound wording for index 0 and the pickup wording for any other
        // index.
        tv_record.setText(String.format("驿站%s记录", currentIndex == 0 ? "入库" : "揽件"));
        // Without a StationBean there is no presenter, adapter or listener, so the page keeps only
        // its heading.
        if (stationBean == null) return;
        mPresenter = new StationPresenter(mActivity);
        mPresenter.attachView(this);
        // The adapter's boolean is true only for the inbound tab, which lets it lay rows out for
        // that mode.
        mAdapter = new StationDetailsAdapter(mActivity, currentIndex == 0 ? true : false, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler_view.setAdapter(mAdapter);
        addListener();
    }

    private void addListener() {
        mAdapter.setOnItemClickListener(position -> {
            mBundle = new Bundle();
            // Inbound rows send the row id as bindId, while pickup rows send cooperationId along
            // with the station id and row status, all as strings.
            if (currentIndex == 0) {
                //只有status==1才可以进入
                if (mAdapter.get(position).status != 1) return;
                mBundle.putString("bindId", String.valueOf(mAdapter.get(position).id));
                IntentUtil.getInstance().startActivityResult(mActivity, NoticeDetailsActivity.class, mBundle, requestCode);
            } else {
                mBundle.putString("bindId", String.valueOf(mAdapter.get(position).cooperationId));
                mBundle.putString("stationId", String.valueOf(stationBean.stationId));
                mBundle.putString("status", String.valueOf(mAdapter.get(position).status));
                IntentUtil.getInstance().startActivityResult(mActivity, NoticeCollectDetailsActivity.class, mBundle, requestCode);
            }
        });
    }

    @OnClick(R.id.rl_post_record)
    public void onClick(View view) {
        if (view.getId() == R.id.rl_post_record) {
            //查看入库或者揽件的记录，0为入库，1为揽件
            mBundle = new Bundle();
            // Unlike the detail screens, the record screen receives ints, and its type is the tab
            // index, so 0 means inbound and 1 means pickup.
            mBundle.putInt("stationId", stationBean.stationId);
            mBundle.putInt("postId",bindId);
            mBundle.putInt("type", currentIndex);
            IntentUtil.getInstance().startActivity(mActivity, WarehouseRecordActivity.class, mBundle);
        }
    }

    @Subscribe
    public void onStationDataEvent(StationDetailsBean detailsBean) {
        // Each tab page receives the same bean and picks its own list by currentIndex.
        bindId = detailsBean.bindId;
        mDetailsBean = detailsBean;
        if (currentIndex == 0) {
            // A null list shows the empty stub and leaves whatever rows the adapter already holds.
            // Showing the ViewStub inflates its layout the first time.
            if (detailsBean.cooperExpress == null) {
                vsEmpty.setVisibility(View.VISIBLE);
                return;
            }
            vsEmpty.setVisibility(View.GONE);
            mAdapter.setData(detailsBean.cooperExpress);
        } else {
            if (detailsBean.sendCooperationList == null) {
                vsEmpty.setVisibility(View.VISIBLE);
                return;
            }
            vsEmpty.setVisibility(View.GONE);
            mAdapter.setData(detailsBean.sendCooperationList);
        }
    }

    @Override
    public void clickDelete(int pos) {
        // The index is saved before the dialog opens because the confirmation result arrives later
        // in onSuccess.
        this.pos = pos;
        // The dialog is given the station name, the row's express name and the row id to delete.
        mPresenter.showDeleteDialog(mDetailsBean.name, mAdapter.get(pos).express, mAdapter.data.get(pos).id);
    }

    @Override
    public void onSuccess(int method, String msg, Object obj) {
        // Only method 1, the delete result, changes the list, and other success codes are ignored.
        if (method == 1)
            mAdapter.remove(pos);
    }

    @Override
    public void onFailure(int method, String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only when init got a StationBean, so each call is guarded.
        if (mPresenter != null)
            mPresenter.detachView();
        if (mPresenter != null)
            mPresenter.hideDeleteExpressDialog();
        EventBus.getDefault().unregister(this);
    }
}
