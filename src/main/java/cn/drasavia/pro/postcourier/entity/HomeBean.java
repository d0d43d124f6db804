/*
 * Pairs a HomeEnums value with a count, both set once by the constructor as public fields.
 */
package cn.drasavia.pro.postcourier.entity;

import cn.drasavia.pro.postcourier.enums.HomeEnums;

public class HomeBean {

    public HomeEnums enums;
    public int mCount;

    public HomeBean(HomeEnums homeEnums, int count) {
        this.enums = homeEnums;
        this.mCount = count;
    }
}
