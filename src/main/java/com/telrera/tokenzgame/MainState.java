/*
 * Runs the main play state of a tile-based platform game: it maps keys to game actions, loads maps
 * and sounds through the resource manager, and on each update moves the player and every map
 * sprite, resolves tile and sprite collisions, and applies scoring, lives, hovering and level
 * bonuses. The expected call order is loadStateResources, then start, then repeated update and
 * draw calls, then stop. Collisions are routed to handler methods chosen by sprite super type, and
 * these change shared fields such as score, lives, gravity and levelRunning that later updates
 * read. Entering a door halts the level, and after a pause update swaps in the destination map,
 * caching visited maps in levels.
 */
package com.telrera.tokenzgame;

import com.belsator.javagamebook.input.GameAction;
import com.belsator.javagamebook.input.InputManager;
import com.belsator.javagamebook.sound.EchoFilter;
import com.belsator.javagamebook.sound.MidiPlayer;
import com.belsator.javagamebook.sound.Sound;
import com.belsator.javagamebook.sound.SoundManager;
import com.telrera.gameframework.graphics.ActorSprite;
import com.telrera.gameframework.graphics.Connector;
import com.telrera.gameframework.graphics.Creature;
import com.telrera.gameframework.graphics.DroppedTreasure;
import com.telrera.gameframework.graphics.Gadget;
import com.telrera.gameframework.graphics.Goodie;
import com.telrera.gameframework.graphics.Hazard;
import com.telrera.gameframework.graphics.LevelMap;
import com.telrera.gameframework.graphics.LevelRenderer;
import com.telrera.gameframework.graphics.LiveSprite;
import com.telrera.gameframework.graphics.Missile;
import com.telrera.gameframework.graphics.Player;
import com.telrera.gameframework.graphics.Special;
import com.telrera.gameframework.graphics.Treasure;
import com.telrera.gameframework.model.HighScore;
import com.telrera.gameframework.model.UsableObject;
import com.telrera.gameframework.state.GameState;
import com.telrera.gameframework.state.IGameStateManager;
import com.telrera.gameframework.state.IGameStateResourceManager;
import com.telrera.gameframework.util.InventoryHelper;
import com.telrera.gameframework.util.MapMusic;
import com.telrera.gameframework.util.MusicManager;
import com.telrera.tokenzgame.sprites.Door;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sound.midi.Sequencer;
import javax.sound.sampled.Clip;

/**
 * Game state reported as MAIN_GAME; isReadyForStateChange and nextState expose the state switch
 * that update and checkInput request.
 */
public class MainState implements GameState {

	/**
	 * Per-map acceleration added to a sprite's vertical velocity as gravity times elapsed time on
	 * each update; 0 means the map has no gravity, so the arrow keys move the player vertically
	 * instead.
	 */
	public float gravity = 0;
	/**
	 * Holds the map gravity while a hover disc has set gravity to 0; resetHover copies it back.
	 */
	private float gravityStore;
	/**
	 * True when the current map's gravity is non-zero; recomputed on every map load and used to
	 * permit jumping and to decide whether gravity applies to non-living sprites.
	 */
	private boolean hasGravity = false;
	
	private MadsGameManager gameManager;
	private GameStateManager stateManager;
	private SoundManager soundManager;
	private MusicManager musicManager;
	private MidiPlayer midiPlayer;
	private IGameStateResourceManager resourceManager;
	
	private int width;
	private int height;
	
	private final static int DRUM_TRACK = 1;
	private final static int STATETYPE = GameStateManager.MAIN_GAME;
	private final static String STATENAME = "Main";
	
	private HighScores highScores;
	
	private InputManager inputManager;
	private Point pointCache = new Point();
	
	private Sound prizeSound;
	private Sound sunkSound;
	private Sound boopSound;
	private Sound whackedSound;
	private Sound mySong;
	private String musicDirPath = "sounds/music/"; 
	
	
	private Clip music;
	/**
	 * Preloaded MIDI sequences keyed by file name, filled in loadStateResources.
	 */
	private Map musicMap = new HashMap();
	private LevelMap map;
	
	private LevelRenderer renderer;
	/**
	 * Maps already visited, indexed by door destination, so that returning to a map reuses the
	 * same LevelMap with its remaining sprites and its bonus flag; start replaces the array to
	 * forget them.
	 */
	private LevelMap[] levels = new LevelMap[6];
	private int currentMapIndex = 1;
	/**
	 * Destination index taken from the last door entered; it must lie in 0 to 5 to fit levels.
	 */
	private int mapToLoadIndex = 0;
	/**
	 * Set on every map load and cleared as soon as a movement key is pressed, which is what starts
	 * the door cooldown.
	 */
	private boolean justEntered = true;
	/**
	 * While true, doors are ignored, so the player is not sent straight back through the door they
	 * arrived next to.
	 */
	private boolean doorInactive = false;
	private long doorInactiveTime = 0;
	
	private String stateChange;
	/**
	 * Set by the exit key or by game over; the state's owner reads it through
	 * isReadyForStateChange.
	 */
	private boolean readyForStateChange;
	private int nextState = 0;

	
	private GameAction moveLeft;
	private GameAction moveRight;
	private GameAction moveUp;
	private GameAction moveDown;
	private GameAction jump;
	private GameAction exit;
	private GameAction toggleTotals;
	private GameAction pause;
	private GameAction toggleFps;
	private GameAction toggleInventory;
	private GameAction attack;
	private GameAction missile;
	private GameAction toggleAttack;
	
	/**
	 * Index of the highlighted inventory row, or -1 for none; showInventory only draws a menu for
	 * it when it is within the drawn items.
	 */
	private int invSelection = -1;
	private int invMenuSelection = -1;
	private boolean invMenuSelectionMade = false;
	private Rectangle selectionBox1;
	private Rectangle selectionBox2;
	private Rectangle selectionBox3;
	
