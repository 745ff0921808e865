/*
 * Holds global game state as static fields and persists five of them to a file named ".save"
 * through the engine's FileIO. save writes soundEnabled, offerSignIn, signInWanted, bestScore and
 * gamesPlayed one per line, and load reads them back in that same order, so the two methods must
 * change together. recordScore only ever raises bestScore, and the new value lasts across launches
 * only once save runs.
 */
package games.stickman.spearman;

import games.stickman.engine.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Random;

/**
 * Process-wide static state shared by all screens. Only soundEnabled, offerSignIn, signInWanted,
 * bestScore and gamesPlayed are saved.
 */
public class GameData {
    // Various temp objects
    public static String label;
    public static String text;
    public static Random random = new Random();

    // Logic variables
    public static World world = new World();
    public static float throwDistance;

    // State variables
    public static boolean firstRun = true;
    public static boolean offerSignIn = true;
    public static boolean signInWanted = false;
    public static boolean soundEnabled = true;

    /**
     * Points per hit, indexed by a spearman's difficulty in World.addScore: difficulty 0 gives 9,
     * 1 gives 3 and 2 gives 1.
     */
    public static int[] hitScores = new int[] { 9, 3, 1 };

    public static int bestScore = 0;
    public static int gamesPlayed = 0;

    public static void recordScore(int score) {
        // Keeps the maximum: with bestScore 12, a score of 9 or 12 leaves it at 12, while 15
        // replaces it.
        if (score <= bestScore) return;
        bestScore = score;
    }

    public static void load(FileIO files) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(files.readFile(".save")));
            // Lines are read by position. A missing line gives null, which parseBoolean turns into
            // false and parseInt rejects with NumberFormatException. Fields already read keep
            // their new values and the rest stay unchanged.
            soundEnabled = Boolean.parseBoolean(in.readLine());
            offerSignIn = Boolean.parseBoolean(in.readLine());
            signInWanted = Boolean.parseBoolean(in.readLine());
            bestScore = Integer.parseInt(in.readLine());
            gamesPlayed = Integer.parseInt(in.readLine());

        } catch (IOException e) {
            GameData.logError("Load error: IOException");
        } catch (NumberFormatException e) {
            GameData.logError("Load error: NumberFormatException");
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                GameData.logError("Load closingFile error: IOException");
            }
        }
    }

    public static void logError(String s) {
    }

    public static void save(FileIO files) {
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(files.writeFile(".save")));
            out.write(Boolean.toString(soundEnabled) + "\n");
            out.write(Boolean.toString(offerSignIn) + "\n");
            out.write(Boolean.toString(signInWanted) + "\n");
            out.write(Integer.toString(bestScore) + "\n");
            out.write(Integer.toString(gamesPlayed) + "\n");

        } catch (IOException e) {
            GameData.logError("Save error: IOException");
        } catch (NumberFormatException e) {
            GameData.logError("Save error: NumberFormatException");
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                GameData.logError("Save closingFile error: IOException");
            }
        }
    }
}
