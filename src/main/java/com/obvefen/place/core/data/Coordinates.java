package com.obvefen.place.core.data;

/**
 * Where to look for places: a point, the radius around it in meters, and how accurate the point is.
 */
public class Coordinates {

    private final double latitude;
    private final double longitude;
    private final int radius;
    private final double accuracy;

    public Coordinates(double latitude, double longitude, int radius, double accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getRadius() {
        return radius;
    }

    public double getAccuracy() {
        return accuracy;
    }
}
