/*
 * Holds one game role's id, name and level and its server's id and name, all as strings, fixed
 * once by the constructor with no setters or getters.
 */
package com.zensavia.ui.bean.http.roleinfo;

/**
 * The role the game reports.
 */
public class CustomRoleInfoBean {

    private String role_id;
    private String role_name;
    private String role_level;
    private String server_id;
    private String server_name;

    public CustomRoleInfoBean(String role_id, String role_name, String role_level, String server_id, String server_name) {
        this.role_id = role_id;
        this.role_name = role_name;
        this.role_level = role_level;
        this.server_id = server_id;
        this.server_name = server_name;
    }
}