	private List inventoryRectangles;
	private Point invClickPoint;
	private InventoryHelper invHelper;
	
	private Image profIcon;
	private Image tokenzCardIcon;
	
	
	private int score = 0;
	private int lives = 4;

	
	private boolean hover = false;
	private boolean moveVertical = false;
	/**
	 * Remaining hover time, reduced by elapsed time each update while hovering; 6001 is the full
	 * duration that resetHover restores.
	 */
	private long hoverTime = 6001;
	/**
	 * Set by resetHover so that the next checkInput gives the player one downward push at max
	 * speed and then clears the flag.
	 */
	private boolean stoppedHovering = false;

	
	private long levelTime = 0;
	/**
	 * False between touching a door and loading the destination map; during that gap update only
	 * computes the bonus and counts the pause.
	 */
	private boolean levelRunning = true;
	/**
	 * Time accumulated since a door stopped the level; update waits until it reaches 1500 before
	 * loading the next map.
	 */
	private long endlevelPauseTime = 0;
	
	/**
	 * fpsTime accumulates elapsed time, fps counts updates within the current window, and fpsAvg
	 * holds the count from the last completed window, which is the figure drawn.
	 */
	private long fpsTime = 0;
	private int fps;
	private int fpsAvg = 0;
	
	
	/**
	 * Per-level counters compared with the map totals by calculateLevelBonus and cleared by
	 * resetLevel.
	 */
	private int coinCtr = 0;
	private int brontoCtr = 0;
	private int pterCtr = 0;
	private int creatureCtr = 0;
	private int musicCtr = 0;
	private int currentMap = 1;
	
	/**
	 * Bonus flags; while one is set, draw shows the matching large bonus banner.
	 */
	private boolean goodieBonus = false;
	private boolean timeBonus = false;
	private boolean creatureBonus = false;
	private boolean coinBonus = false;
	private boolean calculateBonus = false;
	
	private boolean showTotals = false;
	private boolean showFps = false;
	private boolean paused = false;
	/**
	 * True when the up and down keys set vertical velocity; kept as the opposite of hasGravity
	 * except while hovering.
	 */
	private boolean verticalMove = true;
	private boolean showInventory = false;
	
	private Font spaceage;
	private Font spaceageLarge;
	private float trans = .65f;
	
	
	private MapMusic mapMusic = new MapMusic();
	private MapMusic mapMusic2 = new MapMusic();
	private Map musicHM = new HashMap();
	
	private int stateElapsedTime;
	
	private Player player;
	private UsableObject[] playerInv;

	public MainState(SoundManager soundManager, HighScores highScores, 
			MidiPlayer midiPlayer, int width, int height) {	
		
		this.soundManager = soundManager;
		this.midiPlayer = midiPlayer;
		this.width = width;
		this.height = height;
		
		
		// Movement actions use the default press mode and stay pressed while the key is held; the
		// actions below only report the first press, so one key press toggles or fires once.
		moveLeft = new GameAction("moveLeft");
		moveRight = new GameAction("moveRight");
		moveUp = new GameAction("moveUp");
		moveDown = new GameAction("moveDown");
		
		jump = new GameAction("jump", GameAction.DETECT_INITAL_PRESS_ONLY);
        toggleTotals = new GameAction("toggleTotals", GameAction.DETECT_INITAL_PRESS_ONLY);
        exit = new GameAction("exit", GameAction.DETECT_INITAL_PRESS_ONLY);
        pause = new GameAction("pause", GameAction.DETECT_INITAL_PRESS_ONLY);
        toggleFps = new GameAction("toggleFps", GameAction.DETECT_INITAL_PRESS_ONLY);
        toggleInventory = new GameAction("toggleInventory", GameAction.DETECT_INITAL_PRESS_ONLY);
        attack = new GameAction("attack", GameAction.DETECT_INITAL_PRESS_ONLY);
        missile = new GameAction("missile", GameAction.DETECT_INITAL_PRESS_ONLY);
        toggleAttack = new GameAction("toggleAttack", GameAction.DETECT_INITAL_PRESS_ONLY);
		
		
		this.highScores = highScores;
		
		renderer = new LevelRenderer();
		
		
	}//end constructor
	
	public MainState(MusicManager musicManager, SoundManager soundManager, HighScores highScores, 
			MidiPlayer midiPlayer, int width, int height) {	

			// Delegates everything else to the basic constructor.
			this(soundManager, highScores, 
			midiPlayer, width, height);
			
			// musicManager is set only here, and loadStateResources, start, stop and update all
			// call it, so those paths need this constructor.
			this.musicManager = musicManager;
		}//end overloaded constuctor
	
	

	/**
	 * Must run before start, because start uses resourceManager to load map 1 and fonts, and draw
	 * needs tokenzCardIcon for the lives display.
	 */
	public void loadStateResources(IGameStateResourceManager resManager) {
		System.out.println("enter loadstate resources");
		resourceManager = resManager;

		System.out.println("a");
		resourceManager.loadMainResources();

		System.out.println("b");
		tokenzCardIcon = resourceManager.loadImage("tokenzCard.png");
		
		System.out.println("c");
		// Loads a first map so that its background and music name are known; start later replaces
		// it with map 1.
		map = resourceManager.loadNextMap();

		System.out.println("d");
		this.renderer.setBackground(map.getBackground());

		System.out.println("e");
		// Builds the music path only for the log line; the music itself is chosen later by the
		// music manager from the map's music name.
		String musicPath = new StringBuffer().append(musicDirPath).append(map.getMusic()).toString();
		System.out.println(musicPath);
		
		
		//some sound effects
        prizeSound = resourceManager.loadSound("sounds/prize.wav");

        boopSound = resourceManager.loadSound("sounds/boop2.wav");

	    //preload the music
		musicMap.put("music.midi", resourceManager.loadSequence("sounds/music/music.midi"));
		musicMap.put("bach1.midi", resourceManager.loadSequence("sounds/music/bach1.midi"));
		// Loads both map music files up front so that later map changes can select one by name.
		musicManager.loadMusic(musicDirPath, "theme3.aif");
		musicManager.loadMusic(musicDirPath, "jungle2.aif");

        
	}//end loadstate resources

