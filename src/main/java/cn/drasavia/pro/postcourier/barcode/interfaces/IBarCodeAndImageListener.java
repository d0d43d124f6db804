package cn.drasavia.pro.postcourier.barcode.interfaces;

/**
 * 条码扫描接口
 */
public interface IBarCodeAndImageListener {
    /**
     * 读条码
     *
     * @param barcode
     */
    void onReadBarcode(String barcode);

    /**
     * 读图
     *
     * @param imageBytes
     * @param path
     */
    void onReadBarImage(byte[] imageBytes, String path);
}
