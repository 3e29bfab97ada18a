// Stand-in for the obfuscated image-loader failure reason com.c.a.b.a.a_2.
package com.c.a.b.a;

public class a_2 {
}
