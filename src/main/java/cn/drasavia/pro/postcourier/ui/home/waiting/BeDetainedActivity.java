/*
 * Shows the list of detained parcels and opens a detail popup for a tapped row. Each resume
 * triggers a pull-to-refresh, and the refresh asks the presenter for the list. The presenter
 * answers through onSuccess or onFailure, and only task 0 is handled here. The popup is shown
 * below the header and takes the tapped bean. When it is dismissed the list is refreshed again,
 * activity results are passed on to it, and the back key closes it before it closes the screen.
 */
package cn.drasavia.pro.postcourier.ui.home.waiting;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.BeDetainedAdapter;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseQuickListActivity;
import cn.drasavia.pro.postcourier.contract.ParcelManageContract;
import cn.drasavia.pro.postcourier.entity.BeDetainedBean;
import cn.drasavia.pro.postcourier.presenter.ParcelManagePresenter;
import cn.drasavia.pro.postcourier.view.BedetainedPopWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class BeDetainedActivity extends BaseQuickListActivity implements ParcelManageContract.View, OnItemClickListener,
        PopupWindow.OnDismissListener {

    /**
     * Anchor for the detail popup, so the popup opens just below the title area.
     */
    @BindView(R.id.header_root)
    RelativeLayout header_root;

    /**
     * Holds the last list delivered by task 0; the unchecked cast in onSuccess assumes the
     * presenter sends a List of BeDetainedBean.
     */
    private List<BeDetainedBean> mBeDetainedBean;


    /**
     * Built when the field is set up and passed to the base list class through getAdapter, so it
     * exists before initData attaches the click listener.
     */
    private BeDetainedAdapter mAdapter = new BeDetainedAdapter(this);
    private ParcelManagePresenter mPresenter = null;
    private BedetainedPopWindow popWindow = null;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bedetained;
    }

    @Override
    protected void initUI() {
        super.initUI();
        initTitleBar();

        // Created once and reused for every row; dismissing it, by any route, makes the list
        // reload through onDismiss.
        popWindow = new BedetainedPopWindow(this);
        popWindow.setOnDismissListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Results come back through onSuccess and onFailure on this view.
        mPresenter = new ParcelManagePresenter(this);
        mPresenter.attachView(this);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a refresh, which calls onRefresh, so the list is reloaded whenever
        // the screen comes back into view.
        smartRefresh.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refresh) {
        super.onRefresh(refresh);
        mPresenter.requestDelayCabList();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        // Tapping any row while the popup is open only closes it, which also triggers a reload. A
        // null bean at the tapped position shows a data-error toast instead of the popup.
        if (popWindow.isShowing()) {
            popWindow.dismiss();
        } else if (mAdapter != null && mAdapter.getData().get(position) != null) {
            // The popup is shown first and then filled with the tapped row's bean.
            popWindow.showAsDropDown(header_root);
            popWindow.initData(mAdapter.getData().get(position));
        } else {
            JlbApp.getApp().toast("数据异常");
        }
    }

    @Override
    public void onSuccess(int taskID, String tip, Object obj) {
        if (taskID == 0) {
            // Ends the refresh animation and swaps the empty view for the list; setNewInstance
            // replaces the adapter data with the new list.
            finishLoadRefresh(smartRefresh);
            vsEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            mBeDetainedBean = (List<BeDetainedBean>) obj;
            mAdapter.setNewInstance(mBeDetainedBean);
        }
    }

    @Override
    public void onFailure(int taskID, String error) {
        if (taskID == 0) {
            finishLoadRefresh(smartRefresh);
            // On failure the empty view covers the list, but the adapter still holds the previous
            // data.
            vsEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the popup so it can act on them.
        if (popWindow != null)
            popWindow.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and released so it stops holding this view.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    @Override
    public void onDismiss() {
        // Every dismissal, including one from a row tap or the back key, reloads the list.
        smartRefresh.autoRefresh();
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open popup; only a press with no popup showing ends the
        // activity.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            finish();
        }
    }
}
