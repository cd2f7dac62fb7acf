/*
 * Retrofit builds the implementation: each method posts its request object as the JSON body to a
 * path under the base URL and returns a Call that has not run yet.
 */
package api;

import requests.OcrRequest;
import requests.TokenRequest;
import responses.OcrResponse;
import responses.TokenResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The cloud OCR server's calls: a token for this phone and scanner, and the text of one scan.
 */
public interface IConnectionStatusManager {
    @POST("token")
    Call<TokenResponse> getToken(@Body TokenRequest request);

    @POST("recognize")
    Call<OcrResponse> recognize(@Body OcrRequest request);
}
