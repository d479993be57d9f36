/*
 * Fluent builder for DO. The switch address is read once, at class load, from the address field of
 * the defaultSwitch.json class resource. Each builder uses that switch unless setSwitch parses
 * another URI, and create connects a new DO with the chosen id.
 */
package org.syrorio.doip;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;

import org.syrorio.doip.endpoint.client.ClientConfig;

public class DOBuilder {
    private static ClientConfig defaultSwitch;

    static {
        // A missing resource or address field makes class initialization fail.
        JsonObject defaultConfig =
                JsonParser.parseReader(new InputStreamReader(
                                DOBuilder.class.getResourceAsStream("defaultSwitch.json")))
                        .getAsJsonObject();
        defaultSwitch = ClientConfig.fromUrl(defaultConfig.get("address").getAsString());
    }

    DO internal;

    ClientConfig switchConfig = defaultSwitch;

    private String doId;

    public DOBuilder() {

    }

    public DOBuilder setSwitch(String uri) {
        switchConfig = ClientConfig.fromUrl(uri);
        return this;
    }

    public DOBuilder setDoId(String doId) {
        this.doId = doId;
        return this;
    }

    public DO create() {
        return new DO(doId, switchConfig);
    }
}
