// Stand-in for com.statistics.agent.channel.ChannelHelper (stats SDK channel helper): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.statistics.agent.channel;

public class ChannelHelper extends com.analytics.agent.EventAgent {
}
