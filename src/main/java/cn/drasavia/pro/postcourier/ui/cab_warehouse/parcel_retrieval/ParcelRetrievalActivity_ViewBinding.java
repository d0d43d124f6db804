/*
 * Binds the parcel retrieval screen's code field, search button and scan icon to views found under
 * a source view. Editor actions on the field go to target.onEditorAction, and clicks on the button
 * and icon go to target.onClick through ButterKnife's debouncing listener. The bound views are
 * also kept here so that unbind can detach their listeners. The superclass binding runs first in
 * the constructor and last in unbind, and a second unbind call throws IllegalStateException.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.parcel_retrieval;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseQuickListActivity_ViewBinding;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

public class ParcelRetrievalActivity_ViewBinding extends BaseQuickListActivity_ViewBinding {
  private ParcelRetrievalActivity target;

  private View view7f080073;

  private View view7f0800d2;

  private View view7f080147;

  @UiThread
  public ParcelRetrievalActivity_ViewBinding(ParcelRetrievalActivity target) {
    // This constructor looks up every view under the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParcelRetrievalActivity_ViewBinding(final ParcelRetrievalActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with the description text if the id is not in the layout, so a
    // missing view stops binding before any listener is set.
    view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'onEditorAction'");
    target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", CommonEditText.class);
    view7f0800d2 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", CommonButton.class);
    view7f080073 = view;
    // The debouncing listener folds rapid repeat taps into one doClick call, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    view7f080147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ParcelRetrievalActivity target = this.target;
    // The target is cleared before any field is released, so a second call fails here instead of
    // on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.btnSearch = null;
    target.ivScan = null;

    ((TextView) view7f0800d2).setOnEditorActionListener(null);
    view7f0800d2 = null;
    view7f080073.setOnClickListener(null);
    view7f080073 = null;
    view7f080147.setOnClickListener(null);
    view7f080147 = null;

    super.unbind();
  }
}
