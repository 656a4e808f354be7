// Stand-in for the Xiaomi game centre SDK's game kind (com.xiaomi.gamecenter.sdk.entry).
package com.xiaomi.gamecenter.sdk.entry;

public enum MiAppType {
    offline
}
