/*
 * When run, clears one of two MainActivity flags chosen by kind: backPressedOnce or quitPending.
 */
package com.MelreRo

class ResetFlagRunnable(private val kind: Int, private val host: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (host as MainActivity).backPressedOnce = false
            1 -> (host as MainActivity).quitPending = false
            else -> throw NullPointerException()
        }
    }
}
