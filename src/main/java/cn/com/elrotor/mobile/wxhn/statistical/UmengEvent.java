/*
 * Plain data holder for a timed event: its id, its parameters and the time it began.
 */
package cn.com.elrotor.mobile.wxhn.statistical;

import java.util.Map;

/**
 * A timed event waiting for its end.
 */
public class UmengEvent {
    public String eventId;
    public Map<String, String> params;
    public long startTime;
}
