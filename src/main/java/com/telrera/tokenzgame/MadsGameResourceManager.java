/*
 * Builds playable levels from classpath resources. loadMainResources first creates one master
 * sprite per actor type from images, with four orientation animations for the players and
 * creatures. A map load then reads "maps/mapN.txt": its "_" line sets the shared mapResources
 * (music, background, tileset, gravity, player), its "*" lines describe doors, and its other lines
 * are tile rows. In those rows, letters index tile images and other characters place copies of the
 * master sprites. currentMap holds N, and loadNextMap falls back to map 1. The player placed in
 * each map is one of the sprites loadMainResources creates, so that call must come before any map
 * load.
 */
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
import com.telrera.gameframework.util.MusicManager;
import com.telrera.tokenzgame.sprites.Bronto;
import com.telrera.tokenzgame.sprites.Coin;
import com.telrera.tokenzgame.sprites.Door;
import com.telrera.tokenzgame.sprites.HoverDisc;
import com.telrera.tokenzgame.sprites.Professor;
import com.telrera.tokenzgame.sprites.Pteranodon;
import com.telrera.tokenzgame.sprites.Scorpium;
import com.telrera.tokenzgame.sprites.Triceratops;
import com.telrera.tokenzgame.sprites.Water;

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

public class MadsGameResourceManager
{
	/**
	 * Orientation codes for getAnimation; getAnimations fills animation slots 0 to 3 with none,
	 * mirror, flip and flip-plus-mirror in that order.
	 */
	private static final int IMAGE_MOD_NONE = 0;
	private static final int IMAGE_MOD_FLIP = 1;
	private static final int IMAGE_MOD_MIRROR = 2;
	private static final int IMAGE_MOD_FLIP_MIRROR = 3;
	
	/**
	 * Does the image loading, mirroring and flipping, and the sound and MIDI loading this class
	 * delegates.
	 */
	private ResourceManager resMgr;
	/**
	 * Images for tile letters 'A', 'B', … in that order, rebuilt by loadTileImages for the current
	 * tileSet.
	 */
	private ArrayList tiles;
	/**
	 * The N in "maps/mapN.txt"; it starts at 1 and resetMap sets it to 0.
	 */
	private int currentMap = 1;
	/**
	 * Key/value pairs from the most recent "_" line. Because the field is kept across loads, a map
	 * file without such a line reuses the previous map's values.
	 */
	private Map mapResources;
	
	/**
	 * Master sprites: loadMap and addDoor place clones of the creature, gadget, hazard and door
	 * masters, while the two player sprites are placed as they are.
	 */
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
	/**
	 * Prefix joined with the map's "background" value to form the background image's classpath
	 * path.
	 */
	private String backgroundPath = "images/backgrounds/";
	/**
	 * Subdirectory under "images/tiles/"; loadMap overwrites it from the map's "tileset" value
	 * before reloading the tiles.
	 */
	private String tileSet = "default";
	
	/**
	 * Only creates the ResourceManager; no sprite exists until loadMainResources runs.
	 */
	public MadsGameResourceManager(GraphicsConfiguration gc, MusicManager musicManager, SoundManager soundManager, MidiPlayer midiPlayer)
	{
		resMgr = new ResourceManager(gc, soundManager, midiPlayer);
	}
	
	/**
	 * Fills every master sprite field; doorSprite must exist before a map with "*" lines loads,
	 * because addDoor clones it.
	 */
	public void loadMainResources()
	{
		loadPlayerSprites();
		loadCreatureSprites();
		loadGadgetSprites();
		loadGoodieSprites();
		loadHazardSprites();
		loadConnectorSprites();
		loadTreasureSprites();
	}

	/**
	 * Sets the current map index and loads that map, falling back to map 1 if it does not exist.
	 * If there is no valid map at index 1, this method will return null.
	 */
	public LevelMap loadNextMap(int nextMap)
	{
		// The index is stored before loading, so getCurrentMap and reloadMap see it even if the
		// fallback later resets it to 1.
		currentMap = nextMap;
		return loadNextMap();
	}
	
