/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.result.transformer;

import io.fotoapparat.parameter.Resolution;

/**
 * Gives the size a result should have, from its full size.
 */
public interface ResolutionTransformer {
    Resolution transform(Resolution input);
}
