/*
 * Turns server JSON about reservations into the driver app's model objects: a detail for one
 * order, a filtered list of bills, and a detail for an unassigned reservation. Each public parser
 * goes down into "result" and then "billInfo", or into each "billList" entry's "billInfo", and
 * copies the fields into a new model. Required fields are read with getX, so a missing one throws
 * JSONException to the caller, while optional fields are given fixed placeholder texts or
 * defaults. GPS arrays arrive as [longitude, latitude] and are stored as "latitude,longitude"
 * text. The two private helpers build the stop and team-service lists and never throw, returning
 * whatever they parsed before any error.
 */
package com.user.taxi.glad_driver.InternetJsonParase;

import com.google.android.gms.maps.model.LatLng;
import com.user.taxi.glad_driver.Navigation.Reserve.AdditionalStop;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetDataClass;
import com.user.taxi.glad_driver.Navigation.Reserve.TeamService;
import com.user.taxi.glad_driver.Navigation.Reserve.UnassignedReservationDetail;
import com.user.taxi.glad_driver.Tool.CheckValueTool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Has no fields, so one instance can parse any number of responses.
 */
public class ReservationJsonParase {

    // 預約訂單
    public ReserveGetDataClass reservationDetailData(String json) throws JSONException {
        // Parses the detail of one of the driver's own orders. Besides copying fields, it removes
        // the contact phone from the note and rewrites the status to 已完成 for finished orders.
        ReserveGetDataClass getDataClass = new ReserveGetDataClass();
        //轉化為json
        JSONObject jsonObject = new JSONObject(json);

        // Either level missing throws JSONException before any field is set.
        jsonObject = jsonObject.getJSONObject("result");
        jsonObject = jsonObject.getJSONObject("billInfo");

        // This parser reads the id from "orderId", while the other two parsers read
        // "reservationId".
        getDataClass.setReservationId(jsonObject.getInt("orderId"));

        getDataClass.setOnLocation(jsonObject.getString("onLocation"));
        getDataClass.setReservationType(jsonObject.getString("reservationType"));
        getDataClass.setFinishTime(jsonObject.getString("finishTime"));
        getDataClass.setPassengerOnLacatioNote(jsonObject.getString("passengerOnLacatioNote"));
        getDataClass.setContactPhone(CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(jsonObject, "contactPhone", "無"));
        // isNull is true both for a missing key and for a JSON null, so either case gets the
        // placeholder text.
        if (jsonObject.isNull("offLocation")) {
            getDataClass.setOffLocation("無填寫下車地點");
        } else {
            getDataClass.setOffLocation(jsonObject.getString("offLocation"));
        }

        // A status of 應徵中 or a result of 2 removes every "聯絡電話:" followed by digits from the note.
        // Example: "按門鈴 聯絡電話:123" becomes "按門鈴 ". Other states keep the note as received.
        boolean tmpIsDeal = jsonObject.getString("isDeal").equals("應徵中");
        boolean tmpIsfinish = jsonObject.getInt("result") == 2;
        String tmpPassengerNote = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(jsonObject, "passengerNote", "無乘客備註");
        String passengerNote=tmpIsDeal || tmpIsfinish? tmpPassengerNote.replaceAll("聯絡電話:\\d+",""):tmpPassengerNote;
        getDataClass.setPassengerNote(passengerNote);
        
        String tmpIsDeal1=CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(jsonObject, "isDeal", "");
        // The || chain is evaluated before ?:. The server status is kept for the two cancel states
        // and for 應徵失敗, or whenever result is not 2. Otherwise it becomes 已完成. Example: result 2
        // with 應徵中 gives 已完成, and result 2 with 司機取消 stays 司機取消.
        String isDeal=tmpIsDeal1.equals("司機取消") ||tmpIsDeal1.equals("乘客取消") ||tmpIsDeal1.equals("應徵失敗") || jsonObject.getInt("result")!=2?tmpIsDeal1:"已完成";
        getDataClass.setIsDeal(isDeal);
        getDataClass.setPassengerPhone(jsonObject.getString("passengerPhone"));
        getDataClass.setPassengerName(jsonObject.getString("passengerName"));
        getDataClass.setReservationTime(jsonObject.getString("reservationTime"));

        getDataClass.setCallMethod(jsonObject.getInt("callMethod"));
        getDataClass.setReservationTeam(jsonObject.getString("reservationTeam"));

        getDataClass.setResult(jsonObject.getInt("result"));
        getDataClass.setUserNumber(jsonObject.getInt("userNumber"));
        getDataClass.setPassengerCancel(jsonObject.getString("passengerCancel"));
        getDataClass.setDriverCancel(jsonObject.getString("driverCancel"));
        getDataClass.setServiceList(jsonObject.getString("serviceList"));
        getDataClass.setTeamServiceData(getTeamServiceData(jsonObject));
        // Cash is set first as the default. The checks below overwrite it only for codes 1, 2 and
        // 3, so any other code, or a null payMethod, stays cash.
        getDataClass.setPayMethod("現金付款");
        if( !jsonObject.isNull("tmpSigningId")) {
            // The value is read as text and then parsed. Non-numeric text throws
            // NumberFormatException rather than JSONException.
            getDataClass.setTmpSigningId(Integer.parseInt(jsonObject.getString("tmpSigningId")));
        }
        
        if( !jsonObject.isNull("payMethod")) {
            if(jsonObject.getInt("payMethod")==1){
                getDataClass.setPayMethod("信用卡付款");
            }

            if(jsonObject.getInt("payMethod")==2){
                getDataClass.setPayMethod("Line pay付款");
            }

            if(jsonObject.getInt("payMethod")==3){
                getDataClass.setPayMethod("企業簽單付款");
            }

        }
        
        // The null fallbacks used here and in the other parsers are 無資料 for baggage and child
        // seats, false for paid, 1 for cars and "" for display.
        if( !jsonObject.isNull("baggageCount")) {
            getDataClass.setBaggageCount(jsonObject.getString("baggageCount"));
        } else {
            getDataClass.setBaggageCount("無資料");
        }
        if( !jsonObject.isNull("additionalStops")) {
            getDataClass.setAdditionalStops(convertAdditionalStops(jsonObject.getJSONArray("additionalStops")));
        } else {
            getDataClass.setAdditionalStops(new ArrayList<AdditionalStop>());
        }
        if( !jsonObject.isNull("childSeatCount")) {
            getDataClass.setChildSeatCount(jsonObject.getString("childSeatCount"));
        } else {
            getDataClass.setChildSeatCount("無資料");
        }
        if( !jsonObject.isNull("isPaid")) {
            getDataClass.setPaid(jsonObject.getBoolean("isPaid"));
        } else {
            getDataClass.setPaid(false);
        }

        if( !jsonObject.isNull("cars")) {
            getDataClass.setCars(jsonObject.getInt("cars"));
        } else {
            getDataClass.setCars(1);
        }

        if( !jsonObject.isNull("display")) {
            getDataClass.setDisplay(jsonObject.getString("display"));
        } else {
            getDataClass.setDisplay("");
        }
        getDataClass.setActualPrice(jsonObject.getInt("actualPrice"));
        getDataClass.setBlackList(jsonObject.getString("blacklist"));

        // The integer is stored as its decimal text, for example 3 becomes "3".
        getDataClass.setAcknowledgingOrderMethods(String.valueOf(jsonObject.getInt("acknowledgingOrderMethods")));

        if( !jsonObject.isNull("pickUpLocationGps")) {
            // GPS arrays are [longitude, latitude]; stored as "latitude,longitude"
            JSONArray locationGPS=jsonObject.getJSONArray("pickUpLocationGps");
            // Example: [121.5, 25.0] becomes "25.0,121.5". An array with fewer than two items
            // throws JSONException. When the GPS value is absent, the field holds the text "null"
            // rather than a Java null, so consumers must compare text.
            getDataClass.setOnGps(locationGPS.get(1).toString()+","+ locationGPS.get(0).toString());
        } else {
                getDataClass.setOnGps("null");
            }

        if( !jsonObject.isNull("dropOffLocationGps")) {
            JSONArray locationGPS=jsonObject.getJSONArray("dropOffLocationGps");
            getDataClass.setOffGps(locationGPS.get(1).toString()+","+ locationGPS.get(0).toString());
        } else {
                getDataClass.setOffGps("null");
            }
                return getDataClass;
    }

