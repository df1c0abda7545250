/*
 * Holds the single plural resource identifier, an int for Resources.getQuantityString.
 */
package com.quatator.library;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131623936;
}
