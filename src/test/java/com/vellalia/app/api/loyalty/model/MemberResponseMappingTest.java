/*
 * Parses a loyalty member response from JSON with LoganSquare, serializes it and parses it again,
 * then checks that the member's id, points, dates, tier levels, tier overviews and rule progress
 * all come through both directions.
 */
package com.vellalia.app.api.loyalty.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;
import com.vellalia.app.converters.DateTypeConverter2;

import java.util.Date;

import org.junit.Test;

public class MemberResponseMappingTest {

    /**
     * Both dates are in UTC with milliseconds, the form the registered date converter reads and
     * writes.
     */
    private static final String JSON = "{\"status\":\"ok\",\"payload\":{\"id\":\"m1\",\"available_points\":120.5,"
            + "\"updated_at\":\"2020-03-01T08:15:00.000Z\",\"tier_levels\":[{\"id\":\"t1\","
            + "\"join_date\":\"2020-01-02T03:04:05.006Z\",\"tier_overview\":{\"name\":\"Silver\",\"rank\":2},"
            + "\"next_tier_overview\":{\"name\":\"Gold\",\"rank\":3},"
            + "\"tier_progress\":[{\"rule_tree_id\":\"r1\",\"rules\":[{\"rule_id\":\"x\",\"rule_passed\":true}]}]}]}}";

    @Test
    public void memberKeepsTierLevelsAndDatesThroughParseAndSerialize() throws Exception {
        // The converter has to be registered before parsing, or the Date fields cannot be mapped.
        LoganSquare.registerTypeConverter(Date.class, new DateTypeConverter2());

        // Parse, serialize and parse again: a field that serializes badly fails the checks below
        // even if the first parse was correct.
        MemberResponse again = LoganSquare.parse(
                LoganSquare.serialize(LoganSquare.parse(JSON, MemberResponse.class)), MemberResponse.class);

        Member member = again.getMember();
        assertEquals("m1", member.getId());
        assertEquals(120.5, member.getAvailablePoints(), 0.0);
        // The expected values are the epoch milliseconds of the two UTC timestamps, so the date
        // and time both survive and no time-zone shift creeps in.
        assertEquals(1583050500000L, member.getUpdatedAt().getTime());
        TierLevel tier = member.getTierLevels().get(0);
        assertEquals(1577934245006L, tier.getJoinDate().getTime());
        assertEquals("Silver", tier.getTierOverview().getName());
        // The next tier's rank is a boxed Integer, so it is compared against Integer.valueOf(3).
        assertEquals(Integer.valueOf(3), tier.getNextTierOverview().getRank());
        TierProgress progress = tier.getTierProgress().get(0);
        assertEquals("r1", progress.getRuleTreeId());
        assertEquals("x", progress.getRules().get(0).getRuleId());
        assertTrue(progress.getRules().get(0).getRulePassed());
    }
}
