/*
 * A computer-controlled Spearman that throws from a fixed set of five shots, each index passed to
 * Level.getAngle and Level.getSpeed. While it stands, update walks the aim through a timed cycle.
 * After 1.5 s in SPEAR_RETRIEVE, throwNextSpear aims; 0.5 s later a spear is spawned and launched,
 * and 0.5 s after that the aim resets. The shot order is reshuffled after every five throws.
 */
package games.stickman.spearman;

import games.stickman.engine.math.Vector2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShuffledSpearman extends Spearman {

    float idleTime;
    List<Integer> sequence;
    int sequenceIndex;
    int spearSpeed;
    int sequenceId;
    Vector2 spawnPoint;

    public ShuffledSpearman(){
        super();
        sequence = new ArrayList<Integer>();
        for (int i = 0; i < 5; i ++) {
            sequence.add(i);
        }
        spawnPoint = new Vector2();
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        if (state == STATE_STANCE) {
            switch (aim.state) {
                case SpearAim.STATE_THROW_SPEAR:
                    // super.update has already advanced the aim timer, and updateTimer resets a
                    // throw only after more than 0.5 s, so this branch also covers exactly 0.5 s.
                    if (aim.stateTime >= 0.5f) {
                        aim.reset();
                    }
                    break;
                case SpearAim.STATE_TOUCH_DRAG:
                    if (aim.stateTime >= 0.5f) {
                        // The spear spawns at the figure's x, 84 units above its bottom edge, and
                        // flies with the speed chosen in throwNextSpear.
                        Spear spear = Level.spawnArrow(position.x, minY + 84, false);
                        aim.launchSpear(spearSpeed, spear);
                        Assets.playSfx(Assets.swooshSound);
                    }
                    break;
                case SpearAim.STATE_SPEAR_RETRIEVE:
                    if (aim.stateTime >= 1.5f) {
                        throwNextSpear();
                        Assets.playSfx(Assets.nullSound);
                    }
                    break;
                default:
                    break;
            }
        } else {
            idleTime += deltaTime;
        }
    }

    private void throwNextSpear() {
        aim.aimAt(Level.getAngle(sequence.get(sequenceIndex)));
        spearSpeed = Level.getSpeed(sequence.get(sequenceIndex));
        sequenceIndex ++;
        // After index 4 the list is reshuffled, so each round of five uses every shot once in a
        // new order.
        if (sequenceIndex > 4) {
            Collections.shuffle(sequence);
            this.sequenceIndex = 0;
        }
    }

    public void respawnAt(float x, float y, int sequenceId) {
        super.placeAt(x, y);

        this.sequenceId = sequenceId;
        spawnPoint.set(x, y);
        idleTime = 0;
        // placeAt has just set direction to 1; this sets it to -1 until the first aimAt
        // recalculates it.
        aim.direction = -1;
        this.sequenceIndex = 0;
        this.spearSpeed = 0;

        Collections.shuffle(sequence);
        // Reshuffles until the first shot is index 0 or 1, so the first throw after a respawn is
        // always one of those two; later rounds have no such limit.
        while (sequence.get(0) > 1) {
            Collections.shuffle(sequence);
        }
    }
}
