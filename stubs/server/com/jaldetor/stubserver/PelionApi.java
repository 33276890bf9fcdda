// Stand-in backend, Pelion SIMs: the detail of a SIM in one of the company's seals, and its inspection.
package com.jaldetor.stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Both routes find the SIM through own(), which requires the SIM's seal to belong to the caller's
 * company. A failed lookup gives a plain failure for detail and HTTP 404 for detection. A
 * successful detection logs the time on the SIM.
 */
class PelionApi {

    static void register(StubServer s) {
        Store st = s.store();
        SealData seals = s.area(SealData.class);
        PelionData d = s.area(PelionData.class);
        d.seed();
        s.route("get_pelion_detail", r -> {
            Store.User u = st.userByToken(r.get("token"));
            PelionData.Sim sim = u == null ? null : own(seals, d, u, r.get("pelion"));
            if (sim == null) {
                return u == null ? StubServer.expired() : StubServer.fail(1, "物联网卡不存在");
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("pelion", sim.pelion);
            detail.put("strSealid", sim.strSealid);
            detail.put("iccid_status", PelionData.status(sim));
            detail.put("activate_time", sim.activate_time);
            detail.put("deadline_time", sim.deadline_time);
            detail.put("online_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(sim.online_time * 1000)));
            detail.put("pelion_flow", sim.pelion_flow);
            detail.put("time_length", String.format(Locale.ROOT, "%.2fMB", sim.pelion_flow));
            Map<String, Object> m = StubServer.ok("查询成功");
            m.put("pelion_detail", detail);
            return m;
        });
        s.route("get_pelion_detection", r -> {
            Store.User u = st.userByToken(r.get("token"));
            PelionData.Sim sim = u == null ? null : own(seals, d, u, r.get("pelion"));
            if (sim == null) {
                if (u == null) {
                    return StubServer.expired();
                }
                throw new StubServer.HttpError(404, StubServer.fail(1, "物联网卡不存在"));
            }
            sim.detections.add(Store.now());
            Map<String, Object> m = StubServer.ok("检测通过");
            m.put("pelion", sim.pelion);
            m.put("strSealid", sim.strSealid);
            m.put("iccid_status", PelionData.status(sim));
            return m;
        });
    }

    /** The SIM, when the seal it sits in belongs to the user's company. */
    private static PelionData.Sim own(SealData seals, PelionData d, Store.User u, String pelion) {
        PelionData.Sim sim = pelion == null ? null : d.sims.get(pelion);
        SealData.Seal seal = sim == null ? null : seals.seal(sim.strSealid);
        return seal != null && u.strCompanyid.equals(seal.strCompanyid) ? sim : null;
    }
}
