/*
 * Plain holder for countdown settings, all set by the constructor; endDate stays an unparsed
 * string, and showDays is boxed, so it can be null as well as true or false.
 */
package app.model;

/**
 * A countdown of a countdown showcase: when it ends, its colour, the collection it counts down for
 * and whether days are shown beside hours.
 */
public class CountdownTimer {
    public String endDate;
    public String color;
    public String targetId;
    public Boolean showDays;

    public CountdownTimer(String endDate, String color, String targetId, Boolean showDays) {
        this.endDate = endDate;
        this.color = color;
        this.targetId = targetId;
        this.showDays = showDays;
    }
}
