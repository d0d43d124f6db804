/*
 * Connects the cabinet-reservation screen to CellReservationModel. Each public call passes its
 * params to the model with a MyObserver and reports back to the view through onSuccess or
 * onFailure, tagged with the caller's code. Before touching mView, each callback checks
 * isViewAttached. confirmReservation also turns some server codes into a toast and alarm sound, or
 * into the recharge dialog from showCommonDialog. That dialog is kept in mCommonDialog so that
 * only one is shown at a time.
 */
package cn.drasavia.pro.postcourier.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BasePresenter;
import cn.drasavia.pro.postcourier.contract.CellReservationContract;
import cn.drasavia.pro.postcourier.entity.CabReservationBean;
import cn.drasavia.pro.postcourier.model.CellReservationModel;
import cn.drasavia.pro.postcourier.net.BaseResponse;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.ui.mine.wallet.WalletActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.DateUtils;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.view.CommonDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CellReservationPresenter extends BasePresenter<CellReservationContract.View> implements CellReservationContract.Presenter {
    /**
     * Used for the model, the observers, string lookups and the dialog. It is cast to Activity to
     * open the wallet, so it must be an Activity when that happens.
     */
    private Context mContext = null;
    private CellReservationContract.Model mModel = null;

    public CellReservationPresenter(Context mContext) {
        this.mContext = mContext;
        this.mModel = new CellReservationModel(mContext);
    }

    @Override
    public void getCabinetInfoList(final int code, Map<String, Object> params) {
        // List requests pass false as the observer's second argument; detail and action requests
        // pass true.
        mModel.getCabinetInfoList(params, new MyObserver<CabReservationBean>(mContext, false) {
            @Override
            protected void onSuccess(CabReservationBean cabReservationBean) {
                if (!isViewAttached()) return;
                // A null body counts as a failure, and here it is reported with a null message
                // rather than "".
                if (cabReservationBean != null) {
                    mView.onSuccess(code, "", cabReservationBean);
                } else {
                    mView.onFailure(code, null);
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                if (!isViewAttached()) return;
                mView.onFailure(code, "");
            }
        });
    }

    @Override
    public void cabinetReservationFollow(final int code, final int isCollect, Map<String, Object> params) {
        mModel.cabinetReservationFollow(params, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object cabinetsBean) {
                if (!isViewAttached()) return;
                // The view gets back the isCollect value it asked for, not the response body, so
                // it can show the new follow state.
                mView.onSuccess(code, "", isCollect);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                if (!isViewAttached()) return;
                mView.onFailure(code, "");
            }
        });
    }

    @Override
    public void cellReservationDetail(final int code, Map<String, Object> params) {
        mModel.cellReservationDetail(params, new MyObserver<CabReservationBean.CabDetailInfo>(mContext, true) {
            @Override
            protected void onSuccess(CabReservationBean.CabDetailInfo cabDetailInfo) {
                if (!isViewAttached()) return;
                if (cabDetailInfo != null) {
                    mView.onSuccess(code, "", cabDetailInfo);
                } else {
                    mView.onFailure(code, "");
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                if (!isViewAttached()) return;
                mView.onFailure(code, "");
            }
        });
    }

    @Override
    public void confirmReservation(final int code, Map<String, Object> params) {
        mModel.confirmReservation(params, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object reservationBean) {
                if (!isViewAttached()) return;
                mView.onSuccess(code, "", reservationBean);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                switch (response.code) {
                    // Codes 9 and 5 show the server's message, play sound 104 and fail the view
                    // with code 100 rather than the caller's code.
                    case 9:
                    case 5:
                        JlbApp.mApp.toast(response.msg);
                        final AlarmSoundUtil alarmSoundUtil = AlarmSoundUtil.getInstance();
                        alarmSoundUtil.play(104);
                        if (isViewAttached()) {
                            mView.onFailure(100,"");
                        }
                        return true;
                    // Codes 10003 and 10020 open the recharge dialog, which also plays sound 104.
                    case 10003:
                    case 10020:
                        // balance too low: offer recharge
                        showCommonDialog(response, params);
                        return true;
                }
                return super.onHandleCode(response);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                if (!isViewAttached()) return;
                // The view is told before the base class's own failure handling runs.
                mView.onFailure(code, "");
                super.onFailure(e, errorMsg);
            }
        });
    }

    @Override
    public void getMyReservationList(final int code, Map<String, Object> params) {
        mModel.getMyReservationList(params, new MyObserver<CabReservationBean>(mContext, false) {
            @Override
            protected void onSuccess(CabReservationBean cabReservationBean) {
                if (!isViewAttached()) return;
                if (cabReservationBean != null) {
                    mView.onSuccess(code, "", cabReservationBean);
                } else {
                    mView.onFailure(code, "");
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                if (!isViewAttached()) return;
                mView.onFailure(code, "");
            }
        });
    }

    @Override
    public void getMyReservationDetail(final int code, Map<String, Object> params) {
        mModel.getMyReservationDetail(params, new MyObserver<CabReservationBean.CabDetailInfo>(mContext, true) {
            @Override
            protected void onSuccess(CabReservationBean.CabDetailInfo cabDetailInfo) {
                if (!isViewAttached()) return;
                if (cabDetailInfo != null) {
                    mView.onSuccess(code, "", cabDetailInfo);
                } else {
                    mView.onFailure(code, "");
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                if (!isViewAttached()) return;
                mView.onFailure(code, "");
            }
        });
    }

    private CommonDialog mCommonDialog;

    /**
     * Plays the alarm and shows one CommonDialog for the response. Only codes 10003 and 10020 get
     * a message, a visible left button and a "go recharge" right button. Any other code gets a
     * dialog with no message and only the define_know button, which just closes it.
     */
    public void showCommonDialog(BaseResponse<?> response, Map<String, Object> params) {
        final AlarmSoundUtil alarmSoundUtil = AlarmSoundUtil.getInstance();
        alarmSoundUtil.play(104);
        String msg = null;

        String known = mContext.getString(R.string.define_know);
        boolean isShowGoRecharge = false;
        switch (response.code) {
            case 10003:
            case 10020:
                isShowGoRecharge = true;
                msg = mContext.getString(R.string.amount_less);
                known = mContext.getString(R.string.go_recharge);
                break;
        }
        // A dialog already showing blocks a second one. The sound above has already played by
        // then.
        if (isViewAttached() && mCommonDialog != null && mCommonDialog.isShowing()) {
            return;
        }
        // Both button lambdas read the field, so they close whichever dialog the field holds when
        // they are clicked.
        mCommonDialog = new CommonDialog(mContext)
                .setDialogMessage(TextUtils.isEmpty(msg) ? null : msg)
                .setLeftVisiable(isShowGoRecharge)
                .setRightText(known)
                .setLeftBtnClick(v -> mCommonDialog.dismiss())
                .setRightBtnClick(v -> {
                    mCommonDialog.dismiss();
                    if (!isViewAttached()) {
                        return;
                    }
                    switch (response.code) {
                        case 10003:
                        case 10020:
                            // Opens the wallet for a result with request code 1638; the Activity
                            // that owns mContext receives the answer.
                            IntentUtil.getInstance().startActivityResult((Activity) mContext, WalletActivity.class, null, 1638);
                            break;
                    }
                });
        mCommonDialog.show();
    }

    public void hideCommonDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
            // Clearing the field means the next showCommonDialog builds a new dialog.
            mCommonDialog = null;
        }
    }

    /**
     * Delivers generated sample data to the view on the main thread, one second later, under the
     * given code.
     */
    private void getTestData(final int code) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mView.onSuccess(code, "", createTestData());
            }
        };
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Builds 10 cabinets with 5 cells each, filled with random counts and prices.
     */
    private CabReservationBean createTestData() {
        CabReservationBean reservationBean = new CabReservationBean();
        List<CabReservationBean.CabDetailInfo> cabDetailInfoList = new ArrayList<>();
        Random random = new Random();
        for (int i = 0 ; i < 10 ; i++) {
            CabReservationBean.CabDetailInfo cabDetailInfo = new CabReservationBean.CabDetailInfo();
            cabDetailInfo.name = "柜体名称" + i;
            cabDetailInfo.addr = "柜体短信地址" + i;
            cabDetailInfo.code = "230044" + i;
            cabDetailInfo.distance = 245 + i;
            // Alternates 1, 2, 1, … (i=0 gives 1, i=1 gives 2), and isCollect copies it.
            cabDetailInfo.isOpenReservation = (i % 2) + 1;
            // Subtracts a random 0 to 14 whole minutes from the current time.
            cabDetailInfo.reservationTime = DateUtils.dataToYmdHmsString(new Date(System.currentTimeMillis() - random.nextInt(15) * 60 * 1000));
            cabDetailInfo.duration = 2;
            cabDetailInfo.isCollect = cabDetailInfo.isOpenReservation;

            List<CabReservationBean.CabDetailInfo.CellBean> cellBeanList = new ArrayList<>();
            for (int j = 0 ; j < 5 ; j++) {
                CabReservationBean.CabDetailInfo.CellBean cellBean = new CabReservationBean.CabDetailInfo.CellBean();
                // Reads CELL_TYPES[0] to [4], so that array needs at least five entries.
                cellBean.type = Constants.CELL_TYPES[j];
                cellBean.idleCount = random.nextInt(5);
                // Only cells 0, 2 and 4 get a random price below 50; cells 1 and 3 keep the bean's
                // default.
                if ((j % 2) == 0) {
                    cellBean.price = random.nextInt(50);
                }
                cellBean.count = random.nextInt(5);
                cellBeanList.add(cellBean);
            }
            cabDetailInfo.cellList = cellBeanList;
            cabDetailInfoList.add(cabDetailInfo);
        }
        reservationBean.list = cabDetailInfoList;
        return reservationBean;
    }

}
