/*
 * Callback that EffectImageView invokes once with its first measured width and height.
 */
package com.caldaria.image.beauty.effect;

public interface SizeListener {
    void onSizeReady(int width, int height);

}
