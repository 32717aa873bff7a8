// Stand-in for Material's SwipeDismissBehavior: which views may be swiped away and in which direction.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior<V extends View> {
    // 0 start to end, 1 end to start, 2 either way
    private int swipeDirection = 2;

    public boolean canSwipeDismissView(View view) {
        return true;
    }

    public int getSwipeDirection() {
        return swipeDirection;
    }

    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }
}
