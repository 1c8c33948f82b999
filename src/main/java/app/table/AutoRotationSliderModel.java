package app.table;

/**
 * Edge-label model that slides a label along an edge segment and turns it with the segment:
 * anchor ratios within the label box, extra angle, candidate density and distance from the edge.
 */
public class AutoRotationSliderModel {
    private double anchorRatioX = .5d;
    private double anchorRatioY = .5d;
    private double angle;
    private double density = 1.d;
    private double distance;

    public double getAnchorRatioX() {
        return anchorRatioX;
    }

    public void setAnchorRatioX(double anchorRatioX) {
        this.anchorRatioX = anchorRatioX;
    }

    public double getAnchorRatioY() {
        return anchorRatioY;
    }

    public void setAnchorRatioY(double anchorRatioY) {
        this.anchorRatioY = anchorRatioY;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public double getDensity() {
        return density;
    }

    public void setDensity(double density) {
        this.density = density;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
