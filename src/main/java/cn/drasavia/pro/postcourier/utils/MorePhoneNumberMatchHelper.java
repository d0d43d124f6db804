/*
 * Decides which phone numbers a multi-number dialog shows, from the numbers attached to a parcel
 * and a number the user typed; a null result means no dialog. Each entry carries an integer type:
 * 2 and 3 are checked as clear text, 11 as privacy and 12 as matched, and a typed number is
 * wrapped as type 10. The entry point branches on list size. The branches for one entry and for
 * more compare only the last four digits, and on a mismatch they insert the typed number at index
 * 0 of the caller's own list. getMatchPhoneStringList and getMatchPhoneNumberTypeList then turn a
 * result into parallel display lists.
 */
package cn.drasavia.pro.postcourier.utils;

import android.text.TextUtils;

import cn.drasavia.pro.postcourier.entity.ExpressPhoneInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理多号码弹框展示帮助类
 */

public class MorePhoneNumberMatchHelper {

    private MorePhoneNumberMatchHelper() {
    }

    public static MorePhoneNumberMatchHelper getInstance() {
        return HandleMorePhoneMatchInstance.morePhoneMatch;
    }

    /**
     * 匹配多号码弹框处理
     *
     * @param userPhoneNumber   用户添加的号码
     * @param expressPhoneInfos 快递号码信息
     */
    public List<ExpressPhoneInfoBean> getServerMorePhoneNumberMatchResult(String userPhoneNumber, List<ExpressPhoneInfoBean> expressPhoneInfos) {

        // The list must not be null; its size selects one of three branches.
        int matchPhoneSize = expressPhoneInfos.size();

        // size = 0
        if (matchPhoneSize == 0) {
            if (TextUtils.isEmpty(userPhoneNumber)) {
                // With no parcel numbers and no typed number, there is nothing to show.
                return null;
            } else {
                //返回新的集合对象
                List<ExpressPhoneInfoBean> detectPhones = getNewExpressPhoneList(1);
                ExpressPhoneInfoBean expressPhoneInfoBean = createDetectPhoneBean(userPhoneNumber);
                detectPhones.add(expressPhoneInfoBean);
                return detectPhones;
            }
        }


        //size = 1
        if (matchPhoneSize == 1) {
            return getClearTextPhoneTypeResult(userPhoneNumber, expressPhoneInfos);
        }

        // size大于1
        return getMoreMatchPhoneTypeResult(userPhoneNumber, expressPhoneInfos);
    }

    /**
     * size=1 比对
     *
     * @param userPhoneNumber   用户添加的号码
     * @param expressPhoneInfos 快递号码信息
     * @return null不显示弹框
     */
    private List<ExpressPhoneInfoBean> getClearTextPhoneTypeResult(String userPhoneNumber, List<ExpressPhoneInfoBean> expressPhoneInfos) {

        ExpressPhoneInfoBean expressPhoneInfoBean = expressPhoneInfos.get(0);

        int matchType = expressPhoneInfoBean.type;

        String matchPhoneNumber = expressPhoneInfoBean.consigneePhone;


        // 1.明文、隐私号、匹配号码三种类型之外不显示弹框
        if (!isCleartextMobileNumber(matchType) && !isPrivacyMobileNumber(matchType) && !isMatchMobileNumber(matchType)) {
            return null;
        }

        //2.用户添加号码为空 直接返回
        if (TextUtils.isEmpty(userPhoneNumber)) {
            return expressPhoneInfos;
        }

        //3.用户添加的号码的后四位与匹配好的手机号后四位比较，相同直接返回，不相同，把用户输入的电话添加到返回的集合里
        if (isPhoneLastFourNumberMatch(userPhoneNumber, matchPhoneNumber)) {
            return expressPhoneInfos;
        } else {
            // The passed list is changed in place, so the caller's list now starts with the typed
            // number: [A] becomes [typed, A].
            expressPhoneInfos.add(0, createDetectPhoneBean(userPhoneNumber));
        }

        return expressPhoneInfos;
    }

    /**
     * size大于1 比对
     *
     * @param userPhoneNumber   用户添加的号码
     * @param expressPhoneInfos 快递号码信息
     * @return null代表不显示弹框
     */
    private List<ExpressPhoneInfoBean> getMoreMatchPhoneTypeResult(String userPhoneNumber, List<ExpressPhoneInfoBean> expressPhoneInfos) {

        //获取集合里全部匹配类型的号码，如果size=0 返回null不显示弹框
        List<ExpressPhoneInfoBean> allMatchClearTextPhoneTypeList =
                getAllMatchPhoneType(expressPhoneInfos);


        // Only type-12 entries are collected, so a list holding two type-2 entries returns null.
        if (allMatchClearTextPhoneTypeList.size() > 0) {

            if (TextUtils.isEmpty(userPhoneNumber)) {
                return expressPhoneInfos;
            }


            //比较用户查询的号码是否匹配上，没有匹配上把用户输入的电话添加进list里返回
            boolean isMatch = false;
            // The scan stops at the first type-12 entry whose last four digits equal those of the
            // typed number; entries without a number are skipped.
            for (ExpressPhoneInfoBean expressPhoneInfoBean : allMatchClearTextPhoneTypeList) {

                // As on the single-entry path, only the last four digits are compared.
                if (expressPhoneInfoBean.consigneePhone != null
                        && isPhoneLastFourNumberMatch(userPhoneNumber, expressPhoneInfoBean.consigneePhone)) {
                    isMatch = true;
                    break;
                }
            }

            if (!isMatch) {
                // As in the single-entry branch, the typed number goes to index 0 of the caller's
                // list, with the original entries after it.
                expressPhoneInfos.add(0, createDetectPhoneBean(userPhoneNumber));
            }

            return expressPhoneInfos;
        } else {
            return null;
        }
    }

