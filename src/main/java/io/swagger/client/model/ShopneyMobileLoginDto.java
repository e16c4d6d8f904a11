/*
 * Mutable bean whose setters store phone and password unchecked and whose getters return them; the
 * password stays a plain String in memory.
 */
package io.swagger.client.model;

/**
 * Backend DTO: login with a mobile number.
 */
public class ShopneyMobileLoginDto {
    private String phone;
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
