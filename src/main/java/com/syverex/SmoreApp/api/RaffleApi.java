/*
 * Retrofit interface for fetching the scheduled raffle and ticket counts and for posting ticket
 * transactions and signed events, plus the models the converter fills. An event request needs
 * createSignature before it is sent, because its signature starts empty. getLockscreenRequest
 * builds and signs one in a single step.
 */
package com.syverex.SmoreApp.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.DateHelper;
import com.syverex.SmoreApp.helpers.Helper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RaffleApi {

    @GET("/raffle/{uuid}/tickets/{identity_uuid}")
    Call<RaffleTicketsResponse> getRaffleTickets(@Path("uuid") String uuid, @Path("identity_uuid") String identity_uuid);

    @GET("/raffle/scheduled")
    Call<RaffleResponse> getScheduledRaffle();

    @POST("/raffle/{uuid}/transaction")
    Call<Void> postTransaction(@Path("uuid") String uuid, @Body TransactionRequest transactionRequest);

    @POST("/raffle/{uuid}/event")
    Call<RaffleEventResponse> postEvent(@Path("uuid") String uuid, @Body RaffleRequest raffleRequest);

    class TransactionRequest {
        String identity_uuid;
        int tickets;
    }

    class RaffleResponse {
        /**
         * The initializer runs when Gson creates the object, so the default stays whenever the
         * JSON lacks the key.
         */
        @NonNull
        public RaffleData data = new RaffleData();

        @NonNull
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    class RaffleData {
        @Nullable
        public String uuid;
        @NonNull
        public List<RafflePrize> prizes = new ArrayList<>();
        @NonNull
        public List<RaffleTask> tasks = new ArrayList<>();
        @NonNull
        public Date start_dt = new Date();
        @NonNull
        public Date end_dt = new Date();

        /**
         * Returns null on malformed JSON instead of throwing, so callers must null-check.
         */
        public static RaffleData fromJson(String s) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(s, RaffleData.class);
            } catch (JsonSyntaxException jse) {
                return null;
            }
        }
    }

    class RafflePrize implements Comparable<RafflePrize> {
        @Nullable
        public String uuid;
        public int count;
        public int points;

        @Override
        public int compareTo(@NonNull RafflePrize rafflePrize) {
            // The negated comparison sorts by points in descending order. For 500 against 100,
            // Integer.compare gives 1, and negated it is -1, so the 500-point prize sorts first.
            return -Integer.compare(points, rafflePrize.points);
        }
    }

    class RaffleTask {
        @Nullable
        public String uuid;
        @NonNull
        public String name = "";
        @NonNull
        public String caption = "";
        @NonNull
        public String icon = "";
        @NonNull
        public String url = "";
        public int entries;
        public int max_entries;
        public int probability;
        public boolean has_probability;
    }

    class RaffleTicketsResponse {
        public RaffleTicketsResponseData data;
    }

    class RaffleTicketsResponseData {
        /**
         * A boxed Integer, so it stays null when the reply omits it, while spent falls back to 0.
         */
        public Integer available;
        public int spent;
        @NonNull
        public List<RaffleEarned> tasks = new ArrayList<>();
    }

    class RaffleEarned {
        @Nullable
        public String uuid;
        public int tickets;
    }

    class RaffleEventResponse {
        public RaffleEventResponseData data;
    }

    class RaffleEventResponseData {
        public int earned_tickets;
        public int remaining_tickets;
    }

    class RaffleRequest {
        String id;
        String name;
        /**
         * Stays empty until createSignature runs.
         */
        @NonNull
        public String signature = "";
        String timestamp;

        public RaffleRequest(@NonNull String id, @NonNull String name, @NonNull String timestamp) {
            this.id = id;
            this.name = name;
            this.timestamp = timestamp;
        }

        /**
         * The signed text puts id, name and timestamp on separate lines, each ending in a newline.
         * For id "a", name "use_lockscreen" and timestamp T it is
         * "id:a\nname:use_lockscreen\ntimestamp:T\n". The second argument joins the identity and
         * raffle uuids with a colon. Any change to field order, labels or separators changes the
         * signature.
         */
        public void createSignature(String user_identity_uuid, String raffle_uuid) {
            String cv = "id:" + this.id + "\n" + "name:" + this.name + "\n" + "timestamp:" + this.timestamp + "\n";
            this.signature = Helper.getHmacSha256(cv, user_identity_uuid + ":" + raffle_uuid);
        }
    }

    /**
     * The fields of TransactionRequest have package access, so this public static factory lets
     * code in other packages fill them.
     */
    static TransactionRequest getTransaction(String identity_uuid, int tickets) {
        TransactionRequest tr = new TransactionRequest();
        tr.identity_uuid = identity_uuid;
        tr.tickets = tickets;
        return tr;
    }

    /**
     * Builds the request from a fresh uuid, the fixed name "use_lockscreen" and the current
     * formatted time, then signs it. A null user identity makes getUuid() throw
     * NullPointerException.
     */
    static RaffleRequest getLockscreenRequest(String raffle_uuid) {
        RaffleRequest request = new RaffleRequest(Helper.getUuid(), "use_lockscreen", DateHelper.getCurrentTimeFormatted());
        request.createSignature(Smore.getInstance().getUserIdentity().getUuid(), raffle_uuid);
        return request;
    }
}
