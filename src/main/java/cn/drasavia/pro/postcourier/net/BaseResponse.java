/*
 * Envelope that API replies are parsed into; BaseObserver treats code 0 as success.
 */
package cn.drasavia.pro.postcourier.net;

/**
 * 说明：基类response对象
 */

public class BaseResponse<T> {
    public T body;
    public int code;
    public String msg;
}
