/*
 * Runs the full-screen transition shown when entering and leaving a screen, as a small state
 * machine in static fields. startIntro and startOutro set the phase and zero phaseTime, and
 * updatePhase advances it once per frame. renderPhase draws the overlay for the current phase and
 * draws nothing in phases 0 and 4. Callers poll phase to learn when the outro has finished.
 */
package games.stickman.spearman;

import games.stickman.engine.app.GameActivity;
import games.stickman.engine.gl.Animation;

/**
 * phase: 0 is idle, 1 is intro (0.3s), 2 is outro (0.3s), 3 is after an interstitial (1.5s). 4 is
 * terminal: updatePhase never leaves it, and the menu switches screens on it.
 */
public class PhaseController {
    public static int phase = 0;
    public static float phaseTime = 0.0f;
    private static boolean showAd = false;

    public static void startIntro() {
        phase = 1;
        phaseTime = 0.0f;
    }

    public static void updatePhase(float deltaTime) {
        // phaseTime also keeps growing in phases 0 and 4, where no transition reads it.
        phaseTime += deltaTime;

        switch (phase) {
            case 1:
                if (phaseTime >= 0.3f) {
                    phase = 0;
                    phaseTime = 0.0f;
                }
                break;
            case 2:
                if (phaseTime >= 0.3f) {
                    phaseTime = 0.0f;
                    // The && short-circuits, so an interstitial is requested only when startOutro
                    // asked for one. If showInterstitial returns false, the outro skips phase 3
                    // and goes straight to 4.
                    if (showAd && Ads.showInterstitial()) {
                        phase = 3;
                    } else {
                        phase = 4;
                    }
                    // Cleared so the ad request applies to this one outro only.
                    showAd = false;
                }
                break;
            case 3:
                if (phaseTime >= 1.5f) {
                    phase = 4;
                    phaseTime = 0.0f;
                }
                break;
        }
    }

    public static void renderPhase(GameActivity activity, float offsetX) {
        switch (phase) {
            case 1:
                activity.pool.draw(360.0f + offsetX, 240.0f, 720.0f, 480.0f, Assets.dotAnimReversed.getKeyFrame(phaseTime, Animation.ANIMATION_NONLOOPING));
                break;
            case 2:
                activity.pool.draw(360.0f + offsetX, 240.0f, 720.0f, 480.0f, Assets.dotAnim.getKeyFrame(phaseTime, Animation.ANIMATION_NONLOOPING));
                break;
            case 3:
                activity.pool.draw(360.0f + offsetX, 240.0f, 720.0f, 480.0f, Assets.dotIndicators[9]);
                break;
        }
    }

    public static void startOutro(boolean showAd) {
        PhaseController.showAd = showAd;
        phase = 2;
        phaseTime = 0.0f;
    }
}
