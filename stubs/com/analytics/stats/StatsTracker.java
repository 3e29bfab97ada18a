// Stand-in for com.analytics.stats.StatsTracker (stats SDK tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.analytics.stats;

public class StatsTracker extends com.analytics.agent.EventAgent {
}
