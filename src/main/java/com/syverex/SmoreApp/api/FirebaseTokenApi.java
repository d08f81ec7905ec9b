/*
 * Retrofit interface that PUTs an FCM token in the path, with its identity id in the JSON body.
 * The nested Response classes mirror the reply's data.fcm_token object for the converter.
 */
package com.syverex.SmoreApp.api;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface FirebaseTokenApi {
    @PUT("/fcm-token/{token}")
    retrofit2.Call<Response> putFcmToken(@Path("token") String token, @Body FirebaseTokenApi.TokenBody body);

    class Response {

        Data data;

        class Data {

            class FcmToken {
                String token;
                String identity_id;
            }

            FcmToken fcm_token;
        }
    }

    class TokenBody {
        String identity_id;

        public TokenBody(String id) {
            identity_id = id;
        }
    }
}
