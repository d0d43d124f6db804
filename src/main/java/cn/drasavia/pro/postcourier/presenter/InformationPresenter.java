/*
 * Loads insurance account and courier account details, uploads ID card photos with the holder's
 * name and number, and fetches the last uploaded ID data. Loaded data goes to the view with code 0
 * for courier info and code 1 for the rest. The upload result is shown through two dialogs kept in
 * fields; their buttons can finish the hosting screen, so the Context passed in must be an
 * Activity. A helper also shrinks the decimal part of numeric text.
 */
package cn.drasavia.pro.postcourier.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BasePresenter;
import cn.drasavia.pro.postcourier.contract.InformationContract;
import cn.drasavia.pro.postcourier.entity.IDCardBean;
import cn.drasavia.pro.postcourier.entity.InformationBean;
import cn.drasavia.pro.postcourier.model.InformationModel;
import cn.drasavia.pro.postcourier.net.BaseResponse;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;
import cn.drasavia.pro.postcourier.view.CommonDialog;

import java.util.List;

import okhttp3.MultipartBody;

public class InformationPresenter extends BasePresenter<InformationContract.View> implements InformationContract.Presenter {
    private Context mContext = null;
    private InformationContract.Model mModel = null;
    private Bundle mBundle;

    /**
     * A new dialog is created on each show call and replaces the field. The hide methods dismiss
     * it and clear the field.
     */
    private CommonDialog idCardSucceedDialog, idCardFailDialog;

    public InformationPresenter(Context context) {
        this.mContext = context;
        this.mModel = new InformationModel(context);
    }

    /**
     * 参保账号
     */
    @Override
    public void getAccountInfo() {
        mModel.getAccountInfo(new MyObserver<InformationBean>(mContext, false) {
            @Override
            protected void onSuccess(InformationBean result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result == null) {
                    // A null body only triggers a toast. The view gets no callback, so it must not
                    // wait for one.
                    JlbApp.mApp.toast(mContext.getString(R.string.login_failed));
                    return;
                }
                // Code 1 identifies insurance account data, while getCourierInfo uses code 0.
                mView.onSuccess(1, "", result);
            }
        });
    }

    /**
     * 快递员账号
     */
    @Override
    public void getCourierInfo() {
        mModel.getCourierInfo(new MyObserver<InformationBean>(mContext, false) {
            @Override
            protected void onSuccess(InformationBean result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result == null) {
                    JlbApp.mApp.toast(mContext.getString(R.string.login_failed));
                    return;
                }
                mView.onSuccess(0, "", result);
            }
        });
    }

    /**
     * 上传身份证信息
     */
    @Override
    public void uploadIdCard(String name, String IDCard, String frontPath, String backPath) {
        MultipartBody multipartRequestBody;
        // Starts from the shared common parameters, then forces the multipart/form-data type
        // before any parts are added.
        MultipartBody.Builder requestBuilder = RetrofitUtils.setCommonParams();
        requestBuilder.setType(MultipartBody.FORM);
        // The front and back images are attached as file parts under the keys frontImg and
        // backImg.
        RetrofitUtils.setMultiPartSingleFile(requestBuilder, "frontImg", frontPath, "jpeg");
        RetrofitUtils.setMultiPartSingleFile(requestBuilder, "backImg", backPath, "jpeg");
        requestBuilder.addFormDataPart("name", name);
        requestBuilder.addFormDataPart("idCard", IDCard);
        multipartRequestBody = requestBuilder.build();
        // Only the built parts reach the model, not the body itself.
        final List<MultipartBody.Part> parts = multipartRequestBody.parts();

        mModel.uploadIdCard(parts, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }
                showIdCardSucceedDialog();
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                showIdCardFailDialog();
                return true;
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                // Network or parse errors skip the dialogs and go to the view as code 1 with the
                // error text.
                mView.onFailure(1, errorMsg);
            }
        });
    }

    /**
     * 获取上次上传的身份信息
     */
    @Override
    public void getIdCard() {
        mModel.getIdCard(new MyObserver<IDCardBean>(mContext, true) {
            @Override
            protected void onSuccess(IDCardBean result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result == null) {
                    // A null body becomes failure code 1 with the message "null". Success also
                    // uses code 1, so the view tells them apart by method.
                    mView.onFailure(1, "null");
                } else {
                    mView.onSuccess(1, "", result);
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                mView.onFailure(1, errorMsg);
            }
        });
    }


    /**
     * Has one "got it" button. Pressing it dismisses the dialog and finishes the Activity, so a
     * successful check ends the screen.
     */
    public void showIdCardSucceedDialog() {
        idCardSucceedDialog = new CommonDialog(mContext)
                .setDialogTitle(mContext.getString(R.string.authentication_succeed))
                .setLeftVisiable(false)
                .setRightText(mContext.getString(R.string.define_know))
                .setRightBtnClick(view -> {
                    hideIdCardSucceedDialog();
                    ((Activity) mContext).finish();
                });
        idCardSucceedDialog.show();
    }

    /**
     * The left (next submit) button dismisses the dialog and leaves the screen. The right
     * (resubmit) button only dismisses it, keeping the form open for another try.
     */
    public void showIdCardFailDialog() {
        idCardFailDialog = new CommonDialog(mContext)
                .setDialogTitle(mContext.getString(R.string.authentication_fail))
                .setDialogMessage(mContext.getString(R.string.authentication_fail_hint))
                .setRightText(mContext.getString(R.string.resubmit))
                .setLeftText(mContext.getString(R.string.next_submit))
                .setLeftBtnClick(view -> {
                    hideIdCardFailDialog();
                    ((Activity) mContext).finish();
                })
                .setRightBtnClick(view -> {
                    hideIdCardFailDialog();
                });
        idCardFailDialog.show();
    }


    public void hideIdCardSucceedDialog() {
        // Acts only on a dialog that is showing. A dialog already hidden keeps its reference until
        // the next show replaces it.
        if (idCardSucceedDialog != null && idCardSucceedDialog.isShowing()) {
            idCardSucceedDialog.dismiss();
            idCardSucceedDialog = null;
        }
    }

    public void hideIdCardFailDialog() {
        if (idCardFailDialog != null && idCardFailDialog.isShowing()) {
            idCardFailDialog.dismiss();
            idCardFailDialog = null;
        }
    }

    /**
     * 设置小数字号
     */
    public void setTypeface(String string,
                            TextView textview) {
        // Text from the first "." to the end is drawn at 85% size. For example, "12.50" has its
        // dot at index 2, so ".50" (indices 2 to 5) shrinks. Text without a dot is set unchanged.
        SpannableString msp = new SpannableString(string);
        if (string.contains(".")) {
            msp.setSpan(new RelativeSizeSpan(0.85f),
                    string.indexOf("."), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textview.setText(msp);
    }

}
