package com.telrera.tokenzgame;

import com.belsator.javagamebook.sound.MidiPlayer;
import com.belsator.javagamebook.sound.Sound;
import com.belsator.javagamebook.sound.SoundManager;
import com.belsator.javagamebook.state.ResourceManager;
import com.telrera.gameframework.graphics.ActorSprite;
import com.telrera.gameframework.graphics.Animation;
import com.telrera.gameframework.graphics.DroppedTreasure;
import com.telrera.gameframework.graphics.LevelMap;
import com.telrera.gameframework.graphics.LevelRenderer;
import com.telrera.gameframework.graphics.Player;
import com.telrera.gameframework.model.DoorKey;
import com.telrera.gameframework.model.UsableObject;
import com.telrera.gameframework.state.IGameStateResourceManager;
import com.telrera.gameframework.util.MusicManager;
import com.telrera.gameframework.util.ObjectImages;
import com.telrera.tokenzgame.sprites.Bronto;
import com.telrera.tokenzgame.sprites.Coin;
import com.telrera.tokenzgame.sprites.Door;
import com.telrera.tokenzgame.sprites.HoverDisc;
import com.telrera.tokenzgame.sprites.Lightning;
import com.telrera.tokenzgame.sprites.Professor;
import com.telrera.tokenzgame.sprites.Pteranodon;
import com.telrera.tokenzgame.sprites.Scorpium;
import com.telrera.tokenzgame.sprites.Triceratops;
import com.telrera.tokenzgame.sprites.Water;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sound.midi.Sequence;
import javax.swing.ImageIcon;

