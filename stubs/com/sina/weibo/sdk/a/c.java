// Stand-in for the obfuscated Weibo SDK exception com.sina.weibo.sdk.a.c.
package com.sina.weibo.sdk.a;

public class c extends Exception {
}
