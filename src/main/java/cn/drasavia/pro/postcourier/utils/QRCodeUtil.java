package cn.drasavia.pro.postcourier.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsScan;

/**
 * 生成二维码
 */
public class QRCodeUtil {

    private QRCodeUtil() {
    }

    public static QRCodeUtil getInstance() {
        return QRCodeUtilInstance.mQRCodeUtil;
    }


    /**
     * Encode QRcode
     *
     * @param contents
     * @return bitmap
     */
    public Bitmap Create2DCode(Context context, String contents) {
        try {
            // Width and height are both 360 dp in pixels, through DensityUtil. A WriterException leads
            // to a null return.
            return ScanUtil.buildBitmap(contents, HmsScan.QRCODE_SCAN_TYPE, DensityUtil.getInstance().dip2px(context, 360.0F), DensityUtil.getInstance().dip2px(context, 360.0F), null);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * px to dip
     */
    public int px2dip(Context context, int dipValue) {
        float dm = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest whole number. For
        // example, 360 at density 3.0 gives 120.
        return (int) (dipValue / dm + 0.5f);
    }

    public static class QRCodeUtilInstance {
        public static QRCodeUtil mQRCodeUtil = new QRCodeUtil();
    }
}
