package cn.drasavia.pro.postcourier.enums;

/**
 * tab类型
 */
public enum TabSwitchType {
    //物估员入库
    ALL,
    //物估员入库
    COMMON,

    //超重件管理
    BLACKLIST,

    //格口预约
    FREE,
    /**
     * PAY pairs with FREE as the two cell reservation tabs.
     */
    PAY,

    //格口审批
    STAY_WAREHOUSE,  // 待入库
    CHECK_PHONE,     // 核对面单
    STAY_BACK,       // 待退件

    //我的格口预约
    LEADER,
    STAFF,

    //柜体自检
    CABINET_CHECK_ALL,
    CABINET_CHECK_TOBE_DELIVERED,
    CABINET_CHECK_TOBE_VERIFIED,
    CABINET_CHECK_TOBE_RETURNED,

    //消息中心
    INFORMATION,
    NOTICE
}
