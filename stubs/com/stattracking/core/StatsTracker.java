// Stand-in for com.stattracking.core.StatsTracker (stats SDK tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.stattracking.core;

public class StatsTracker extends com.analytics.agent.EventAgent {
}
