/*
 * Holds the app's input checks and display formatters on one shared instance. Regex patterns
 * validate phone numbers, passwords and waybill codes, and masking helpers hide parts of phone
 * numbers and names. Switch tables map numeric status and fund codes to Chinese labels or color
 * resources. The code letter and number arrays are instance fields filled by the private
 * constructor, so they are ready once getInstance first returns.
 */
package cn.drasavia.pro.postcourier.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.Constants;
import cn.drasavia.pro.postcourier.entity.CourierCompanyBean;

/**
 * 字符串校验与显示工具
 */
public class StringUtils {

    /**
     * 格口字母，下标与 AlarmSoundUtil.array_letter 一一对应
     */
    public final String[] CODE_LETTER_ARRAY = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };
    /**
     * 格口数字 0~50，下标与 AlarmSoundUtil.array_number 一一对应
     */
    public final String[] CODE_NUMBER_ARRAY = new String[51];

    /**
     * 手机号：1 开头，第二位 3~9，共 11 位
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 快递单号：字母或数字开头，字母、数字和 "-"，共 6~40 位
     */
    private static final Pattern EXP_CODE = Pattern.compile("^[A-Za-z0-9][A-Za-z0-9-]{5,39}$");
    /**
     * 密码：6~16 位，字母和数字都要有
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
    private static final Pattern HTTP_URL = Pattern.compile("https?://\\S+");

    private StringUtils() {
        // Fills CODE_NUMBER_ARRAY with "0" to "50", so index i always holds String.valueOf(i).
        for (int i = 0; i < CODE_NUMBER_ARRAY.length; i++) {
            CODE_NUMBER_ARRAY[i] = String.valueOf(i);
        }
    }

    public static StringUtils getInstance() {
        return StringInstance.mUtil;
    }

    private static class StringInstance {
        static StringUtils mUtil = new StringUtils();
    }

    /**
     * 是否为手机号
     */
    public boolean isPhone(String phone) {
        // The empty check also covers null, which Pattern.matcher would not accept.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * 密码规则：6~16 位字母加数字
     */
    public boolean isPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    /**
     * 是否为快递单号，不是时提示用户
     */
    public boolean isExpCode(Context context, String code) {
        // The pattern allows 6 to 40 characters: one leading letter or digit, then 5 to 39
        // letters, digits or hyphens. For example, "AB12345" passes and "-12345" fails.
        if (!TextUtils.isEmpty(code) && EXP_CODE.matcher(code).matches()) {
            return true;
        }
        if (context != null) {
            // With a null context the check still fails, only without the toast.
            Toast.makeText(context.getApplicationContext(), "请输入正确的快递单号", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * 快递公司数据是否完整：有 id 和名称
     */
    public boolean isCheckCompanyData(CourierCompanyBean companyBean) {
        // An id of 0 counts as missing, so a bean with id 0 is incomplete even when it has a name.
        return companyBean != null && companyBean.id != 0 && !TextUtils.isEmpty(companyBean.name);
    }

    /**
     * 手机号显示。isShow 为 true 时原样显示，否则隐藏中间四位，例如 138****5678。
     * Numbers shorter than 11 digits are shown as they are.
     */
    public String getSafePhone(String phone, boolean isShow) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (isShow || phone.length() < 11) {
            return phone;
        }
        // Only the first 3 and last 4 characters survive, and exactly four stars stand in for the
        // rest whatever the length: 13812345678 gives 138****5678, and a 12-character text also
        // gets four stars.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 姓名显示。isShow 为 true 时原样显示，否则只留第一个字，例如 张** 。
     */
    public String getSafeName(String name, boolean isShow) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // A single character has nothing to hide, so it is shown as it is.
        if (isShow || name.length() < 2) {
            return name;
        }
        StringBuilder builder = new StringBuilder(name.substring(0, 1));
        // One star is added for each remaining character, so a three-character name gives its
        // first character plus "**".
        for (int i = 1; i < name.length(); i++) {
            builder.append('*');
        }
        return builder.toString();
    }

    /**
     * 手机号按 3-4-4 分段，例如 13812345678 -> "138 1234 5678"（13 个字符）。
     * Text that is not 11 characters long is returned as it is.
     */
    public String getPhoneFormat(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            // Null comes back as "", and any other length, including 10 or 12 digits, is returned
            // unchanged.
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * 取出文字中的第一个 http(s) 链接，没有时返回 ""
     */
    public String getHttpImageUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = HTTP_URL.matcher(text);
        // find scans for the first match anywhere in the text, and group() returns that whole
        // match.
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * OCR 识别状态说明
     */
    public String getOcrStatus(int ocrStatus) {
        switch (ocrStatus) {
            case 1:
                return "手机号识别失败";
            case 2:
                return "单号识别失败";
            case 3:
                return "快递公司识别失败";
            // Any code other than 1, 2 or 3, including 0, gets the generic failure text.
            default:
                return "OCR识别失败";
        }
    }

    /**
     * 包裹状态名称
     */
    public String getOrderStatusName(int status) {
        switch (status) {
            case -1:
                return "预投递";
            case 1:
                return "待取件";
            case 2:
                return "滞留件";
            case 3:
                return "已取件";
            case 4:
                return "已取回";
            case 5:
                return "异常件";
            case 6:
                return "待退回";
            case 8:
                return "快递员出库";
            case 9:
                return "签收退回";
            case 10:
                return "已撤回";
            // Codes 0 and 7 have no label and fall here, together with any unknown code.
            default:
                return "未知状态";
        }
    }

    /**
     * 包裹状态颜色：待出库橙色，已出库绿色，已退回红色（颜色资源 id）
     */
    public int getOrderStatusColor(int status) {
        // The Constants groups are String arrays, so the status is compared as text. Status 5 is
        // orange whatever the groups hold. The groups are tested in order, so a status listed in
        // more than one group takes the color of the first match.
        String value = String.valueOf(status);
        if (contains(Constants.WAITING_DELIVERY, value) || status == 5) {
            return R.color.color_ffb31d;
        } else if (contains(Constants.ALREADY_OUT_STORAGE, value)) {
            return R.color.color_29A11B;
        } else if (contains(Constants.ALREADY_RETURN, value)) {
            return R.color.red;
        }
        return R.color.text_color_gray;
    }

    /**
     * 资金明细类型名称（列表中单条记录）
     */
    public String getCapitalDetailsType(int type) {
        // 400 and 406 are literal codes and the rest come from Constants. Java rejects duplicate
        // case values at compile time, so no two labels can share a code.
        switch (type) {
            case 400:
                return "充值";
            case 406:
                return "提现";
            case Constants.SMS_EXPEND:
                return "通知费";
            case Constants.EXPRESS_FEE_EXPEND:
                return "快递费";
            case Constants.DELIVERY_EXPEND:
                return "派件支出";
            case Constants.GET_BACK_EXPEND:
                return "拒收支出";
            case Constants.BALANCE_TRANSFER:
                return "余额转入";
            case Constants.COLLECT_EXPEND:
                return "代收货款";
            case Constants.WITHDRAW_TRANSFER:
                return "提现转入";
            case Constants.PAY_TRANSFER:
                return "收益转入";
            case Constants.RESERVATION_EXPEND:
                return "预约费用";
            case Constants.WITHDRAW_SERVICE:
                return "提现服务费";
            case Constants.WITHDRAW_TRANSFER_AUTO:
                return "自动提现转入";
            case Constants.PAY_TRANSFER_AUTO:
                return "收益自动转入";
            case Constants.PAY_EXPEND:
                return "提现支出";
            case Constants.WITHDRAW:
                return "小程序提现";
            default:
                return "其他";
        }
    }

    /**
     * 资金汇总标签的类型名称，后面直接接金额，例如 "通知费：" + "12.00" + "元"
     */
    public String getAllCapitalDetailsType(int type) {
        // Adds a full-width colon to the single-record label, so an unknown code gives "其他：".
        return getCapitalDetailsType(type) + "：";
    }

    private static boolean contains(String[] values, String value) {
        for (String v : values) {
            if (TextUtils.equals(v, value)) {
                return true;
            }
        }
        return false;
    }
}
