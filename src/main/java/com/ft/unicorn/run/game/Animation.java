/*
 * Describes one sprite animation: image files shown in turn over a fixed duration, with the draw
 * size, velocity and rotation rate GameObject applies while it plays, and the index of the
 * animation to switch to when it ends.
 */
package com.ft.unicorn.run.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Animation {

    public final long duration;
    public final long period;
    public final TextureRegion[] frames;
    public final Vector2 velocity;

    public long start;
    public Vector2 size;
    public float rotation;
    public int nextIndex;

    public Animation(long duration, String[] filePaths, int width, int height, Vector2 velocity, int nextIndex) {
        this.duration = duration;
        period = duration / filePaths.length;
        frames = new TextureRegion[filePaths.length];
        int i = 0;
        for (String file:
             filePaths) {
            frames[i++] = Util.loadTexture(file);
        }

        size = new Vector2(width, height);
        this.velocity = new Vector2(velocity);
        this.nextIndex = nextIndex;
    }

    public TextureRegion currentFrame(long time) {
        long elapsed = time - start;
        // Integer division sets the period: a duration of 1000 over 3 files gives 333, so an
        // elapsed time of 700 picks frame 2 and later times wrap back to frame 0.
        int index = (int) (elapsed / period) % frames.length;
        return frames[index];
    }
}
