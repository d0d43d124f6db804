/*
 * Presenter for delivering parcels into a locker cabinet. It sits between a CabDeliveryContract
 * view and a CabDeliveryModel. Each request method hands one model call a MyObserver. The observer
 * turns the reply into mView.onSuccess or mView.onFailure, keyed by an integer id, and often adds
 * a toast and an AlarmSoundUtil sound. Server codes that need a decision from the user go through
 * showCommonDialog. It picks the text and buttons for each code, then reports back to the view or
 * leaves the screen. The presenter also keeps its dialogs in fields so that each show/hide pair
 * works on the same instance, and hideAllDialog tears them all down. The helpers near the end turn
 * a CabOpenCellResult into comma-joined cell-code strings and look cells up in it.
 */
package cn.drasavia.pro.postcourier.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BasePresenter;
import cn.drasavia.pro.postcourier.contract.CabDeliveryContract;
import cn.drasavia.pro.postcourier.entity.CabOpenCellResult;
import cn.drasavia.pro.postcourier.entity.CabinetCheckDeliveryBean;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.entity.CabinetUploadImageBean;
import cn.drasavia.pro.postcourier.entity.CellInfoBean;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;
import cn.drasavia.pro.postcourier.entity.DeliveryInfoBean;
import cn.drasavia.pro.postcourier.entity.DeliveryOrderInfo;
import cn.drasavia.pro.postcourier.entity.ExpressPhoneInfoBean;
import cn.drasavia.pro.postcourier.entity.NextIdSlaveBean;
import cn.drasavia.pro.postcourier.entity.UploadResult;
import cn.drasavia.pro.postcourier.model.CabDeliveryModel;
import cn.drasavia.pro.postcourier.model.UserLabelBean;
import cn.drasavia.pro.postcourier.net.BaseResponse;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.net.RetrofitUtils;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.CourierCompanySelectActivity;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.parcel_retrieval.ParcelRetrievalActivity;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.single_delivery.CabDeliveryScanPhoneActivity;
import cn.drasavia.pro.postcourier.ui.home.waiting.PhoneCheckActivity;
import cn.drasavia.pro.postcourier.ui.mine.IDCardActivity;
import cn.drasavia.pro.postcourier.ui.mine.wallet.WalletActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.CollectUtils;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.JlbProgressDialog;
import cn.drasavia.pro.postcourier.utils.MyTask;
import cn.drasavia.pro.postcourier.utils.NetUtils;
import cn.drasavia.pro.postcourier.utils.ProgressDialogUtil;
import cn.drasavia.pro.postcourier.utils.ReminderManager;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.view.CommonDeliveryByCloseBoxDialog;
import cn.drasavia.pro.postcourier.view.CommonDeliveryDialog;
import cn.drasavia.pro.postcourier.view.CommonDialog;
import cn.drasavia.pro.postcourier.view.CommonEditText;
import cn.drasavia.pro.postcourier.view.SimpleMoreItemDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Replies can arrive after the view has gone, so nearly every callback checks isViewAttached
 * before touching mView. The dialog lambdas and a few success paths call mView directly.
 */
public class CabDeliveryPresenter extends BasePresenter<CabDeliveryContract.View> implements CabDeliveryContract.Presenter {

    /**
     * Cast to Activity for finish(), navigation and the loading dialog, so it must be an Activity.
     * isCanScanDelivery goes further and casts it to CabDeliveryScanPhoneActivity.
     */
    private Context mContext = null;
    private CabDeliveryContract.Model mModel = null;
    private View mPopView = null;
    /**
     * Rebuilt for each navigation from the right button of showCommonDialog, for codes 10023 and
     * 10024.
     */
    private Bundle mBundle = null;
    /**
     * Written only by confirmDelivery on code 10005. It gives that dialog a consigneePhone entry
     * to show.
     */
    private Map<String, String> mMap = null;
    /**
     * Both this and builder are overwritten on every upLoadImg call, so they only hold the latest
     * upload.
     */
    List<MultipartBody.Part> parts = null;
    private MultipartBody.Builder builder = null;
    /**
     * Consulted only in showCommonDialog, for code 10010 when the map's expressId is "6".
     */
    private ReminderManager mReminderManager = null;//提醒管理
    /**
     * Raised on every getOpenCabResult call, not just on failures, so it counts calls since the
     * last success. It goes back to 0 on a success or when the sixth call fails.
     */
    private int openCabResultFailTime = 0;//记录获取开箱结果失败次数


    /**
     * These values are the first argument of View.onSuccess/onFailure, and the view tells
     * callbacks apart by them, so new values must not collide. Raw values also reach the view: 0
     * from getSlaveList, and 11000 from deliveryCheck.
     */
    public static final int DELIVERY_CHECK = 0;
    public static final int OCR_SUBMIT = 1;
    public static final int UN_MATCH_EXPRESS = 2;
    public static final int GET_EXPRESS = 3;
    public static final int DELIVERY_OPEN_CAB = 4;
    public static final int OPEN_CAB_RESULT = 5;
    public static final int CONFIRM_DELIVERY = 6;
    public static final int CANCEL_DELIVERY = 7;
    public static final int GET_USER_CONFIG = 8;
    public static final int DELIVERY_FAILED = 9;
    public static final int CELL_SUMMARY = 10;
    public static final int REMOTE_OPEN = 11;
    public static final int DELIVERY_ORDER_EXIST = 12;
    public static final int CAB_CLOSE_BOX_RESULT = 13;
    public static final int CANCLE_DELIVERY_SELECT_BOX = 14;
    public static final int CANCLE_DELIVERY_OPEN_BOX = 15;
    public static final int OVER_CONFIRM_DELIVERY = 16;

    public static final int CHECK_NEXT_SLAVE = 18;

    public static final int BATCH_OPEN_BOX_BY_SLAVE = 256;//批量开箱
    /**
     * The payload is a boolean. It is true from the confirm button of showCommonDialog(String,int)
     * at step 2 or 3, and false just before the error dialogs leave the screen.
     */
    public static final int RELEASE_CELL_CODE = 1281;//释放的格口
    /**
     * Sent as onFailure from the left button of showOpenNextSlave and as onSuccess(true) from its
     * right button.
     */
    public static final int OPEN_NEXT_SLAVE = 1282;//开下个从机
    /**
     * Sent only from the right button of showNoPhoneDialog, which isCanScanDelivery opens when an
     * incomplete phone is found with mSelectCtv 1.
     */
    public static final int NO_PHONE_DELIVERY = 1283;//无手机号投递通过
    public static final int GET_USER_PHONE_RESULT = 102;//获取用户手机号结果

    /**
     * Reaches the view only on the sixth failing getOpenCabResult call in a row, never on the
     * first five.
     */
    public static final int OPEN_RESULT_FAIL = 103;

    /**
     * Also used as a checkStep value passed to showCommonDialog, and as the failure id in
     * cancelDelivery. submitCabDeliveryInfo passes a literal -1, which is the same value.
     */
    public static final int NOT_TO_DO = -1;


    /**
     * The model is built on the same context. The vibrator service is fetched here so the
     * close-box dialog can start and stop vibration.
     */
    public CabDeliveryPresenter(Context mContext, View mPopView) {
        this.mContext = mContext;
        if (mPopView != null) {
            this.mPopView = mPopView;
        }
        mModel = new CabDeliveryModel(mContext);
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        mReminderManager = new ReminderManager(mContext);
    }


