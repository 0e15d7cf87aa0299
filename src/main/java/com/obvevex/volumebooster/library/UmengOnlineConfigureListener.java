/*
 * Callback that receives a JSON object through its one method.
 */
package com.obvevex.volumebooster.library;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener
{
    void onDataReceived(JSONObject data);
}