    /**
     * 把用户输入的号码转换成快递号码bean对象
     */
    private ExpressPhoneInfoBean createDetectPhoneBean(String userPhoneNumber) {
        ExpressPhoneInfoBean expressPhoneInfoBean = new ExpressPhoneInfoBean();
        expressPhoneInfoBean.consigneePhone = userPhoneNumber;
        // Type 10 falls outside the clear-text, privacy and matched checks, so
        // getMatchPhoneStringList shows it without a suffix.
        expressPhoneInfoBean.type = 10;
        return expressPhoneInfoBean;
    }


    /**
     * 比较用户添加的号码的后四位与匹配好的手机号后四位比较
     *
     * @param userPhoneNumber  用户添加的手机号码
     * @param matchPhoneNumber 获取匹配好的手机号码
     * @return true 相等 ， false 不相等
     */
    public boolean isPhoneLastFourNumberMatch(String userPhoneNumber, String matchPhoneNumber) {

        int userPhoneLength = userPhoneNumber.length();
        int matchPhoneLength = matchPhoneNumber.length();


        // Both strings must be longer than four characters: "5678" against "12345678" is false,
        // while "12345678" against "xx5678" compares "5678" with "5678" and is true. Neither
        // argument may be null.
        if (userPhoneLength > 4 && matchPhoneLength > 4) {

            String userLastFourNumber = userPhoneNumber.substring(userPhoneLength - 4);
            String matchLastFourNumber = matchPhoneNumber.substring(matchPhoneLength - 4);

            return TextUtils.equals(userLastFourNumber, matchLastFourNumber);
        } else {
            return false;
        }
    }


    /**
     * 得到用于界面弹框展示的号码集合
     */
    public List<String> getMatchPhoneStringList(List<ExpressPhoneInfoBean> phoneInfoBeans) {
        List<String> matchPhoneStringList = new ArrayList<>();
        for (ExpressPhoneInfoBean phoneInfoBean : phoneInfoBeans) {
            if (isPrivacyMobileNumber(phoneInfoBean.type)) {
                // Privacy entries (type 11) get a display suffix. The returned strings keep the
                // input's indexes, so they line up with getMatchPhoneNumberTypeList.
                matchPhoneStringList.add(phoneInfoBean.consigneePhone + "(隐私号代发)");
            } else {
                matchPhoneStringList.add(phoneInfoBean.consigneePhone);
            }
        }
        return matchPhoneStringList;
    }

    /**
     * 得到用于界面弹框展示的号码类型集合
     */
    public List<Integer> getMatchPhoneNumberTypeList(List<ExpressPhoneInfoBean> phoneInfoBeans) {
        List<Integer> matchPhoneNumberTypeList = new ArrayList<>();

        for (ExpressPhoneInfoBean phoneInfoBean : phoneInfoBeans) {
            matchPhoneNumberTypeList.add(phoneInfoBean.type);
        }

        return matchPhoneNumberTypeList;
    }

    /**
     * @param phoneInfoBeans 快递号码信息
     * @return 匹配类型的号码集合
     */
    public List<ExpressPhoneInfoBean> getAllMatchPhoneType(List<ExpressPhoneInfoBean> phoneInfoBeans) {
        // A new list is returned, so callers can change it without touching the input list; the
        // beans themselves are shared between the two lists.
        List<ExpressPhoneInfoBean> matchClearTextPhoneInfoBeanList = getNewExpressPhoneList();
        for (ExpressPhoneInfoBean phoneInfoBean : phoneInfoBeans) {

            int matchType = phoneInfoBean.type;
            if (isMatchMobileNumber(matchType)) {
                matchClearTextPhoneInfoBeanList.add(phoneInfoBean);
            }
        }

        return matchClearTextPhoneInfoBeanList;
    }

    /**
     * 返回新的集合对象
     */
    public List<ExpressPhoneInfoBean> getNewExpressPhoneList() {
        return getNewExpressPhoneList(-1);
    }


    /**
     * 返回新的集合对象，-1表示默认容量
     */
    public List<ExpressPhoneInfoBean> getNewExpressPhoneList(int initialCapacity) {
        // Only -1 selects the default capacity. Other values go straight to ArrayList, so any
        // other negative number throws IllegalArgumentException.
        if (initialCapacity == -1) {
            return new ArrayList<>();
        }
        return new ArrayList<>(initialCapacity);
    }

    /**
     * 是否是明文手机号码
     */
    private boolean isCleartextMobileNumber(int matchType) {
        return matchType == 2 || matchType == 3;
    }

    /**
     * 是否是模式匹配手机号码
     */
    private boolean isMatchMobileNumber(int matchType) {
        return matchType == 12;
    }

    /**
     * 是否是隐私号码
     */
    private boolean isPrivacyMobileNumber(int matchType) {
        return matchType == 11;
    }

    /**
     * Holder class: the single instance is built when getInstance first reaches it.
     */
    private static class HandleMorePhoneMatchInstance {
        public static MorePhoneNumberMatchHelper morePhoneMatch = new MorePhoneNumberMatchHelper();
    }
}
