package cn.drasavia.pro.postcourier.ui.home.station;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;

/**
 * Binds WarehouseRecordExportActivity. The month row, the export button and common_right all go to
 * onClick, which branches on the view id.
 */
public class WarehouseRecordExportActivity_ViewBinding implements Unbinder {
  private WarehouseRecordExportActivity target;

  private View monthView;

  private View exportView;

  private View commonRightView;

  public WarehouseRecordExportActivity_ViewBinding(WarehouseRecordExportActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WarehouseRecordExportActivity_ViewBinding(final WarehouseRecordExportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_export_month, "field 'tv_export_month' and method 'onClick'");
    target.tv_export_month = Utils.castView(view, R.id.tv_export_month, "field 'tv_export_month'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_export_define, "field 'bt_export_define' and method 'onClick'");
    target.bt_export_define = Utils.castView(view, R.id.bt_export_define, "field 'bt_export_define'", CommonButton.class);
    exportView = view;
    // Debounced, so a fast double tap cannot start two exports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_export_record = Utils.findRequiredViewAsType(source, R.id.rv_export_record, "field 'rv_export_record'", RecyclerView.class);
    target.tv_export_empty = Utils.findRequiredViewAsType(source, R.id.tv_export_empty, "field 'tv_export_empty'", TextView.class);
    // common_right only needs a click handler, so it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.common_right, "method 'onClick'");
    commonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WarehouseRecordExportActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_export_month = null;
    target.bt_export_define = null;
    target.rv_export_record = null;
    target.tv_export_empty = null;

    monthView.setOnClickListener(null);
    monthView = null;
    exportView.setOnClickListener(null);
    exportView = null;
    commonRightView.setOnClickListener(null);
    commonRightView = null;
  }
}
