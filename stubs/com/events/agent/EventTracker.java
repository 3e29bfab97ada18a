// Stand-in for com.events.agent.EventTracker (analytics SDK event tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.events.agent;

public class EventTracker extends com.analytics.agent.EventAgent {
}
