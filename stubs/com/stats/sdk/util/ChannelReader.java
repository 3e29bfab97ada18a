// Stand-in for com.stats.sdk.util.ChannelReader (stats SDK channel reader): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.stats.sdk.util;

public class ChannelReader extends com.analytics.agent.EventAgent {
}
