/*
 * Screen for scanning or typing a code, with three modes chosen by the AccessType extra. In
 * cabinet delivery and batch delivery modes, a cabinet code is sent to the presenter to fetch
 * cabinet info or the slave-cabinet list. In parcel retrieval and warehousing modes, a cabinet QR
 * payload is checked for freshness or for a match with the expected cabinet. In every other mode,
 * a waybill number is looked up. Input arrives from the base class scanner through onReadBarcode,
 * from the keyboard search action, from the confirm button, or from a QR image picked from the
 * album, and the presenter's answers come back through onSuccess keyed by request number. The
 * presenter is attached in initData and detached in onDestroy, so requests can only be issued
 * between those two calls.
 */
package cn.drasavia.pro.postcourier.ui.common;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.adapter.ExpNameTipsAdapter;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseOcrAndBarCodeActivity;
import cn.drasavia.pro.postcourier.contract.ExpressQueryContract;
import cn.drasavia.pro.postcourier.entity.CabinetInfoBean;
import cn.drasavia.pro.postcourier.entity.CabinetQrBean;
import cn.drasavia.pro.postcourier.entity.DeliveryTemporaryInfo;
import cn.drasavia.pro.postcourier.entity.ParcelManageBean;
import cn.drasavia.pro.postcourier.enums.AccessType;
import cn.drasavia.pro.postcourier.presenter.ExpressQueryPresenter;
import cn.drasavia.pro.postcourier.service.OcrService;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.batch_delivery.CabDeliveryDeputyCabActivity;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.parcel_retrieval.ParcelRetrievalActivity;
import cn.drasavia.pro.postcourier.ui.cab_warehouse.single_delivery.CabDeliveryScanPhoneActivity;
import cn.drasavia.pro.postcourier.utils.AlarmSoundUtil;
import cn.drasavia.pro.postcourier.utils.CollectUtils;
import cn.drasavia.pro.postcourier.utils.DesUtil;
import cn.drasavia.pro.postcourier.utils.IntentUtil;
import cn.drasavia.pro.postcourier.utils.JsonUtil;
import cn.drasavia.pro.postcourier.utils.LogUtil;
import cn.drasavia.pro.postcourier.utils.NetUtils;
import cn.drasavia.pro.postcourier.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.postcourier.utils.StringUtils;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function description  查询运单
 * <p>柜体投递-输入柜体编号获取柜体信息
 * <p>手机取件、入库-扫描柜体二维码
 * <p>其余情况-输入运单号
 */
public class CaptureActivity extends BaseOcrAndBarCodeActivity implements TextView.OnEditorActionListener, ExpNameTipsAdapter.OnExpNameItemClickListener, SoftKeyBoardUtil.OnSoftKeyBoardChangeListener, ExpressQueryContract.View {

