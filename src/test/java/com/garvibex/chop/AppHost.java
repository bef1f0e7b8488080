/*
 * Runs the real app under Robolectric from a test thread. Running builds the activity, finds its
 * GameView and the shadowed surface, and offers touch, key, timed-wait, stepping and reflection
 * helpers that the other tests share. run() times the scripted inputs against one wall-clock start
 * taken before the surface is created. runFor keeps draining the main looper while the render
 * thread works.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * The start: Android's part, played by Robolectric. It builds MainActivity, creates the surface
 * as the system would (GameView starts its RenderThread), sends the inputs of -Dstart.inputs at
 * their times on the main thread, and after -Dstart.seconds writes the last frame to
 * target/screen.png and prints the saved level and gold.
 *
 * Inputs, separated by ';': "tap@S:x,y", "swipe@S:x1,y1,x2,y2" and "menu@S", S in seconds from
 * the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", shadows = ScreenShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** The activity and its view, started as a user starts the app. */
    static final class Running {
        final ActivityController<MainActivity> controller;
        final MainActivity activity;
        final GameView view;
        final ScreenShadow.Screen screen;

        Running() {
            this(0);
        }

        /** Starts the app with a saved level, as a returning player does; 0 keeps the default. */
        Running(int savedLevel) {
            // The level is written before the activity is built, so the activity's first read of
            // the saved level already sees it; commit() writes synchronously.
            if (savedLevel > 0) {
                RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit().putInt("Level", savedLevel).commit();
            }
            // Every media source reports a 1000 ms length and no preparation delay, so songs the
            // game starts can load under the shadow player.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            // setup() takes the activity through create, start and resume and makes it visible.
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
            view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // The holder is cast to ScreenShadow's Screen, and create(), destroy() and lastFrame()
            // are used through that cast.
            screen = (ScreenShadow.Screen) view.getHolder();
        }

        void tap(float x, float y) {
            swipe(x, y, x, y);
        }

        void swipe(float x1, float y1, float x2, float y2) {
            long t = SystemClock.uptimeMillis();
            // Down and up share one down time, and the up is stamped 100 ms later. An up at a
            // different point makes a swipe; tap() passes equal points.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
            ShadowLooper.idleMainLooper();
        }

        void menuKey() {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
            ShadowLooper.idleMainLooper();
        }

        /** Lets the render thread run for the given time, running what it posts to the main thread. */
        void runFor(long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            // Sleeps in slices of 1 to 50 ms and drains the main looper after each one, so work
            // posted by the render thread runs on this thread without long delays. A zero or
            // negative time returns at once.
            while (System.currentTimeMillis() < end) {
                Thread.sleep(Math.min(50, Math.max(1, end - System.currentTimeMillis())));
                ShadowLooper.idleMainLooper();
            }
        }

        /** Steps n frames on this thread, as the render thread does, onto the returned frame. */
        Bitmap step(int n) {
            // The frame matches the view's laid-out size, and every step draws on the same canvas,
            // so the bitmap ends up holding the last frame drawn.
            Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            for (int i = 0; i < n; i++) {
                // A fixed 30 keeps stepped frames clear of the skipping the fighters do below 9
                // frames a second.
                view.setFps(30);
                view.updateGame();
                view.drawFrame(canvas);
                ShadowLooper.idleMainLooper();
            }
            return frame;
        }

        private static Field field(Object owner, String name) throws NoSuchFieldException {
            // getDeclaredField sees only fields declared on the object's own class, not inherited
            // ones.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field;
        }

        @SuppressWarnings("unchecked")
        static <T> T get(Object owner, String name) {
            try {
                // The cast is unchecked, so a wrong T fails only where the caller uses the value.
                return (T) field(owner, name).get(owner);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        /** Moves a wall-clock start time back, as if that much time had passed. */
        static void rewind(Object owner, String name, long millis) {
            try {
                Field field = field(owner, name);
                // setLong needs a long field. Subtracting moves the recorded start earlier, so
                // elapsed-time checks see millis more time.
                field.setLong(owner, field.getLong(owner) - millis);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        void writeScreen(String path) throws Exception {
            Bitmap frame = screen.lastFrame();
            try (OutputStream out = new FileOutputStream(path)) {
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void run() throws Exception {
        double seconds = Double.parseDouble(System.getProperty("start.seconds", "8"));
        String inputs = System.getProperty("start.inputs", "");
        Running app = new Running();
        // The clock is read before the surface exists, so input times and the final wait count
        // from just before the render thread starts.
        long start = System.currentTimeMillis();
        app.screen.create();
        for (String input : inputs.split(";")) {
            // Skips the empty piece that an empty property or a trailing ';' leaves.
            if (input.isBlank()) {
                continue;
            }
            String[] kindAndRest = input.trim().split("@");
            String[] timeAndArgs = kindAndRest[1].split(":");
            // Waits until the input's offset from start. An input that is already late gets a wait
            // of zero or less and goes at once.
            app.runFor(start + Math.round(Double.parseDouble(timeAndArgs[0]) * 1000) - System.currentTimeMillis());
            String[] a = timeAndArgs.length > 1 ? timeAndArgs[1].split(",") : new String[0];
            switch (kindAndRest[0]) {
                case "tap":
                    app.tap(Float.parseFloat(a[0]), Float.parseFloat(a[1]));
                    break;
                case "swipe":
                    app.swipe(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]));
                    break;
                case "menu":
                    app.menuKey();
                    break;
                default:
                    throw new IllegalArgumentException("unknown input: " + input);
            }
            System.out.println("sent " + input.trim());
        }
        app.runFor(start + Math.round(seconds * 1000) - System.currentTimeMillis());
        app.writeScreen("target/screen.png");
        GamePrefs prefs = new GamePrefs(app.activity);
        System.out.println("saved level: " + prefs.getLevel() + ", gold: " + prefs.getCoins());
        app.screen.destroy();
        app.controller.pause().stop().destroy();
    }
}
