/*
 * Reads the JSON body's "listeners" array and, for each entry named config that carries an id,
 * passes the id to BitmapLoader.setConfigId. The fail, error and cancel callbacks do nothing, and
 * the constructor ignores its argument.
 */
package app.push.network;

import common.util.BitmapLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResponseListener implements HttpRequest.HttpCallback {
    public ConfigResponseListener(NetworkManager networkManager) {
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            JSONObject jObjItem;
            // A body without "listeners" is accepted and changes nothing.
            if (jObj.has("listeners")) {
                JSONArray jArray = jObj.getJSONArray("listeners");


                for (int i = 0; i < jArray.length(); i++) {
                    jObjItem = jArray.getJSONObject(i);

                    // Entries without a name are skipped, and names other than config match no
                    // case. If several config entries carry ids, each call replaces the last, so
                    // the final one wins.
                    if (jObjItem.has("name")) {
                        final String name = jObjItem.getString("name");

                        switch (name) {
                            case "config":
                                if (jObjItem.has("id")) {
                                    BitmapLoader.setConfigId(jObjItem.getString("id"));

                                }
                                break;
                        }
                    }

                }

            }

        } catch (JSONException e1) {
            // A malformed entry stops the loop here, but ids already set by earlier entries stay
            // set.
            e1.printStackTrace();

        }

    }

    @Override
    public void onFailResponse(int responseCode, String result) {
    }

    @Override
    public void onError(Exception exception) {

    }

    @Override
    public void onCancel() {

    }
}
