/*
 * Runs the spearman launcher activity under Robolectric and checks each feature from end to end
 * through Play's helpers. These start the game, run it for a span of seconds, step a frame, and
 * tap or touch at view coordinates. Each test then asserts on the current screen, the static game
 * state, sounds, started activities or the .save file. The static helpers here chain those steps
 * into the routes most tests share, such as reaching the menu or losing a game.
 */
package games.stickman.spearman;

import android.view.MotionEvent;

import com.google.android.gms.games.Games;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static games.stickman.spearman.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job, each through the running launcher activity and Play's frame and touch steps.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    static MainMenuScreen toMenu() {
        start();
        // Four seconds clears the splash screen, which gives way to the menu after about three.
        run(4);
        return (MainMenuScreen) screen();
    }

    /** From the main menu: Play, No in the first-time dialog, Play, into the game. */
    static GameScene toGame() {
        toMenu();
        tap(168, 130);
        tap(460, 162);
        tap(168, 130);
        run(0.7f);
        return (GameScene) screen();
    }

    /** A full-power throw at angle degrees: touch, drag back 150 units, let go. */
    static void throwAt(double angle) {
        double rad = Math.toRadians(angle);
        touch(MotionEvent.ACTION_DOWN, 400, 300);
        // The drag ends 150 units from (400, 300), opposite the angle: at 30 degrees it ends near
        // (270.1, 225).
        touch(MotionEvent.ACTION_MOVE, 400 - 150 * (float) Math.cos(rad), 300 - 150 * (float) Math.sin(rad));
        touch(MotionEvent.ACTION_UP, 400 - 150 * (float) Math.cos(rad), 300 - 150 * (float) Math.sin(rad));
    }

    static int flying(World world) {
        int flying = 0;
        // Only phase 1 counts, so a spear carrying a hit figure in phase 2 is left out.
        for (Spear spear : world.arrows) if (spear.phase == 1) flying++;
        return flying;
    }

    /** Index 18 comes first: both presets that open a round pin the thrower. */
    static GameScene lose() {
        toMenu();
        tap(168, 130);
        tap(260, 162);
        run(0.1f);
        // Seeding the game's random just before Play makes the opening round the same on every
        // run.
        GameData.random = new Random(68);
        tap(168, 130);
        run(10);
        return (GameScene) screen();
    }

    static String[] saved() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(game.getFileIO().readFile(".save")));
        // Reads the first five lines of the save file; the tests compare entries 1 and 2, which
        // change with the sign-in answers.
        return new String[] { in.readLine(), in.readLine(), in.readLine(), in.readLine(), in.readLine() };
    }

    @Test
    public void launchLoadsEverythingAndShowsTheMenuAfterThreeSeconds() {
        // Clearing these first means the later checks prove that the splash loads them again.
        Assets.gameAtlas = null;
        Assets.swooshSound = null;
        start();
        // At 2.8 s the splash is still showing; 0.3 s more, at 3.1 s, reaches the menu.
        run(2.8f);
        assertTrue(screen() instanceof SplashScreen);
        assertNotNull(Assets.gameAtlas);
        assertNotNull(Assets.swooshSound);
        run(0.3f);
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void firstPlayAsksToSignInAndNoIsSaved() throws Exception {
        MainMenuScreen menu = toMenu();
        tap(168, 130);
        assertTrue(menu.showDialog);
        tap(460, 162);
        assertFalse(menu.showDialog);
        assertEquals("false", saved()[1]);
        assertEquals("false", saved()[2]);
        tap(168, 130);
        // After No, a second Play goes ahead with no dialog.
        assertEquals(2, PhaseController.phase);
        run(0.4f);
        assertTrue(screen() instanceof GameScene);
    }

    @Test
    public void soundSwitchSilencesEffects() {
        toMenu();
        tap(296, 130);
        assertFalse(GameData.soundEnabled);
        tap(168, 130);
        // With sound off, opening the dialog plays nothing; after sound is switched back on, one
        // effect in all is recorded.
        assertTrue(playedSounds().isEmpty());
        tap(460, 162);
        tap(296, 130);
        assertTrue(GameData.soundEnabled);
        assertEquals(1, playedSounds().size());
    }

    @Test
    public void thirdButtonSwapsTheButtonSetsAndBackReturns() {
        MainMenuScreen menu = toMenu();
        tap(424, 130);
        // 0.3 s is the whole fall, so the row has just swapped sets and started rising; 0.4 s more
        // passes the 0.3 s rise and leaves the row at its rest height of 130.
        run(0.3f);
        assertTrue(menu.showMenu);
        assertTrue(Scroller.isActive());
        run(0.4f);
        assertEquals(130, Scroller.current, 0.01);
        tap(168, 130);
        run(0.7f);
        assertFalse(menu.showMenu);
    }

    @Test
    public void playGamesScreensNeedASignedInPlayer() {
        MainMenuScreen menu = toMenu();
        tap(424, 130);
        run(0.7f);
        tap(296, 130);
        assertTrue(menu.showDialog);
        // With no signed-in player, this button opens the dialog and starts no activity. After
        // accepting at (260, 162), it and the next button each start an activity for result.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        tap(260, 162);
        run(0.1f);
        tap(296, 130);
        run(0.1f);
        assertEquals(413, shadowOf(game).getNextStartedActivityForResult().requestCode);
        tap(424, 130);
        run(0.1f);
        ShadowActivity.IntentForResult boards = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(134, boards.requestCode);
    }

    @Test
    public void fourthButtonSignsInAndOut() {
        toMenu();
        tap(424, 130);
        run(0.7f);
        tap(552, 130);
        run(1.1f);
        assertEquals(2, PlayGamesHelper.signInState);
        tap(552, 130);
        run(1.1f);
        assertEquals(0, PlayGamesHelper.signInState);
    }

    @Test
    public void quitFinishesTheActivity() {
        toMenu();
        tap(552, 130);
        assertTrue(game.isFinishing());
    }

    @Test
    public void dragAndReleaseThrowsAwayFromTheDrag() {
        World world = toGame().gameWorld;
        throwAt(30);
        assertEquals(1, flying(world));
        for (Spear spear : world.arrows) if (spear.phase == 1) assertTrue(spear.offset.x > 0 && spear.offset.y > 0);
        run(0.6f);
        // A drag of about 14 units, 10 each way, launches nothing, and by now the first spear has
        // stopped flying.
        touch(MotionEvent.ACTION_DOWN, 400, 300);
        touch(MotionEvent.ACTION_MOVE, 390, 290);
        touch(MotionEvent.ACTION_UP, 390, 290);
        assertEquals(0, flying(world));
    }

    @Test
    public void aHitScoresByHeightAndAWallResetsTheCombo() {
        World world = toGame().gameWorld;
        run(0.5f);
        Spearman target = null;
        // The last spearman found in state 0 becomes the target.
        for (Spearman spearman : world.spearmen) if (spearman.state == 0) target = spearman;
        // Aims with the lower solution of the projectile equation, tan θ = (v² − √(v⁴ − g(g dx² +
        // 2 dy v²))) / (g dx). It assumes the spear leaves (80, 251) at 1080 units per second
        // under the 1440 gravity that Spear applies.
        double dx = target.position.x - 80, dy = target.position.y - 251, v = 1080, g = 1440;
        throwAt(Math.toDegrees(Math.atan((v * v - Math.sqrt(v * v * v * v - g * (g * dx * dx + 2 * dy * v * v))) / (g * dx))));
        run(0.6f);
        assertEquals(Spearman.STATE_PINNED, target.state);
        assertEquals(3, world.score);
        assertEquals(world.score, GameData.bestScore);
        assertEquals(1, world.comboCount);
        // A flat throw hits no one and, on reaching a wall, ends the combo.
        throwAt(0);
        run(0.7f);
        assertEquals(0, world.comboCount);
    }

    @Test
    public void aComputerHitEndsTheGameSavesAndSubmits() throws Exception {
        GameScene scene = lose();
        assertEquals(Spearman.STATE_FINISHED, scene.gameWorld.thrower.state);
        assertEquals(2, scene.stage);
        assertEquals("true", saved()[2]);
        // The score is submitted to the leaderboard even when it is zero.
        assertEquals(Long.valueOf(0), Games.Leaderboards.best.get("YOUR_SCORE_LEADERBOARD_ID"));
    }

    @Test
    public void pauseMenuButtons() {
        GameScene scene = toGame();
        tap(36, 39);
        assertEquals(1, scene.stage);
        assertFalse(musicPlaying());
        tap(212, 314);
        assertEquals(0, scene.stage);
        assertTrue(musicPlaying());
        tap(36, 39);
        tap(508, 314);
        assertFalse(GameData.soundEnabled);
        tap(360, 314);
        run(0.7f);
        assertNotSame(scene, screen());
        tap(36, 39);
        tap(508, 166);
        run(0.4f);
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void gameOverMenuRetriesOrReturns() {
        GameScene scene = lose();
        tap(168, 130);
        run(0.4f);
        assertNotSame(scene, screen());
        assertEquals(0, ((GameScene) screen()).stage);
        lose();
        tap(552, 130);
        run(0.4f);
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void inGameSignInPromptSavesTheChoice() throws Exception {
        GameScene scene = toGame();
        tap(36, 39);
        tap(212, 166);
        frame();
        assertTrue(scene.showingSignInPrompt);
        tap(460, 162);
        assertEquals("false", saved()[2]);
        tap(212, 166);
        frame();
        // The choice is saved on the touch itself, but sign-in completes only on the next frame.
        touch(MotionEvent.ACTION_DOWN, 260, 162);
        assertEquals("true", saved()[2]);
        assertFalse(PlayGamesHelper.isSignedIn());
        frame();
        assertTrue(PlayGamesHelper.isSignedIn());
    }

    @Test
    public void settingsAndBestScoreSurviveARestart() {
        toMenu();
        tap(296, 130);
        // bestScore is set directly; answering the dialog then writes the save, which the second
        // start reads back.
        GameData.bestScore = 12;
        tap(168, 130);
        tap(460, 162);
        start();
        assertFalse(GameData.soundEnabled);
        assertFalse(GameData.offerSignIn);
        assertEquals(12, GameData.bestScore);
    }

    @Test
    public void leavingMidGamePausesAndSaves() {
        GameScene scene = toGame();
        // Deleting the save first shows that pausing writes it again, and after resuming the game
        // stays in its paused stage.
        game.deleteFile(".save");
        controller.pause();
        controller.resume();
        run(0.5f);
        assertEquals(1, scene.stage);
        assertTrue(game.getFileStreamPath(".save").exists());
    }
}
