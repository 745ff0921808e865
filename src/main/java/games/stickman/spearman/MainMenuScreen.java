package games.stickman.spearman;

import android.app.Activity;

import games.stickman.engine.Game;
import games.stickman.engine.app.BaseScreen;
import games.stickman.engine.graphics.Camera;
import games.stickman.engine.graphics.Pool;
import games.stickman.engine.input.TouchEvent;
import games.stickman.engine.math.Collision;
import games.stickman.engine.math.Rectangle;
import games.stickman.engine.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Main menu screen. A row of four buttons scrolls into place and switches between two button sets.
 * A yes/no dialog can be drawn on top of everything.
 */
public class MainMenuScreen extends BaseScreen {

    Pool ui = activity.pool;
    /**
     * UI space is fixed at 720x480. All rects and draw positions below use these units, and
     * touches are mapped into them with touchToWorld.
     */
    Camera uiCamera = new Camera(graphics, 720.0f, 480.0f);

    Vector2 touchPos = new Vector2();

    // Menu buttons bounds
    Rectangle playRect = new Rectangle(120.0f,
            82.0f,
            96.0f,
            96.0f);
    /**
     * Each rect's left x plus half its width (48) is the centre x used in render: 120+48=168,
     * 248+48=296, 376+48=424, 504+48=552. The y of 82+48=130 matches the 130 passed to
     * Scroller.start.
     */
    Rectangle soundRect = new Rectangle(248.0f,
            82.0f,
            96.0f,
            96.0f);
    Rectangle playGamesRect = new Rectangle(376.0f,
            82.0f,
            96.0f,
            96.0f);
    Rectangle quitRect = new Rectangle(504.0f,
            82.0f,
            96.0f,
            96.0f);

    // Dialog buttons bounds
    Rectangle yesRect = new Rectangle(160.0f,
            114.0f,
            200.0f,
            96.0f);
    /**
     * The yes and no rects share the edge at x=360. Yes is tested first, so it wins any overlap.
     */
    Rectangle noRect = new Rectangle(360.0f,
            114.0f,
            200.0f,
            96.0f);

    /**
     * The do* flags hold an action for a later frame rather than running it inside the touch loop.
     */
    boolean showDialog = false;
    boolean showMenu = false;
    boolean doReconnect = false;
    boolean doShowAchievements = false;
    boolean doShowLeaderboards = false;

    public MainMenuScreen(Game game) {
        super(game);

        // The constructor runs each time the menu is entered, so these steps repeat on every
        // return to the menu.
        Analytics.stop();
        activity.ready = true;

        // Set wind direction
        Level.rollWind();

        // This runs only on the first menu entry after launch, and only when the loaded save had
        // signInWanted set.
        if (GameData.signInWanted && GameData.firstRun)
            PlayGamesHelper.reconnect();

        PhaseController.startIntro();

        Scroller.start(130, -96);

        // Clearing this stops later returns to the menu from repeating the first-run reconnect.
        GameData.firstRun = false;
    }

    @Override
    public void update(float deltaTime) {
        // Input is updated before the events are fetched, so this frame's events are included.
        game.getInput().update();
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

        PlayGamesHelper.update(deltaTime);

        // While any phase from 1 to 4 runs, the menu ignores input and the scroller. Phase 4 has
        // also already switched screens.
        if (updatePhase(deltaTime)) return;

        // The button set flips only when the scroll finishes, so render shows the old icons while
        // they move.
        if (Scroller.update(deltaTime)) {
            showMenu = !showMenu;
        }

        // If buttons still moving, ignore touches
        if (Scroller.isActive()) return;

        // A pending reconnect takes the whole frame
        if (doReconnect) {
            doReconnect = false;
            PlayGamesHelper.reconnect();
            return;
        }

        // The second button in menu mode sets this flag. It opens the achievements UI on a
        // following frame, after the tap's sound and return.
        if (doShowAchievements) {
            doShowAchievements = false;
            PlayGamesHelper.showAchievementsUi();
        }

        // The third button in menu mode sets this flag. It opens the leaderboards UI on a following
        // frame.
        if (doShowLeaderboards) {
            doShowLeaderboards = false;
            PlayGamesHelper.showLeaderboardsUi();
        }

        // Most handled taps return at once, so any later events in the same frame are dropped.
        // Only the game-mode sound toggle continues the loop.
        int len = touchEvents.size();
        for (int i = 0; i < len; ++i) {
            TouchEvent event = touchEvents.get(i);
            touchPos.set(event.x, event.y);
            uiCamera.touchToWorld(touchPos);

            // Only events of type 1 act; all other types are ignored.
            if (event.type == TouchEvent.TOUCH_UP) {

                if (!showDialog) {

                    if (Collision.containsPoint(playRect, touchPos)) {
                        Assets.playSfx(Assets.keyPressedSound);
                        // In menu mode, play scrolls the buttons back out. The set flips to game
                        // mode once the scroll ends.
                        if (showMenu) Scroller.reverse();
                        else if (GameData.offerSignIn) {
                            GameData.offerSignIn = false;
                            showDialog = true;
                        } else PhaseController.startOutro(false);
                        return;
                    }
                    if (Collision.containsPoint(soundRect, touchPos)) {
                        if (showMenu) {
                            Assets.playSfx(Assets.keyPressedSound);
                            if (PlayGamesHelper.hasPlayerProfile()) doShowAchievements = true;
                            else showDialog = true;
                            return;
                        } else {
                            // Toggling soundEnabled changes the sound icon in render immediately. It
                            // is persisted only by a later save.
                            GameData.soundEnabled = !GameData.soundEnabled;
                            Assets.playSfx(Assets.keyPressedSound);
                        }
                        continue;
                    }
                    if (Collision.containsPoint(playGamesRect, touchPos)) {
                        Assets.playSfx(Assets.keyPressedSound);
                        if (showMenu) {
                            if (PlayGamesHelper.hasPlayerProfile()) doShowLeaderboards = true;
                            else showDialog = true;
                        } else Scroller.reverse();
                        return;
                    }
                    // In game mode this button closes the activity. In menu mode it saves settings
                    // and then reconnects or signs out.
                    if (Collision.containsPoint(quitRect, touchPos)) {
                        Assets.playSfx(Assets.keyPressedSound);
                        if (!showMenu) {
                            ((Activity) game).finish();
                            return;
                        }
                        // When signed out, the reconnect is queued for the next update instead of
                        // running here.
                        if (PlayGamesHelper.isSignedOut()) {
                            // Persist settings and reconnect on the next frame
                            GameData.offerSignIn = false;
                            GameData.signInWanted = true;
                            GameData.save(game.getFileIO());
                            doReconnect = true;
                            return;
                        }
                        // Persist settings and start sign out
                        GameData.offerSignIn = false;
                        GameData.signInWanted = false;
                        GameData.save(game.getFileIO());
                        PlayGamesHelper.signOut();
                    }

                } else {

                    // Yes and no both clear offerSignIn and save. They differ only in signInWanted
                    // and in yes queuing a reconnect.
                    if (Collision.containsPoint(yesRect, touchPos)) {
                        // Continue and persist settings
                        showDialog = false;
                        GameData.offerSignIn = false;
                        GameData.signInWanted = true;
                        GameData.save(game.getFileIO());
                        doReconnect = true;
                        return;
                    }
                    if (Collision.containsPoint(noRect, touchPos)) {
                        // Reject and persist settings
                        showDialog = false;
                        GameData.offerSignIn = false;
                        GameData.signInWanted = false;
                        GameData.save(game.getFileIO());
                        return;
                    }

                }
            }
        }
    }

