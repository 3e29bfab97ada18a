// Stand-in for com.tracker.agent.EventTracker (analytics SDK event tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.tracker.agent;

public class EventTracker extends com.analytics.agent.EventAgent {
}
