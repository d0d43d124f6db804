/*
 * Looks up the list views in the view BaseFragment.onCreateView just inflated and stores them on
 * the fragment; BaseFragment keeps the returned Unbinder and drops it after one unbind.
 */
package cn.drasavia.pro.postcourier.base;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the three shared list views of BaseListFragment from the fragment's root view. unbind runs
 * from onDestroyView, after which the three fields are null.
 */
public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another class, so a bad layout
    // fails in onCreateView, not later in initUI.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A refresh callback arriving after onDestroyView sees null, which
    // BaseFragment.finishLoadRefresh ignores.
    target.recyclerView = null;
    target.smartRefresh = null;
    target.vsEmpty = null;
  }
}
