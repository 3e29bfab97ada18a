// Stand-in for com.d.a.b_2 (obfuscated analytics SDK: map events, errors): no-ops, its static members are the union in com.analytics.agent.EventAgent.
package com.d.a;

public class b_2 extends com.analytics.agent.EventAgent {
}
