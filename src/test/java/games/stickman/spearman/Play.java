/*
 * Drives the real game activity through a scripted session and prints one status line after each
 * step. start() resets the game's static state, builds the activity and makes the surface
 * callbacks. frame() advances Robolectric's clock and draws one frame, and touch() and tap() turn
 * game coordinates into view pixels, dispatch the event and then draw a frame. play() reads the
 * script, sends each command to these helpers or to the controller's pause and resume, and prints
 * status(). The helpers share the static controller, game and frames fields, so start() must run
 * before any of them.
 */
package games.stickman.spearman;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.games.Games;

import games.stickman.engine.app.BaseScreen;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the real launcher activity under Robolectric, plays the GL thread's part (the
 * surface callbacks and a frame every 1/60 s of Robolectric's clock, with a GL10 stand-in that
 * answers every call with a default value) and feeds touches from a script, -Dplay=FILE.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    /**
     * Calls returning boolean get false, calls returning int get 0, and any other call gets null.
     */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
            (proxy, method, args) -> method.getReturnType() == boolean.class ? false
                    : method.getReturnType() == int.class ? 0 : null);
    static ActivityController<SpearmanGame> controller;
    static SpearmanGame game;
    /**
     * Frames drawn since the class loaded; start() leaves it as it is, and frame() relies only on
     * the step from one count to the next.
     */
    static long frames;

    /** Launches the game as a new process would: static state fresh, saved files kept. */
    static SpearmanGame start() {
        GameData.firstRun = true;
        GameData.offerSignIn = true;
        GameData.signInWanted = false;
        GameData.soundEnabled = true;
        GameData.bestScore = 0;
        GameData.gamesPlayed = 0;
        // A fixed seed makes every run of the same script play out the same way.
        GameData.random = new Random(1);
        PlayGamesHelper.gamesClient = null;
        PhaseController.phase = 0;
        Games.Achievements.unlocked.clear();
        Games.Leaderboards.best.clear();
        // Gives every media data source a default MediaInfo, so ShadowMediaPlayer accepts whatever
        // music the game loads.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // setup() takes the activity through create, start and resume before any frame is drawn.
        controller = Robolectric.buildActivity(SpearmanGame.class).setup();
        game = controller.get();
        View view = view();
        // Same order as the GL thread: created, then changed with the laid-out view size.
        game.onSurfaceCreated(GL, null);
        game.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
        return game;
    }

    static View view() {
        return game.findViewById(android.R.id.content);
    }

    static void frame() {
        frames++;
        // Integer division spreads the rounding, so frame 1 sleeps 16 ms, frame 2 sleeps 33-16=17
        // and frame 3 sleeps 50-33=17, and every 60 frames add up to exactly 1000 ms.
        SystemClock.sleep(frames * 1000 / 60 - (frames - 1) * 1000 / 60);
        game.onDrawFrame(GL);
    }

    static void run(float seconds) {
        // Rounds to whole frames, so 0.5 s gives 30 frames and anything under 1/120 s gives none.
        for (int i = Math.round(seconds * 60); i > 0; i--) frame();
    }

    /** Sends a touch at game coordinates (720x480, y up), then runs a frame. */
    static void touch(int action, float x, float y) {
        View view = view();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                x / 720 * view.getWidth(), (1 - y / 480) * view.getHeight(), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    static void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    static BaseScreen screen() {
        return game.getCurrentScreen();
    }

    static List<?> playedSounds() {
        // Reads private fields by name, first the audio object's soundPool and then the shadow's
        // playedSounds list, so renaming either field breaks this.
        SoundPool pool = ReflectionHelpers.getField(game.getAudio(), "soundPool");
        return ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
    }

    static boolean musicPlaying() {
        MediaPlayer player = ReflectionHelpers.getField(Assets.backgroundMusic, "player");
        return player.isPlaying();
    }

    static String status() {
        BaseScreen screen = screen();
        StringBuilder line = new StringBuilder(screen.getClass().getSimpleName())
                .append(" phase=").append(PhaseController.phase)
                .append(" signInState=").append(PlayGamesHelper.signInState)
                .append(" sounds=").append(playedSounds().size());
        if (screen instanceof MainMenuScreen) {
            MainMenuScreen menu = (MainMenuScreen) screen;
            line.append(" showMenu=").append(menu.showMenu).append(" showDialog=").append(menu.showDialog);
        } else if (screen instanceof GameScene) {
            World world = ((GameScene) screen).gameWorld;
            int spearmen = 0, flying = 0;
            for (Spearman spearman : world.spearmen) if (spearman.state != Spearman.STATE_FINISHED) spearmen++;
            for (Spear spear : world.arrows) if (spear.phase == 1 || spear.phase == 2) flying++;
            line.append(" stage=").append(((GameScene) screen).stage).append(" score=").append(world.score)
                    .append(" best=").append(GameData.bestScore).append(" thrower=").append(world.thrower.state)
                    .append(" spearmen=").append(spearmen).append(" flyingSpears=").append(flying)
                    .append(" music=").append(musicPlaying()).append(" gamesPlayed=").append(GameData.gamesPlayed);
        }
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // reported once.
        Intent started = shadowOf(game).getNextStartedActivity();
        if (started != null) line.append(" started=").append(started.getAction());
        if (game.isFinishing()) line.append(" finishing");
        return line.toString();
    }

    @Test
    public void play() throws Exception {
        start();
        System.out.println("start: " + status());
        // With no -Dplay property the sample script is used.
        String script = System.getProperty("play", "src/test/play/sample.txt");
        for (String line : Files.readAllLines(Paths.get(script))) {
            String[] word = line.trim().split("\\s+");
            // A blank line splits to a single empty word, so it is skipped along with lines
            // starting with #.
            if (word[0].isEmpty() || word[0].startsWith("#")) continue;
            switch (word[0]) {
                case "wait": run(Float.parseFloat(word[1])); break;
                case "tap": tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
                case "down": touch(MotionEvent.ACTION_DOWN, Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
                case "drag": touch(MotionEvent.ACTION_MOVE, Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
                case "up": touch(MotionEvent.ACTION_UP, Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
                // leave and return only pause and resume the activity and draw no frame.
                case "leave": controller.pause(); break;
                case "return": controller.resume(); break;
                default: throw new IllegalArgumentException("unknown script line: " + line);
            }
            System.out.println(line.trim() + ": " + status());
        }
    }
}
