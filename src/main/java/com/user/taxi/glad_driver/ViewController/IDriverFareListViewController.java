package com.user.taxi.glad_driver.ViewController;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Two-tab fare list screen: replenishment records and enterprise records.
 */
public interface IDriverFareListViewController {
    void setReplenishmentListAdapter(RecyclerView.Adapter adapter);

    void setEnterpriseListAdapter(RecyclerView.Adapter adapter);

    void switchToReplenishmentListPage();

    void switchToEnterpriseListPage();

    /**
     * A count of zero or less shows the no-data message instead of the list.
     */
    void ShowReplenishmentList(int NumberofReplenishment);

    void ShowGetReplenishmentListError(String message);

    void ShowEnterpriseList(int NumberofEnterpriseList);

    void ShowGetEnterpriseListError(String message);
}