    /**
     * Album button; initData shows it only in warehousing mode, and tapping it opens an image
     * picker whose result goes through onActivityResult.
     */
    @BindView(R.id.iv_photo_album)
    public ImageView iv_photo_album;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.et_code)
    CommonEditText et_code;
    @BindView(R.id.rv_exp_tips)
    RecyclerView rv_exp_tips;
    @BindView(R.id.bt_define)
    CommonButton bt_define;
    @BindView(R.id.tv_header_tips)
    TextView tv_header_tips;
    @BindView(R.id.ll_cab_code)
    LinearLayout ll_cab_code;
    @BindView(R.id.ll_express_code)
    LinearLayout ll_express_code;
    @BindView(R.id.et_cab_code)
    CommonEditText et_cab_code;
    /**
     * Created only in the default waybill mode; in the cabinet modes it stays null and the tips
     * row is never filled.
     */
    private ExpNameTipsAdapter mExpNmeTipsAdapter;


    /**
     * Read from the "access_type" extra; when that extra is absent it stays null, and since null
     * equals none of the compared constants, every branch then falls into the default waybill
     * path.
     */
    private AccessType accessType = null;
    private Bundle mBundle = null;
    private ExpressQueryPresenter mPresenter = null;
    /**
     * 65 * 1000 = 65000 milliseconds; in retrieval mode, a QR whose embedded timestamp is older
     * than this is rejected.
     */
    private long validTime = 65 * 1000;
    /**
     * intentClass is a fully qualified activity name to open once a waybill is found; when it is
     * empty, the waybill is returned to the caller as a result instead. mCabinetCode is the
     * cabinet a warehousing scan must match, and mOrderId is echoed back to the caller on a match.
     */
    private String intentClass = "", mCabinetCode, mOrderId;
    /**
     * Echoed back with mOrderId on a warehousing match; it is -1 when the caller supplied no
     * "position" extra.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_capture;
    }


    @Override
    protected void initUI() {
        super.initUI();
        initTitleBar();
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.black));
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter must exist and be attached before any scan or click can call it, so it is
        // created first in initData.
        mPresenter = new ExpressQueryPresenter(this);
        mPresenter.attachView(this);

        accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        intentClass = getIntent().getStringExtra("intentClass");
        mCabinetCode = getIntent().getStringExtra("cabinetCode");
        mOrderId = getIntent().getStringExtra("orderId");
        mPosition = getIntent().getIntExtra("position", -1);


        // Cabinet delivery modes show only the cabinet code row and focus it, so a scanner or
        // typed code lands there.
        if (accessType == AccessType.CAB_DELIVERY || accessType == AccessType.CAB_BATCH_DELIVERY) {
            ll_express_code.setVisibility(View.GONE);
            ll_cab_code.setVisibility(View.VISIBLE);
            et_cab_code.requestFocus();
            auto_scanner_view.setTextTips(getString(R.string.please_input_cab_code));
            if (SystemUtils.getInstance().isIwristPhone()) {
                // Only on devices for which the isIwristPhone check is true, the camera view gets
                // an alternate background drawable.
                view_common_camera.setBackground(getDrawable(R.drawable.icon_default_camera2));
            }
        } else if (accessType == AccessType.PARCEL_RETRIEVAL || accessType == AccessType.PARCEL_WAREHOUS) {
            // Retrieval and warehousing hide the waybill row and the content area and show a
            // header tip instead, so the only input in these modes is a scanned QR, or an album
            // image in warehousing.
            ll_express_code.setVisibility(View.GONE);
            auto_scanner_view.setTextTips(getString(R.string.please_scan_cab_qrcode));
            ll_content.setVisibility(View.GONE);
            tv_header_tips.setVisibility(View.VISIBLE);
            tv_header_tips.setText(R.string.cab_qrcode_tips);
            iv_photo_album.setVisibility(accessType == AccessType.PARCEL_WAREHOUS ? View.VISIBLE : View.GONE);
            if (SystemUtils.getInstance().isIwristPhone()) {
                view_common_camera.setBackground(getDrawable(R.drawable.icon_default_camera2));
                tv_header_tips.setBackgroundColor(getResources().getColor(R.color.transparent9));
            }
        } else {
            // Default waybill mode: a horizontal row of name tips is set up under the waybill
            // field.
            ll_cab_code.setVisibility(View.GONE);
            ll_express_code.setVisibility(View.VISIBLE);
            auto_scanner_view.setTextTips(getString(R.string.please_scan_code));

            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_exp_tips.setLayoutManager(manager);
            mExpNmeTipsAdapter = new ExpNameTipsAdapter(this);
            rv_exp_tips.setAdapter(mExpNmeTipsAdapter);
            mExpNmeTipsAdapter.setOnExpNameItemClickListener(this);
            mExpNmeTipsAdapter.setData(getExpNameTips());

            // The keyboard listener is registered only in this mode, so keyBoardShow and
            // keyBoardHide toggle the tips row only here.
            SoftKeyBoardUtil.getInstance().setListener(this, this);
        }
    }


    /**
     * Copies Constants.exp_name_tips into a new list in the same order, so the adapter never holds
     * the constant array itself.
     */
    public List<String> getExpNameTips() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < Constants.exp_name_tips.length; i++) {
            list.add(Constants.exp_name_tips[i]);
        }
        return list;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the waybill field on every resume means that scanning the same code again after
        // coming back is not blocked by the same-text check in onReadBarcode.
        et_code.setText("");
    }

    @Override
    protected boolean isCanScanQrCode() {
        // True for the four cabinet-related modes and false otherwise, including when accessType
        // is null; the base class consults this answer.
        return accessType == AccessType.CAB_DELIVERY || accessType == AccessType.CAB_BATCH_DELIVERY || accessType == AccessType.PARCEL_RETRIEVAL || accessType == AccessType.PARCEL_WAREHOUS;
    }


    @Override
    public void onReadBarcode(String result) {
        super.onReadBarcode(result);
        // Empty scan results are ignored in every mode.
        if (TextUtils.isEmpty(result)) return;
        if (accessType == AccessType.CAB_DELIVERY || accessType == AccessType.CAB_BATCH_DELIVERY) {
            // A result equal to what the cabinet field already shows is skipped, so repeated reads
            // of one code do not send repeated requests.
            if (!TextUtils.equals(et_cab_code.getRealText(), result)) {
                try {
                    // The scanned text is decrypted with DesUtil; if the decrypted text is JSON,
                    // its cabinetCode field replaces the raw result, otherwise the raw scanned
                    // text itself is used as the cabinet code. Any exception in this block is
                    // caught and printed, and no request is made.
                    String qrCode = DesUtil.getInstatce().decrypt(result);
                    if (JsonUtil.isDataFormat(qrCode)) {
                        CabinetQrBean bean = JsonUtil.parseJsonToBean(qrCode, CabinetQrBean.class);
                        result = bean.cabinetCode;
                    }
                    et_cab_code.setText("" + result);
                    SystemUtils.getInstance().etCursorLast(et_cab_code);
                    // Only a code that passes isCabCodeExist triggers a request; single delivery
                    // asks for cabinet info, and batch delivery asks for the slave list.
                    if (isCabCodeExist(result)) {
                        if (accessType == AccessType.CAB_DELIVERY) {//获取柜体信息
                            mPresenter.getCabinetInfo(et_cab_code.getText().toString());
                        } else {//获取从柜信息
                            mPresenter.getSlaveList(et_cab_code.getText().toString());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (accessType == AccessType.PARCEL_RETRIEVAL || accessType == AccessType.PARCEL_WAREHOUS) {
            // In these modes the decrypted payload must be JSON; anything else only produces a
            // toast asking for the cabinet delivery QR.
            if (!TextUtils.equals(et_cab_code.getRealText(), result)) {
                try {
                    String qrCode = DesUtil.getInstatce().decrypt(result);
                    if (JsonUtil.isDataFormat(qrCode)) {
                        CabinetQrBean bean = JsonUtil.parseJsonToBean(qrCode, CabinetQrBean.class);
                        if (isCabCodeExist(bean.cabinetCode)) {
                            validCabinetCodeVerify(bean);
                        }
                    } else {
                        JlbApp.mApp.toast("请扫描柜体投递二维码");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            //与输入框内容相同时不重复查询
            if (!TextUtils.equals(et_code.getRealText(), result)) {
                // In waybill mode, the code must pass isExpCode before it is written to the field
                // and queried; otherwise the scan is silently dropped.
                if (StringUtils.getInstance().isExpCode(this, result)) {
                    et_code.setText("" + result);
                    SystemUtils.getInstance().etCursorLast(et_code);
                    requestData();
                }
            }
        }
    }


    /**
     * Function description:柜体编号存在的判定
     */
    private boolean isCabCodeExist(String result) {
        // The literal "0000" is treated as a nonexistent cabinet: an alert sound plays, a toast is
        // shown, and the caller stops.
        if (TextUtils.equals("0000", result)) {
            AlarmSoundUtil.getInstance().play(104);
            JlbApp.mApp.toast(getString(R.string.cab_code_no_exist));
            return false;
        }
        return true;
    }

    /**
     * Function description:扫码快递柜二维码验证
     */
    private void validCabinetCodeVerify(CabinetQrBean bean) {
        // Calls made too soon after the previous one are dropped by isNotFastClick, so a scanner
        // reading the same QR repeatedly opens only one screen.
        if (!SystemUtils.getInstance().isNotFastClick()) return;
        String cabCode = bean.cabinetCode;
        if (TextUtils.isEmpty(cabCode)) return;

        if (accessType == AccessType.PARCEL_RETRIEVAL) {
            // The payload's currentTime is parsed as epoch milliseconds and subtracted from now.
            // Example: stamped 1000000 with now 1070000 gives 70000 > 65000, so the QR is
            // rejected; with now 1060000 the age is 60000 and the retrieval screen opens.
            long currentTime = System.currentTimeMillis() - Long.parseLong(bean.currentTime);
            if (currentTime > validTime) {//有效时间：65s
                AlarmSoundUtil.getInstance().play(102);
                JlbApp.getApp().toast(getString(R.string.cab_delivery_qrcode_invalid));
            } else {
                AlarmSoundUtil.getInstance().play(101);
                toParcelRetrievalActivity(cabCode);
            }

        } else if (accessType == AccessType.PARCEL_WAREHOUS) {
            // Warehousing succeeds only if the scanned cabinet equals the "cabinetCode" extra; the
            // orderId and position extras are then returned with RESULT_OK and this screen
            // finishes.
            if (TextUtils.equals(cabCode, mCabinetCode)) {//是否扫的是对应的柜体编号
                Intent intent = new Intent();
                mBundle = new Bundle();
                mBundle.putString("orderId", mOrderId);
                mBundle.putInt("position", mPosition);
                intent.putExtras(mBundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                AlarmSoundUtil.getInstance().play(102);
                JlbApp.getApp().toast("请扫描该订单所属柜体编号");
            }
        }

    }

    /**
     * Function description:打开“手机取件”页面
     */
    private void toParcelRetrievalActivity(String cabCode) {
        // This screen is not finished here, so going back from retrieval returns to the scanner.
        mBundle = new Bundle();
        mBundle.putString("cabinetCode", cabCode);
        mBundle.putBoolean("isDelayWay", false);
        IntentUtil.getInstance().startActivity(this, ParcelRetrievalActivity.class, mBundle);
    }


    /**
     * Bound to both input fields; only the search action is acted on, and false is always
     * returned, so the action is not reported as consumed.
     */
    @OnEditorAction({R.id.et_code, R.id.et_cab_code})
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (accessType == AccessType.CAB_DELIVERY || accessType == AccessType.CAB_BATCH_DELIVERY) {
                // An empty cabinet code gets a toast and no request.
                if (TextUtils.isEmpty(et_cab_code.getText().toString())) {
                    JlbApp.mApp.toast(getString(R.string.please_input_cab_code));
                    return false;
                }
                if (accessType == AccessType.CAB_DELIVERY) {
                    mPresenter.getCabinetInfo(et_cab_code.getText().toString());
                } else {
                    mPresenter.getSlaveList(et_cab_code.getText().toString());
                }
            } else {
                // Every non-cabinet mode validates the waybill field with isExpCode before
                // querying.
                if (StringUtils.getInstance().isExpCode(this, et_code.getText().toString())) {
                    requestData();
                }
            }
        }
        return false;
    }


    /**
     * Function description:请求网络数据
     */
    private void requestData() {
        // Queries by the waybill field's text; the reply is handled in onSuccess under the case
        // labelled waybill details.
        mPresenter.requestParcelList(et_code.getText().toString());
    }

    @OnClick({R.id.bt_define, R.id.iv_photo_album})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_define:
                // Connectivity is checked before any input validation, so with no network only the
                // network error toast and sound are given.
                if (!NetUtils.getInstatce().isConnected(this)) {
                    JlbApp.getApp().toast(getString(R.string.net_erro));
                    AlarmSoundUtil.getInstance().play(104);
                    return;
                }
                if (accessType == AccessType.CAB_DELIVERY || accessType == AccessType.CAB_BATCH_DELIVERY) {
                    if (TextUtils.isEmpty(et_cab_code.getText().toString())) {
                        JlbApp.mApp.toast(getString(R.string.please_input_cab_code));
                        AlarmSoundUtil.getInstance().play(104);
                        return;
                    }
                    if (accessType == AccessType.CAB_DELIVERY) {
                        mPresenter.getCabinetInfo(et_cab_code.getText().toString());
                    } else {
                        mPresenter.getSlaveList(et_cab_code.getText().toString());
                    }
                } else {
                    if (StringUtils.getInstance().isExpCode(this, et_code.getText().toString())) {
                        requestData();
                    }
                }

                break;
            case R.id.iv_photo_album:
                // Any image type may be picked; request code 102 is the one onActivityResult
                // handles.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 102);
                break;
            default:
                break;

        }
    }


    @Override
    public void onSuccess(int requestKey, String msg, Object object) {
        // The keyboard of the cabinet field is closed for every successful response, whatever its
        // key.
        SoftKeyBoardUtil.getInstance().closeKeybord(this, et_cab_code);
        mBundle = new Bundle();
        switch (requestKey) {
            case 2://运单详情
                SoftKeyBoardUtil.getInstance().closeKeybord(this, et_code);

                ParcelManageBean bean = (ParcelManageBean) object;
                // A null bean, a null list, or an empty list all count as "order not found" and
                // keep the screen open.
                if (bean == null || bean.list == null || bean.list.size() == 0) {
                    JlbApp.getApp().toast("订单不存在");
                    AlarmSoundUtil.getInstance().play(104);
                } else {
                    mBundle = new Bundle();
                    // The field's real text is passed on as "expCode", not the text used for the
                    // request.
                    mBundle.putString("expCode", et_code.getRealText());//把输入框原本的字符传过去
                    if (TextUtils.isEmpty(intentClass)) {
                        Intent intent = new Intent();
                        intent.putExtras(mBundle);
                        setResult(RESULT_OK, intent);
                    } else {//查询到运单后跳转指定页面，跳转类名要提前传入
                        try {
                            // The target activity is loaded by name through reflection; if the
                            // class is not found, only a log line is written and the screen still
                            // finishes.
                            Class activityClass = Class.forName(intentClass);
                            IntentUtil.getInstance().startActivity(this, activityClass, mBundle);
                        } catch (ClassNotFoundException e) {
                            LogUtil.e("没有找到对应的跳转页面");
                        }
                    }
                    // The screen finishes whether a result was set or another screen was started.
                    finish();
                }
                break;
            case 1://柜体信息


                CabinetInfoBean boxBean = (CabinetInfoBean) object;
                // A null cabinet info gets a toast and sound; returning here leaves the screen
                // open.
                if (boxBean == null) {
                    JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
                    AlarmSoundUtil.getInstance().play(104);
                    return;
                }
                //柜子里面所有格口是否全部占用，true是有空闲格口，false无空闲格口
                boolean isHaveIdle = CollectUtils.hasIdleCell(boxBean.idleCellList);
                // Delivery proceeds only when CollectUtils.hasIdleCell finds a free cell in
                // idleCellList; otherwise a toast reports that no cell is available.
                if (isHaveIdle) {
                    DeliveryTemporaryInfo temporaryInfo = new DeliveryTemporaryInfo();
                    // The cabinet code and its info travel together as one Parcelable
                    // "temporaryInfo" to the phone-scanning step.
                    temporaryInfo.cabinetCode = et_cab_code.getRealText();//柜体编号
                    temporaryInfo.cabinetBean = boxBean;//柜体信息
                    mBundle.putParcelable("temporaryInfo", temporaryInfo);
                    IntentUtil.getInstance().startActivity(this, CabDeliveryScanPhoneActivity.class, mBundle);
                    finish();
                } else {
                    JlbApp.getApp().toast(getString(R.string.cabinet_cell_empty));
                    AlarmSoundUtil.getInstance().play(104);
                }
                break;
            case 0://从柜信息
                // The slave-list response is passed on as a CabinetInfoBean under "cabinetBean"
                // without a null check, and this screen finishes.
                mBundle.putParcelable("cabinetBean", (CabinetInfoBean) object);
                IntentUtil.getInstance().startActivity(this, CabDeliveryDeputyCabActivity.class, mBundle);
                finish();

                break;
        }

    }

    /**
     * Failures get no handling on this screen.
     */
    @Override
    public void onFailure(int requestKey, String msg) {

    }

    @Override
    public void OnExpNameItemClick(int position) {
        // Replaces the waybill field with the tapped tip's text and moves the cursor to its end.
        et_code.setText(mExpNmeTipsAdapter.get(position).toString());
        SystemUtils.getInstance().etCursorLast(et_code);
    }


    @Override
    public void keyBoardShow(int i) {
        // The tips row is visible only while the soft keyboard is shown.
        rv_exp_tips.setVisibility(View.VISIBLE);
    }

    @Override
    public void keyBoardHide() {
        rv_exp_tips.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null if initData never ran, so the detach is guarded.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }


    /**
     * Function description:先从照片中解析二维码再继续后面的流程
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    // From KitKat on, picked images may come back as document URIs, which need the
                    // separate resolution path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        handleImageOnKitKat(data);
                    } else {
                        handleImageBeforeKitKat(data);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Function description:安卓4.4版本之后处理选择的照片
     */
    private void handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        // Document URIs are resolved through their document id, depending on which provider
        // authority issued them.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            //如果是document类型的uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // The media document id has the form "type:number"; the part after the colon
                // becomes an _ID selection, so "image:42" yields "_ID=42".
                String id = docId.split(":")[1];//解析出数字格式
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // For downloads, the whole document id is parsed as a long and appended to the
                // public downloads URI.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            //如果是content类型的uri，则使用普通方式处理
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            //如果是file类型的uri，直接获取图文路径就可以
            imagePath = uri.getPath();
        }
        // imagePath stays null for any other authority or scheme, and displayImage then reports
        // the failure.
        displayImage(imagePath);
    }

    /**
     * Function description: 4.4版本之前处理选择的照片
     */
    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        String imagePath = getImagePath(uri, null);
        displayImage(imagePath);
    }

    /**
     * Function description: 通过Uri和selection来获取真实的图片路径
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // Queries with no projection and reads the DATA column of the first row; the result is
        // null when the cursor is null or empty, and the cursor is closed whenever one was
        // returned.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Function description: 通过图片路径识别二维码
     */
    private void displayImage(String imagePath) {
        if (imagePath != null) {
            // qrCode is null when no OcrService.service instance exists.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            String qrCode = OcrService.service == null ? null : OcrService.service.detectQrCode(bitmap);
            try {
                LogUtil.d("qrcode = " + qrCode);
                // Unlike the scanner path, no decryption happens here, so the QR text in the image
                // must already be JSON to be verified.
                if (JsonUtil.isDataFormat(qrCode)) {
                    CabinetQrBean bean = JsonUtil.parseJsonToBean(qrCode, CabinetQrBean.class);
                    if (isCabCodeExist(bean.cabinetCode)) {
                        validCabinetCodeVerify(bean);
                    }
                } else {
                    JlbApp.getApp().toast(getString(R.string.qr_code_invalid));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached when no file path could be resolved from the picked URI.
            JlbApp.getApp().toast("failed to get image");
        }
    }
}
