// Stand-in for com.analytics.events.EventTracker (analytics SDK event tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.analytics.events;

public class EventTracker extends com.analytics.agent.EventAgent {
}
