/*
 * Extracts a zip archive, taken either from the app's assets or from any stream, into the app's
 * external files directory. Afterwards it writes MapsUtils.ROUTING_FILE to SharedPref under
 * route_ver. Directory entries are created through dirChecker, and file entries are copied through
 * one shared buffer. Files already present are left as they are. Errors are logged or printed
 * rather than thrown, and the version is written only if every entry is processed without an
 * exception.
 */
package com.calrolia.mobile.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {

    private static final String TAG = "Decompress";
    /**
     * Copy buffer size of 10 KB, reused for every entry.
     */
    private static final int BUFFER_SIZE = 10 * 1024;

    /**
     * The stream opened here is handed to unzip, whose try-with-resources closes it.
     */
    public static void unzipFromAssets(Context context, String zipFile) {
        try {
            InputStream inputStream = context.getAssets().open(zipFile);
            unzip(inputStream, context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void unzip(InputStream inputStream, Context context) {
        try (ZipInputStream zis = new ZipInputStream(inputStream)) {
            byte[] data = new byte[BUFFER_SIZE];
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
                // Need to create directories if not exists, or it will generate an Exception...
                Log.v(TAG, "Unzipping " + ze.getName());
                if (ze.isDirectory()) {
                    dirChecker(context, ze.getName());
                } else {
                    File file = new File(context.getExternalFilesDir(null), ze.getName());
                    // Existing files are not overwritten, and getNextEntry skips the unread data
                    // of a skipped entry.
                    if (!file.exists()) {
                        try (FileOutputStream fout = new FileOutputStream(file)) {

                            int count;
                            // read returns -1 at the end of the current entry, not the archive, so
                            // this loop copies exactly one entry.
                            while ((count = zis.read(data)) != -1) {
                                fout.write(data, 0, count);
                            }

                            zis.closeEntry();
                            fout.close();
                        }
                    }
                }
            }
            //versioning
            SharedPref.write("route_ver", MapsUtils.ROUTING_FILE + "");

            zis.close();
        } catch (Exception e) {
            Log.e(TAG, "unzip", e);
        }
    }

    /**
     * Creates the directory and any missing parents under the external files directory. A failure
     * is only logged.
     */
    private static void dirChecker(Context context, String dir) {
        File f = new File(context.getExternalFilesDir(null), dir);

        if (!f.isDirectory()) {
            boolean success = f.mkdirs();
            if (!success) {
                Log.w(TAG, "Failed to create folder " + f.getName());
            }
        }
    }
}