	public void update(long elapsedTime) {
		// Kept as an int copy of the current frame's elapsed time.
		stateElapsedTime = (int)elapsedTime;

		if(! levelRunning ){
			// The level stays frozen until 1500 has accumulated in endlevelPauseTime, which gives
			// time to show the bonus banners before switching maps.
			if(endlevelPauseTime >= 1500){
	
				musicManager.stop();
				musicManager.loadMusic(musicDirPath, map.getMusic());
				
				//reset the game actions
				inputManager.resetAllGameActions();
				
				goodieBonus = false;
				timeBonus = false;
				
//				reset the timing
				levelRunning = true;
				endlevelPauseTime = 0;
				// The map being left is cached under its own index and marked as bonus-calculated,
				// so coming back through a door reuses it and does not pay its bonus again.
				levels[currentMapIndex] = map;
				map.setBonusCalculated(true);
				// The inventory is taken from the old player and handed to the destination map's
				// player, because each map supplies its own Player object.
				playerInv = player.getInventory();
				System.out.println("about to load map:");
				System.out.println("levelMapIndex: " + currentMapIndex);
				System.out.println("maptoloadindx: " + mapToLoadIndex);
				// A map is loaded from resources the first time its index is visited, and the
				// cached instance is reused after that.
				if(levels[mapToLoadIndex] == null){
					System.out.println("map null: ");
					map = resourceManager.loadNextMap(mapToLoadIndex);
				}else{
					System.out.println("map exists: ");
					map = levels[mapToLoadIndex];
				}
				renderer.setBackground(map.getBackground());
				musicManager.loadMusicSelection(map.getMusic());
				musicManager.start();
				// Both door flags are set so that the destination's door stays inactive until the
				// player moves and then 150 more has elapsed.
				justEntered = true;
				doorInactive = true;
				
				gravity = map.getGravity();
				// For example, a map gravity of 0.002 gives hasGravity true and verticalMove
				// false, so the arrow keys stop moving the player up and down and jumping is
				// allowed.
				hasGravity = (gravity == 0f) ? false : true;
				System.out.println("hasgrav: " + hasGravity);
				verticalMove = !hasGravity;
				System.out.println("gravity: " + gravity);
				System.out.println("hasgrav: " + hasGravity);
				System.out.println("verticalMove: " + verticalMove);
				currentMapIndex = mapToLoadIndex;
				
				player = map.getPlayer();
				player.setInventory(playerInv);
				// Clears the per-level counters and bonus flags; score and lives carry over to the
				// next map.
				resetLevel();
				
				
			}else{
				// calculateBonus is cleared inside calculateLevelBonus, so the bonus is added once
				// on the first paused update rather than on every frame of the pause.
				if(calculateBonus){
					calculateLevelBonus(map);
				}
				endlevelPauseTime += elapsedTime;
				return;
			}
			
			
			
		}
		
//		set a timer to prevent new door from close right away
		if(doorInactive && ! justEntered)
			if(doorInactiveTime > 150)
				{doorInactive = false; doorInactiveTime = 0;}
			else
				doorInactiveTime += elapsedTime;
		
		
		//start player
		if(player == null){
			// After start sets player to null, the first update takes the player from the loaded
			// map.
			player = map.getPlayer();
		}
		
		//check for player death
		if(player.getState() == LiveSprite.STATE_DEAD){
			// The life is checked here because hits only decrement lives and set the player's
			// state. The game-over switch happens on the next update, once the player reports
			// STATE_DEAD.
			if(lives < 1){
				readyForStateChange = true;
				nextState = GameStateManager.GAME_OVER;
				musicManager.stop();
				System.out.println("state change to game over");
				// The high score records the final score and the level time divided by 100, the
				// same time figure that draw shows.
				stateManager.setLastHighScore(new HighScore(getScore(),"yyz", (int)getLevelTime() / 100));
				return;
			}
			// With lives left, the player is revived at tile column 3 at the top of the map, and
			// the rest of this update is skipped.
			player.resetPlayer();
			player.setX(LevelRenderer.tilesToPixels(3));
			player.setY(0f);
			return;
		}
		
		
		fpsTime += elapsedTime;
		// Every time fpsTime reaches 1000, the count gathered since the last reset becomes the
		// displayed figure and counting starts again.
		if(fpsTime >= 1000){
			fpsAvg = fps;
			fps = 0;
			fpsTime = 0;
		}else
			fps++;
		
		
		//update input
		checkInput(elapsedTime);
		
		//pause
		if(paused){
			return;
		}
		
		//update player
		updateCreature(player, elapsedTime);
		player.update(elapsedTime);
		
		if(hover){
			updateHoverTime(elapsedTime);
		}
		
		UsableObject tempObj = null;
		float tempY = 0;
		float tempX = 0;
		Iterator i = map.getSprites();
		// Dead or defunct sprites are removed from the map and skip movement for this frame.
		boolean updateNeeded = true;
		
		
		while(i.hasNext()){
			updateNeeded = true;
			ActorSprite sprite = (ActorSprite)i.next();

//			if they can die, don't update the dead ones
			if(sprite instanceof LiveSprite){
				LiveSprite creature = (LiveSprite)sprite;
				
				if(creature.getState() == LiveSprite.STATE_DEAD || creature.isDefunct()){
					// Remembers the first inventory item and position of a removed creature so
					// that a dropped treasure can be placed there after the loop.
					tempObj = creature.getInvItem(0);
					tempY = creature.getY();
					tempX = creature.getX();
					System.out.println("dropped treasure: " + tempObj + "++++++++++++++");
					System.out.println("creature: " + creature + "++++++++++++++");
					System.out.println("creature name: " + creature.getName() + "++++++++++++++");
				
					i.remove();
					updateNeeded = false;
				}
			}else{
				if(sprite.isDefunct()){
					i.remove();
					updateNeeded = false;
				}
			}
			
			//update all sprites
			//and don't update the dead ones
			if(updateNeeded)
				{updateCreature(sprite, elapsedTime);}
				
			sprite.update(elapsedTime);
			
		}
		// The treasure sprite is added after iteration ends, not while the sprite iterator is
		// still in use.
		if(tempObj != null){
			System.out.println("dropped treasure: " + tempObj + "++++++++++++++");
			DroppedTreasure dt = this.resourceManager.getNewDroppedTreasureSprite();
			dt.setItem(tempObj);
			dt.setY(tempY);
			dt.setX(tempX);
			map.addSprite(dt);
		}
		
		//add levleDuration
		if(levelRunning)
			levelTime += elapsedTime;

		
	}//end update

