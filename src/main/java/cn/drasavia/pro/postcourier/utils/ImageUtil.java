/*
 * Turns camera output or raw bytes into upright image files. Both save modes rotate the bitmap
 * with adjustPhotoRotation and then call writeBitmap, which creates parent directories and
 * compresses at quality 90. Speed mode first turns an NV21 preview frame into a Bitmap by encoding
 * it to JPEG in memory and decoding it. bytesToImageFile and saveBitmap write under
 * Constants.APP_ROOT_DIR after making sure it exists.
 */
package cn.drasavia.pro.postcourier.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.drasavia.pro.postcourier.app.Constants;

import io.fotoapparat.preview.Frame;

/**
 * 图片处理工具：旋转、保存拍照和预览帧
 */
public class ImageUtil {

    /**
     * 扫描图片的默认文件名，与 BaseOcrAndBarCodeActivity 中的一致
     */
    private static final String SCAN_IMAGE_NAME = "picture_ocr.jpeg";

    private ImageUtil() {
    }

    /**
     * Holder idiom: the single instance is built when ImageInstance is first loaded.
     */
    public static ImageUtil getInstatce() {
        return ImageInstance.mUtil;
    }

    private static class ImageInstance {
        static ImageUtil mUtil = new ImageUtil();
    }

    /**
     * 加速模式：把相机预览帧（NV21）转成 Bitmap 并转正，以 JPEG 写入 file。
     * The frame is turned clockwise by getRotation() degrees, so it is rotated back by that much.
     * Returns null when the frame cannot be decoded.
     */
    public Bitmap saveImageSpeedModel(Context context, Frame frame, File file) {
        if (frame == null || frame.getImage() == null) {
            return null;
        }
        int width = frame.getSize().width;
        int height = frame.getSize().height;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // NV21 with null strides means the frame bytes are treated as tightly packed rows of
        // exactly width pixels.
        YuvImage yuvImage = new YuvImage(frame.getImage(), ImageFormat.NV21, width, height, null);
        // Encoding the whole frame to an in-memory JPEG at quality 90 is what lets BitmapFactory
        // decode it, since it cannot read NV21 directly.
        if (!yuvImage.compressToJpeg(new Rect(0, 0, width, height), 90, jpeg)) {
            return null;
        }
        byte[] bytes = jpeg.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return null;
        }
        // Passing the negated rotation undoes it: a frame rotated by 90 is turned by -90, a
        // quarter turn counter-clockwise.
        Bitmap rotated = adjustPhotoRotation(bitmap, -frame.getRotation());
        // The returned bitmap is handed back whether or not the write succeeded, since writeBitmap
        // only prints I/O errors.
        writeBitmap(rotated, file, Bitmap.CompressFormat.JPEG);
        return rotated;
    }

    /**
     * 稳定模式：拍照得到的 Bitmap 旋转 degree 度后以 JPEG 写入 file，返回旋转后的图
     */
    public Bitmap saveImageStableModel(Context context, Bitmap bitmap, int degree, File file) {
        if (bitmap == null) {
            return null;
        }
        Bitmap rotated = adjustPhotoRotation(bitmap, degree);
        writeBitmap(rotated, file, Bitmap.CompressFormat.JPEG);
        return rotated;
    }

    /**
     * 扫描枪回传的图片字节写入根目录下的 picture_ocr.jpeg，返回该文件
     */
    public File bytesToImageFile(byte[] bytes) {
        FileUtil.initRootDir();
        // A fixed name, so each call overwrites the previous scan image.
        File file = new File(Constants.APP_ROOT_DIR, SCAN_IMAGE_NAME);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file is returned even when the write failed, so it may be missing or partly written.
        return file;
    }

    /**
     * 旋转图片 degree 度（顺时针）。0 度或 null 原样返回。
     */
    public Bitmap adjustPhotoRotation(Bitmap bitmap, int degree) {
        // The modulo catches 360, -360 and 720 as well as 0, and in that case the same Bitmap
        // object is returned, not a copy.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Builds a new bitmap through the matrix with filtering on; the source bitmap is not
        // recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 保存到程序根目录，名字以 .png 结尾时存为 PNG，否则 JPEG。Returns the file.
     */
    public File saveBitmap(Bitmap bitmap, String fileName) {
        FileUtil.initRootDir();
        File file = new File(Constants.APP_ROOT_DIR, fileName);
        // Lower-casing first means "scan.PNG" is also saved as PNG.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        writeBitmap(bitmap, file, format);
        return file;
    }

    /**
     * Null inputs write nothing; callers of saveBitmap still receive the target file.
     */
    private void writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null || file == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 matters only for JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
