// Stand-in for com.e.a.a_2 (obfuscated stats SDK: label events, messages): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.e.a;

public class a_2 extends com.analytics.agent.EventAgent {
}