    /**
     * checkStep is not used for the request. It is echoed back unchanged in
     * onSuccess(DELIVERY_CHECK) and into showCommonDialog, so the view can resume the step it was
     * at.
     */
    @Override
    public void deliveryCheck(final int checkStep, final Map<String, String> map) {
        mModel.deliveryCheck(map, new MyObserver<CabinetCheckDeliveryBean>(mContext,
                false) {
            @Override
            protected void onSuccess(CabinetCheckDeliveryBean result) {
                if (!isViewAttached()) {
                    return;
                }
                mView.onSuccess(DELIVERY_CHECK, "", checkStep);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<CabinetCheckDeliveryBean> baseResponse) {
                // Runs before any code is looked at. Whatever code arrives here, the loading
                // dialog is dismissed but kept for reuse.
                hideLoading(false);
                // Code 7 does not open a dialog: there is a toast and a sound, then
                // DELIVERY_ORDER_EXIST goes to the view.
                if (baseResponse.code == 7) {

                    JlbApp.mApp.toast(mContext.getString(R.string.order_exist));
                    AlarmSoundUtil.getInstance().play(102);

                    if (isViewAttached())
                        mView.onFailure(DELIVERY_ORDER_EXIST, "");
                    return true;
                } else if (baseResponse.code == 11000) {
                    JlbApp.mApp.toast(mContext.getString(R.string.scan_bar_code_erro));

                    AlarmSoundUtil.getInstance().play(107);

                    if (isViewAttached())
                        mView.onFailure(11000, "");
                    return true;
                } else if (baseResponse.code == 10002 || baseResponse.code == 10003
                        || baseResponse.code == 10004 || baseResponse.code == 10005 ||
                        baseResponse.code == 10010 || baseResponse.code == 10201 ||
                        baseResponse.code == 62205 || baseResponse.code == 10023 ||
                        baseResponse.code == 10024 || baseResponse.code == 62207) {
                    if (!isViewAttached()) {
                        return true;
                    }
                    showCommonDialog(baseResponse, map, checkStep);
                    return true;
                }

                // Any other code falls back to MyObserver's own handling.
                return super.onHandleCode(baseResponse);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                // The sound and the view callback come before super.onFailure. The view gets an
                // empty message, not errorMsg.
                AlarmSoundUtil.getInstance().play(102);
                if (isViewAttached()) {
                    mView.onFailure(DELIVERY_CHECK, "");
                }
                super.onFailure(e, errorMsg);

            }
        });
    }

    @Override
    public void ocrSubmit(List<MultipartBody.Part> parts) {
        // Unlike deliveryCheck, the view gets errorMsg, and the sound plays only while the view is
        // attached.
        mModel.ocrSubmit(parts, new MyObserver<UploadResult>(mContext, false) {
            @Override
            protected void onSuccess(UploadResult result) {
                if (!isViewAttached()) {
                    return;
                }
                mView.onSuccess(OCR_SUBMIT, "", result);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                AlarmSoundUtil.getInstance().play(104);
                mView.onFailure(OCR_SUBMIT, errorMsg);
            }
        });
    }


