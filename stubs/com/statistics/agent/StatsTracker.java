// Stand-in for com.statistics.agent.StatsTracker (stats SDK tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.statistics.agent;

public class StatsTracker extends com.analytics.agent.EventAgent {
}