	/**
	 * Loads the current map, falling back to map 1 if it does not exist.
	 * If there is no valid map at index 1, this method will return null.
	 */
	public LevelMap loadNextMap()
	{
		LevelMap map = null;
		
		// The loop ends only with a loaded map or the early return. For example, if currentMap is
		// 5 and maps/map5.txt is missing, the IOException sets currentMap to 1 and the next pass
		// loads map1. Exceptions other than IOException, such as a bad gravity value, are not
		// caught and reach the caller.
		while (map == null)
		{
			try
			{
				map = loadMap("maps/map" + currentMap + ".txt");
			}
			catch (IOException ex)
			{
				if (currentMap == 1)
					return null;
				else
				{
					currentMap = 1;
				}
			}
		}		
		return map;
	}
	
	/**
	 * Reloads the same index without falling back to map 1, printing the error and returning null
	 * if the file is missing.
	 */
	public LevelMap reloadMap()
	{
		try
		{
			return loadMap("maps/map" + currentMap + ".txt");
		}
		catch (IOException ex)
		{
            ex.printStackTrace();
            return null;
		}
	}
	
	/**
	 * Reads all lines first, then creates the door objects, sets gravity, music and background,
	 * reloads the tiles, places a tile or sprite for each character, and finally positions the
	 * player.
	 */
	private LevelMap loadMap(String filename) throws IOException
	{
        ArrayList lines = new ArrayList();
        ArrayList objectRows = new ArrayList();
        int width = 0;
        int height = 0;

        // A missing file becomes an IOException, which is what loadNextMap's fallback reacts to.
        ClassLoader classLoader = this.getClass().getClassLoader();
        URL url = classLoader.getResource(filename);
        if (url == null) {
            throw new IOException("No such map: " + filename);
        }
        BufferedReader reader = new BufferedReader(
            new InputStreamReader(url.openStream()));

        // read every line in the text file into the list
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                reader.close();
                break;
            }

            // add every line except for comments and directives
            if (!line.startsWith("#") &
                    !line.startsWith("*") &
                    !line.startsWith("_")) {
                lines.add(line);
                // The width is the longest kept row, so a shorter row leaves its trailing columns
                // without tiles.
                width = Math.max(width, line.length());
            }
            
            // add object descriptor lines to objectRows list
            if (line.startsWith("*")) {
                objectRows.add(line);
            }
            
