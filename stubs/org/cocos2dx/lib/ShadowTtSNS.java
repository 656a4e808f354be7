// Stand-in for the Cocos2d-x game engine's native library, the side of ttSNS's `native` onInit:
// a Robolectric shadow (listed under shadows= in robolectric.properties); the call is kept with
// the other engine calls in ShadowShareHelper.told.
package org.cocos2dx.lib;

import com.obdavex.carrot3util.ttSNS;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ttSNS.class)
public class ShadowTtSNS {

    @Implementation
    protected static void onInit() {
        ShadowShareHelper.tell("ttSNS.onInit()");
    }
}
