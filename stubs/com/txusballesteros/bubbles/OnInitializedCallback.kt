// Small working replacement for the bubbles library, which is not served: what the manager calls
// back once initialize() has run.
package com.txusballesteros.bubbles

interface OnInitializedCallback {
    fun onInitialized()
}
