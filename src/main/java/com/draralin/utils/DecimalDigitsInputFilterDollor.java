package com.draralin.utils;

/**
 * Same limits as DecimalDigitsInputFilter, but the amount may start with the "$" that the check
 * amount field adds in front of the text.
 */
public class DecimalDigitsInputFilterDollor extends DecimalDigitsInputFilter {

    public DecimalDigitsInputFilterDollor(int digitsBeforeZero, int digitsAfterZero) {
        super("\\$?", digitsBeforeZero, digitsAfterZero);
    }
}
