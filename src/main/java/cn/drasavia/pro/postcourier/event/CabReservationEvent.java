/*
 * Immutable event holding a page index fixed at construction; nothing checks that it is 0, 1 or
 * -1.
 */
package cn.drasavia.pro.postcourier.event;

/**
 * 柜体预约列表刷新事件
 * pageIndex: 0 附近柜体，1 我的收藏，-1 所有页
 */
public class CabReservationEvent {

    private int pageIndex;

    public CabReservationEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
