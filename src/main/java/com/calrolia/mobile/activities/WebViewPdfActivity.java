package com.calrolia.mobile.activities;

/**
 * Opens a PDF link (dining menus, offer price lists, the Guru Guru guide) passed under
 * Constants.RESPONSE_KEY. Its callers pass no title, so the toolbar stays empty; otherwise it is the
 * plain web view screen, kept as its own screen because the callers start it by this name.
 */
public class WebViewPdfActivity extends WebViewActivity {
}
