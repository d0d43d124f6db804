/*
 * Shows one tab of notices as a paged pull-to-refresh list, loading each page through a presenter
 * and opening a detail screen when a row is tapped. A refresh sets page to 1 and a load-more
 * increments it. onSuccess replaces the adapter's data on page 1 and appends it on later pages,
 * while a failed load-more rolls the counter back. Each successful response also passes two unread
 * counts to the host activity through ChangeTitleListener. Detail screens are started with request
 * code 1, and a RESULT_OK reply to that code triggers a new refresh.
 */
package cn.drasavia.pro.postcourier.ui.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.NoticeAdapter;
import cn.drasavia.pro.postcourier.base.BaseAdapter;
import cn.drasavia.pro.postcourier.base.BaseListFragment;
import cn.drasavia.pro.postcourier.contract.NoticeContract;
import cn.drasavia.pro.postcourier.entity.NoticeBean;
import cn.drasavia.pro.postcourier.enums.TabSwitchType;
import cn.drasavia.pro.postcourier.presenter.NoticePresenter;
import cn.drasavia.pro.postcourier.utils.IntentUtil;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表fragment
 */
public class NoticeListFragment extends BaseListFragment implements NoticeContract.View {

    /**
     * Current page number, shared by onRefresh, onLoadMore, requestData, onSuccess and onFailure;
     * 1 means the first page.
     */
    private int page = 1;
    private NoticeBean mNoticeBeans = null;
    private NoticeAdapter mAdapter = null;
    private NoticePresenter mPresenter = null;
    private Bundle mBundle = null;
    private List<String> list = new ArrayList<>();
    private  ChangeTitleListener listener;
    private TabSwitchType tabSwitchType;
    private int msgType;
    /**
     * Read in onResume, where false starts an automatic refresh; tapping a row sets it false
     * again.
     */
    private boolean isLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host activity does not implement ChangeTitleListener, the failed cast is
            // caught and printed, and listener stays null.
            listener = (ChangeTitleListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void init() {
        mAdapter = new NoticeAdapter(mContext);
        super.initUI();

    }

    @Override
    protected void initData() {
        mPresenter = new NoticePresenter(getActivity());
        mPresenter.attachView(this);
        // The "type" argument holds a TabSwitchType that picks which category requestData asks
        // for.
        tabSwitchType = (TabSwitchType) getArguments().getSerializable("type");

    }


    /**
     * Maps the tab to the category number sent to the presenter: INFORMATION gives 2, and any
     * other value, null included, gives 1.
     */
    public int getInformation(TabSwitchType type){

        if (type== TabSwitchType.INFORMATION){
            return  2;
        }else {
            return 1;

        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_notice_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded) {
            // autoRefresh leads to onRefresh, so the list reloads from page 1.
            smartRefresh.autoRefresh();
        }
    }

    @Override
    protected void addListener() {
        mAdapter.setOnItemClickListener(position -> {
            NoticeBean.ListBean noticeBean = mAdapter.get(position);
            mBundle = new Bundle();
            // Clearing the flag makes the next onResume refresh the list, for example after
            // returning from the opened screen.
            isLoaded=false;

                // msgType 1 opens AnnouncementActivity with only the id as a string. Other types
                // pass the whole bean as a Parcelable and choose the screen by businessType.
                if (noticeBean.msgType==1){
                    mBundle.putString("id", String.valueOf(noticeBean.id));
                   IntentUtil.getInstance().startActivityResult(getActivity(), AnnouncementActivity.class, mBundle,1);


            }else {


                    mBundle.putParcelable("noticeBean",noticeBean);

                    Class<?> activity=getBusinessType(noticeBean);
                // A businessType other than 2 or 3 gives null, so the tap opens nothing.
                if (activity != null) {
                    IntentUtil.getInstance().startActivityResult(getActivity(),activity, mBundle,1);

                }
                }

        });

    }

    private Class<?> getBusinessType(NoticeBean.ListBean noticeBean) {
        if (noticeBean.businessType==2){
            return NoticeDetailsActivity.class;
        }else if(noticeBean.businessType==3){
            return NoticeCollectDetailsActivity.class;
        }else {
            return null;
        }


    }




    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        page = 1;
        requestData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request so that requestData sends the next page number; onFailure
        // undoes this.
        ++page;
        requestData();
    }

    public void requestData() {
        mPresenter.getNotice(page, getInformation(tabSwitchType),"");

    }

    @Override
    public void onSuccess(int requestCode, String message, Object info) {
        finishLoadRefresh(smartRefresh);
        vsEmpty.setVisibility(View.GONE);
        mNoticeBeans= (NoticeBean) info;
        // The counts are forwarded on every successful response, including responses with an empty
        // page.
        listener.redDot(mNoticeBeans.newsCount,mNoticeBeans.noticeCount);

        // A null or empty list on page 1 clears the adapter and shows the empty view. On a later
        // page it leaves existing rows as they are and keeps the page number, so an empty page 3
        // leaves page at 3.
        if (mNoticeBeans.list==null||mNoticeBeans.list.isEmpty()){
            if (page == 1) {
                mAdapter.setData(new ArrayList<>());
                vsEmpty.setVisibility(View.VISIBLE);
            }
        }else {
            if (page == 1) {
                mAdapter.setData(mNoticeBeans.list);
            } else {
                mAdapter.addAll(mNoticeBeans.list);
            }
        }

    }

    @Override
    public void onFailure(int requestCode, String failureFeedback) {
        finishLoadRefresh(smartRefresh);
        // Decrementing only above 1 keeps the counter at 1 or more. For example, a failure on page
        // 3 returns it to 2, so the next load-more asks for page 3 again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    protected BaseAdapter getAdapter() {
        return mAdapter;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the request code used when opening detail screens; the null check skips
        // the refresh when the refresh layout is gone.
        if (resultCode == Activity.RESULT_OK&& requestCode==1) {
            if (smartRefresh == null) {
                return;
            }
                smartRefresh.autoRefresh();
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Covers the case where initData never created a presenter.
        if(mPresenter!=null){
            mPresenter.detachView();
        }
    }


    /**
     * The host activity implements this to receive the two unread counts from each successful
     * load.
     */
    public interface ChangeTitleListener {
        void redDot(int  noticeCount,int noticeCountNews);
    }



}
