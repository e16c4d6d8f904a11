/*
 * Starts the two loyalty integrations on the backend. Each method posts its request DTO through
 * the shared ApiClient and passes the credential DTO that comes back to the callback, not as a
 * return value. The calls share only the client field and need no order between them.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend calls of the loyalty integrations (LoyaltyLion, Smile.io).
 */
public class LoyaltyIntegrationEndpointsApi {
    /**
     * Client for both calls; the method named a does not hide this field, as Java keeps field and
     * method names apart.
     */
    public ApiClient a;

    public LoyaltyIntegrationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    public ApiClient getApiClient() {
        return a;
    }

    /** POST /api/integration/loyalty/smile/init: the Smile.io customer token. */
    public void a(SmileInitDTO body, ApiCallback<SmileCredentialDTO> callback) throws ApiException {
        a.executeAsync("POST", "/api/integration/loyalty/smile/init", null, body, SmileCredentialDTO.class, callback);
    }

    /** POST /api/integration/loyalty/loyaltylion/init: the LoyaltyLion customer token and secret. */
    public void b(LoyaltyLionInitRequestDTO body, ApiCallback<LoyaltyLionCredentialDTO> callback) throws ApiException {
        a.executeAsync("POST", "/api/integration/loyalty/loyaltylion/init", null, body, LoyaltyLionCredentialDTO.class,
                callback);
    }
}
