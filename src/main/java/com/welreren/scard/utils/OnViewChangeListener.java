package com.welreren.scard.utils;

/**
 * Single-method callback whose int argument comes from the caller.
 */
public interface OnViewChangeListener {
    void OnViewChange(int i);
}
