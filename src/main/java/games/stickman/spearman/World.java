/*
 * Simulates one round with the player's thrower, 30 pooled enemy spearmen and 100 pooled spears.
 * update advances every actor with a capped time step and spawns enemies on a timer. It also tests
 * spear hits and removes or releases spears that leave the play area. press, drag and release turn
 * touches into an aimed player throw. Player hits change the score, combo and streak counters, and
 * reset clears everything for a new round.
 */
package games.stickman.spearman;

import games.stickman.engine.math.Collision;
import games.stickman.engine.math.Vector2;

public class World {
    int spawnCount;
    float spawnTimer;

    int score;
    int ticks;
    int comboCount;
    int streak;

    /**
     * Stays 0 while the round runs; update sets it to 1 when the thrower is finished.
     */
    int outcome;

    /**
     * Called without a null check by drag, release and checkSpearHit, so it must be set before
     * input or spear hits occur.
     */
    Listener listener;

    Spearman thrower = new Spearman();
    ShuffledSpearman[] spearmen = new ShuffledSpearman[30];
    Spear[] arrows = new Spear[100];

    public interface Listener {
        void onMiss();

        void onThrow();

        void onHit();
    }

    /**
     * Initialize world data
     */
    public World() {
        for (int i = 0; i < 30; i++) {
            spearmen[i] = new ShuffledSpearman();
        }
        for (int i = 0; i < 100; i++) {
            arrows[i] = new Spear();
        }
    }

    /**
     * Add the bonus for the given kind of enemy to the score.
     * @param difficulty index into the bonus table
     */
    private void addScore(int difficulty) {
        // difficulty must be 0 to 2 to index hitScores.
        score += GameData.hitScores[difficulty];
    }

    /**
     * Move all active actors by delta time seconds
     * @param deltaTime time step
     */
    public void update(float deltaTime) {
        // With this cap, a 0.1 s frame advances actors by only 0.02 s.
        if (deltaTime > 0.02f) deltaTime = 0.02f;

        thrower.update(deltaTime);
        if (isOffscreen(thrower)) {
            thrower.finish();
        }

        // Once the thrower is finished the round ends here, before any spawning or enemy movement.
        if (thrower.state == Spearman.STATE_FINISHED) {
            outcome = 1;
            return;
        }

        spawnSpearmen(deltaTime);

        // Move actors and check collisions
        for (ShuffledSpearman spearman : spearmen) {
            spearman.update(deltaTime);
            if (isOffscreen(spearman)) spearman.finish();
        }

        for (Spear arrow : arrows) {
            arrow.update(deltaTime);

            // check arrow position and collisions with enemies and player
            if (arrow.phase == 1) {
                if (arrow.fromPlayer) {
                    if (checkArrowHits(arrow)) continue;
                } else {
                    if (checkSpearHit(arrow, thrower)) continue;
                }
                // This test runs before the side clamp. A phase-1 spear with minX below 0 is
                // therefore finished rather than clamped and released.
                if (isArrowDead(arrow)) {
                    arrow.finish();
                    continue;
                }
            }
            // A spear in phase 1 or 2 that reaches a side is clamped and released. Only an
            // player spear in phase 1 also resets the combo.
            if (arrow.phase == 1 ||
                    arrow.phase == 2)
                // Check sides
                if (clampToBounds(arrow)) {
                // Missed shots reset the combo counters
                if (arrow.phase == 1 && arrow.fromPlayer) {
                    streak = 0;
                    comboCount = 0;
                }
                arrow.release();
            }
        }
    }

    /**
     * Start aiming from the touched point
     * @param touchPos the touched point
     */
    public void press(Vector2 touchPos) {
        if (thrower.aim.state == SpearAim.STATE_SPEAR_RETRIEVE ||
                thrower.aim.state == SpearAim.STATE_THROW_SPEAR) {
            thrower.aim.beginDrag(touchPos);
        }
    }

