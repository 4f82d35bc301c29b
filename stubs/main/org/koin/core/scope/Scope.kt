// Stand-in for Koin 1.0 (org.koin:koin-core, not served by any registry). The project passes a
// Scope only as `null` in an InstanceRequest, so it names a scope and nothing more.
package org.koin.core.scope

class Scope(val id: String)
