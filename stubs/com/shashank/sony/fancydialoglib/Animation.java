// Stand-in for FancyAlertDialog's Animation (no animation is played here).
package com.shashank.sony.fancydialoglib;

public enum Animation {
    POP, SIDE, SLIDE
}
