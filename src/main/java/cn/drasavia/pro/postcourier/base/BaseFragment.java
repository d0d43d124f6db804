package cn.drasavia.pro.postcourier.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 描述: Fragment基类
 * Each new view is inflated from getLayoutID, bound with ButterKnife and handed to init, all
 * inside onCreateView, so the views and init's work exist by onViewCreated. onDestroyView
 * unbinds, which sets the bound fields back to null.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host, set in onAttach.
     */
    protected Activity mActivity;
    protected Context mContext;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutID();

    /**
     * 初始化，视图绑定之后调用
     */
    protected abstract void init();

    /**
     * 结束刷新和加载更多的动画。A null layout (view already unbound) is ignored.
     */
    public void finishLoadRefresh(SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
