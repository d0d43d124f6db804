/*
 * Event carrying a WeChat payment status code.
 */
package cn.drasavia.pro.postcourier.event;

/**
 *  微信支付结果
 */
public class WxResultEvent {

    public int status;

    public WxResultEvent(int _status) {
        this.status = _status;
    }

    /**
     * Returns the same value as the public status field.
     */
    public int getState(){
        return status;
    }

}
