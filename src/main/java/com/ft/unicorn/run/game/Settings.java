package com.ft.unicorn.run.game;

import com.ft.unicorn.run.game.ext.AdListener;
import com.ft.unicorn.run.game.ext.MoreListener;

/**
 * Global mutable state shared by the game: the current status and level, the sound flag, remaining
 * lives, fixed camera and world sizes, and the World, Controller and listener instances that other
 * classes reach through these static fields.
 */
public class Settings {
    /**
     * Starts at STATUS_READY, and GameScreen dispatches on it every frame.
     */
    public static int status = Settings.STATUS_READY;
    public static final int STATUS_READY = 10;
    public static final int STATUS_RUNNING = 20;
    public static final int STATUS_PAUSE = 30;
    public static final int STATUS_LEVEL_END = 40;
    public static final int STATUS_OVER = 50;

    public static int level = Settings.LEVEL_1;
    public static final int LEVEL_1 = 10;
    public static final int LEVEL_2 = 20;
    public static final int LEVEL_3 = 30;

    /**
     * Ground y the pony starts on and is reset to after animations 2 and 3.
     */
    public static final int PONY_Y = 35;

    public static boolean sound = true;
    public static int life = 3;

    public static final int cameraWidth = 800;
    public static final int cameraHeight = 480;
    /**
     * The level ends once the pony's x exceeds this value.
     */
    public static final long worldLength = 9300;

    public static Controller controller;
    public static World world;
    public static MoreListener moreListener;
    public static AdListener adListener;

    public static final String DEV_NAME = "example.games";
}
