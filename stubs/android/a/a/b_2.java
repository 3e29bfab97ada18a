// Stand-in for android.a.a.b_2, the obfuscated mirror of that hidden AIDL callback's stub: a(succeeded) is the result.
package android.a.a;

import android.os.RemoteException;

public abstract class b_2 implements a_2 {

    public abstract void a(boolean succeeded) throws RemoteException;
}