	/**
	 * Resets the whole game on each call: key bindings, score, lives, hover, the pending state
	 * switch, the player and the map cache, then loads map 1 and starts its music.
	 */
	public void start(InputManager inputManager) {
		// called by game manager when game state begins
        // map controls to actions
        inputManager.mapToKey(moveLeft, KeyEvent.VK_LEFT);
        inputManager.mapToKey(moveRight, KeyEvent.VK_RIGHT);
        inputManager.mapToKey(moveUp, KeyEvent.VK_UP);
        inputManager.mapToKey(moveDown, KeyEvent.VK_DOWN);
        inputManager.mapToKey(jump, KeyEvent.VK_SPACE);
        inputManager.mapToKey(toggleTotals, KeyEvent.VK_C);
        inputManager.mapToKey(exit, KeyEvent.VK_ESCAPE);
        inputManager.mapToKey(pause, KeyEvent.VK_P);
        inputManager.mapToKey(toggleFps, KeyEvent.VK_F);
        inputManager.mapToKey(toggleInventory, KeyEvent.VK_I);
        inputManager.mapToKey(attack, KeyEvent.VK_A);
        inputManager.mapToKey(missile, KeyEvent.VK_M);
        inputManager.mapToKey(toggleAttack, KeyEvent.VK_B);
        
        //startmap
	       soundManager.setPaused(false);
	       
	       score = 0;
	       lives = 4;
	       hover = false;
	       hoverTime = 6001;
	       stoppedHovering = false;
	       stateChange = null;
	       readyForStateChange = false;
	       nextState = 0;
	       player = null;
	       currentMapIndex = 1;
	       // A new array drops every previously visited map, so a restarted game reloads maps from
	       // resources.
	       levels = new LevelMap[6];
	        
			levelTime = 0;
			
	        //another level starts
			System.out.println("rm: " + resourceManager);
			// Every start begins a new game: score, lives, hover, the state switch, the player and
			// the visited maps are reset, and map 1 is loaded with its own gravity.
			map = resourceManager.loadNextMap(1);
			
			gravity = map.getGravity();
			// Gravity is taken from map 1 in the same way update does for later maps.
			hasGravity = (gravity == 0f) ? false : true;
			verticalMove = !hasGravity;
			renderer.setBackground(map.getBackground());

			System.out.println("music: " + music);
			resetLevel();
	        
			this.inputManager = inputManager;

			System.out.println("music----------: " + music);
			
			musicManager.loadMusicSelection(map.getMusic());
			musicManager.start();

			
			// Requires the resource manager to provide a font named spaceage; it is derived at 12
			// points for the inventory text.
			spaceage = resourceManager.getFont("spaceage").deriveFont(Font.PLAIN, 12.0f);
			buildInventoryRectangles();

	}//end start
	
	
	
	
	/**
	 * Builds ten clickable row rectangles matching the inventory rows drawn by showInventory: x
	 * 405, 245 by 30, with row i starting at y 205 plus 30 times i, so row 2 starts at 265.
	 */
	private void buildInventoryRectangles(){
		inventoryRectangles = new ArrayList();
		int invItemsSize = 10;
		int startX = 405;
		int startY = 205;	
		int recWidth = 245;
		int recHeight = 30;
		
		for(int i = 0; i < invItemsSize; i++){
			if(i == 10){
				startX = 650;
				startY = 205;
			}
			
			inventoryRectangles.add(new Rectangle(startX,startY,recWidth,recHeight));
			startY += 30;
		}
	}
	
	/**
	 * Pauses the sampled sound, the music and MIDI output so nothing keeps playing after the state
	 * ends.
	 */
	public void stop() {
		// called by game manager when game state ends
		soundManager.setPaused(true);
		musicManager.stop();
		midiPlayer.setPaused(true);
	}

