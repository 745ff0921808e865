/*
 * Runs one round of the spear-throwing game as a screen with three stages held in stage: running,
 * paused and game over. update reads touches and lets PhaseController's transition block input
 * until it finishes. It then routes touches to the shared World while running, or to the menu
 * buttons otherwise, and advances the world only while running. render draws the world, then the
 * stage's menu overlay, then the transition, all in one sprite batch. Finishing a round records it
 * in GameData and PlayGamesHelper, and leaving through the outro swaps in either a fresh GameScene
 * or the main menu.
 */
package games.stickman.spearman;

import games.stickman.engine.Game;
import games.stickman.engine.app.BaseScreen;
import games.stickman.engine.gl.Animation;
import games.stickman.engine.graphics.Camera;
import games.stickman.engine.graphics.Pool;
import games.stickman.engine.input.TouchEvent;
import games.stickman.engine.math.Collision;
import games.stickman.engine.math.Rectangle;
import games.stickman.engine.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameScene extends BaseScreen {

    /**
     * Plays a sound for hits and throws; a miss makes no sound.
     */
    World.Listener worldListener = new World.Listener() {

        @Override
        public void onMiss() {
        }

        @Override
        public void onHit() {
            Assets.playSfx(Assets.stabSound);
        }

        @Override
        public void onThrow() {
            Assets.playSfx(Assets.swooshSound);
        }

    };

    /**
     * GameData.world is shared, so each new GameScene reuses that world and replaces its listener
     * in the constructor.
     */
    World gameWorld = GameData.world;
    Camera viewport;
    Pool sb;
    /**
     * Scratch vector reused for every touch and converted in place to the 720 by 480 world
     * coordinates.
     */
    Vector2 touchPoint;

    /**
     * Covers the bottom-left corner where the pause sprite is drawn around 36,39 in stage 0.
     */
    Rectangle menuButton;

    // pause menu buttons
    Rectangle playButton;
    Rectangle restartButton;
    Rectangle soundButton;
    Rectangle achievementsButton;
    Rectangle leaderboardsButton;
    Rectangle quitButton;

    // game over menu buttons
    Rectangle retryButton;    
    Rectangle gameOverAchievementsButton;
    Rectangle gameOverLeaderboardsButton;
    Rectangle gameOverMenuButton;
    
    // sign-in prompt buttons
    Rectangle confirmButton;
    Rectangle cancelButton;
    
    /**
     * Set by a TOUCH_DOWN inside a menu and required before a TOUCH_UP can press a button, so the
     * lift of the tap that opened a menu is not read as a press.
     */
    boolean touchHeld;
    /**
     * showAchievements and showLeaderboards are requests set by a button and carried out at the
     * start of the next update, outside the touch loop.
     */
    boolean showAchievements;
    boolean showLeaderboards;
    /**
     * While true, the sign-in dialog replaces the menu icons and only confirmButton and
     * cancelButton react.
     */
    boolean showingSignInPrompt;
    /**
     * Chooses where the outro leads once it reaches phase 4: a new GameScene when true, the main
     * menu when false.
     */
    boolean restarting;
    
    /**
     * Set by confirming the sign-in prompt; the next update starts sign-in and skips the rest of
     * that frame.
     */
    boolean startSignIn;
    // 0 = running, 1 = paused, 2 = game over
    int stage;

    /**
     * Resets the level, hooks the listener, fixes the camera to a 720 by 480 world and lays out
     * every button. Starting the intro means update hands control to handleStateChange until that
     * transition ends.
     */
    public GameScene(Game game) {
        super(game);

        Level.reset();
        
        gameWorld.listener = worldListener;
        
        viewport = new Camera(graphics, 720, 480);
        sb = activity.pool;
        touchPoint = new Vector2();

        menuButton = new Rectangle(0, 0, 72, 80);
        
        // Each 96-pixel button sits 48 below and left of the centre its icon is drawn at:
        // playButton at 164,266 against slotIcon1 at 212,314.
        playButton = new Rectangle(164, 266, 96, 96);
        restartButton = new Rectangle(312, 266, 96, 96);
        soundButton = new Rectangle(460, 266, 96, 96);
        achievementsButton = new Rectangle(164, 118, 96, 96);
        leaderboardsButton = new Rectangle(312, 118, 96, 96);
        quitButton = new Rectangle(460, 118, 96, 96);

        // Game-over row: retryButton at 120,82 lines up with slotIcon2 drawn at 168,130, and the
        // four follow the order of the icons drawn in stage 2.
        retryButton = new Rectangle(120, 82, 96, 96);
        gameOverAchievementsButton = new Rectangle(248, 82, 96, 96);
        gameOverLeaderboardsButton = new Rectangle(376, 82, 96, 96);
        gameOverMenuButton = new Rectangle(504, 82, 96, 96);
        
        // The two buttons sit side by side from x 160 to 560, inside bigBackdrop, which is drawn
        // 480 by 320 about the screen centre.
        confirmButton = new Rectangle(160, 114, 200, 96);
        cancelButton = new Rectangle(360, 114, 200, 96);
        
        touchHeld = false;
        showAchievements = false;
        showLeaderboards = false;
        showingSignInPrompt = false;
        restarting = false;
        
        startSignIn = false;
        stage = 0;
        
        Assets.playMusic(Assets.backgroundMusic);
        PhaseController.startIntro();
    }

    
    /**
     * Draws one 48-pixel badge sprite per decimal digit, 40 apart, each centred 24 right of the
     * running x, and returns x past the last digit. GameData.label and GameData.text serve as
     * scratch strings. With alignRight, x first moves left by length·20 − 8: for 42 at 360 it
     * becomes 328, so the digits land at 352 and 392.
     */
    private float drawNumber(float x, float y, int number, boolean alignRight) {
    	
    	GameData.label = String.valueOf(number);
    	
    	if (alignRight) {
    		x -= GameData.label.length() * 20 - 8;
    	}
    	
    	for (int i = 0; i < GameData.label.length(); ++i) {
    		GameData.text = GameData.label.substring(i, i + 1);
            sb.draw(x + 24, y, 48, 48, Assets.badgeIcons[Integer.parseInt(GameData.text)]);
    		x += 40;
    	}
    	
    	return x;
    }
    
    /**
     * Half-scale form of drawNumber: 24-pixel numerals 20 apart, centred 12 right of x, with a
     * right-align shift of length·10 − 4. highlight picks the light numeral set, used over the
     * dimmed menus, instead of the dark one. In stage 0 the score drawn at 152 puts its digits at
     * 164, 184 and so on.
     */
    private float drawSmallNumber(float x, float y, int number, boolean alignRight, boolean highlight) {
    	
    	GameData.label = String.valueOf(number);
    	
    	if (alignRight) {
    		x -= GameData.label.length() * 10 - 4;
    	}
    	
    	for (int i = 0; i < GameData.label.length(); ++i) {
    		GameData.text = GameData.label.substring(i, i + 1);
            sb.draw(x + 12, y, 24, 24, 
            		highlight ? Assets.numeralLight[Integer.parseInt(GameData.text)] : Assets.numeralDark[Integer.parseInt(GameData.text)]);
    		x += 20;
    	}
    	
    	return x;
    }
    
    
    /**
     * Draws a spearman by its state, with every width multiplied by aim.direction. In stance it
     * adds a shadow and body, then a spear-arm frame chosen by the aim state. That frame is fixed
     * while touching down or retrieving, comes from the walk animation at the aim's state time
     * rotated to targetAngle while dragging, and is fixed at that angle when throwing.
     */
    private void drawUnit(Spearman unit) {
        
    	switch (unit.state) {
    	case Spearman.STATE_STANCE:
    		
    		drawShadow(unit);
    		sb.draw(unit.position.x, unit.minY + 48, unit.aim.direction * 48, 96, Assets.playerFigure);
    		
            switch (unit.aim.state) {
            case SpearAim.STATE_SPEAR_RETRIEVE:
            case SpearAim.STATE_TOUCH_DOWN:
                sb.draw(unit.position.x, unit.minY + 61, unit.aim.direction * 144, 56, Assets.spearmanWalkFrames[0]);
            	break;                
            case SpearAim.STATE_TOUCH_DRAG:
                sb.draw(unit.position.x, unit.minY + 61, unit.aim.direction * 144, 56, unit.aim.targetAngle, Assets.walkAnim.getKeyFrame(unit.aim.stateTime, Animation.ANIMATION_NONLOOPING));
            	break;
            case SpearAim.STATE_THROW_SPEAR:
            	sb.draw(unit.position.x, unit.minY + 61, unit.aim.direction * 144, 56, unit.aim.targetAngle, Assets.spearmanWalkFrames[3]);
            	break;
            }
        	break;
        case Spearman.STATE_PINNED:
        	// Pinned, hanging and falling frames are picked by difficulty; hanging and falling
        	// also lift the sprite by that difficulty's SPAWN_OFFSET.
        	sb.draw(unit.position.x, unit.minY + 48, unit.aim.direction * 96, 96, unit.target.angle, Assets.spearmanAttackFrames[unit.difficulty]);
        	break;
        case Spearman.STATE_HANGING:
        	sb.draw(unit.position.x, unit.minY + 48 + Spearman.SPAWN_OFFSET[unit.difficulty], unit.aim.direction * 128, 112, Assets.thrustAnims[unit.difficulty].getKeyFrame(unit.stateTime, Animation.ANIMATION_NONLOOPING));
        	break;
        case Spearman.STATE_FALLING:
        	sb.draw(unit.position.x, unit.minY + 48 + Spearman.SPAWN_OFFSET[unit.difficulty], unit.aim.direction * 128, 112, Assets.thrustFrames[unit.difficulty][1]);
        	break;
        }
        
        // Pinned and hanging units get an extra 384-wide sprite at their target's position and
        // angle, its frame chosen from fallAnim by the unit's distance.
        if (unit.state == Spearman.STATE_PINNED || unit.state == Spearman.STATE_HANGING) {
        	sb.draw(unit.target.position.x, unit.target.position.y, unit.aim.direction * 384, 72, unit.target.angle, Assets.fallAnim.getKeyFrame(unit.distance, Animation.ANIMATION_NONLOOPING));
        }
    }
    
    private void drawShadow(Spearman unit) {
    	sb.draw(unit.position.x, unit.minY - 4, 64, 16, Assets.shadowSprite);
    }
    
    /**
     * Advances PhaseController and returns true when update must skip the rest of the frame.
     * Phases 1 to 3 mean a transition is running. Phase 4 saves GameData and replaces this screen,
     * with restarting choosing between a new GameScene and the main menu. Any other phase returns
     * false and play goes on.
     */
    private boolean handleStateChange(float deltaTime)
    {
    	boolean quitting = false;
    	PhaseController.updatePhase(deltaTime);
    	
		switch (PhaseController.phase) {
		case 1:
		case 2:
		case 3:
			// a transition is still running
			quitting = true;
			break;
		case 4:
            GameData.save(game.getFileIO());
			if (restarting) {
				game.setScreen(new GameScene(game));
				quitting = true;
				break;
			}
			game.setScreen(new MainMenuScreen(game));
			quitting = true;
			break;
		}
		
		return quitting;
    }
    
    /**
     * The full-screen backdrop is chosen by Level.wind.
     */
    private void drawBackground() {
        sb.draw(360, 240, 720, 480, 
        		Assets.hitMarkers[Level.wind]);
    }
    
    /**
     * Called only while stage is 0 and switches it to 2 when the world's outcome is 1, so its body
     * runs once per round. It stops the music and analytics, counts and saves the game, then
     * submits the score and the games-played count.
     */
    private void checkGameOver(float deltaTime) {
        
        if (gameWorld.outcome == 1) {
            
        	stage = 2;
            Assets.stopMusic(Assets.backgroundMusic);
            			
			Analytics.stop();
			
			GameData.gamesPlayed++;
			GameData.save(game.getFileIO());

			PlayGamesHelper.submitScore(gameWorld.score);
			PlayGamesHelper.submitStageScore();
        }    
    }
    
    /**
     * Vertical 8-pixel strips the full 480 height at each side edge.
     */
    private void drawWalls() {
        sb.draw(8, 240, 8, 480, Assets.hitMarkerB);
        sb.draw(712, 240, 8, 480, Assets.hitMarkerB);
    	
    }
    
    /**
     * Draws back to front, since each draw in the batch covers those before it: backdrop, side
     * strips, spears, borders, the thrower, then the enemies.
     */
    private void renderWorld(float deltaTime) {
    
        drawBackground();
        drawWalls();
        
        drawSpears();
        drawBorders();
        
        drawUnit(gameWorld.thrower);
        drawEnemies();
        
    }
    
    /**
     * Two more pairs of edge strips, at 4 and 716 and at the outermost 0 and 720.
     */
    private void drawBorders() {
        sb.draw(4, 240, 8, 480, Assets.hitMarkerB);
        sb.draw(716, 240, 8, 480, Assets.hitMarkerB);
        sb.draw(0, 240, 8, 480, Assets.hitMarkerC);
        sb.draw(720, 240, 8, 480, Assets.hitMarkerC);
    }
    
    /**
     * Each enemy is drawn like the thrower; pinned or hanging ones also get a face at their spawn
     * point, animated by idleTime.
     */
    private void drawEnemies() {
        for (ShuffledSpearman spearman : gameWorld.spearmen) {
        	
            drawUnit(spearman);
            
            if (spearman.state == Spearman.STATE_PINNED || spearman.state == Spearman.STATE_HANGING) {
                sb.draw(spearman.spawnPoint.x, spearman.spawnPoint.y, 48, 48, Assets.faceAnims[spearman.difficulty].getKeyFrame(spearman.idleTime, Animation.ANIMATION_NONLOOPING));
            }
        }    	
    }
    
    /**
     * Spears in phase 0 or 4 are skipped; any other phase is drawn at the spear's position and
     * angle.
     */
    private void drawSpears() {
        for (Spear arrow : gameWorld.arrows) {     
        	if (arrow.phase != 0 && arrow.phase != 4) {
        		sb.draw(arrow.position.x, arrow.position.y, 96, 16, arrow.angle, Assets.spearSprite);        		
        	}
        }
    }
    
    /**
     * Running shows the score, the best score and the pause sprite. Paused and game over dim the
     * world, show the sign-in banner and highlighted scores, then either the sign-in dialog or the
     * button icons, each drawn at the centre of its hit rectangle.
     */
    private void drawStageMenu() {
    	
        switch (stage) {
        
        case 0:
        	sb.draw(76, 452, 112, 24, Assets.menuButtonWide);
            
        	drawSmallNumber(152, 452, gameWorld.score, false, false);
        
        	sb.draw(64, 412, 88, 24, Assets.menuButtonNarrow);
        	
            drawSmallNumber(128, 412, GameData.bestScore, false, false);
        
            sb.draw(36, 39, 32, 48, Assets.pauseSprite);
        	
        	break;
        	
        case 1:
        	
            sb.draw(360, 240, 720, 480, 
                    Assets.dotIndicators[5]);
            
            // bannerStrips is indexed by signInState (0 to 2), which PlayGamesHelper.update
            // refreshes only while a menu is up.
            sb.draw(632, 12, 176, 24, Assets.bannerStrips[PlayGamesHelper.signInState]);
            
        	sb.draw(76, 452, 112, 24, Assets.menuButtonWideHover);
        	
            drawSmallNumber(152, 452, gameWorld.score, false, true);
            
        	sb.draw(64, 412, 88, 24, Assets.menuButtonNarrowHover);
        	
            drawSmallNumber(128, 412, GameData.bestScore, false, true);
        
            if (showingSignInPrompt) {
            	
    	        sb.draw(360, 240, 720, 480, 
                        Assets.dotIndicators[4]);
    	        
    	        sb.draw(360, 240, 480, 320, Assets.bigBackdrop);
            	
            } else {
                sb.draw(212, 314, 96, 96, Assets.slotIcon1);
                sb.draw(360, 314, 96, 96, Assets.slotIcon2);
                // The icon follows soundEnabled, which soundButton toggles.
                sb.draw(508, 314, 96, 96, GameData.soundEnabled ? Assets.slotIcon3 : Assets.slotIcon4);
                
                sb.draw(212, 166, 96, 96, Assets.slotIcon6);
                sb.draw(360, 166, 96, 96, Assets.slotIcon7);
                sb.draw(508, 166, 96, 96, Assets.slotIcon5);
            }
        	
        	break;
        
        case 2:
        	
            sb.draw(360, 240, 720, 480, 
                    Assets.dotIndicators[7]);
            
            sb.draw(632, 12, 176, 24, Assets.bannerStrips[PlayGamesHelper.signInState]);

        	sb.draw(360, 372, 112, 24, Assets.menuButtonWideHover);
        	
            // The game-over score uses the large digits, shifted left by drawNumber's right
            // alignment.
            drawNumber(360, 314, gameWorld.score, true);
        	
            sb.draw(324, 242, 88, 24, Assets.menuButtonNarrowHover);
        	
            drawSmallNumber(388, 242, GameData.bestScore, false, true);
        	
            if (showingSignInPrompt) {
            	
    	        sb.draw(360, 240, 720, 480, 
                        Assets.dotIndicators[4]);

    	        sb.draw(360, 240, 480, 320, Assets.bigBackdrop);
            	
            } else {
                sb.draw(168, 130, 96, 96, Assets.slotIcon2);
                sb.draw(296, 130, 96, 96, Assets.slotIcon6);
                sb.draw(424, 130, 96, 96, Assets.slotIcon7);
                sb.draw(552, 130, 96, 96, Assets.slotIcon5);
            }
            
        	break;
        
        }
    }
    

    @Override
    public void onResume() {
        if (stage == 0) Assets.playMusic(Assets.backgroundMusic);
    }
    

    /**
     * Order matters: a transition or a pending sign-in can end the frame before any touch is read,
     * and queued Play Games requests run next. Touches are then routed to whichever of the prompt,
     * the pause menu, the game-over menu or the running game is active. Every button that acts
     * returns at once, dropping the frame's remaining events.
     */
    @Override
    public void update(float deltaTime) {

    	game.getInput().update();
        List<TouchEvent> events = game.getInput().getTouchEvents();

        if (handleStateChange(deltaTime)) { return; }
        if (startSignIn) {
        	startSignIn = false;
        	PlayGamesHelper.beginUserSignIn();
        	return;
        }

        // Sign-in state is polled only while a menu shows the banner.
        if (stage != 0) { PlayGamesHelper.update(deltaTime); }
        
        // the Play Games screens need a signed-in player, otherwise offer to sign in
        if (showAchievements) {
        	
        	showAchievements = false;
        	// With no connected player profile the UI cannot open, so the sign-in prompt is raised
        	// instead.
        	if (!PlayGamesHelper.showAchievementsUi()) {
        		showingSignInPrompt = true;
			}
        }
        
        if (showLeaderboards) {
        	showLeaderboards = false;
        	if (!PlayGamesHelper.showLeaderboardsUi()) { 
        		showingSignInPrompt = true; 
			}
        }
        
        
        for (TouchEvent event : events) {
            
            touchPoint.set(event.x, event.y);
            viewport.touchToWorld(touchPoint);
            
            // While the prompt is up, only confirm and cancel respond. Both store the choice in
            // GameData.signInWanted and save.
            if (showingSignInPrompt) {
            
    			if (Collision.containsPoint(confirmButton, touchPoint)) {
    				
                	showingSignInPrompt = false;
                	GameData.signInWanted = true;
                	GameData.save(game.getFileIO());
                	
                	// Sign-in begins on the next update, after the choice has been saved.
                	startSignIn = true;
                	
                	return;
                	
            	} else if (Collision.containsPoint(cancelButton, touchPoint)) {
                	
            		showingSignInPrompt = false;
                	GameData.signInWanted = false;
                	GameData.save(game.getFileIO());
                	
                	return;
            	}
            	
            	// Touches outside the two buttons do nothing while the prompt is up.
            	continue;
            	
            } else if (stage == 1) {
            	
            	if (event.type == TouchEvent.TOUCH_DOWN) {
            		
            		touchHeld = true;
            	
                } else if (event.type == TouchEvent.TOUCH_UP && touchHeld) {
            		
                	// The button is chosen by where the finger lifts, and only after a down seen
                	// in this menu.
                	touchHeld = false;
                	
            		if (Collision.containsPoint(playButton, touchPoint)) {
            			
            			Assets.playSfx(Assets.keyPressedSound);
            			stage = 0;
            			// Resuming restarts the music that pausing stopped.
            			Assets.playMusic(Assets.backgroundMusic);
            			
            			return;
            			
                	} else if (Collision.containsPoint(restartButton, touchPoint)) {
            			
            			Assets.playSfx(Assets.keyPressedSound);
            			// Restart and quit both start the same outro; restarting decides in
            			// handleStateChange which screen follows.
            			restarting = true;
            			PhaseController.startOutro(true);
            			
            			return;
            			
                	} else if (Collision.containsPoint(soundButton, touchPoint)) {
            			
            			GameData.soundEnabled = !GameData.soundEnabled;
            			Assets.playSfx(Assets.keyPressedSound);
            			
            			return;
            			
                	} else if (Collision.containsPoint(achievementsButton, touchPoint)) {
            			
            			Assets.playSfx(Assets.keyPressedSound);
            			showAchievements = true;
            			
            			return;
            			
                	} else if (Collision.containsPoint(leaderboardsButton, touchPoint)) {
            			
            			Assets.playSfx(Assets.keyPressedSound);
            			showLeaderboards = true;
            			
            			return;
            			
                	} else if (Collision.containsPoint(quitButton, touchPoint)) {
            			
            			Assets.playSfx(Assets.keyPressedSound);
            			restarting = false;
            			PhaseController.startOutro(true);
            			
            			return;
                	}
                }
            	
            	continue;
            	
            } else if (stage == 2) {
            	
            	if (event.type == TouchEvent.TOUCH_DOWN) {
            		
            		touchHeld = true;
            	
                } else if (event.type == TouchEvent.TOUCH_UP && touchHeld) {
            		
                	touchHeld = false;
                	
            		if (Collision.containsPoint(retryButton, touchPoint)) {
            			
            			Assets.playSfx(Assets.keyPressedSound);
            			restarting = true;
            			PhaseController.startOutro(true);
            			
            			return;
            			
                	} else if (Collision.containsPoint(gameOverAchievementsButton, touchPoint)) {
            			
            			Assets.playSfx(Assets.keyPressedSound);
            			showAchievements = true;
            			
            			return;
            			
                	} else if (Collision.containsPoint(gameOverLeaderboardsButton, touchPoint)) {
            			Assets.playSfx(Assets.keyPressedSound);
            			showLeaderboards = true;
            			
            			return;

                	} else if (Collision.containsPoint(gameOverMenuButton, touchPoint)) {
            			Assets.playSfx(Assets.keyPressedSound);
            			restarting = false;
            			PhaseController.startOutro(true);
            			
            			return;
                	}
                }
            	
            	continue;
            }
        	
            
        	// Only a TOUCH_DOWN in the corner pauses, which keeps the tap from also starting an
        	// aim.
        	if (Collision.containsPoint(menuButton, touchPoint) && event.type == TouchEvent.TOUCH_DOWN) {
        		
    			stage = 1;
    			Assets.stopMusic(Assets.backgroundMusic);
    			
    			return;
            	
            } else if (gameWorld.thrower.state == Spearman.STATE_STANCE) {
            	
            	// Aiming input reaches the world only while the thrower is in stance; touches in
            	// other thrower states are ignored.
            	if (event.type == TouchEvent.TOUCH_DOWN) {
            		gameWorld.press(touchPoint);
            		
            	} else if (event.type == TouchEvent.TOUCH_DRAGGED) {
            		
            		gameWorld.drag(touchPoint);
                		
            	} else if (event.type == TouchEvent.TOUCH_UP) {
            						
            		gameWorld.release(touchPoint);
            	}
            }
        }
        
        // The world, the ad timer and the game-over check advance only while running, which is
        // what freezes play under both menus.
        if (stage == 0) { 
        	gameWorld.update(deltaTime);
            Ads.timeSinceAd += deltaTime;    
        	checkGameOver(deltaTime);
        }
    }


	@Override
	public void onPause() {
	
		// A running game is paused, so returning shows the pause menu; saving and stopping the
		// music happen in every stage.
		if (stage == 0) {
			stage = 1;
		}
		
    	GameData.save(game.getFileIO());
		Assets.stopMusic(Assets.backgroundMusic);
	}
	

    /**
     * Texturing and alpha blending are enabled around one batch on gameAtlas. The transition is
     * drawn last so it covers both the world and the menus.
     */
    @Override
    public void render(float deltaTime) {
        
        GL10 g = graphics.getGL();
        viewport.apply();

        g.glEnable(GL10.GL_TEXTURE_2D);
        sb.begin(Assets.gameAtlas);
        g.glEnable(GL10.GL_BLEND);
        g.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        renderWorld(deltaTime);
        drawStageMenu();
        
        PhaseController.renderPhase(activity, 0);
                
        sb.end();
        g.glDisable(GL10.GL_BLEND);
        g.glDisable(GL10.GL_TEXTURE_2D);
    }


	@Override
	public void onDestroy() {
	}


}
