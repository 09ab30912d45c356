/*
 * Empty interface that declares no methods.
 */
package com.telrera.tokenzgame;

public interface IG
{
}
