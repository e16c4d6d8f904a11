/*
 * Lists the app versions that must update, with the store link in a() and the message in b(); c()
 * returns the versions list, null when absent.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * Backend DTO: the app versions that must update, with the store link and the message.
 */
public class ForceUpdate {
    private String storeUrl;
    private String message;
    private List<String> versions;

    public String a() {
        return storeUrl;
    }

    public String b() {
        return message;
    }

    public List<String> c() {
        return versions;
    }
}
