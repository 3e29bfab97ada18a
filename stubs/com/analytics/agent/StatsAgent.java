// Stand-in for com.analytics.agent.StatsAgent (analytics SDK event tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.analytics.agent;

public class StatsAgent extends com.analytics.agent.EventAgent {
}
