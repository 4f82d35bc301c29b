/*
 * Gives DelegateRegistry.Delegate the shorter name EgaDelegate used by the container's setup code.
 */
package com.ibm.health.container.ega

import com.ibm.health.ega.ui.config.DelegateRegistry

typealias EgaDelegate = DelegateRegistry.Delegate
