/*
 * Declares the enum Screen with two constants, LOADASSIGNMENT and OPENASSIGNMENT.
 */
package com.draralin.enums;

public enum Screen {

    LOADASSIGNMENT, OPENASSIGNMENT;

}
