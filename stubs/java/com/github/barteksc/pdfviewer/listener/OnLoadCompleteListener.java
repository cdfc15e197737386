package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the android-pdf-viewer library (not served in a form that runs here: it needs
 * native pdfium): told when a document has been read.
 */
public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
