// Stand-in for android.a.a.a_2, the app's obfuscated mirror of a hidden framework AIDL callback interface.
package android.a.a;

public interface a_2 {
}
