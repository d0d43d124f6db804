/*
 * Immutable event that carries one int tab index, set by the constructor and read through
 * getIndex.
 */
package cn.drasavia.pro.postcourier.entity;

/**
 * 包裹记录页返回事件，index 为发出返回时所在的 Tab
 */
public class OnDeliveryRecordBackEvent {

    private int index;

    public OnDeliveryRecordBackEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
