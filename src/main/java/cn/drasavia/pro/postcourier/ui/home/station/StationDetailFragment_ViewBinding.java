/*
 * Connects StationDetailFragment to its inflated view. It assigns the empty-state stub, the list
 * and the heading text, and it sends taps on the record row through a debouncing listener to the
 * fragment's onClick. unbind clears these references and the listener once and throws on a second
 * call.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

public class StationDetailFragment_ViewBinding implements Unbinder {
  private StationDetailFragment target;

  private View rlPostRecordView;

  @UiThread
  public StationDetailFragment_ViewBinding(final StationDetailFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time, with the named field in its message, if the layout lacks the
    // id or holds a different view type.
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    View view;
    // The record row has no field of its own and is kept only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_post_record, "method 'onClick'");
    rlPostRecordView = view;
    // Rapid repeat taps are filtered before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StationDetailFragment target = this.target;
    // Guards against clearing twice, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsEmpty = null;
    target.recycler_view = null;
    target.tv_record = null;

    // Clearing the listener drops the anonymous class's hold on the fragment.
    rlPostRecordView.setOnClickListener(null);
    rlPostRecordView = null;
  }
}
