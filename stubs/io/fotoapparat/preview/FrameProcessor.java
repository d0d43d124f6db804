/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.preview;

/**
 * Receives every preview frame while the camera runs, on the thread that delivers frames.
 */
public interface FrameProcessor {
    void process(Frame frame);
}
