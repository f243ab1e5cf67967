/*
 * An androidx ViewModel with no state or methods of its own.
 */
package com.draralin.viewmodel;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