    @Override
    public void getCourierCompanyInfo(final String expCode) {
        // The view gets UN_MATCH_EXPRESS with the same expCode in three cases: a null body, code
        // 5, or a transport failure. It can then let the user choose a company for that code.
        mModel.getCourierCompanyInfo(expCode, new MyObserver<CourierCompanyBean>(mContext, false) {
            @Override
            protected void onSuccess(CourierCompanyBean result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result != null) {
                    mView.onSuccess(GET_EXPRESS, "", result);
                } else {
                    mView.onFailure(UN_MATCH_EXPRESS, expCode);
                }
            }

            @Override
            protected boolean onHandleCode(BaseResponse<CourierCompanyBean> baseResponse) {
                if (baseResponse.code == 5) {
                    if (!isViewAttached()) {
                        return true;
                    }
                    mView.onFailure(UN_MATCH_EXPRESS, expCode);
                    return true;
                }
                return super.onHandleCode(baseResponse);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                if (!isViewAttached()) {
                    return;
                }
                mView.onFailure(UN_MATCH_EXPRESS, expCode);
                super.onFailure(e, errorMsg);
            }
        });
    }


    @Override
    public void submitCabDeliveryInfo(final Map<String, String> map) {
        // On success the DeliveryOrderInfo goes to the view under DELIVERY_OPEN_CAB. Code 10020 is
        // diverted to the dialog below.
        mModel.submitCabDeliveryInfo(map, new MyObserver<DeliveryOrderInfo>(mContext, false) {
            @Override
            protected void onSuccess(DeliveryOrderInfo result) {
                if (!isViewAttached()) {
                    return;
                }
                mView.onSuccess(DELIVERY_OPEN_CAB, "", result);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<DeliveryOrderInfo> baseResponse) {
                if (baseResponse.code == 10020) {
                    // The loading dialog is hidden first, because the common dialog takes its
                    // place on screen.
                    hideLoading(false);
                    if (!isViewAttached()) {
                        return true;
                    }
                    // -1 equals NOT_TO_DO. For 10020 the right button of the dialog opens
                    // WalletActivity and does not use checkStep.
                    showCommonDialog(baseResponse, map, -1);
                    return true;
                }
                return super.onHandleCode(baseResponse);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                AlarmSoundUtil.getInstance().play(102);
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                mView.onFailure(DELIVERY_OPEN_CAB, errorMsg);
            }
        });
    }


    @Override
    public void getOpenCabResult(Map<String, String> map) {
        // Raised before the request is sent. For example, five failed polls leave the count at 5,
        // and a sixth failure reaches 6 and fires the OPEN_RESULT_FAIL branch below.
        openCabResultFailTime++;
        mModel.getOpenCabResult(map, new MyObserver<CellInfoBean>(mContext, false) {
            @Override
            protected void onSuccess(CellInfoBean result) {
                openCabResultFailTime = 0;
                if (!isViewAttached()) {
                    return;
                }
                mView.onSuccess(OPEN_CAB_RESULT, "", result);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<CellInfoBean> baseResponse) {
                return super.onHandleCode(baseResponse);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                if (!isViewAttached()) {
                    return;
                }
                // super.onFailure is never called here, so the base failure handling is skipped
                // for every poll. Only the sixth failure in a row makes a sound and tells the
                // view.
                if (openCabResultFailTime == 6) {
                    openCabResultFailTime = 0;
                    AlarmSoundUtil.getInstance().play(102);
                    mView.onFailure(OPEN_RESULT_FAIL, "");
                }
            }
        });
    }

    @Override
    public void confirmDelivery(final CellInfoBean cellInfoBean) {
        // preDeliId is sent as a string. On success, playSoundBox reads out the cell from cellDesc
        // after the toast.
        mModel.confirmDelivery(String.valueOf(cellInfoBean.preDeliId), cellInfoBean.cellId,
                new MyObserver<DeliveryOrderInfo>(mContext, false) {
                    @Override
                    protected void onSuccess(DeliveryOrderInfo result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        JlbApp.mApp.toast(mContext.getString(R.string.define_success));
                        playSoundBox(cellInfoBean.cellDesc);
                        mView.onSuccess(CONFIRM_DELIVERY, "", result);
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<DeliveryOrderInfo> baseResponse) {
                        // Code 10005 opens the dialog with NOT_TO_DO. Its right button then calls
                        // mView.cleanData.
                        if (baseResponse.code == 10005) {
                            hideLoading(false);
                            mMap = new HashMap<>();
                            mMap.put("consigneePhone", "包裹手机号");
                            showCommonDialog(baseResponse, mMap, NOT_TO_DO);
                            return true;
                        }
                        return super.onHandleCode(baseResponse);
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        // The toast and sound run even when the view is gone. The view gets
                        // DELIVERY_FAILED rather than CONFIRM_DELIVERY.
                        JlbApp.mApp.toast(mContext.getString(R.string.define_fail));
                        AlarmSoundUtil.getInstance().play(102);
                        super.onFailure(e, errorMsg);
                        if (!isViewAttached()) {
                            return;
                        }
                        mView.onFailure(DELIVERY_FAILED, errorMsg);
                    }
                });
    }


    @Override
    public void cancelDelivery(String preDeliId, int cellId, final boolean isCleanData) {
        mModel.cancelDelivery(preDeliId, cellId, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }
                if (isCleanData) {
                    JlbApp.mApp.toast(mContext.getString(R.string.define_success));
                    AlarmSoundUtil.getInstance().play(110);
                }
                mView.onSuccess(CANCEL_DELIVERY, "", isCleanData);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                JlbApp.mApp.toast(mContext.getString(R.string.define_fail));
                AlarmSoundUtil.getInstance().play(102);
                // The failure id is NOT_TO_DO, not CANCEL_DELIVERY.
                mView.onFailure(NOT_TO_DO, errorMsg);
            }
        });
    }

    @Override
    public void uploadCellFail(String preDeliveryId, int cellId) {
        // Only success is signalled, by sound 117. The view gets no callback either way.
        mModel.uploadCellFail(preDeliveryId, cellId, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object result) {
                AlarmSoundUtil.getInstance().play(117);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
            }
        });
    }

    @Override
    public void getUserConfig(final Map<String, String> map) {
        mModel.getUserConfig(map, new MyObserver<UserLabelBean>(mContext, false) {
            @Override
            protected void onSuccess(UserLabelBean result) {
                if (!isViewAttached()) {
                    return;
                }
                // A null body is turned into a failure, with the literal message "result == null".
                if (result == null) {
                    mView.onFailure(GET_USER_CONFIG, "result == null");
                    return;
                }
                mView.onSuccess(GET_USER_CONFIG, "", result);
            }

            // super.onFailure is not called, so only the view learns of the failure.
            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                if (!isViewAttached()) {
                    return;
                }
                mView.onFailure(GET_USER_CONFIG, errorMsg);
            }
        });
    }

    @Override
    public void getUserPhone(int stationId, int cabinetId, String expCode, int expressId) {
        // The values are boxed ints and a string in a Map<String, Object>, so the ids keep their
        // numeric type when handed to the model.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("stationId", stationId);
        map.put("cabinetId", cabinetId);
        map.put("expressCode", expCode);
        map.put("expressId", expressId);

        mModel.getUserPhone(map, new MyObserver<List<ExpressPhoneInfoBean>>(mContext, false) {
            @Override
            protected void onSuccess(List<ExpressPhoneInfoBean> result) {
                if (!isViewAttached()) {
                    return;
                }
                // Only null counts as failure. An empty list is still delivered as
                // GET_USER_PHONE_RESULT success.
                if (result != null) {
                    mView.onSuccess(GET_USER_PHONE_RESULT, "", result);
                } else {
                    mView.onFailure(GET_USER_PHONE_RESULT, "");
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                mView.onFailure(GET_USER_PHONE_RESULT, errorMsg);
            }
        });
    }


    @Override
    public void getCabinetInfo(String code) {
        mModel.getCabinetInfo(code, new MyObserver<CabinetInfoBean>(mContext, true) {
            @Override
            protected void onSuccess(CabinetInfoBean result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result != null) {
                    // idleCellList is replaced by CollectUtils.cellSort's result before the view
                    // sees it. A null body skips the sort and is still passed on as CELL_SUMMARY.
                    result.idleCellList = CollectUtils.cellSort(result.idleCellList);
                }
                mView.onSuccess(CELL_SUMMARY, "", result);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                // A failure gives a sound but no view callback, so the view keeps any earlier
                // cabinet info.
                super.onFailure(e, errorMsg);
                AlarmSoundUtil.getInstance().play(104);
            }
        });
    }

    @Override
    public void remoteOpen(String code) {
        // Success uses the REMOTE_OPEN id that cabReopen also sends, so the view gets both under
        // one id.
        mModel.remoteOpen(code, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }
                mView.onSuccess(REMOTE_OPEN, "", result);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                AlarmSoundUtil.getInstance().play(104);
            }
        });
    }


    @Override
    public void getSlaveList(String cabinetCode) {
        mModel.getSlaveList(cabinetCode, new MyObserver<CabinetInfoBean>(mContext, false) {
            @Override
            protected void onSuccess(CabinetInfoBean result) {
                if (!isViewAttached()) {
                    return;
                }
                // A body with an empty slaveList counts as failure, with the same "null" message
                // as a network failure.
                if (result != null && !result.slaveList.isEmpty()) {
                    mView.onSuccess(0, "", result);
                } else {
                    mView.onFailure(0, "null");
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                mView.onFailure(0, "null");
            }
        });
    }

    @Override
    public void batchOpenBoxBySlave(String cabinetCode, String slaveCode) {
        // There is no onFailure override, so network errors get only MyObserver's default
        // handling. A body with a null or empty cellList is reported as BATCH_OPEN_BOX_BY_SLAVE
        // failure.
        mModel.batchOpenBoxBySlave(cabinetCode, slaveCode, new MyObserver<CabOpenCellResult>(mContext, true) {
            @Override
            protected void onSuccess(CabOpenCellResult result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result == null || result.cellList == null || result.cellList.size() == 0) {
                    mView.onFailure(BATCH_OPEN_BOX_BY_SLAVE, "null");
                } else {
                    mView.onSuccess(BATCH_OPEN_BOX_BY_SLAVE, "", result);
                }
            }
        });
    }


    @Override
    public void cabinetBatchReset(String cabinetCode, CabOpenCellResult result) {
        // The cell codes come from getCellResultCodes. For example, cells with codes 3, 5 and 8
        // give "3,5,8". An empty cabinet code or an empty list sends no request, and the reply is
        // ignored.
        String cellCodes = getCellResultCodes(result);
        if (TextUtils.isEmpty(cabinetCode) || TextUtils.isEmpty(cellCodes)) {
            return;
        }
        mModel.cabinetBatchReset(cabinetCode, cellCodes, new MyObserver<Object>(mContext) {
            @Override
            protected void onSuccess(Object s) {
            }
        });
    }

    @Override
    public void cabinetBatchReleaseCell(String cabinetCode, String cellCodes) {
        // cellCodes must already be comma-joined by the caller. It is checked only for emptiness
        // before the request, and the reply is ignored.
        if (TextUtils.isEmpty(cabinetCode) || TextUtils.isEmpty(cellCodes)) {
            return;
        }
        mModel.cabinetBatchReleaseCell(cabinetCode, cellCodes, new MyObserver<Object>(mContext) {
            @Override
            protected void onSuccess(Object s) {
            }
        });
    }


    @Override
    public void submitCabDeliveryScanInfoBySystem(final Map<String, String> map) {
        // The toast and the cell announcement run before the attachment check, so the courier
        // hears the cell even if the view has gone. The map must hold cellDesc; without it
        // playSoundBox takes its empty path.
        mModel.submitCabDeliveryScanInfoBySystem(map, new MyObserver<DeliveryOrderInfo>(mContext, false) {
                    @Override
                    protected void onSuccess(DeliveryOrderInfo result) {
                        JlbApp.mApp.toast(mContext.getString(R.string.define_success));
                        playSoundBox(map.get("cellDesc"));
                        if (!isViewAttached()) {
                            return;
                        }
                        mView.onSuccess(CONFIRM_DELIVERY, "", result);
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<DeliveryOrderInfo> baseResponse) {
                        // 10020 opens the recharge dialog. The loading dialog is not hidden here,
                        // unlike in submitCabDeliveryInfo.
                        if (baseResponse.code == 10020) {
                            if (!isViewAttached()) {
                                return true;
                            }
                            showCommonDialog(baseResponse, map, NOT_TO_DO);
                            return true;
                        }
                        return super.onHandleCode(baseResponse);
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        AlarmSoundUtil.getInstance().play(102);
                        super.onFailure(e, errorMsg);
                        if (!isViewAttached()) {
                            return;
                        }
                        mView.onFailure(CONFIRM_DELIVERY, errorMsg);
                    }
                });

    }


    @Override
    public void submitCabDeliveryCameraInfoBySystem(final Map<String, String> map) {
        // Same flow as the scan variant, but the body is untyped, so the view gets an Object under
        // CONFIRM_DELIVERY.
        mModel.submitCabDeliveryCameraInfoBySystem(map,
                new MyObserver<Object>(mContext, false) {
                    @Override
                    protected void onSuccess(Object result) {
                        JlbApp.mApp.toast(mContext.getString(R.string.define_success));
                        playSoundBox(map.get("cellDesc"));
                        if (!isViewAttached()) {
                            return;
                        }
                        mView.onSuccess(CONFIRM_DELIVERY, "", result);
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> baseResponse) {
                        if (baseResponse.code == 10020) {
                            if (!isViewAttached()) {
                                return true;
                            }
                            showCommonDialog(baseResponse, map, NOT_TO_DO);
                            return true;
                        }
                        return super.onHandleCode(baseResponse);
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        AlarmSoundUtil.getInstance().play(102);
                        super.onFailure(e, errorMsg);
                        if (!isViewAttached()) {
                            return;
                        }
                        mView.onFailure(CONFIRM_DELIVERY, errorMsg);
                    }
                });
    }

    @Override
    public void submitCabDeliveryScanInfoByCloseBox(final Map<String, String> map) {
        // There is no onHandleCode override here. Code 10020 and the others go to the base
        // handling instead of a dialog.
        mModel.submitCabDeliveryScanInfoByCloseBox(map, new MyObserver<DeliveryOrderInfo>(mContext, false) {
            @Override
            protected void onSuccess(DeliveryOrderInfo result) {
                JlbApp.mApp.toast(mContext.getString(R.string.define_success));
                playSoundBox(map.get("cellDesc"));
                if (!isViewAttached()) {
                    return;
                }
                mView.onSuccess(CONFIRM_DELIVERY, "",result);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                AlarmSoundUtil.getInstance().play(102);
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                mView.onFailure(CONFIRM_DELIVERY, errorMsg);
            }
        });

    }

    @Override
    public void submitCabDeliveryCameraInfoByCloseBox(final Map<String, String> map) {
        // Same as submitCabDeliveryScanInfoByCloseBox except for the model call.
        mModel.submitCabDeliveryCameraInfoByCloseBox(map, new MyObserver<DeliveryOrderInfo>(mContext,false) {
            @Override
            protected void onSuccess(DeliveryOrderInfo result) {
                JlbApp.mApp.toast(mContext.getString(R.string.define_success));
                playSoundBox(map.get("cellDesc"));
                if (!isViewAttached()){
                    return;
                }
                mView.onSuccess(CONFIRM_DELIVERY, "",result);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                AlarmSoundUtil.getInstance().play(102);
                super.onFailure(e,errorMsg);
                if (!isViewAttached()){
                    return;
                }
                mView.onFailure(CONFIRM_DELIVERY, errorMsg);
            }
        });
    }

    @Override
    public void cabReopen(String cabinetCode, String cellCode) {
        // Returns at once, with no request, if either code is empty. On success the view gets
        // REMOTE_OPEN after a toast and sound 101.
        if (TextUtils.isEmpty(cabinetCode) || TextUtils.isEmpty(cellCode)) {
            return;
        }
        mModel.cabReopen(cabinetCode, cellCode, new MyObserver<Object>(mContext, true, true) {
            @Override
            protected void onSuccess(Object o) {
                if (!isViewAttached()) {
                    return;
                }

                JlbApp.mApp.toast(mContext.getString(R.string.define_success));
                AlarmSoundUtil.getInstance().play(101);

                mView.onSuccess(REMOTE_OPEN, "", o);
            }
        });
    }


    @Override
    public void cancleCabDeliveryByCloseBox(String deliveryCode) {
        // Success reaches the view as CANCEL_DELIVERY with an Object body, while cancelDelivery
        // sends a boolean under the same id. The view must handle both types.
        mModel.cancleCabDeliveryByCloseBox(deliveryCode, new MyObserver<Object>(mContext, true, true) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }
                JlbApp.mApp.toast(mContext.getString(R.string.define_success));
                AlarmSoundUtil.getInstance().play(110);
                mView.onSuccess(CANCEL_DELIVERY, "", result);
            }
        });
    }

    @Override
    public void getCloseCabResult(Map<String, String> map) {
        // Every non-success code is absorbed and every failure is silent, so the view only ever
        // hears of a result under CAB_CLOSE_BOX_RESULT.
        mModel.getCloseCabResult(map, new MyObserver<CellInfoBean>(mContext, false) {
            @Override
            protected void onSuccess(CellInfoBean cellInfoBean) {
                if (!isViewAttached()) {
                    return;
                }
                mView.onSuccess(CAB_CLOSE_BOX_RESULT, "", cellInfoBean);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<CellInfoBean> baseResponse) {
                return true;
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    @Override
    public void overConfirm(String deliveryCode, int cellCode) {
        // onHandleCode absorbs every code and success does nothing, so only a transport failure
        // takes any visible path, through super.onFailure.
        mModel.overConfirm(deliveryCode, new MyObserver<Object>(mContext, true, true) {
            @Override
            protected void onSuccess(Object result) {

            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> baseResponse) {
                return true;
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
            }
        });
    }


    @Override
    public void cabDeliveryLoadImg(List<MultipartBody.Part> parts) {
        // Success uses the OCR_SUBMIT id, as ocrSubmit does, but carries a CabinetUploadImageBean
        // instead of an UploadResult. Every server code is absorbed.
        mModel.cabDeliveryLoadImg(parts, new MyObserver<CabinetUploadImageBean>(mContext, false) {
            @Override
            protected void onSuccess(CabinetUploadImageBean result) {
                if (!isViewAttached()) {
                    return;
                }
                mView.onSuccess(OCR_SUBMIT, "", result);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<CabinetUploadImageBean> baseResponse) {
                return true;
            }
        });
    }


    @Override
    public void nextIdleSlave(String cabinetCode, String cellType, String slaveCode) {
        // A null body and a network failure both reach the view as CHECK_NEXT_SLAVE failure with
        // "null".
        mModel.nextIdleSlave(cabinetCode, cellType, slaveCode, new MyObserver<NextIdSlaveBean>(mContext, false) {
            @Override
            protected void onSuccess(NextIdSlaveBean result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result == null) {
                    mView.onFailure(CHECK_NEXT_SLAVE, "null");
                } else {
                    mView.onSuccess(CHECK_NEXT_SLAVE, "", result);
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                mView.onFailure(CHECK_NEXT_SLAVE, "null");
            }
        });

    }

    /**
     * The checks run in a fixed order, and the first one to fail shows a toast, plays sound 104
     * and returns false. For example, with the network up, cabinet info present and a type chosen
     * whose count is 0, the no_idle_cell text is formatted with that type's desc.
     */
    public boolean isCanCameraDelivery(CabinetInfoBean mCabinetInfo, CabinetInfoBean.IdleCellInfoBean mCurrentType) {
        if (!NetUtils.getInstatce().isConnected(mContext)) {
            JlbApp.getApp().toast(mContext.getString(R.string.net_erro));
            AlarmSoundUtil.getInstance().play(104);

            return false;
        }
        if (mCabinetInfo == null) {
            JlbApp.mApp.toast(mContext.getString(R.string.cabinet_info_null));
            AlarmSoundUtil.getInstance().play(104);

            return false;
        }
        if (!(CollectUtils.hasIdleCell(mCabinetInfo.idleCellList))) {
            JlbApp.getApp().toast(mContext.getString(R.string.cabinet_cell_empty));
            AlarmSoundUtil.getInstance().play(104);

            return false;
        }

        if (mCurrentType == null) {
            JlbApp.getApp().toast(mContext.getString(R.string.please_select_cell_type));
            AlarmSoundUtil.getInstance().play(104);

            return false;
        } else if (mCurrentType.count <= 0) {

            JlbApp.mApp.toast(String.format(mContext.getString(R.string.no_idle_cell), mCurrentType.desc));
            AlarmSoundUtil.getInstance().play(104);
            return false;
        }

        return true;
    }


    /**
     * @param mCabinetInfo  柜机格口信息
     * @param mCurrentType  当前格口类型
     * @param courierCompanyBean 匹配的快递公司
     * @param et_exp_num     快递单号
     * @param et_phone_first 手机号前面7位
     * @param et_phone_last  手机号后面4位
     * @return 是否提交投递信息
     */
    public boolean isCanScanDelivery(CabinetInfoBean mCabinetInfo,
                                     CabinetInfoBean.IdleCellInfoBean mCurrentType, CourierCompanyBean courierCompanyBean,
                                     CommonEditText et_exp_num, CommonEditText et_phone_first,
                                     CommonEditText et_phone_last, int mSelectCtv) {
        // The first five checks match isCanCameraDelivery. The express code, courier company and
        // phone checks follow.
        if (!NetUtils.getInstatce().isConnected(mContext)) {
            AlarmSoundUtil.getInstance().play(104);
            JlbApp.getApp().toast(mContext.getString(R.string.net_erro));
            return false;
        }
        if (mCabinetInfo == null) {
            JlbApp.mApp.toast(mContext.getString(R.string.cabinet_info_null));
            AlarmSoundUtil.getInstance().play(104);

            return false;
        }
        if (!(CollectUtils.hasIdleCell(mCabinetInfo.idleCellList))) {
            JlbApp.getApp().toast(mContext.getString(R.string.cabinet_cell_empty));
            AlarmSoundUtil.getInstance().play(104);
            return false;
        }
        if (mCurrentType == null) {
            JlbApp.getApp().toast(mContext.getString(R.string.please_select_cell_type));
            AlarmSoundUtil.getInstance().play(104);
            return false;
        } else if (mCurrentType.count <= 0) {

            JlbApp.mApp.toast(String.format(mContext.getString(R.string.no_idle_cell), mCurrentType.desc));
            AlarmSoundUtil.getInstance().play(104);
            return false;
        }

        if (!StringUtils.getInstance().isExpCode(mContext, et_exp_num.getText().toString())) {
            //如果不是正确的快递单号，界面执行提示操作，这里删除错误的快递单号
            et_exp_num.setText("");

            return false;
        }

        // With no matched company, CourierCompanySelectActivity is opened for a result with
        // request code 100, carrying the typed express code. The choice comes back to that
        // activity, and this call still returns false.
        if (courierCompanyBean == null) {
            Bundle bundle = new Bundle();
            JlbApp.getApp().toast(mContext.getString(R.string.no_express_company_info));
            AlarmSoundUtil.getInstance().play(104);
            bundle.putString("expCode", et_exp_num.getRealText());
            IntentUtil.getInstance().startActivityResult((CabDeliveryScanPhoneActivity) mContext,
                    CourierCompanySelectActivity.class, bundle,
                    100);

            return false;
        }
        // mSelectCtv selects the phone rule. With 2, a short phone blocks delivery with a toast.
        // With 1, a 7+4 split that does not fit opens showNoPhoneDialog. Any other value skips the
        // phone check.
        if (mSelectCtv == 2) {
            if (et_phone_first.getRealText().length() != 7 ||
                    et_phone_last.getRealText().length() != 4) {
                JlbApp.getApp().toast(mContext.getString(R.string.please_input_11_phone));
                AlarmSoundUtil.getInstance().play(104);
                return false;
            }
        } else if (mSelectCtv == 1) {
            if (et_phone_first.getRealText().length() != 7 ||
                    et_phone_last.getRealText().length() != 4) {
                showNoPhoneDialog();
                return false;
            }
        }
        return true;
    }

    /**
     * 提示快递公司
     */
    public List<String> getExpNameTips() {
        // A new list is built from Constants.exp_name_tips on each call, so callers can change it
        // without touching the array.
        List<String> tips = new ArrayList<>();
        for (int i = 0; i < Constants.exp_name_tips.length; i++) {
            tips.add(Constants.exp_name_tips[i]);
        }
        return tips;
    }

    /**
     * Held so that hideDeliveryDialog and the guard in showDeliveryDialog work on the same
     * instance.
     */
    private CommonDeliveryDialog commonDeliveryDialog;

    //显示智能开箱弹框
    public void showDeliveryDialog(final CellInfoBean cellInfoBean) {
        // A second call while the dialog is up is ignored, so repeated cell results do not stack
        // dialogs or replay sound 108.
        if (commonDeliveryDialog != null && commonDeliveryDialog.isShowing()) {
            return;
        }
        AlarmSoundUtil.getInstance().play(108);
        commonDeliveryDialog = new CommonDeliveryDialog(mContext);
        commonDeliveryDialog
                .setDialogTitle(mContext.getString(R.string.deliver_title))
                .setDialogContent(cellInfoBean)
                .setLeftText(mContext.getString(R.string.cancel_deliver))
                .setLeftVisiable(true)
                .setRightText(mContext.getString(R.string.confirm_deliver))
                .setPhoneBtnClick(v -> {
                    // Each button closes the dialog before starting its request. The phone button
                    // cancels without clearing data (isCleanData false).
                    hideDeliveryDialog();
                    showLoading();
                    cancelDelivery(String.valueOf(cellInfoBean.preDeliId), cellInfoBean.cellId, false);
                }).setRightBtnClick(v -> {
            hideDeliveryDialog();
            showLoading();
            confirmDelivery(cellInfoBean);

        }).setLeftBtnClick(v -> {

            // The left button also cancels, but with isCleanData true, which adds the success
            // toast and sound in cancelDelivery.
            hideDeliveryDialog();
            showLoading();
            cancelDelivery(String.valueOf(cellInfoBean.preDeliId), cellInfoBean.cellId, true);

        }).setUploadFailClick(view -> {
            // Unlike the other three buttons, this one shows no loading dialog before the request.
            hideDeliveryDialog();
            uploadCellFail(String.valueOf(cellInfoBean.preDeliId), cellInfoBean.cellId);
        });

        commonDeliveryDialog.show();

    }

    public void upLoadImg(String expressCode, int expressId, int stationId, File file) {

        // The builder comes from RetrofitUtils.setCommonParams, so the common fields go in before
        // the form parts added below. It is fetched even when the file is missing and the method
        // returns early.
        builder = RetrofitUtils.setCommonParams();
        if (file == null || !file.exists()) {
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);

        // Only the parts list is kept and handed to cabDeliveryLoadImg. The reply reaches the view
        // as OCR_SUBMIT.
        parts = builder.setType(MultipartBody.FORM)
                .addFormDataPart("expCode", expressCode)
                .addFormDataPart("expressId", expressId + "")
                .addFormDataPart("stationId", stationId + "")
                .addFormDataPart("image", file.getName(), requestBody)
                .build()
                .parts();
        cabDeliveryLoadImg(parts);

    }

    /**
     * The reference is cleared only if the dialog was showing. A dismissed instance stays until
     * showDeliveryDialog replaces it.
     */
    public void hideDeliveryDialog() {
        if (commonDeliveryDialog != null && commonDeliveryDialog.isShowing()) {
            commonDeliveryDialog.dismiss();
            commonDeliveryDialog = null;
        }
    }

    public CommonDeliveryByCloseBoxDialog mDeliveryByCloseBoxDialog;

    /**
     * Its buttons and list report to the view: the close icon as CAB_CLOSE_BOX_RESULT failure, the
     * right button as CANCLE_DELIVERY_OPEN_BOX failure, and a chosen item index as
     * CANCLE_DELIVERY_SELECT_BOX success.
     */
    public void showDeliveryByCloseBoxDialog(DeliveryInfoBean deliveryInfoBean) {
        if (mDeliveryByCloseBoxDialog != null && mDeliveryByCloseBoxDialog.isShowing()) {
            return;
        }
        mDeliveryByCloseBoxDialog = new CommonDeliveryByCloseBoxDialog(mContext);
        mDeliveryByCloseBoxDialog
                .setDialogTitle(mContext.getString(R.string.deliver_title))
                .setDialogContent(deliveryInfoBean)
                .setLeftText(mContext.getString(R.string.cancel_deliver))
                .setRightText(mContext.getString(R.string.cancel_deliver_open_box))
                .setLeftVisiable(false)
                .setRightVisiable(false)
                .setIvCancleClick(view -> {
                    hideDeliveryByCloseBoxDialog();
                    //可以关箱了
                    mView.onFailure(CAB_CLOSE_BOX_RESULT, "");
                }).setRightBtnClick(view ->
                        mView.onFailure(CANCLE_DELIVERY_OPEN_BOX, "")
        ).setSelectItemClickListener((index) ->
                mView.onSuccess(CANCLE_DELIVERY_SELECT_BOX, ""
                        , index));
        // Vibration repeats until hideDeliveryByCloseBoxDialog cancels it. Both methods read the
        // same preference, default true, so each start is paired with a cancel.
        if (SPUtil.getInstance().getBoolean("key_smart_delivery_vibrator_sound", true)) {
            //振动600毫秒、停300毫秒，循环重复
            vibrator.vibrate(new long[]{600, 300, 600, 300}, 0);
        }
        mDeliveryByCloseBoxDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        mDeliveryByCloseBoxDialog.show();

    }

    /**
     * The vibration must stop here, since the repeat index 0 passed to vibrate keeps it going
     * after the dialog closes.
     */
    public void hideDeliveryByCloseBoxDialog() {
        if (mDeliveryByCloseBoxDialog != null && mDeliveryByCloseBoxDialog.isShowing()) {
            if (SPUtil.getInstance().getBoolean("key_smart_delivery_vibrator_sound", true)) {
                vibrator.cancel();
            }
            mDeliveryByCloseBoxDialog.dismiss();
            mDeliveryByCloseBoxDialog = null;
        }
    }


    private CommonDialog mCommonDialog;

    /**
     * A checkStep of 3 hides the cancel button, leaving only confirm. Confirm at step 2 or 3 sends
     * RELEASE_CELL_CODE true; at any other step it finishes the Activity.
     */
    public void showCommonDialog(String msg, int checkStep) {
        mCommonDialog = new CommonDialog(mContext);
        mCommonDialog.setDialogMessage(msg)
                .setLeftText(mContext.getString(R.string.define_cancel))
                .setLeftVisiable(checkStep != 3)
                .setRightText(mContext.getString(R.string.define_ok))
                .setRightBtnClick(view -> {
                    hideCommonDialog();
                    if (!isViewAttached()) {
                        return;
                    }
                    if (checkStep == 2 || checkStep == 3) {
                        mView.onSuccess(RELEASE_CELL_CODE, "", true);
                    } else {
                        ((Activity) mContext).finish();
                    }
                }).show();
    }

    /**
     * Only the right button has an action. It sends NO_PHONE_DELIVERY so the view can go on
     * delivering without a full phone number.
     */
    public void showNoPhoneDialog() {
        mCommonDialog = new CommonDialog(mContext);
        mCommonDialog.setDialogMessage("手机号不完整无法发送通知，是否继续投递")
                .setDialogDes("注：投递后请至待核对手机号列表补全")
                .setLeftText(mContext.getString(R.string.cancle_warehousing))
                .setRightText(mContext.getString(R.string.continue_warehousing))
                .setRightBtnClick(view -> {
                    hideCommonDialog();
                    if (!isViewAttached()) {
                        return;
                    }
                    mView.onSuccess(NO_PHONE_DELIVERY, "", true);
                }).show();
    }


    public void showCommonDialog(BaseResponse<?> baseResponse, final Map<String, String> map, final int checkStep) {
        // For code 10010 with expressId "6", mReminderManager is asked first. When it says not to
        // remind, there is no sound and no dialog. The view gets onSuccess(DELIVERY_CHECK, ...),
        // with the original checkStep. This is the same call the right button
        // makes for 10010 below.
        if (baseResponse.code == 10010 && TextUtils.equals("6",map.get("expressId"))){
            if (!mReminderManager.shouldShowReminder()){
                mView.onSuccess(DELIVERY_CHECK, "", checkStep);
                return;
            }
        }
        // Every code that reaches this point plays sound 104. This happens before the
        // showing-dialog guard below, so the sound plays even when no new dialog opens.
        AlarmSoundUtil.getInstance().play(104);

        // The defaults are a cancel/know pair with the left button hidden. Each case may override
        // them. s1 holds a plain message, s2 a styled one built with Html.fromHtml.
        String left = mContext.getString(R.string.define_cancel);
        String right = mContext.getString(R.string.define_know);
        CharSequence s1 = null;
        CharSequence s2 = null;
        boolean isShow = false;
        boolean isReminderShow = false;
        // For example, 10004 leaves s1 null. The message is then order_is_problem formatted with
        // the server msg, and the right button only clears data.
        switch (baseResponse.code) {
            case 10002:
                s1 = mContext.getString(R.string.cab_ware_house_no_open);
                break;
            case 10003:
                left = mContext.getString(R.string.define_cancel);
                right = mContext.getString(R.string.go_recharge);
                isShow = true;
                s1 = mContext.getString(R.string.amount_less);
                break;
            case 10004:
                s2 = Html.fromHtml(String.format(mContext.getString(R.string.order_is_problem), baseResponse.msg));
                break;
            case 10005:
                String consigneePhone = map.get("consigneePhone");
                // When the map has no consigneePhone, the generic phoneCode text is put into the
                // message.
                s2 = Html.fromHtml(mContext.getString(R.string.phone_black_fotmat, TextUtils.isEmpty(consigneePhone) ? mContext.getString(R.string.phoneCode) : consigneePhone));
                break;
            case 10010:
                isShow = true;
                left = mContext.getString(R.string.cancle_warehousing);
                right = mContext.getString(R.string.continue_warehousing);
                // For expressId "6" the raw server msg is shown and the reminder control is made
                // visible. Other companies get the message formatted with the company_no_delivery
                // template.
                if (TextUtils.equals("6",map.get("expressId"))){
                    isReminderShow = true;
                    s2 = baseResponse.msg;
                }else {
                    s2 = Html.fromHtml(String.format(mContext.getString(R.string.company_no_delivery),baseResponse.msg));
                }
                break;
            case 62205:
                right = mContext.getString(R.string.goto_auth_real_name);
                s1 = mContext.getString(R.string.no_auth_real_name);
                isShow = true;
                break;
            case 62207:
                s1 = baseResponse.msg;
                break;
            case 10023:
            case 10024:
                isShow = true;
                right = mContext.getString(R.string.goto_handle);
                s1 = baseResponse.msg;
                break;
            case 10020:
                isShow = true;
                left = mContext.getString(R.string.define_cancel);
                right = mContext.getString(R.string.go_recharge);
                s1 = mContext.getString(R.string.amount_less);
                break;
            case 10201:
                s1 = mContext.getString(R.string.post_close);
                break;
        }
        // An attached view with a common dialog already up gets no second dialog, though the
        // switch and sound above have already run.
        if (isViewAttached() && mCommonDialog != null && mCommonDialog.isShowing()) {
            return;
        }
        mCommonDialog = new CommonDialog(mContext);
        // s1 wins whenever it is non-empty. Otherwise s2 is shown, so each case sets at most one
        // of them.
        mCommonDialog.setDialogMessage(TextUtils.isEmpty(s1) ? s2 : s1)
                .setLeftVisiable(isShow)
                .setReminderkVisible(isReminderShow)
                .setLeftText(left).setRightText(right)
                .setLeftBtnClick(v -> {
                    mCommonDialog.dismiss();
                    // Left-button actions exist only for these codes. For the others, the left
                    // button only dismisses, and for most it is hidden anyway.
                    switch (baseResponse.code) {
                        case 10010:
                            mView.cleanData();
                            break;
                        case 62205:
                            mView.onSuccess(RELEASE_CELL_CODE, "", false);
                            ((Activity) mContext).finish();
                            break;
                        case 10023:
                            mView.onSuccess(RELEASE_CELL_CODE, "", false);
                            ((Activity) mContext).finish();
                            break;
                        case 10024:
                            mView.onSuccess(RELEASE_CELL_CODE, "", false);
                            ((Activity) mContext).finish();
                            break;
                    }
                }).setRightBtnClick(v -> {
            mCommonDialog.dismiss();
            if (!isViewAttached()) {
                return;
            }
            // Each right-button branch that leaves the screen first sends RELEASE_CELL_CODE false,
            // so the view can release its state before the Activity finishes.
            switch (baseResponse.code) {
                case 10002:
                    mView.onSuccess(RELEASE_CELL_CODE, "", false);
                    ((Activity) mContext).finish();
                    break;
                // 10003 has no body of its own and falls through to 10020: both open
                // WalletActivity and finish.
                case 10003:

                case 10020:
                    mView.onSuccess(RELEASE_CELL_CODE, "", false);
                    IntentUtil.getInstance().startActivity((Activity) mContext, WalletActivity.class);
                    ((Activity) mContext).finish();
                    break;
                // 10004 falls through to 10005, so both only call cleanData.
                case 10004:

                case 10005:
                    //手机号包裹黑名单
                    mView.cleanData();
                    break;
                case 10010:
                    // This is the same continue path that the 10010 reminder check at the top
                    // takes without a dialog.
                    if (isViewAttached()){
                        mView.onSuccess(DELIVERY_CHECK, "", checkStep);
                    }
                    break;
                case 10201:
                    mView.onSuccess(RELEASE_CELL_CODE, "", false);
                    ((Activity) mContext).finish();
                    break;
                case 62205:
                    mView.onSuccess(RELEASE_CELL_CODE, "", false);
                    IntentUtil.getInstance().startActivity((Activity) mContext, IDCardActivity.class);
                    ((Activity) mContext).finish();
                    break;
                case 62207:
                    mView.onSuccess(RELEASE_CELL_CODE, "", false);
                    ((Activity) mContext).finish();
                    break;
                case 10023:

                    // The body is cast to CabinetCheckDeliveryBean. In this class, 10023 reaches
                    // the dialog only from deliveryCheck, whose body has that type. A null body
                    // puts an empty expressIds.
                    CabinetCheckDeliveryBean checkDeliveryBean = (CabinetCheckDeliveryBean) baseResponse.body;
                    mView.onSuccess(RELEASE_CELL_CODE, "", false);
                    mBundle = new Bundle();
                    mBundle.putString("cabinetCode", map.get("cabinetCode"));
                    mBundle.putBoolean("isDelayWay", true);
                    mBundle.putString("expressIds", checkDeliveryBean != null ? checkDeliveryBean.expressIds + "" : "");
                    IntentUtil.getInstance().startActivity((Activity) mContext, ParcelRetrievalActivity.class, mBundle);
                    ((Activity) mContext).finish();
                    break;
                case 10024:
                    mView.onSuccess(RELEASE_CELL_CODE, "", false);
                    mBundle = new Bundle();
                    mBundle.putBoolean("isCourier", true);
                    IntentUtil.getInstance().startActivity((Activity) mContext, PhoneCheckActivity.class, mBundle);
                    ((Activity) mContext).finish();
                    break;
            }
        }).show();


    }

    /**
     * Each call builds a new dialog in mCommonDialog, replacing any earlier reference without
     * dismissing it.
     */
    public void showOpenNextSlave() {
        mCommonDialog = new CommonDialog(mContext);
        mCommonDialog.setDialogMessage(mContext.getString(R.string.open_next_slave))
                .setLeftText(mContext.getString(R.string.define_cancel))
                .setRightText(mContext.getString(R.string.define_ok))
                .setLeftBtnClick(v -> {
                    mView.onFailure(OPEN_NEXT_SLAVE, "");
                })
                .setRightBtnClick(v -> {
                    hideCommonDialog();
                    if (!isViewAttached()) {
                        return;
                    }
                    mView.onSuccess(OPEN_NEXT_SLAVE, "", true);
                })
                .show();
    }

    public void hideCommonDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }
    }

    private JlbProgressDialog loadingDialog;

    /**
     * The dialog is created lazily and cannot be cancelled. If ProgressDialogUtil returns null,
     * nothing shows and the next call tries again. An existing dialog that is already showing is
     * left alone.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogUtil.createDialog((Activity) mContext, "加载中...");
            if (loadingDialog == null) {
                return;
            }
            loadingDialog.setCancelable(false);
        } else {
            if (loadingDialog.isShowing()) {
                return;
            }
        }
        loadingDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        loadingDialog.show();
    }


    /**
     * Passing false keeps the instance for the next showLoading, as the network handlers do.
     * Passing true drops it, so the next call creates a new one.
     */
    public void hideLoading(boolean isClear) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (isClear) {
            loadingDialog = null;
        }
    }

    private SimpleMoreItemDialog mMorePhoneNumberDialog;

    /**
     * The listener is bound only when the dialog is first built. Later calls reuse that dialog and
     * its first listener, until hideMorePhoneNumberDialog clears it while it is showing.
     */
    public void showMorePhoneNumberDialog(List<String> mLists, SimpleMoreItemDialog.onSelectMoreItemListener mListener) {
        if (mMorePhoneNumberDialog == null) {
            mMorePhoneNumberDialog = new SimpleMoreItemDialog(mContext, mListener);
            mMorePhoneNumberDialog.setTips("您可以根据包裹面单信息选择一个使用，如无法确认请点击隐私号选项");
        }
        if (mMorePhoneNumberDialog.isShowing()) {
            return;
        }
        mMorePhoneNumberDialog.setDate(mLists);
        mMorePhoneNumberDialog.show();
    }

    public void hideMorePhoneNumberDialog() {
        if (mMorePhoneNumberDialog != null && mMorePhoneNumberDialog.isShowing()) {
            mMorePhoneNumberDialog.dismiss();
            mMorePhoneNumberDialog = null;
        }
    }

    /**
     * hideLoading(true) drops the loading dialog too, so nothing is kept from the old screen.
     */
    public void hideAllDialog() {
        hideCommonDialog();
        hideDeliveryDialog();
        hideDeliveryByCloseBoxDialog();
        hideLoading(true);
        hideMorePhoneNumberDialog();
    }


    /**
     * 获取释放的格口号列表
     */
    public String getCellResultCodes(CabOpenCellResult result) {
        // Codes are joined in list order with a comma between them. For example, codes 3, 5 and 8
        // give "3,5,8"; a null result or an empty list gives "".
        if (result == null || result.cellList.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < result.cellList.size(); i++) {
            builder.append(result.cellList.get(i).code);
            if (i != result.cellList.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }


    /**
     * 获取要开箱的前面所有箱格信息
     */
    public String getCellIdBeforeIds(String cellDesc, CabOpenCellResult result) {
        // The loop stops at the first cell whose desc equals the upper-cased cellDesc. For
        // example, descs A1, A2, A3 with codes 1, 2, 3 and cellDesc "a3" give "1,2,". A match on
        // the first cell gives "", and no match gives every code.
        if (result == null || result.cellList.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < result.cellList.size(); i++) {
            if (TextUtils.equals(cellDesc.toUpperCase(), result.cellList.get(i).desc)) {
                break;
            }

            builder.append(result.cellList.get(i).code);
            if (i != result.cellList.size() - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }


    /**
     * 是否有这个格口号
     *
     * @return false 超出范围
     */
    public boolean isCellNumExistWay(String cellDesc, CabOpenCellResult result) {
        // Only the input is upper-cased, so "a3" matches a stored "A3" but not a stored "a3".
        if (result == null) {
            return false;
        }
        for (int i = 0; i < result.cellList.size(); i++) {
            if (TextUtils.equals(result.cellList.get(i).desc, cellDesc.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取这个格口号在列表中的位置
     *
     * @return 未找到返回 -1
     */
    public int cellNumIndex(String cellDesc, CabOpenCellResult result) {
        // Matching is the same as in isCellNumExistWay: the input is upper-cased and compared with
        // each desc in list order. The first hit wins.
        for (int i = 0; i < result.cellList.size(); i++) {
            if (TextUtils.equals(result.cellList.get(i).desc, cellDesc.toUpperCase())) {
                return i;
            }
        }
        return -1;
    }


    /**
     * @return 删除之前误开的箱子
     */
    public CabOpenCellResult deleteBeforeIdsData(String cellDescs, CabOpenCellResult result) {

        // Removes from result in place and returns the same object. i-- rechecks the index the
        // next element shifted into. A cell is removed when its code is one of the
        // comma-separated entries in cellDescs.
        for (int i = 0; i < result.cellList.size(); i++) {
            // Wrapping both sides in commas makes the match exact. For example, cellDescs "3,5"
            // becomes ",3,5,", so code 3 is removed while code 35 is kept. A trailing comma like
            // the one from getCellIdBeforeIds does no harm.
            if (("," + cellDescs + ",").contains("," + result.cellList.get(i).code + ",")) {
                result.cellList.remove(i);
                i--;
            }
        }

        return result;
    }

    /**
     * 播放声音
     */
    private void playSoundBox(String cellDesc) {
        // An empty or null desc plays sound 101 alone and skips the letter/number announcement.
        if (TextUtils.isEmpty(cellDesc)) {
            AlarmSoundUtil.getInstance().play(101);
            return;
        }
        // Every non-digit is stripped to get the number, and the prefix is the leading part of the
        // same length as the non-digits. For example, "A12" gives code "12" and prefix "A", which
        // assumes letters come before digits.
        final String code = cellDesc.replaceAll("\\D+", "");
        String laString = "";

        if (!TextUtils.isEmpty(cellDesc.substring(0, cellDesc.length() - code.length()))) {
            laString = cellDesc.substring(0, cellDesc.length() - code.length());
        }

        final String finalString = laString;
        // The sounds are queued on a background task, so the 200 ms and 400 ms sleeps between
        // sounds do not hold up the calling callback.
        MyTask.runInBackground(false, () -> {
            try {
                //去播放字母
                for (int i = 0; i < StringUtils.getInstance().CODE_LETTER_ARRAY.length; i++) {
                    if (TextUtils.equals(finalString, StringUtils.getInstance().CODE_LETTER_ARRAY[i])) {
                        AlarmSoundUtil.getInstance().play(
                                AlarmSoundUtil.getInstance().array_letter[i]
                        );
                        Thread.sleep(200);
                    }
                }

                for (int i = 0; i < StringUtils.getInstance().CODE_NUMBER_ARRAY.length; i++) {
                    if (TextUtils.equals(code, StringUtils.getInstance().CODE_NUMBER_ARRAY[i])) {
                        AlarmSoundUtil.getInstance().play(
                                AlarmSoundUtil.getInstance().array_number[i]
                        );
                        Thread.sleep(400);
                    }
                }

                // Sound 111 always closes the sequence, even when neither the prefix nor the
                // number matched an entry in the arrays.
                AlarmSoundUtil.getInstance().play(111);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Set in the constructor. It is used only by the close-box dialog pair, which starts and
     * cancels the repeating pattern.
     */
    Vibrator vibrator;

}
