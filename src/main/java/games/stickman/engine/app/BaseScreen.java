package games.stickman.engine.app;

import games.stickman.engine.Game;

/**
 * One screen of the game, updated and rendered once a frame while it is the current one.
 */
public abstract class BaseScreen {
    protected final Game game;
    protected final GameActivity activity;
    protected final Graphics graphics;

    public BaseScreen(Game game) {
        this.game = game;
        this.activity = (GameActivity) game;
        this.graphics = activity.graphics;
    }

    public abstract void update(float deltaTime);

    public abstract void render(float deltaTime);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();
}
