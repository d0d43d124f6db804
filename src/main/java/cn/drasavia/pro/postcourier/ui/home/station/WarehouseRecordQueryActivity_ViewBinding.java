/*
 * Finds each required view of WarehouseRecordQueryActivity in the given source view, stores it in
 * the activity's field and hooks up listeners that forward to the activity. unbind() reverses all
 * of it: it clears the fields, removes both listeners and drops its own view references, so the
 * views no longer hold the activity.
 */
package cn.drasavia.pro.postcourier.ui.home.station;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;

/**
 * Binds WarehouseRecordQueryActivity. The keyword field's editor action goes to onEditorAction and
 * tv_record_search's click to onClick.
 */
public class WarehouseRecordQueryActivity_ViewBinding implements Unbinder {
  private WarehouseRecordQueryActivity target;

  private View keywordView;

  private View searchView;

  public WarehouseRecordQueryActivity_ViewBinding(WarehouseRecordQueryActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WarehouseRecordQueryActivity_ViewBinding(final WarehouseRecordQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the error names both the field and
    // the method bound to it.
    view = Utils.findRequiredView(source, R.id.et_record_keyword, "field 'et_record_keyword' and method 'onEditorAction'");
    target.et_record_keyword = Utils.castView(view, R.id.et_record_keyword, "field 'et_record_keyword'", EditText.class);
    keywordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.tv_record_query_count = Utils.findRequiredViewAsType(source, R.id.tv_record_query_count, "field 'tv_record_query_count'", TextView.class);
    target.rv_record_query = Utils.findRequiredViewAsType(source, R.id.rv_record_query, "field 'rv_record_query'", RecyclerView.class);
    target.tv_record_query_empty = Utils.findRequiredViewAsType(source, R.id.tv_record_query_empty, "field 'tv_record_query_empty'", TextView.class);
    // tv_record_search gets only a listener, not a field; the view is kept so unbind() can clear
    // it.
    view = Utils.findRequiredView(source, R.id.tv_record_search, "method 'onClick'");
    searchView = view;
    // Debounced, so a second tap that arrives right after the first does not start another search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local so the check and the clearing below use the same reference after
    // the field is set to null.
    WarehouseRecordQueryActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields stop pointing at the views, so any use after unbind sees null.
    target.et_record_keyword = null;
    target.tv_record_query_count = null;
    target.rv_record_query = null;
    target.tv_record_query_empty = null;

    ((TextView) keywordView).setOnEditorActionListener(null);
    // keywordView is stored as a plain View, which is why it is cast back to TextView to remove
    // the editor listener before the reference is dropped.
    keywordView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
