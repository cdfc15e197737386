package com.calrolia.mobile.common.utils;

/**
 * The helpers of the former common module: the same as com.calrolia.mobile.utils.AppUtils, whose
 * static methods (dpToPixels, ...) it inherits.
 */
public class AppUtils extends com.calrolia.mobile.utils.AppUtils {
}
