/*
 * Empty marker interface that many of the delegate callback interfaces here extend as a shared
 * supertype.
 */
package com.draralin.Delegates;

public interface BaseDelegate {

}
