/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.result.transformer;

import io.fotoapparat.parameter.Resolution;

public class ResolutionTransformersKt {

    private ResolutionTransformersKt() {
    }

    /**
     * Both sides multiplied by scaleFactor.
     */
    public static ResolutionTransformer scaled(float scaleFactor) {
        return input -> new Resolution((int) (input.width * scaleFactor), (int) (input.height * scaleFactor));
    }
}
