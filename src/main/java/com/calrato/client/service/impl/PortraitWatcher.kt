/*
 * Runs PortraitAnimator for each orientation value from the remote view; collectLatest cancels an
 * unfinished resize when a newer value arrives.
 */
package com.calrato.client.service.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class PortraitWatcher(private val dialog: CallingDialogV2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.views?.pvRemoteView?.isPortrait?.collectLatest(PortraitAnimator(dialog))
    }
}
