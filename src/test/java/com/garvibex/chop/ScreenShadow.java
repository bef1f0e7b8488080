/*
 * Gives Robolectric tests a display they can read: with this class in a test's @Config shadows,
 * every SurfaceView returns its own Screen from getHolder, so code that draws through the holder
 * paints real pixels. The drawing side calls lockCanvas, draws, then unlockCanvasAndPost. The test
 * side calls create() to fire surfaceCreated, reads pixels from lastFrame(), and calls destroy()
 * to fire surfaceDestroyed. A callback must be added before create() to hear of it.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen, a device that Robolectric lacks: SurfaceView's holder hands out a Canvas over a
 * Bitmap of the view's size and keeps the last posted frame. create() and destroy() call the
 * holder's callbacks as the system does when the surface comes and goes.
 */
@Implements(SurfaceView.class)
public class ScreenShadow extends ShadowSurfaceView {
    @RealObject
    private SurfaceView view;
    /**
     * One holder per shadowed view, so repeated getHolder calls share the same callback list and
     * frames.
     */
    private final Screen screen = new Screen();

    @Implementation
    protected SurfaceHolder getHolder() {
        return screen;
    }

    public final class Screen implements SurfaceHolder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Bitmap drawing;
        /**
         * Written by whichever thread posts frames and read by the test thread, hence volatile;
         * drawing has no such guard and is used only between a lock and its post.
         */
        private volatile Bitmap lastFrame;

        public void create() {
            // Iterates over a copy so that a callback may add or remove callbacks during the call
            // without a ConcurrentModificationException.
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.surfaceCreated(this);
            }
        }

        public void destroy() {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.surfaceDestroyed(this);
            }
        }

        /** The last frame posted, or null before the first. */
        public Bitmap lastFrame() {
            return lastFrame;
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public Canvas lockCanvas() {
            // Every lock makes a fresh bitmap, so a posted frame is never drawn over by the next
            // lock. Before layout the view is 0 by 0, and Math.max gives a 1 by 1 bitmap, because
            // createBitmap rejects zero sizes.
            drawing = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            return new Canvas(drawing);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            // The dirty rect is ignored and the whole view-sized bitmap is handed out.
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            // The canvas argument is not read; the bitmap from the latest lockCanvas is posted,
            // and a post with no lock before any lockCanvas posts null.
            lastFrame = drawing;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public Rect getSurfaceFrame() {
            // Reports the view's current size, which may be 0 by 0 where lockCanvas clamps to 1.
            return new Rect(0, 0, view.getWidth(), view.getHeight());
        }

        @Override
        public Surface getSurface() {
            // No Surface exists behind this holder, so code that asks for one gets null.
            return null;
        }
    }
}
