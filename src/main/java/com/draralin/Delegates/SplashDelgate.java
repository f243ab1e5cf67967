/*
 * Empty interface that extends BaseDelegate and declares no callbacks of its own.
 */
package com.draralin.Delegates;

public interface SplashDelgate extends BaseDelegate{

}
