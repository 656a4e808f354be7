/*
 * Posted by FloatingMagnetView on a configuration change; when run it re-reads the parent bounds
 * and glides back to the side recorded in isLeft.
 */
package com.brivania.debuger.floatdrager;

/**
 * Snap to edge when orientation was changed
 */
class SnapRunnable implements Runnable {
    final FloatingMagnetView magnetView;
    final boolean isLandscape;

    SnapRunnable(FloatingMagnetView view, boolean isChangedLandscapeInPhone) {
        this.magnetView = view;
        this.isLandscape = isChangedLandscapeInPhone;
    }

    @Override
    public void run() {
        magnetView.updateMaxXYBounds();
        magnetView.animateToEdge(magnetView.isLeft, isLandscape);
    }
}
