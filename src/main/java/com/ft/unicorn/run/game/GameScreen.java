/*
 * Drives one play session as a libGDX Screen. Each render dispatches on Settings.status, and every
 * branch projects the batch through the camera, draws the shared World, then hands input to the
 * shared Controller. Only the running branch advances worldTime, so motion and animation freeze in
 * the other states while drawing continues. The running branch moves obstacles, tests for hits,
 * counts lives and switches to the over or level-end state, and both of those states show an ad
 * once per screen.
 */
package com.ft.unicorn.run.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GameScreen implements Screen {
    private SpriteBatch batch;
    private World world;
    private Controller controller;
    private OrthographicCamera camera;
    private Game game;
    /**
     * Game clock in milliseconds, advanced only while running and passed to World and Controller
     * for timing.
     */
    private long worldTime;

    /**
     * Keeps the end ad to a single showing, although the end states render every frame.
     */
    private boolean endAdShowed = false;

    public GameScreen(Game game) {
        this.game = game;
        batch = new SpriteBatch();
        world = Settings.world;
        // init runs before the camera is placed, because placement reads the pony's position.
        world.init();
        controller = Settings.controller;
        camera = new OrthographicCamera(Settings.cameraWidth, Settings.cameraHeight);
        camera.position.set(world.pony.position.x + world.pony.size.x / 2, Settings.cameraHeight / 2, 0);
        worldTime = 0;
    }

    @Override
    public void render(float deltaFrame) {
        switch (Settings.status) {
            case Settings.STATUS_READY:
                updateReady();
                break;
            case Settings.STATUS_RUNNING:
                // libGDX passes seconds, while the game clock counts milliseconds.
                updateRunning(deltaFrame * 1000);
                break;
            case Settings.STATUS_PAUSE:
                updatePause();
                break;
            case Settings.STATUS_LEVEL_END:
                updateLevelEnd();
                break;
            case Settings.STATUS_OVER:
                updateOver();
                break;
            default:
                break;
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        Assets.playPause();
    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        batch.dispose();
    }


    private void updateReady() {
        // The camera follows the pony's horizontal centre and stays at half the camera height
        // vertically.
        camera.position.set(world.pony.position.x + world.pony.size.x / 2, Settings.cameraHeight / 2, 0);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();
        batch.begin();
        world.render(batch, worldTime, camera);
        batch.end();
        controller.updateReady();
    }

    private void updateRunning(float deltaFrame) {
        worldTime += deltaFrame;
        camera.position.set(world.pony.position.x + world.pony.size.x / 2, Settings.cameraHeight / 2, 0);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();
        batch.begin();
        world.updateObstacles(worldTime);
        world.render(batch, worldTime, camera);
        if (world.checkHit(worldTime)) {
            Assets.playHit();
            // Lives stop at zero, and status changes to over only when they reach zero, but every
            // hit starts the death animation (index 3).
            if (Settings.life >= 1)
                Settings.life--;
            if (Settings.life == 0) {
                Settings.status = Settings.STATUS_OVER;
            }
            // death animation
            world.pony.startAnimation(3, worldTime);
        } else {
            // The level ends once the pony's x passes worldLength, and this is checked only on
            // frames without a hit.
            if (world.pony.position.x > Settings.worldLength) {
                Settings.status = Settings.STATUS_LEVEL_END;
                Assets.playWin();
            }
        }
        batch.end();
        controller.updateRunning(worldTime);
    }

    private void updatePause() {
        // The camera is not re-centred here, so the view stays where running left it.
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();
        batch.begin();
        world.render(batch, worldTime, camera);
        batch.end();
        controller.updatePause(worldTime);
    }

    private void updateLevelEnd() {
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();
        batch.begin();
        world.render(batch, worldTime, camera);
        batch.end();
        controller.updateLevelEnd();
        if (!endAdShowed) {
            endAdShowed = true;
            Settings.adListener.showStartAppAd();
        }
    }

    private void updateOver() {
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();
        batch.begin();
        world.render(batch, worldTime, camera);
        batch.end();
        controller.updateOver();
        if (!endAdShowed) {
            endAdShowed = true;
            Settings.adListener.showStartAppAd();
        }
    }
}
