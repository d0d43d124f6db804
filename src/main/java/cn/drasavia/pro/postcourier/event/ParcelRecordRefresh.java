package cn.drasavia.pro.postcourier.event;

/**
 * 包裹记录刷新
 */
public class ParcelRecordRefresh {

    //本次投件结束
    public ParcelRecordRefresh() {
    }
}
