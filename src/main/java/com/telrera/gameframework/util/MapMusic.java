package com.telrera.gameframework.util;

/**
 * The music of a map. MainState creates two, and nothing reads them yet.
 */
public class MapMusic
{
}
