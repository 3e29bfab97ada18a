// Stand-in for com.stats.event.StatsTracker (stats SDK tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.stats.event;

public class StatsTracker extends com.analytics.agent.EventAgent {
}
