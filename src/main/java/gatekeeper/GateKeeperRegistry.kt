/*
 * Stores GateKeepers per app id in nested concurrent maps keyed by app id, then flag name;
 * setGateKeepers swaps in a whole per-app set instead of merging.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRegistry {
    val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Null for an unknown app id; order follows the map, not the list given.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? =
            gateKeepersByApp[appId]?.map { it.value }
    /*
    * Reemplaza los gatekeepers del repositorio por la lista recibida.
    */
    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val newGateKeepers = ConcurrentHashMap<String, GateKeeper>()
        // On duplicate names the later list entry wins.
        gateKeeperList.forEach{ newGateKeepers[it.name] = it}
        gateKeepersByApp[appId] = newGateKeepers
    }
}
