package castclient

import com.google.android.gms.common.api.g_2

/** The connection to a cast device; [service] is null until connected. */
class CastDeviceClient(val service: CastService?) : g_2
