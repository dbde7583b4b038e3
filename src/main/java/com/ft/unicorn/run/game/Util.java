/*
 * Static helpers for loading textures and for point-in-box and box-overlap tests used in hit
 * testing.
 */
package com.ft.unicorn.run.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class Util {
    public static TextureRegion loadTexture(String filePath) {
        return new TextureRegion(new Texture(Gdx.files.internal(filePath)));
    }

    /**
     * Screen coordinates are unprojected through the camera into world space before the test
     * against the object's box.
     */
    public static boolean isInside(Camera camera, int x, int y, GameObject b) {
        Vector3 v3 = new Vector3(x, y, 0);
        camera.unproject(v3);
        return isInside(v3, b);
    }

    /**
     * Bounds are inclusive on all sides.
     */
    public static boolean isInside(Vector3 v3, GameObject b) {
        return (v3.x >= b.position.x && v3.x <= b.position.x + b.size.x
                && v3.y >= b.position.y && v3.y <= b.position.y + b.size.y);
    }

    /**
     * Reports true when the boxes overlap, edges included, also when they cross with no corner of
     * either inside the other.
     */
    public static boolean isOverlap(Vector2 aMin, Vector2 aMax, Vector2 bMin, Vector2 bMax) {
        Vector2 a1 = new Vector2(aMin.x, aMax.y);
        Vector2 a2 = new Vector2(aMax.x, aMin.y);

        Vector2 b1 = new Vector2(bMin.x, bMax.y);
        Vector2 b2 = new Vector2(bMax.x, bMin.y);

        // Example: boxes (0,0)-(10,10) and (5,-5)-(7,20) cross with no corner inside either, so
        // only the final interval test returns true.
        return isInside(aMin, bMin, bMax)
        || isInside(aMax, bMin, bMax)
        || isInside(a1, bMin, bMax)
        || isInside(a2, bMin, bMax)
        || isInside(bMin, aMin, aMax)
        || isInside(bMax, aMin, aMax)
        || isInside(b1, aMin, aMax)
        || isInside(b2, aMin, aMax)
        || (aMin.x <= bMax.x && bMin.x <= aMax.x && aMin.y <= bMax.y && bMin.y <= aMax.y);
    }

    /**
     * Accepts a box given either way round, since the second clause handles max lying below min on
     * both axes.
     */
    public static boolean isInside(Vector2 v, Vector2 min, Vector2 max) {
        return (v.x >= min.x && v.x <= max.x && v.y >= min.y && v.y <= max.y)
                || (v.x >= max.x && v.x <= min.x && v.y >= max.y && v.y <= min.y);
    }
}
