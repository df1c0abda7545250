/*
 * Contract for an indicator's scroll bar: it supplies its View, placement and size within given
 * bounds, and follows page scrolling.
 */
package com.quatator.library.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

  enum Gravity {
    TOP,
    TOP_FLOAT,
    BOTTOM,
    BOTTOM_FLOAT,
    CENTENT,
    CENTENT_BACKGROUND;
  }

  View getView();

  Gravity getGravity();

  int getScrollBarHeight(int height);
  int getScrollBarWidth(int width);

  void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
