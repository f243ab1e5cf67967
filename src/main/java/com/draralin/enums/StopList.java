/*
 * Declares the enum StopList with two constants, PICKUP and DELEIVER.
 */
package com.draralin.enums;

public enum StopList {
    PICKUP, DELEIVER;
}
