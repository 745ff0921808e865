package games.stickman.spearman;

/**
 * Stand-in for the analytics service, which is not rebuilt here: there is no session to stop.
 */
public class Analytics {
    public static void stop() {
    }
}
