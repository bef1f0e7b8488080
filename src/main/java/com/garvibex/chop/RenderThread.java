/*
 * Paces GameView at about 30 frames a second on a separate thread. The running field is volatile,
 * so a setRunning(false) from another thread ends the loop after the frame in progress. An
 * interrupt during the sleep ends the loop at once.
 */
package com.garvibex.chop;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop: while running, it locks the surface's canvas, hands the view the frame rate,
 * updates and draws one frame, posts the canvas and sleeps out the rest of the frame.
 */
public class RenderThread extends Thread
{
    private static final String TAG = RenderThread.class.getSimpleName();
    /** Frames per second the loop paces itself to. */
    private static final int TARGET_FPS = 30;
    private final SurfaceHolder surfaceHolder;
    private final GameView gameView;
    private volatile boolean running;

    public RenderThread(SurfaceHolder surfaceHolder, GameView gameView)
    {
        this.surfaceHolder = surfaceHolder;
        this.gameView = gameView;
    }

    public void setRunning(boolean running)
    {
        this.running = running;
    }

    @Override
    public void run()
    {
        long lastFrame = System.currentTimeMillis();
        while (running)
        {
            long frameStart = System.currentTimeMillis();
            // The frame rate measured over the last frame; fighters skip frames below 9.
            gameView.setFps(1000.0 / Math.max(1, frameStart - lastFrame));
            lastFrame = frameStart;
            // lockCanvas can return null while the surface is not ready; only a canvas that is not
            // null is posted.
            Canvas canvas = surfaceHolder.lockCanvas();
            try
            {
                synchronized (surfaceHolder)
                {
                    gameView.updateGame();
                    gameView.drawFrame(canvas);
                }
            }
            finally
            {
                if (canvas != null)
                {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
            // With a budget of 1000 / 30 = 33 ms, a frame that took 12 ms sleeps 21 ms, and a
            // frame that took longer goes straight on.
            long sleep = 1000 / TARGET_FPS - (System.currentTimeMillis() - frameStart);
            if (sleep > 0)
            {
                try
                {
                    Thread.sleep(sleep);
                }
                catch (InterruptedException e)
                {
                    return;
                }
            }
        }
    }
}
