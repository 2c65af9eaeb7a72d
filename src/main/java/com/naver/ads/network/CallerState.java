package com.naver.ads.network;

/** Life of a Caller: made, running, then finished (with a response, a failure or a cancel). */
public enum CallerState {
    IDLE,
    RUNNING,
    FINISHED
}