	/**
	 * Draws the map first and then the overlays, so that the text and the inventory appear above
	 * the level.
	 */
	public void draw(Graphics2D g) {
		// draw the current state
		renderer.draw(g,map, width, height);
		

        //show score, lives and time
		Font font = new Font("SansSerif", Font.BOLD, 24);
		g.setFont(font);
		g.setColor(Color.ORANGE);
		g.drawString("score: " + String.valueOf(score), 35, 35);
		g.drawString("lives: ", 205, 35);
		// Shows level time divided by 100, the same unit calculateLevelBonus compares with the
		// map's bonus time.
		g.drawString("time: " + (levelTime / 100), 35, 60);
		int xc = 275;
		// One card icon per life, 50 pixels apart from x 275; with 4 lives the icons are at 275,
		// 325, 375 and 425.
		for(int j = 0; j < lives; j++){
			g.drawImage(tokenzCardIcon,xc,10,null); xc += 50;
		}
		
		if(paused)
			g.drawString("Paused", 35, 255);
		
		if(hover)
			g.drawString("hover: " + String.valueOf(hoverTime), 35, 85);
		
		if(showFps)
			g.drawString("fps: " + fpsAvg, 35, 275);

		
		if(showInventory)
			showInventory(g);
			
		if(showTotals){
			g.drawString("coins: " + coinCtr + " of " + map.getCoinTotal(), 205, 95);
			g.drawString("creatures: " + creatureCtr + " of " + map.getCreatureTotal(), 205, 125);
			g.drawString("bonus time to beat: " + map.getBonusTime(), 205, 155);
			
		}
		
		font = new Font("SansSerif", Font.BOLD, 38);
		g.setFont(font);
		
		// The bonus banners stay visible until resetLevel clears the flags on the next map load.
		if(creatureBonus)
			g.drawString("Bonus for getting all the creatures: "  + map.getCreatureTotalAmt(), 100, 250);
			
		if(coinBonus)
			g.drawString("Bonus for getting all the coins: " + map.getCoinTotalAmt(), 100, 350);
		
		if(timeBonus)
			g.drawString("Bonus for fast time: " + map.getBonusTimeAmt(), 400, 450);
		
	}
	

	/**
	 * Flips the mute state of MIDI track 1 on the player's sequencer; does nothing when there is
	 * no sequencer.
	 */
	public void toggleDrumPlayback() {
		Sequencer sequencer = midiPlayer.getSequencer();
		if (sequencer != null) {
			sequencer.setTrackMute(DRUM_TRACK,
					!sequencer.getTrackMute(DRUM_TRACK));
		}
	}
	/**
	 * Processes toggles and attacks first, then returns early while paused, and otherwise turns
	 * held movement keys into player velocity.
	 */
	private void checkInput(long elapsedTime){
		if(exit.isPressed()){
			// Requests leaving the state; nextState keeps whatever value it already has.
			stateChange = "Exit";
			readyForStateChange = true;
			return;
		}
		if(pause.isPressed()){
			//toggle pause
			paused = (paused) ? false : true;
		}
		
		if(toggleTotals.isPressed())
			showTotals = (showTotals) ? false : true;
		if(toggleInventory.isPressed())
			showInventory = (showInventory) ? false : true;
		if(toggleFps.isPressed())
			showFps = (showFps) ? false : true;
		if(attack.isPressed()){
			player.doAttack();
			
		}
		
			
		if(missile.isPressed() && player.isHasMissileAttack()){
			map.addSprite(player.doMissile());
		}
		
		
		if(toggleAttack.isPressed()){
			player.undoAttack();
			
		}
		

		if(paused){
			// Clearing every action while paused keeps key presses made during the pause from
			// being acted on after it ends.
			inputManager.resetAllGameActions();
			return;
		}

		//		checks player velocity
		if (player.isAlive()) {
			// Left and right are summed, so holding both gives a velocity of 0.
			float velocityX = 0;
			if (moveLeft.isPressed()) {
				velocityX -= player.getMaxSpeed();
				justEntered = false;
			}
			if (moveRight.isPressed()) {
				velocityX += player.getMaxSpeed();
				justEntered = false;
			}
			player.setVelocityX(velocityX);
	
	        // Only without gravity, or while hovering, do up and down set vertical velocity;
	        // otherwise vertical speed comes from gravity and jumps.
	        if(verticalMove){
	        	float velocityY = 0;
	        	if(moveDown.isPressed())
	        	{
	        		velocityY += player.getMaxSpeed();
	        		justEntered = false;
	        	}
	        	if(moveUp.isPressed())
	        	{
	        		velocityY += (0 - player.getMaxSpeed());
	        		justEntered = false;
	        	}
	        	player.setVelocityY(velocityY);
	        }
        
	        
			// Right after a hover ends, the player is pushed downward once at max speed.
			if(stoppedHovering){
				player.setVelocityY(player.getMaxSpeed());
				stoppedHovering = false;
			}
			
			// Jumping is allowed only on maps with non-zero gravity.
			if(jump.isPressed() & hasGravity){
				System.out.println("jump!");
				player.jump(false);
			}
			
		}
	}
	
