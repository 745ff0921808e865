/*
 * Keeps every texture region, animation, sound and atlas of the game as public static fields that
 * other code reads directly. loadSplash cuts the single splash region from its own atlas. loadAll
 * runs loadSprites and then loadSounds to fill the rest from one large atlas and the audio
 * service. The fields stay null until the matching load call has run, and disposeAll releases both
 * atlases and every sound, so it expects both loadSplash and loadAll to have run. Playback goes
 * through playSfx and playMusic, which honour GameData.soundEnabled.
 */
package games.stickman.spearman;

import games.stickman.engine.Sound;
import games.stickman.engine.SoundEffect;
import games.stickman.engine.app.GameActivity;
import games.stickman.engine.gl.Animation;
import games.stickman.engine.gl.Texture;
import games.stickman.engine.gl.TextureRegion;

public class Assets {

    public static TextureRegion
            menuButtonNarrow,
            menuButtonWide,
            menuButtonNarrowHover,
            menuButtonWideHover,
            spearmanWalkFrames[],
            spearmanAttackFrames[],
            playerFigure,
            bigBackdrop,
            titleBanner,
            slotIcon1,
            slotIcon2,
            slotIcon3,
            slotIcon4,
            slotIcon5,
            slotIcon6,
            slotIcon7,
            slotIcon8,
            slotIcon9,
            slotIcon10,
            slotIcon11,
            slotIcon12,
            faceFrames[][],
            dotIndicators[],
            dotSmall,
            hitMarkers[],
            hitMarkerA,
            hitMarkerB,
            hitMarkerC,
            splashBackground,
            pauseSprite,
            thrustFrames [][],
            fallFrames[],
            shadowSprite,
            spearSprite,
            numeralDark[],
            numeralLight[],
            bannerStrips[],
            badgeIcons[];

    public static Animation
            walkAnim,
            thrustAnims[],
            fallAnim,
            faceAnims[],
            dotAnim,
            dotAnimReversed;
    public static SoundEffect nullSound, keyPressedSound, stabSound, swooshSound, silentSound1, silentSound2, silentSound3;
    public static Sound backgroundMusic;
    public static Texture gameAtlas, splashAtlas;

    /**
     * Releases only the two atlases and leaves every sound loaded, unlike disposeAll.
     */
    public static void disposeSprites () {
        gameAtlas.dispose();
        splashAtlas.dispose();
    }

    public static void loadSplash (GameActivity game) {
        splashAtlas = new Texture(game, "atlasSplashSS.png");
        // The splash region is one 800 by 480 cut from the top-left corner of the splash atlas.
        splashBackground = new TextureRegion(splashAtlas , 0, 0, 800, 480);
    }

    /**
     * Plays only when GameData.soundEnabled is set; otherwise the call does nothing.
     */
    public static void playMusic(Sound music) {
        if (GameData.soundEnabled) {
            music.play();
        }
    }

    public static void playSfx(SoundEffect sfx) {
        // Uses the same gate as playMusic, and every effect plays with the fixed value 1 passed to
        // play.
        if (!GameData.soundEnabled) return;
        sfx.play(1);
    }

    public static void startMusic()    {
        // Unlike playMusic, this ignores GameData.soundEnabled, and it needs loadSounds to have
        // set backgroundMusic first.
        Assets.backgroundMusic.play();
    }

    public static void stopMusic(Sound music) {
        // Has no sound-enabled gate, so music can be stopped even when sound is off.
        music.stop();
    }

    public static void loadAll (GameActivity game) {
        // Sprites load before sounds; splashAtlas comes only from loadSplash, which has to be
        // called on its own.
        loadSprites(game);
        loadSounds(game);
    }

    public static void disposeAll () {
        // Calls dispose on each field with no null checks, so every asset, including splashAtlas
        // from loadSplash, must already be loaded.
        gameAtlas.dispose();
        splashAtlas.dispose();
        backgroundMusic.dispose();
        keyPressedSound.dispose();
        nullSound.dispose();
        swooshSound.dispose();
        stabSound.dispose();
        silentSound1.dispose();
        silentSound2.dispose();
        silentSound3.dispose();
    }

