/*
 * Shows an order's operation log as a timeline list, lets the user open an entry's OCR image in a
 * popup, and report an OCR error for one entry. setData supplies the order and the title view the
 * popup hangs from, so it must run before any image tap or error report. The adapter is created by
 * init or setData, whichever runs first, and the other call reuses it. Error reports go through
 * the presenter. A successful upload is passed on to the host activity through onErrorListener
 * when the host implements that interface.
 */
package cn.drasavia.pro.postcourier.ui.cab_warehouse.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.ExpressQueryOperationLogAdapter;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseFragment;
import cn.drasavia.pro.postcourier.contract.ExpressQueryContract;
import cn.drasavia.pro.postcourier.entity.OrderDetailBean;
import cn.drasavia.pro.postcourier.presenter.ExpressQueryPresenter;
import cn.drasavia.pro.postcourier.view.CommonDialog;
import cn.drasavia.pro.postcourier.view.PhotoView;
import cn.drasavia.pro.postcourier.view.TimeLineDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 操作日志
 */
public class ExpressQueryLogFragment extends BaseFragment implements
        ExpressQueryOperationLogAdapter.onClickListener,
        ExpressQueryContract.View {


    /**
     * Set in onAttach only when the host context implements the interface. Otherwise it stays null
     * and onSuccess does nothing.
     */
    private onErrorListener onErrorListener;

    /**
     * 根据ocrError的标识做相应的接口调用
     */
    public interface onErrorListener {
        void onErrorClick();
    }

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Created by init or setData, whichever runs first, so log data set before the view exists is
     * kept and shown once init attaches the adapter.
     */
    ExpressQueryOperationLogAdapter mAdapter = null;
    /**
     * Built once by initOcrPop and reused for every image preview.
     */
    PopupWindow mWindow = null;
    PhotoView photo_view;
    private CommonDialog errorDialog;
    private ExpressQueryPresenter mPresenter = null;
    private TextView commonTitle;
    /**
     * Supplies the orderId for error uploads, so setData must have run before the error dialog's
     * confirm button is pressed.
     */
    private OrderDetailBean mBean = null;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_express_query_details_tab;
    }

    @Override
    protected void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(getItemDecoration());
        if (mAdapter == null)
            mAdapter = new ExpressQueryOperationLogAdapter(mActivity, this);
        recyclerView.setAdapter(mAdapter);
        // The popup must exist before any item click, because onClickListener calls
        // mWindow.isShowing without a null check.
        initOcrPop();
        initData();
    }

    protected void initData() {
        mPresenter = new ExpressQueryPresenter(getActivity());
        mPresenter.attachView(this);
    }

    /**
     * A popup that is already open is closed before Glide loads the new URL into the shared photo
     * view. A failed load only shows a toast. Returning false from both callbacks leaves Glide's
     * own handling in place.
     */
    @Override
    public void onClickListener(String ocrImgUrl) {
        if (mWindow.isShowing()) {
            dismissPop();
        }
        Glide.with(this).load(ocrImgUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                JlbApp.mApp.toast("加载失败");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(photo_view);
        // commonTitle comes from setData, which must have been called first.
        mWindow.showAsDropDown(commonTitle);
    }


    @Override
    public void onErrorListener(int position) {
        // The dialog has two check boxes, read through getExpCodeState and getPhoneState.
        // Confirming with neither checked shows a hint and keeps the dialog open.
        errorDialog = new CommonDialog(getActivity()).setDialogTitle(getString(R.string.error_reason))
                .setLeftVisiable(true)
                .setCheckVisible(true)
                .setMessageVisible(false)
                .setRightBtnClick(v -> {
                    if (!errorDialog.getExpCodeState() && !errorDialog.getPhoneState()) {
                        JlbApp.getApp().toast(getString(R.string.select_error_type));
                        return;
                    }
                    // Mapping: code box only gives 1, phone box only gives 2, both give 3. For
                    // example, code unchecked and phone checked leaves the else-if branch and
                    // sends 2.
                    int errorType = 1;
                    if (errorDialog.getExpCodeState() && errorDialog.getPhoneState()) {
                        errorType = 3;
                    } else if (!errorDialog.getExpCodeState() && errorDialog.getPhoneState()) {
                        errorType = 2;
                    }

                    // position is the row captured when the dialog was opened; the entry id at
                    // that row is sent with the order id.
                    mPresenter.uploadOcrError(mBean.orderId, mAdapter.get(position).id, errorType);

                    // The dialog closes as soon as the request is sent, without waiting for the
                    // result.
                    hideErrorDialog();
                });
        errorDialog.show();
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new TimeLineDividerItemDecoration(mActivity);
    }

    private void initOcrPop() {
        mWindow = new PopupWindow(mActivity);
        View popView = getLayoutInflater().inflate(R.layout.pop_image_view, null);
        photo_view = popView.findViewById(R.id.photo_view);
        photo_view.setOnClickListener(v -> dismissPop());
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable lets outside touches dismiss the popup on older Android
        // versions.
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setContentView(popView);
    }

    public void setData(TextView title, OrderDetailBean orderDetailBean) {
        this.commonTitle = title;
        mBean = orderDetailBean;
        // The title and order are stored before this check, so an empty or null log still allows
        // setData's other uses. The adapter keeps whatever data it had before.
        if (mBean.operLogInfo == null || mBean.operLogInfo.isEmpty()) return;
        if (mAdapter == null)
            mAdapter = new ExpressQueryOperationLogAdapter(mActivity, this);
        mAdapter.setData(mBean.operLogInfo);
    }

    /**
     * uploadOcrError is the only request this fragment sends, so any success is treated as a
     * finished error upload.
     */
    @Override
    public void onSuccess(int method, String content, Object obj) {
        if (onErrorListener != null) {
            onErrorListener.onErrorClick();
        }
    }

    @Override
    public void onFailure(int method, String errMsg) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement onErrorListener, the failed cast is caught and the
            // listener stays null.
            onErrorListener = (onErrorListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissPop() {
        if (mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    public void hideErrorDialog() {
        if (errorDialog == null || !errorDialog.isShowing())
            return;
        errorDialog.dismiss();
        // Clearing the reference makes the next report build a fresh dialog.
        errorDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null if init never ran, so the dialog and detach steps are skipped then.
        if (mPresenter != null) {
            hideErrorDialog();
            mPresenter.detachView();
        }
        dismissPop();
    }

}
