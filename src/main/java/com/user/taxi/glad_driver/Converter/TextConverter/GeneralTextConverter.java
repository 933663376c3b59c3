/*
 * Builds the update prompt text for the driver: forced-upgrade wording when updateStatus is "1",
 * suggestion wording for any other value, each followed by the version and the message.
 */
package com.user.taxi.glad_driver.Converter.TextConverter;

/**
 * <h1>一般訊息轉換器</h1>
 * 此類別提供一般訊息文字的格式轉換。
 */
public class GeneralTextConverter {
    public static String convertUpdateMessage(String netVersion, String message, String updateStatus) {

        String netUpdateMsg = "";
        // A null updateStatus throws inside this block, is caught, and leaves the empty string as
        // the result.
        try {
            if (updateStatus.equals("1")) {
                netUpdateMsg = "目前系統進行升級中，更新後才能正常接單，故請到Google Play更新版本。\n\n版號:" + netVersion + "\n\n" + message + "\n\n";

            } else {
                netUpdateMsg = "目前系統已進行優化，建議您到Google Play更新版本。\n\n版號:" + netVersion + "\n\n" + message + "\n\n";
            }
        } catch (Exception e) {
        }

        return netUpdateMsg;
    }
}
