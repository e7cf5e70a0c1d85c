package com.vellalia.app.api.firmware;

import com.vellalia.app.api.firmware.model.FirmwareVersions;
import com.vellalia.app.api.iris.model.AuthResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit endpoints for device firmware. The token path starts with a slash, so it resolves from
 * the host root. The other paths extend the base URL's path.
 */
public interface FirmwareApi {

    /**
     * Gets the firmware versions for all of the platform supported devices
     *
     * @return the manifest for all of the devices
     */
    @GET("cbmia/v1/devices/manifest")
    Call<FirmwareVersions> getManifest();

    /**
     * Returns the firmware location as a plain string for one device code and version.
     */
    @GET("cbmia/v1/devices/firmware")
    Call<String> getFirmwareUrl(@Query("deviceCode") String deviceCode,
                                  @Query("version") String version);

    /**
     * The URL is given per call and resolved against the base URL, so an absolute URL replaces the
     * base entirely.
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Requests an OAuth 2.0 token
     *
     * @param authCode     the value of the Authorization header
     * @param grantType    the grant type for OAuth 2.0
     * @return an auth response
     */
    @FormUrlEncoded
    @POST("/auth/oauth/v2/token")
    Call<AuthResponse> authorize(@Header("Authorization") String authCode,
                                   @Field("grant_type") String grantType);

    /**
     * Applies a default for authorize. A non-null superMarker always throws
     * UnsupportedOperationException; otherwise the call goes to the given FirmwareApi.
     */
    final class FirmwareApiDefaults {
        // Bit 2 of the mask selects the default grant type
        public static Call authorize$default(FirmwareApi firmwareApi,
                                               String authCode,
                                               String grantType,
                                               int defaultsMask,
                                               Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: authorize");
            } else {
                // Any mask with bit 2 set, such as 2 or 3, swaps in the default. A mask of 0 or 1
                // keeps grantType as passed, null included.
                if ((defaultsMask & 2) != 0) {
                    grantType = "client_credentials";
                }
                return firmwareApi.authorize(authCode, grantType);
            }
        }
    }
}
