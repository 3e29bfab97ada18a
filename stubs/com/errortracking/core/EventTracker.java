// Stand-in for com.errortracking.core.EventTracker (analytics SDK event tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.errortracking.core;

public class EventTracker extends com.analytics.agent.EventAgent {
}
