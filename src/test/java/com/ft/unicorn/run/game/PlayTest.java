/*
 * Plays the game frame by frame through Host and checks the state in Settings, the pony's position
 * and animation, and the sound calls that Host records by name. The @Before method resets Settings
 * and launches the activity, so every test begins on the ready screen of level 1 with three lives
 * and sound on. Taps use the view's coordinates with y up. Host.tap runs one frame while the
 * finger is down and one after it lifts, so every tap advances the world by two frames.
 */
package com.ft.unicorn.run.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.startapp.android.publish.StartAppAd;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The player's runs, taps on the controls as they are drawn on the 800 x 480 view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Egl.class)
public class PlayTest {
    /** PLAY, NEXT and RETRY stand in the middle, SOUND top left, MORE and PAUSE top right. */
    private static final int[] CENTRE = {400, 240}, SOUND = {100, 432}, PAUSE = {700, 432}, GROUND = {400, 100};
    /** The frames from PLAY until the pony meets the first obstacle. */
    private static final int FIRST_HIT = 290;

    /**
     * Taken once per test from Settings.world; later checks read this same object, even after a
     * restart.
     */
    private GameObject pony;

    private static void tap(int[] at) {
        Host.tap(at[0], at[1]);
    }

    /**
     * Counts how often a call such as "jump.play" appears in Host.played since it was last
     * cleared.
     */
    private static int count(String call) {
        return Collections.frequency(Host.played, call);
    }

    /**
     * The screen the Game shows now, used to see that a restart put up a new one.
     */
    private static Screen screen() {
        return ((Game) Gdx.app.getApplicationListener()).getScreen();
    }

    @Before
    public void start() {
        Host.start();
        pony = Settings.world.pony;
    }

    @Test
    public void readyWaitsForPlay() {
        Host.frames(10);
        // The pony starts at x 200, and frames on the ready screen do not move it.
        assertEquals(200, pony.position.x, 0);
        tap(CENTRE);
        assertEquals(Settings.STATUS_RUNNING, Settings.status);
        assertEquals(1, count("ready.play"));
    }

    @Test
    public void runMovesThePonyRightWithOneRunLoop() {
        tap(CENTRE);
        float x = pony.position.x;
        Host.frames(100);
        // The pony moves 0.1 units per ms, so 100 frames of 16 ms give 160 units.
        assertEquals(x + 100 * 16 * 0.1f, pony.position.x, 0.01f);
        // The run sound is looped once for the run, not once per frame.
        assertEquals(1, count("run.loop"));
    }

    @Test
    public void obstaclesKeepComingAheadOfThePony() {
        tap(CENTRE);
        // Moved far ahead, the pony must still meet an obstacle; the loop stops at the first lost
        // life or after 1000 frames.
        pony.position.x = 3000;
        for (int frame = 0; frame < 1000 && Settings.life == 3; frame++)
            Host.frames(1);
        assertEquals(2, Settings.life);
    }

    @Test
    public void aTapJumpsOnlyARunningPony() {
        tap(CENTRE);
        // GROUND lies below the top buttons, so this tap is a jump, which is animation 1.
        tap(GROUND);
        assertEquals(1, pony.animationIndex);
        assertEquals(1, count("jump.play"));
        Host.frames(40);
        // By 40 frames the pony has gone on to animation 2, and a tap then plays no jump.
        assertEquals(2, pony.animationIndex);
        tap(GROUND);
        assertEquals(1, count("jump.play"));
        Host.frames(40);
        // 40 more frames bring it back to animation 0, resting on Settings.PONY_Y.
        assertEquals(0, pony.animationIndex);
        assertEquals(Settings.PONY_Y, pony.position.y, 0);
    }

    @Test
    public void aHitCostsOneLifeAndStartsTheFall() {
        tap(CENTRE);
        Host.frames(FIRST_HIT);
        // At FIRST_HIT the pony shows animation 3, and because Controller jumps only from
        // animation 0, the tap below plays nothing.
        assertEquals(3, pony.animationIndex);
        assertEquals(1, count("hit.play"));
        tap(GROUND);
        assertEquals(0, count("jump.play"));
        // The pony overlaps the obstacle for several frames: within 2000 ms only the first hit counts.
        Host.frames(100);
        // Three lives become two, and the run goes on.
        assertEquals(2, Settings.life);
        assertEquals(Settings.STATUS_RUNNING, Settings.status);
    }

