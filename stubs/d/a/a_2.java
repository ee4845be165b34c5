package d.a;

import android.content.Context;

/**
 * Stand-in for an SDK that App.onCreate starts under this obfuscated name and that nothing else
 * in the app uses; which SDK it is can't be told from that one call, and no registry here serves
 * it. Starting it does nothing.
 */
public class a_2 {
    public static void a(Context context) {
    }
}
