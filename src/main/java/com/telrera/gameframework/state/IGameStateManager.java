package com.telrera.gameframework.state;

/**
	Marker for the object that switches between game states.
*/
public interface IGameStateManager
{

}
