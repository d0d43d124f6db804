/*
 * Wires CaptureActivity's photo album icon, confirm button, code inputs, hint list and container
 * layouts to its fields. Two views send taps to onClick, and two text fields send IME actions to
 * onEditorAction. That method's boolean result is passed back to the TextView to say whether the
 * action was consumed. unbind removes the click and editor listeners, clears nine fields, then
 * calls super.unbind.
 */
package cn.drasavia.pro.postcourier.ui.common;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseOcrAndBarCodeActivity_ViewBinding;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

/**
 * Extends the scanner binding: the super constructor binds the camera views first, then this level
 * binds the input panel, sends both code fields' editor actions to onEditorAction and the two
 * click targets to onClick.
 */
public class CaptureActivity_ViewBinding extends BaseOcrAndBarCodeActivity_ViewBinding {
  private CaptureActivity target;

  /**
   * The four view fields hold the views that carry listeners, so unbind can remove them.
   */
  private View view7f080152;

  private View view7f0800d2;

  private View view7f080060;

  private View view7f0800cf;

  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Uses the decor view as the lookup root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_photo_album, "field 'iv_photo_album' and method 'onClick'");
    // The album icon is both a field and a click target.
    target.iv_photo_album = Utils.castView(view, R.id.iv_photo_album, "field 'iv_photo_album'", ImageView.class);
    view7f080152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // Both code fields share one editor-action handler; it tells them apart by the access type.
    view = Utils.findRequiredView(source, R.id.et_code, "field 'et_code' and method 'onEditorAction'");
    target.et_code = Utils.castView(view, R.id.et_code, "field 'et_code'", CommonEditText.class);
    view7f0800d2 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Returning true consumes the action, for example the keyboard's done key, so the default
        // IME behaviour does not run.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // rv_exp_tips is a field only, with no listener.
    target.rv_exp_tips = Utils.findRequiredViewAsType(source, R.id.rv_exp_tips, "field 'rv_exp_tips'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
    target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
    view7f080060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_header_tips = Utils.findRequiredViewAsType(source, R.id.tv_header_tips, "field 'tv_header_tips'", TextView.class);
    // ll_cab_code and ll_express_code are fields only; nothing here shows or hides them.
    target.ll_cab_code = Utils.findRequiredViewAsType(source, R.id.ll_cab_code, "field 'll_cab_code'", LinearLayout.class);
    target.ll_express_code = Utils.findRequiredViewAsType(source, R.id.ll_express_code, "field 'll_express_code'", LinearLayout.class);
    // et_cab_code gets its own listener instance, which calls the same onEditorAction.
    view = Utils.findRequiredView(source, R.id.et_cab_code, "field 'et_cab_code' and method 'onEditorAction'");
    target.et_cab_code = Utils.castView(view, R.id.et_cab_code, "field 'et_cab_code'", CommonEditText.class);
    view7f0800cf = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
  }

  @Override
  public void unbind() {
    CaptureActivity target = this.target;
    // Clears this level first, then super.unbind clears the scanner bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_photo_album = null;
    target.ll_content = null;
    target.et_code = null;
    target.rv_exp_tips = null;
    target.bt_define = null;
    target.tv_header_tips = null;
    target.ll_cab_code = null;
    target.ll_express_code = null;
    target.et_cab_code = null;

    view7f080152.setOnClickListener(null);
    view7f080152 = null;
    ((TextView) view7f0800d2).setOnEditorActionListener(null);
    view7f0800d2 = null;
    view7f080060.setOnClickListener(null);
    view7f080060 = null;
    ((TextView) view7f0800cf).setOnEditorActionListener(null);
    view7f0800cf = null;

    // super.unbind runs last and clears the scanner views that super bound first.
    super.unbind();
  }
}
