/*
 * Builds the engine's services in onCreate and runs the game on the GLSurfaceView's render thread.
 * Each GL callback stores the current GL10 in graphics, and onDrawFrame updates and then renders
 * the current screen with the seconds since the last frame. setScreen hands control from one
 * screen to the next, and the activity's pause and resume are passed on to the current screen.
 */
package games.stickman.engine.app;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;

import games.stickman.engine.Audio;
import games.stickman.engine.FileIO;
import games.stickman.engine.Game;
import games.stickman.engine.graphics.Pool;
import games.stickman.engine.input.Input;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hosts the game in a GLSurfaceView and drives the current screen from the GL thread. The start
 * screen is made when the surface is first created.
 */
public abstract class GameActivity extends Activity implements Game, GLSurfaceView.Renderer {
    public Pool pool;
    /** Set once every asset is loaded. */
    public boolean ready;

    protected GLSurfaceView view;
    public Graphics graphics;
    protected BaseScreen screen;
    private Input input;
    private FileIO fileIO;
    private Audio audio;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new GLSurfaceView(this);
        view.setRenderer(this);
        setContentView(view);

        graphics = new Graphics(view);
        input = new Input(view);
        fileIO = new FileIO(this);
        audio = new Audio(this);
        // Room for 1000 sprites per begin/end batch.
        pool = new Pool(graphics, 1000);
    }

    public abstract BaseScreen getStartScreen();

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        graphics.gl = gl;
        // A new surface after a lost context keeps the current screen instead of making the start
        // screen again.
        if (screen == null) {
            screen = getStartScreen();
        }
        // Restarts the clock, so the first frame after a new surface measures from here and not
        // from before a pause.
        startTime = SystemClock.elapsedRealtimeNanos();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        graphics.gl = gl;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        graphics.gl = gl;
        long now = SystemClock.elapsedRealtimeNanos();
        // Nanoseconds to seconds: a frame 16,666,667 ns after the last gives about 0.0167.
        float deltaTime = (now - startTime) / 1000000000.0f;
        startTime = now;

        screen.update(deltaTime);
        screen.render(deltaTime);
    }

    @Override
    public void setScreen(BaseScreen screen) {
        // Needs a current screen. The old one is paused and destroyed before the new one is
        // resumed, and the new one becomes current last.
        this.screen.onPause();
        this.screen.onDestroy();
        screen.onResume();
        this.screen = screen;
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.onResume();
        if (screen != null) screen.onResume();
    }

    @Override
    protected void onPause() {
        if (screen != null) screen.onPause();
        view.onPause();
        super.onPause();
    }

    public BaseScreen getCurrentScreen() {
        return screen;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    public Audio getAudio() {
        return audio;
    }
}
