// Stand-in for the obfuscated Weibo SDK request listener com.sina.weibo.sdk.net.g: a(response) done, a(exception) failed.
package com.sina.weibo.sdk.net;

public interface g {

    void a(String response);

    void a(com.sina.weibo.sdk.a.c exception);
}
