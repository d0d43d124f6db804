package cn.drasavia.pro.postcourier.enums;

/**
 * Each constant picks a screen flow. COMMON and HUOJIA open the same features; use HUOJIA only
 * when entry comes from the shelf camera error page.
 */
public enum AccessType {
    /**
     * 柜体投递
     */
    CAB_DELIVERY,
    /**
     * 批量投递
     */
    CAB_BATCH_DELIVERY,
    /**
     * 今日出库
     */
    TODAY_EX_WAREHOUS,

    /**
     * 今日退件
     */
    TODAY_RETURN,

    /**
     * 今日库存盘点
     */
    TODAY_INVENTORY,
    /**
     * 物料商城、包裹取回、包裹入库
     */
    COMMON,

    /**
     * 物料商城、包裹取回、包裹入库  跳转自货架摄像头错误消息页面
     */
    HUOJIA,
    /**
     * 添加快递员
     */
    ADD_COURIER,
    /**
     * 批量打印取件码
     */
    PRINT_PICKUP_CODE_BATCH,
    /**
     * 扫描柜格投递
     */
    SCAN_CAB_CELL_DELIVERY,
    /**
     *  包裹取回
     */
    PARCEL_RETRIEVAL,
    /**
     *  包裹退还
     */
    PARCEL_RETURN,
    /**
     *   包裹入库
     */
    PARCEL_WAREHOUS,
}
