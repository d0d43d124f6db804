/*
 * Fetches notices, notice details, home counts, account and advert data through NoticeModel and
 * hands each result to the attached view, then builds the fixed tile and menu lists the home
 * screen shows. Each request method passes the model an anonymous MyObserver whose callbacks first
 * check isViewAttached and then call mView.onSuccess or mView.onFailure with an integer tag. The
 * view uses that tag to tell requests apart: overview is 2, check count 1, agreement replies 1,
 * adverts 4, and most list and detail calls 0. Account info differs: it writes to SPUtil and may
 * open a shared low-balance dialog held in moneyDialog until hideMoneyDialog clears it.
 */
package cn.drasavia.pro.postcourier.presenter;

import android.app.Activity;
import android.content.Context;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BasePresenter;
import cn.drasavia.pro.postcourier.contract.NoticeContract;
import cn.drasavia.pro.postcourier.entity.AdvertInfoBean;
import cn.drasavia.pro.postcourier.entity.CommonNoticeDetailBean;
import cn.drasavia.pro.postcourier.entity.HomeBean;
import cn.drasavia.pro.postcourier.entity.HomeOverviewBean;
import cn.drasavia.pro.postcourier.entity.InformationBean;
import cn.drasavia.pro.postcourier.entity.NoticeBean;
import cn.drasavia.pro.postcourier.entity.NoticeCollectDetailsBean;
import cn.drasavia.pro.postcourier.entity.NoticeDetailsBean;
import cn.drasavia.pro.postcourier.enums.HomeEnums;
import cn.drasavia.pro.postcourier.model.NoticeModel;
import cn.drasavia.pro.postcourier.net.BaseResponse;
import cn.drasavia.pro.postcourier.net.MyObserver;
import cn.drasavia.pro.postcourier.ui.mine.wallet.PayActivity;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticePresenter extends BasePresenter<NoticeContract.View> implements NoticeContract.Presenter {

    /**
     * Also used to build dialogs and start activities, so the constructor expects an Activity in
     * practice (getAccountInfo casts it).
     */
    private Context mContext = null;
    private NoticeContract.Model mModel = null;

    public NoticePresenter(Context context) {
        this.mContext = context;
        this.mModel = new NoticeModel(context);
    }

    @Override
    public void getOrderOverview() {
        mModel.getOrderOverview(new MyObserver<HomeOverviewBean>(mContext, false) {
            @Override
            protected void onSuccess(HomeOverviewBean result) {
                // A reply can arrive after the screen is gone; returning here keeps mView from
                // being called on a detached view, and every callback in this class starts with
                // the same check.
                if (!isViewAttached()) {
                    return;
                }
                // A null body is reported as a failure under tag 0 even though success for this
                // request uses tag 2.
                if (result == null) {
                    mView.onFailure(0, "null");
                    return;
                }

                // Tag 2 lets the view tell this overview apart from the check count in
                // getCheckCount, which has the same result type but tag 1.
                mView.onSuccess(2, "", result);
            }
        });
    }

    @Override
    public void getNewestNotices(int msgType, int pageIndex) {
        mModel.getNewestNotices(2, pageIndex, new MyObserver<List<NoticeBean.ListBean>>(mContext, false) {
            @Override
            protected void onSuccess(List<NoticeBean.ListBean> result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result == null) {
                    mView.onFailure(0, "result == null");
                    return;
                }

                // Shares tag 0 with getNotice and the detail requests, so the view must also look
                // at the result type to know which reply this is.
                mView.onSuccess(0, "", result);
            }

            @Override
            protected void onFailure(Throwable t, String errorMsg) {
                // The base handling runs first; the view is then told under tag 0 with the
                // server's message.
                super.onFailure(t, errorMsg);
                if (!isViewAttached()) {
                    return;
                }

                mView.onFailure(0, errorMsg);
            }
        });
    }

    @Override
    public void getNotice(int pageIndex, int msgType, String title) {
        // The request body is built here rather than in the model: platform is fixed at 2 and
        // pageSize always comes from Constants.PAGE_SIZE, so only pageIndex, msgType and title
        // vary between calls.
        Map<String, Object> params = new HashMap<>();
        params.put("platform", 2);
        params.put("msgType", msgType);
        params.put("title", title);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", Constants.PAGE_SIZE);

        mModel.getNotice(params, new MyObserver<NoticeBean>(mContext, false) {
            @Override
            protected void onSuccess(NoticeBean result) {
                if (!isViewAttached()) {
                    return;
                }

                if (result == null) {
                    mView.onFailure(0, "null");
                    return;
                }
                mView.onSuccess(0, "", result);
            }

            @Override
            protected void onFailure(Throwable t, String errorMsg) {
                super.onFailure(t, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                // Unlike getNewestNotices, the error text is not forwarded; the view gets tag 0
                // with an empty message.
                mView.onFailure(0, "");
            }
        });
    }

    @Override
    public void getNoticeDetails(int messageId) {
        mModel.getNoticeDetails(messageId, new MyObserver<CommonNoticeDetailBean>(mContext, true) {
            @Override
            protected void onSuccess(CommonNoticeDetailBean result) {
                if (!isViewAttached()) {
                    return;
                }

                if (result == null) {
                    mView.onFailure(0, "null");
                    return;
                }

                mView.onSuccess(0, "", result);
            }
        });
    }

    @Override
    public void getCoopDeliveryDetail(int messageId) {
        // Success and failure both use tag 2 here, as in getSendSettlementDetail, while the other
        // detail calls use tag 0.
        mModel.getCoopDeliveryDetail(messageId, new MyObserver<NoticeDetailsBean>(mContext, true) {
            @Override
            protected void onSuccess(NoticeDetailsBean result) {
                if (!isViewAttached()) {
                    return;
                }

                if (result == null) {
                    mView.onFailure(2, "null");
                    return;
                }

                mView.onSuccess(2, "", result);
            }
        });
    }

    @Override
    public void getNoticeCollectDetails(int messageId, int orderId) {
        // Takes both the message id and the order id; the reply type is shared with
        // getSendSettlementDetail, which differs only in its second id and its tag.
        mModel.getNoticeCollectDetails(messageId, orderId,
                new MyObserver<NoticeCollectDetailsBean>(mContext, true) {
            @Override
            protected void onSuccess(NoticeCollectDetailsBean result) {
                if (!isViewAttached()) {
                    return;
                }

                if (result == null) {
                    mView.onFailure(0, "null");
                    return;
                }

                mView.onSuccess(0, "", result);
            }
        });
    }

    @Override
    public void getSendSettlementDetail(int messageId, int deliveryId) {
        mModel.getSendSettlementDetail(messageId, deliveryId,
                new MyObserver<NoticeCollectDetailsBean>(mContext, true) {
            @Override
            protected void onSuccess(NoticeCollectDetailsBean result) {
                if (!isViewAttached()) {
                    return;
                }

                if (result == null) {
                    mView.onFailure(2, "null");
                    return;
                }

                mView.onSuccess(2, "", result);
            }
        });
    }

    @Override
    public void setAgreeCooper(int messageId, int isAgree) {
        // No null check: whatever the server returns is passed on, after a success toast, under
        // tag 1.
        mModel.setAgreeCooper(messageId, isAgree, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }

                JlbApp.mApp.toast(mContext.getString(R.string.cooperation_succeed));
                mView.onSuccess(1, "", result);

            }
        });
    }

    @Override
    public void setCollectAgreeCooper(int messageId, int isAgree) {
        // Same flow as setAgreeCooper, with the same toast and tag 1, but through the collect
        // endpoint of the model.
        mModel.setCollectAgreeCooper(messageId, isAgree, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }

                JlbApp.mApp.toast(mContext.getString(R.string.cooperation_succeed));
                mView.onSuccess(1, "", result);
            }
        });
    }

    @Override
    public void getCheckCount() {
        // Reports under tag 1 so the view can route this result to getCheckPhone, while tag 2 from
        // getOrderOverview goes to getOverview.
        mModel.getCheckCount(new MyObserver<HomeOverviewBean>(mContext, false) {
            @Override
            protected void onSuccess(HomeOverviewBean result) {
                if (!isViewAttached()) {
                    return;
                }

                if (result == null) {
                    mView.onFailure(0, "null");
                    return;
                }

                mView.onSuccess(1, "", result);
            }
        });
    }

    @Override
    public void getAccountInfo() {
        // Nothing reaches the view here; the result is cached and may trigger a recharge prompt.
        mModel.getAccountInfo(new MyObserver<InformationBean>(mContext, false) {
            @Override
            protected void onSuccess(InformationBean result) {
                if (!isViewAttached()) {
                    return;
                }

                if (result != null) {
                    // Cached under key_account_info before the balance check so other screens can
                    // read the latest account even when no dialog appears.
                    SPUtil.getInstance().putBean("key_account_info", result);
                    // Strictly below 1000 prompts: 999 opens the dialog, 1000 does not.
                    if (result.consumeAccount < 1000) {
                        // A dialog already built means a prompt is pending, so repeated refreshes
                        // do not stack dialogs.
                        if (moneyDialog != null) {
                            return;
                        }
                        moneyDialog = new CommonDialog(mContext)
                                .setDialogMessage(mContext.getString(R.string.amount_less2))
                                .setLeftText(mContext.getString(R.string.know))
                                .setRightText(mContext.getString(R.string.now_recharge))
                                .setRightBtnClick(view -> {
                                    hideMoneyDialog();
                                    IntentUtil.getInstance().startActivity((Activity) mContext, PayActivity.class);
                                });
                        // Showing a dialog on a finishing Activity is skipped; moneyDialog still
                        // stays assigned, so later low-balance results also return at the earlier
                        // check until hideMoneyDialog runs.
                        if (!((Activity) mContext).isFinishing()) {
                            moneyDialog.show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getAdvertInfo(int serPlat) {
        mModel.getAdvertInfo(1, new MyObserver<List<AdvertInfoBean>>(mContext, false) {
            @Override
            protected void onSuccess(List<AdvertInfoBean> result) {
                if (!isViewAttached()) {
                    return;
                }

                // An empty list is treated the same as null: both reach the view as a tag 4
                // failure.
                if (result == null || result.size() == 0) {
                    mView.onFailure(4, "result == null");
                    return;
                }
                mView.onSuccess(4, "", result);
            }

            @Override
            protected void onFailure(Throwable t, String errorMsg) {
                super.onFailure(t, errorMsg);
                if (!isViewAttached()) {
                    return;
                }
                // Failures keep tag 4 and forward the error text, so the view can hide its advert
                // area on either path.
                mView.onFailure(4, errorMsg);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<List<AdvertInfoBean>> response) {
                return true;
            }
        });
    }

    @Override
    public void getAdvertWhiteByPhone(String platform) {
        // Only stores a flag; the view is never called.
        mModel.getAdvertWhiteByPhone(platform, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result != null) {
                    // The cast assumes the server answers with a Boolean; the value is saved under
                    // isAdvertWhite for later reads.
                    SPUtil.getInstance().putBoolean("isAdvertWhite", (Boolean) result);
                }
            }
        });
    }

    /**
     * Shared by getAccountInfo and hideMoneyDialog; non-null means a low-balance dialog was built
     * and not yet cleared.
     */
    private CommonDialog moneyDialog = null;

    /**
     * Clearing the field after dismiss lets the next low-balance result in getAccountInfo build a
     * fresh dialog.
     */
    public void hideMoneyDialog() {
        if (moneyDialog != null) {
            moneyDialog.dismiss();
            moneyDialog = null;
        }
    }

    /**
     * Zero-valued placeholders for the same two tiles getCheckPhone fills, shown before the check
     * count arrives.
     */
    public List<HomeBean> getDefaultOverview() {
        List<HomeBean> mHomeBeanList = new ArrayList<>();
        mHomeBeanList.add(new HomeBean(HomeEnums.OCR_CHECK, 0));
        mHomeBeanList.add(new HomeBean(HomeEnums.BEDETAIN, 0));
        return mHomeBeanList;
    }

    /**
     * Pairs with getOneDefault: same two tiles in the same order, here filled from todayDelivery
     * and currentStock; the bean must not be null.
     */
    public List<HomeBean> getOverview(HomeOverviewBean mHomeOverviewBean) {
        List<HomeBean> mHomeBeanList = new ArrayList<>();
        mHomeBeanList.add(new HomeBean(HomeEnums.TODAY_IN, mHomeOverviewBean.todayDelivery));
        mHomeBeanList.add(new HomeBean(HomeEnums.STAY_PICK_UP, mHomeOverviewBean.currentStock));
        return mHomeBeanList;
    }

    /**
     * Fills the OCR_CHECK and BEDETAIN tiles from checkPhone and delayCount, matching the order of
     * getDefaultOverview.
     */
    public List<HomeBean> getCheckPhone(HomeOverviewBean mHomeOverviewBean) {
        List<HomeBean> mHomeBeanList = new ArrayList<>();
        mHomeBeanList.add(new HomeBean(HomeEnums.OCR_CHECK, mHomeOverviewBean.checkPhone));
        mHomeBeanList.add(new HomeBean(HomeEnums.BEDETAIN, mHomeOverviewBean.delayCount));
        return mHomeBeanList;
    }

    public List<HomeBean> getOneDefault() {
        List<HomeBean> mHomeBeanList = new ArrayList<>();
        mHomeBeanList.add(new HomeBean(HomeEnums.TODAY_IN, 0));
        mHomeBeanList.add(new HomeBean(HomeEnums.STAY_PICK_UP, 0));
        return mHomeBeanList;
    }

    /**
     * Gives five entries, plus SHOP as a sixth when isIwristPhone is false; the order here is the
     * menu order.
     */
    public List<HomeBean> getMenuDefault() {
        List<HomeBean> mMenuBeanList = new ArrayList<>();
        mMenuBeanList.add(new HomeBean(HomeEnums.CAB_DELIVERY, 0));
        mMenuBeanList.add(new HomeBean(HomeEnums.DELIVERY_RECORD, 0));
        mMenuBeanList.add(new HomeBean(HomeEnums.PARCEL_RETRIEVAL, 0));
        mMenuBeanList.add(new HomeBean(HomeEnums.CELL_APPOINTMENT, 0));
        mMenuBeanList.add(new HomeBean(HomeEnums.CAB_BATCH_DELIVERY, 0));
        if (!SystemUtils.getInstance().isIwristPhone()) {
            mMenuBeanList.add(new HomeBean(HomeEnums.SHOP, 0));
        }
        return mMenuBeanList;
    }
}
