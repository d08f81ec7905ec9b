/* Stand-in for Sandwich 1.3 (com.github.skydoves:sandwich): the ApiResponse that the ad network client returns, its status codes and the Retrofit call adapter that wraps every answer (or failure) in one. */
package com.skydoves.sandwich;

public enum StatusCode {
    Unknown(0), OK(200), Created(201), Accepted(202), NoContent(204), ResetContent(205),
    BadRequest(400), Unauthorized(401), Forbidden(403), NotFound(404), MethodNotAllowed(405), Conflict(409),
    TooManyRequests(429), InternalServerError(500), BadGateway(502), ServiceUnavailable(503), GatewayTimeout(504);

    private final int code;
    StatusCode(int code) { this.code = code; }
    public int getCode() { return code; }

    static StatusCode of(int code) {
        for (StatusCode s : values()) if (s.code == code) return s;
        return Unknown;
    }
}
