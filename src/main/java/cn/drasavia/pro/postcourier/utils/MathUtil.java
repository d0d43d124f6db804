/*
 * Provides BigDecimal arithmetic through one shared instance held by a nested holder class. Money
 * and weight conversions first turn a string into a BigDecimal with toBigDecimal, where null or
 * blank means zero. They then go through multiply or divide, which fix the result at two decimal
 * places with HALF_UP rounding. The two-argument add, minus, multiply and divide delegate to their
 * scale versions with scale 2, and divide rejects a zero divisor before BigDecimal sees it.
 */
package cn.drasavia.pro.postcourier.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数学计算工具
 */

public class MathUtil {
    private MathUtil() {
    }

    public static MathUtil getInstance() {
        return MathInstance.mUtil;
    }


    /**
     * 分换元
     */
    public BigDecimal fenToyuan(String fenValue) {
        // "1234" gives 12.34 and "5" gives 0.05.
        return divide(toBigDecimal(fenValue), toBigDecimal("100"));
    }

    /**
     * 元换分
     */
    public BigDecimal yuanTofen(String yuanValue) {
        return multiply(toBigDecimal(yuanValue), toBigDecimal("100"));
    }

    /**
     * 角换元
     */
    public BigDecimal jiaoToyuan(String fenValue) {
        return divide(toBigDecimal(fenValue), toBigDecimal("10"));
    }

    /**
     * 元换角
     */
    public BigDecimal yuanTojiao(String yuanValue) {
        return multiply(toBigDecimal(yuanValue), toBigDecimal("10"));
    }

    /**
     * 千克换克
     */
    public BigDecimal kg2g(String k) {
        return multiply(toBigDecimal(k), toBigDecimal("1000"));
    }

    /**
     * 克换千克
     */
    public BigDecimal g2kg(String g) {
        // Only two decimals survive: "1" gram gives 0.001, rounded to 0.00, and "1500" gives 1.50.
        return divide(toBigDecimal(g), toBigDecimal("1000"));
    }


    /**
     * 大于
     */
    public boolean greaterThan(BigDecimal value1, BigDecimal value2) {
        return value1.compareTo(value2) > 0;
    }

    /**
     * 小于
     */
    public boolean lessThan(BigDecimal value1, BigDecimal value2) {
        return value1.compareTo(value2) < 0;
    }

    /**
     * 区间
     */
    public boolean scope(BigDecimal maxValue, BigDecimal minValue, BigDecimal value2) {

        // Both bounds are exclusive and the argument order is max, min, value: scope(10, 1, 10) is
        // false and scope(10, 1, 5) is true.
        return (value2.compareTo(maxValue) < 0) && (value2.compareTo(minValue) > 0);
    }

    /**
     * 相等
     */
    public boolean equals(BigDecimal value1, BigDecimal value2) {
        // compareTo ignores scale, so 2.0 and 2.00 are equal here, unlike with BigDecimal.equals.
        return value1.compareTo(value2) == 0;
    }


    /**
     * 加法
     */
    public BigDecimal add(BigDecimal value1, BigDecimal value2) {
        return add(value1, value2, 2);
    }

    /**
     * 加法
     */
    public BigDecimal add(BigDecimal value1, BigDecimal value2, int scale) {
        return value1.add(value2).setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * 减法
     */
    public BigDecimal minus(BigDecimal value1, BigDecimal value2) {
        return minus(value1, value2, 2);
    }

    /**
     * 减法
     */
    public BigDecimal minus(BigDecimal value1, BigDecimal value2, int scale) {
        return value1.add(value2.negate()).setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * 乘法
     */
    public BigDecimal multiply(BigDecimal value1, BigDecimal value2) {
        return multiply(value1, value2, 2);
    }

    /**
     * 乘法
     */
    public BigDecimal multiply(BigDecimal value1, BigDecimal value2, int scale) {
        return value1.multiply(value2).setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * 除法
     */
    public BigDecimal divide(BigDecimal value1, BigDecimal value2) {

        // compareTo treats 0, 0.0 and 0.00 all as zero, so each of them raises this exception.
        if (BigDecimal.ZERO.compareTo(value2) == 0) {
            throw new ArithmeticException("除数不能为0");
        }

        return divide(value1, value2, 2);
    }

    /**
     * 除法
     */
    public BigDecimal divide(BigDecimal value1, BigDecimal value2, int scale) {

        if (BigDecimal.ZERO.compareTo(value2) == 0) {
            throw new ArithmeticException("除数不能为0");
        }

        return value1.divide(value2, scale, RoundingMode.HALF_UP);
    }

    /**
     * 类型转换，空字符串返回0
     */
    public BigDecimal toBigDecimal(String strings) {
        // null and "" return zero through TextUtils.isEmpty, and all-space strings return zero
        // through the trim check.
        if (TextUtils.isEmpty(strings) || strings == null || "".equals(strings.trim())) {
            return BigDecimal.ZERO;
        }
        // Any other text must be a plain number: "12a", or " 12" with a leading space, throws
        // NumberFormatException.
        return new BigDecimal(strings);
    }

    /**
     * 保持两位小数
     */
    public String format2(double value) {
        // new BigDecimal(double) keeps the exact binary value, so 2.5 gives "2.50", while 1.005,
        // which is stored slightly below that, gives "1.00".
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toString();
    }

    /**
     * @param value 数字
     * @return 字符串
     * 描述：数字转换为不带小数的字符串
     */
    public String convertDigital2StrShort(long value) {

        BigDecimal bv = new BigDecimal(value);
        // Pattern "0" prints the digits without grouping, so 1234567 becomes "1234567".
        DecimalFormat df = new DecimalFormat("0");

        return df.format(bv);
    }


    private static class MathInstance {
        public static MathUtil mUtil = new MathUtil();
    }

}
