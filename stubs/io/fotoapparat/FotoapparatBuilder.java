/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.FocusModeSelectorsKt;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.Selector;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

/**
 * Collects the settings of a camera; from Fotoapparat.with(context).
 */
public class FotoapparatBuilder {
    final Context context;
    CameraView cameraView;
    FocusView focusView;
    ScaleType scaleType = ScaleType.CenterCrop;
    Selector<Resolution> photoResolution = ResolutionSelectorsKt.highestResolution();
    Selector<LensPosition> lensPosition = LensPositionSelectorsKt.back();
    Selector<FocusMode> focusMode = FocusModeSelectorsKt.fixed();
    Selector<Flash> flash = FlashSelectorsKt.off();
    FrameProcessor frameProcessor;

    FotoapparatBuilder(Context context) {
        this.context = context;
    }

    /**
     * The view that shows the preview.
     */
    public FotoapparatBuilder into(CameraView view) {
        this.cameraView = view;
        return this;
    }

    public FotoapparatBuilder focusView(FocusView view) {
        this.focusView = view;
        return this;
    }

    public FotoapparatBuilder previewScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public FotoapparatBuilder photoResolution(Selector<Resolution> selector) {
        this.photoResolution = selector;
        return this;
    }

    public FotoapparatBuilder lensPosition(Selector<LensPosition> selector) {
        this.lensPosition = selector;
        return this;
    }

    public FotoapparatBuilder focusMode(Selector<FocusMode> selector) {
        this.focusMode = selector;
        return this;
    }

    public FotoapparatBuilder flash(Selector<Flash> selector) {
        this.flash = selector;
        return this;
    }

    /**
     * Receives every preview frame while the camera runs.
     */
    public FotoapparatBuilder frameProcessor(FrameProcessor processor) {
        this.frameProcessor = processor;
        return this;
    }

    public Fotoapparat build() {
        return new Fotoapparat(this);
    }
}
