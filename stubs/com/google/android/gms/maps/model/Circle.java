// Stand-in for the maps SDK's Circle: a circle kept on its map until removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {
    private final Collection<Circle> map;

    public Circle(Collection<Circle> map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
