package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the android-pdf-viewer library (not served in a form that runs here: it needs
 * native pdfium): a plain view that renders nothing. load() reads the document on a background thread, counts its page
 * objects ("/Type /Page") and reports the count to onLoad on the main thread; an unreadable
 * stream is logged and onLoad is not called.
 */
public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /** Settings for one document, then {@link #load()}. */
    public class Configurator {

        private final InputStream stream;
        private OnLoadCompleteListener onLoad;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        /** Reads the document and reports its page count. */
        public void load() {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (InputStream in = stream) {
                    if (in == null) {
                        throw new IOException("no document stream");
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                    Matcher matcher = PAGE.matcher(
                            new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
                    int pages = 0;
                    while (matcher.find()) {
                        pages++;
                    }
                    final int nbPages = pages;
                    if (onLoad != null) {
                        main.post(() -> onLoad.loadComplete(nbPages));
                    }
                } catch (IOException e) {
                    Log.w("PDFView", "cannot read the document", e);
                }
            }, "PDFView-load").start();
        }
    }
}
