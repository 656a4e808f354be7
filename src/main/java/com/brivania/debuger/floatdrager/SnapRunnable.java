package com.brivania.debuger.floatdrager;

/**
 * Snap to edge when orientation was changed
 */
class SnapRunnable implements Runnable {
    final FloatingMagnetView menuExpand;
    final boolean isLandscape;

    SnapRunnable(FloatingMagnetView view, boolean isChangedLandscapeInPhone) {
        this.menuExpand = view;
        this.isLandscape = isChangedLandscapeInPhone;
    }

    @Override
    public void run() {
        // Bounds are refreshed first so maxX matches the new parent width before the edge is
        // chosen.
        menuExpand.updateMaxXYBounds();
        menuExpand.animateToEdge(menuExpand.isLeft, isLandscape);
    }
}
