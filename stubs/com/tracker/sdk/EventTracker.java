// Stand-in for com.tracker.sdk.EventTracker (analytics SDK event tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.tracker.sdk;

public class EventTracker extends com.analytics.agent.EventAgent {
}
