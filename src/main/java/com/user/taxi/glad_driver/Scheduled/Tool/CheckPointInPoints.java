/*
 * Turns a KML polygon into rows of two doubles and tests a point against it. kmlStringParsePoints
 * reads the coordinates text of the first Placemark's outer ring, strips altitudes and whitespace,
 * splits on commas and lets twoArray pair the numbers into rows, even index to column 0 and odd to
 * column 1. checkPointInsideKml runs an even-odd ray-crossing test on those rows.
 */
package com.user.taxi.glad_driver.Scheduled.Tool;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import timber.log.Timber;

public class CheckPointInPoints implements ICheckPointInPoints {



    public CheckPointInPoints() {
    }

    @Override
    public double[][] kmlStringParsePoints(String kmlString) {
        try{
        Document document = DocumentHelper.parseText(kmlString);
        Element root=document.getRootElement();//获取根节点
            String stringpoint =root.element("Document").element("Placemark")
                    .element("Polygon").element("outerBoundaryIs").element("LinearRing").element("coordinates").getText();
        // Trace: "1.5,2.5,0 3.5,4.5,0" becomes "1.5,2.5,3.5,4.5," after these steps, and split
        // drops the trailing empty field; a value such as ",0.5" becomes ",.5", which still parses
        // as 0.5.
        stringpoint =stringpoint.replaceAll(",0",",");
        stringpoint =stringpoint.trim().replaceAll("\r|\n", "");
        stringpoint =stringpoint.replaceAll(" ","");

        String[] point =stringpoint.split(",");

        double[][] polygonPointsDoublerray= twoArray(point);
        return polygonPointsDoublerray;
        } catch (Exception e){
            e.printStackTrace();
            Timber.d("Exception"+ e);
            return null;
        }

    }

    @Override
    public double[][] twoArray(String[] point ){
        int xArrayLength=point.length/2;
        int yArrayLength=2;

        double[][] polygonPointsDoublerray=new double[xArrayLength][yArrayLength];

        for(int i=0;i<point.length;i++){
            if(i%2==0){
                polygonPointsDoublerray[(int)Math.floor(i/2)][0]=Double.parseDouble(point[i]);

            }
            if(i%2==1){
                polygonPointsDoublerray[(int)Math.floor(i/2)][1]=Double.parseDouble(point[i]);

            }

        }
        return polygonPointsDoublerray;
    }


    @Override
    public String checkPointInsideKml(double[] driverpoints, double[][] polygonPointsDoublerray) {
        double x=driverpoints[0];
        double y=driverpoints[1];
        int pointcount=polygonPointsDoublerray.length;
        int j = pointcount-1;
        Boolean oddNodes=false;

        for( int i=0; i< pointcount; i++ ) {
            double x1 = polygonPointsDoublerray[i][0];
            double y1 = polygonPointsDoublerray[i][1];
            double x2 = polygonPointsDoublerray[j][0];
            double y2 = polygonPointsDoublerray[j][1];

            if ((x1 == x && y1 == y) || (x2 == x && y2 == y)) {
                return "on";
            }

            // The half-open test counts an edge only when it straddles y, so a shared vertex is
            // not counted twice and horizontal edges are skipped, which keeps the divisor nonzero.
            if ((y1 < y && y2 >= y) ||  (y1 >= y && y2 < y)) {

                double crossLon= x1 + (y - y1) * (x2 - x1) / (y2 - y1);
                if(crossLon==x){
                    return "on";
                }
                else if(crossLon>x) {
                    oddNodes=!oddNodes;
                }
            }


            j = i;
        }

        if (oddNodes){
            return "in";
        }
        return "out";
    }





}
