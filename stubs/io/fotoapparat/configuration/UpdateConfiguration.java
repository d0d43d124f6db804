/*
 * Part of the stand-in for the camera library fotoapparat (io.fotoapparat), which is not served.
 * Own code written from this app's callers.
 */
package io.fotoapparat.configuration;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.selector.Selector;

/**
 * Settings changed on a running camera; only those set in the builder change.
 */
public class UpdateConfiguration {
    public final Selector<Flash> flashMode;

    private UpdateConfiguration(Builder builder) {
        this.flashMode = builder.flashMode;
    }

    public static class Builder {
        private Selector<Flash> flashMode;

        public Builder flash(Selector<Flash> selector) {
            this.flashMode = selector;
            return this;
        }

        public UpdateConfiguration build() {
            return new UpdateConfiguration(this);
        }
    }
}
