/*
 * Stores and returns the current page number of a service-message list.
 */
package com.user.taxi.glad_driver.PageDataManager;

public interface IServiceMessagePageDataManager {

    void setCurrentPage(int currentPage);

    int currentPage();

}
