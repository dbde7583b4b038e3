/*
 * Loads the assets, puts the world and controls in Settings, then shows the first GameScreen with
 * the welcome tune.
 */
package com.ft.unicorn.run.game;

import com.badlogic.gdx.Game;

public class PonyRun extends Game {
    @Override
    public void create() {
        Assets.load();
        Settings.world = new World();
        Settings.controller = new Controller(this);
        setScreen(new GameScreen(this));
        Assets.playWelcome();
    }
}
