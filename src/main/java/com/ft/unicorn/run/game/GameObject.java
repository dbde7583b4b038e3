/*
 * A sprite that moves by its own velocity and can play Animations from its list. A playing
 * animation sets the drawn frame and size and adds its own velocity. The timed render advances
 * position by the time since the previous call. It then draws either the static texture, with an
 * optional repeated copy for scrolling strips, or the current frame. When an animation ends it
 * chains to that animation's nextIndex, and compareTo orders objects by zIndex ascending.
 */
package com.ft.unicorn.run.game;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class GameObject implements Comparable<GameObject> {
    public final TextureRegion texture;

    public final Vector2 position;
    public final Vector2 size;
    public final Vector2 velocity;

    public int zIndex = 10000;
    public List<Animation> animations;
    public int animationIndex;
    /**
     * Stays -1 until the first timed render, which then skips movement so the object does not jump
     * from time zero.
     */
    public long lastUpdated = -1;
    public boolean repeat = false;
    public boolean log = false;

    public GameObject(String filePath, float x, float y) {
        texture = Util.loadTexture(filePath);
        position = new Vector2(x, y);
        size = new Vector2(texture.getRegionWidth(), texture.getRegionHeight());
        velocity = new Vector2(0f, 0f);
        animations = new ArrayList<>();
        animationIndex = -1;
    }

    public GameObject(String filePath, int w, int h, float x, float y) {
        texture = Util.loadTexture(filePath);
        position = new Vector2(x, y);
        size = new Vector2(w, h);
        velocity = new Vector2(0f, 0f);
        animations = new ArrayList<>();
        animationIndex = -1;
    }

    /**
     * Asking for the index already playing is ignored, so start is not reset and the frames keep
     * advancing.
     */
    public void startAnimation(int index, long time) {
        if (animationIndex != index) {
            animationIndex = index;
            animations.get(animationIndex).start = time;
        }
    }

    public void render(SpriteBatch batch) {
        batch.draw(texture, position.x, position.y, size.x, size.y);
    }

    public void render(SpriteBatch batch, long time, Camera camera) {
        if (lastUpdated > 0) {
            position.x += (time - lastUpdated) * velocity.x;
            position.y += (time - lastUpdated) * velocity.y;
        }

        if (animationIndex < 0) {
            batch.draw(texture, position.x, position.y, size.x, size.y);

            // A second copy, overlapping by 7, is drawn once the right edge is within 400 of the
            // camera centre. Once the edge is 400 left of centre, the object steps forward so the
            // copy becomes the base.
            if (repeat && position.x + size.x < camera.position.x + 400) {
                batch.draw(texture, position.x + size.x - 7, position.y, size.x, size.y);

                if (position.x + size.x < camera.position.x - 400) {
                    position.x = position.x + size.x - 7;
                }
            }
        } else {
            Animation animation = animations.get(animationIndex);
            // An ended animation's movement counts only up to its end time: start 1000, duration
            // 500 and lastUpdated 1480 give 20 ticks of its velocity.
            if (time - animation.start >= animation.duration) {
                position.x += (animation.start + animation.duration - lastUpdated) * animation.velocity.x;
                position.y += (animation.start + animation.duration - lastUpdated) * animation.velocity.y;

                // Ending animation 2 or 3 snaps Settings.world.pony to ground height, whichever
                // object is rendering.
                if (animationIndex == 2 || animationIndex == 3 /*death*/) {
                    Settings.world.pony.position.y = Settings.PONY_Y;
                }
                animationIndex = animation.nextIndex;
                if (animationIndex >= 0) {
                    animation = animations.get(animationIndex);
                    animation.start = time;
                    TextureRegion frame = animation.currentFrame(time);
                    batch.draw(frame, position.x, position.y, animation.size.x, animation.size.y);
                } else {
                    batch.draw(texture, position.x, position.y, size.x, size.y);
                }
            } else {
                position.x += (time - lastUpdated) * animation.velocity.x;
                position.y += (time - lastUpdated) * animation.velocity.y;
                TextureRegion frame = animation.currentFrame(time);
                if (animationIndex != 3) {
                    batch.draw(frame, position.x, position.y, animation.size.x, animation.size.y);
                } else {
                    // Animation 3 spins the frame about its centre, starting at 90 degrees and
                    // falling by rotation for each elapsed tick.
                    float angle = 90 - (time - animation.start) *  animation.rotation;
                    batch.draw(frame, position.x, position.y, animation.size.x / 2, animation.size.y / 2, animation.size.x,
                            animation.size.y, 1, 1, angle, true);
                }
            }
        }

        lastUpdated = time;
    }

    @Override
    public int compareTo(GameObject another) {
        return this.zIndex - another.zIndex;
    }
}