    /**
     * Track the touch point if aiming
     * @param touchPos the touched point
     */
    public void drag(Vector2 touchPos) {
        // Touches are ignored while retrieving. Otherwise the drag starts only once the touch is
        // at least 18 units from aimStart. At 12 units nothing happens; at 20, listener.onMiss
        // fires and dragTo runs. Once the state is STATE_TOUCH_DRAG, every move is followed.
        if (thrower.aim.state != SpearAim.STATE_SPEAR_RETRIEVE) {
            GameData.throwDistance = touchPos.distance(thrower.aim.aimStart);
            if (!(GameData.throwDistance < 18.0f) || thrower.aim.state == SpearAim.STATE_TOUCH_DRAG) {
                if (thrower.aim.state != SpearAim.STATE_TOUCH_DRAG) {
                    listener.onMiss();
                }
                thrower.aim.dragTo(touchPos);
            }
        }
    }
    /**
     * Throw based on the current aim state
     * @param touchPos the touched point
     */
    public void release(Vector2 touchPos) {
        if (thrower.aim.state == SpearAim.STATE_TOUCH_DRAG) {
            Spear arrow = Level.spawnArrow(thrower.position.x, thrower.minY +
                    84.0f, true);
            thrower.aim.throwSpear(touchPos, arrow);
            listener.onThrow();
        } else {
            thrower.aim.reset();
        }
    }

    private boolean isOffscreen(Spearman spearman) {
        if (spearman.minX < -100) return true;
        if (spearman.minY < -100) return true;
        return spearman.maxX > 820.0f;
    }

    private void spawnSpearmen(float deltaTime) {
        // For the first 10 hits, a new enemy appears only 0.5 s after spawnCount drops to 0. After
        // that up to 5 may be counted, and the wait shrinks as ticks grows. At ticks 30 and
        // spawnCount 2 the limit is 2*3 - 1 = 5 s. With spawnCount 0 the limit is negative, so the
        // next frame spawns.
        if (ticks < 10) {
            if (spawnCount == 0) {
                spawnTimer += deltaTime;
                if (spawnTimer > 0.5) {
                    Level.spawnSpearman();
                    spawnCount += 1;
                    spawnTimer = 0;
                }
            }
        } else if (spawnCount < 5) {
            spawnTimer += deltaTime;
            if (spawnTimer > spawnCount * 3 - ticks / 30.0f) {
                Level.spawnSpearman();
                spawnCount += 1;
                spawnTimer = 0;
            }
        }
    }

    private boolean checkArrowHits(Spear arrow) {
        for (ShuffledSpearman spearman : spearmen) {
            if (checkSpearHit(arrow, spearman)) {
                // Each spear scores against only the first spearman it hits. A difficulty-0 hit
                // adds 9 and extends the streak. Any other difficulty adds its points but resets
                // streak to 0, while comboCount grows on every hit.
                addScore(spearman.difficulty);

                comboCount++;
                PlayGamesHelper.unlockScoreAchievements(comboCount);

                if (spearman.difficulty == 0) {
                    streak++;
                    PlayGamesHelper.unlockKillAchievements(streak);
                } else {
                    streak = 0;
                }

                ticks += 1;
                // ticks counts player hits and drives spawn pacing. spawnCount falls only here, so
                // an enemy leaving the screen does not free a spawn.
                spawnCount -= 1;
                GameData.recordScore(score);
                return true;
            }
        }
        return false;
    }

    private boolean checkSpearHit(Spear arrow, Spearman target) {
        if (target.state == Spearman.STATE_STANCE &&
                Collision.overlaps(arrow.bounds, target.bounds)) {
            target.engage(arrow);
            arrow.attachTo(target);
            listener.onHit();
            return true;
        }
        return false;
    }

    private boolean clampToBounds(Spear arrow) {
        // The play area's sides are x = 8 and x = 712. A spear past either side is moved back onto
        // the edge, and true tells update to release it.
        if (arrow.position.x < 8.0f) {
            arrow.position.x = 8.0f;
            return true;
        }
        if (arrow.position.x > 712.0f) {
            arrow.position.x = 712.0f;
            return true;
        }
        return false;
    }

    private boolean isArrowDead(Spear arrow) {
        if (arrow.minX < 0) return true;
        if (arrow.minY < -100) return true;
        return arrow.maxX > 820.0f;
    }

    public void reset() {
        thrower.placeAt(80.0f, 212.0f);

        for (ShuffledSpearman spearman : spearmen) {
            spearman.finish();
        }

        for (Spear arrow : arrows) {
            arrow.finish();
        }
        spawnCount = 0;
        spawnTimer = 0;
        score = 0;
        ticks = 0;
        comboCount = 0;
        streak = 0;
        outcome = 0;
    }
}
