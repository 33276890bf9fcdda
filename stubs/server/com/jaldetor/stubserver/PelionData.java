// Stand-in backend, Pelion SIMs: the IoT SIM cards in seal devices (each names the seal it sits in), their
// activation and service dates, last time online, traffic used and the inspections run on them.
package com.jaldetor.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PelionData {

    /** One SIM (PelionInfoBean.PelionDetailBean without the derived fields). */
    public static class Sim {
        public String pelion;
        public String strSealid;
        /** Seconds; 0 while not activated. */
        public long activate_time;
        public long deadline_time;
        public long online_time;
        /** Traffic used, in MB. */
        public double pelion_flow;
        /** Times (seconds) of the inspections asked for. */
        public final List<Long> detections = new ArrayList<>();
    }

    /** SIMs by Pelion id. */
    public final Map<String, Sim> sims = new LinkedHashMap<>();

    public Sim add(String pelion, String strSealid, long activated, long deadline, long online, double flow) {
        Sim s = new Sim();
        s.pelion = pelion;
        s.strSealid = strSealid;
        s.activate_time = activated;
        s.deadline_time = deadline;
        s.online_time = online;
        s.pelion_flow = flow;
        sims.put(pelion, s);
        return s;
    }

    /** "0" not activated, "1" activated, "2" in arrears (service ended). */
    public static String status(Sim s) {
        return s.activate_time == 0 ? "0" : s.deadline_time < Store.now() ? "2" : "1";
    }

    /** The SIMs of the two seed seals. */
    void seed() {
        long now = Store.now();
        add("0172f3a9c1d24e0a8b5c6d7e8f901001", "JD20230001", now - 200 * 86400L, now + 165 * 86400L, now - 300, 35.2);
        add("0172f3a9c1d24e0a8b5c6d7e8f901002", "JD20230002", now - 30 * 86400L, now + 335 * 86400L, now - 600, 3.75);
    }
}
