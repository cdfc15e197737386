package com.calrolia.mobile;

public final class BuildConfig {
	
	public static final String APPLICATION_ID = "com.calrolia.mobile";
	public static final String BUILD_TYPE = "release";
	public static final boolean DEBUG = false;
	public static final String FLAVOR = "live";
	public static final boolean IS_DEBUG = false;
	public static final int VERSION_CODE = 118;
	public static final String VERSION_NAME = "2.0.21";
}
