// Stand-in for com.analytics.event.EventTracker (analytics SDK event tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.analytics.event;

public class EventTracker extends com.analytics.agent.EventAgent {
}
