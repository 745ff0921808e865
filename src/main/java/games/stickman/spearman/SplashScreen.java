/*
 * Shows the splash background while assets load, then switches to the main menu. update runs three
 * steps in turn. The first call only sets drawLoading so that a frame of the splash can render,
 * and the next call runs Assets.loadAll. Later calls wait until accum exceeds 3 seconds, then
 * create MainMenuScreen.
 */
package games.stickman.spearman;

import games.stickman.engine.Game;
import games.stickman.engine.app.BaseScreen;
import games.stickman.engine.graphics.Camera;
import games.stickman.engine.graphics.Pool;

import javax.microedition.khronos.opengles.GL10;

public class SplashScreen extends BaseScreen {

    boolean firstTimeResume = true;
    boolean drawLoading = false;
    Pool loading = new Pool(graphics, 5);
    Camera uiCamera = new Camera(graphics, 720.0f, 480.0f);
    /**
     * Sum of every deltaTime passed to update, including the frames before and during loading.
     */
    float accum = 0.0f;

    public SplashScreen(Game games) {
        super(games);
    }

    @Override
    public void update(float deltaTime) {
        game.getInput().getTouchEvents();
        game.getInput().update();

        accum += deltaTime;

        if (firstTimeResume) {
            firstTimeResume = false;
            drawLoading = true;
        } else if (drawLoading) {
            Assets.loadAll(activity);
            drawLoading = false;
        } else if (accum > 3) {
            game.setScreen(new MainMenuScreen(game));
        }
    }

    @Override
    public void render(float deltaTime) {
        GL10 gl = graphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        uiCamera.apply();

        gl.glEnable(GL10.GL_TEXTURE_2D);

        loading.begin(Assets.splashAtlas);
        loading.draw(360.0f,
                240.0f,
                720.0f,
                480.0f,
                Assets.splashBackground);
        loading.end();

        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {

    }
}
