/*
 * Holds one OAuth token's fields and moves them to and from the Vault, which keeps the token map
 * and the login session cookie as two separate entries. getToken rebuilds an instance from both
 * stored entries, saveToken writes both back, and remove deletes both. Expiry is worked out in
 * seconds from created_at plus expires_in, turned into milliseconds, and needsRefresh compares it
 * with the current time plus a 30 minute margin.
 */
package com.obvefen.identity.core;

import com.obvefen.core.core.base.Vault;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OauthToken
{
    /**
     * Margin before the real expiry at which needsRefresh already reports true; 30 minutes is
     * 1,800,000 ms.
     */
    public static final long EXPIRY_TIME_TOLERANCE_MS = TimeUnit.MINUTES.toMillis(30);

    private static final int Max_Timeout_Seconds = 150;
    private static final int Max_Auth_Attempts = 50;

    enum Token_Kinds implements RequestProcessor.KINDS
    {
        Refresh_Token
    }

    final String access_token;
    private final String token_type;
    private final long created_at;
    private final long expires_in;
    final String refresh_token;
    private final String scope;
    private final String id_token;
    private final String cookie;

    //This instantiates the object from a map.
    @SuppressWarnings("unchecked")
    private OauthToken(Map map, String cookie)
    {
        // Each key is removed rather than read, so the caller's map loses these entries; a missing
        // key leaves its string field null.
        access_token = (String) map.remove("access_token");
        token_type = (String) map.remove("token_type");

        // Numbers go through Util.intValue with 0 as the fallback, so an absent created_at or
        // expires_in becomes 0, which needsRefresh handles as a special case.
        created_at = (long) Util.intValue(map.remove("created_at"), 0);
        expires_in = (long) Util.intValue(map.remove("expires_in"), 0);

        refresh_token = (String) map.remove("refresh_token");
        scope = (String) map.remove("scope");
        id_token = (String) map.remove("id_token");
        this.cookie = cookie;
    }

    @SuppressWarnings("unchecked")
    public static OauthToken getToken()
    {
        // Returns null only when no token map is stored, whatever the cookie entry holds.
        Map token = Vault.instance().readMap(Vault.SMVaultClass.SMVaultClassOAuthToken);
        String cookie = Vault.instance().readString(Vault.SMVaultClass.SMVaultClassOAuthLoginSessionCookie);

        if(token != null) return new OauthToken(token, cookie);
        else return null;
    }

    public static OauthToken make(Map tokenMap, String cookie)
    {
        // A null map still yields a token, with null strings and zero times.
        if(tokenMap == null) tokenMap = new HashMap();
        return new OauthToken(tokenMap, cookie);
    }

    private Map toMap()
    {
        // The cookie is left out of this map because saveToken stores it under its own Vault
        // entry; the two times go in as boxed longs.
        return new HashMap()
        {
            {
                put("access_token",access_token);
                put("token_type",token_type);
                put("created_at", created_at);
                put("expires_in",expires_in);
                put("refresh_token",refresh_token);
                put("scope",scope);
                put("id_token", id_token);
            }
        };
    }

    public long getExpirationTimeInMS()
    {
        // Both values are in seconds, e.g. created_at 1000 and expires_in 3600 give (1000 + 3600)
        // * 1000 = 4,600,000 ms.
        return (created_at + expires_in) * 1000;
    }

    //Checks whether the token is expired or about to expire (within a certain time-frame)
    boolean needsRefresh()
    {
        long expirationTime = getExpirationTimeInMS();
        // A non-positive result means there is no usable expiry data: a token that has an access
        // token is then taken as never needing refresh, and one without it always does.
        if (expirationTime <= 0)
        {
            if (this.access_token != null)
                return false;
            else
                return true;
        }
        // Example: with expiry at 4,600,000 ms and the 1,800,000 ms margin, this returns true once
        // the current time reaches 2,800,000 ms.
        return (expirationTime <= (System.currentTimeMillis() + EXPIRY_TIME_TOLERANCE_MS));
    }

    public void remove()
    {
        Vault.instance().remove(Vault.SMVaultClass.SMVaultClassOAuthToken);

        Vault.instance().remove(Vault.SMVaultClass.SMVaultClassOAuthLoginSessionCookie);
    }

    public void saveToken()
    {
        Vault.instance().saveMap(Vault.SMVaultClass.SMVaultClassOAuthToken, toMap());

        Vault.instance().saveString(Vault.SMVaultClass.SMVaultClassOAuthLoginSessionCookie, cookie);
    }

    public OauthToken(String accessToken, String tokenType, int createdAt, int expiresIn, String refreshToken, String scope, String idToken, String cookie)
    {
        this.access_token = accessToken;
        this.token_type = tokenType;
        // The int arguments widen to the long fields; they are seconds, like the values read from
        // a map.
        this.created_at = createdAt;
        this.expires_in = expiresIn;
        this.refresh_token = refreshToken;
        this.scope = scope;
        this.id_token = idToken;
        this.cookie = cookie;
    }

}
