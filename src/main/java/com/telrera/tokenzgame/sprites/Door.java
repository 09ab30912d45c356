package com.telrera.tokenzgame.sprites;

import com.telrera.gameframework.graphics.Animation;
import com.telrera.gameframework.graphics.Connector;
import com.telrera.gameframework.model.DoorKey;

import java.util.List;

/**
 * A Connector that tryKeys opens only when the key list holds the DoorKey given to setDoorKey.
 */
public class Door extends Connector {

    /**
        Type identifier can be used to distinguish connector types.
     */
    public static final int TYPE = 0;


    /** Default animation index **/
    public static final int DEFAULT_ANIM = 0;

    /** Key needed to use this door **/
    private DoorKey doorKey;

    @Override
    public int getType() { return TYPE; }

    public Door(Animation[] anim) {
        super(anim);
    }

    @Override
    public void update(long elapsedTime) {
        // Doors do not move; only the animation advances.
        currentAnim.update(elapsedTime);
    }

    public DoorKey getDoorKey() { return doorKey; }
    public void setDoorKey(DoorKey doorKey) { this.doorKey = doorKey; }

    /**
     * A null or empty list gives false. Matching uses List.contains, so DoorKey equality decides
     * which key fits.
     */
    public boolean tryKeys(List keys)
    {
        boolean success = false;
        
        // Check if there are keys
        if (keys != null)
        {
            // Check if the correct key for this door is included in the list
            success = keys.contains(doorKey);
        }

        return success;
    }

    public Object clone()
    {
        return new Door(anim);
    }
}
