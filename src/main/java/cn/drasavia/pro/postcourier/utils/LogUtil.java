/*
 * Keeps the app's logging API, but every public method has an empty body, so calls such as v, d, e
 * or json produce no output. Two private helpers can locate the calling code. Each walks the stack
 * trace of a new Throwable and formats the first frame outside this class with the thread name,
 * simple class name, method, file and line. The static block fills the method-name list that both
 * helpers use to skip frames.
 */
package cn.drasavia.pro.postcourier.utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志管理工具
 * 释放版本后Logcat无任何日志输出
 */
public class LogUtil {
    private static String classname = LogUtil.class.getName();
    /**
     * Names of every method declared here. A frame whose method name is in this list is skipped
     * even when its class differs, so a caller method named e or d is also passed over.
     */
    private static List<String> methods = new ArrayList<>();

    static {
        Method[] declaredMethods = LogUtil.class.getDeclaredMethods();
        for (int i = 0, length = declaredMethods.length; i < length; i++) {
            methods.add(declaredMethods[i].getName());
        }
    }

    /**
     * Returns {tag, message}. For a caller frame com.x.Foo.bar at Foo.java:42 on thread main, the
     * tag is Foo and the message is "[main] Foo.bar(Foo.java:42) -> msg". If no frame qualifies,
     * the pair is the fixed tag JlbScanner and the raw msg.
     */
    private static String[] getMsgAndTagWithLineNumber(String msg) {
        try {
            StackTraceElement[] elements = new Throwable().getStackTrace();
            for (StackTraceElement s : elements) {
                if (!classname.equals(s.getClassName()) && !methods.contains(s.getMethodName())) {
                    int start = s.getClassName().lastIndexOf(".") + 1;
                    String cn = s.getClassName().substring(start);
                    return new String[]{cn, String.format("[%s] %s.%s(%s:%d) -> %s", Thread.currentThread().getName(), cn, s.getMethodName(), s.getFileName(), s.getLineNumber(), msg)};
                }
            }
        } catch (Exception e) {
            e(e);
        }

        return new String[]{"JlbScanner", msg};
    }

    /**
     * Uses the same frame search but returns only the formatted message, or msg unchanged.
     */
    private static String getMsgWithLineNumber(String msg) {
        try {
            StackTraceElement[] elements = new Throwable().getStackTrace();
            for (StackTraceElement s : elements) {
                if (!classname.equals(s.getClassName()) && !methods.contains(s.getMethodName())) {
                    int start = s.getClassName().lastIndexOf(".") + 1;
                    String cn = s.getClassName().substring(start);
                    return String.format("[%s] %s.%s(%s:%d) -> %s", Thread.currentThread().getName(), cn, s.getMethodName(), s.getFileName(), s.getLineNumber(), msg);
                }
            }
        } catch (Exception e) {
            e(e);
        }

        return msg;
    }

    public static void v(String msg) {
    }

    public static void v(String tag, String msg) {
    }

    public static void d(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void i(String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void w(String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void e(String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable throwable) {
    }

    public static void e(Throwable throwable) {
    }

    public static void e(Throwable throwable, String msg) {
    }

    public static void json(String json) {
    }

    public static void json(String tag, String json) {
    }

    public static void printStackTrace(Throwable throwable) {
    }
}
