/*
 * Stand-in for the camera library fotoapparat (io.fotoapparat.Fotoapparat), which is not served.
 * Own code written from this app's callers. There is no camera here: what the camera sees is
 * handed in by a test through Fotoapparat.feed(Bitmap). Each call delivers one preview frame of
 * that bitmap to every started camera's frame processor, and the bitmap stays the scene that
 * takePicture() photographs. Before any feed a camera delivers no frames and takes no pictures.
 */
package io.fotoapparat;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.selector.Selector;

public class Fotoapparat {
    /**
     * What this stand-in camera offers.
     */
    private static final List<LensPosition> LENS_POSITIONS = Collections.singletonList(LensPosition.Back);
    private static final List<FocusMode> FOCUS_MODES = Arrays.asList(FocusMode.Fixed, FocusMode.AutoFocus,
            FocusMode.ContinuousFocusPicture);
    private static final List<Flash> FLASH_MODES = Arrays.asList(Flash.Off, Flash.Torch, Flash.AutoFlash,
            Flash.AutoRedEye);

    private static final List<Fotoapparat> STARTED = new CopyOnWriteArrayList<>();
    private static volatile Bitmap sScene;

    private final Selector<Resolution> mPhotoResolution;
    private final Selector<LensPosition> mLensPositionSelector;
    private final Selector<FocusMode> mFocusModeSelector;
    private Selector<Flash> mFlashSelector;
    private final FrameProcessor mFrameProcessor;

    private volatile boolean mStarted;
    private LensPosition mLensPosition;
    private FocusMode mFocusMode;
    private Flash mFlash;
    private float mZoom;

    Fotoapparat(FotoapparatBuilder builder) {
        mPhotoResolution = builder.photoResolution;
        mLensPositionSelector = builder.lensPosition;
        mFocusModeSelector = builder.focusMode;
        mFlashSelector = builder.flash;
        mFrameProcessor = builder.frameProcessor;
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder(context);
    }

    /**
     * Test hook standing for the scene in front of the camera: delivers one preview frame of
     * bitmap, in NV21, to the frame processor of every started camera, on the calling thread, and
     * keeps bitmap as what the next pictures show.
     */
    public static void feed(Bitmap bitmap) {
        sScene = bitmap;
        if (bitmap == null) {
            return;
        }
        for (Fotoapparat camera : STARTED) {
            if (camera.mStarted && camera.mFrameProcessor != null) {
                camera.mFrameProcessor.process(toFrame(bitmap));
            }
        }
    }

    /**
     * Opens the camera chosen by the lens selector and applies the focus and flash selectors. A
     * camera that has no lens to match stays closed.
     */
    public void start() {
        if (mStarted) {
            return;
        }
        mLensPosition = mLensPositionSelector.select(LENS_POSITIONS);
        if (mLensPosition == null) {
            return;
        }
        mFocusMode = mFocusModeSelector.select(FOCUS_MODES);
        mFlash = selectFlash(mFlashSelector);
        mStarted = true;
        STARTED.add(this);
    }

    public void stop() {
        mStarted = false;
        STARTED.remove(this);
    }

    /**
     * Zoom from 0 (none) to 1 (the most the camera can); values outside are clamped.
     */
    public void setZoom(float zoomLevel) {
        mZoom = Math.max(0f, Math.min(1f, zoomLevel));
    }

    public void updateConfiguration(UpdateConfiguration configuration) {
        if (configuration.flashMode != null) {
            mFlashSelector = configuration.flashMode;
            if (mStarted) {
                mFlash = selectFlash(mFlashSelector);
            }
        }
    }

    /**
     * A picture of the last fed scene at the size the photo resolution selector picks; an empty
     * result when the camera is not started or nothing was fed.
     */
    public PhotoResult takePicture() {
        Bitmap scene = sScene;
        if (!mStarted || scene == null) {
            return new PhotoResult(null);
        }
        Collection<Resolution> sizes = Collections.singletonList(new Resolution(scene.getWidth(), scene.getHeight()));
        Resolution size = mPhotoResolution.select(sizes);
        if (size == null) {
            return new PhotoResult(null);
        }
        return new PhotoResult(scene.copy(Bitmap.Config.ARGB_8888, false));
    }

    private static Flash selectFlash(Selector<Flash> selector) {
        Flash flash = selector.select(FLASH_MODES);
        return flash == null ? Flash.Off : flash;
    }

    /**
     * The bitmap as an NV21 frame (BT.601 colours), cut to even width and height as NV21 needs;
     * transparent parts are seen as white.
     */
    private static Frame toFrame(Bitmap bitmap) {
        int width = bitmap.getWidth() & ~1;
        int height = bitmap.getHeight() & ~1;
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        int uvIndex = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = argb[y * width + x];
                // Transparent parts are seen as white.
                int alpha = color >>> 24;
                int r = over(color >> 16, alpha);
                int g = over(color >> 8, alpha);
                int b = over(color, alpha);
                int luma = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                nv21[y * width + x] = (byte) clamp(luma);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    nv21[uvIndex++] = (byte) clamp(v);
                    nv21[uvIndex++] = (byte) clamp(u);
                }
            }
        }
        return new Frame(new Resolution(width, height), nv21, 0);
    }

    /**
     * A colour channel laid with the given alpha over white.
     */
    private static int over(int channel, int alpha) {
        return ((channel & 0xff) * alpha + 255 * (255 - alpha)) / 255;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
