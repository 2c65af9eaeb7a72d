/*
 * Holds a single rotationLocked flag that starts false and contains no logic.
 */
package jp.quatenex.linemanga.android.main

class ScreenRotationLockDelegator {
    var rotationLocked = false
}
