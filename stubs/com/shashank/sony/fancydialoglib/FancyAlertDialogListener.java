// Stand-in for FancyAlertDialog's FancyAlertDialogListener.
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
