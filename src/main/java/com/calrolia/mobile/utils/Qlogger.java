/*
 * Static logging facade with message-only and tag-plus-message overloads for verbose, debug,
 * error, info and warn, plus private helpers that build a caller tag from the stack trace.
 */
package com.calrolia.mobile.utils;

import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Logging facade; the logging methods are no-ops.
 */
public class Qlogger {

    /**
     * Matches trailing anonymous-class suffixes such as $1 or $1$2 so they can be removed.
     */
    private static final Pattern ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$");

    /**
     * Frame 0 is getTag itself, frame 1 its caller, frame 2 the caller of that method.
     */
    private static final int CALL_STACK_INDEX = 2;
    /**
     * Tag length cap, applied only below API 24.
     */
    private static final int MAX_TAG_LENGTH = 23;

    /**
     * Use the stack trace to determine the tag from the calling class.
     *
     * @see #CALL_STACK_INDEX
     */
    private static String createStackElementTag(StackTraceElement element) {
        String tag = element.getClassName();
        // "com.example.Foo$1$2" becomes "com.example.Foo"; a named inner class such as Foo$Bar
        // keeps its suffix because the pattern only matches digits.
        Matcher m = ANONYMOUS_CLASS.matcher(tag);
        if (m.find())
            tag = m.replaceAll("");
        // Keeps the text after the last dot; for a name with no dot, lastIndexOf gives -1 and the
        // whole name is kept.
        tag = tag.substring(tag.lastIndexOf('.') + 1);
        // Tag length limit was removed in API 24.
        if (tag.length() > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tag = tag.substring(0, MAX_TAG_LENGTH);
        }
        return tag;
    }

    private static String getTag(String message) {
        final StackTraceElement[] fullStackTrace = new Throwable().getStackTrace();

        // Throws when the stack is too shallow to hold the frame at CALL_STACK_INDEX.
        if (fullStackTrace.length <= CALL_STACK_INDEX) {
            throw new IllegalStateException(
                    "Synthetic stacktrace didn't have enough elements: are you using proguard?");
        }
        // Produces text such as ".(Foo.java:42) - msg", using the line number of the chosen frame.
        return ".("
                + createStackElementTag(fullStackTrace[CALL_STACK_INDEX])
                + ".java:"
                + fullStackTrace[CALL_STACK_INDEX].getLineNumber() + ")"
                + " - " + message;
    }


    /*
     * Logging methods
     */

    public static void v(String msg) {

    }

    public static void v(String tag, String msg) {

    }

    public static void d(String msg) {

    }

    public static void d(String tag, String msg) {

    }

    public static void e(String msg) {

    }

    public static void e(String tag, String msg) {

    }

    public static void e(String tag, String msg, Exception e) {

    }

    public static void i(String msg) {

    }

    public static void i(String tag, String msg) {

    }

    public static void w(String msg) {

    }

    public static void w(String tag, String msg) {

    }
}
