package com.syverex.SmoreApp.data.model;

/**
 * JSON body of PATCH /identity/{uuid}/login.
 */
public class ResetPasswordBody {
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
