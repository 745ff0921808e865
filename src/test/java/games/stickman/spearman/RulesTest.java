/*
 * Checks single game rules with inputs set by hand and exact expected numbers, most through public
 * fields. World tests use the shared GameData.world, mute its events with QUIET and advance it
 * with step() at 0.02 s per update. GameData, Level, Scroller, PhaseController and the Games
 * records are static and shared between tests, so a test sets the values it reads before it acts.
 * keyFramesHoldOrLoop starts the whole game through Play.start() so that Assets is loaded.
 */
package games.stickman.spearman;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.games.Games;

import games.stickman.engine.FileIO;
import games.stickman.engine.app.Graphics;
import games.stickman.engine.graphics.Camera;
import games.stickman.engine.math.Collision;
import games.stickman.engine.math.Rectangle;
import games.stickman.engine.math.Vector2;

import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/**
 * The rules the jobs rest on, each a path that no job test takes.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Ignores every world event, so updates trigger no sounds or screen changes.
     */
    static final World.Listener QUIET = new World.Listener() {
        public void onMiss() {
        }

        public void onThrow() {
        }

        public void onHit() {
        }
    };

    static void step(World world, int frames) {
        // 50 updates make one second of game time.
        for (int i = 0; i < frames; i++) world.update(0.02f);
    }

    /**
     * Counts spearmen not in STATE_FINISHED, the same test Play.status uses.
     */
    static int active(World world) {
        int active = 0;
        for (Spearman spearman : world.spearmen) if (spearman.state != Spearman.STATE_FINISHED) active++;
        return active;
    }

    @Test
    public void spearPhasesReleaseAndTimeout() {
        Spear spear = new Spear();
        spear.stickAt(100, 200, true);
        // A stuck spear stays in phase 0 and does not move.
        spear.update(0.1f);
        assertEquals(0, spear.phase);
        assertEquals(200, spear.position.y, 0);

        // After 0.1 s, x has moved 600*0.1 = 60 to 160, y has dropped below 200 and the angle has
        // passed 270.
        spear.launch(0, 600);
        spear.update(0.1f);
        assertEquals(1, spear.phase);
        assertEquals(160, spear.position.x, 0.01);
        assertTrue(spear.position.y < 200 && spear.angle > 270);

        Spearman figure = new Spearman();
        figure.placeAt(160, 150);
        figure.engage(spear);
        assertEquals(0, figure.difficulty);
        spear.attachTo(figure);
        spear.update(0.1f);
        assertEquals(2, spear.phase);
        // Release moves the spear to phase 3 and leaves the figure hanging.
        spear.release();
        assertEquals(3, spear.phase);
        assertEquals(Spearman.STATE_HANGING, figure.state);
        float x = spear.position.x;
        // Phase 3 holds the spear still through 0.9 s and reaches phase 4 by 1.1 s in total, with
        // the figure still hanging.
        spear.update(0.9f);
        assertEquals(3, spear.phase);
        assertEquals(x, spear.position.x, 0);
        spear.update(0.2f);
        assertEquals(4, spear.phase);
        assertEquals(Spearman.STATE_HANGING, figure.state);
    }

    @Test
    public void scrollerSwapsOnceWhileHidden() {
        Scroller.start(130, -96);
        // Two 0.15 s steps end the run without reporting a swap and leave current at 130.
        assertFalse(Scroller.update(0.15f));
        assertFalse(Scroller.update(0.15f));
        assertFalse(Scroller.isActive());
        assertEquals(130, Scroller.current, 0.01);
        Scroller.reverse();
        // After reverse(), only the step that reaches 0.3 s in total returns true and sets -96,
        // and a further 0.3 s brings current back to 130 with no second true.
        assertFalse(Scroller.update(0.2f));
        assertTrue(Scroller.update(0.1f));
        assertEquals(-96, Scroller.current, 0.01);
        assertFalse(Scroller.update(0.3f));
        assertEquals(130, Scroller.current, 0.01);
    }

    @Test
    public void collisionCountsEdges() {
        // The rectangles span x 160..360 and 360..560 over y 114..210, so the corner (360, 210)
        // counts as inside both and edges are inclusive.
        Rectangle yes = new Rectangle(160, 114, 200, 96), no = new Rectangle(360, 114, 200, 96);
        Vector2 edge = new Vector2(360, 210);
        assertTrue(Collision.containsPoint(yes, edge) && Collision.containsPoint(no, edge));
        assertFalse(Collision.containsPoint(no, new Vector2(359.9f, 150)));
        assertFalse(Collision.containsPoint(yes, new Vector2(200, 210.1f)));
        assertTrue(Collision.overlaps(yes, new Rectangle(350, 200, 20, 20)));
        assertFalse(Collision.overlaps(yes, new Rectangle(100, 50, 20, 20)));
    }

    @Test
    public void touchToWorldScalesAndFlipsY() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 360, 240);
        // A 360x240 view maps to a 720x480 world, so (90, 60) becomes x 90*2 = 180 and y
        // (240-60)*2 = 360.
        Camera camera = new Camera(new Graphics(view), 720, 480);
        Vector2 touch = new Vector2(90, 60);
        camera.touchToWorld(touch);
        assertEquals(180, touch.x, 0.01);
        assertEquals(360, touch.y, 0.01);
    }

    @Test
    public void keyFramesHoldOrLoop() {
        Play.start();
        Play.run(0.1f);
        // At the same time of 0.5 s, mode 1 and mode 0 give different frames.
        assertSame(Assets.dotIndicators[9], Assets.dotAnim.getKeyFrame(0.5f, 1));
        assertSame(Assets.dotIndicators[6], Assets.dotAnim.getKeyFrame(0.5f, 0));
        assertSame(Assets.dotIndicators[6], Assets.dotAnimReversed.getKeyFrame(0.1f, 1));
    }

    @Test
    public void spawnPacing() {
        World world = GameData.world;
        Level.reset();
        world.listener = QUIET;
        GameData.soundEnabled = false;
        world.thrower.position.y = 5000;
        world.thrower.updateBounds();
        // The first spearman appears between 24 and 26 updates, that is 0.48 to 0.52 s, and no
        // second one comes in the next 4 s.
        step(world, 24);
        assertEquals(0, active(world));
        step(world, 2);
        assertEquals(1, active(world));
        step(world, 200);
        assertEquals(1, active(world));

        // With ticks at 30 a second spearman comes between 95 and 105 updates, and with ticks at
        // 300, 400 updates bring the count to five.
        world.ticks = 30;
        step(world, 95);
        assertEquals(1, active(world));
        step(world, 10);
        assertEquals(2, active(world));

        world.ticks = 300;
        step(world, 400);
        assertEquals(5, active(world));
    }

    @Test
    public void aimClampsAngleAndCapsPower() {
        SpearAim aim = new SpearAim();
        aim.beginDrag(new Vector2(300, 200));
        // A 50 by 50 drag below the start gives 45 and one above gives 315.
        aim.dragTo(new Vector2(350, 150));
        assertEquals(45, aim.angle, 0);
        aim.dragTo(new Vector2(350, 250));
        assertEquals(315, aim.angle, 0);
        assertEquals(1, aim.direction);
        // A 50 unit drag, from (30, 40) off the start, gives 450, which is 9 per unit, and a 200
        // unit drag is capped at 1080 instead of 1800.
        aim.dragTo(new Vector2(270, 240));
        assertEquals(450, aim.getPower(), 0.01);
        aim.dragTo(new Vector2(100, 200));
        assertEquals(1080, aim.getPower(), 0.01);
        aim.aimAt(150);
        assertEquals(-1, aim.direction);
        assertEquals(-30, aim.targetAngle, 0.01);
    }

    @Test
    public void chooseIndexSkipsLiveSpearmen() {
        World world = GameData.world;
        world.reset();
        // Nineteen live spearmen hold sequence ids 0 to 6 and 8 to 19, so 7 is the lowest free id.
        for (int i = 0; i < 19; i++) {
            world.spearmen[i].state = Spearman.STATE_STANCE;
            world.spearmen[i].sequenceId = i < 7 ? i : i + 1;
        }
        assertEquals(7, Level.chooseIndex());
        assertEquals(7, Level.currentIndex);
        // Puts the shared world back for the other tests.
        world.reset();
    }

    @Test
    public void loadErrorPaths() throws Exception {
        FileIO files = new FileIO(RuntimeEnvironment.getApplication());
        GameData.soundEnabled = false;
        GameData.bestScore = 7;
        // Before any .save file exists, load keeps the values already in memory.
        GameData.load(files);
        assertFalse(GameData.soundEnabled);

        // The file has only three lines and no best score, so bestScore keeps its 7.
        OutputStream out = files.writeFile(".save");
        out.write("true\nfalse\ntrue\n".getBytes());
        out.close();
        GameData.load(files);
        assertTrue(GameData.soundEnabled);
        assertFalse(GameData.offerSignIn);
        assertTrue(GameData.signInWanted);
        assertEquals(7, GameData.bestScore);
    }

    @Test
    public void phasesAndTheInterstitialBranch() {
        PhaseController.startIntro();
        // The intro phase 1 lasts between 0.29 and 0.31 s before returning to 0.
        PhaseController.updatePhase(0.29f);
        assertEquals(1, PhaseController.phase);
        PhaseController.updatePhase(0.02f);
        assertEquals(0, PhaseController.phase);

        // startOutro(true) reaches phase 4 within 0.31 s and stays there even after 5 s more.
        PhaseController.startOutro(true);
        PhaseController.updatePhase(0.31f);
        assertEquals(4, PhaseController.phase);
        PhaseController.updatePhase(5);
        assertEquals(4, PhaseController.phase);

        PhaseController.phase = 3;
        PhaseController.phaseTime = 0;
        // Phase 3 holds through 1.4 s and passes to 4 by 1.6 s.
        PhaseController.updatePhase(1.4f);
        assertEquals(3, PhaseController.phase);
        PhaseController.updatePhase(0.2f);
        assertEquals(4, PhaseController.phase);
    }

    @Test
    public void milestonesUnlockWhenSignedIn() {
        // Clearing the client makes init build a new one, and Games.Achievements.unlock records
        // nothing until that client is connected.
        PlayGamesHelper.gamesClient = null;
        PlayGamesHelper.init(Robolectric.buildActivity(Activity.class).setup().get());
        Games.Achievements.unlocked.clear();
        PlayGamesHelper.unlockScoreAchievements(12);
        assertTrue(Games.Achievements.unlocked.isEmpty());
        PlayGamesHelper.signIn();
        PlayGamesHelper.unlockScoreAchievements(12);
        assertEquals(Set.of("YOUR_SCORE_ACHIEVEMENT_ID_1", "YOUR_SCORE_ACHIEVEMENT_ID_2"), Games.Achievements.unlocked);
    }

    @Test
    public void shuffledPresetsOpenLowAndEachThrowsOncePerRound() {
        GameData.world.reset();
        GameData.soundEnabled = false;
        Level.currentIndex = 7;
        ShuffledSpearman spearman = new ShuffledSpearman();
        for (int i = 0; i < 20; i++) {
            // Across 20 respawns, the first preset in the sequence is always 0 or 1.
            spearman.respawnAt(611, 322, 7);
            assertTrue(spearman.sequence.get(0) <= 1);
        }
        Set<Float> angles = new HashSet<Float>();
        int previous = SpearAim.STATE_SPEAR_RETRIEVE;
        // 250 updates of 0.05 s make 12.5 s, and each new entry into STATE_TOUCH_DRAG must bring
        // an angle not seen before, so each of the five presets throws once.
        for (int i = 0; i < 250; i++) {
            spearman.update(0.05f);
            if (spearman.aim.state == SpearAim.STATE_TOUCH_DRAG && previous != SpearAim.STATE_TOUCH_DRAG) {
                assertTrue(angles.add(spearman.aim.angle));
            }
            previous = spearman.aim.state;
        }
        assertEquals(Set.of(142f, 191f, 183f, 188f, 185f), angles);
    }
}
