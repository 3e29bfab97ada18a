// Stand-in for com.stats.sdk.StatsAgent (analytics SDK event tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.stats.sdk;

public class StatsAgent extends com.analytics.agent.EventAgent {
}
