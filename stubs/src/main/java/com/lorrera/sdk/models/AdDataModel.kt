// Stand-in for the lorrera SDK core (com.lorrera.sdk), written from the SDK files' calls only. Type only.
package com.lorrera.sdk.models

import org.json.JSONObject

/** One ad of an ad response; keeps nothing of its JSON. */
class AdDataModel(json: JSONObject)
