// Stand-in for com.tracking.events.AnalyticsInit (analytics SDK initialiser): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.tracking.events;

public class AnalyticsInit extends com.analytics.agent.EventAgent {
}
