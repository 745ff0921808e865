/*
 * Holds one package-visible static sprite Pool, spriteBatch, with no initial value.
 */
package games.stickman.spearman;

import games.stickman.engine.graphics.Pool;

public class Renderer {
    static Pool spriteBatch;
}
