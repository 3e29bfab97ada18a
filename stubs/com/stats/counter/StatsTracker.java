// Stand-in for com.stats.counter.StatsTracker (stats SDK tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.stats.counter;

public class StatsTracker extends com.analytics.agent.EventAgent {
}
