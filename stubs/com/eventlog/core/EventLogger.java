// Stand-in for com.eventlog.core.EventLogger (stats SDK tracker): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.eventlog.core;

public class EventLogger extends com.analytics.agent.EventAgent {
}
