/*
 * Callback that FloatingMagnetView invokes with itself when a press ends in under 150 ms.
 */
package com.brivania.debuger.floatdrager;

public interface MagnetTapListener {

    void onMagnetTap(FloatingMagnetView magnetView);

}
