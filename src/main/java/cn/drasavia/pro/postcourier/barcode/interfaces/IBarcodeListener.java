package cn.drasavia.pro.postcourier.barcode.interfaces;

/**
 * 条码扫描接口
 */
public interface IBarcodeListener {
    /**
     * 读条码
     *
     * @param barcode
     */
    void onReadBarcode(String barcode);

}
