/*
 * Event holding one scan result: either a decoded code string or image bytes with a file path.
 */
package cn.drasavia.pro.postcourier.event;

import cn.drasavia.pro.postcourier.enums.ScannerType;

public class ScanResult {
    public ScannerType type;
    public String code;

    public byte[] data;
    public String imagePath;

    /**
     * For code scans; data and imagePath stay null.
     */
    public ScanResult(ScannerType type, String code) {
        this.type = type;
        this.code = code;
    }
    /**
     * For image scans; code stays null.
     */
    public ScanResult(ScannerType type ,byte[] data,String imagePath ){
        this.type = type;
        this.data = data;
        this.imagePath = imagePath;
    }
}
