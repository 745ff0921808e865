/*
 * Chooses where new spearmen appear and reuses pooled spears and spearmen from the shared World.
 * chooseIndex draws one of 20 positions not held by any unfinished spearman and stores it in
 * currentIndex. getAngle and getSpeed then read row currentIndex of the parallel angle and speed
 * tables, so they reflect the latest spawn. rollWind sets wind independently of positions.
 */
package games.stickman.spearman;

public class Level {
    /**
     * Same instance as GameData.world, captured when this class is first initialised.
     */
    public static World world = GameData.world;
    public static int wind;

    /**
     * xPositions and yPositions are parallel, with 20 entries each. Index i gives one spawn point
     * and also selects row i of throwAngles and throwSpeeds.
     */
    public static final int[] xPositions = {316, 418, 514, 652, 564, 467, 370, 611, 416, 525, 660, 460, 599, 396, 512, 660, 347, 555, 461, 616};
    public static final int[] yPositions = {394, 405, 414, 413, 386, 362, 314, 322, 278, 272, 284, 220, 227, 171, 174, 172, 144, 113, 96, 90};

    /**
     * Angle table, indexed by [position index][column].
     */
    public static final int[][] throwAngles = {
            {192, 200, 217, 219, 212},
            {198, 158, 203, 209, 203},
            {164, 190, 201, 205, 198},
            {172, 205, 198, 196, 192},
            {188, 205, 172, 196, 193},
            {184, 211, 201, 199, 195},
            {185, 156, 199, 205, 193},
            {142, 191, 183, 188, 185},
            {154, 178, 193, 187, 185},
            {175, 193, 184, 184, 168},
            {144, 190, 168, 182, 179},
            {169, 161, 172, 178, 174},
            {156, 170, 178, 174, 174},
            {161, 150, 170, 174, 165},
            {164, 166, 174, 171, 160},
            {155, 180, 170, 174, 168},
            {147, 150, 164, 170, 159},
            {156, 146, 164, 167, 161},
            {152, 146, 163, 161, 156},
            {156, 171, 166, 162, 160}
    };

    /**
     * Speed table, indexed by [position index][column].
     */
    public static final int[][] throwSpeeds = {
            {497, 1080, 1080, 1080, 1080},
            {1080, 393, 586, 1080, 1080},
            {393, 1080, 1080, 1080, 1080},
            {545, 1080, 1080, 1080, 1080},
            {1080, 1080, 382, 1080, 1080},
            {1080, 1080, 1080, 1080, 1080},
            {1080, 339, 1080, 1080, 1080},
            {444, 715, 771, 1080, 1080},
            {393, 1080, 1080, 1080, 1080},
            {1056, 1080, 1080, 880, 564},
            {513, 1080, 578, 1080, 1080},
            {1080, 585, 531, 1080, 1080},
            {605, 1080, 1080, 665, 1080},
            {1080, 593, 1080, 1080, 1080},
            {1080, 500, 1080, 1080, 644},
            {701, 1080, 1080, 1080, 1080},
            {607, 1080, 1080, 1080, 1080},
            {1080, 633, 1080, 1080, 1080},
            {1080, 857, 1080, 1080, 1080},
            {1080, 1080, 1080, 1080, 1080}
    };

    /**
     * Last chosen position index
     */
    public static int currentIndex = 0;

    /**
     * Uses currentIndex, the index chosen by the most recent spawn, not that of any particular
     * spearman. preset must be 0 to 4.
     */
    public static int getAngle(int preset) {
        return throwAngles[currentIndex][preset];
    }

    public static Spear spawnArrow(float xPos, float yPos, boolean fromPlayer) {
        for (Spear arrow : world.arrows) {
            // Phase 4 marks a free spear. The first free one in array order is reused, and null is
            // returned when all 100 are busy.
            if (arrow.phase == 4) {
                arrow.stickAt(xPos, yPos, fromPlayer);
                return arrow;
            }
        }
        return null;
    }

    public static void reset() {
        world.reset();
        rollWind();
    }

    /**
     * preset selects one of the 5 columns, so it must be 0 to 4.
     */
    public static int getSpeed(int preset) {
        return throwSpeeds[currentIndex][preset];
    }

    public static ShuffledSpearman spawnSpearman() {
        for (int i = 0; i < 30; i++) {
            ShuffledSpearman spearman = world.spearmen[i];
            // Only a finished slot is reused. chooseIndex runs only after a slot is found, so
            // currentIndex changes only when a spawn succeeds. With all 30 slots active the method
            // returns null.
            if (spearman.state != Spearman.STATE_FINISHED) continue;
            int index = chooseIndex();
            spearman.respawnAt(xPositions[index], yPositions[index], index);
            return spearman;
        }
        return null;
    }

    public static int chooseIndex() {
        int index = 0;
        boolean unique = false;
        while (!unique) {
            unique = true;
            // Draws are retried until one lands on an index that no unfinished spearman's
            // sequenceId holds. Finished spearmen are skipped, including the slot about to be
            // reused.
            index = GameData.random.nextInt(20);

            for (ShuffledSpearman spearman : world.spearmen) {
                if (spearman.state == Spearman.STATE_FINISHED) continue;
                if (spearman.sequenceId == index) unique = false;
            }
        }
        // Also becomes currentIndex, which getAngle and getSpeed read.
        currentIndex = index;
        return currentIndex;
    }

    public static void rollWind() {
        // wind is 0 to 3.
        wind = GameData.random.nextInt(4);
    }
}