	/**
	 * Draws a translucent panel with one row per inventory item, stopping at the first empty slot;
	 * item indexes from 10 onward go to a second column at x 650.
	 */
	private void showInventory(Graphics2D g){
		if(showInventory){
			g.setFont(spaceage);
			g.setComposite(makeComposite(trans));
			g.setColor(Color.CYAN);
			g.fill3DRect(400, 200, 500, 400, true);
			
			g.setColor(Color.BLACK);
			int y = 215;
			int imageX = 405;
			int descX = 440;
			int itemTextX = 440;
			int itemMax = 0;
			for(int i = 0; i < player.getInvArrayLength(); i++){
				
				if(i == 10){
					imageX = 650;
					descX = 675;
					y = 215;
				}
				
				if(player.getInvItem(i) == null)
					break;
				g.drawImage(player.getInvItem(i).getImage(), imageX, y - 10, null);
				g.drawString(i + 1 + ": " + player.getInvItem(i).getName(), descX, y);
				y += 30;
				// itemMax ends as the index of the last drawn item and limits which selections get
				// a menu.
				itemMax = i;

				g.draw((Rectangle)inventoryRectangles.get(i));
			}
			
			if(invSelection > -1 & invSelection < itemMax + 1){
				int menuStartX = 300;
				// The action menu is drawn to the left of the list at x 300, level with the
				// selected row; for selection 2 it starts at y 265.
				int menuStartY = 205 + (invSelection * 30);
				int descStartY = 205;
				int numMenuItems = player.getInvItem(invSelection).getInvActionsMenu().size();
				
				// Selections in the second column put the menu to the right of the panel at x 895,
				// with rows counted from index 10.
				if(invSelection > 9){
					menuStartX = 895;
					menuStartY = 205 + ((invSelection - 10) * 30);
				}
				
				invHelper.setNumInveMenuItems(numMenuItems);

				g.drawString(player.getInvItem(invSelection).getDescription(), itemTextX, descStartY + 315);
				g.setComposite(makeComposite(.25f));
				g.setColor(Color.LIGHT_GRAY);
				g.fill((Rectangle)inventoryRectangles.get(invSelection));
				

				List inventoryMenuRectangles = new ArrayList();
				
				for(int i = 0; i < numMenuItems; i++){
					g.setColor(Color.LIGHT_GRAY);
					g.setComposite(makeComposite(.50f));
					g.fill3DRect(menuStartX, menuStartY, 105, 30, true);
					g.setColor(Color.BLACK);
					g.setComposite(makeComposite(.85f));

					g.drawString((String)player.getInvItem(invSelection).getInvActionsMenu().get(i), menuStartX + 10, menuStartY + 15);
					
					//make an inv menu select rectangle
					Rectangle menuRectangle = new Rectangle(menuStartX,menuStartY,105,30);
					inventoryMenuRectangles.add(menuRectangle);
					
//					highlight the menu entry under the mouse
				    Point clickPoint = new Point(inputManager.getMouseX(), inputManager.getMouseY());
					
					if(menuRectangle.contains(clickPoint)){
						g.setComposite(makeComposite(.25f));
						g.setColor(Color.WHITE);
						g.fill(menuRectangle);
					}
					
					menuStartY += 30;

				}
				
				invHelper.setInvMenuRectangles(inventoryMenuRectangles);
				invHelper.setCurrentInvItem(player.getInvItem(invSelection));
				
			}
			
			if(invMenuSelection > -1 & invMenuSelection < itemMax + 1){
				String invMenuAction = invHelper.getCurrentMenuAction();
				String invItem = invHelper.getCurrentInvItemName();
				
				g.drawString(invMenuAction + " " + invItem, 355, 555);
				
			}


			
			
		}
	}

			
	/**
	 * Returns the first solid tile touched when the sprite moves to newX, newY, or null if none is
	 * touched. It scans every tile from the smaller to the larger of the old and new corners, and
	 * subtracts 1 from width and height so that only pixels the sprite actually covers count.
	 * Columns left of 0 or past the map width count as solid. The returned Point is the shared
	 * pointCache, so a caller must read it before the next call overwrites it.
	 */
	public Point getTileCollision(ActorSprite sprite, float newX, float newY){
		float fromX = Math.min(sprite.getX(), newX);
		float fromY = Math.min(sprite.getY(), newY);
		float toX = Math.max(sprite.getX(), newX);
		float toY = Math.max(sprite.getY(), newY);
		
//		get the tile location
		int fromTileX = LevelRenderer.pixelsToTiles(fromX);
		int fromTileY = LevelRenderer.pixelsToTiles(fromY);
		int toTileX = LevelRenderer.pixelsToTiles(
			toX + sprite.getWidth() - 1);
		int toTileY = LevelRenderer.pixelsToTiles(
			toY + sprite.getHeight() - 1);
		
//		check each tile for a collision
		for(int x = fromTileX; x <= toTileX; x++){
			for(int y = fromTileY; y <= toTileY; y++){
				if(x < 0 || x >= map.getWidth() ||
						map.getTile(x,y) != null){
//					collision found
					pointCache.setLocation(x, y);
					return pointCache;
				}
			}
		}
		
		return null;
	}//end tilecollision
	
	
	/**
	 * Axis-aligned overlap test on rounded positions with strict comparisons: s1 at x 10 with
	 * width 20 overlaps s2 at x 29 but not at x 30, so sprites that only touch edges do not
	 * collide.
	 */
	public boolean isCollision(ActorSprite s1, ActorSprite s2){
//		same sprites don't collide
		if(s1 == s2){
			return false;
		}
		
//		if they can can die, don't bother
//		if dead
		if(s1 instanceof Creature 
				&& ! ((Creature)s1).isAlive()){
			return false;
		}
		if(s2 instanceof Creature 
				&& ! ((Creature)s2).isAlive()){
			return false;
		}
		
//		get bounding rectangles
		int s1x = Math.round(s1.getX());
		int s1y = Math.round(s1.getY());
		int s2x = Math.round(s2.getX());
		int s2y = Math.round(s2.getY());
		
//		check if the two bounding rectangles overlap
		return (s1x < s2x + s2.getWidth()  && 
				s2x < s1x + s1.getWidth() && 
				s1y < s2y + s2.getHeight() && 
				s2y < s1y + s1.getHeight());
	
		
	}
	/**
	 * Returns the first overlapping sprite in map order, so only one collision is handled per
	 * check even when several sprites overlap.
	 */
	public ActorSprite getSpriteCollision(ActorSprite sprite){
		Iterator i = map.getSprites();
		while(i.hasNext()){
			ActorSprite otherSprite = (ActorSprite)i.next();
			
			if(isCollision(sprite,otherSprite)){
					return otherSprite;
			}
		}
		
		return null;
	}//end sprite collision

