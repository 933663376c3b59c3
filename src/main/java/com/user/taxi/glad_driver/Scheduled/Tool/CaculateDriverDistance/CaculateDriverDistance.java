/*
 * Finds the shortest distance from a driver's position to the edges of a polygon given as [lat,
 * lng] rows. getDriverDistancefromShchedualArea walks consecutive point pairs and measures the
 * three sides of the triangle formed by the driver and each edge with CalculateTwoPointsDistance.
 * comPareDistance then uses TrigonometricFunctionsConverter to pick an edge end or the
 * perpendicular height. Distances are in whatever unit GetDistance returns.
 */
package com.user.taxi.glad_driver.Scheduled.Tool.CaculateDriverDistance;

import com.user.taxi.glad_driver.v2.domain.logic.driver_distance.CalculateTwoPointsDistance;

import java.util.ArrayList;
import java.util.Collections;

public class CaculateDriverDistance {


    public CaculateDriverDistance(){}

    TrigonometricFunctionsConverter trigonometricFunctionsConverter=new TrigonometricFunctionsConverter();
    CalculateTwoPointsDistance calculateTwoPointsDistance=new CalculateTwoPointsDistance();

    //找出司機位置到多邊形各邊的最短距離
    public double getDriverDistancefromShchedualArea(double driverLat, double driverLng, double[][]polygonPoints){
        double resultDistance=0.00;
        ArrayList<Double> DriverDistanceList=new ArrayList<>();
       int x=0;//前一個點的座標
        // Each edge runs from the previous point x to point i, so n points give n-1 edges; an edge
        // from the last point back to the first is measured only if the array repeats its first
        // point at the end.
        for(int i=1;i<polygonPoints.length;i++){

            double pointALat=polygonPoints[i][0];
            double pointALng=polygonPoints[i][1];
            double pointBlat=polygonPoints[x][0];
            double pointBlng=polygonPoints[x][1];
            //從司機位置到點A，
            double driverLocationtoPointADistance= getTwoPointsDistance( driverLat,driverLng,pointALat ,pointALng);
            //從司機位置到點B
            double driverLocationtoPointBDistance= getTwoPointsDistance( driverLat,driverLng,pointBlat ,pointBlng);
            //從點A到點B
            double pointAtoPointBDistance= getTwoPointsDistance( pointALat,pointALng  , pointBlat , pointBlng);
            //加入司機到這一個邊的距離
            DriverDistanceList.add(comPareDistance(driverLocationtoPointADistance,pointAtoPointBDistance,driverLocationtoPointBDistance));
            x=i;

        }
        // Sorting ascending and taking index 0 gives the minimum; with fewer than two points the
        // list is empty and get(0) throws IndexOutOfBoundsException.
        Collections.sort(DriverDistanceList);
        resultDistance =DriverDistanceList.get(0);

        return resultDistance;
    }


    //依據三角形三邊長算出司機到邊的距離
    private double  comPareDistance(Double ADistance,Double aplideDistance,Double BDistance){
        double resultDistance;

        Double angleC = convertDegreenfromTriangle(ADistance,  aplideDistance, BDistance);

        // When angleC is the angle at the A end, ADistance·cos(angleC) is the projection length
        // along the edge, so this is its fraction of the edge: ADistance 5, edge 10, cos 0.6 gives
        // 0.3, on the edge, and the height is 5 × 0.8 = 4.
        double distanceCalcu=(ADistance*convertDegreentoCosValue(angleC))/aplideDistance;
        //投影落在B點之外，司機距離等於到B點的距離
        if(distanceCalcu>=1){

            resultDistance = BDistance;

        }
        //投影落在邊上，就是他的高的距離
        else if(0<distanceCalcu&&distanceCalcu<1){
            resultDistance =ADistance * convertDegreentoSinValue(angleC);
        }
        //投影落在A點之外，司機距離等於到A點的距離
        else{
            resultDistance=ADistance ;

        }
        return resultDistance;
    }

    private Double getTwoPointsDistance(double Alat, double Alng,double B1lat,double B1lng){
        return  calculateTwoPointsDistance.GetDistance(Alat,Alng,B1lat,B1lng);
    }

    private Double convertDegreenfromTriangle(Double Aline,Double Bline,Double Cline){
        return  trigonometricFunctionsConverter.getDegreenfromTriangle(Aline,Bline,Cline);
    }

    private Double convertDegreentoCosValue(Double degreen){
        return trigonometricFunctionsConverter.getCosValuefromdegreen(degreen);
    }

    private Double convertDegreentoSinValue(Double degreen){
        return trigonometricFunctionsConverter.getSinValuefromdegreen(degreen);
    }
}
