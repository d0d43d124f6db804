/*
 * Picks which request kind the networking helper targets.
 */
package cn.drasavia.pro.postcourier.enums;

public enum NetType {
    /**
     * 定制url
     */
    CUSTOME,
    /**
     * 图片格口识别
     */
    OCR_SUBMIT ,
    /**
     * 下载新版本
     */
    DOWNLOAD_APK,
}
