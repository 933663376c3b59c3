/*
 * Holds the current service-message page in a single int.
 */
package com.user.taxi.glad_driver.PageDataManager;

public class ServiceMessagePageDataManager implements IServiceMessagePageDataManager {

    /**
     * Starts at 0; setCurrentPage stores any int, negatives included, with no check.
     */
    private int currentPage = 0;

    @Override
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public int currentPage() {
        return currentPage;
    }
}
