/*
 * Builds reminder sentences for instant and scheduled orders from an area number, the pickup text
 * and the destination text. Before use, the destination text is cut down by filterPhoneFromCommnet
 * to the part after "&&". Area numbers "300" and "0987" select a different wording, and for
 * scheduled orders that wording leaves out both locations.
 */
package com.user.taxi.glad_driver.Feature;

public class OrderRemindContentConverter {

    public OrderRemindContentConverter() {

    }


    public String ConverterInstantOrderRemindContent(String areaNumber , String endPointContent , String startPointContent){

        String endPointConvert = filterPhoneFromCommnet(endPointContent);

        if(areaNumber.equals("300") || areaNumber.equals("0987")){


            return "目前有訂單上車地點" + startPointContent + endPointConvert;


        }else{
            return "目前有訂單" + endPointConvert + "，上車地點" + startPointContent;

        }

    }

    public String ConvertScheduledOrderRemindContent(String areaNumber , String endPointContent , String startPointContent){

        String endPointConvert = filterPhoneFromCommnet(endPointContent);

        if(areaNumber.equals("300") || areaNumber.equals("0987")){


            return "目前有排班單 目前有排班單 目前有排班單";
        }else{
            return "目前有排班單" + endPointConvert + "，上車地點" + startPointContent;

        }

    }



    /**
     * For "a&&b,c" the split gives ["a", "b,c"], so the result is "b c". For "a&&" the trailing
     * empty part is dropped, so the length is 1 and the result is "". Text without "&&" is
     * returned unchanged, and any text after a second "&&" is dropped.
     */
    public String filterPhoneFromCommnet(String item){

        String phone = item;

        try {

            if(item.indexOf("&&") != -1){

                String results[] = item.split("&&");

                if(results.length == 1)
                    phone = "";

                else
                    phone = results[1].replace(","," ");



            }

        } catch (Exception e) {
            // A null item makes indexOf throw, and that case ends here with an empty result.
            phone = "";
            e.printStackTrace();
        }

        return phone;
    }


}