    public static void loadSprites(GameActivity game) {
        // Every region is cut from this atlas with x, y, width and height in atlas pixels;
        // sequences step by the cell size plus a one-pixel gap, so index i sits at start + i *
        // (size + 1).
        gameAtlas = new Texture(game, "atlasSS.png");
        titleBanner = new TextureRegion(gameAtlas, 1147, 146, 400, 240);
        hitMarkerA = new TextureRegion(gameAtlas, 597, 45, 8, 8);
        hitMarkers = new TextureRegion[4];
        for (int i = 0; i < 4; i ++) {
            // The cells are 8 pixels on an 11-pixel step, so index 0 is at y 1 and index 3 is at y
            // 34.
            hitMarkers[i] = new TextureRegion(gameAtlas, 597, i * 11 + 1, 8, 8);
        }
        hitMarkerB = new TextureRegion(gameAtlas, 619, 1, 8, 8);
        hitMarkerC = new TextureRegion(gameAtlas, 630, 1, 8, 8);
        shadowSprite = new TextureRegion(gameAtlas, 490, 0, 64, 16);
        playerFigure = new TextureRegion(gameAtlas, 145, 0, 48, 96);
        spearSprite = new TextureRegion(gameAtlas, 259, 0, 96, 16);
        spearmanWalkFrames = new TextureRegion[4];
        for (int i = 0; i < 4; i ++) {
            // The frames are 56 pixels tall on a 57-pixel step, so frame 3 starts at y 171.
            spearmanWalkFrames[i] = new TextureRegion(gameAtlas, 0, i * 57 + 0, 144, 56);
        }
        spearmanAttackFrames = new TextureRegion[3];
        for (int i = 0; i < 3; i ++) {
            spearmanAttackFrames[i] = new TextureRegion(gameAtlas, i * 97 + 145, 97, 96, 96);
        }
        // Built from walk frames 0, 1 and 2 only, with 0.15 as its timing value.
        walkAnim = new Animation(0.15f, spearmanWalkFrames[0], spearmanWalkFrames[1], spearmanWalkFrames[2]);

        thrustFrames = new TextureRegion[3][2];
        for (int y=0;y<3;y++) for (int x=0;x<2;x++)
            thrustFrames[y][x] = new TextureRegion(gameAtlas, x * 129, y * 113 + 228, 128, 112);

        thrustAnims = new Animation[3];
        for (int y=0;y<3;y++) {
            // Each thrust animation plays the two frames of one row.
            thrustAnims[y] = new Animation(0.08f, thrustFrames[y]);
        }

        fallFrames = new TextureRegion[5];
        for (int i = 0; i < 5; i ++) {
            // The frames are 72 pixels tall on a 73-pixel step, so frame 4 starts at y 859.
            fallFrames[i] = new TextureRegion(gameAtlas, 0, i * 73 + 567, 384, 72);
        }
        fallAnim = new Animation(0.04f, fallFrames);

        bigBackdrop = new TextureRegion(gameAtlas, 1542, 841, 480, 288);

        bannerStrips = new TextureRegion[3];
        for (int i = 0; i < 3; i ++) {
            // The strips land at y 269, 294 and 319.
            bannerStrips[i] = new TextureRegion(gameAtlas, 970, 269 + i * 25, 176, 24);
        }
        pauseSprite = new TextureRegion(gameAtlas, 662, 0, 32, 48);
        // Icons 1 to 9 step 97 pixels along the top row; icons 10 to 12 reuse the x of icons 7 to
        // 9 one row down, at y 97.
        slotIcon1 = new TextureRegion(gameAtlas, 1147, 0, 96, 96);
        slotIcon2 = new TextureRegion(gameAtlas, 1244, 0, 96, 96);
        slotIcon3 = new TextureRegion(gameAtlas, 1341, 0, 96, 96);
        slotIcon4 = new TextureRegion(gameAtlas, 1438, 0, 96, 96);
        slotIcon5 = new TextureRegion(gameAtlas, 1535, 0, 96, 96);
        slotIcon6 = new TextureRegion(gameAtlas, 1632, 0, 96, 96);
        slotIcon7 = new TextureRegion(gameAtlas, 1729, 0, 96, 96);
        slotIcon8 = new TextureRegion(gameAtlas, 1826, 0, 96, 96);
        slotIcon9 = new TextureRegion(gameAtlas, 1923, 0, 96, 96);
        slotIcon10 = new TextureRegion(gameAtlas, 1729, 97, 96, 96);
        slotIcon11 = new TextureRegion(gameAtlas, 1826, 97, 96, 96);
        slotIcon12 = new TextureRegion(gameAtlas, 1923, 97, 96, 96);

        menuButtonWide = new TextureRegion(gameAtlas, 945, 0, 112, 24);
        menuButtonNarrow = new TextureRegion(gameAtlas,1058, 0, 88, 24);
        // Each hover variant sits 25 pixels below its normal button and has the same size.
        menuButtonWideHover = new TextureRegion(gameAtlas, 945, 25, 112, 24);
        menuButtonNarrowHover = new TextureRegion(gameAtlas,1058, 25, 88, 24);
        numeralLight = new TextureRegion[10];
        numeralDark = new TextureRegion[10];
        badgeIcons = new TextureRegion[10];
        for (int i = 0; i < 10; i ++) {
            // Index i of both numeral sets shares x = i * 25 + 695, so index 9 is at x 920; the
            // light set is the row at y 0 and the dark set the row at y 25.
            numeralLight[i] = new TextureRegion(gameAtlas, i * 25 + 695, 0, 24, 24);
            numeralDark[i] = new TextureRegion(gameAtlas, i * 25 + 695, 25, 24, 24);
            // Badges step 49 pixels, so index 9 starts at x 1588.
            badgeIcons[i] = new TextureRegion(gameAtlas, i * 49 + 1147, 97, 48, 48);
        }

        faceFrames = new TextureRegion[3][6];
        for (int x = 0; x < 3; x++) for (int y = 0; y < 6; y++) {
            // Here the first index is the row (pixel y = x * 49 + 97) and the second is the column
            // (pixel x = y * 49 + 483), the reverse of the loop variable names; faceFrames[2][5]
            // is at (728, 195).
            faceFrames[x][y] = new TextureRegion(gameAtlas, y * 49 + 483, x * 49 + 97, 48, 48);
        }
        faceAnims = new Animation[3];
        for (int i = 0; i < 3; i++) {
            // There is one animation per face row, and each cycles that row's six frames.
            faceAnims[i] = new Animation(0.08f, faceFrames[i]);
        }
        dotIndicators = new TextureRegion[10];
        for (int i = 0; i < 10; i++) {
            dotIndicators[i] = new TextureRegion(gameAtlas, i * 11 + 487, 20, 8, 8);
        }
        dotAnim = new Animation(0.030000001f, dotIndicators);
        // Lists the same ten regions from index 9 down to 0, so it plays the indicator sequence
        // backwards with the same timing.
        dotAnimReversed = new Animation(0.030000001f,
                dotIndicators[9], dotIndicators[8], dotIndicators[7], dotIndicators[6], dotIndicators[5],
                dotIndicators[4], dotIndicators[3], dotIndicators[2], dotIndicators[1], dotIndicators[0]);

        dotSmall = new TextureRegion(gameAtlas, 608, 1, 8, 8);
    }

    public static void loadSounds(GameActivity game) {
        Assets.backgroundMusic = game.getAudio().newSound("nullSS.ogg");
        // Music is set to loop at full volume here, so later play calls need no setup.
        Assets.backgroundMusic.setLooping(true);
        Assets.backgroundMusic.setVolume(1.0f);
        Assets.keyPressedSound = game.getAudio().newSoundEffect("keyPressedSS.ogg");
        // Several effects load the same file name, but each is a separate object and is disposed
        // on its own in disposeAll.
        Assets.nullSound = game.getAudio().newSoundEffect("nullSS.ogg");
        Assets.swooshSound = game.getAudio().newSoundEffect("swoosh2SS.ogg");
        Assets.stabSound = game.getAudio().newSoundEffect("stab1SS.ogg");
        Assets.silentSound1 = game.getAudio().newSoundEffect("nullSS.ogg");
        Assets.silentSound2 = game.getAudio().newSoundEffect("nullSS.ogg");
        Assets.silentSound3 = game.getAudio().newSoundEffect("nullSS.ogg");
    }

}
