package co.solvaza.library.objects

import co.solvaza.library.managers.EventInfo

/**
 * The kind of device, logged once per install.
 */
class DeviceTypeTracking(isTablet: Boolean) : EventInfo(
    "device_type",
    mapOf("type" to if (isTablet) "tablet" else "phone")
)

/**
 * The outcome of a remote config load.
 */
class RemoteConfigLoaded(status: String) : EventInfo(
    "remote_config_loaded",
    mapOf("status" to status)
)
