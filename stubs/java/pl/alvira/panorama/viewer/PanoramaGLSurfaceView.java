package pl.alvira.panorama.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * Stand-in for the 360 panorama GL view (not served): keeps the panorama bitmap but renders
 * nothing. No renderer is set, so no GL thread starts; the lifecycle and surface callbacks,
 * which in GLSurfaceView need that thread, do nothing here.
 */
public class PanoramaGLSurfaceView extends GLSurfaceView {

    private Bitmap panoramaBitmap;

    public PanoramaGLSurfaceView(Context context) {
        super(context);
    }

    public PanoramaGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanoramaBitmap(Bitmap bitmap) {
        panoramaBitmap = bitmap;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        finishDrawing.run();
    }
}
