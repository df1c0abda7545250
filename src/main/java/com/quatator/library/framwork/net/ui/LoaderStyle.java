package com.quatator.library.framwork.net.ui;

/**
 * Loading-indicator styles for a request's loading dialog. Each constant's name is passed as is to
 * AVLoadingIndicatorView.setIndicator, so the names are that view's indicator class names.
 */
public enum LoaderStyle {
    BallPulseIndicator,
    BallClipRotateIndicator,
    BallClipRotatePulseIndicator,
    BallSpinFadeLoaderIndicator,
    BallScaleIndicator,
    LineScaleIndicator,
    LineSpinFadeLoaderIndicator,
    PacmanIndicator
}
