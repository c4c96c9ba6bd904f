/*
 * Holds one theater entry, the element type of Movies.salonListesi, with a name, a list of show
 * times, a separate single theatreShowtime string and a showType. Nothing links showTimes to
 * theatreShowtime, so each caller decides which of the two it fills.
 */
package com.dravedor.sinematrix.DTO;

import java.util.List;

public class Theater {

    private String threaterName;
    /**
     * Stored by reference in both the constructor and the setter; a Theater built with the no-arg
     * constructor returns null here, not an empty list.
     */
    private List<String> showTimes;
    private String theatreShowtime;
    private String showType;

    public String getThreaterName() {
        return threaterName;
    }

    public void setThreaterName(String threaterName) {
        this.threaterName = threaterName;
    }

    public List<String> getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(List<String> showTimes) {
        this.showTimes = showTimes;
    }

    public String getTheatreShowtime() {
        return theatreShowtime;
    }

    public void setTheatreShowtime(String theatreShowtime) {
        this.theatreShowtime = theatreShowtime;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public Theater() {

    }

    public Theater(String threaterName, List<String> showTimes, String theatreShowtime,
                   String showType) {
        super();
        this.threaterName = threaterName;
        this.showTimes = showTimes;
        this.theatreShowtime = theatreShowtime;
        this.showType = showType;
    }

}
