/*
 * Static helpers for null-tolerant equality, comparison and string conversion, and for boxing or
 * unboxing long and int arrays element by element.
 */
package cn.drasavia.pro.postcourier.utils;

/**
 * 对象操作工具包
 */
public class ObjectUtils {

    private ObjectUtils() {
        // Throwing here stops instantiation, even through reflection.
        throw new AssertionError();
    }

    /**
     * 判断两个对象是否相等
     *
     * @return <ul>
     * <li>if both are null, return true</li>
     * <li>return actual.{@link Object#equals(Object)}</li>
     * </ul>
     */
    public static boolean isEquals(Object actual, Object expected) {
        // The reference test makes two nulls equal. A null actual with a non-null expected gives
        // false; otherwise actual.equals decides.
        return actual == expected
                || (actual == null ? false : actual.equals(expected));
    }

    /**
     * 判断对象是否为NULL,为NULL则返回"",否则返回obj.toString();
     */
    public static String nullStrToEmpty(Object obj) {
        return obj == null ? "" : (obj instanceof String ? (String) obj : obj.toString());
    }

    /**
     * 转换 long 数组成 Long 数组
     */
    public static Long[] transformLongArray(long[] array) {
        Long[] longArray = new Long[array.length];
        for (int i = 0; i < array.length; i++) {
            longArray[i] = array[i];
        }
        return longArray;
    }


    /**
     * 转换 Long 数组成 long 数组
     */
    public static long[] transformLongArray(Long[] array) {
        long[] longArray = new long[array.length];
        for (int i = 0; i < array.length; i++) {
            // A null element in the Long array throws NullPointerException on unboxing, and the
            // same holds for transformIntArray(Integer[]).
            longArray[i] = array[i];
        }
        return longArray;
    }

    /**
     * 转换 int 数组成 Integer 数组
     */
    public static Integer[] transformIntArray(int[] array) {
        Integer[] intArray = new Integer[array.length];
        for (int i = 0; i < array.length; i++) {
            intArray[i] = array[i];
        }
        return intArray;
    }

    /**
     * 转换 Integer 数组成 int 数组
     */
    public static int[] transformIntArray(Integer[] array) {
        int[] intArray = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            intArray[i] = array[i];
        }
        return intArray;
    }

    /**
     * a、b都为null返回0，a为null返回-1
     * <p>
     * b为null返回1
     */
    public static <V> int compare(V a, V b) {

        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }

        // Nulls sort first: compare(null, 3) is -1 and compare(3, null) is 1. Otherwise a must
        // implement Comparable, or the cast throws ClassCastException.
        return ((Comparable) a).compareTo(b);

    }
}
