/*
 * Shows a pull-to-refresh list of notices loaded through NoticePresenter and tracks which ones
 * were read, using only local storage. Read state is kept in SPUtil as a JSON list of updateTime
 * strings. After each successful load, any notice whose updateTime is in that list gets isRead = 1
 * before the list goes to the adapter. Tapping an unread notice marks it read, redraws its row and
 * appends its updateTime to the stored list. The tap then opens a detail screen chosen by notice
 * type, and a RESULT_OK reply from that screen reloads the list.
 */
package cn.drasavia.pro.postcourier.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.NoticeAdapter;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.BaseListActivity;
import cn.drasavia.pro.postcourier.contract.NoticeContract;
import cn.drasavia.pro.postcourier.entity.NoticeBean;
import cn.drasavia.pro.postcourier.presenter.NoticePresenter;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.JsonUtil;
import cn.drasavia.pro.postcourier.utils.SPUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseListActivity implements NoticeContract.View {

    /**
     * Holds the list last received in onSuccess; it is the same list the adapter is given.
     */
    private List<NoticeBean> mNoticeBeans = null;
    private NoticeAdapter mAdapter = new NoticeAdapter(this);
    private NoticePresenter mPresenter = null;
    private Bundle mBundle = null;

    // 消息已读数据保存
    private final String NOTICE_READ_HISTORY = "notice_read_history";
    /**
     * Cache of the read history. getReadHistory replaces it only when the stored JSON is
     * non-empty; otherwise the current contents are returned, which start out empty.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void initUI() {
        super.initUI();
        initTitleBar();
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created and attached before autoRefresh so that the refresh callback
        // can call getNotice on it.
        mPresenter = new NoticePresenter(this);
        mPresenter.attachView(this);
        smartRefresh.autoRefresh();
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        // Only an unread item is changed and recorded, so tapping a notice that is already read
        // does not add its updateTime to the history again.
        if (mAdapter.get(position).isRead == 0) {
            mAdapter.get(position).isRead = 1;
            mAdapter.notifyItemChanged(position);
            addReadHistory(mAdapter.get(position).updateTime);
        }

        mBundle = new Bundle();
        NoticeBean noticeBean = mAdapter.get(position);
        mBundle.putParcelable("noticeBean", mAdapter.get(position));
        // Type 1 opens NoticeDetailsActivity and every other type opens
        // NoticeCollectDetailsActivity; request code 1 is the one onActivityResult checks.
        Class target = noticeBean.type == 1 ? NoticeDetailsActivity.class : NoticeCollectDetailsActivity.class;
        IntentUtil.getInstance().startActivityResult(this, target, mBundle, 1);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        mPresenter.getNotice();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_notice;
    }

    @Override
    public void onSuccess(int code, String msg, Object o) {
        finishLoadRefresh(smartRefresh);
        vsEmpty.setVisibility(View.GONE);
        smartRefresh.setVisibility(View.VISIBLE);

        // Unchecked cast: the presenter must deliver a List<NoticeBean> here.
        mNoticeBeans = (List<NoticeBean>) o;
        // Notices are matched to history by updateTime string equality. Every call to
        // getReadHistory reads and parses the stored JSON again. Example: history ["a","b"] and
        // notices with updateTime "b" and "c" marks only the first notice.
        if (getReadHistory() != null && !getReadHistory().isEmpty()) {
            for (int i = 0; i < getReadHistory().size(); i++) {
                for (int j = 0; j < mNoticeBeans.size(); j++) {
                    if (getReadHistory().get(i).equals(mNoticeBeans.get(j).updateTime)) {
                        mNoticeBeans.get(j).isRead = 1;
                    }
                }
            }
        }
        mAdapter.setData(mNoticeBeans);
    }

    @Override
    public void onFailure(int code, String msg) {
        finishLoadRefresh(smartRefresh);
        // On failure the empty view replaces the list; the adapter keeps whatever data it already
        // had.
        vsEmpty.setVisibility(View.VISIBLE);
        smartRefresh.setVisibility(View.GONE);
    }

    /**
     * Returns the field itself rather than a copy, so the add in addReadHistory changes this
     * cached list as well.
     */
    public List<String> getReadHistory() {
        String readData = SPUtil.getInstance().getString(NOTICE_READ_HISTORY);
        if (!TextUtils.isEmpty(readData)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            list = (List<String>) JsonUtil.parseJsonToList(readData, type);
        }
        return list;
    }

    /**
     * Appends without checking for duplicates, then re-serializes the whole list with Gson and
     * overwrites the stored value.
     */
    public void addReadHistory(String updateTime) {
        List<String> data = getReadHistory();
        data.add(updateTime);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        SPUtil.getInstance().putString(NOTICE_READ_HISTORY, json);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the detail request (code 1) reloads the list.
        if (resultCode == RESULT_OK && requestCode == 1) {
            smartRefresh.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initData never ran.
        if (mPresenter != null) mPresenter.detachView();
        super.onDestroy();
    }
}
