package com.hitomi.cslibrary;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Stand-in for the CrazyShadow library (not served): gives a view a shadow by elevation,
 * with a rounded outline of the given corner radius and, from API 28, the given shadow colour.
 * The direction and implementation name are accepted; elevation casts on all sides.
 */
public class CrazyShadow {

    private CrazyShadow() {
    }

    /** Collects the shadow settings; {@link #action(View)} applies them. */
    public static class Builder {

        private float shadowRadius;
        private float corner;
        private int baseShadowColor;
        private boolean hasColor;

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setDirection(int direction) {
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setCorner(float corner) {
            this.corner = corner;
            return this;
        }

        public Builder setBaseShadowColor(int baseShadowColor) {
            this.baseShadowColor = baseShadowColor;
            hasColor = true;
            return this;
        }

        public Builder setImpl(String impl) {
            return this;
        }

        /** Applies the shadow to the view. */
        public CrazyShadow action(View view) {
            final float radius = corner;
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                }
            });
            view.setElevation(shadowRadius);
            if (hasColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                view.setOutlineAmbientShadowColor(baseShadowColor);
                view.setOutlineSpotShadowColor(baseShadowColor);
            }
            return new CrazyShadow();
        }
    }
}
