/*
 * Loads the game's sounds and plays them only while Settings.sound is on. The looping run sound is
 * tracked through runId. playRun starts the loop only when the pony is in animation 0 and no loop
 * is recorded. Jump, win, pause, toggle and game-over calls stop the loop and reset runId to -1,
 * so a later playRun can loop it again.
 */
package com.ft.unicorn.run.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class Assets {
    public static Music welcome;
    public static Sound ready;
    public static Sound jump;
    public static Sound run;
    public static Sound win;
    public static Sound hit;

    /**
     * Holds the id returned by run.loop(), or -1 when no loop is recorded; playRun checks it so a
     * recorded loop is not started a second time.
     */
    private static long runId = -1;

    public static void load() {
        welcome = Gdx.audio.newMusic(Gdx.files.internal("sound/welcome.mp3"));
        jump = Gdx.audio.newSound(Gdx.files.internal("sound/jump.mp3"));
        ready = Gdx.audio.newSound(Gdx.files.internal("sound/ready.mp3"));
        run = Gdx.audio.newSound(Gdx.files.internal("sound/run.mp3"));
        win = Gdx.audio.newSound(Gdx.files.internal("sound/win.wav"));
        hit = Gdx.audio.newSound(Gdx.files.internal("sound/hit.mp3"));
        // load must run before toggle or playWelcome, which use welcome without a null check.
        welcome.setVolume(0.2f);
        welcome.setLooping(true);
    }

    public static void toggle() {
        Settings.sound = !Settings.sound;
        run.stop();
        runId = -1;
        if (Settings.sound)
            welcome.play();
        else
            welcome.pause();
    }

    public static void playWelcome() {
        if (Settings.sound)
            welcome.play();
    }

    public static void playReady() {
        if (Settings.sound) {
            ready.play();
        }
    }

    public static void playRun() {
        if (Settings.sound && Settings.world.pony.animationIndex == 0 && runId < 0)
            runId = run.loop();
    }

    public static void playHit() {
        if (Settings.sound)
            hit.play();
    }

    public static void playJump() {
        if (Settings.sound) {
            run.stop();
            runId = -1;
            // Stopping first makes rapid jumps restart the jump sound from its beginning.
            jump.stop();
            jump.play();
        }
    }

    public static void playWin() {
        if (Settings.sound) {
            run.stop();
            runId = -1;
            win.play();
        }
    }

    public static void playPause() {
        if (Settings.sound) {
            run.stop();
            runId = -1;
        }
    }

    /**
     * This runs regardless of Settings.sound, so the run loop always ends on game over.
     */
    public static void playOver() {
        run.stop();
        runId = -1;
    }
}
