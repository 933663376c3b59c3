package com.user.taxi.glad_driver.View;

/**
 * The signing form's place search: tells the screen which address field (pick-up or drop-off)
 * the next search results are for.
 */
public interface SigningLocationSearchView {
    void setOnLocationSearch();

    void setOffLocationSearch();
}
