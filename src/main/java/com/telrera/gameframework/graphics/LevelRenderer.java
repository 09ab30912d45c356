package com.telrera.gameframework.graphics;

import java.awt.Graphics2D;
import java.awt.Image;
import java.util.Iterator;

/**
 * Draws a LevelMap: the background, the under and main tile layers, the sprites, the player and
 * the over layer on top, scrolled so the player stays in view. Tiles are 64 pixels square.
 */
public class LevelRenderer {
    private static final int TILE_SIZE = 64;

    private static final int UNDER_LAYER = 0;
    private static final int MAIN_LAYER = 1;
    private static final int OVER_LAYER = 2;

    private Image background;

    /**
     * Pixels left of 0 give negative tiles, so -1 pixel is tile -1.
     */
    public static int pixelsToTiles(float pixels) {
        return (int) Math.floor(pixels / TILE_SIZE);
    }

    public static int tilesToPixels(int numTiles) {
        return numTiles * TILE_SIZE;
    }

    public void setBackground(Image background) {
        this.background = background;
    }

    /**
     * Creatures drawn on the screen are woken up, so they start to roam once the player sees them.
     */
    public void draw(Graphics2D g, LevelMap map, int screenWidth, int screenHeight) {
        Player player = map.getPlayer();
        int offsetX = getOffset(Math.round(player.getX()) + player.getWidth() / 2,
                screenWidth, tilesToPixels(map.getWidth()));
        int offsetY = getOffset(Math.round(player.getY()) + player.getHeight() / 2,
                screenHeight, tilesToPixels(map.getHeight()));

        g.clearRect(0, 0, screenWidth, screenHeight);
        g.drawImage(background, 0, 0, null);

        drawTiles(g, map, UNDER_LAYER, offsetX, offsetY, screenWidth, screenHeight);
        drawTiles(g, map, MAIN_LAYER, offsetX, offsetY, screenWidth, screenHeight);

        Iterator i = map.getSprites();
        while (i.hasNext()) {
            ActorSprite sprite = (ActorSprite) i.next();
            int x = Math.round(sprite.getX()) + offsetX;
            int y = Math.round(sprite.getY()) + offsetY;
            g.drawImage(sprite.getImage(), x, y, null);

            if (sprite instanceof Creature && x >= 0 && x < screenWidth && y >= 0 && y < screenHeight) {
                ((Creature) sprite).wakeUp();
            }
        }

        g.drawImage(player.getImage(), Math.round(player.getX()) + offsetX,
                Math.round(player.getY()) + offsetY, null);

        drawTiles(g, map, OVER_LAYER, offsetX, offsetY, screenWidth, screenHeight);
    }

    /**
     * Centres the player on the screen, but never scrolls past the map's edges; a map smaller than
     * the screen sits at its bottom and right.
     */
    private static int getOffset(int playerCentre, int screenSize, int mapSize) {
        int offset = Math.min(screenSize / 2 - playerCentre, 0);
        return Math.max(offset, screenSize - mapSize);
    }

    private void drawTiles(Graphics2D g, LevelMap map, int layer, int offsetX, int offsetY,
            int screenWidth, int screenHeight) {
        int firstTileX = pixelsToTiles(-offsetX);
        int lastTileX = pixelsToTiles(screenWidth - offsetX);
        int firstTileY = pixelsToTiles(-offsetY);
        int lastTileY = pixelsToTiles(screenHeight - offsetY);

        for (int y = firstTileY; y <= lastTileY; y++) {
            for (int x = firstTileX; x <= lastTileX; x++) {
                Image tile;
                if (layer == UNDER_LAYER) {
                    tile = map.getUnderTile(x, y);
                } else if (layer == OVER_LAYER) {
                    tile = map.getOverTile(x, y);
                } else {
                    tile = map.getTile(x, y);
                }
                if (tile != null) {
                    g.drawImage(tile, tilesToPixels(x) + offsetX, tilesToPixels(y) + offsetY, null);
                }
            }
        }
    }
}
