package com.ft.unicorn.run.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the parts of the Android host that Robolectric leaves out: the EGL probe, the device's
 * OpenGL (stand-ins that draw nothing) and the GL thread, which runs libGDX's frames and takes the
 * touches. Tests that use it run with @Config(shadows = Host.Egl.class).
 */
public class Host {
    @Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
    public static class Egl {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    private static int lastId;
    private static final InvocationHandler GL = (proxy, method, args) -> {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        if (type == int.class && (name.startsWith("glGen") || name.startsWith("glCreate")))
            return ++lastId;
        if (name.matches("glGet(Shader|Program)iv")
                && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS))
            ((IntBuffer) args[2]).put(0, 1);
        return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : type == String.class ? "" : null;
    };
    private static final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class}, GL);

    /** The calls made to the game's sounds, as "run.loop", "jump.play" and so on. */
    public static final List<String> played = new ArrayList<>();
    private static AndroidGraphics graphics;

    /** Launches MainActivity from a new game: libGDX creates it when the surface comes. */
    public static MainActivity start() {
        Settings.status = Settings.STATUS_READY;
        Settings.level = Settings.LEVEL_1;
        Settings.life = 3;
        Settings.sound = true;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20((GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, GL));
        graphics.onSurfaceChanged(gl10, Settings.cameraWidth, Settings.cameraHeight);
        // The run loop's id is static and outlives the last test: a pause clears it.
        Assets.playPause();
        played.clear();
        Assets.ready = record("ready", Assets.ready);
        Assets.jump = record("jump", Assets.jump);
        Assets.run = record("run", Assets.run);
        Assets.win = record("win", Assets.win);
        Assets.hit = record("hit", Assets.hit);
        return activity;
    }

    private static Sound record(String name, Sound sound) {
        return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class[] {Sound.class},
                (proxy, method, args) -> {
                    played.add(name + "." + method.getName());
                    return method.invoke(sound, args);
                });
    }

    /** Runs frames of 16 ms each, as the GL thread would. */
    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            graphics.onDrawFrame(gl10);
        }
    }

    /** A tap at x, y of the 800 x 480 view, y up as in the game, with a frame while it is down. */
    public static void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    private static void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, Settings.cameraHeight - y, 0));
    }
}