    /**
     * Builds a list from every "billList" entry and leaves out bills that are blocked for this
     * driver only. The list keeps the server's order.
     */
    public ArrayList<ReserveDataClass> reservationListData(String json, String ID) throws JSONException {
        ArrayList<ReserveDataClass> reserveDataClassArrayList = new ArrayList<>();
        //轉化為json
        JSONObject jsonObject = new JSONObject(json);

        jsonObject = jsonObject.getJSONObject("result");
        JSONArray jsonArray = jsonObject.getJSONArray("billList");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject tempObject = jsonArray.getJSONObject(i);
            JSONObject tempArray = tempObject.getJSONObject("billInfo");

            // The list is split on commas without trimming, so " D1" does not match "D1". Example
            // with ID "D1": "D1,D2" counts 1 of 2 and the bill is kept. "D1" or "D1,D1" counts 1
            // of 1 or 2 of 2 and the bill is skipped. An empty list splits into one empty item and
            // the count stays 0, so the bill is kept.
            String blackList[] = tempArray.getString("blacklist").split(",");
            int blackListSame = 0;
            if (!tempArray.getString("blacklist").equals("")) {
                for (int j = 0; j < blackList.length; j++) {

                    if (blackList[j].equals(ID)) {
                        blackListSame++;
                    }

                }
            }

            // skip bills whose blacklist consists only of this driver
            if (blackListSame == 0 || (blackListSame != blackList.length)) {

                ReserveDataClass reserveDataClass = new ReserveDataClass();

                // List entries carry "reservationId" rather than the "orderId" used by the
                // single-order detail.
                reserveDataClass.setReservationId(tempArray.getInt("reservationId"));

                reserveDataClass.setOnLocation(tempArray.getString("onLocation"));
                reserveDataClass.setReservationType(tempArray.getString("reservationType"));
                reserveDataClass.setReservationTime(tempArray.getString("reservationTime"));
                reserveDataClass.setCallMethod(tempArray.getInt("callMethod"));

                // Logs the reservation time of each kept bill.
                Timber.i(tempArray.getString("reservationTime"));


                if(!tempArray.isNull("pickUpLocationGps")) {
                    JSONArray locationGPS=tempArray.getJSONArray("pickUpLocationGps");
                    reserveDataClass.setOnGps(locationGPS.get(1).toString()+","+ locationGPS.get(0).toString());
                }else {
                    reserveDataClass.setOnGps("null");
                }

                if(!tempArray.isNull("dropOffLocationGps")) {
                    JSONArray locationGPS=tempArray.getJSONArray("dropOffLocationGps");
                    reserveDataClass.setOffGps(locationGPS.get(1).toString()+","+ locationGPS.get(0).toString());
                } else {
                    reserveDataClass.setOffGps("null");
                }

                // Unlike the single-order detail, the note is kept as received, with no phone
                // removal and no status rewrite.
                reserveDataClass.setPassengerNote(CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(tempArray, "passengerNote", "無乘客備註"));
                reserveDataClass.setContactPhone(CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(tempArray, "contactPhone", "無"));
                if (tempArray.isNull("offLocation")) {
                    reserveDataClass.setOffLocation("無填寫下車地點");
                } else {
                    reserveDataClass.setOffLocation(tempArray.getString("offLocation"));
                }

                reserveDataClass.setReservationTeam(tempArray.getString("reservationTeam"));
                reserveDataClass.setUserNumber(tempArray.getInt("userNumber"));
                reserveDataClass.setIsDeal(tempArray.getString("isDeal"));
                reserveDataClass.setServiceList(tempArray.getString("serviceList"));
                reserveDataClass.setTeamServiceData(getTeamServiceData(tempArray));
                reserveDataClass.setAcknowledgingOrderMethods(String.valueOf(tempArray.getInt("acknowledgingOrderMethods")));
                reserveDataClass.setBlackList(tempArray.getString("blacklist"));

                // When createdAt is null the setter is not called, so the model keeps whatever its
                // own default is.
                if (!tempArray.isNull("createdAt")) {
                    reserveDataClass.setBuildTime(tempArray.getString("createdAt"));
                }

                if( !tempArray.isNull("baggageCount")) {
                    reserveDataClass.setBaggageCount(tempArray.getString("baggageCount"));
                } else {
                    reserveDataClass.setBaggageCount("無資料");
                }

                if( !tempArray.isNull("additionalStops")) {
                    reserveDataClass.setAdditionalStops(convertAdditionalStops(tempArray.getJSONArray("additionalStops")));
                } else {
                    reserveDataClass.setAdditionalStops(new ArrayList<AdditionalStop>());
                }

                if( !tempArray.isNull("childSeatCount")) {
                    reserveDataClass.setChildSeatCount(tempArray.getString("childSeatCount"));
                } else {
                    reserveDataClass.setChildSeatCount("無資料");
                }

                if( !tempArray.isNull("isPaid")) {
                    reserveDataClass.setPaid(tempArray.getBoolean("isPaid"));
                } else {
                    reserveDataClass.setPaid(false);
                }

                if( !tempArray.isNull("cars")) {
                    reserveDataClass.setCars(tempArray.getInt("cars"));
                } else {
                    reserveDataClass.setCars(1);
                }
                // Only bills that pass the blacklist check reach the result.
                reserveDataClassArrayList.add(reserveDataClass);

            }


        }

