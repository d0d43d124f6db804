package cn.drasavia.pro.postcourier.enums;

/**
 * 硬件扫描类型标识
 */
public enum ScannerType {


    /**
     * 扫描运单的条码的返回的值，注意扫来的条码有前缀和后缀，要去掉才是实际的值
     * */
    CODE ,

    /**
     *  扫描货架拍照
     */
    IMAGE
}
