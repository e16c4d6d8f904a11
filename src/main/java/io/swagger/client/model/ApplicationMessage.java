/*
 * Carries one app message with its Joda DateTime, id, text and type; single-letter getters follow
 * field order, a() date to d() type.
 */
package io.swagger.client.model;

import org.joda.time.DateTime;

/**
 * Backend DTO: a message of the app to its users.
 */
public class ApplicationMessage {
    private DateTime date;
    private String id;
    private String text;
    private TypeEnum type;

    public DateTime a() {
        return date;
    }

    public String b() {
        return id;
    }

    public String c() {
        return text;
    }

    public TypeEnum d() {
        return type;
    }

    public enum TypeEnum {
        INFO, WARNING, CAMPAIGN;

        /**
         * Gives the constant's name, e.g. WARNING yields "WARNING".
         */
        public String getValue() {
            return name();
        }
    }
}
