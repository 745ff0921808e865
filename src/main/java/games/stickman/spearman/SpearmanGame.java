package games.stickman.spearman;

import android.content.Intent;
import android.os.Bundle;

import games.stickman.engine.app.BaseScreen;
import games.stickman.engine.app.GameActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The launcher activity: loads the save, sets up Play Games and starts on the splash screen.
 */
public class SpearmanGame extends GameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayGamesHelper.init(this);
        GameData.load(getFileIO());
    }

    @Override
    public BaseScreen getStartScreen() {
        return new SplashScreen(this);
    }

    /**
     * The splash atlas loads with the first surface. A later surface has lost the GL context, so
     * both atlases are uploaded again once they exist.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        boolean firstTime = screen == null;
        super.onSurfaceCreated(gl, config);
        if (firstTime) {
            Assets.loadSplash(this);
        } else if (ready) {
            Assets.gameAtlas.reload();
            Assets.splashAtlas.reload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlayGamesHelper.onActivityResult(requestCode, resultCode, data);
    }
}
