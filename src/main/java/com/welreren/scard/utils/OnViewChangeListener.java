package com.welreren.scard.utils;

/**
 * Told the index of the page that a ScrollLayout now shows.
 */
public interface OnViewChangeListener {
    void OnViewChange(int position);
}
