package cn.drasavia.pro.postcourier.base;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the three shared list views of BaseQuickListActivity. Screens with their own views extend
 * this class and call super(target, source) first.
 */
public class BaseQuickListActivity_ViewBinding implements Unbinder {
  private BaseQuickListActivity target;

  public BaseQuickListActivity_ViewBinding(BaseQuickListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseQuickListActivity_ViewBinding(BaseQuickListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Optional: initUI sets up the header, footer and listeners only when the layout has it.
    target.smartRefresh = Utils.findOptionalViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
  }

  @Override
  public void unbind() {
    BaseQuickListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.vsEmpty = null;
  }
}
