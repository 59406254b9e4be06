/*
 * Preference keys for the stored server URL, token and end-to-end encryption settings.
 */
package com.calrato.client.constant

object SPConstant {
    const val PREFERENCES_KEY_URL = "url"

    const val PREFERENCES_KEY_TOKEN = "token"

    const val PREFERENCES_KEY_E2EE_ON = "enable_e2ee"

    const val PREFERENCES_KEY_E2EE_KEY = "e2ee_key"
}
