/*
 * Username and password with getters only; the fields stay null unless filled by reflection.
 */
package com.zensavia.ui.bean.http.register;

public class RegisterOneResultBean {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
