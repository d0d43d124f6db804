/*
 * Sets the fragment's recyclerView from the given root view and nulls it again in unbind. There is
 * no activity-style constructor, so the caller must pass the fragment's inflated view.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

/**
 * Binds the operation log list from the fragment's root view.
 */
public class ExpressQueryLogFragment_ViewBinding implements Unbinder {
  private ExpressQueryLogFragment target;

  @UiThread
  public ExpressQueryLogFragment_ViewBinding(ExpressQueryLogFragment target, View source) {
    this.target = target;

    // Throws if recycler_view is missing or is not a RecyclerView, naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressQueryLogFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the reference, so the fragment stops pointing at the view.
    target.recyclerView = null;
  }
}
