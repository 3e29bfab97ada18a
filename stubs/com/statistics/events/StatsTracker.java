// Stand-in for com.statistics.events.StatsTracker (stats SDK tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.statistics.events;

public class StatsTracker extends com.analytics.agent.EventAgent {
}
