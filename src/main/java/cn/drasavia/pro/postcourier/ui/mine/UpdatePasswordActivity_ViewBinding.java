/*
 * Wires UpdatePasswordActivity to its layout. The text fields, the code button, the first eye
 * checkbox and the confirm button go into the activity's fields. Both buttons forward debounced
 * clicks to onClick, and both eye checkboxes forward check changes to onCheckedChanged. The second
 * eye checkbox has no activity field and is reached only through its listener. Views with
 * listeners are kept in this object so unbind, which may run only once, can remove those
 * listeners.
 */
package cn.drasavia.pro.postcourier.ui.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  private View view7f090064;

  private View view7f0901b9;

  private View view7f090327;

  private View view7f0901bb;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // The decor view is searched, so the activity's content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each field is looked up by id and cast to its declared type; a missing id or a wrong view
    // type fails here instead of leaving a null field.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", CommonEditText.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", CommonEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verification, "field 'btn_get_verification' and method 'onClick'");
    target.btn_get_verification = Utils.castView(view, R.id.btn_get_verification, "field 'btn_get_verification'", CommonButton.class);
    view7f090064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", CommonEditText.class);
    view = Utils.findRequiredView(source, R.id.cb_eyes, "field 'cb_eyes' and method 'onCheckedChanged'");
    target.cb_eyes = Utils.castView(view, R.id.cb_eyes, "field 'cb_eyes'", CheckBox.class);
    view7f0901b9 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.et_re_password = Utils.findRequiredViewAsType(source, R.id.et_re_password, "field 'et_re_password'", CommonEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'onClick'");
    target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
    view7f090327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound for the method only, so there is no cast and no activity field.
    view = Utils.findRequiredView(source, R.id.cb_re_eyes, "method 'onCheckedChanged'");
    view7f0901bb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // Throws on a second unbind, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it holds no views after teardown.
    target.et_phone = null;
    target.et_verification_code = null;
    target.btn_get_verification = null;
    target.et_password = null;
    target.cb_eyes = null;
    target.et_re_password = null;
    target.bt_define = null;

    // Each kept view loses its listener, so it no longer references the activity through the
    // anonymous listener.
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
    ((CompoundButton) view7f0901b9).setOnCheckedChangeListener(null);
    view7f0901b9 = null;
    view7f090327.setOnClickListener(null);
    view7f090327 = null;
    ((CompoundButton) view7f0901bb).setOnCheckedChangeListener(null);
    view7f0901bb = null;
  }
}
