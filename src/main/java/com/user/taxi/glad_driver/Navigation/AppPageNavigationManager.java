/*
 * Starts the message screens. It can open ServiceMessageActivity on tab 0 or tab 1, build a
 * PendingIntent for tab 0, or open MessageTranslucentActivity filled from a ServiceMessage. The
 * tab extra is read back by NavigationDataConverter, which falls back to 0 when it is missing.
 */
package com.user.taxi.glad_driver.Navigation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.user.taxi.glad_driver.Bean.ServiceMessage;
import com.user.taxi.glad_driver.DifferentLevelDataProvider.DifferntLevelDataProvider;
import com.user.taxi.glad_driver.Navigation.Dialog.MessageTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.Message.ServiceMessageActivity;

//不同頁面導航工具類
public class AppPageNavigationManager {



    //導向重要訊息頁面
    public static void openImportantMessagePage(Context context)
    {
        Intent intent = new Intent(context, ServiceMessageActivity.class);
        // Tab 0 is the important-message tab, and NavigationDataConverter reads this same key.
        intent.putExtra("tab",0);
        context.startActivity(intent);
    }

    //產生導向重要訊息頁面的PendingIntent
    public static PendingIntent getImportantMessagePagePendingIntent(Context context)
    {
        Intent intent = new Intent(context, ServiceMessageActivity.class);
        intent.putExtra("tab",0);
        // Request code 0 and the same target class mean that repeated calls match a single
        // PendingIntent, because extras are ignored when PendingIntents are compared. The
        // provider's flag decides how an existing one is handled.
        return PendingIntent.getActivity(context, 0, intent, DifferntLevelDataProvider.INSTANCE.getPendingIntentFlag());
    }

    //導向一般訊息通知頁面
    public static void openGeneralMessagePage(Context context)
    {
        Intent intent = new Intent(context, ServiceMessageActivity.class);
        intent.putExtra("tab",1);
        context.startActivity(intent);
    }

    //跳轉訊息通知頁面
    public static void openMessageNotifyPage(Context context, ServiceMessage serviceMessage)
    {
        Intent intent = new Intent(context, MessageTranslucentActivity.class);
        intent.putExtra("title",serviceMessage.getTitle());
        intent.putExtra("message",serviceMessage.getMessage());
        intent.putExtra("messageId",serviceMessage.getMessageId());
        intent.putExtra("isNeedReply",serviceMessage.getIsRequireResponse());
        intent.putExtra("reference",serviceMessage.geReference());
        // NEW_TASK lets the activity start from a non-Activity context such as a service, which
        // Android otherwise refuses.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
