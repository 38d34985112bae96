package com.elveza.commonlib.base;

import org.json.JSONObject;

/**
 * The JSON body of an API request: callers put their keys and send toString() with upJson.
 */
public class BaseJsonObject extends JSONObject {
}
