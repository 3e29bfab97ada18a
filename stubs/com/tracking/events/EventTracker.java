// Stand-in for com.tracking.events.EventTracker (analytics SDK event tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.tracking.events;

public class EventTracker extends com.analytics.agent.EventAgent {
}