            // process map resources
            if (line.startsWith("_")) {
                // substring(2) drops the "_" and the character after it before trimming; for
                // example "_ music:a;gravity:0.5" becomes "music:a;gravity:0.5".
                processMapResources(line.substring(2).trim());
            }
            
        }

        // parse the lines to create the tilemap
        
        // process objectRows into local objects map
        Map levelObjects = createObjects(objectRows);
        
        // Only kept rows count toward the height, so "#", "*" and "_" lines do not shift tile
        // rows.
        height = lines.size();
        LevelMap newMap = new LevelMap(width, height);    
        
        // Reads the "gravity" value from mapResources, so the "_" line must come before this
        // point, which it does because the whole file has been read.
        configureGravity(newMap);
                
        // set music
        newMap.setMusic((String) mapResources.get("music"));
        
        // set background
        Image background = this.loadQualifiedImage(backgroundPath + mapResources.get("background"));
        newMap.setBackground(background);
        
        // set tiles
        this.tileSet = (String) mapResources.get("tileset");
        // Tiles are reloaded for every map because each map may name a different tileset.
        this.loadTileImages();
        for (int y=0; y<height; y++) {
            String mapRow = (String)lines.get(y);
            for (int x=0; x<mapRow.length(); x++) {
                char ch = mapRow.charAt(x);
                
                // check if the char represents a tile
                int tile = ch - 'A';
                // A character is a tile when its offset from 'A' fits the loaded list. For
                // example, 'C' gives 2 and needs at least 3 tile images. Digits give negative
                // offsets and fall through to the sprite checks, while lowercase 'o' gives 46 and
                // is a coin only while fewer than 47 tiles are loaded.
                if (tile >= 0 && tile < tiles.size()) {
                    newMap.setTile(x, y, (Image) tiles.get(tile));
                }
                
                // check if the char represents an object sprite
                else if (ch == 'o') {
                    // The fixed sprite characters are 'o' coin, 'b' bronto, 'p' pteranodon, 't'
                    // triceratops, 'h' hover disc and 'w' water; each placement is a fresh clone.
                    addSprite(newMap, coinSprite, x, y);
                }
                
                else if (ch == 'b') {
                    addSprite(newMap, brontoSprite, x, y);
                }
                
                else if (ch == 'p') {
                    addSprite(newMap, pteranodonSprite, x, y);
                }
                
                else if (ch == 't') {
                    addSprite(newMap, triceratopsSprite, x, y);
                }
                
                else if (ch == 'h') {
                    addSprite(newMap, hoverdiscSprite, x, y);
                }
                
                else if (ch == 'w') {
                    addSprite(newMap, waterSprite, x, y);
                }
                
                else if (ch != ' ') {
                    // Any other non-space character is looked up by its one-character string among
                    // the "*" objects; for example, a door row with "mid:1" is placed wherever '1'
                    // appears. Characters with no object place nothing.
                    addLocalSprite(newMap, (ActorSprite) levelObjects.get(String.valueOf(ch)), x, y);
                }
            }
        }
        
        // The same player instance is reused for every map and placed at tile column 3 with y 0.
        Player player = (Player) getPlayer();
        player.setX(LevelRenderer.tilesToPixels(3));
        player.setY(0);
        newMap.setPlayer(player);

        return newMap;
	}
	
    /**
	 * Adds a sprite to the map at the specified tile location. The bottom,
	 * center of the sprite will be aligned with the bottom, center of the
	 * tile.
	 */
	private void addSprite(LevelMap map, ActorSprite hostSprite, int tileX, int tileY) {
	    // A master that was never loaded is skipped, so a map can use a character whose sprite
	    // group has not been loaded without failing here.
	    if (hostSprite != null) {
	        // clone the sprite from the "master" copy
	        ActorSprite sprite = (ActorSprite)hostSprite.clone();
	
	        // align the sprite
	        sprite.setX( LevelRenderer.tilesToPixels(tileX) +
	            (LevelRenderer.tilesToPixels(1) - sprite.getWidth()) / 2);
	        // The horizontal centring works like this: if tilesToPixels(1) is 64, tilesToPixels(2)
	        // is 128 and the sprite is 40 wide, then x is 128 + (64 - 40) / 2 = 140. For y, the
	        // sprite's height is subtracted from the top of the row below so that its bottom sits
	        // on the tile's bottom edge.
	        sprite.setY( LevelRenderer.tilesToPixels(tileY + 1) -
	            sprite.getHeight());
	
	        // add it to the map
	        map.addSprite(sprite);
	    }
	}
		
	/**
	 * Adds a sprite to the map at the specified tile location. The bottom,
	 * center of the sprite will be aligned with the bottom, center of the
	 * tile.
	 */
	private void addLocalSprite(LevelMap map, ActorSprite sprite, int tileX, int tileY)
	{
		// A character with no level object places nothing.
		if (sprite == null)
			return;
		// The sprite here is the instance addDoor already cloned for its row, so it is placed as
		// is without another clone.
		System.out.println("localspr");
        // align the sprite
        sprite.setX( LevelRenderer.tilesToPixels(tileX) +
            (LevelRenderer.tilesToPixels(1) - sprite.getWidth()) / 2);
        sprite.setY( LevelRenderer.tilesToPixels(tileY + 1) -
            sprite.getHeight());
	
        // add it to the map
        map.addSprite(sprite);
        System.out.println("localspr");
	}

	/**
	 * Probes tile_A.png, tile_B.png and so on, and stops at the first missing letter. For example,
	 * with A, B and D present, only A and B load, and 'D' in a row then falls through to the
	 * sprite checks.
	 */
	public void loadTileImages()
	{
        // keep looking for tile A,B,C, etc. this makes it
        // easy to drop new tiles in the images/ directory
		
		String dirPath = "images/tiles/" + this.tileSet + "/";
		System.out.println("dirpath: " + dirPath);
        this.tiles = new ArrayList();
        char ch = 'A';
        while (true) {
            String name = "tile_" + ch + ".png";
            ClassLoader classLoader = this.getClass().getClassLoader();
            URL url = classLoader.getResource(dirPath + name);
            if (url == null) {
                break;
            }

            this.tiles.add(this.loadQualifiedImage(dirPath + name));
            ch++;
        }
		
	}
	
	/**
	 * Each player sprite gets one still frame of 5000 ms in all four orientations; the durations
	 * array is shared by both players since each also has one frame.
	 */
	public void loadPlayerSprites()
	{
		
		// player
        Image[] baseImages;
        long[] baseDurations;
        Animation[] anims;
        System.out.println("ya");

        baseImages = new Image[1];
        baseImages[0] = loadImage("scorpium0.png");
        System.out.println("yb");

        baseDurations = new long[] {5000 };
        anims = new Animation[4];
	    System.out.println("yc");
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);
	    System.out.println("yd");
        anims[1] = getAnimation(baseImages, baseDurations, IMAGE_MOD_MIRROR);
        anims[2] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP);
        anims[3] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP_MIRROR);
	    System.out.println("ye");

        this.scorpiumSprite = new Scorpium(anims);

        baseImages = new Image[1];
	    System.out.println("yf");
        baseImages[0] = loadImage("professor.png");
	    System.out.println("yg");

        anims = new Animation[4];
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);
        anims[1] = getAnimation(baseImages, baseDurations, IMAGE_MOD_MIRROR);
        anims[2] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP);
        anims[3] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP_MIRROR);

        this.professorSprite = new Professor(anims);
		
		
	}
	
	/**
	 * Bronto uses the normal slot order, while the pteranodon and triceratops use
	 * getReverseAnimations. Each frame duration sits at the same index as its image.
	 */
	public void loadCreatureSprites()
	{
       	//Bronto
        Image bImg0, bImg1;
        Image[] aImages;
        Image[] cImages;
        long[] aDurations;

        bImg0 = loadImage("bronto0.png");
        bImg1 = loadImage("bronto1.png");

        aImages = new Image[2];
        aImages[0] = bImg0;
        aImages[1] = bImg1;
        aDurations = new long[]{150, 150};

        this.brontoSprite = new Bronto(getAnimations(aImages, aDurations));
        
        // Pteranodon
        Image pImg0, pImg1, pImg2, pImg3, pImg4;

        pImg0 = loadImage("pter/pterodactyl_fly_md_clr_f03.png");
        pImg1 = loadImage("pter/pterodactyl_fly_md_clr_f05.png");
        pImg2 = loadImage("pter/pterodactyl_fly_md_clr_f07.png");
        pImg3 = loadImage("pter/pterodactyl_fly_md_clr_f09.png");
        pImg4 = loadImage("pter/pterodactyl_fly_md_clr_f01.png");

        aImages = new Image[5];
        aImages[0] = pImg0;
        aImages[1] = pImg1;
        aImages[2] = pImg2;
        aImages[3] = pImg3;
        aImages[4] = pImg4;
        aDurations = new long[]{185, 185, 185, 185, 185};

        this.pteranodonSprite = new Pteranodon(getReverseAnimations(aImages, aDurations));
        
        // Triceratops
        Image tImg0, tImg1, tImg2, tImg3, tImg4;

        tImg0 = loadImage("tri/triceratops_walk_lg_clr_f02.png");
        tImg1 = loadImage("tri/triceratops_walk_lg_clr_f04.png");
        tImg2 = loadImage("tri/triceratops_walk_lg_clr_f06.png");
        tImg3 = loadImage("tri/triceratops_walk_lg_clr_f08.png");
        tImg4 = loadImage("tri/triceratops_walk_lg_clr_f10.png");

        cImages = new Image[5];
        cImages[0] = tImg0;
        cImages[1] = tImg1;
        cImages[2] = tImg2;
        cImages[3] = tImg3;
        cImages[4] = tImg4;
        aDurations = new long[]{250, 250, 250, 250, 250};

        this.triceratopsSprite = new Triceratops(getReverseAnimations(cImages, aDurations));
	}
	
    /**
     * Builds one Animation per orientation with the same frames and durations, in slot order none,
     * mirror, flip, flip-plus-mirror.
     */
    private Animation[] getAnimations(Image[] baseImages, long[] baseDurations) {
        Animation[] anims = new Animation[4];
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);
        anims[1] = getAnimation(baseImages, baseDurations, IMAGE_MOD_MIRROR);
        anims[2] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP);
        anims[3] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP_MIRROR);
        return anims;
    }
    
    /**
     * Builds the same four animations as getAnimations but swaps slots 0 with 1 and 2 with 3, so
     * the unmodified images land in slot 1 and the mirrored ones in slot 0.
     */
    private Animation[] getReverseAnimations(Image[] baseImages, long[] baseDurations) {
        Animation[] anims = new Animation[4];
        anims[1] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_MIRROR);
        anims[3] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP);
        anims[2] = getAnimation(baseImages, baseDurations, IMAGE_MOD_FLIP_MIRROR);
        return anims;
    }
	
    /**
     * The hover disc gets a single unmodified animation of one 5000 ms frame.
     */
    public void loadGadgetSprites()
    {
        
        // Hover Disc
        Image[] baseImages;
        long[] baseDurations;
        Animation[] anims;

        baseImages = new Image[1];
        baseImages[0] = loadImage("hoverdisc0.png");

        baseDurations = new long[] {5000 };
        anims = new Animation[1];
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);

        this.hoverdiscSprite = new HoverDisc(anims);
    }
        
    /**
     * The coin animation has two frames of 500 ms each.
     */
    public void loadGoodieSprites()
    {
        // coins
        Image coin0;
        Image coin1;
        Image[] baseImages;
        long[] baseDurations;
        Animation[] anims;

        coin0 = loadImage("coin0.png");
        coin1 = loadImage("coin1.png");

        baseImages = new Image[]{coin0, coin1};
        baseDurations = new long[]{500, 500};
        anims = new Animation[1];
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);

        this.coinSprite = new Coin(anims);
    }

    /**
     * Creates the master that getNewDroppedTreasureSprite copies: one 500 ms frame.
     */
    public void loadTreasureSprites()
    {
        // dropped treasure
        Image sword;
        Image[] baseImages;
        long[] baseDurations;
        Animation[] anims;

        sword = loadImage("sword.gif");

        baseImages = new Image[]{sword};
        baseDurations = new long[]{500};
        anims = new Animation[1];
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);

        this.treasureSprite = new DroppedTreasure(anims);
    }
     
    /**
     * The door master has three frames of 350 ms each; addDoor gives each clone its own
     * destination and lock state.
     */
    public void loadConnectorSprites()
    {
        // Doors
        Image[] baseImages;
        long[] baseDurations;
        Animation[] anims;

        baseImages = new Image[3];
        baseImages[0] = loadImage("door0.png");
        baseImages[1] = loadImage("door1.png");
        baseImages[2] = loadImage("door2.png");

        baseDurations = new long[] {350, 350, 350 };
        anims = new Animation[1];
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);
		
         this.doorSprite = new Door(anims);
    }
    
    /**
     * The water master has one 5000 ms frame.
     */
    public void loadHazardSprites()
    {
     	//Water
        Image[] baseImages;
        long[] baseDurations;
        Animation[] anims;

        baseImages = new Image[1];
        baseImages[0] = loadImage("water0.png");

        baseDurations = new long[] {5000 };
        anims = new Animation[1];
        anims[0] = getAnimation(baseImages, baseDurations, IMAGE_MOD_NONE);

         this.waterSprite = new Water(anims);
    }
    
    public void loadSpecialSprites()
    {
    }
    
    /**
     * Only changes the index. A later loadNextMap() tries maps/map0.txt and falls back to map 1
     * when that file is missing.
     */
    public void resetMap()
    {
        this.currentMap = 0;
    }
		
    /**
     * Sprite names are resolved by ResourceManager, whereas loadQualifiedImage takes a full
     * classpath path.
     */
    public Image loadImage(String imageName) {
        return resMgr.loadImage(imageName);
    }
    
    public Image loadQualifiedImage(String path)
    {
    	System.out.println("path: " + path);
    	return new ImageIcon(getResource(path)).getImage();
    }
    
    
    private Image getMirrorImage(Image image) {
        return resMgr.getMirrorImage(image);
    }


    private Image getFlippedImage(Image image) {
        return resMgr.getFlippedImage(image);
    }
	
    /**
     * This is the same class-loader lookup that loadMap and loadTileImages use; it returns null
     * for a missing resource.
     */
    public URL getResource(String filename) {
        ClassLoader classLoader = this.getClass().getClassLoader();
        return classLoader.getResource(filename);
    }

    public InputStream getResourceAsStream(String filename) {
        return resMgr.getResourceAsStream(filename);
    }


    public Sound loadSound(String name) {
        return resMgr.loadSound(name);
    }

    public Sound loadMusic(String name) {
        return null;
    }


    public Sequence loadSequence(String name) {
        return resMgr.loadSequence(name);
    }

    /**
     * durations must have at least as many entries as images, since frame i takes durations[i].
     * For flip-plus-mirror, each image is mirrored and then flipped. Any other mod returns an
     * animation with no frames.
     */
    private Animation getAnimation(Image[] images, long[] durations, int mod) {
        Animation anim = new Animation();
        
        int i=0;
        
        switch (mod) {
            case IMAGE_MOD_NONE:
                for (i=0; i<images.length; i++) {
                    anim.addFrame(images[i], durations[i]);
                }
                break;

                case IMAGE_MOD_FLIP:
				for (i=0; i<images.length; i++) {
					anim.addFrame(getFlippedImage(images[i]), durations[i]);
				}
				break;
				case IMAGE_MOD_MIRROR:
					for (i=0; i<images.length; i++) {
						anim.addFrame(getMirrorImage(images[i]), durations[i]);
					}
					break;
					case IMAGE_MOD_FLIP_MIRROR:
						for (i=0; i<images.length; i++) {
							anim.addFrame(getFlippedImage(
									getMirrorImage(images[i])), durations[i]);
						}
						break;
						
						default: 
							break;
        }

        return anim;
        
    }
	
    /**
     * The "player" value is compared ignoring case; any value other than "professor" gives the
     * Scorpium sprite. The key must be present, because a missing value is dereferenced.
     */
    private ActorSprite getPlayer()
    {
        String playerType = (String) mapResources.get("player");
        if (playerType.equalsIgnoreCase("scorpium")) {
            return this.scorpiumSprite;
        }
        else if (playerType.equalsIgnoreCase("professor")) {
            return this.professorSprite;
        }
        else {
        	// default to Scorpium
        	return this.scorpiumSprite;
        }
    }
    
    /**
     * Returns a new clone on each call, so several dropped treasures never share the master
     * instance.
     */
    public ActorSprite getNewDroppedTreasureSprite()
    {
    	return (DroppedTreasure) this.treasureSprite.clone();
    }

    public int getCurrentMap() {
		return currentMap;
	}

    /**
     * Changes the index and returns the previous one without loading anything.
     */
    public int setCurrentMap(int newMap) {
    	int oldMap = currentMap;
    	System.out.println("currentMap: " + currentMap);
    	System.out.println("oldMap: " + oldMap);
    	currentMap = newMap;
    	System.out.println("newMap: " + newMap);
    	return oldMap;
	}

    private void processMapResources(String inputs)
    {
        // For example, "music:a;tileset:b" becomes the entries "music:a" and "tileset:b", and the
        // resulting map replaces mapResources entirely.
        String[] mapRes = inputs.split(";");            
        mapResources = buildLocalMap(mapRes);
    }


    /**
     * Builds a map from "key:value" entries.
     */
    private Map buildLocalMap(String[] entries)
    {
        String keyString;
        String valueString;
        Map localObjects = new HashMap();

        System.out.println("entries: " + entries);
        for (int i=0; i<entries.length; i++) {
        	int delim = entries[i].indexOf(":");
        	keyString = entries[i].substring(0, delim);
        	valueString = entries[i].substring(delim + 1);
        	System.out.println("keyString: " + keyString);
        	System.out.println("valueString: " + valueString);
            localObjects.put(keyString, valueString);
        }
        return localObjects;                      
    }


    /**
     * Creates the level objects described by the object rows, keyed by their map id.
     */
    private Map createObjects(List objectRows)
    {
        // process objectRows into local objects map
        Map levelObjects = new HashMap();
        Iterator iter = objectRows.iterator();
        while (iter.hasNext()) {
            String row = ((String) iter.next()).substring(2);
            System.out.println("row: " + row);
            String[] entries = row.split(";");
            
            Map localObjects = buildLocalMap(entries);
            
            int type = Integer.parseInt((String) localObjects.get("type"));
            
            switch (type) {
                case 1: {
                    // door type
                    addDoor(levelObjects, localObjects);
                    break;
                }
                default:
                    // unknown object type
                    
            }
        }
        
        System.out.println("lovelobj: " + levelObjects);
        return levelObjects;
    }

    /**
     * The "mid" and "locked" keys must be present. locked is true only for "true" in any case, and
     * a repeated mid replaces the earlier door.
     */
    private void addDoor(Map levelObjects, Map localObjects)
    {
        String mid = (String) localObjects.get("mid");
        Door door = (Door) doorSprite.clone();
        door.setDestination((String) localObjects.get("dest"));
        boolean locked = ((String) localObjects.get("locked")).equalsIgnoreCase("true");
        door.setLocked(locked);
        levelObjects.put(mid, door);
    }
    
    private void configureGravity(LevelMap newMap)
    {
        // set gravity
        // The "gravity" key must be present and parse as a float, otherwise loading the map
        // throws.
        String gravValue = (String) mapResources.get("gravity");
        // For example, "gravity:0.002" gives 0.002f.
        float grav = Float.valueOf(gravValue).floatValue();
        newMap.setGravity(grav);
    }

}