    /**
     * Returns true while a phase owns the screen, so update skips its own logic for that frame.
     */
    private boolean updatePhase(float deltaTime) {
        PhaseController.updatePhase(deltaTime);

        switch (PhaseController.phase) {
            case 4:
                // Falls through so that true is returned and nothing else in this update touches
                // the old screen.
                game.setScreen(new GameScene(game));
                // falls through
            case 1:
            case 2:
            case 3:
                return true;
        }

        return false;
    }

    @Override
    public void render(float deltaTime) {
        GL10 gl = graphics.getGL();
        uiCamera.apply();

        gl.glEnable(GL10.GL_TEXTURE_2D);

        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        ui.begin(Assets.gameAtlas);

        // Background image
        ui.draw(360.0f,
                240.0f,
                720.0f,
                480.0f,
                Assets.hitMarkers[1]);

        ui.draw(360.0f,
                328.0f,
                400.0f,
                240.0f,
                Assets.titleBanner);

        // signInState indexes bannerStrips directly, so it must stay within that array's bounds.
        ui.draw(632.0f,
                12.0f,
                176.0f,
                24.0f,
                Assets.bannerStrips[PlayGamesHelper.signInState]);

        // The dialog replaces the buttons. A full-screen layer is drawn first, then the backdrop
        // over it.
        if (showDialog) {
            ui.draw(360.0f,
                    240.0f,
                    720.0f,
                    480.0f,
                    Assets.dotIndicators[4]);

            ui.draw(360.0f,
                    240.0f,
                    480.0f,
                    320.0f,
                    Assets.bigBackdrop);

        } else {
            // Menu buttons, at the scroller's current height
            float y = Scroller.current;

            // Each slot draws one of two icons depending on showMenu, at the same position as its
            // touch rect.
            if (showMenu) {
                ui.draw(168.0f,
                        y,
                        96.0f,
                        96.0f,
                        Assets.slotIcon12);
            }
            else {
                ui.draw(168.0f,
                        y,
                        96.0f,
                        96.0f,
                        Assets.slotIcon1);
            }
            if (showMenu) {
                ui.draw(296.0f,
                        y,
                        96.0f,
                        96.0f,
                        Assets.slotIcon7);
            }
            else {
                ui.draw(296.0f,
                        y,
                        96.0f,
                        96.0f,
                        GameData.soundEnabled ? Assets.slotIcon3 : Assets.slotIcon4);
            }
            if (showMenu) {
                ui.draw(424.0f,
                        y,
                        96.0f,
                        96.0f,
                        Assets.slotIcon8);
            }
            else {
                ui.draw(424.0f,
                        y,
                        96.0f,
                        96.0f,
                        Assets.slotIcon9);
            }
            if (showMenu) {
                ui.draw(552.0f,
                        y,
                        96.0f,
                        96.0f,
                        PlayGamesHelper.isSignedOut() ? Assets.slotIcon10 : Assets.slotIcon11);
            }
            else {
                ui.draw(552.0f,
                        y,
                        96.0f,
                        96.0f,
                        Assets.slotIcon6);
            }
        }

        // Drawn last in the batch so the phase overlay covers the menu.
        PhaseController.renderPhase(activity, 0.0f);

        ui.end();

        // Undoes the GL state enabled at the start of render.
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {

    }
}