    @Test
    public void pauseStopsWorldTimeUntilPlay() {
        tap(CENTRE);
        ShadowLog.clear();
        tap(PAUSE);
        assertEquals(Settings.STATUS_PAUSE, Settings.status);
        // The pause calls Settings.adListener.showAd, which must log a splash under StartApp's
        // tag.
        assertTrue(ShadowLog.getLogsForTag(StartAppAd.TAG).stream().anyMatch(log -> log.msg.contains("splash")));
        float x = pony.position.x;
        Host.frames(50);
        assertEquals(x, pony.position.x, 0);
        tap(CENTRE);
        assertEquals(Settings.STATUS_RUNNING, Settings.status);
        Host.frames(10);
        assertTrue(pony.position.x > x);
        // Android's own pause, as the GL thread gives it.
        Host.played.clear();
        // Pausing the listener stops the run loop and makes no other sound call.
        Gdx.app.getApplicationListener().pause();
        assertEquals(Collections.singletonList("run.stop"), Host.played);
    }

    @Test
    public void aRepeatingLayerJumpsAheadOneTileOnceItFallsBehindTheView() {
        GameObject layer = new GameObject("img/background-2.png", -100, -30);
        layer.repeat = true;
        OrthographicCamera camera = new OrthographicCamera(Settings.cameraWidth, Settings.cameraHeight);
        // With a view 800 wide and the camera at 1400, the left edge is at 1000, behind which the
        // tile at -100 lies.
        camera.position.x = 1400;
        SpriteBatch batch = new SpriteBatch();
        batch.begin();
        layer.render(batch, 0, camera);
        batch.end();
        assertEquals(-100 + layer.size.x - 7, layer.position.x, 0);
    }

    @Test
    public void passingTheWorldLengthEndsTheLevelAndNextGoesOn() {
        // Each round ends the current level: 1 goes to 2, 2 to 3, and 3 stays 3, because
        // updateLevelEnd picks LEVEL_3 for every level but LEVEL_1.
        for (int level : new int[] {Settings.LEVEL_2, Settings.LEVEL_3, Settings.LEVEL_3}) {
            Screen ended = screen();
            tap(CENTRE);
            // At the world length, the level ends on the next frame.
            pony.position.x = Settings.worldLength;
            // A pause tapped in the frame the level ends comes too late.
            tap(PAUSE);
            assertEquals(Settings.STATUS_LEVEL_END, Settings.status);
            tap(CENTRE);
            assertEquals(level, Settings.level);
            assertEquals(Settings.STATUS_READY, Settings.status);
            assertNotSame(ended, screen());
            assertEquals(200, pony.position.x, 0);
        }
        // One win sound for each level ended.
        assertEquals(3, count("win.play"));
        // One run loop a level: the win sound's stop holds until the next run.
        assertEquals(3, count("run.loop"));
    }

    @Test
    public void theLastLifeEndsTheGameAndRetryStartsAgainWithTheRunSound() {
        // Starting on level 2 shows that RETRY sends the game back to level 1.
        Settings.level = Settings.LEVEL_2;
        tap(CENTRE);
        Settings.life = 1;
        Host.frames(FIRST_HIT);
        assertEquals(Settings.STATUS_OVER, Settings.status);
        // Ending the game stopped the run sound.
        assertTrue(count("run.stop") > 0);
        Screen over = screen();
        tap(CENTRE);
        assertEquals(Settings.STATUS_READY, Settings.status);
        assertEquals(3, Settings.life);
        assertEquals(Settings.LEVEL_1, Settings.level);
        assertNotSame(over, screen());
        Host.played.clear();
        // After RETRY the new run loops its sound once again.
        tap(CENTRE);
        Host.frames(5);
        assertEquals(1, count("run.loop"));
    }

    @Test
    public void soundSwitchesAllSoundOffAndOn() {
        // Turning sound off stops the welcome tune at once.
        tap(SOUND);
        assertFalse(Settings.sound);
        assertFalse(Assets.welcome.isPlaying());
        tap(CENTRE);
        tap(GROUND);
        Host.frames(100);
        // With sound off, PLAY, the run and a jump make no recorded call but a single stop of the
        // run loop.
        assertEquals(Collections.singletonList("run.stop"), Host.played);
        tap(PAUSE);
        // On the pause screen, SOUND is still the button at the top left.
        tap(SOUND);
        assertTrue(Settings.sound);
        assertTrue(Assets.welcome.isPlaying());
    }
}