	//update a sprite
	//move sprite to new position if moving there
	//does not move if move creates collision
	private void updateCreature(ActorSprite creature, long elapsedTime){
		
		// Horizontal and vertical movement are resolved one after the other, each against the
		// tiles, so a blocked axis does not cancel movement on the other.
		if(this.applyGravity(creature)){
			creature.setVelocityY(creature.getVelocityY() 
					 + gravity * elapsedTime);
		}
			
		float dx = creature.getVelocityX();
		float oldX = creature.getX();
		float newX = oldX + dx * elapsedTime;
		Point tile = getTileCollision(creature, newX, creature.getY());
		
		if(tile == null){
			creature.setX(newX);
		}else{
			// A blocked move snaps the sprite flush with the tile: moving right into tile column 5
			// places its right edge at the tile's left pixel, and moving left places its left edge
			// just past the tile.
			if(dx > 0){
				creature.setX(LevelRenderer.tilesToPixels(tile.x) 
						- creature.getWidth());
			}else if(dx < 0){
				creature.setX(LevelRenderer.tilesToPixels(tile.x + 1));
			}
			creature.collideHorizontal();
			
			// Missiles end on hitting any tile.
			if(creature instanceof Missile){
				creature.setDefunct(true);
				System.out.println("missile: " + creature + "defunct: " + creature.isDefunct() + "------------------");
			}
		}
		if(creature instanceof Player){
			// After the horizontal move the player can only kill by attacking; side contact
			// otherwise counts as being hit.
			boolean canKill = ((Player) creature).isAttacking();
			checkPlayerCollision((Player)creature, canKill);
		}else if(creature instanceof Missile){
			checkMissileCollision(creature);
		}
		
		
		
		float dy = creature.getVelocityY();
		float oldY = creature.getY();
		float newY = oldY + dy * elapsedTime;
		tile = getTileCollision(creature,
			creature.getX(), newY);
		if(tile == null){
			creature.setY(newY);
		}else{
			
			if(dy > 0){
				creature.setY(
					LevelRenderer.tilesToPixels(tile.y) 
					- creature.getHeight());
			}else if(dy < 0){
				
				creature.setY(
					LevelRenderer.tilesToPixels(tile.y + 1));
			}
			creature.collideVertical();
		}
		
		if(creature instanceof Player){
			// The player kills a creature it lands on while moving down (for example, y going from
			// 100 to 104 gives true) or while attacking; otherwise the contact kills the player.
			boolean canKill = (oldY < creature.getY());
			canKill = (((Player)creature).isAttacking()) ? true : canKill;
			
			checkPlayerCollision((Player)creature, canKill);
			
		}
		
	}//end update creature
//	for missiles
	
	public void checkMissileCollision(ActorSprite missile ){
		// A missile that hits any living sprite removes both and scores 50 as a creature kill.
		ActorSprite collisionSprite = getSpriteCollision(missile);
		if(collisionSprite != null && collisionSprite instanceof LiveSprite){
			collisionSprite.setDefunct(true);
			missile.setDefunct(true);
			score += 50;
			creatureCtr++;
		}
	}
	
	/**
	 * Does nothing for a dead player, then dispatches the first overlapping sprite to the handler
	 * for its super type.
	 */
	public void checkPlayerCollision(Player player, boolean canKill){
		if(! player.isAlive()){
			return;
		}
		
		ActorSprite collisionSprite = getSpriteCollision(player);
		if(collisionSprite == null) return;
		
		switch(collisionSprite.getSuperType()){
//		coins, goodies, treasures
			case ActorSprite.GOODIE_TYPE:
				doGoodie((Goodie)collisionSprite, player);
			break;
			case ActorSprite.HAZARD_TYPE:
				doHazard((Hazard)collisionSprite, player);
			break;
			case ActorSprite.SPECIAL_TYPE:
				doSpecial((Special)collisionSprite, player);
			break;
			case ActorSprite.CREATURE_TYPE:
				doCreature((Creature)collisionSprite, player, canKill);
			break;
			case ActorSprite.GADGET_TYPE:
				doGadget((Gadget)collisionSprite, player);
			break;
			case ActorSprite.CONNECTOR_TYPE:
				doConnector((Connector)collisionSprite, player);
			break;
			case ActorSprite.TREASURE_TYPE:
				doTreasure((Treasure)collisionSprite, player);
			break;
			
		}
		
	}
	
	/**
	 * The goodie is removed for every type, but only a coin adds score and is counted.
	 */
	public void doGoodie(Goodie goodie, Player player){
		map.removeSprite(goodie);
		switch(goodie.getType()){
		case Goodie.COIN:
			soundManager.play(prizeSound);
			score += 25;
			coinCtr++;
		break;
		
		}
	}
	
	/**
	 * Gadgets are removed on contact; a hover disc scores 45 and turns off gravity so that the
	 * arrow keys fly the player until the hover time runs out.
	 */
	private void doGadget(Gadget gadget, Player player){
		System.out.println("enter doGadget");
		map.removeSprite(gadget);
		switch(gadget.getType()){
			case Gadget.HOVERDISC:
				soundManager.play(mySong);
				score += 45;
				// The current gravity is saved so that resetHover can restore it when the hover
				// time runs out or the player dies; a second disc taken while hovering keeps it.
				if(!hover)
					gravityStore = gravity;
				gravity = 0;
				hover = true;
				verticalMove = true;
				break;
				
		}
		
	}
	
	/**
	 * Dropped treasure is removed from the map and its item goes into the player's inventory.
	 */
	public void doTreasure(Treasure treasure, Player player){
		map.removeSprite(treasure);
		switch(treasure.getType()){
			case Treasure.DROPPED_TREASURE:
				soundManager.play(prizeSound);
				player.pickupItem(treasure.getItem());				
				break;
			
		}
		
	}

