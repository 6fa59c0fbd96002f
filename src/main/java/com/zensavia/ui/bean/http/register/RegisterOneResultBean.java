package com.zensavia.ui.bean.http.register;

public class RegisterOneResultBean {
}
