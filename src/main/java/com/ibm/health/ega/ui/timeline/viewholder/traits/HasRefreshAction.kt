/*
 * Lets an implementing class carry a settable, nullable refreshAction taking no arguments.
 */
package com.ibm.health.ega.ui.timeline.viewholder.traits

interface HasRefreshAction {
    var refreshAction: (() -> Unit)?
}
