// Stand-in for the nend SDK, which is not served here: video ad types.
package net.nend.android;

public enum NendAdVideoType {
    NORMAL,
    PLAYABLE
}
