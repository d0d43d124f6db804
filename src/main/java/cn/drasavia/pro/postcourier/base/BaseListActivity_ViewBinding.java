/*
 * Fills the recyclerView, smartRefresh and vsEmpty fields of a BaseListActivity from its window
 * when ButterKnife binds it, and nulls them on unbind; BaseActivity ignores the returned Unbinder,
 * so an activity's fields stay set.
 */
package cn.drasavia.pro.postcourier.base;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the three shared list views of BaseListActivity. Every layout of a BaseListActivity screen
 * must hold all three ids.
 */
public class BaseListActivity_ViewBinding implements Unbinder {
  private BaseListActivity target;

  public BaseListActivity_ViewBinding(BaseListActivity target) {
    // The decor view spans the whole window, so the lookup reaches the content view that onCreate
    // set just before binding.
    this(target, target.getWindow().getDecorView());
  }

  public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
  }

  @Override
  public void unbind() {
    BaseListActivity target = this.target;
    // Clearing target first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.vsEmpty = null;
  }
}
