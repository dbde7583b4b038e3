/*
 * Builds and owns the game scene: layered backgrounds, two trunks, the animated pony and four
 * reusable obstacles, all held in one list that is sorted once and rendered in that order. The
 * constructor records each object's starting position so init() can restore the scene for a new
 * run. During play, updateObstacles moves an obstacle that has fallen behind the pony to a random
 * point ahead. checkHit tests a reduced pony box against each obstacle, with a two-second cooldown
 * between reported hits.
 */
package com.ft.unicorn.run.game;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class World {

	private GameObject background1;
	private GameObject background2;
	private GameObject background3;
	private GameObject background4;
	private GameObject trunk1;
	private GameObject trunk2;
	public GameObject pony;
	/**
	 * X coordinate of the most recently placed obstacle; each new obstacle is spaced forward from
	 * it.
	 */
	private long lastObstacleX = 1400;
	/**
	 * Time in ms of the last reported hit, or -1 when none has been reported since init.
	 */
	private long lastHit = -1;

	private List<GameObject> everything = new ArrayList<>();
	private List<GameObject> obstacles = new ArrayList<>();
	
	/**
	 * Starting positions captured after sorting, so index i matches everything.get(i).
	 */
	private List<Vector2> initPositions;

	/**
	 * Relies on everything keeping the order it had when initPositions was built, since positions
	 * are restored by index.
	 */
	public void init() {
		for (GameObject obj : everything) {
			for (Animation anim : obj.animations) {
				anim.start = 0;
			}
		}
		for (int i = 0; i < initPositions.size(); i++) {
			everything.get(i).position.x = initPositions.get(i).x;
			everything.get(i).position.y = initPositions.get(i).y;
			everything.get(i).lastUpdated = -1;
		}
		pony.animationIndex = 0;
		lastObstacleX = 1400;
		lastHit = -1;
	}
	
	public World() {
		initBackground();
		initPony();
		initObstacles();
		// Sort before capturing positions, because init() restores them by list index.
		Collections.sort(everything);
		this.initPositions = new ArrayList<>();
		for (GameObject obj : everything) {
			initPositions.add(new Vector2(obj.position.x, obj.position.y));
		}
	}

	private void initBackground() {
		background1 = new GameObject("img/background-1.png", -200, 190);
		background1.zIndex = 100;
		background1.repeat = true;
		background1.velocity.x = 0.09f;
		everything.add(background1);

		background2 = new GameObject("img/background-4.png", -200, 100);
		background2.zIndex = 200;
		background2.repeat = true;
		background2.velocity.x = 0.04f;
		everything.add(background2);

		background3 = new GameObject("img/background-3.png", -100, 40);
		background3.zIndex = 300;
		background3.repeat = true;
		background3.velocity.x = -0.1f;
		everything.add(background3);

		background4 = new GameObject("img/background-2.png", -100, -30);
		background4.zIndex = 400;
		background4.repeat = true;
		background4.velocity.x = -0.1f;
		background4.log = true;
		everything.add(background4);

		trunk1 = new GameObject("img/trunk.png", 63, 153, 275, 50);
		trunk1.zIndex = 110000;
		trunk1.velocity.x = -0.1f;
		everything.add(trunk1);

		trunk2 = new GameObject("img/trunk.png", 63, 153, 255, 120);
		trunk2.zIndex = 9000;
		trunk2.velocity.x = -0.1f;
		everything.add(trunk2);
	}

	private void initPony() {
		pony = new GameObject("img/run-0002.png", 201, 175, 200, Settings.PONY_Y);
		pony.zIndex = 100000;
		pony.velocity.x = 0.1f;
		pony.velocity.y = 0f;

		String[] runPaths = new String[] { 
				"img/run-0001.png",
                "img/run-0002.png",
                "img/run-0003.png",
                "img/run-0004.png",
                "img/run-0005.png",
                "img/run-0006.png",
                "img/run-0007.png",
                "img/run-0008.png",
				"img/run-0009.png" };
		
		Vector2 runVelocity = new Vector2(0f, 0f);
		Animation ponyRun = new Animation(600, runPaths, 201, 175, runVelocity, 0);

		String[] jumpUpPaths = new String[] { 
        		"img/jump-0012.png",
                "img/jump-0013.png",
                "img/jump-0014.png",
                "img/jump-0015.png",
                "img/jump-0016.png",
                "img/jump-0017.png" };

		Vector2 jumpUpVelocity = new Vector2(0.1f, 0.35f);
		Animation ponyJumpUp = new Animation(600, jumpUpPaths, 201, 175,
				jumpUpVelocity, 2);
		
		Vector2 jumpDownVelocity = new Vector2(0.1f, -0.35f);
		String[] jumpDownPaths = new String[] { 
		        "img/jump-0018.png",
                "img/jump-0018.png",
                "img/jump-0019.png",
                "img/jump-0020.png",
                "img/jump-0021.png",
                "img/jump-0022.png"
		};
		Animation ponyJumpDown = new Animation(600, jumpDownPaths, 201,
				175, jumpDownVelocity, 0);
		
		String[] failPaths = new String[] { "img/run-0002.png" };
		Vector2 failVelocity = new Vector2(0.1f, -0.2f);
		Animation fail = new Animation(1000,
                failPaths, 201, 175, failVelocity, 0);
		fail.rotation = 0.1f;

		// List order fixes the animation indices: run 0, jump up 1, jump down 2, fail 3; init()
		// sets animationIndex back to 0, the run.
		pony.animations.add(ponyRun);
		pony.animations.add(ponyJumpUp);
		pony.animations.add(ponyJumpDown);
		pony.animations.add(fail);

		everything.add(pony);
	}

	private void initObstacles() {
		GameObject obs1 = new GameObject("img/obstacle-1.png", 97, 111, 1200,
				70);
		obs1.zIndex = 110000;
		obs1.velocity.x = -0.1f;
		obstacles.add(obs1);
		// Obstacles two to four start at x -1200, behind the pony, so only the first is in play
		// until updateObstacles moves the others.
		GameObject obs2 = new GameObject("img/obstacle-2.png", 83, 100, -1200,
				70);
		obs2.zIndex = 110000;
		obs2.velocity.x = -0.1f;
		obstacles.add(obs2);
		GameObject obs3 = new GameObject("img/obstacle-3.png", 82, 144, -1200,
				70);
		obs3.zIndex = 110000;
		obs3.velocity.x = -0.1f;
		obstacles.add(obs3);
		GameObject obs4 = new GameObject("img/obstacle-4.png", 91, 143, -1200,
				70);
		obs4.zIndex = 110000;
		obs4.velocity.x = -0.1f;
		obstacles.add(obs4);
		everything.addAll(obstacles);
	}

	public void updateObstacles(long ms) {
		int ahead = 0;
		for (int i = 0; i < obstacles.size(); i++) {
			if (obstacles.get(i).position.x >= pony.position.x - 400) {
				ahead++;
			}
		}
		if (ahead == 0) {
			// Keeps new obstacles at least 400 ahead of the pony even if the last placement point
			// has been left behind.
			if (lastObstacleX < pony.position.x + 400)
				lastObstacleX = (long) (pony.position.x + 400);

			// With ahead at 0, every obstacle is behind pony.x - 400, so the first random pick
			// qualifies and the loop ends after one pass.
			for (;;) {
				int i = (int) (Math.random() * 10) % obstacles.size();
				if (obstacles.get(i).position.x < pony.position.x - 400) {
					ahead++;
					// The gap is random below 24000/level, with a floor of 6000/level; at level 2
					// a draw of 1000 is raised to 3000, placing the obstacle 3000 past
					// lastObstacleX.
					int dis = (int) ((24000 / Settings.level) * Math.random());
					if (dis < 6000 / Settings.level)
						dis = 6000 / Settings.level;
					
					lastObstacleX += dis;
					obstacles.get(i).position.x = lastObstacleX;
				}
				if (ahead >= 1) {
					break;
				}

			}
		}
	}

	public boolean checkHit(long ms) {
		boolean res = false;
		
		// The pony box is inset: 115 wide starting 25 in, and 78 tall starting 30 above an offset
		// of 12% of its height.
		float ponyX1 = pony.position.x + 25;
		float ponyX2 = ponyX1 + 150 - 35;
		float ponyY1 = pony.position.y + pony.size.y * 0.6f * 0.20f + 30;
		float ponyY2 = ponyY1 + 138 - 60;
		
		for (int i = 0; i < obstacles.size(); i++) {
			// The obstacle box is a narrow band from 40% to 50% of its width, inset 20 at top and
			// bottom; for the 97-wide first obstacle that spans 38.8 to 48.5 past its x.
			float obsX1 = obstacles.get(i).position.x + obstacles.get(i).size.x * 0.4f;
			float obsX2 = obsX1 + obstacles.get(i).size.x * 0.1f;
			float obsY1 = obstacles.get(i).position.y + 20;
			float obsY2 = obsY1 + obstacles.get(i).size.y - 40;
			
			res = Util.isOverlap(new Vector2(ponyX1, ponyY1),
					new Vector2(ponyX2, ponyY2), new Vector2(obsX1,
							obsY1), new Vector2(obsX2, obsY2));
			if (res)
				break;
		}
		if (res) {
			// A hit within 2000 ms of the last reported one is dropped without moving lastHit, so
			// a hit reported at 5000 blocks one at 6500 but not one at 7000.
			if (lastHit != -1 && ms - lastHit < 2000)
				res = false;
			else
				lastHit = ms;
		}
		return res;
	}

	public void render(SpriteBatch batch, long time, Camera cam) {
		// Objects are drawn in the order fixed by the constructor's sort.
		for (GameObject obj : everything) {
			obj.render(batch, time, cam);
		}
	}
}
