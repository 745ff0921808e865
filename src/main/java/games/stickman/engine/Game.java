package games.stickman.engine;

import games.stickman.engine.app.BaseScreen;
import games.stickman.engine.input.Input;

/**
 * What a screen needs from the running game.
 */
public interface Game {
    Input getInput();

    FileIO getFileIO();

    void setScreen(BaseScreen screen);
}
