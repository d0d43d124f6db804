/*
 * Holds app-wide constant values: stored-setting keys, numeric type codes for income and expense
 * records, groups of status codes, device model names, request and result codes, a page size and a
 * storage directory path. All members are static, so they are read directly without an instance.
 */
package cn.drasavia.pro.postcourier.app;

import android.os.Environment;

import java.io.File;

public class Constants {

    /**
     * Keys for stored settings; changing a string would leave values saved under the old key
     * unreachable.
     */
    public static final String KEY_AUTO_OPEM_DELIVERY_BOX = "key_auto_open_delivery_box";
    public static final String KEY_SHOW_DELIVERY_TIPS = "key_show_delivery_tips";
    public static final String KEY_SMART_DELIVERY_VIBRATOR_SOUND = "key_smart_delivery_vibrator_sound";
    public static final String KEY_CUSTOMER_MANAGE_SELECT_INFO = "key_customer_manage_select_info";
    public static final String KEY_ACCOUNT_INFO = "key_account_info";
    public static final String KEY_WITHDRAW_DEPOSIT_NAME_INFO = "key_withdraw_deposit_name_info";
    public static final String KEY_WITHDRAW_DEPOSIT_ACCOUNT_INFO = "key_withdraw_deposit_account_info";

    public static final int SMS_EXPEND = 101; //通知费
    public static final int EXPRESS_FEE_EXPEND = 401; //快递费
    public static final int BALANCE_TRANSFER = 404; //余额转入
    public static final int COLLECT_EXPEND = 405; //代收货款
    public static final int PAY_TRANSFER = 408; //收益转入
    public static final int PAY_TRANSFER_AUTO = 413; //收益转入
    public static final int WITHDRAW_TRANSFER = 407;
    public static final int WITHDRAW_TRANSFER_AUTO = 412;
    public static final int RESERVATION_EXPEND = 409; //预约费用
    public static final int PAY_EXPEND = 40000; //提现支出
    public static final int WITHDRAW = 40006; //小程序提现记录
    public static final int WITHDRAW_SERVICE = 410; //提现服务费
    public static final int DELIVERY_EXPEND = 402; //派件支出
    public static final int GET_BACK_EXPEND = 403; //拒收支出
    /**
     * A comma-joined list of all 14 type codes declared above, used to ask for every kind at once.
     * It has to be edited by hand whenever a code is added or changed.
     */
    public static final String ALL_EXPEND = "40000,401,402,403,404,405,40006,407,408,409,410,412,413,101";

    /**
     * Status codes are grouped as strings, so any check against them must compare string values,
     * not ints.
     */
    public static final String[] WAITING_DELIVERY = {"1", "2", "6", "-1"};
    public static final String[] ALREADY_OUT_STORAGE = {"3", "8"};
    public static final String[] ALREADY_RETURN = {"4", "9", "10"};

    /**
     * These arrays are not final, so both their references and their contents can be changed at
     * runtime.
     */
    public static String[] iwristSystemModelList = {
            "IWRIST i7",
            "IWRIST i7l",
            "YGF F7","BA1", "95WP-Q",
            "YGF F20", "YGF F20X", "D6"
    };
    public static String[] exp_name_tips = {"YT", "JT", "SF", "DPK", "JD", "JDV", "JDA"};
    // 代收
    public static int[] CELL_TYPES = {10911, 10901, 10902, 10903, 10904, 10912, 10905, 10906, 10907, 10908};

    //1收件界面
    public static final int PARCEL_WAREHOUS_SCAN_CODE = 4097;

    //2收件入库明细
    public static final int DELIVERY_RECORD = 0 ;
    public static final int COLLECT_RECORD = 1 ;

    //3.入库回复成功
    public static final int EXPRESS_RETURN_SUCCESS_RESULTCODE = 100 ;

    //4.入库详情界面更改手机号
    public static final int EXPRESSQUERYDETAILS_UPDATAPHONE_RESULTCODE = 101 ;

    public static final int PAGE_SIZE = 10;
    public static final int DELIVERY_CHECK_STEP = 2;
    public static final int NORMAL_CHECK_STEP = 1;

    /**
     * Resolved once when the class loads, under the external storage root returned by Environment.
     */
    public static final String APP_ROOT_DIR = Environment.getExternalStorageDirectory() + File.separator + "jlb_post_courier";
    public static final String iS_AGREE = "hasAgree";

    /**
     * 柜子预约上门
     */
    public static final int COURIER_PICKUP = 4096;
    /**
     * 预约自动派单
     */
    public static final int CABCLE_PRE_DELIVERY = 2183;

    /**
     * 快递员确认预约
     */
    public static final int CONFIRM_DELIVERY = 2184;

    /**
     * 派单失败
     */
    public static final int DELIVERY_FAILED = 2457;
}
