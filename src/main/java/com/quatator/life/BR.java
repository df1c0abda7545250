package com.quatator.life;

/**
 * Ids of the layouts' binding variables, which the data-binding compiler would generate: _all is
 * 0, the names follow in alphabetical order. setVariable and notifyPropertyChanged use them.
 */
public class BR {
    public static final int _all = 0;

    public static final int activity = 1;

    public static final int clickListener = 2;

    public static final int detailModel = 3;

    public static final int formModel = 4;

    public static final int handler = 5;

    public static final int itemModel = 6;

    public static final int listModel = 7;

    public static final int viewModel = 8;
}
