/*
 * Controls the driver fare-list activity's two pages: a replenishment-payment list and an
 * enterprise list. Each page is a RecyclerView inside its own container, with its own empty-state
 * text. The caller sets adapters and switches pages by toggling the containers. After loading, it
 * reports an item count or an error message. A count above zero shows the list; any other count,
 * or an error, hides the list and shows the text view instead.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.Navigation.DriverInfo.DriverFareListActivty;
import com.user.taxi.glad_driver.R;

public class DriverFareListViewController extends ActivityViewController<DriverFareListActivty> implements IDriverFareListViewController {
    RecyclerView replenishmentPayList;
    RecyclerView enterpriseList;
    ConstraintLayout replenishmentPayListContainer;
    ConstraintLayout enterpriseListContainer;
    TextView replenishmentPayListEmptyText;
    TextView enterpriseListEmptyText;

    public DriverFareListViewController(DriverFareListActivty actvity){
        super(actvity);
    }

    @Override
    protected void initView() {
        enterpriseListContainer = getView(R.id.enterprise_list_container);
        replenishmentPayListContainer = getView(R.id.replenishment_pay_container);
        enterpriseListEmptyText = getView(R.id.enterprise_list_empty_text);
        replenishmentPayListEmptyText = getView(R.id.replenishment_pay_list_empty_text);
        enterpriseList = getView(R.id.enterprise_list);
        // A RecyclerView draws nothing without a layout manager, so each list gets a vertical
        // LinearLayoutManager here, before any adapter is set.
        enterpriseList.setLayoutManager(new LinearLayoutManager(activity));
        replenishmentPayList = getView(R.id.replenishment_pay);
        replenishmentPayList.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void setReplenishmentListAdapter(RecyclerView.Adapter adapter) {
        replenishmentPayList.setAdapter(adapter);
    }

    @Override
    public void setEnterpriseListAdapter(RecyclerView.Adapter adapter) {
        enterpriseList.setAdapter(adapter);
    }

    /**
     * After either page switch, exactly one of the two containers is visible.
     */
    @Override
    public void switchToReplenishmentListPage() {
        enterpriseListContainer.setVisibility(View.GONE);
        replenishmentPayListContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void switchToEnterpriseListPage() {
        replenishmentPayListContainer.setVisibility(View.GONE);
        enterpriseListContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a count rather than the data. For example, 3 shows the list and clears the empty text,
     * while 0 or a negative value hides the list and shows the fixed no-data message.
     */
    @Override
    public void ShowReplenishmentList(int NumberofReplenishment) {
        if(NumberofReplenishment > 0)
        {
            replenishmentPayList.setVisibility(View.VISIBLE);
            replenishmentPayListEmptyText.setVisibility(View.GONE);
            replenishmentPayListEmptyText.setText("");
        }
        else{
            replenishmentPayList.setVisibility(View.GONE);
            replenishmentPayListEmptyText.setVisibility(View.VISIBLE);
            replenishmentPayListEmptyText.setText("目前無資料");
        }
    }

    /**
     * Errors reuse the empty-state text view, so an error and an empty result look alike apart
     * from the message.
     */
    @Override
    public void ShowGetReplenishmentListError(String message) {
        replenishmentPayList.setVisibility(View.GONE);
        replenishmentPayListEmptyText.setVisibility(View.VISIBLE);
        replenishmentPayListEmptyText.setText(message);
    }

    /**
     * Applies the same rule as ShowReplenishmentList to the enterprise list and its own empty
     * text.
     */
    @Override
    public void ShowEnterpriseList(int NumberofEnterpriseList) {
        if(NumberofEnterpriseList > 0)
        {
            enterpriseList.setVisibility(View.VISIBLE);
            enterpriseListEmptyText.setVisibility(View.GONE);
            enterpriseListEmptyText.setText("");
        }
        else{
            enterpriseList.setVisibility(View.GONE);
            enterpriseListEmptyText.setVisibility(View.VISIBLE);
            enterpriseListEmptyText.setText("目前無資料");
        }
    }

    @Override
    public void ShowGetEnterpriseListError(String message) {
        enterpriseList.setVisibility(View.GONE);
        enterpriseListEmptyText.setVisibility(View.VISIBLE);
        enterpriseListEmptyText.setText(message);
    }
}
