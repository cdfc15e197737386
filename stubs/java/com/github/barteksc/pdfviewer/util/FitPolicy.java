package com.github.barteksc.pdfviewer.util;

/**
 * Stand-in for the android-pdf-viewer library (not served in a form that runs here: it needs
 * native pdfium): how pages are scaled to the view.
 */
public enum FitPolicy {
    WIDTH
}
