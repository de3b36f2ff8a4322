/*
 * Wraps a single email string that is set at construction and can be read or replaced later.
 */
package com.almevan.android.model.bo;

public class CheckEmailModel {
    public CheckEmailModel(String Email) {
        this.Email = Email;
    }

    private String Email;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
