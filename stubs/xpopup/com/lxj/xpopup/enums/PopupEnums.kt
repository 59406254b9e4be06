/*
 * Stand-in for XPopup's PopupAnimation and PopupPosition enums (com.lxj.xpopup.enums). XPopup is
 * served only on JitPack, which this build cannot reach, so this folder holds a small working
 * replacement written from the project's callers; only the constants they use are here.
 */
package com.lxj.xpopup.enums

/** Stored by the builder; the stand-in shows popups without animation. */
enum class PopupAnimation { ScrollAlphaFromTop, ScrollAlphaFromBottom }

/** Top/Bottom: side of the anchor for attached popups; Right: side of the screen for drawers. */
enum class PopupPosition { Top, Bottom, Right }
