package com.ft.unicorn.run.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The player's controls, drawn over the world after it each frame. Its camera stays fixed on
 * the view, so buttons keep their place while the world's camera follows the pony.
 */
public class Controller {
    private Game game;
    private SpriteBatch batch;
    private OrthographicCamera camera;

    private GameObject play;
    private GameObject pause;
    private GameObject soundOn;
    private GameObject soundOff;
    private GameObject more;
    private GameObject next;
    private GameObject retry;
    private GameObject life;

    public Controller(Game game) {
        this.game = game;
        batch = new SpriteBatch();
        camera = new OrthographicCamera(Settings.cameraWidth, Settings.cameraHeight);
        camera.position.set(Settings.cameraWidth / 2, Settings.cameraHeight / 2, 0);
        camera.update();

        play = new GameObject("img/play.png", 320, 208);
        next = new GameObject("img/next.png", 320, 208);
        retry = new GameObject("img/retry.png", 320, 208);
        soundOn = new GameObject("img/sound-on.png", 20, 400);
        soundOff = new GameObject("img/sound-off.png", 20, 400);
        more = new GameObject("img/more.png", 620, 400);
        pause = new GameObject("img/pause.png", 620, 400);
        life = new GameObject("img/life.png", 20, 420);
    }

    public void updateReady() {
        draw(play, sound(), more);
        if (touched(play)) {
            Settings.status = Settings.STATUS_RUNNING;
            Assets.playReady();
        } else if (touched(sound())) {
            Assets.toggle();
        } else if (touched(more)) {
            Settings.moreListener.more();
        }
    }

    public void updateRunning(long time) {
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        pause.render(batch);
        for (int i = 0; i < Settings.life; i++) {
            life.position.x = 20 + i * (life.size.x + 10);
            life.render(batch);
        }
        batch.end();
        // A run that ended this frame takes no taps. A level's end has stopped the run sound for
        // the win sound, and a game's end stops it here, once.
        if (Settings.status == Settings.STATUS_OVER)
            Assets.playOver();
        if (Settings.status != Settings.STATUS_RUNNING)
            return;
        Assets.playRun();
        if (touched(pause)) {
            Settings.status = Settings.STATUS_PAUSE;
            Assets.playPause();
            Settings.adListener.showAd();
        } else if (Gdx.input.justTouched() && Settings.world.pony.animationIndex == 0) {
            // Only a running pony jumps: not one in the air or falling.
            Settings.world.pony.startAnimation(1, time);
            Assets.playJump();
        }
    }

    public void updatePause(long time) {
        draw(play, sound());
        if (touched(play)) {
            Settings.status = Settings.STATUS_RUNNING;
        } else if (touched(sound())) {
            Assets.toggle();
        }
    }

    public void updateLevelEnd() {
        draw(next);
        if (touched(next)) {
            Settings.level = Settings.level == Settings.LEVEL_1 ? Settings.LEVEL_2 : Settings.LEVEL_3;
            restart();
        }
    }

    public void updateOver() {
        draw(retry);
        if (touched(retry)) {
            Settings.life = 3;
            Settings.level = Settings.LEVEL_1;
            restart();
        }
    }

    private void restart() {
        Settings.status = Settings.STATUS_READY;
        // The ended screen is disposed here: libGDX's setScreen only hides it.
        game.getScreen().dispose();
        game.setScreen(new GameScreen(game));
    }

    private GameObject sound() {
        return Settings.sound ? soundOn : soundOff;
    }

    private void draw(GameObject... buttons) {
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        for (GameObject button : buttons) {
            button.render(batch);
        }
        batch.end();
    }

    private boolean touched(GameObject button) {
        return Gdx.input.justTouched() && Util.isInside(camera, Gdx.input.getX(), Gdx.input.getY(), button);
    }
}
