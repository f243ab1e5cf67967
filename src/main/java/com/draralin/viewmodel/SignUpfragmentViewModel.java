/*
 * A lifecycle ViewModel with a registerUser method whose body is empty.
 */
package com.draralin.viewmodel;

import androidx.lifecycle.ViewModel;

public class SignUpfragmentViewModel  extends ViewModel{

    public void registerUser() {
    }
}
