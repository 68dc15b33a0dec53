/*
 * Forwards lifecycle events to AppOpenManager, passing only ON_START on to onStart and ignoring
 * the any-event pass.
 */
package com.cynenix.imagecompressor.adutils;

import b.p.d_2;
import b.p.e_2;
import b.p.i_2;
import b.p.n;

public class AppOpenManager_LifecycleAdapter implements d_2 {

    public final AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(i_2 owner, e_2.a_2 event, boolean onAny, n logger) {
        boolean hasLogger = logger != null;
        if(onAny) return;

        if(event == e_2.a_2.ON_START) {
            if(hasLogger) {
                // Record the call so onStart runs only once per logger
                Integer calls = logger.a.get("onStart");
                // The first call reads null as 0, stores 1 and runs onStart; a repeat with the
                // same logger sees bit 1 set and returns. Without a logger every ON_START runs it.
                int callMask = calls != null ? calls : 0;
                boolean alreadyCalled = (callMask & 1) != 0;
                logger.a.put("onStart", callMask | 1);
                if(alreadyCalled) return;
            }
            mReceiver.onStart();
            return;
        }
    }
}
