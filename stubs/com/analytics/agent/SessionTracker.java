// Stand-in for com.analytics.agent.SessionTracker (analytics SDK session starter): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.analytics.agent;

public class SessionTracker extends com.analytics.agent.EventAgent {
}
