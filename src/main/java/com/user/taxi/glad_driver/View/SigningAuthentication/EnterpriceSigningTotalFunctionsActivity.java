/*
 * Shows a menu with a back button and three entries that open SigningUpdateActivity,
 * OrderRecordAcitvity and DriverFareListActivty. Each entry first reads the "isEnterprise" flag
 * from SaveFunctionsInApp. When the flag is false, it shows a toast and stays on this screen.
 * onCreate must set the layout before setViewComponent looks up views. The views must exist before
 * setBtnEvent attaches listeners, or the listener calls would hit null references.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.user.taxi.glad_driver.Navigation.DriverInfo.DriverFareListActivty;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordAcitvity;
import com.user.taxi.glad_driver.Navigation.Signing.SigningUpdateActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * With the Hilt plugin, this class extends the generated Hilt_ base, which extends
 * FundationActivity and injects saveFunctionsInApp before any click listener can run.
 */
@AndroidEntryPoint(FundationActivity.class)
public class EnterpriceSigningTotalFunctionsActivity extends Hilt_EnterpriceSigningTotalFunctionsActivity {

    /**
     * Package-private rather than private, because the injector writes to the field directly.
     */
    @Inject
    SaveFunctionsInApp saveFunctionsInApp;

    private ImageView backbutton;

    private ConstraintLayout toSigningUpdatebutton, toHistoryPagebutton, toDriverfarePagebtn;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprice_signing_total_functions, false);

        // View lookup has to come before setBtnEvent, which dereferences every one of these
        // fields.
        setViewComponent();

        setBtnEvent();
    }

    private void setViewComponent(){
        backbutton = findViewById(R.id.back_btn);
        toSigningUpdatebutton = findViewById(R.id.to_signing_update_btn);
        toHistoryPagebutton = findViewById(R.id.to_historypage_btn);
        toDriverfarePagebtn = findViewById(R.id.to_driver_fare_page);
    }

    private void setBtnEvent(){
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing pops this screen, returning to the activity that started it.
                EnterpriceSigningTotalFunctionsActivity.this.finish();
            }
        });

        toSigningUpdatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is read on every click rather than once in onCreate, so the currently
                // stored value always decides. The same check guards all three entries.
                if(!saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")){

                    ToastUtil.makeText(EnterpriceSigningTotalFunctionsActivity.this, "該車隊尚未開放電子簽單權限");

                    return;
                }

                // Only this entry passes its extra through a Bundle; the fare entry attaches its
                // single extra directly to the Intent.
                Bundle bundle = new Bundle();

                bundle.putString("type", "replenishment");

                startActivity(new Intent(EnterpriceSigningTotalFunctionsActivity.this , SigningUpdateActivity.class).putExtras(bundle));
            }
        });

        toHistoryPagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")){

                    ToastUtil.makeText(EnterpriceSigningTotalFunctionsActivity.this, "該車隊尚未開放電子簽單權限");

                    return;
                }

                startActivity(new Intent(EnterpriceSigningTotalFunctionsActivity.this ,OrderRecordAcitvity.class));
            }
        });

        toDriverfarePagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise")){

                    ToastUtil.makeText(EnterpriceSigningTotalFunctionsActivity.this, "該車隊尚未開放電子簽單權限");

                    return;
                }

                // The "lastPage" extra tells DriverFareListActivty that this screen opened it.
                startActivity(new Intent(EnterpriceSigningTotalFunctionsActivity.this ,DriverFareListActivty.class).putExtra("lastPage", "EnterpriceSigningTotalFunctions"));
            }
        });
    }

    /**
     * Returns a fresh empty list on each call, naming no permissions for this screen.
     */
    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }
}