	/**
	 * A door ends the level: it is ignored while doorInactive, and a locked door also needs one of
	 * the player's keys. Otherwise it ends hovering, marks the bonus as due unless this map
	 * already paid it, records the destination and stops the level so that update performs the
	 * switch after the pause.
	 */
	private void doConnector(Connector connector, Player player){
		switch(connector.getType()){
			case Door.TYPE:
				//use destination in connector object 
				if(doorInactive)
					return;
				
				System.out.println("door ######################################");
				Door localDoor = (Door)connector;
				if(localDoor.isLocked()){
					System.out.println("door locked");
					if(! localDoor.tryKeys(player.getKeyList())){
						System.out.println("no key");
						return;
					}
				}
				
				soundManager.play(prizeSound, new EchoFilter(2000, 0.7f), false);
				resetHover();
				calculateBonus = (map.isBonusCalculated()) ? false : true;
				System.out.println("levelMapIndexa: " + currentMapIndex);
				mapToLoadIndex = Integer.valueOf(connector.getDestination());
				System.out.println("levelMapIndexb: " + currentMapIndex);
				levelRunning = false;

				break;
		}
	}
	
	
	
	private void doHazard(Hazard hazard, Player player){
		
		switch(hazard.getType()){
			case Hazard.WATER:
				soundManager.play(boopSound);
				// A hazard costs a life at once. Respawn happens on a later update, once the
				// player's state reaches STATE_DEAD.
				player.setState(LiveSprite.STATE_DYING);
				playerDeathReset();
				lives--;

				break;
			
		}
		
	}
	
	private void doSpecial(Special special, Player player){
		switch(special.getType()){
			
		}
		
	}
	
	/**
	 * Colliding with a creature either kills it, bouncing the player off its top and scoring 50,
	 * or costs the player a life.
	 */
	private void doCreature(Creature creature, Player player,
			boolean canKill){
		
		if (canKill) {
			// jump on creature
			soundManager.play(boopSound);
			creature.setState(LiveSprite.STATE_DYING);
			player.setY(creature.getY() - player.getHeight());
			player.jump(true);
			score += 50;
			creatureCtr++;
		}else {
			// player dies
			soundManager.play(boopSound);
			player.setState(LiveSprite.STATE_DYING);
			playerDeathReset();
			lives--;
		}

	}
	
	/**
	 * With 6001 remaining and frames of 16, hovering ends after 376 updates, when the count first
	 * drops below 0.
	 */
	private void updateHoverTime(long elapsedTime){
		hoverTime -= elapsedTime;
		if(hoverTime < 0){
			resetHover();
		}
	}
	
	/**
	 * Dying ends any hover, so gravity is restored before respawning.
	 */
	private void playerDeathReset(){
		if(hover){
			resetHover();
		}
		
	}
	
	/**
	 * Restores the saved gravity and the movement mode that matches the map, and refills the hover
	 * timer for the next disc.
	 */
	private void resetHover(){
			hoverTime = 6001;
			hover = false;
			gravity = gravityStore;
			stoppedHovering = true;
			verticalMove = !hasGravity;
			
	}
	
	/**
	 * Adds each bonus once per visit: the time bonus when level time divided by 100 beats the
	 * map's bonus time, for example 45000 gives 450, which beats a bonus time of 500. The creature
	 * and coin bonuses need every one of them collected, and a map with a total of 0 never pays
	 * them.
	 */
	private void calculateLevelBonus(LevelMap map){
		System.out.println("calculateLevelBonus entered. lt, bt: " + getLevelTime() + ", " + map.getBonusTime());
		if(getLevelTime()/ 100 < map.getBonusTime()){
			score += map.getBonusTimeAmt();
			timeBonus = true;
		}
		
		if(map.getCreatureTotal() > 0){
			if(creatureCtr == map.getCreatureTotal()){
				score += map.getCreatureTotalAmt();
				creatureBonus = true;
			}
		}
		
		if(map.getCoinTotal() > 0){
			if(coinCtr == map.getCoinTotal()){
				score += map.getCoinTotalAmt();
				coinBonus = true;
			}		
		}
			
		calculateBonus = false;
	}
	
	
	/**
	 * Clears the per-level counters and bonus flags; it does not touch score, lives or the player.
	 */
	private void resetLevel(){
		 levelTime = 0;
		 coinCtr = 0;
		 brontoCtr = 0;
		 pterCtr = 0;
		 musicCtr = 0;
		 creatureCtr = 0;
		
		 goodieBonus = false;
		 timeBonus = false;
		 coinBonus = false;
		 creatureBonus = false;
		
	}
	
	private Clip getMusic(String musicName){
		return (Clip)musicMap.get(musicName);
	}

	public int nextState() {
		return nextState;
	}

	public long getLevelTime() {
		return levelTime;
	}

	public int getScore() {
		return score;
	}

	public int getStateType() {
		return STATETYPE;
	}

	public String getStateName() {
		return STATENAME;
	}

	public boolean isReadyForStateChange() {
		return readyForStateChange;
	}
	
	/**
	 * Builds a source-over blend at the given opacity; .25 draws at a quarter of full strength.
	 */
	private AlphaComposite makeComposite(float alpha) {
		int type = AlphaComposite.SRC_OVER;
		return (AlphaComposite.getInstance(type, alpha));
	}//end make composite
	
	/**
	 * For living sprites the answer depends only on whether they fly; other sprites fall only if
	 * they allow it and the map has gravity. On a map with gravity 0 the added velocity is 0
	 * either way.
	 */
	public boolean applyGravity(ActorSprite sprite){
		boolean applyGravity = hasGravity;
		
		if(sprite instanceof LiveSprite){
			applyGravity = ((LiveSprite)sprite).isFlying() ? false : true;
		}
		else{
			applyGravity = sprite.applyGravity() & hasGravity;
			
		}
		
		return applyGravity;
	}

	public void setGameManager(MadsGameManager gameManager) {
		this.gameManager = gameManager;		
	}

	/**
	 * The argument must be a GameStateManager, or the cast throws ClassCastException; the
	 * game-over path uses it to record the last high score.
	 */
	public void setStateManager(IGameStateManager gsm) {
		this.stateManager = (GameStateManager)gsm;
	}

}
