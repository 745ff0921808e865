package games.stickman.spearman;

/**
 * Stand-in for the interstitial ad network, which is not rebuilt here: no ad is ever ready, so
 * showInterstitial() always returns false.
 */
public class Ads {
    public static float timeSinceAd = 0;

    public static boolean showInterstitial() {
        return false;
    }
}