/**
    The ResourceManager class loads and manages tile Images and
    "host" Sprites used in the game. Game Sprites are cloned from
    "host" Sprites.
*/

	public class GameResourceManager  implements IGameStateResourceManager
	{
	//image modification constants
	private static final int IMAGE_MOD_NONE 		= 0;
	private static final int IMAGE_MOD_FLIP 		= 1;
	private static final int IMAGE_MOD_MIRROR 		= 2;
	private static final int IMAGE_MOD_FLIP_MIRROR 	= 3;
	
	private ResourceManager 	resMgr;
	private ArrayList 			tiles;
	private ArrayList 			underTiles;
	private ArrayList 			overTiles;
	private int 				currentMap = 1;
	private Map 				mapResources;
	
	private ArrayList animResourceList = new ArrayList();
	
	//sprites
	private ActorSprite scorpiumSprite;
	private ActorSprite brontoSprite;
	private ActorSprite triceratopsSprite;
	private ActorSprite pteranodonSprite;
	private ActorSprite coinSprite;
	private ActorSprite waterSprite;
	private ActorSprite hoverdiscSprite;
	private ActorSprite doorSprite;
	private ActorSprite professorSprite;
	private ActorSprite treasureSprite;
	
	//usable objects
	private HashMap usableObjects;
	
	//images
	private ObjectImages objImgs = new ObjectImages();
	
	//animations
	private Map animations = new HashMap();
	
	private String backgroundPath = "images/backgrounds/";
	private String tileSet = "default";
	private String underTileset;
	private String overTileset;
	private Map fonts = new HashMap();

	
    public GameResourceManager(GraphicsConfiguration gc, MusicManager musicManager, 
    		SoundManager soundManager, MidiPlayer midiPlayer) {
    	
        resMgr = new ResourceManager(gc, soundManager, midiPlayer);
    }

    
    public void loadMainResources() {
    	// loadResources fills animResourceList, which loadAnimations turns into named animation
    	// sets. The player sprites then look up "shandurAttack" and "lightning", so this order
    	// must hold. An IOException from the resource file is only printed, and those lookups then
    	// return null.
    	try {
			this.loadResources();
		} catch (IOException e) {
			e.printStackTrace();
		}

    	loadObjectImages();
    	
    	loadAnimations();
    	
        loadPlayerSprites();
        loadCreatureSprites();
        loadGadgetSprites();
        loadGoodieSprites();
        loadHazardSprites();
        loadConnectorSprites();
        loadTreasureSprites();
        // loadGameObjects creates the usableObjects map. It must run before any map is loaded,
        // because door keys and NPC items are stored in it and read from it.
        loadGameObjects();
    	loadFonts();
    }

    
    public LevelMap loadNextMap(int nextMap) {
    	// The number is stored first, so loadNextMap() and reloadMap() both use it.
    	this.currentMap = nextMap;
    	
    	return loadNextMap();
    }
    
    public LevelMap loadNextMap() {
    	LevelMap map = null;
    	
        // The loop never advances the map number. When a map file is missing, it falls back to map
        // 1 and tries again; only a missing map 1 ends the search with null.
        while (map == null) {
    		try {
                map = loadMap(
                    "maps/map" + this.currentMap + ".txt");
            }
            catch (IOException ex) {
                if (this.currentMap == 1) {
                        // no maps to load!
                        return null;
                }
                this.currentMap = 1;
            }
        }
        
        return map;
    }


    public LevelMap reloadMap() {
        try {
            return loadMap(
                "maps/map" + this.currentMap + ".txt");
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private void loadResources() throws IOException {
    	
        //-------------- resources file
    	String filename = "maps/resources.txt";

    	ClassLoader classLoader = getClass().getClassLoader();
    	URL url = classLoader.getResource(filename);
    	
    	BufferedReader reader = new BufferedReader(
    			new InputStreamReader(url.openStream()));
        String line = null;
        
    	int currentResourceFamily = 0;

        while ((line = reader.readLine()) != null) {
            
        	// The family never changes from 0, so every non-instruction line becomes an animation
        	// entry. Each line is a semicolon-separated key:value list.
        	if (line.startsWith("&animations")) {
        		currentResourceFamily = 0;
        	}
        	
            // ignore instruction lines
            if (line.startsWith("&")) {
                continue;
            }
            
            switch (currentResourceFamily) {
	            case 0: //animations
	            {
	        		animResourceList.add(this.processResources(line));
	            	
	            	break;
	            }
	            default: break;	            	
            }
        }
        	
        	reader.close();
    }	

    //-----------------------------------------------------------------------
    /**
        Loads a map from a text file. Lines following the &main, &under
        and &over directives hold the tile rows of the matching layer;
        each tile character maps to a tile image, starting at 'A'.
        Lines starting with '*' define level objects, lines starting
        with '_' hold map resources and lines starting with '#' are
        ignored.
    */
	    @SuppressWarnings("resource")
		private LevelMap loadMap(String filename) throws IOException 
		{
	        ArrayList lines 		= new ArrayList();
	        ArrayList underLines 	= new ArrayList();
	        ArrayList overLines 	= new ArrayList();
	        ArrayList objectRows	= new ArrayList();
	        mapResources	= new HashMap();
		    int width 		= 0;
		    int height 		= 0;	        
		    int workinglayer = 0;
		   
	    	ClassLoader classLoader = getClass().getClassLoader();
	    	URL url = classLoader.getResource(filename);

		    if (url == null) {
		        throw new IOException("No such map: " + filename);
		    }

		    BufferedReader reader = new BufferedReader(
                new InputStreamReader(url.openStream()));
		    
		    String line;
		    
		    while ((line = reader.readLine()) != null) {
		    	
		    	//select the layer the following rows belong to
		    	if (line.startsWith("&main")) {
		    		workinglayer = 0;
		    	}
		    	if (line.startsWith("&under")) {
		    		workinglayer = 1;
		    	}
		    	if (line.startsWith("&over")) {
		    		workinglayer = 2;
		    	}
		    	
		        // ignore instruction or comment lines or portions of map that
		    	//are identified as special sections
		        if (!line.startsWith("#") & 
		            !line.startsWith("*") &
		            !line.startsWith("_") &
		        	!line.startsWith("&")) {
		            
		        	switch (workinglayer) {
		        	case 0: lines.add(line); break;
		        	case 1: underLines.add(line); break;
		        	case 2: overLines.add(line); break;
		        	}	
		            // Width is the longest row across all three layers, so a longer under or over
		            // row widens the map. Height counts main rows only.
		            width = Math.max(width, line.length());
		        }
		        
		        if (line.startsWith("*")) {
		        	objectRows.add(line);
		        }
		        
		        if (line.startsWith("_")) {
			        //map resource line: buffer its key/value pairs
		        	mapResources.putAll(this.processResources(line.substring(2).trim()));
		        }
		    }
		    
		    reader.close();
		    
	    	//create game objects
	        Map levelObjects = createObjects(objectRows);

		    // parse the lines to create the level map
		    height = lines.size();
		    LevelMap newMap =
		        new LevelMap(width, height);
		    
		    //configure gravity for the level
		    this.configureGravity(newMap);
		    
		    //configure music for the level
		    newMap.setMusic((String) mapResources.get("music"));
		    
		    //configure background for the level
		    Image background = loadQualifiedImage(this.backgroundPath + mapResources.get("background"));
		    newMap.setBackground(background);
		    
		    //configure tilesets for the level
		    this.tileSet = (String) mapResources.get("tileset");
		    this.underTileset = (String) mapResources.get("underTileset");
		    this.overTileset = (String) mapResources.get("overTileset");
		    
		    //configure bonus time for the level
		    if (mapResources.get("bonusTime") != null) {
		    	newMap.setBonusTime(
			    Long.parseLong((String) mapResources.get("bonusTime")));
		    }
		    if (mapResources.get("bonusTimeAmt") != null) {
		    	newMap.setBonusTimeAmt(
			    Integer.parseInt((String) mapResources.get("bonusTimeAmt")));
		    }
		    if (mapResources.get("creatureTotal") != null) {
		    	newMap.setCreatureTotal(
			    Integer.parseInt((String) mapResources.get("creatureTotal")));
		    }
		    if (mapResources.get("creatureTotalAmt") != null) {
		    	newMap.setCreatureTotalAmt(
			    Integer.parseInt((String) mapResources.get("creatureTotalAmt")));
		    }
		    if (mapResources.get("coinTotalAmt") != null) {
		    	newMap.setCoinTotalAmt(
			    Integer.parseInt((String) mapResources.get("coinTotalAmt")));
		    }
		    
		    System.out.println("bt: " + newMap.getBonusTime());
		    System.out.println("bta: " + newMap.getBonusTimeAmt());
		    System.out.println("crt: " + newMap.getCreatureTotal());
		    System.out.println("cra: " + newMap.getCreatureTotalAmt());
		    System.out.println("cta: " + newMap.getCoinTotalAmt());
		    
		    //load tile images
		    this.tiles = this.loadTileImages(tileSet);
		    if (underTileset != null) {
		    	this.underTiles = this.loadTileImages(underTileset);
		    }
		    if (overTileset != null) {
		    	this.overTiles = this.loadTileImages(overTileset);
		    }
		    
		    for (int y=0; y<height; y++) {
		        
		    	System.out.println("main: " + y  + ", lines: " + lines.size() + ", height: " + height);
		        String tileRow = (String)lines.get(y);
		        
		    	for (int x=0; x<tileRow.length(); x++) {
		            char ch = tileRow.charAt(x);
		            int tile = ch - 'A';
		            
		            // A tile character maps to its offset from 'A', so 'A' is index 0 and 'C'
		            // picks tile_C.png at index 2. Lower-case sprite letters reach the branches
		            // below only while the tileset has no more images than their offset. 'b' is 33
		            // past 'A', so a tileset of 34 or more images would draw 'b' as a tile instead
		            // of a bronto.
		            if (tile >= 0 && tile < tiles.size()) {
		            	newMap.setTile(x, y, (Image)tiles.get(tile));
		            }
		            
		            else if (ch == 'o')
		            {
		                addSprite(newMap, coinSprite, x, y);
		                newMap.addCoin();
		            }
		            else if (ch == 'b')
		            {
		                addSprite(newMap, brontoSprite, x, y);
		            }
		            else if (ch == 'p')
		            {
		                addSprite(newMap, pteranodonSprite, x, y);
		            }
		            else if (ch == 't')
		            {
		                addSprite(newMap, triceratopsSprite, x, y);
		            }
		            else if (ch == 'h')
		            {
		                addSprite(newMap, hoverdiscSprite, x, y);
		            }
		            else if (ch == 'w')
		            {
		                addSprite(newMap, waterSprite, x, y);
		            }	
		            
		    		else if (ch != ' ') {
		    			
		    			addLocalSprite(newMap, (ActorSprite) levelObjects.get(ch + ""), x, y);
		    		}	                   
		        }   //for x
		    }   //for y
		    
		    //under
		    for (int y=0; y<height; y++) {
		        
		    	System.out.println("under: " + y  + ", underLines: " + underLines.size() + ", height: " + height);
		        String tileRow = (String)underLines.get(y);
		        for (int x=0; x<tileRow.length(); x++) {
		            char ch = tileRow.charAt(x);
		            int tile = ch - 'A';
		            
		            // The under layer is read for every main row, so the map needs at least as
		            // many rows after &under as after &main. underTiles must already hold a
		            // tileset, loaded for this map or left over from an earlier one.
		            if (tile >= 0 && tile < underTiles.size()) {
		            	newMap.setUnderTile(x, y, (Image)underTiles.get(tile));
		            }		            
		        }   //for x
		    }   //for y
		    
		    //over
		    for (int y=0; y<height; y++) {
		        
		        // Same rule as the under layer: the over section needs at least as many rows as
		        // the main layer, and overTiles must already be loaded.
		        String tileRow = (String)overLines.get(y);
		        for (int x=0; x<tileRow.length(); x++) {
		            char ch = tileRow.charAt(x);
		            int tile = ch - 'A';
		            
		            if (tile >= 0 && tile < overTiles.size()) {
		            	newMap.setOverTile(x, y, (Image)overTiles.get(tile));
		            }		            
		        }   //for x
		    }   //for y
		    
		    // add the player to the map
		    Player player = (Player) getPlayer();
		    player.setX(LevelRenderer.tilesToPixels(3));
		    player.setY(0.0f);
		    newMap.setPlayer(player);
		    
		    return newMap;
		}

	    	    
	    /**
	        Adds a sprite to the map based on the tile character.
	    */
	    private void addSprite(LevelMap map,
	        ActorSprite hostSprite, int tileX, int tileY)
	    {
	        // A null host sprite is skipped silently, leaving that tile empty. Otherwise the clone
	        // is centred and bottom-aligned: if a tile were 64 pixels, a 32-pixel-wide sprite at
	        // tileX 2 gets x = 128 + (64 - 32) / 2 = 144, and a 48-pixel-high sprite at tileY 3
	        // gets y = 256 - 48 = 208.
	        if (hostSprite != null)
	        {
	            // clone the sprite from the "host"
	            ActorSprite sprite = (ActorSprite)hostSprite.clone();
	            
	            // center the sprite
	            sprite.setX(
	                LevelRenderer.tilesToPixels(tileX) +
	                (LevelRenderer.tilesToPixels(1) -
	                sprite.getWidth()) / 2);
	            
	            // bottom-justify the sprite
	            sprite.setY(
	                LevelRenderer.tilesToPixels(tileY + 1) -
	                sprite.getHeight());
	            
	            // add it to the map
	            map.addSprite(sprite);
	        }
	    }
	    
	    /**
        Adds a level object sprite to the map without cloning it.
    */
	    private void addLocalSprite(LevelMap map,
	        ActorSprite sprite, int tileX, int tileY)
	    {
	    	// A character with no level object is skipped, as addSprite skips a null host sprite;
	    	// the sprite is positioned with the same centring and bottom alignment as addSprite.
	    	if (sprite == null)
	    		return;
	    	System.out.println("localspr");
	            
	            // center the sprite
	            sprite.setX(
	                LevelRenderer.tilesToPixels(tileX) +
	                (LevelRenderer.tilesToPixels(1) -
	                sprite.getWidth()) / 2);
	            
	            // bottom-justify the sprite
	            sprite.setY(
	                LevelRenderer.tilesToPixels(tileY + 1) -
	                sprite.getHeight());
	            
	            // add it to the map
	            map.addSprite(sprite);
	    	System.out.println("localspr");
	    }


    /**
        Loads the tile images of the given tileset from the
        images/tiles/ directory.
    */
    public ArrayList loadTileImages(String localTileset)
    {
    	String dirPath = "images/tiles/" + localTileset + "/";
        System.out.println("dirpath: " + dirPath);
        String name;
        ArrayList localTiles = new ArrayList();

        //tiles are named tile_A.png, tile_B.png, ... until one is missing
        char ch = 'A';

        // Loading stops at the first missing letter, so a missing tile_C.png hides tile_D.png and
        // every later one. No tile_A.png gives an empty list. Past 'Z' the counter continues into
        // '[' and beyond.
        while (true)
        {
            name = "tile_" + ch  + ".png";
            
        	ClassLoader classLoader = getClass().getClassLoader();
        	URL url = classLoader.getResource(dirPath + name);
            
            if (url == null)
            {
                break;
            }
            
            localTiles.add(
                loadQualifiedImage(dirPath + name));

            ch++;
        }
        return localTiles;
    }

    
    /**
    	Loads the tile images of the current tileset from the
    	images/tiles/ directory.
    */
    public void loadTileImages()
    {
    	String dirPath = "images/tiles/" + tileSet + "/";
        System.out.println("dirpath: " + dirPath);
        String name;

        //tiles are named tile_A.png, tile_B.png, ... until one is missing
        char ch = 'A';
        // This replaces the tiles field with the images of the current tileSet, using the same
        // naming rule as loadTileImages(String).
        tiles = new ArrayList();

        while (true)
        {
            name = "tile_" + ch  + ".png";
            
        	ClassLoader classLoader = getClass().getClassLoader();
        	URL url = classLoader.getResource(dirPath + name);
            
            if (url == null)
            {
                break;
            }
            
            tiles.add(
                loadQualifiedImage(dirPath + name));

            ch++;
        }
    }


    /**
        Creates the player host Sprites.
    */
    public void loadPlayerSprites() {
        Image[] baseImages;
        long[] baseDurations;
        Animation[] anims;
        
        baseImages 	= new Image[1];
        baseImages[0] = loadImage("narla.png");
        baseDurations = new long []{5000};
        
        // Index order is normal, mirrored, flipped, flipped and mirrored, the same as
        // getAnimations.
        anims = new Animation[4];
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);
        System.out.println("yd");
        anims[1] = getAnimation(baseImages, baseDurations, IMAGE_MOD_MIRROR);
        anims[2] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP);
        anims[3] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP_MIRROR);
        scorpiumSprite = new Scorpium(anims);
        
        // baseDurations from above is reused, so this sprite also gets one frame of 5000.
        baseImages 	  = new Image[1];
        baseImages[0] = loadImage("shandur.png");
        System.out.println("yg");
        
        //drawable objects
        anims = new Animation[4];
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);
        anims[1] = getAnimation(baseImages, baseDurations, IMAGE_MOD_MIRROR);
        anims[2] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP);
        anims[3] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP_MIRROR);
        
        professorSprite = new Professor(anims);
        //add an attack animation
        professorSprite.addAnimation("attack", getAnimation("shandurAttack"));
        
        //add a missile animation
        professorSprite.addAnimation("missile", getAnimation("shandurAttack"));
        professorSprite.setHasMissileAttack(true);
        professorSprite.setMissile(new Lightning(getAnimation("lightning")));
    }
    
    
    /**
        Creates the creature host Sprites.
    */
    public void loadCreatureSprites() {
        Image[] baseImages;
        long[] baseDurations;
        
        baseImages = new Image[2];
        baseImages[0] = loadImage("bronto0.png");
        baseImages[1] = loadImage("bronto1.png");
        baseDurations = new long []{150, 150};
        brontoSprite = new Bronto(getAnimations(baseImages, baseDurations));
        
        baseImages = new Image[1];
        baseImages[0] = loadImage("rukon.png");
        baseDurations = new long []{185};
        pteranodonSprite = new Pteranodon(getReverseAnimations(baseImages, baseDurations));	
        
        baseImages = new Image[1];
        baseImages[0] = loadImage("troll.png");
        baseDurations = new long []{250};
        triceratopsSprite = new Triceratops(getReverseAnimations(baseImages, baseDurations));
    }
    
    // four animations: normal, mirrored, flipped, flipped and mirrored
    private Animation[] getAnimations(Image[] baseImages, long[] baseDurations) {
    	Animation[] anims = new Animation[4];
    	anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);
        anims[1] = getAnimation(baseImages, baseDurations, IMAGE_MOD_MIRROR);
        anims[2] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP);
        anims[3] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP_MIRROR);
        return anims;
    }
    
    // same as getAnimations, with normal and mirrored frames swapped
    private Animation[] getReverseAnimations(Image[] baseImages, long[] baseDurations) {
    	// These are the same four modifications as getAnimations, with indexes 0 and 1 swapped and
    	// 2 and 3 swapped, so slot 0 holds the mirrored frames.
    	Animation[] anims = new Animation[4];
    	anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_MIRROR);
        anims[1] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);
        anims[2] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP_MIRROR);
        anims[3] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP);
        return anims;
    }
    
    //tool sprites
    public void loadGadgetSprites() {
        Image[] baseImages;
        long[] baseDurations;
        Animation[] anims;
        
        baseImages = new Image[1];
        baseImages[0] = loadImage("hoverdisc0.png");
        baseDurations = new long []{5000};
        anims = new Animation[1];
        
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);
        hoverdiscSprite = new HoverDisc(anims);
    }
    
    //goodie sprites
    public void loadGoodieSprites() {
        Image[] baseImages;
        long[] baseDurations;
        Animation[] anims;
        
        baseImages = new Image[2];
        baseImages[0] = loadImage("coin0.png");
        baseImages[1] = loadImage("coin1.png");
        baseDurations = new long []{500, 500};
        anims = new Animation[1];
        
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);
        coinSprite = new Coin(anims);
    }
    
    //treasure sprites
    public void loadTreasureSprites() {
        Image[] baseImages;
        long[] baseDurations;
        Animation[] anims;
        
        baseImages = new Image[1];
        baseImages[0] = loadImage("sword.gif");
        baseDurations = new long []{500};
        anims = new Animation[1];
        
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);
        treasureSprite = new DroppedTreasure(anims);
    }
    
	//connector sprites
    public void loadConnectorSprites() {
        Image[] baseImages;
        long[] baseDurations;
        Animation[] anims;
        
        baseImages = new Image[3];
        baseImages[0] = loadImage("door0.png");
        baseImages[1] = loadImage("door1.png");
        baseImages[2] = loadImage("door2.png");
        baseDurations = new long []{350, 350, 350};
        anims = new Animation[1];
        
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);
        doorSprite = new Door(anims);
    }
    
    //hazard sprites
    public void loadHazardSprites() {
        Image[] baseImages;
        long[] baseDurations;
        Animation[] anims;
        
        baseImages = new Image[1];
        baseImages[0] = loadImage("water0.png");
        baseDurations = new long []{5000};
        anims = new Animation[1];
        
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);
        waterSprite = new Water(anims);
    }
    
    //special sprites
    public void loadSpecialSprites() {
        
    }
    
    //load fonts which are used on the game
    private void loadFonts() {
    	// The fonts load one after another inside one try, so a failure on one skips all those
    	// after it. Fonts already loaded stay in the map, and getFont returns null for a skipped
    	// one.
    	try {
    		ClassLoader classLoader = getClass().getClassLoader();
        	URL url = classLoader.getResource("maps/RabidScience.ttf");
    		InputStream rabidScienceStream = url.openStream();
    		Font rabidScienceFont = Font.createFont(Font.TRUETYPE_FONT, rabidScienceStream);
			fonts.put("RabidScience", rabidScienceFont);
			rabidScienceStream.close();
			
        	url = classLoader.getResource("maps/gmt.ttf");
    		InputStream gmtStream = url.openStream();
    		Font gmt = Font.createFont(Font.TRUETYPE_FONT, gmtStream);
			fonts.put("gmt", gmt);
			gmtStream.close();
			
			url = classLoader.getResource("maps/techover.ttf");
			InputStream techoverStream = url.openStream();
    		Font techover = Font.createFont(Font.TRUETYPE_FONT, techoverStream);
			fonts.put("techover", techover);
			techoverStream.close();
			
			url = classLoader.getResource("maps/spaceage.ttf");
			InputStream spaceageStream = url.openStream();
    		Font spaceage = Font.createFont(Font.TRUETYPE_FONT, spaceageStream);
			fonts.put("spaceage", spaceage);
			spaceageStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (FontFormatException e) {
			e.printStackTrace();
		} 
    }

    public void resetMap() {
    	// This sets the counter to 0, not 1, so loadNextMap() then reads maps/map0.txt.
    	this.currentMap = 0;
    }
    

    //just call the ResourceManager's loadImage() method
    public Image loadImage(String imageName) {
        return resMgr.loadImage(imageName);
    }
    
    public Image loadQualifiedImage(String path) {
    	System.out.println("path: " + path);
        ClassLoader classLoader = getClass().getClassLoader();
    	// The path must name an existing resource, because getResource returns null otherwise.
    	return new ImageIcon(classLoader.getResource(path)).getImage();

    }
    
    //just call the ResourceManager's getMirrorImage() method
    private Image getMirrorImage(Image image) {
        return resMgr.getMirrorImage(image);
    }


    //just call the ResourceManager's getFlippedImage() method
    private Image getFlippedImage(Image image) {
        return resMgr.getFlippedImage(image);
    }
    
    /**
        Uses the classloader's getResource() method to load a resource
        as a URL.
    */
    public URL getResource(String filename) {
        return getClass().getClassLoader().getResource(filename);
    }

    /**
        Uses the ResourceManager's getResourceAsStream() method 
    */
    public InputStream getResourceAsStream(String filename) {
        return resMgr.getResourceAsStream(filename);
    }


    /**
        Loads a Sound through the ResourceManager.
    */
    public Sound loadSound(String name) {
        return resMgr.loadSound(name);	
    }    
    
    public Sound loadMusic(String name) {
    	return null;
    }

    /**
        Loads a Sequence from a MIDI file.
    */
    public Sequence loadSequence(String name) {
        return resMgr.loadSequence(name);
    }

    
    /*
    	builds a single animation from the given frames and durations,
    	applying the requested image modification to every frame
    */
    private Animation getAnimation(Image[] images, long[] durations, int mod) {
    	Animation anim = new Animation();
    	
        int i = 0;
        
        // durations needs at least as many entries as images. Flip-mirror mirrors each frame
        // first, then flips it. A mod value outside the four constants returns an animation with
        // no frames.
        switch (mod) {
        case IMAGE_MOD_NONE:
            for (i = 0; i < images.length; i++) {
                anim.addFrame(images[i], durations[i]);
            }
        	break;
        case IMAGE_MOD_FLIP:
            for (i = 0; i < images.length; i++) {
                anim.addFrame(getFlippedImage(images[i]), durations[i]);
            }
        	break;
        case IMAGE_MOD_MIRROR:
            for (i = 0; i < images.length; i++) {
                anim.addFrame(getMirrorImage(images[i]), durations[i]);
            }
			break;
        case IMAGE_MOD_FLIP_MIRROR:
            for (i = 0; i < images.length; i++) {
                anim.addFrame(
                    getFlippedImage(
                            getMirrorImage(images[i])), 
                        durations[i]);
            }
        	break;
        }
                
        return anim;
    }


	private ActorSprite getPlayer() {
		// The "player" resource is required, and this reads the resources of the most recently
		// loaded map. Matching ignores case, and any value other than "professor" yields
		// scorpiumSprite.
		String playerType = (String) this.mapResources.get("player");
		if (playerType.equalsIgnoreCase("scorpium")) {
			return this.scorpiumSprite;
		} else if (playerType.equalsIgnoreCase("professor")) {
			return this.professorSprite;
		} else {
			return this.scorpiumSprite;
		}
	}

	/**
	 * returns a treasure dropped by a creature when killed
	 */
	public DroppedTreasure getNewDroppedTreasureSprite() {
		// Each call clones the host treasure sprite, so every call returns a separate instance.
		return (DroppedTreasure) this.treasureSprite.clone();
	}
	
	public void loadGameObjects() {
		this.usableObjects = new HashMap();
	}
	
	public UsableObject getUsableObject(String key) {
		return (UsableObject) this.usableObjects.get(key);
	}
	
	public int getCurrentMap() {
		return this.currentMap;
	}

	/**
	 * Returns the map number in effect before the change.
	 */
	public int setCurrentMap(int newMap) {
		int oldMap = this.currentMap;
		System.out.println("currentMap: " + this.currentMap);
		System.out.println("oldMap: " + oldMap);
		this.currentMap = newMap;
		System.out.println("newMap: " + newMap);
		return oldMap;
	}
	
	/**
	 * process resources on the resource file and 
	 * buffer the resources based on their associated keys
	 * 
	 * @param inputs semi-colon delimited string consisting of key value pairs
	 * @return map of the keys to their values
	 */
	private Map processResources(String inputs) {
		String[] resources = inputs.split(";");
		return buildLocalMap(resources);
	}
	
	private Map buildLocalMap(String[] entries) {
		Map localObjects = new HashMap();
		
		System.out.println("entries: " + entries);
		for (int i = 0; i < entries.length; i++) {
			// Only the first colon splits an entry, so "path:a:b" gives key "path" and value
			// "a:b". An entry without a colon makes indexOf return -1 and substring throw
			// StringIndexOutOfBoundsException, and an empty line splits into one empty entry that
			// does the same. Keys and values are not trimmed, and a repeated key keeps its last
			// value.
			int delim = entries[i].indexOf(":");
			String keyString = entries[i].substring(0, delim);
			String valueString = entries[i].substring(delim + 1);
			
			System.out.println("keyString: " + keyString);
			System.out.println("valueString: " + valueString);
			
			localObjects.put(keyString,valueString);
			
		}
		
		return localObjects;
	}


	/*
	 * builds the level objects described by the object rows, keyed by
	 * their map character; door keys go into the usable objects instead
	 */
	private Map createObjects(List objectRows) {
		Map levelObjects = new HashMap();
		String row;
		
		Iterator iter = objectRows.iterator();
		
		while (iter.hasNext()) {	
			// Same convention as map resource lines: the '*' marker and the character after it are
			// dropped before the pairs are split.
			row = ((String) iter.next()).substring(2);
			
			System.out.println("row: " + row);

			String[] entries = row.split(";");
			Map localObjects = this.buildLocalMap(entries);
			
			// Every object row needs a numeric "type", and types other than 1, 2 and 8 are
			// skipped. A later row with the same "mid" replaces the earlier object.
			int type = Integer.parseInt((String) localObjects.get("type"));
			
			switch(type) {
				case 1: { //doors 
					addDoor(levelObjects, localObjects);
					break;
				}
				
				case 2: { //pteranodon npc
					addPteranodonNPC(levelObjects, localObjects);
					break;
				}
				
				case 8: { //door keys
					addDoorKey(levelObjects, localObjects);
					break;
				}
				default: break;
			}
		}

		System.out.println("lovelobj: " + levelObjects);
		return levelObjects;
	}


	private void addDoor(Map levelObjects, Map localObjects) {
		String mid = 		(String) localObjects.get("mid");
		String doorKey = 	(String) localObjects.get("doorKey");
		String anim = 		(String) localObjects.get("anim");
		Door door = null;
		// With "anim", the door uses that named animation set from the animations map; without it,
		// the host door sprite is cloned.
		if (anim != null) { //animation is designated for this model - instantiate the door using that animation
			door = new Door(this.getAnimation(anim));
		} else { //use the inherited animation for the door
			door = (Door) this.doorSprite.clone();
		}
		door.setDestination((String) localObjects.get("dest"));
		
		// The "locked" value is required, and only "true", in any case, locks the door. A locked
		// door takes its key from usableObjects by the "doorKey" id, which gives null if no key
		// row with that id has been read yet.
		boolean locked = 
				((String) localObjects.get("locked")).equalsIgnoreCase("true");
		door.setLocked(locked);
		
		if (locked) {
			door.setDoorKey((DoorKey) this.usableObjects.get(doorKey));
		}
		
		levelObjects.put(mid, door);
	}
	
	
	private void addDoorKey(Map levelObjects, Map localObjects) {
		String kid = 		(String) localObjects.get("kid");
		String image =		(String) localObjects.get("image");
		String name = 		(String) localObjects.get("name");
		String desc = 		(String) localObjects.get("desc");
		
		DoorKey doorKey = new DoorKey();
		doorKey.setImage(this.getGameImage(image));
		doorKey.setName(name);
		doorKey.setDescription(desc);
		
		//add door key to the list of usable objects
		this.usableObjects.put(kid, doorKey);
	}
	
	private void addPteranodonNPC(Map levelObjects, Map localObjects) {
		String mid 		 = 		(String) localObjects.get("mid");
		String name 	 = 		(String) localObjects.get("name");
		String itemObj 	 = 		(String) localObjects.get("itemObj");
		float maxSpeed = 		Float.valueOf((String) localObjects.get("maxspeed"));
		Pteranodon pter  = 		new Pteranodon(this.getAnimation("pter"));
		
		// itemObj is looked up in usableObjects, so its key row must come before this row. The
		// "pter" animation comes from loadAnimations, and "maxspeed" must parse as a float.
		pter.addInvItem(this.getUsableObject(itemObj));
		pter.setName(name);
		pter.setMaxSpeed(maxSpeed);
		
		levelObjects.put(mid, pter);

	}


	/**
	 * configure gravity for the map
	 * 
	 * @param newMap
	 */
	private void configureGravity(LevelMap newMap) {
		String gravValue = (String) this.mapResources.get("gravity");
		
		// The "gravity" resource is required: a missing key makes Float.valueOf throw
		// NullPointerException, and a non-numeric value throws NumberFormatException.
		float grav = Float.valueOf(gravValue).floatValue();
		
		newMap.setGravity(grav);			
	}
	
	private void loadObjectImages() {
    	 this.objImgs.putImage("doorKey", this.loadImage("doorKey.png"));
	}
	
	private void loadAnimations() {
		Iterator animResInfoIter = this.animResourceList.iterator();
		
		while (animResInfoIter.hasNext()) {
			Map animMap = (Map) animResInfoIter.next();
			String key 	= (String) animMap.get("key");
			String path = (String) animMap.get("path");
			// key, path, frames and rate are required, and frames and rate must be numbers.
			// reverse counts as true only for "true", in any case.
			int frames 	= Integer.parseInt((String) animMap.get("frames"));
			long rate	= Long.parseLong((String) animMap.get("rate"));
			boolean reverse = 
					"true".equalsIgnoreCase((String) animMap.get("reverse"));
			this.animations.put(key, this.buildAnimation(path,frames, rate, reverse));
		}
		
		// This is registered after the resource-file animations, so it replaces any resource entry
		// keyed "pter". addPteranodonNPC looks up this key.
		this.animations.put("pter",this.buildAnimation("sprites/grukon/grukon",1,150,true));
	}
	
	private Animation[] buildAnimation(String filePath, int frameCount, long duration) {
		return this.buildAnimation(filePath, frameCount, duration, false);
	}
	
	private Animation[] buildAnimation(String filePath, int frameCount, long duration, boolean reverse) {
		Image[] baseImages;
        long[] baseDurations;
        String tmpCnt = "";
        String fullPath = "";

        baseImages = new Image[frameCount];
        baseDurations = new long[frameCount];

        //frame files are numbered _f01, _f02, ...
        for (int i = 0; i < frameCount; i++) {
        	if (i < 9) {
        		tmpCnt = "_f0" + (i + 1);
        	} else {
        		tmpCnt = "_f" + (i + 1);
        	}
        	
        	fullPath = filePath + tmpCnt + ".png";
        	System.out.println("fp: " + fullPath);
            baseImages[i]			= this.loadImage(fullPath);
            baseDurations[i] 	= duration;
        }
        
        return (reverse ? 
        			this.getReverseAnimations(baseImages, baseDurations) : 
        			this.getAnimations(baseImages, baseDurations)
        		  );
	}
	/**
	 * get a particular animation set from a HashMap of known animations
	 * 
	 * @param name name of the animation set
	 * @return the animation set, or null if unknown
	 */
	public Animation[] getAnimation(String name) {
		return (Animation[]) this.animations.get(name);
	}
	
	/**
	 * get a particular image from the known object images
	 * 
	 * @param name name of the image
	 * @return the image
	 */
	public Image getGameImage(String name) {
		return this.objImgs.getImage(name);
	}

	/**
	 * Returns a font based on its name/key within
	 * the fonts map
	 * 
	 * @param fontName
	 * @return the font, or null if unknown
	 */
	public Font getFont(String fontName) {
		return (Font) this.fonts.get(fontName);
	}

}
