// Stand-in for com.analytics.sdk.AnalyticsAgent (analytics SDK event tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.analytics.sdk;

public class AnalyticsAgent extends com.analytics.agent.EventAgent {
}
