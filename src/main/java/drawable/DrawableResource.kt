package drawable

import android.content.res.Resources
import engine.Resource

/** A resource turned into a drawable one with the given Resources. */
class DrawableResource(val resources: Resources, val resource: Resource) : Resource