        return reserveDataClassArrayList;
    }

    /**
     * Converts each stop into an AdditionalStop. A null GPS value, or an array that does not hold
     * exactly two items, gives LatLng(0,0). Otherwise [longitude, latitude] is swapped into
     * LatLng(latitude, longitude).
     */
    private ArrayList<AdditionalStop> convertAdditionalStops(JSONArray stops) {
        ArrayList<AdditionalStop> tempList = new ArrayList<>();
        try {
            for(int i=0; i<stops.length(); i++) {
                JSONObject each = stops.getJSONObject(i);

                LatLng location = null;
                if( each.isNull("dropOffLocationGps")) {
                    location = new LatLng(0,0);
                } else {
                    JSONArray locationGPS = each.getJSONArray("dropOffLocationGps");
                    if (locationGPS.length() == 2) {
                        location = new LatLng(locationGPS.getDouble(1), locationGPS.getDouble(0));
                    } else {
                        location = new LatLng(0,0);
                    }
                }

                // A missing or null text field becomes an empty string, so the stop is still kept.
                AdditionalStop item = new AdditionalStop(CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(each, "passengerName", ""),
                        CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(each, "address", ""),
                        CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(each, "contactPhone", ""),
                        CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(each, "note", ""), location);

                tempList.add(item);
            }

        } catch(Exception e) {}

        return tempList;
    }

    // 待接訂單
    public UnassignedReservationDetail ReservationUngrabDetailData(String json) throws JSONException {
        // Parses the detail of a reservation that has not yet been taken. It reads
        // "onLocationNote" instead of "passengerOnLacatioNote" and fills "無建立時間" for a missing
        // creation time. It does not strip the phone or rewrite the status.
        UnassignedReservationDetail unassignedReservationDetail = new UnassignedReservationDetail();
        //轉化為json
        Timber.i(json);
        JSONObject jsonObject = new JSONObject(json);

        jsonObject = jsonObject.getJSONObject("result");
        jsonObject = jsonObject.getJSONObject("billInfo");

        unassignedReservationDetail.setReservationId(jsonObject.getInt("reservationId"));
        unassignedReservationDetail.setOnLocation(jsonObject.getString("onLocation"));
        unassignedReservationDetail.setCallMethod(jsonObject.getInt("callMethod"));

        unassignedReservationDetail.setReservationType(jsonObject.getString("reservationType"));

        // A null onLocationNote becomes an empty string rather than placeholder text.
        if (!jsonObject.isNull("onLocationNote")) {
            unassignedReservationDetail.setPassengerOnLacatioNote(jsonObject.getString("onLocationNote"));
        } else {
            unassignedReservationDetail.setPassengerOnLacatioNote("");
        }

        unassignedReservationDetail.setPassengerNote(CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(jsonObject, "passengerNote", "無乘客備註"));

        unassignedReservationDetail.setContactPhone(CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(jsonObject, "contactPhone", "無"));
        if (jsonObject.isNull("offLocation")) {
            unassignedReservationDetail.setOffLocation("無填寫下車地點");
        } else {
            unassignedReservationDetail.setOffLocation(jsonObject.getString("offLocation"));
        }

        if (jsonObject.isNull("createdAt")) {
            unassignedReservationDetail.setBuildTime("無建立時間");
        } else {
            unassignedReservationDetail.setBuildTime(jsonObject.getString("createdAt"));
        }

        if(!jsonObject.isNull("pickUpLocationGps")) {
            JSONArray locationGPS=jsonObject.getJSONArray("pickUpLocationGps");
            unassignedReservationDetail.setOnGps(locationGPS.get(1).toString()+","+ locationGPS.get(0).toString());
        }else {
            unassignedReservationDetail.setOnGps("null");
        }

        if(!jsonObject.isNull("dropOffLocationGps")) {
            JSONArray locationGPS=jsonObject.getJSONArray("dropOffLocationGps");
            unassignedReservationDetail.setOffGps(locationGPS.get(1).toString()+","+ locationGPS.get(0).toString());
        } else {
            unassignedReservationDetail.setOffGps("null");
        }

        if( !jsonObject.isNull("baggageCount")) {
            unassignedReservationDetail.setBaggageCount(jsonObject.getString("baggageCount"));
        } else {
            unassignedReservationDetail.setBaggageCount("無資料");
        }

        if( !jsonObject.isNull("additionalStops")) {
            unassignedReservationDetail.setAdditionalStops(convertAdditionalStops(jsonObject.getJSONArray("additionalStops")));
        } else {
            unassignedReservationDetail.setAdditionalStops(new ArrayList<AdditionalStop>());
        }

        if( !jsonObject.isNull("childSeatCount")) {
            unassignedReservationDetail.setChildSeatCount(jsonObject.getString("childSeatCount"));
        } else {
            unassignedReservationDetail.setChildSeatCount("無資料");
        }

        if( !jsonObject.isNull("isPaid")) {
            unassignedReservationDetail.setPaid(jsonObject.getBoolean("isPaid"));
        } else {
            unassignedReservationDetail.setPaid(false);
        }

        if( !jsonObject.isNull("cars")) {
            unassignedReservationDetail.setCars(jsonObject.getInt("cars"));
        } else {
            unassignedReservationDetail.setCars(1);
        }

        // These fields are required and throw JSONException if missing. Everything set above is
        // then discarded along with the unreturned object.
        unassignedReservationDetail.setReservationTime(jsonObject.getString("reservationTime"));
        unassignedReservationDetail.setReservationTeam(jsonObject.getString("reservationTeam"));
        unassignedReservationDetail.setIsDeal(jsonObject.getString("isDeal"));
        unassignedReservationDetail.setUserNumber(jsonObject.getInt("userNumber"));
        // Only this parser gives a null serviceList a fallback (""). The other two read it with
        // getString.
        if( !jsonObject.isNull("serviceList")) {
            unassignedReservationDetail.setServiceList(jsonObject.getString("serviceList"));
        } else {
            unassignedReservationDetail.setServiceList("");
        }
        unassignedReservationDetail.setTeamServiceData(getTeamServiceData(jsonObject));
        unassignedReservationDetail.setBlackList(jsonObject.getString("blacklist"));

        // Stored as decimal text, the same as in the other parsers.
        unassignedReservationDetail.setAcknowledgingOrderMethods(String.valueOf(jsonObject.getInt("acknowledgingOrderMethods")));
        return unassignedReservationDetail;
    }

    /**
     * Reads "teamServiceData" into TeamService pairs of id and name. A missing key or a malformed
     * entry is caught, so the result is the entries parsed so far, or an empty list. The method
     * never throws.
     */
    private ArrayList<TeamService> getTeamServiceData(JSONObject jsonObject) {
        ArrayList<TeamService> tempList = new ArrayList<TeamService>();
        try {
            JSONArray array=jsonObject.getJSONArray("teamServiceData");
            for (int i=0; i<array.length(); i++) {
                JSONObject each = array.getJSONObject(i);
                // Integer.valueOf boxes the id for the TeamService constructor. A missing id or
                // name ends the loop through the catch below.
                tempList.add(new TeamService(Integer.valueOf(each.getInt("teamServiceId")), each.getString("teamServiceName")));
            }
        } catch (Exception e) { }
        return tempList;
    }
}
