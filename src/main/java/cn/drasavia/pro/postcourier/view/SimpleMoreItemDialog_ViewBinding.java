/*
 * ButterKnife binder for SimpleMoreItemDialog. It assigns the list, the tips text and the close
 * icon by id from a source view, then sets them back to null on unbind.
 */
package cn.drasavia.pro.postcourier.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

public class SimpleMoreItemDialog_ViewBinding implements Unbinder {
  private SimpleMoreItemDialog target;

  public SimpleMoreItemDialog_ViewBinding(SimpleMoreItemDialog target) {
    // Searches the dialog window's decor view, so the content view must be set before this binding
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SimpleMoreItemDialog_ViewBinding(SimpleMoreItemDialog target, View source) {
    this.target = target;

    target.recycler_date = Utils.findRequiredViewAsType(source, R.id.recycler_date, "field 'recycler_date'", RecyclerView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    SimpleMoreItemDialog target = this.target;
    // Only one unbind is allowed. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_date = null;
    target.tv_tips = null;
    target.iv_close = null;
  }
}
