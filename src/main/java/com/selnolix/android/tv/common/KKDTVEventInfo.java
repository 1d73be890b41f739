/*
 * Plain public-field record for one event's timing, identity, programme and schedule flag; the
 * constructor throws RuntimeException, so no instance exists to hold these values.
 */
package com.selnolix.android.tv.common;

public class KKDTVEventInfo {
    public int dayFromToday;
    public int endTime;
    public int eventId;
    public String eventName;
    public int index;
    public boolean isScheduled;
    public String progName;
    public int progNo;
    public short serviceType;
    public int startTime;
    public int weekDay;

    public KKDTVEventInfo() {
        throw new RuntimeException("stub");
    }
}
