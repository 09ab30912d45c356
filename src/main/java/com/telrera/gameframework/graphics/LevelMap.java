/*
 * Holds one level: three tile grids of equal size (under, main, over) indexed [x][y], a sprite
 * list, the player, a background image, gravity, a music name and counters for coins, creatures
 * and bonus time. The tile getters return null for any coordinate outside the grid, while the tile
 * setters index directly. Width and height are fixed at construction and read back from the main
 * grid.
 */
package com.telrera.gameframework.graphics;

import java.awt.Image;
import java.util.Iterator;
import java.util.LinkedList;

// Basically just contains a list of images that represent tiles
public class LevelMap {
    /**
     * This object is basically comprised of a host of other objects: tile layers, sprites, the player and
     * level settings.
     */

    // Tiling Maps
    protected Image[][] tiles;
    protected Image[][] underTiles;
    protected Image[][] overTiles;

    /**
     * Raw list of ActorSprite entries; addSprite appends and removeSprite drops the first equal
     * entry.
     */
    protected LinkedList sprites;
    protected Player player;

    protected Image background;

    //Level controls/speeds
    protected float gravity = 0.0f;
    protected String music;
    protected int coinTotal = 0;
    protected int coinTotalAmt = 100;
    protected int creatureTotal = 0;
    protected int creatureTotalAmt = 500;
    protected long bonusTime = 500;
    protected int bonusTimeAmt = 500;
    protected boolean bonusCalculated = false;


    // Memory for the tile arrays is allocated when the constructor is called.
    public LevelMap(int width, int height) {

        // Allocate a new map of a fixed tile size
        tiles = new Image[width][height];
        // All layers share the main grid's dimensions, so its bounds checks hold for each layer.
        underTiles = new Image[width][height];
        overTiles = new Image[width][height];
        sprites = new LinkedList();
    }


    public int getWidth() {
        return tiles.length;
    }


    public int getHeight() {
        // Reads the first column's length, so a map built with width 0 throws
        // ArrayIndexOutOfBoundsException here.
        return tiles[0].length;
    }


    public Image getTile(int x, int y) {
        // On a 10x5 map, getTile(10, 0) or getTile(3, -1) returns null instead of throwing, so
        // callers can probe past the edges.
        if (x < 0 || x >= getWidth() ||
                y < 0 || y >= getHeight()) {
            return null;
        } else {
            return tiles[x][y];
        }
    }


    public void setTile(int x, int y, Image tile) {
        // There is no bounds check here, so coordinates outside the grid throw
        // ArrayIndexOutOfBoundsException.
        tiles[x][y] = tile;
    }

    public Image getUnderTile(int x, int y) {
        if (x < 0 || x >= getWidth() ||
                y < 0 || y >= getHeight()) {
            return null;
        } else {
            return underTiles[x][y];
        }
    }

    public void setOverTile(int x, int y, Image tile) {
        overTiles[x][y] = tile;
    }

    public Image getOverTile(int x, int y) {
        if (x < 0 || x >= getWidth() ||
                y < 0 || y >= getHeight()) {
            return null;
        } else {
            return overTiles[x][y];
        }
    }

    public void setUnderTile(int x, int y, Image tile) {
        underTiles[x][y] = tile;
    }

    public Player getPlayer() {
        return player;
    }


    public void setPlayer(Player player) {
        this.player = player;
    }

    public void addSprite(ActorSprite sprite) {
        sprites.add(sprite);
    }

    public void removeSprite(ActorSprite sprite) {
        sprites.remove(sprite);
    }

    /**
     * Returns a live, fail-fast iterator: addSprite or removeSprite during iteration makes the
     * next step throw ConcurrentModificationException, while the iterator's own remove is allowed.
     */
    public Iterator getSprites() {
        return sprites.iterator();
    }


    public Image getBackground() {
        return background;
    }


    public void setBackground(Image background) {
        this.background = background;
    }

    public float getGravity() {
        return gravity;
    }


    public void setGravity(float gravity) {
        this.gravity = gravity;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public int getCoinTotal() {
        return coinTotal;
    }

    public void setCoinTotal(int coinTotal) {
        this.coinTotal = coinTotal;
    }

    /**
     * addCoin adds one, and addCoins adds a batch, so addCoins(5) from 3 gives 8.
     */
    public void addCoin() {
        this.coinTotal++;
    }

    public void addCoins(int coins) {
        this.coinTotal += coins;
    }

    public int getCreatureTotal() {
        return creatureTotal;
    }

    public void setCreatureTotal(int creatureTotal) {
        this.creatureTotal = creatureTotal;
    }

    public long getBonusTime() {
        return bonusTime;
    }

    public void setBonusTime(long bonusTime) {
        this.bonusTime = bonusTime;
    }

    public int getBonusTimeAmt() {
        return bonusTimeAmt;
    }

    public void setBonusTimeAmt(int bonusTimeAmt) {
        this.bonusTimeAmt = bonusTimeAmt;
    }

    public int getCreatureTotalAmt() {
        return creatureTotalAmt;
    }

    public void setCreatureTotalAmt(int creatureTotalAmt) {
        this.creatureTotalAmt = creatureTotalAmt;
    }

    public boolean isBonusCalculated() {
        return bonusCalculated;
    }

    public void setBonusCalculated(boolean bonusCalculated) {
        this.bonusCalculated = bonusCalculated;
    }

    public int getCoinTotalAmt() {
        return coinTotalAmt;
    }

    public void setCoinTotalAmt(int coinTotalAmt) {
        this.coinTotalAmt = coinTotalAmt;
    }
}// end LevelMap Class
